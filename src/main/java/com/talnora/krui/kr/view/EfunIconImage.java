/*
 * Clips the image to the largest circle that fits the view, then strokes a ring just inside that
 * edge.
 */
package com.talnora.krui.kr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.ImageView;

/** Round avatar image with an optional ring. */
public class EfunIconImage extends ImageView {

	private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

	public EfunIconImage(Context context, int borderWidth, int borderColor) {
		super(context);
		ring.setStyle(Paint.Style.STROKE);
		ring.setStrokeWidth(borderWidth);
		ring.setColor(borderColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the shorter side; a 100 by 80 view gives centre 50,40 and radius 40.
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
		Path circle = new Path();
		circle.addCircle(cx, cy, r, Path.Direction.CW);
		canvas.clipPath(circle);
		super.onDraw(canvas);
		if (ring.getStrokeWidth() > 0) {
			// Drawn at r minus half the stroke so the whole ring stays inside the clip; a stroke
			// of 4 on radius 40 is drawn at 38.
			canvas.drawCircle(cx, cy, r - ring.getStrokeWidth() / 2, ring);
		}
	}
}
