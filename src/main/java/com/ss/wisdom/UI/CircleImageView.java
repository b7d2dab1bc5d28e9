// 圆形头像：把图片居中裁剪后画在圆里，可带描边（civ_border_width/civ_border_color）和底色（civ_fill_color）
package com.ss.wisdom.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ss.wisdoms.R;

public class CircleImageView extends ImageView {

	private final RectF mDrawableRect = new RectF();
	private final RectF mBorderRect = new RectF();
	private final Matrix mShaderMatrix = new Matrix();
	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int mBorderColor = Color.BLACK;
	private int mBorderWidth = 0;
	private int mFillColor = Color.TRANSPARENT;
	private boolean mBorderOverlay = false;

	// 当前画着的图及其来源，图换了才重新生成着色器
	private Drawable mDrawable;
	private Bitmap mBitmap;
	private float mDrawableRadius;
	private float mBorderRadius;

	public CircleImageView(Context context) {
		super(context);
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CircleImageView, defStyle, 0);
		mBorderWidth = a.getDimensionPixelSize(
				R.styleable.CircleImageView_civ_border_width, 0);
		mBorderColor = a.getColor(R.styleable.CircleImageView_civ_border_color,
				Color.BLACK);
		mBorderOverlay = a.getBoolean(
				R.styleable.CircleImageView_civ_border_overlay, false);
		mFillColor = a.getColor(R.styleable.CircleImageView_civ_fill_color,
				Color.TRANSPARENT);
		a.recycle();
		init();
	}

	private void init() {
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mFillPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setup();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() != mDrawable) {
			setup();
		}
		float cx = mDrawableRect.centerX();
		float cy = mDrawableRect.centerY();
		if (mFillColor != Color.TRANSPARENT) {
			canvas.drawCircle(cx, cy, mDrawableRadius, mFillPaint);
		}
		if (mBitmap != null) {
			canvas.drawCircle(cx, cy, mDrawableRadius, mBitmapPaint);
		}
		if (mBorderWidth > 0) {
			canvas.drawCircle(mBorderRect.centerX(), mBorderRect.centerY(),
					mBorderRadius, mBorderPaint);
		}
	}

	/** 按当前图片和尺寸算出圆的位置、半径和图片的缩放 */
	private void setup() {
		mDrawable = getDrawable();
		mBitmap = getBitmapFromDrawable(mDrawable);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (width <= 0 || height <= 0) {
			return;
		}
		float size = Math.min(width, height);
		float left = getPaddingLeft() + (width - size) / 2f;
		float top = getPaddingTop() + (height - size) / 2f;

		mBorderRect.set(left, top, left + size, top + size);
		mBorderRadius = (size - mBorderWidth) / 2f;
		mDrawableRect.set(mBorderRect);
		if (!mBorderOverlay && mBorderWidth > 0) {
			mDrawableRect.inset(mBorderWidth, mBorderWidth);
		}
		mDrawableRadius = Math.min(mDrawableRect.width(), mDrawableRect.height()) / 2f;

		mBorderPaint.setColor(mBorderColor);
		mBorderPaint.setStrokeWidth(mBorderWidth);
		mFillPaint.setColor(mFillColor);

		if (mBitmap == null) {
			mBitmapPaint.setShader(null);
			return;
		}
		BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		// 居中裁剪：短边铺满圆
		int bw = mBitmap.getWidth();
		int bh = mBitmap.getHeight();
		float scale = Math.max(mDrawableRect.width() / bw, mDrawableRect.height() / bh);
		float dx = mDrawableRect.left + (mDrawableRect.width() - bw * scale) / 2f;
		float dy = mDrawableRect.top + (mDrawableRect.height() - bh * scale) / 2f;
		mShaderMatrix.setScale(scale, scale);
		mShaderMatrix.postTranslate(dx, dy);
		shader.setLocalMatrix(mShaderMatrix);
		mBitmapPaint.setShader(shader);
	}

	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		if (w <= 0 || h <= 0) {
			// 纯色之类没有固有尺寸的，按控件大小画
			w = Math.max(getWidth(), 1);
			h = Math.max(getHeight(), 1);
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
