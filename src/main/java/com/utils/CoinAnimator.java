/*
 * Builds move animations that all shift a view by (toX - fromX, toY - fromY) over 400 ms, starting
 * 60 ms apart and holding the end position. createAnimations must size the array before setPath
 * fills it.
 */
package com.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class CoinAnimator {

	public Animation[] animations;

	public void createAnimations(int count) {
		animations = new Animation[count];
	}

	public void setPath(int fromX, int toX, int fromY, int toY) {
		for (int i = 0; i < animations.length; i++) {
			Animation animation = new TranslateAnimation(0, toX - fromX, 0, toY - fromY);
			animation.setDuration(400);
			animation.setStartOffset(i * 60L);
			animation.setFillAfter(true);
			animations[i] = animation;
		}
	}
}
