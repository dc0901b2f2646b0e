// Stand-in for Leonids' Particle: one moving, rotating, fading copy of the particle bitmap.
package com.plattysoft.leonids;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.List;

public class Particle {

	public float scale = 1f;
	public int alpha = 255;
	public float rotation;
	public float currentX, currentY;

	float initialX, initialY;
	float speedX, speedY;
	float accelerationX, accelerationY;
	float initialRotation;
	float rotationSpeed;

	private final Bitmap image;
	private final long timeToLive;
	private final List<ParticleModifier> modifiers;
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint();

	Particle(Bitmap image, long timeToLive, List<ParticleModifier> modifiers) {
		this.image = image;
		this.timeToLive = timeToLive;
		this.modifiers = modifiers;
	}

	/**
	 * Time here counts from emission; Leonids first subtracts each particle's own starting
	 * millisecond.
	 */
	boolean update(long milliseconds) {
		if (milliseconds > timeToLive) {
			return false;
		}
		currentX = initialX + speedX * milliseconds + accelerationX * milliseconds * milliseconds;
		currentY = initialY + speedY * milliseconds + accelerationY * milliseconds * milliseconds;
		rotation = initialRotation + rotationSpeed * milliseconds / 1000f;
		for (ParticleModifier modifier : modifiers) {
			modifier.apply(this, milliseconds);
		}
		return true;
	}

	void draw(Canvas canvas) {
		float halfWidth = image.getWidth() / 2f;
		float halfHeight = image.getHeight() / 2f;
		matrix.reset();
		matrix.postRotate(rotation, halfWidth, halfHeight);
		matrix.postScale(scale, scale, halfWidth, halfHeight);
		matrix.postTranslate(currentX - halfWidth, currentY - halfHeight);
		paint.setAlpha(alpha);
		canvas.drawBitmap(image, matrix, paint);
	}
}
