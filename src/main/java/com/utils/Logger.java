/*
 * Writes debug text: log prints to standard output after a >>> prefix with a trailing newline, the
 * five aliases forward to it, and logVerbose writes to Android's verbose log under one fixed tag.
 */
package com.utils;

import android.util.Log;

public final class Logger {
	public static final void log(String msg) {
		System.out.println(">>>"+msg+"\n");
	}

	public static final void logVerbose(String msg) {
		Log.v(">>> MMMMMM",msg+"\n");
	}

	public static final void debug(String msg) {
		log(msg);
	}

	public static final void info(String msg) {
		log(msg);
	}

	public static final void print(String msg) {
		log(msg);
	}

	public static final void logDebug(String msg) {
		log(msg);
	}

	public static final void logInfo(String msg) {
		log(msg);
	}
	
}
