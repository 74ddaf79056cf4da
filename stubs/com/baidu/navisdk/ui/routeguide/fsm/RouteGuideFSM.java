/*
 * Stand-in for the Baidu Navi SDK's guidance state machine: only the switch between following the
 * car and the full route view ("switchCarPic") is known; see README.md.
 */
package com.baidu.navisdk.ui.routeguide.fsm;

public final class RouteGuideFSM {
	public static final String S_Fullview = "Fullview";
	private static final String S_CAR = "Car";
	private static final RouteGuideFSM INSTANCE = new RouteGuideFSM();
	private String state = S_CAR;

	private RouteGuideFSM() {
	}

	public static RouteGuideFSM getInstance() {
		return INSTANCE;
	}

	/** True when the action was taken. */
	public boolean actionPerformed(String action) {
		if (!"switchCarPic".equals(action)) {
			return false;
		}
		state = S_Fullview.equals(state) ? S_CAR : S_Fullview;
		return true;
	}

	public boolean isState(String name) {
		return state.equals(name);
	}

	public String getCurrentState() {
		return state;
	}
}
