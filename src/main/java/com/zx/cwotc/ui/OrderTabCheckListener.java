/*
 * Reacts to one of four tag check boxes on the rating screen, chosen by tabType 1 to 4. Any change
 * first reveals the rating content area if it is hidden. Checking a box turns its text white and
 * shows the matching cbN label with the box's own text. Unchecking restores the black text and
 * hides the label.
 */
package com.zx.cwotc.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.zx.cwotc.R;
import com.zx.cwotc.util.ToastUtil;

class OrderTabCheckListener implements CompoundButton.OnCheckedChangeListener{
	int tabType;
	final MyAppraiseActivity activity;
	
	public OrderTabCheckListener(MyAppraiseActivity activity, int tabType){
		this.activity = activity;
		this.tabType = tabType;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The content area is only revealed here and never hidden again, so it stays visible after
		// the first change.
		if(activity.appraiseContent.getVisibility()==View.GONE){
			activity.appraiseContent.setVisibility(View.VISIBLE);
		}
		// These are separate checks rather than else-if, but tabType matches at most one of them;
		// a value outside 1 to 4 only does the reveal above.
		if(tabType==1){
			if (isChecked) {
				activity.deliverOnTimeBox.setTextColor(ToastUtil.getColor(R.color.white));
				activity.cb1Content.setVisibility(View.VISIBLE);
				activity.cb1Content.setText(activity.deliverOnTimeBox.getText());
			} else {
				activity.deliverOnTimeBox.setTextColor(ToastUtil.getColor(R.color.base_black));
				activity.cb1Content.setVisibility(View.GONE);
			}
		}
		if (tabType == 2) {
			if (isChecked) {
				activity.payQuicklyBox.setTextColor(ToastUtil.getColor(R.color.white));
				activity.cb2Content.setVisibility(View.VISIBLE);
				activity.cb2Content.setText(activity.payQuicklyBox.getText());
			} else {
				activity.payQuicklyBox.setTextColor(ToastUtil.getColor(R.color.base_black));
				activity.cb2Content.setVisibility(View.GONE);
			}
		}
		if (tabType == 3) {
			if (isChecked) {
				activity.communicateEasyBox.setTextColor(ToastUtil.getColor(R.color.white));
				activity.cb3Content.setVisibility(View.VISIBLE);
				activity.cb3Content.setText(activity.communicateEasyBox.getText());
			} else {
				activity.communicateEasyBox.setTextColor(ToastUtil.getColor(R.color.base_black));
				activity.cb3Content.setVisibility(View.GONE);
			}
		}
		if (tabType == 4) {
			if (isChecked) {
				activity.attitudeFriendlyBox.setTextColor(ToastUtil.getColor(R.color.white));
				activity.cb4Content.setVisibility(View.VISIBLE);
				activity.cb4Content.setText(activity.attitudeFriendlyBox.getText());
			} else {
				activity.attitudeFriendlyBox.setTextColor(ToastUtil.getColor(R.color.base_black));
				activity.cb4Content.setVisibility(View.GONE);
			}
		}
	}
}
