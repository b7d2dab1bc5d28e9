/*
 * 图片验证码：把网关给的验证码文字画成带干扰线和噪点的图片。
 */
package com.ss.wisdom.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class ImageCode {

	private static ImageCode imageCode;

	// 图片最小宽度、高度
	private static final int MIN_WIDTH = 200, HEIGHT = 70;
	// 字号、字距
	private static final int FONT_SIZE = 50, PADDING_LEFT = 15, CHAR_SPACE = 40;
	private static final int LINE_NUMBER = 4, POINT_NUMBER = 80;

	private Random random = new Random();

	public static ImageCode getInstance() {
		if (imageCode == null) {
			imageCode = new ImageCode();
		}
		return imageCode;
	}

	/** 画出验证码 code 的图片 */
	public Bitmap createBitmap(String code) {
		int width = Math.max(MIN_WIDTH, PADDING_LEFT * 2 + code.length() * CHAR_SPACE);
		Bitmap bitmap = Bitmap.createBitmap(width, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(0xee, 0xee, 0xee));

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(FONT_SIZE);
		int x = PADDING_LEFT;
		for (int i = 0; i < code.length(); i++) {
			paint.setColor(randomColor());
			paint.setFakeBoldText(random.nextBoolean());
			paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
			int y = HEIGHT / 2 + FONT_SIZE / 3 + random.nextInt(11) - 5;
			canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
			x += CHAR_SPACE;
		}
		paint.setTextSkewX(0);
		paint.setFakeBoldText(false);

		// 干扰线
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_NUMBER; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(width), random.nextInt(HEIGHT),
					random.nextInt(width), random.nextInt(HEIGHT), paint);
		}
		// 噪点
		paint.setStrokeWidth(3);
		for (int i = 0; i < POINT_NUMBER; i++) {
			paint.setColor(randomColor());
			canvas.drawPoint(random.nextInt(width), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	private int randomColor() {
		return Color.rgb(random.nextInt(180), random.nextInt(180), random.nextInt(180));
	}
}
