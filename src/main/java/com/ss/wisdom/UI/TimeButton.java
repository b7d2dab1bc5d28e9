// 获取短信验证码的倒计时按钮：countDownTime()后60秒内不可点，每秒显示剩余秒数，到时恢复原文字
package com.ss.wisdom.UI;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.ss.wisdom.activity.RegTelActivity;

public class TimeButton extends Button {

	/** 倒计时总长（毫秒） */
	private static final long LENGTH = 60 * 1000;

	/** 剩余时间（毫秒），-1 表示没在倒计时；倒计时中置为-1则下一秒即结束 */
	public long time = -1;

	private CharSequence textBefore;
	private final Handler handler = new Handler();

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (time <= 0) {
				finishCountDown();
				return;
			}
			setText(time / 1000 + "秒后重新获取");
			time -= 1000;
			handler.postDelayed(this, 1000);
		}
	};

	public TimeButton(Context context) {
		super(context);
	}

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 开始倒计时 */
	public void countDownTime() {
		handler.removeCallbacks(tick);
		if (textBefore == null) {
			textBefore = getText();
		}
		time = LENGTH;
		setEnabled(false);
		tick.run();
	}

	private void finishCountDown() {
		time = -1;
		if (textBefore != null) {
			setText(textBefore);
		}
		setEnabled(true);
		// 注册页倒计时期间不让再点，结束后放开
		if (RegTelActivity.regTelActivity != null) {
			RegTelActivity.regTelActivity.is_countDownTime = false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(tick);
		super.onDetachedFromWindow();
	}
}
