// 通讯录右侧的 #A-Z 字母索引条：按下或滑过某个字母时回调OnItemClickListener，并在屏幕中间弹出该字母
package com.ss.wisdom.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ss.wisdoms.R;

public class BladeView extends View {

	/** 选中字母的回调 */
	public interface OnItemClickListener {
		public void onItemClick(String s);
	}

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };

	private OnItemClickListener mOnItemClickListener;
	private int mChoose = -1;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PopupWindow mPopupWindow;
	private TextView mPopupText;
	private final Handler handler = new Handler();

	private final Runnable dismissRunnable = new Runnable() {
		@Override
		public void run() {
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
		}
	};

	public BladeView(Context context) {
		super(context);
		init();
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BladeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mPaint.setTextSize(getResources().getDimension(R.dimen.bladeview_fontsize));
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mChoose != -1) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		float itemHeight = (float) getHeight() / LETTERS.length;
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		float baseline = itemHeight / 2 - (fm.ascent + fm.descent) / 2;
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.parseColor("#4C8EFC")
					: Color.parseColor("#666666"));
			canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + baseline,
					mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (index < 0) {
			index = 0;
		} else if (index >= LETTERS.length) {
			index = LETTERS.length - 1;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index != mChoose) {
				mChoose = index;
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(LETTERS[index]);
				}
				showPopup(LETTERS[index]);
				invalidate();
			}
			break;
		default:
			mChoose = -1;
			handler.postDelayed(dismissRunnable, 500);
			invalidate();
			break;
		}
		return true;
	}

	/** 屏幕中间弹出当前字母 */
	private void showPopup(String letter) {
		handler.removeCallbacks(dismissRunnable);
		if (mPopupWindow == null) {
			int size = getResources().getDimensionPixelSize(R.dimen.bladeview_popup_height);
			mPopupText = new TextView(getContext());
			mPopupText.setBackgroundColor(Color.parseColor("#99000000"));
			mPopupText.setTextColor(Color.WHITE);
			mPopupText.setGravity(Gravity.CENTER);
			mPopupText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimension(R.dimen.bladeview_popup_fontsize));
			mPopupWindow = new PopupWindow(mPopupText, size, size);
		}
		mPopupText.setText(letter);
		if (!mPopupWindow.isShowing()) {
			mPopupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(dismissRunnable);
		dismissRunnable.run();
		super.onDetachedFromWindow();
	}
}
