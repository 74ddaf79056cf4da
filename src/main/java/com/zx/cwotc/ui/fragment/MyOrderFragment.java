/*
 * Shows the user's orders in a pull-to-refresh list under two tab views, loading pages through
 * MyOrderLoadTask. Each load path (resume, refresh, error tap, pull down, pull up) sets page and
 * usually status, then calls loadOrders. The task later fills orders, sets status and hasNext, and
 * calls updateStateViews and the adapter. onResume sets skipNextLoad so the next refresh() call
 * does not start a second load.
 */
package com.zx.cwotc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.zx.cwotc.R;
import com.zx.cwotc.bean.IndexActivityContentItemBean;
import com.zx.cwotc.bean.MyOrderListItemBean;
import com.zx.cwotc.bean.OtherDesAddrsOutItemBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.ui.IndexActivity;
import com.zx.cwotc.ui.MyOrderDetailActivity;
import com.zx.cwotc.ui.view.OnLoadMoreListener;
import com.zx.cwotc.ui.view.OnRefreshListener;
import com.zx.cwotc.ui.view.PullToRefreshView;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.util.LinkedList;
import java.util.List;

public class MyOrderFragment extends BaseListenFragment implements AdapterView.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {
	MyOrderAdapter adapter;
	ImageView cursorView;
	/**
	 * Half the screen width, the same width initViews gives the cursor.
	 */
	int cursorWidth;
	int currentTab;
	/**
	 * Sent as orderType in each request; set to 1 in onCreateView.
	 */
	int orderType;
	private TextView guide2View;
	private View rootView;

	private FrameLayout errorView;
	private FrameLayout loadingView;
	private FrameLayout emptyView;

	private ListView listView;

	/**
	 * 1-based; reset to 1 before each full reload and raised by LoadMoreOrdersRunnable.
	 */
	int page = 1;
	/**
	 * Taken from each successful reply; while false, a pull-up only shows a toast.
	 */
	boolean hasNext = true;
	// 0/1 loading, 3 error, 4 empty, 5 list shown
	int status = 0;
	LinkedList<MyOrderListItemBean> orders = new LinkedList<>();
	private TextView guide1View;
	private IndexActivityContentItemBean indexItem = null;
	int opType = -1;

	private long lastClickTime = 0L;
	PullToRefreshView refreshView;
	private boolean skipNextLoad = false;

	/**
	 * loadType goes straight to the task: RefreshOrdersRunnable passes 1, the other callers pass
	 * 0.
	 */
	void loadOrders(int loadType, int orderType) {
		// No request is made while userId is -1. Any loading state set by the caller then
		// stays on screen.
		if (AppState.userId == -1L) {
			return;
		}

		new MyOrderLoadTask(this, ToastUtil.getAppContext(), loadType, orderType).execute();
	}

	/**
	 * Hides the start, end and detail layouts plus one between-address layout for each extra
	 * address of the order at position, so holder.betweenItemViews needs at least that many
	 * entries.
	 */
	void resetItemViews(MyOrderViewHolder holder, int position) {
		holder.startLinkLayout.setVisibility(View.GONE);
		holder.endLinkLayout.setVisibility(View.GONE);
		holder.orderDetailLayout.setVisibility(View.GONE);

		List<OtherDesAddrsOutItemBean> addrs = this.orders.get(position).getOtherDesAddrsOut();
		for (int i = 0; i < addrs.size(); i++) {
			holder.betweenItemViews.get(i).betweenLinkLayout.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		this.guide1View = this.rootView.findViewById(R.id.tv_guid1);
		this.guide2View = this.rootView.findViewById(R.id.tv_guid2);
		this.guide1View.setOnClickListener(new TabClickListener(this, 0));
		this.guide2View.setOnClickListener(new TabClickListener(this, 1));
		this.cursorView = this.rootView.findViewById(R.id.cursor);

		// The cursor is half the screen wide, one slot for each of the two tab views.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(IndexActivity.screenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.cursorView.setLayoutParams(params);
		this.cursorWidth = (IndexActivity.screenWidth / 2);

		this.refreshView = this.rootView.findViewById(R.id.main_pull_refresh_view);
		this.refreshView.setOnRefreshListener(this);
		this.refreshView.setOnLoadMoreListener(this);

		this.errorView = this.rootView.findViewById(R.id.pageError);
		this.loadingView = this.rootView.findViewById(R.id.pageLoading);
		this.emptyView = this.rootView.findViewById(R.id.pageEmpty);

		this.listView = this.rootView.findViewById(R.id.mylistview);

		// A tap on the error view goes to this fragment's onClick, which retries the load.
		this.errorView.setOnClickListener(this);

		this.adapter = new MyOrderAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
	}

	final void updateStateViews() {
		// One of the four views is visible for statuses 0 or 1, 3, 4 and 5; any other value, such
		// as 2, hides all of them.
		this.loadingView.setVisibility((this.status == 0) || (this.status == 1) ? View.VISIBLE : View.INVISIBLE);

		this.errorView.setVisibility(this.status == 3 ? View.VISIBLE : View.INVISIBLE);

		this.emptyView.setVisibility(this.status == 4 ? View.VISIBLE : View.INVISIBLE);

		this.listView.setVisibility(this.status == 5 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void refresh() {
		if (this.rootView != null) {
			// The first refresh after onResume is skipped because onResume has already started a
			// load.
			if (!this.skipNextLoad) {
				AppLog.debug("MyOrderFragment", "showData");
				this.page = 1;
				this.status = 1;
				updateStateViews();
				loadOrders(0, orderType);
			} else {
				this.skipNextLoad = false;
			}
		}
	}

	@Override
	public void onPullUpLoad(PullToRefreshView view) {
		// Both pull handlers post their work 1000 ms later on the refresh view; the runnables then
		// end the footer or header state.
		this.refreshView.postDelayed(new LoadMoreOrdersRunnable(this), 1000L);
	}

	@Override
	public void onPullDownRefresh(PullToRefreshView view) {
		this.refreshView.postDelayed(new RefreshOrdersRunnable(this), 1000L);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pageError:
			this.status = 1;
			updateStateViews();
			loadOrders(0, orderType);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_myorder, null);
		this.sharedPrefs = getActivity().getSharedPreferences("cwotcShareperference", 4);// MODE_MULTI_PROCESS=4

		TextView titleView = this.rootView.findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("我的订单");

		this.currentTab = 0;
		this.orderType = 1;
		initViews();

		return this.rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.orders.clear();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored while the list is empty; otherwise the tapped order's id goes to the
		// detail screen as the extra orderId.
		if (this.orders.size() > 0) {
			long orderId = this.orders.get(position).getOrderId();
			Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
			intent.putExtra("orderId", orderId);
			startActivity(intent);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		// Every resume reloads page 1 and shows the loading view; the flag makes the following
		// refresh() skip its own load.
		this.skipNextLoad = true;
		this.page = 1;
		this.status = 1;
		updateStateViews();
		loadOrders(0, orderType);

		AppLog.debug("MyOrderFragment", "onResume()");
		super.onResume();
		StatService.onResume(this);
	}
}
