package com.calribex.vinspectionapplication;

import android.util.Log;

public class AppLog {

	// Change it to true to enable debug output.
	private static boolean sFlagDebug = true;

	private static boolean sFlagInfo = true;

	// Change it to true to enable write debug output to error log.
	private static boolean sFlagErr = true;

	// Debug log.
	public static void d(String tag, String message) {
		if (sFlagDebug) {
			Log.d(tag, message);
		}
	}

	// Information log.
	public static void i(String tag, String message) {
		if (sFlagInfo) {
			Log.i(tag, message);
		}
	}

	// Error log.
	public static void e(String tag, String message) {
		if (sFlagErr) {
			Log.e(tag, message);
		}
	}

}
