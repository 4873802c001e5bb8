// Stand-in for the gesture image view library: an ImageView that applies its starting scale and position through the image matrix (no gestures).
package com.polites.android;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

	private float scale = 1f;
	private float centerX = -1f;
	private float centerY = -1f;

	public GestureImageView(Context context) {
		super(context);
		// Until a starting scale is given, the image fits the view.
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setStartingScale(float scale) {
		this.scale = scale;
		applyMatrix();
	}

	/** Places the image's centre at (x, y). */
	public void setStartingPosition(float x, float y) {
		this.centerX = x;
		this.centerY = y;
		applyMatrix();
	}

	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		if (centerX >= 0 && centerY >= 0) {
			m.postTranslate(centerX - d.getIntrinsicWidth() * scale / 2,
					centerY - d.getIntrinsicHeight() * scale / 2);
		}
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(m);
	}
}
