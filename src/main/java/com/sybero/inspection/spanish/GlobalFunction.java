package com.sybero.inspection.spanish;

import android.content.Context;

import java.io.File;

public class GlobalFunction {

	/**
	 * Deletes the current claim's folder (Const.getDirectory) with every file in it.
	 */
	public static void DeleteFiles(Context context) {
		File dir = Const.getDirectory(context);
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		dir.delete();
	}
}
