/*
 * Income tab of the bill screen: lists bill records in a pull-to-refresh list and shows the total
 * in views owned by the host activity. loadBills stores the date type and starts BillListTask.
 * That task reads pageNumber, dateType and costType from this fragment and writes billItems,
 * hasNext and pageState back, so those fields are package-private. Loading starts once in
 * onCreateView and again each time the tab becomes visible after its view exists.
 */
package com.zx.cwotc.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.zx.cwotc.R;
import com.zx.cwotc.adapter.BillAdapter;
import com.zx.cwotc.bean.BillBean.BillContentItemBean;
import com.zx.cwotc.ui.TotalBillActivity;
import com.zx.cwotc.ui.view.OnFooterStateListener;
import com.zx.cwotc.ui.view.OnHeaderStateListener;
import com.zx.cwotc.ui.view.OnLoadMoreListener;
import com.zx.cwotc.ui.view.OnRefreshListener;
import com.zx.cwotc.ui.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class RevenuesFragment extends Fragment implements OnClickListener,
		OnHeaderStateListener, OnLoadMoreListener,OnFooterStateListener,OnRefreshListener {
	PullToRefreshView refreshView;

	private ListView revenuesList;
	BillAdapter billAdapter;
	TextView accountNumberText;
	/**
	 * The same list instance is handed to BillAdapter, so it must be changed in place, not
	 * replaced.
	 */
	List<BillContentItemBean> billItems;

	private FrameLayout errorLayout;
	private FrameLayout loadingLayout;
	private FrameLayout emptyLayout;
	private TextView refreshText;
	private TextView accountTitleText;
	/**
	 * These request parameters are read by BillListTask; pageNumber 1 makes the task replace the
	 * list instead of appending.
	 */
	int costType = 2;
	int pageNumber = 1;
	int dateType = 1;
	boolean hasNext = false;
	int pageState = 0;
	private View rootView;
	private boolean viewCreated = false;
	/**
	 * viewCreated holds back setUserVisibleHint until a view exists; firstLoad limits the
	 * onCreateView load to the first inflation.
	 */
	private boolean firstLoad = true;

	private final String logTag = "RevenuesFragment";
	
	private void initViews() {
		billItems = new ArrayList<BillContentItemBean>();
		// These two views are looked up in the activity, not rootView, so the activity layout must
		// contain them.
		accountTitleText = getActivity().findViewById(R.id.bill_account_txt);
		accountNumberText = getActivity().findViewById(R.id.bill_account_number);
		revenuesList = rootView.findViewById(R.id.bill_revenues_list);
		refreshView = rootView.findViewById(R.id.main_pull_refresh_view);
		errorLayout = rootView.findViewById(R.id.pageError);
		loadingLayout = rootView.findViewById(R.id.pageLoading);
		emptyLayout = rootView.findViewById(R.id.pageEmpty);
		refreshText = rootView.findViewById(R.id.tv_toRefresh);
		refreshView.setOnRefreshListener(this);
		refreshView.setOnLoadMoreListener(this);
		refreshView.setOnFooterStateListener(this);
		refreshView.setOnHeaderStateListener(this);
		billAdapter = new BillAdapter(billItems, getActivity());
		revenuesList.setAdapter(billAdapter);
		refreshText.setOnClickListener(this);
	}

	// pageState: 0/1 loading, 3 error, 4 empty, 5 list shown
	final void updateStateVisibility() {
		// Any value other than 0, 1, 3, 4 or 5, such as 2, hides all four views.
		loadingLayout.setVisibility((pageState == 0)|| (pageState == 1) ? View.VISIBLE : View.INVISIBLE);
		errorLayout.setVisibility(pageState == 3 ? View.VISIBLE : View.INVISIBLE);
		emptyLayout.setVisibility(pageState == 4 ? View.VISIBLE : View.INVISIBLE);
		revenuesList.setVisibility(pageState == 5 ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 收入查询
	 */
	public void loadBills(int dateType) {
		this.dateType = dateType;
		new BillListTask(this,getActivity()).execute();
	}

	@Override
	public void onPullDownRefresh(PullToRefreshView view) {
		// Each pull and the retry tap run their runnable after a 1000 ms delay through the refresh
		// view.
		refreshView.postDelayed(new RevenuesRefreshRunnable(this), 1000);
	}

	@Override
	public void onPullUpLoad(PullToRefreshView view) {
		refreshView.postDelayed(new RevenuesLoadMoreRunnable(this), 1000);
	}

	@Override
	public void onHeaderStateChanged(PullToRefreshView view) {
	}

	@Override
	public void onFooterStateChanged(PullToRefreshView view) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_toRefresh:
			refreshView.postDelayed(new RevenuesRetryRunnable(this), 1000);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_bill_revenues, null);
		initViews();
		viewCreated = true;
		if (firstLoad) {
			firstLoad = false;
			// A date range in TotalBillActivity's static field titles the total; without one, the
			// title reads as today's income.
			if (TotalBillActivity.dateRangeText != null) {
				accountTitleText.setText(TotalBillActivity.dateRangeText +"收入统计(￥):");
			} else {
				accountTitleText.setText("本日收入统计(￥):");
			}
			loadBills(dateType);
		}
		return rootView;
	}
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared in onDestroy, so later visibility changes skip loading.
		viewCreated = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);

	}
        
	/**
	 * Reloads each time the tab becomes visible once viewCreated is true; calls before
	 * onCreateView are ignored, and onCreateView does the first load itself.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 在Fragment显示出来时调用
		if (viewCreated && isVisibleToUser) {
			if (TotalBillActivity.dateRangeText != null) {
				accountTitleText.setText(TotalBillActivity.dateRangeText+"收入统计(￥):");
			} else {
				accountTitleText.setText("本日收入统计(￥):");
			}
			loadBills(dateType);
		}
	}
}
