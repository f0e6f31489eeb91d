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

	/**
	 * Shared storage as on a device, where the app's external cache lies under the external
	 * storage root that the FileProvider shares. The provider's paths are read anew, as in a new
	 * process.
	 */
	static void storage() throws ReflectiveOperationException {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
				app().getExternalCacheDir().getParentFile().toPath());
		java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((java.util.Map<?, ?>) cache.get(null)).clear();
	}

	/** A signed-in claim on a device with location on: its (new) photo folder. */
	static java.io.File claimFolder() throws ReflectiveOperationException {
		storage();
		com.calribex.preferance.PreferenceConnector.writeString(app(), "ClaimNumber", "CLM1001");
		location(true);
		tasksRunInline();
		java.io.File dir = Const.getDirectory(app());
		dir.mkdirs();
		return dir;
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
		Intent intent = nextStartedIntent();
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
		return server(java.nio.file.Files.createTempDirectory("uploads").toFile());
	}

	/**
	 * The same, keeping uploads in uploadDir; the app's S3 address, https://s3.amazonaws.com/, is
	 * routed to it too (the handler is installed once per JVM and reads the port at each call).
	 */
	static inspectionserver.InspectionServer server(java.io.File uploadDir) throws java.io.IOException {
		inspectionserver.InspectionServer server = new inspectionserver.InspectionServer(0,
				new java.io.File("stubs/inspectionserver/claims.tsv"), uploadDir);
		Const.GlobalUrl = server.url();
		routeS3(server.port());
		return server;
	}

	static void routeS3(int port) {
		System.setProperty("s3.standin.port", String.valueOf(port));
		if (System.getProperty("s3.standin.routed") != null)
			return;
		System.setProperty("s3.standin.routed", "yes");
		java.net.URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null
				: new java.net.URLStreamHandler() {
					@Override
					protected java.net.URLConnection openConnection(java.net.URL u) throws java.io.IOException {
						if (!"s3.amazonaws.com".equals(u.getHost()))
							throw new java.io.IOException("no network here: " + u);
						return new java.net.URL("http", "127.0.0.1", Integer.getInteger("s3.standin.port"),
								u.getFile()).openConnection();
					}
				});
	}

	/** Clicks a button that ignores a second press within a second: the clock moves on first. */
	static void tap(Activity activity, int id) {
		ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
		click(activity, id);
	}

	/** A landscape or portrait test photo: sharp blue squares on yellow, or flat grey. */
	static android.graphics.Bitmap picture(int width, int height, boolean sharp) {
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(width, height,
				android.graphics.Bitmap.Config.ARGB_8888);
		android.graphics.Canvas canvas = new android.graphics.Canvas(b);
		canvas.drawColor(sharp ? android.graphics.Color.YELLOW : android.graphics.Color.GRAY);
		if (sharp) {
			android.graphics.Paint blue = new android.graphics.Paint();
			blue.setColor(android.graphics.Color.BLUE);
			for (int x = 0; x < width; x += 160)
				for (int y = (x / 160 % 2) * 160; y < height; y += 320)
					canvas.drawRect(x, y, x + 160, y + 160, blue);
		}
		return b;
	}

	/**
	 * The camera app's part: the activity asked for a photo; the photo is written as a real JPEG to
	 * IMG_Photo.jpg in the claim folder and the result is handed back.
	 */
	static void takePhoto(Activity activity, android.graphics.Bitmap photo) throws java.io.IOException {
		org.robolectric.shadows.ShadowActivity.IntentForResult request =
				shadowOf(activity).getNextStartedActivityForResult();
		if (!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction()))
			throw new AssertionError("the camera was not asked for: " + request.intent);
		shadowOf(app()).getNextStartedActivity();
		java.io.File out = new java.io.File(Const.getDirectory(activity), "IMG_Photo.jpg");
		try (java.io.FileOutputStream os = new java.io.FileOutputStream(out)) {
			photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, os);
		}
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
		idle();
	}

	/** A row of a list (after its header rows), once the list is laid out as on a screen. */
	static View listRow(android.widget.ListView list, int position) {
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(position + list.getHeaderViewsCount());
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
