/*
 * Shows one order's details. onCreate reads the order id, sets the title bar, binds the many
 * detail views and prepares five inflated stop rows. Each onResume then opens a cancelable
 * progress dialog and runs MyOrderDetailTask, passing this activity both as owner and as context.
 * The view fields and stopHolders are public, so code outside this class can reach them. A result
 * with request code 100 and RESULT_OK also starts a fresh load.
 */
package com.zx.cwotc.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.cwotc.R;
import com.zx.cwotc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单详情页面
 */
public class MyOrderDetailActivity extends BaseActivity {
	public TextView orderNumText, orderStateText, pubTimeText,tranMoney,distance;
	/**
	 * It stays 0 when the intent carries no extras.
	 */
	long orderId;
	public TextView moreService, goodsDesc, startLinkName, startLinkPhone,startAddressText,currentAddressText,
			endLinkName, endLinkPhone, orderOp1Text, orderOp2Text,orderOp3Text,
			endAddressText;
	
	public LinearLayout betweenAddressLayout, orderDetailLayout,startLinkLayout,callPhoneStartLayout,twoBtnLayout,callPhoneEndLayout,
			endLinkLayout;
	public RelativeLayout startAddressLayout,endAddressLayout;

	public ImageView needCarTypeIcon;
	ProgressDialog progressDialog;
	/**
	 * Filled with exactly five holders in initViews. Nothing in this class adds their rootView to
	 * the screen layout.
	 */
	public List<DestAddrViewHolder> stopHolders = new ArrayList<DestAddrViewHolder>();

	/**
	 * All four start at -1, and nothing in this class changes them.
	 */
	int orderState=-1,payState=-1,payWay=-1,opType=-1;
	/**
	 * 加载订单Id
	 */
	private void loadOrderId() {
		// getExtras returns null when the intent has no extras, hence the check; orderId then
		// stays 0.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.orderId = bundle.getLong("orderId");
		}
	}

	/**
	 * 初始化订单详情布局
	 */
	private void initViews() {
		this.orderNumText = this
				.findViewById(R.id.tv_orderNum_value);
		this.orderStateText = this
				.findViewById(R.id.tv_orderState);
		this.pubTimeText = this
				.findViewById(R.id.tv_pubTime_value);
		this.startAddressText = this
				.findViewById(R.id.tv_startAdress);

		this.currentAddressText=this
				.findViewById(R.id.tv_currentAdress);
		this.endAddressText = this
				.findViewById(R.id.tv_endAdress);
		
		this.distance = this
				.findViewById(R.id.tv_distance);
		this.tranMoney = this
				.findViewById(R.id.tv_tranMoney);
		
		this.orderDetailLayout = this
				.findViewById(R.id.ll_orderDetail);

		this.needCarTypeIcon = this
				.findViewById(R.id.iv_needCarType);
		this.moreService = findViewById(R.id.tv_moreService);
		this.goodsDesc = this
				.findViewById(R.id.tv_goodsDes);
		this.startLinkLayout = this
				.findViewById(R.id.ll_startLink);
		this.startLinkName = this
				.findViewById(R.id.tv_linkName_start);
		this.startLinkPhone = this
				.findViewById(R.id.tv_linkPhone_start);
		this.betweenAddressLayout = this
				.findViewById(R.id.ll_betweenAddress);
		this.endLinkLayout = this
				.findViewById(R.id.ll_endLink);
		this.endLinkName = this
				.findViewById(R.id.tv_linkName_end);
		this.endLinkPhone = this
				.findViewById(R.id.tv_linkPhone_end);
		this.orderOp1Text = this
				.findViewById(R.id.tv_orderOP1);
		this.orderOp2Text = this
				.findViewById(R.id.tv_orderOP2);
		this.orderOp3Text = this
				.findViewById(R.id.tv_orderOP3);

		startAddressLayout=this.findViewById(R.id.rl_startAddress);
		endAddressLayout=this.findViewById(R.id.rl_endAddress);

		callPhoneStartLayout=this.findViewById(R.id.ll_callPhone_start);
		callPhoneEndLayout=this.findViewById(R.id.ll_callPhone_end);
		twoBtnLayout=this.findViewById(R.id.ll_twoBtn);

		// The count is fixed at five. Each pass inflates a fresh myorder_inflateview and records
		// that row's views in a new holder.
		for (int i = 0; i < 5; i++) {
			View inflateDataView = ToastUtil
					.inflate(R.layout.myorder_inflateview);
			DestAddrViewHolder holder = new DestAddrViewHolder(this);
			holder.rootView = inflateDataView
					.findViewById(R.id.ll_inflate_itemview);
			// The activity layout also has a view with the id tv_currentAdress. Looking it up on
			// inflateDataView binds each holder to the address view of its own row.
			holder.addressView = inflateDataView
					.findViewById(R.id.tv_currentAdress);
			holder.container = inflateDataView
					.findViewById(R.id.ll_betweenLink);
			holder.callLayout = inflateDataView
					.findViewById(R.id.ll_callPhone_between);
			holder.nameView = inflateDataView
					.findViewById(R.id.tv_linkName_between);
			holder.phoneView = inflateDataView
					.findViewById(R.id.tv_linkPhone_between);
			stopHolders.add(holder);
		}

	}

	/**
	 * 加载订单信息
	 */
	private void loadOrderDetail() {
		// The activity is passed twice, once as the owner and once as the Context.
		new MyOrderDetailTask(MyOrderDetailActivity.this,
				MyOrderDetailActivity.this).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 returning RESULT_OK reloads the details; every result is still passed on to
		// super.
		if (requestCode == 100 && resultCode == RESULT_OK) {// 操作成功
			this.loadOrderDetail();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
		case R.id.btn_left_ll:
			finish();
			break;
		default:
			break;
		}
		// super.onClick runs for every click, including the back buttons after finish has been
		// called.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_myorder_detail_item);
		this.initTitleBar(0, this, ToastUtil.getString(R.string.order_detail), null, null);
		this.loadOrderId();
		this.initViews();
	}

	@Override
	protected void onResume() {
		// Loading here rather than in onCreate refreshes the details each time the screen comes
		// back to the foreground.
		this.progressDialog = ProgressDialog.show(MyOrderDetailActivity.this,
				null, "正在努力加载...");
		// The dialog can be dismissed with back; no cancel listener is set here.
		this.progressDialog.setCancelable(true);
		this.loadOrderDetail();
		super.onResume();
	}
}
