// 电子签名对话框：在画板上手写签名，“确定”把签名图(Bitmap)交给DialogListener.refreshActivity，
// IsDraw表示画板上是否写过
package com.ss.wisdom.UI;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.ss.wisdoms.R;

public class WritePadDialog extends Dialog {

	/** 画板上是否已经写了签名 */
	public static boolean IsDraw = false;

	private DialogListener dialogListener;
	private PaintView mView;

	public WritePadDialog(Context context, DialogListener dialogListener) {
		super(context);
		this.dialogListener = dialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_write_pad);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		IsDraw = false;

		mView = new PaintView(getContext());
		FrameLayout tablet = (FrameLayout) findViewById(R.id.tablet_view);
		tablet.addView(mView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		findViewById(R.id.tablet_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogListener.refreshActivity(mView.getCacheBitmap());
				dismiss();
			}
		});
		findViewById(R.id.tablet_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mView.clear();
			}
		});
		findViewById(R.id.tablet_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}

	/** 画板：手指轨迹画到一张白底位图上 */
	private static class PaintView extends View {
		private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Path mPath = new Path();
		private Bitmap mBitmap;
		private Canvas mCanvas;
		private float mX, mY;

		PaintView(Context context) {
			super(context);
			mPaint.setColor(Color.BLACK);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeJoin(Paint.Join.ROUND);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			if (w > 0 && h > 0) {
				mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				mCanvas = new Canvas(mBitmap);
				mCanvas.drawColor(Color.WHITE);
				IsDraw = false;
			}
		}

		Bitmap getCacheBitmap() {
			return mBitmap;
		}

		void clear() {
			if (mCanvas != null) {
				mCanvas.drawColor(Color.WHITE);
			}
			mPath.reset();
			IsDraw = false;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (mBitmap != null) {
				canvas.drawBitmap(mBitmap, 0, 0, null);
			}
			canvas.drawPath(mPath, mPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPath.reset();
				mPath.moveTo(x, y);
				mX = x;
				mY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// 用二次贝塞尔曲线连接，笔画更圆滑
				mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
				mX = x;
				mY = y;
				IsDraw = true;
				break;
			case MotionEvent.ACTION_UP:
				mPath.lineTo(x, y);
				if (mCanvas != null) {
					mCanvas.drawPath(mPath, mPaint);
				}
				mPath.reset();
				IsDraw = true;
				break;
			default:
				break;
			}
			invalidate();
			return true;
		}
	}
}
