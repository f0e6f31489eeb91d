/*
 * Stand-in for OpenCV's Android loader (org.opencv.android, not served by any registry). It hands
 * on to org.openpnp:opencv, which loads the real OpenCV native library for this machine.
 */
package org.opencv.android;

public class OpenCVLoader {

	/** Loads the native library; false when it can't be loaded. */
	public static boolean initDebug() {
		try {
			nu.pattern.OpenCV.loadLocally();
			return true;
		} catch (Throwable t) {
			return false;
		}
	}
}
