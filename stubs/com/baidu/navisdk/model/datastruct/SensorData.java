/*
 * Stand-in for the Baidu Navi SDK's SensorData: the stand-in navigator sends no sensor data, so none
 * is ever made; see README.md.
 */
package com.baidu.navisdk.model.datastruct;

public final class SensorData {
	private SensorData() {
	}
}
