// 分组标题钉在顶部的ListView（通讯录用）：顶部画一个组标题(contact_head_item)，
// 内容由实现PinnedHeaderAdapter的适配器按第一个可见项来配置，滚动时由适配器的onScroll调configureHeaderView
package com.ss.wisdom.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ss.wisdoms.R;

public class PinnedHeaderListView extends ListView {

	/** 适配器要实现的接口 */
	public interface PinnedHeaderAdapter {
		/** 不显示钉住的标题 */
		public static final int PINNED_HEADER_GONE = 0;
		/** 标题钉在顶部 */
		public static final int PINNED_HEADER_VISIBLE = 1;
		/** 标题随第一项被往上推 */
		public static final int PINNED_HEADER_PUSHED_UP = 2;

		/** 第一个可见项为position时标题的状态 */
		public int getPinnedHeaderState(int position);

		/** 把position所在组的标题设到header上，alpha为透明度0~255 */
		public void configurePinnedHeader(View header, int position, int alpha);
	}

	private static final int MAX_ALPHA = 255;

	private PinnedHeaderAdapter mAdapter;
	private View mHeaderView;
	private boolean mHeaderViewVisible;

	public PinnedHeaderListView(Context context) {
		super(context);
		init(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mHeaderView = LayoutInflater.from(context).inflate(R.layout.contact_head_item,
				this, false);
		setFadingEdgeLength(0);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter
				: null;
		// 适配器自己监听滚动，在onScroll里调configureHeaderView
		if (adapter instanceof OnScrollListener) {
			setOnScrollListener((OnScrollListener) adapter);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		configureHeaderView(getFirstVisiblePosition());
	}

	/** 按第一个可见项摆放并配置钉住的标题 */
	public void configureHeaderView(int position) {
		if (mAdapter == null || getAdapter() == null || position < 0
				|| position >= getAdapter().getCount() || getWidth() == 0) {
			mHeaderViewVisible = false;
			return;
		}
		int state = mAdapter.getPinnedHeaderState(position);
		switch (state) {
		case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
			mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
			layoutHeader(0);
			mHeaderViewVisible = true;
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
			View firstView = getChildAt(0);
			int y = 0;
			int alpha = MAX_ALPHA;
			mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
			layoutHeader(0);
			int headerHeight = mHeaderView.getHeight();
			if (firstView != null && firstView.getBottom() < headerHeight) {
				// 第一项快滑出顶部时，标题跟着它一起往上走
				y = firstView.getBottom() - headerHeight;
				alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
				mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
			}
			layoutHeader(y);
			mHeaderViewVisible = true;
			break;
		default:
			mHeaderViewVisible = false;
			break;
		}
		invalidate();
	}

	private void layoutHeader(int y) {
		mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeaderView.layout(0, y, getWidth(), y + mHeaderView.getMeasuredHeight());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			canvas.save();
			canvas.translate(0, mHeaderView.getTop());
			mHeaderView.draw(canvas);
			canvas.restore();
		}
	}
}
