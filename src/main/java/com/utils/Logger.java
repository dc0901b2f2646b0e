package com.utils;

import android.util.Log;

public final class Logger {
	public static final void log(String msg) {
		System.out.println(">>>"+msg+"\n");
	}

	public static final void logVerbose(String msg) {
		Log.v(">>> MMMMMM",msg+"\n");
	}
	
}
