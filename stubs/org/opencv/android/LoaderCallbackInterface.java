/*
 * Stand-in for OpenCV's Android loader callback (org.opencv.android, not served by any registry).
 */
package org.opencv.android;

public interface LoaderCallbackInterface {

	int SUCCESS = 0;

	void onManagerConnected(int status);
}
