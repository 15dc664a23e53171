/*
 * Rounds a bitmap's corners by drawing a rounded shape and then masking the source into it.
 */
package com.solralix.x141.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class SolralixBitmapDisplayer {

	/** A new copy of source with corners rounded to a circle's radius: half its shorter side. */
	public static Bitmap getRoundedCornerBitmap(Bitmap source) {
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float radius = Math.min(source.getWidth(), source.getHeight()) / 2f;
		canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
		// SRC_IN keeps the source's pixels only where the rounded rectangle is already drawn, so
		// the corners outside it stay transparent; the shape must be drawn first.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 0, 0, paint);
		return output;
	}
}
