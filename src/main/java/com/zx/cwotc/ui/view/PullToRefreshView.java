/*
 * A container that turns vertical drags at the content's top or bottom edge into pull-to-refresh
 * and pull-to-load gestures. Both bars are driven by one value, the header's topMargin: -barHeight
 * is the rest position, 0 shows the whole header, and -2*barHeight pushes the content up until the
 * whole footer shows. onInterceptTouchEvent decides when a drag belongs to this view and sets
 * pullState. onTouchEvent moves the margin and, on release, starts a refresh or a load. The owner
 * must then call onHeaderRefreshComplete or onFooterLoadComplete to end it.
 */
package com.zx.cwotc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器：头部、一个AdapterView或ScrollView、底部，竖直排列。
 * 头部以负的topMargin藏在上方，底部在内容下方；拉动时改变头部的topMargin。
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * These are bar states; PULL_UP and PULL_DOWN below are the drag direction kept in pullState.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	private static final int PULL_UP = 0;
	private static final int PULL_DOWN = 1;

	private final int touchSlop;
	private final int barHeight;
	private final View headerView;
	private final TextView headerText;
	private final ProgressBar headerProgress;
	private View footerView;
	private TextView footerText;
	private ProgressBar footerProgress;
	private AdapterView<?> adapterView;
	private ScrollView scrollView;
	private int lastMotionY;
	private int pullState;
	private int headerState = PULL_TO_REFRESH;
	private int footerState = PULL_TO_REFRESH;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private OnHeaderStateListener headerStateListener;
	private OnFooterStateListener footerStateListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// This is 60 dp in pixels, so at density 2 each bar is 120 px.
		barHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerProgress = new ProgressBar(context);
		headerText = new TextView(context);
		headerView = createBar(headerProgress, headerText, "下拉刷新");
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
		params.topMargin = -barHeight;
		addView(headerView, params);
	}

	private View createBar(ProgressBar progress, TextView text, String tips) {
		LinearLayout bar = new LinearLayout(getContext());
		bar.setGravity(Gravity.CENTER);
		int size = barHeight / 2;
		progress.setVisibility(View.GONE);
		bar.addView(progress, new LayoutParams(size, size));
		text.setText(tips);
		bar.addView(text);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		footerProgress = new ProgressBar(getContext());
		footerText = new TextView(getContext());
		footerView = createBar(footerProgress, footerText, "上拉加载更多");
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
		// Child 0 is the header added in the constructor, so the first child from the layout file
		// is the content. Anything other than an AdapterView or ScrollView leaves both fields
		// null, and no pull is ever taken.
		View content = getChildAt(1);
		if (content instanceof AdapterView<?>) {
			adapterView = (AdapterView<?>) content;
		} else if (content instanceof ScrollView) {
			scrollView = (ScrollView) content;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			lastMotionY = y;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			int deltaY = y - lastMotionY;
			// The matched position becomes the new reference, so the first move handled by
			// onTouchEvent starts from zero rather than from the slop.
			if (Math.abs(deltaY) > touchSlop && isRefreshViewScroll(deltaY)) {
				lastMotionY = y;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastMotionY;
			if (pullState == PULL_DOWN) {
				headerPrepareToRefresh(deltaY);
			} else {
				footerPrepareToLoad(deltaY);
			}
			lastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int topMargin = getHeaderTopMargin();
			// A release with the header fully shown refreshes, and one with the footer fully shown
			// loads. Anything short of that snaps back to rest; pullState keeps the direction set
			// when the drag was taken.
			if (pullState == PULL_DOWN && topMargin >= 0) {
				headerRefreshing();
			} else if (pullState == PULL_UP && -topMargin >= 2 * barHeight) {
				footerRefreshing();
			} else {
				setHeaderTopMargin(-barHeight);
			}
			break;
		}
		return true;
	}

	/** 内容已在顶部且向下拉，或已在底部且向上拉时由本控件处理 */
	private boolean isRefreshViewScroll(int deltaY) {
		// No new pull is taken while a refresh or load is still waiting for its complete call.
		if (headerState == REFRESHING || footerState == REFRESHING) {
			return false;
		}
		if (adapterView != null) {
			if (deltaY > 0) {
				View first = adapterView.getChildAt(0);
				// An empty list counts as being at the top, so it can still be pulled down to
				// refresh.
				if (first == null || (adapterView.getFirstVisiblePosition() == 0
						&& first.getTop() >= adapterView.getPaddingTop())) {
					pullState = PULL_DOWN;
					return true;
				}
			} else {
				View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
				// The last row must exist and end inside the list, so an empty list cannot be
				// pulled up.
				if (last != null && last.getBottom() <= adapterView.getHeight()
						&& adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
					pullState = PULL_UP;
					return true;
				}
			}
		} else if (scrollView != null) {
			View child = scrollView.getChildAt(0);
			if (deltaY > 0 && scrollView.getScrollY() == 0) {
				pullState = PULL_DOWN;
				return true;
			} else if (deltaY < 0 && child != null
					&& child.getMeasuredHeight() <= scrollView.getHeight() + scrollView.getScrollY()) {
				pullState = PULL_UP;
				return true;
			}
		}
		return false;
	}

	/** 按拉动距离(带阻尼)移动头部，返回新的topMargin */
	private int changeHeaderTopMargin(int deltaY) {
		int topMargin = getHeaderTopMargin();
		// Only 30 percent of the finger's movement reaches the margin: with a 120 px bar, moving
		// from -120 to 0 takes 400 px of drag.
		int newTopMargin = (int) (topMargin + deltaY * 0.3f);
		// A drag that reverses past the rest position is held at -barHeight, so a pull-up never
		// reveals the header and a pull-down never reveals the footer.
		if ((deltaY > 0 && pullState == PULL_UP && newTopMargin > -barHeight)
				|| (deltaY < 0 && pullState == PULL_DOWN && newTopMargin < -barHeight)) {
			newTopMargin = -barHeight;
		}
		setHeaderTopMargin(newTopMargin);
		return newTopMargin;
	}

	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changeHeaderTopMargin(deltaY);
		// Text and state change only when the threshold is crossed, so the state listener fires
		// once per crossing, not on every move.
		if (newTopMargin >= 0 && headerState != RELEASE_TO_REFRESH) {
			headerText.setText("松开后刷新");
			setHeaderState(RELEASE_TO_REFRESH);
		} else if (newTopMargin < 0 && headerState != PULL_TO_REFRESH) {
			headerText.setText("下拉刷新");
			setHeaderState(PULL_TO_REFRESH);
		}
	}

	private void footerPrepareToLoad(int deltaY) {
		int newTopMargin = changeHeaderTopMargin(deltaY);
		// The footer is fully shown once the margin reaches -2*barHeight, for example -240 with a
		// 120 px bar.
		if (-newTopMargin >= 2 * barHeight && footerState != RELEASE_TO_REFRESH) {
			footerText.setText("松开后加载");
			setFooterState(RELEASE_TO_REFRESH);
		} else if (-newTopMargin < 2 * barHeight && footerState != PULL_TO_REFRESH) {
			footerText.setText("上拉加载更多");
			setFooterState(PULL_TO_REFRESH);
		}
	}

	private void headerRefreshing() {
		setHeaderTopMargin(0);
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText("正在刷新...");
		setHeaderState(REFRESHING);
		// The refresh listener must be set before any pull-down can finish, because it is called
		// without a check.
		refreshListener.onPullDownRefresh(this);
	}

	private void footerRefreshing() {
		// Held at -2*barHeight so the footer and its spinner stay in view during the load.
		setHeaderTopMargin(-2 * barHeight);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("正在加载...");
		setFooterState(REFRESHING);
		loadMoreListener.onPullUpLoad(this);
	}

	/** 刷新完成，收起头部 */
	public void onHeaderRefreshComplete() {
		// Returns to rest, which also hides the footer; both complete calls reset the same margin.
		setHeaderTopMargin(-barHeight);
		headerProgress.setVisibility(View.GONE);
		headerText.setText("下拉刷新");
		setHeaderState(PULL_TO_REFRESH);
	}

	/** 加载完成，收起底部 */
	public void onFooterLoadComplete() {
		setHeaderTopMargin(-barHeight);
		footerProgress.setVisibility(View.GONE);
		footerText.setText("上拉加载更多");
		setFooterState(PULL_TO_REFRESH);
	}

	private void setHeaderState(int state) {
		headerState = state;
		if (headerStateListener != null) {
			headerStateListener.onHeaderStateChanged(this);
		}
	}

	private void setFooterState(int state) {
		footerState = state;
		if (footerStateListener != null) {
			footerStateListener.onFooterStateChanged(this);
		}
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = topMargin;
		// Setting the params again requests a new layout, which is what moves the bars and the
		// content.
		headerView.setLayoutParams(params);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setOnHeaderStateListener(OnHeaderStateListener listener) {
		headerStateListener = listener;
	}

	public void setOnFooterStateListener(OnFooterStateListener listener) {
		footerStateListener = listener;
	}
}
