/*
 * Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq). There is no QQ client here, so a share
 * reports an error to the listener, through the main looper.
 */
package cn.sharesdk.tencent.qq;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class QQ extends Platform {
	public static final String NAME = "QQ";
	private static final int ACTION_SHARE = 9;

	@Override
	public void share(ShareParams params) {
		final PlatformActionListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				l.onError(QQ.this, ACTION_SHARE, new IllegalStateException("QQ client not installed"));
			}
		});
	}
}
