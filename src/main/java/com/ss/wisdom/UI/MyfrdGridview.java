/*
 * Grid view that swallows move gestures, so a drag never scrolls it. Taps still reach the grid and
 * its items. Its constructors and spacing override only pass through to GridView.
 */
package com.ss.wisdom.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyfrdGridview extends GridView {

	@Override
	public void setHorizontalSpacing(int horizontalSpacing) {
		super.setHorizontalSpacing(horizontalSpacing);
	}

	public MyfrdGridview(Context context) {
		super(context);
	}

	public MyfrdGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyfrdGridview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 拦截滑动事件，网格自身不滚动
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Returning true consumes each move event before GridView sees it, while down and up
			// events still pass through, so item clicks keep working.
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
