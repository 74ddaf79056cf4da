/*
 * Click handler for one intermediate stop's call area: when that stop has a contact phone, it
 * opens the call dialog with the stop's contact name and number, using the activity of the
 * fragment the adapter belongs to.
 */
package com.zx.cwotc.ui.fragment;

import android.view.View;

import com.zx.cwotc.bean.OtherDesAddrsOutItemBean;
import com.zx.cwotc.util.DialogUtils;
import com.zx.cwotc.util.StringCheckUtil;

class CallPhoneClickListener implements View.OnClickListener {
    private final OtherDesAddrsOutItemBean addressBean;
    final MyOrderAdapter adapter;

    CallPhoneClickListener(MyOrderAdapter adapter, OtherDesAddrsOutItemBean otherBean) {
        this.adapter = adapter;
        this.addressBean = otherBean;
    }

    @Override
    public void onClick(View v) {
        if (!StringCheckUtil.isEmpty(this.addressBean
                .getLinkPhone())) {
            DialogUtils.showCallDialog(this.adapter.fragment.getActivity(), this.addressBean
                    .getLinkName(), this.addressBean
                    .getLinkPhone());
        }
    }
}
