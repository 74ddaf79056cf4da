/*
 * Builds the app's common dialogs. Most go through one private builder that fills a title, message
 * and two-button layout and, for any button given no listener, makes that button close the dialog.
 * The first-run guide is built in code and handed to CustomDialog instead. Each public method
 * shows the dialog before returning, so callers only adjust it or keep it.
 */
package com.zx.cwotc.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.BoundBankCardContentBean;
import com.zx.cwotc.ui.view.dialog.CustomDialog;

/**
 * 常用对话框：拨号、支付方式、提现、确认、首次运行引导
 */
public class DialogUtils {

	/**
	 * 显示标题、内容和两个按钮的对话框(r_okcanceldialogview)；监听为null的按钮关闭对话框
	 */
	private static Dialog showOkCancelDialog(Activity activity, String title, String message, String okText,
			View.OnClickListener ok, String cancelText, View.OnClickListener cancel) {
		final Dialog dialog = new Dialog(activity, R.style.theme_dialog_common);
		dialog.setContentView(R.layout.r_okcanceldialogview);
		((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
		((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
		// One shared default listener, used by whichever buttons were given null.
		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		Button okButton = (Button) dialog.findViewById(R.id.ok);
		okButton.setText(okText);
		okButton.setOnClickListener(ok != null ? ok : dismiss);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
		cancelButton.setText(cancelText);
		cancelButton.setOnClickListener(cancel != null ? cancel : dismiss);
		dialog.show();
		return dialog;
	}

	/**
	 * 拨号确认：显示联系人和号码，确认后打开拨号
	 */
	public static void showCallDialog(final Activity activity, String name, final String phone) {
		// The one-element array lets the anonymous listener reach the dialog, which is only
		// assigned after showOkCancelDialog returns; a click can only come after that, so the slot
		// is filled by then.
		final Dialog[] dialog = new Dialog[1];
		dialog[0] = showOkCancelDialog(activity, name, phone, "呼叫", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog[0].dismiss();
				// ACTION_DIAL opens the dialer with the number filled in and needs no call
				// permission; the user still has to press call.
				activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			}
		}, activity.getString(R.string.cancel), null);
	}

	/**
	 * 选择支付方式：显示金额和钱包余额，两个按钮分别走微信和银行卡支付
	 */
	public static Dialog showPayDialog(Activity activity, double money, double walletMoney, String title,
			String wechatLabel, String s1, String s2, String s3, String bankLabel, View.OnClickListener bank,
			View.OnClickListener wechat) {
		// Both amounts show two decimals, e.g. 12.5 and 0 become "12.50元" and "0.00元".
		String message = String.format("金额：%.2f元\n钱包余额：%.2f元", money, walletMoney);
		// The WeChat action goes on the OK button and the bank-card action on the cancel button; a
		// null listener just closes the dialog.
		return showOkCancelDialog(activity, title, message, wechatLabel, wechat, bankLabel, bank);
	}

	/**
	 * 提现：显示提现金额
	 */
	public static void showWithdrawDialog(Activity activity, String money, BoundBankCardContentBean bankCard,
			String tips) {
		Dialog dialog = showOkCancelDialog(activity, "提现", "提现金额：" + money + activity.getString(R.string.yuan) + tips,
				activity.getString(R.string.confirm), null, "", null);
		// Only the confirm button remains, and with no listener it just closes the dialog; tips is
		// appended right after the unit string with no separator.
		dialog.findViewById(R.id.cancel).setVisibility(View.GONE);
	}

	/**
	 * 确认框
	 */
	public static Dialog showConfirmDialog(Activity activity, String message, View.OnClickListener cancel,
			View.OnClickListener ok) {
		// The parameters take cancel before ok, but each listener is wired to its matching button.
		return showOkCancelDialog(activity, "提示", message, activity.getString(R.string.confirm), ok,
				activity.getString(R.string.cancel), cancel);
	}

	/**
	 * 首次运行引导：引导图(imageView1)和右上角关闭按钮(imageViewback)
	 */
	public static CustomDialog showDialog(Activity activity) {
		FrameLayout content = new FrameLayout(activity);
		ImageView guide = new ImageView(activity);
		// The ids come from R.id so callers can find the guide image and the close icon with
		// findViewById; this method sets no click listener on either view.
		guide.setId(R.id.imageView1);
		guide.setImageResource(R.drawable.guide5);
		guide.setAdjustViewBounds(true);
		content.addView(guide);
		ImageView close = new ImageView(activity);
		close.setId(R.id.imageViewback);
		close.setImageResource(R.drawable.pay_cha);
		// The close icon is placed over the top-right corner of the guide image inside the
		// FrameLayout.
		content.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		CustomDialog dialog = new CustomDialog(activity, content);
		dialog.show();
		return dialog;
	}
}
