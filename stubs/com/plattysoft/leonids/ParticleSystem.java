// Stand-in for Leonids' ParticleSystem: emits a drawable as particles from a view, drawn in a layer over the activity's content.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleSystem {

	private final Activity activity;
	private final int maxParticles;
	private final long timeToLive;
	private final Bitmap image;
	private final float dpToPx;
	private final Random random = new Random();
	private final List<ParticleModifier> modifiers = new ArrayList<ParticleModifier>();
	private float speedMinX, speedMaxX, speedMinY, speedMaxY;
	private float accelerationX, accelerationY;
	private float minRotation, maxRotation;
	private float rotationSpeed;

	public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
		this.activity = activity;
		this.maxParticles = maxParticles;
		this.timeToLive = timeToLive;
		dpToPx = activity.getResources().getDisplayMetrics().density;
		Drawable drawable = activity.getResources().getDrawable(drawableRedId);
		if (drawable instanceof BitmapDrawable) {
			image = ((BitmapDrawable) drawable).getBitmap();
		} else {
			int width = Math.max(1, drawable.getIntrinsicWidth());
			int height = Math.max(1, drawable.getIntrinsicHeight());
			image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			drawable.setBounds(0, 0, width, height);
			drawable.draw(new Canvas(image));
		}
	}

	public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX, float speedMinY, float speedMaxY) {
		this.speedMinX = speedMinX * dpToPx;
		this.speedMaxX = speedMaxX * dpToPx;
		this.speedMinY = speedMinY * dpToPx;
		this.speedMaxY = speedMaxY * dpToPx;
		return this;
	}

	public ParticleSystem setAcceleration(float acceleration, int angle) {
		double radians = Math.toRadians(angle);
		accelerationX = (float) (acceleration * dpToPx * Math.cos(radians));
		accelerationY = (float) (acceleration * dpToPx * Math.sin(radians));
		return this;
	}

	public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
		minRotation = minAngle;
		maxRotation = maxAngle;
		return this;
	}

	public ParticleSystem setRotationSpeed(float rotationSpeed) {
		this.rotationSpeed = rotationSpeed;
		return this;
	}

	public ParticleSystem setFadeOut(long milliseconds) {
		modifiers.add(new AlphaModifier(255, 0, timeToLive - milliseconds, timeToLive));
		return this;
	}

	public ParticleSystem addModifier(ParticleModifier modifier) {
		modifiers.add(modifier);
		return this;
	}

	public void oneShot(View emitter, int numParticles) {
		final ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		int[] parentLocation = new int[2];
		int[] emitterLocation = new int[2];
		parent.getLocationInWindow(parentLocation);
		emitter.getLocationInWindow(emitterLocation);
		float emitterX = emitterLocation[0] - parentLocation[0] + emitter.getWidth() / 2f;
		float emitterY = emitterLocation[1] - parentLocation[1] + emitter.getHeight() / 2f;
		final List<Particle> particles = new ArrayList<Particle>();
		for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
			Particle particle = new Particle(image, timeToLive, modifiers);
			particle.initialX = emitterX;
			particle.initialY = emitterY;
			particle.speedX = speedMinX + random.nextFloat() * (speedMaxX - speedMinX);
			particle.speedY = speedMinY + random.nextFloat() * (speedMaxY - speedMinY);
			particle.accelerationX = accelerationX;
			particle.accelerationY = accelerationY;
			particle.initialRotation = minRotation + random.nextFloat() * (maxRotation - minRotation);
			particle.rotationSpeed = rotationSpeed;
			particle.update(0);
			particles.add(particle);
		}
		final View field = new View(activity) {
			@Override
			protected void onDraw(Canvas canvas) {
				for (Particle particle : particles) {
					particle.draw(canvas);
				}
			}
		};
		parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ValueAnimator animator = ValueAnimator.ofInt(0, (int) timeToLive);
		animator.setDuration(timeToLive);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				long milliseconds = (Integer) animation.getAnimatedValue();
				Iterator<Particle> iterator = particles.iterator();
				while (iterator.hasNext()) {
					if (!iterator.next().update(milliseconds)) {
						iterator.remove();
					}
				}
				field.invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				parent.removeView(field);
			}
		});
		animator.start();
	}
}
