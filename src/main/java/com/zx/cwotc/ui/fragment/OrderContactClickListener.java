/*
 * Opens a call dialog for one order's source or destination contact, chosen by isSourceUser when
 * the listener is built; a contact with an empty phone is ignored.
 */
package com.zx.cwotc.ui.fragment;

import android.view.View;

import com.zx.cwotc.bean.MyOrderListItemBean;
import com.zx.cwotc.util.DialogUtils;
import com.zx.cwotc.util.StringCheckUtil;

class OrderContactClickListener implements View.OnClickListener {
	final MyOrderFragment fragment;
	private int position;
	private boolean isSourceUser;
	private MyOrderListItemBean order;

	public OrderContactClickListener(MyOrderFragment fragment, int position, boolean isSourceUser) {
		this.fragment = fragment;
		this.position = position;
		this.isSourceUser = isSourceUser;
		// The order is read once here, so the listener keeps it even if orders changes later;
		// position must be valid at construction.
		this.order = fragment.orders.get(position);
	}

	@Override
	public void onClick(View v) {
		if (this.isSourceUser) {
			if (!StringCheckUtil.isEmpty(this.order.getSrcUserPhone())) {
				DialogUtils.showCallDialog(fragment.getActivity(), this.order.getSrcUserName(), this.order.getSrcUserPhone());
			}
		} else {
			if (!StringCheckUtil.isEmpty(this.order.getDesUserPhone())) {
				DialogUtils.showCallDialog(fragment.getActivity(), this.order.getDesUserName(), this.order.getDesUserPhone());
			}
		}
	}
}
