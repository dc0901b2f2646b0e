/*
 * Loads the bundled font once into a static field shared by every instance, falling back to the
 * default typeface if loading throws.
 */
package com.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontHelper {

	public static Typeface typeface;

	public FontHelper(Context context) {
		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset(context.getAssets(), "fonts/FaberSansPro75reduced.ttf");
			} catch (Exception e) {
				e.printStackTrace();
				typeface = Typeface.DEFAULT;
			}
		}
	}
}
