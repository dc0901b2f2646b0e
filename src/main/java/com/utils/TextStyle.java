/*
 * Read-only holder for text alignment, size and bold flag; the empty constructor leaves alignment
 * null, size 0 and bold false.
 */
package com.utils;

import android.graphics.Paint;

public class TextStyle {

	private Paint.Align align;
	private float size;
	private boolean bold;
	
	public TextStyle() {
	}
	
	public TextStyle(Paint.Align align, float size, boolean bold) {
		this.align = align;
		this.size = size;
		this.bold = bold;
	}

	public Paint.Align getAlign() {
		return align;
	}
	
	public float getSize() {
		return size;
	}
	
	public boolean isBold() {
		return bold;
	}

	

	
}
