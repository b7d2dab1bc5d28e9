// 查看大图用的控件（ShowImgActivity）：图片先整张居中显示，双指缩放、单指拖动，单击触发OnClickListener
package com.ss.wisdom.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ZoomImgView extends View {

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	// 最多放大到整张显示时的几倍
	private static final float MAX_ZOOM = 4f;

	private Bitmap mBitmap;
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Matrix mMatrix = new Matrix();
	private final Matrix mSavedMatrix = new Matrix();
	private final float[] mValues = new float[9];
	private final PointF mStart = new PointF();
	private final PointF mMid = new PointF();
	private float mOldDist;
	private float mFitScale = 1f;
	private int mMode = NONE;
	private boolean mMoved;
	private int mTouchSlop;

	public ZoomImgView(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ZoomImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ZoomImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 设置要显示的图片 */
	public void setImage(Bitmap bitmap) {
		mBitmap = bitmap;
		fitCenter();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitCenter();
	}

	/** 整张图等比缩放后居中 */
	private void fitCenter() {
		if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		int bw = mBitmap.getWidth();
		int bh = mBitmap.getHeight();
		mFitScale = Math.min((float) getWidth() / bw, (float) getHeight() / bh);
		mMatrix.setScale(mFitScale, mFitScale);
		mMatrix.postTranslate((getWidth() - bw * mFitScale) / 2f,
				(getHeight() - bh * mFitScale) / 2f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap != null) {
			canvas.drawBitmap(mBitmap, mMatrix, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mSavedMatrix.set(mMatrix);
			mStart.set(event.getX(), event.getY());
			mMode = DRAG;
			mMoved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mOldDist = spacing(event);
			if (mOldDist > 10f) {
				mSavedMatrix.set(mMatrix);
				mMid.set((event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				mMode = ZOOM;
				mMoved = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMode == DRAG) {
				float dx = event.getX() - mStart.x;
				float dy = event.getY() - mStart.y;
				if (!mMoved && Math.hypot(dx, dy) > mTouchSlop) {
					mMoved = true;
				}
				if (mMoved) {
					mMatrix.set(mSavedMatrix);
					mMatrix.postTranslate(dx, dy);
				}
			} else if (mMode == ZOOM && event.getPointerCount() >= 2) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					float scale = newDist / mOldDist;
					mSavedMatrix.getValues(mValues);
					float target = mValues[Matrix.MSCALE_X] * scale;
					if (target > mFitScale * MAX_ZOOM) {
						scale = mFitScale * MAX_ZOOM / mValues[Matrix.MSCALE_X];
					}
					mMatrix.set(mSavedMatrix);
					mMatrix.postScale(scale, scale, mMid.x, mMid.y);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!mMoved) {
				performClick();
			}
			mMode = NONE;
			// 缩得比整张还小时弹回整张居中
			mMatrix.getValues(mValues);
			if (mValues[Matrix.MSCALE_X] < mFitScale) {
				fitCenter();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			mMode = NONE;
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
