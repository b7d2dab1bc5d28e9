// 下拉刷新、上拉加载更多的ListView：头部下拉松开回调onRefresh，
// 底部上拉松开、点击“查看更多”或滚动到底回调onLoadMore
package com.ss.wisdom.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.ss.wisdoms.R;

public class XListView extends ListView implements OnScrollListener {

	/** 刷新、加载更多的回调 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	// 上拉超过这个距离(dp)松开即加载更多
	private static final int PULL_LOAD_MORE_DELTA = 50;
	// 手指移动距离与头/脚拉伸距离之比
	private static final float OFFSET_RADIO = 1.8f;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private float mLastY = -1;
	private Scroller mScroller;
	private int mScrollBack;
	private OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;

	private HeaderView mHeaderView;
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private FooterView mFooterView;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;
	private int mPullLoadDelta;

	private int mTotalItemCount;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);
		mPullLoadDelta = (int) (PULL_LOAD_MORE_DELTA * context.getResources()
				.getDisplayMetrics().density);

		mHeaderView = new HeaderView(context);
		mHeaderViewHeight = mHeaderView.contentHeight();
		addHeaderView(mHeaderView, null, false);

		mFooterView = new FooterView(context);
		// 默认不开上拉加载，调用setPullLoadEnable(true)后才显示
		mFooterView.hide();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 脚只加一次，且要在setAdapter之前加
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/** 是否允许下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderView.mContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
		if (!enable) {
			mHeaderView.setVisibleHeight(0);
		}
	}

	/** 是否允许上拉加载更多 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/** 结束刷新，收起头部 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}

	/** 结束加载更多 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(STATE_NORMAL);
		}
	}

	/** 头部显示的上次更新时间 */
	public void setRefreshTime(String time) {
		mHeaderView.mTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	private void updateHeaderHeight(float delta) {
		mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
		if (!mPullRefreshing) {
			mHeaderView.setState(mHeaderView.getVisibleHeight() > mHeaderViewHeight
					? STATE_READY : STATE_NORMAL);
		}
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = mHeaderView.getVisibleHeight();
		if (height == 0) {
			return;
		}
		// 正在刷新且头部没拉出全部，保持不动
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = 0;
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLL_BACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (!mPullLoading) {
			mFooterView.setState(height > mPullLoadDelta ? STATE_READY : STATE_NORMAL);
		}
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLL_BACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startRefresh() {
		if (mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		mHeaderView.setState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (mPullLoading || !mEnablePullLoad) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
				// 在最顶上往下拉：拉出头部
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// 在最底下往上拉：拉出脚
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh
						&& mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == mTotalItemCount - 1) {
				if (mEnablePullLoad && mFooterView.getBottomMargin() > mPullLoadDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLL_BACK_HEADER) {
				mHeaderView.setVisibleHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 手指滚动到底停下、脚露出来时自动加载更多
		if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad && !mPullRefreshing
				&& getFirstVisiblePosition() > 0
				&& getLastVisiblePosition() == mTotalItemCount - 1) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	/** 头部：箭头/进度圈、提示文字、上次更新时间，高度随下拉变化 */
	private static class HeaderView extends LinearLayout {
		private LinearLayout mContainer;
		private View mContent;
		private ImageView mArrow;
		private ProgressBar mProgressBar;
		private TextView mHint;
		private TextView mTime;
		private int mState = -1;

		HeaderView(Context context) {
			super(context);
			mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.xlistview_header, null);
			addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
			setGravity(Gravity.BOTTOM);
			mContent = mContainer.findViewById(R.id.xlistview_header_content);
			mArrow = (ImageView) mContainer.findViewById(R.id.xlistview_header_arrow);
			mProgressBar = (ProgressBar) mContainer.findViewById(R.id.xlistview_header_progressbar);
			mHint = (TextView) mContainer.findViewById(R.id.xlistview_header_hint_textview);
			mTime = (TextView) mContainer.findViewById(R.id.xlistview_header_time);
			setState(STATE_NORMAL);
		}

		/** 内容完全展开时的高度 */
		int contentHeight() {
			mContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			return mContent.getMeasuredHeight();
		}

		void setState(int state) {
			if (state == mState) {
				return;
			}
			mState = state;
			if (state == STATE_LOADING) {
				mArrow.setVisibility(View.INVISIBLE);
				mProgressBar.setVisibility(View.VISIBLE);
				mHint.setText(R.string.xlistview_header_hint_loading);
			} else {
				mArrow.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.INVISIBLE);
				// 松开可刷新时箭头朝上
				mArrow.setRotation(state == STATE_READY ? 180 : 0);
				mHint.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
			}
		}

		void setVisibleHeight(int height) {
			if (height < 0) {
				height = 0;
			}
			LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
			lp.height = height;
			mContainer.setLayoutParams(lp);
		}

		int getVisibleHeight() {
			return mContainer.getLayoutParams().height;
		}
	}

	/** 脚：“查看更多”/进度圈，上拉时用底边距撑高 */
	private static class FooterView extends LinearLayout {
		private View mContent;
		private ProgressBar mProgressBar;
		private TextView mHint;

		FooterView(Context context) {
			super(context);
			LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.xlistview_footer, null);
			addView(moreView, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			mContent = moreView.findViewById(R.id.xlistview_footer_content);
			mProgressBar = (ProgressBar) moreView.findViewById(R.id.xlistview_footer_progressbar);
			mHint = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
		}

		void setState(int state) {
			if (state == STATE_LOADING) {
				mHint.setVisibility(View.INVISIBLE);
				mProgressBar.setVisibility(View.VISIBLE);
			} else {
				mProgressBar.setVisibility(View.INVISIBLE);
				mHint.setVisibility(View.VISIBLE);
				mHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
		}

		void setBottomMargin(int height) {
			if (height < 0) {
				return;
			}
			LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
			lp.bottomMargin = height;
			mContent.setLayoutParams(lp);
		}

		int getBottomMargin() {
			return ((LayoutParams) mContent.getLayoutParams()).bottomMargin;
		}

		void hide() {
			LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
			lp.height = 0;
			mContent.setLayoutParams(lp);
		}

		void show() {
			LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			mContent.setLayoutParams(lp);
		}
	}
}
