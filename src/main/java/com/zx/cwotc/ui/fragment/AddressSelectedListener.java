/*
 * Callback through which an address page reports a selection to its host.
 */
package com.zx.cwotc.ui.fragment;

/**
 * 接口：地址选择回调
 */
public interface AddressSelectedListener {
	public void onAddressSelected(int type, boolean needPerformClick);
}
