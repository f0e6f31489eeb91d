/*
 * Stand-in for OpenCV's Android loader callback (org.opencv.android, not served by any registry).
 * With org.openpnp:opencv there is no manager app to install, so other statuses need no action.
 */
package org.opencv.android;

import android.content.Context;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {

	protected Context mAppContext;

	public BaseLoaderCallback(Context context) {
		mAppContext = context;
	}

	@Override
	public void onManagerConnected(int status) {
	}
}
