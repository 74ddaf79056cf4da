package com.zx.cwotc.ui.fragment;

/**
 * 全部货源回调
 *
 */
public interface GoodsOrderCallback{
}
