/*
 * Draws the drawable into a square bitmap as large as the view's shorter side, then paints that
 * bitmap through a circle centred in the view and inset by the ring thickness. When a thickness is
 * set, a ring is stroked over the edge. A view made with the one-argument constructor has
 * thickness 0, so it draws no ring.
 */
package com.welbelia.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welbelia.svr.R;

/**
 * An ImageView that shows its image in a circle, with an optional ring (border_thickness,
 * border_color).
 */
public class RoundImageView extends ImageView {
	private int borderThickness;
	private int borderColor;

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		borderThickness = a.getDimensionPixelSize(
				R.styleable.roundedimageview_border_thickness, 0);
		// With no border_color attribute the ring is opaque white.
		borderColor = a.getColor(R.styleable.roundedimageview_border_color, 0xFFFFFFFF);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// The shorter side sets the circle's size; a 100×60 view gives a diameter of 60.
		int diameter = Math.min(getWidth(), getHeight());
		// With no image or a zero size nothing at all is drawn.
		if (drawable == null || diameter == 0) {
			return;
		}
		// The image is scaled to the square and painted through a circle.
		Bitmap bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
		// The drawable is scaled to fill the square, whatever its own aspect ratio.
		drawable.setBounds(0, 0, diameter, diameter);
		drawable.draw(new Canvas(bitmap));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		float radius = diameter / 2f;
		// This centres the square; in a 100×60 view it moves right by (100−60)/2 = 20 and down by
		// 0.
		canvas.translate((getWidth() - diameter) / 2f, (getHeight() - diameter) / 2f);
		canvas.drawCircle(radius, radius, radius - borderThickness, paint);
		if (borderThickness > 0) {
			Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
			ring.setStyle(Paint.Style.STROKE);
			ring.setStrokeWidth(borderThickness);
			ring.setColor(borderColor);
			// The stroke is centred at radius − t/2, so it covers radius − t to radius. With
			// radius 30 and t 4 it is drawn at 28 and spans 26 to 30, meeting the edge of the
			// image circle at 26.
			canvas.drawCircle(radius, radius, radius - borderThickness / 2f, ring);
		}
	}
}
