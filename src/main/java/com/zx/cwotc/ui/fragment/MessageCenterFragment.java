/*
 * Shows a paged message list whose visible part (loading, error, empty or list) is chosen from
 * viewState in updateViewState. refresh runs on every resume: it resets to page 1, shows loading
 * and starts MessageLoadTask. Pull-down, pull-up and taps on the error view post runnables that
 * run on the refresh view one second later. Tapping a message marks it read in the
 * LocalDataCleaner cache, redraws the list and opens the detail screen with its title, date and
 * content.
 */
package com.zx.cwotc.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.MessageContentItemBean;
import com.zx.cwotc.config.LocalDataCleaner;
import com.zx.cwotc.ui.MessageCenterDetailActivity;
import com.zx.cwotc.ui.view.OnLoadMoreListener;
import com.zx.cwotc.ui.view.OnRefreshListener;
import com.zx.cwotc.ui.view.PullToRefreshView;
import com.zx.cwotc.util.StringCheckUtil;
import com.zx.cwotc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心(首页第3页)：分页的消息列表，下拉刷新、上拉加载，点击查看详情并记为已读。
 */
public class MessageCenterFragment extends BaseListenFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
	/**
	 * Rows behind the adapter. onItemClick indexes this list directly by list position.
	 */
	List<MessageContentItemBean> messages = new ArrayList<MessageContentItemBean>();
	/** 请求的页码，从1开始 */
	int page = 1;
	/**
	 * False before any load has run.
	 */
	boolean hasNext = false;
	// 0/1 loading, 3 error, 4 empty, 5 list shown
	int viewState = 0;
	MessageAdapter adapter;
	LayoutInflater inflater;
	PullToRefreshView refreshView;
	/** 已读标记与消息缓存 */
	LocalDataCleaner cache;

	private View rootView;
	private FrameLayout errorView;
	private FrameLayout loadingView;
	private FrameLayout emptyView;
	private ListView listView;

	/**
	 * 消息内容，其中的关键字段(数字)以橙色高亮
	 */
	static CharSequence formatContent(MessageCenterFragment fragment, String smsContent) {
		// Colours only the first occurrence of the text found by findHighlightText. For example,
		// in "fee 120 paid" with "120" found, indexOf gives 4 and characters 4 to 7 are coloured.
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
		SpannableStringBuilder builder = new SpannableStringBuilder(smsContent);
		String segStr = StringCheckUtil.findHighlightText(smsContent);
		int startIndex = smsContent.indexOf(segStr);
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8900")), startIndex,
				startIndex + segStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	void loadMessages() {
		// Each call starts a new MessageLoadTask bound to this fragment.
		new MessageLoadTask(this, ToastUtil.getAppContext()).execute();
	}

	final void updateViewState() {
		// States outside 0, 1, 3, 4 and 5, such as 2, hide all four views. Hidden views use
		// INVISIBLE and keep their layout space.
		this.loadingView.setVisibility((this.viewState == 0) || (this.viewState == 1) ? View.VISIBLE : View.INVISIBLE);
		this.errorView.setVisibility(this.viewState == 3 ? View.VISIBLE : View.INVISIBLE);
		this.emptyView.setVisibility(this.viewState == 4 ? View.VISIBLE : View.INVISIBLE);
		this.listView.setVisibility(this.viewState == 5 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// Inflated with a null parent.
		this.rootView = inflater.inflate(R.layout.fragment_message_center, null);
		// A new LocalDataCleaner is created each time the view is created.
		this.cache = new LocalDataCleaner(getActivity());
		this.refreshView = this.rootView.findViewById(R.id.main_pull_refresh_view);
		this.refreshView.setOnRefreshListener(this);
		this.refreshView.setOnLoadMoreListener(this);
		this.errorView = this.rootView.findViewById(R.id.pageError);
		this.loadingView = this.rootView.findViewById(R.id.pageLoading);
		this.emptyView = this.rootView.findViewById(R.id.pageEmpty);
		this.listView = this.rootView.findViewById(R.id.message_center_list);
		// Error view clicks go to onClick, which retries.
		this.errorView.setOnClickListener(this);
		this.adapter = new MessageAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		return this.rootView;
	}

	@Override
	public void refresh() {
		// rootView is null until onCreateView runs, so an earlier refresh does nothing.
		if (this.rootView != null) {
			this.page = 1;
			this.viewState = 1;
			updateViewState();
			loadMessages();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads on every resume, so returning from the detail screen reloads page 1.
		refresh();
	}

	@Override
	public void onPullDownRefresh(PullToRefreshView view) {
		// The reload runs 1000 ms later on the refresh view's message queue.
		this.refreshView.postDelayed(new ReloadMessagesRunnable(this), 1000L);
	}

	@Override
	public void onPullUpLoad(PullToRefreshView view) {
		this.refreshView.postDelayed(new LoadMoreMessagesRunnable(this), 1000L);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the error view shows loading and fetches page 1 again.
		case R.id.pageError:
			this.viewState = 1;
			updateViewState();
			this.refreshView.postDelayed(new ResetMessagesRunnable(this), 1000L);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MessageContentItemBean message = this.messages.get(position);
		// The read mark is stored first. notifyDataSetChanged then redraws the rows before the
		// detail screen opens.
		this.cache.markRead(message.getSmsId());
		this.adapter.notifyDataSetChanged();
		Intent intent = new Intent(getActivity(), MessageCenterDetailActivity.class);
		// Only the title, date and content are passed. The detail screen receives no message ID.
		intent.putExtra("title", message.getSmsTypeName());
		intent.putExtra("date", message.getSendDate());
		intent.putExtra("content", message.getSmsContent());
		startActivity(intent);
	}
}
