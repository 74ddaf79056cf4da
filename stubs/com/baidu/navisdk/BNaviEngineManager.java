/*
 * Stand-in for the Baidu Navi SDK's BNaviEngineManager: only its init listener is used; see
 * README.md.
 */
package com.baidu.navisdk;

public final class BNaviEngineManager {
	private BNaviEngineManager() {
	}

	public interface NaviEngineInitListener {
		void engineInitStart();

		void engineInitSuccess();

		void engineInitFail();
	}
}
