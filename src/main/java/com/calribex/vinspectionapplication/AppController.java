package com.calribex.vinspectionapplication;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;

import com.sybero.inspection.spanish.Const;

/**
 * The application object. It gives the helpers a context, the API address and one progress dialog
 * for long server steps.
 */
public class AppController extends Application {

	private static AppController mInstance;
	private ProgressDialog mProgressDialog;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	/**
	 * The API address, read at every call so that a change of Const.GlobalUrl takes effect at once.
	 */
	public static String getServerURL() {
		return Const.GlobalUrl;
	}

	public void showProgress(Activity activity) {
		hideProgress();
		mProgressDialog = ProgressDialog.show(activity, "", "Please Wait...", true, false);
	}

	public void hideProgress() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = null;
	}
}
