package com.sybero.inspection.spanish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the host device does in the tests: location, network, touches, dialogs. */
final class Device {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Turns both location providers on or off; on, the GPS knows a position. */
	static void location(boolean on) {
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
		if (on) {
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(40.4167754);
			fix.setLongitude(-3.7037902);
			fix.setTime(System.currentTimeMillis());
			shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		}
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** A horizontal fling across the view: to the left, or to the right. */
	static void swipe(View view, boolean left) {
		long t = SystemClock.uptimeMillis();
		float from = left ? 600 : 100, to = left ? 100 : 600;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, 300, 0));
	}

	/** The class of the next activity that was started, or null. */
	static String nextStarted() {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static Intent nextStartedIntent() {
		return shadowOf(app()).getNextStartedActivity();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static String dialogMessage() {
		AlertDialog d = dialog();
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	/** Presses a button of the latest dialog (DialogInterface.BUTTON_POSITIVE, ...). */
	static void press(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	/** Background tasks run at once, on the calling thread; their results wait for idle(). */
	static void tasksRunInline() {
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Starts the inspection API stand-in and points the app's Const.GlobalUrl at it. */
	static inspectionserver.InspectionServer server() throws java.io.IOException {
		inspectionserver.InspectionServer server = new inspectionserver.InspectionServer(0,
				new java.io.File("stubs/inspectionserver/claims.tsv"));
		Const.GlobalUrl = server.url();
		return server;
	}

	/** Runs what background tasks posted, until the main looper is idle. */
	static void idle() {
		ShadowLooper.idleMainLooper();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}
}
