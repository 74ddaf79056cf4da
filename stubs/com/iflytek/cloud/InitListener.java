/* Stand-in for iFlytek MSC's InitListener (com.iflytek.cloud): code 0 means the engine is ready. */
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
