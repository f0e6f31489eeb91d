package com.calribex.vinspectionapplication;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public interface PhotoCaptureListner {

	/**
	 * Called when a photo has been captured
	 */

	void onPhotCaptured(WeakReference<Bitmap> weakReference);

}
