/*
 * Subclasses the Baidu map PoiInfo and declares Serializable, adding no fields or methods of its
 * own.
 */
package com.zx.cwotc.bean;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.Serializable;

public class MyPoiInfo extends  PoiInfo implements Serializable{

}
