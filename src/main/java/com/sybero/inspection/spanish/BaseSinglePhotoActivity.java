/*
 * Runs one photo-capture screen: it binds the layout's buttons, swipes and picture to a subclass
 * through ButtonListner, and handles the camera's return in onActivityResult. That method reads
 * the fixed temp file, decodes it into the weak Const.photo, checks orientation, device and blur,
 * and passes the capture to the subclass through PhotoCaptureListner. mark() then stamps GPS
 * coordinates and the current time onto a bitmap, saves it as a JPEG and shows it through
 * imageUri. The field orientation is set in onActivityResult and read by mark, so a capture must
 * be processed before it is stamped. gps must exist before mark runs; onCreate creates it.
 */
package com.sybero.inspection.spanish;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.calribex.database.DatabaseHandler;
import com.calribex.vinspectionapplication.AlertDialogListner;
import com.calribex.vinspectionapplication.AppLog;
import com.calribex.vinspectionapplication.ButtonListner;
import com.calribex.vinspectionapplication.GPSTracker;
import com.calribex.vinspectionapplication.PhotoCaptureListner;
import com.calribex.vinspectionapplication.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Subclasses are expected to implement ButtonListner and PhotoCaptureListner; every cast of this
 * to either one sits in a try block, so a missing interface is only logged or ignored.
 * AlertDialogListner routes dialog answers back, and its positive answer restarts the capture.
 */
public class BaseSinglePhotoActivity extends Activity implements View.OnClickListener, AlertDialogListner {
	protected static final int CAMERA_REQUEST = 1;

	public  ImageView imageviewphoto;
	public  Button btnNext, btnBack, btnHelp;
	public TextView textviewTitle, textovercamera1, textviewSubTitle,
			textFileName;


	String model;
	/**
	 * Static, so it is shared by every instance; onCreate sets it from Build.MANUFACTURER.
	 */
	static String manufacturer;

	/**
	 * initwidget sets S5 from the phone model, and it decides how onActivityResult accepts a
	 * capture. blurrypic becomes true once the user picks the positive answer. vin selects the VIN
	 * path in both onActivityResult and mark.
	 */
	public boolean S5 = false, blurrypic = false, vin = false;
	/**
	 * EXIF orientation of the last capture. onActivityResult sets it and mark reads it to rotate
	 * VIN photos.
	 */
	int orientation;

	/**
	 * Counts how often the positive dialog answer was chosen; nothing here resets it.
	 */
	public int noblurrypic = 0;
	protected String latitude, longitude;
	GPSTracker gps;
	/**
	 * Window size in pixels for the current orientation, read in initwidget. mark picks the text
	 * size and stamp layout from windowwidth.
	 */
	int windowwidth, windowheight, sdkVersion;
	public static String FileName;
	/**
	 * Set by mark to the saved file and passed to Const.getCameraPhotoOrientation on the next
	 * capture.
	 */
	public static Uri imageUri;
	private ButtonListner InstanceofButtons;
	Context context;
	DatabaseHandler db;
	/**
	 * Weak reference to the stamped copy built in mark. mark clears it to null when done, and
	 * onActivityResult hands this field to onPhotCaptured.
	 */
	WeakReference<Bitmap> result = null;
	RelativeLayout relativelayout;
	ScrollView scrollviewmain;
	/**
	 * Becomes true once mark has saved and shown a photo.
	 */
	public boolean pic;
	/**
	 * Shared by Back and Next for a one-second debounce.
	 */
	private long mLastClickTime = 0;

	static {
		// OpenCV library used for blur detection
		OpenCVLoader.initDebug();
	}

	/**
	 * Logs only success; other statuses go to the library's default handling. initwidget calls it
	 * directly because OpenCV is already loaded statically.
	 */
	private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
		@Override
		public void onManagerConnected(int status) {
			switch (status) {
			case LoaderCallbackInterface.SUCCESS: {
				AppLog.i("TAG", "OpenCV loaded successfully");
			}
				break;
			default: {
				super.onManagerConnected(status);
			}
				break;
			}
		}
	};


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.activity_property);
		initwidget();
		gps = new GPSTracker(BaseSinglePhotoActivity.this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_property);
		// Getting phone information
		manufacturer = Build.MANUFACTURER;

		initwidget();
		gps = new GPSTracker(BaseSinglePhotoActivity.this);

	}

	/**
	 * Binds the views and listeners, reads the display size and sets S5 from Build.MODEL. Because
	 * the bare "SM-" test matches every listed SM- code, any model containing "SM-" or "LG" sets
	 * S5. For example, "SM-A520F" gives true.
	 */
	private void initwidget() {
		// Called by hand with SUCCESS, so it only logs; no async manager connection is made.
		mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
		WindowManager wm = getWindowManager();
		Display d = wm.getDefaultDisplay();
		windowwidth = d.getWidth();
		windowheight = d.getHeight();

		relativelayout = (RelativeLayout) findViewById(R.id.activity_property_layout_main);

		btnBack = (Button) findViewById(R.id.activity_property_btn_back);
		btnNext = (Button) findViewById(R.id.activity_property_btn_next);
		btnHelp = (Button) findViewById(R.id.activity_property_btn_help);

		textovercamera1 = (TextView) findViewById(R.id.textovercamera1);

		textviewTitle = (TextView) findViewById(R.id.activity_property_textview_title);

		textviewSubTitle = (TextView) findViewById(R.id.activity_property_textview_subtitle);

		imageviewphoto = (ImageView) findViewById(R.id.activity_property_imageview_picture);

		imageviewphoto.setOnClickListener(this);
		textovercamera1.setVisibility(View.VISIBLE);

		// A right swipe acts as Back and a left swipe as Next, with the same subclass calls but no
		// one-second debounce.
		relativelayout.setOnTouchListener(new OnSwipeTouchListener(
				BaseSinglePhotoActivity.this) {
			@Override
			public void onSwipeRight() {
				try {
					// Throws ClassCastException if the subclass lacks ButtonListner; the catch
					// below only logs it.
					InstanceofButtons = (ButtonListner) BaseSinglePhotoActivity.this;
					InstanceofButtons.onBackButtonPressed();
				} catch (Exception ex) {
					AppLog.i("Class Cast Exception", ex.getMessage());
				}
			}

			@Override
			public void onSwipeLeft() {
				try {
					InstanceofButtons = (ButtonListner) BaseSinglePhotoActivity.this;
					InstanceofButtons.onNextbuttonPressed();
				} catch (Exception ex) {
					AppLog.i("Class Cast Exception", ex.getMessage());
				}
			}
		});

		btnBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnHelp.setOnClickListener(this);

		// phone model....
		model = android.os.Build.MODEL;

		// Samsung Galaxy S5 models, any other Samsung model and LG phones are treated as S5
		if (model.contains("SM-G900H") || model.contains("SM-G900A")
				|| model.contains("SM-G900F") || model.contains("SM-G900I")
				|| model.contains("SM-G900R4") || model.contains("SM-G900T")
				|| model.contains("SM-G900V") || model.contains("SM-G900P")
				|| model.contains("SM-G900W8") || model.contains("SM-G900FD")
				|| model.contains("SM-G900RZWAUSC")
				|| model.contains("SM-N9005") || model.contains("SM-")
				|| model.contains("LG"))
			S5 = true;
		else
			S5 = false;
	}

	@Override
	public void onClick(View v) {

		if (btnBack.equals(v)) {
			if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
				return;
			}
			// The time is stored before dispatch, so a click whose cast fails still starts the
			// one-second window.
			mLastClickTime = SystemClock.elapsedRealtime();

			try {
				InstanceofButtons = (ButtonListner) BaseSinglePhotoActivity.this;
				InstanceofButtons.onBackButtonPressed();
			} catch (Exception ex) {
				AppLog.i("Class Cast Exception", ex.getMessage());
			}
		} else if (btnHelp.equals(v)) {
			// Help opens with no debounce, so quick taps can start it more than once.
			Intent intent = new Intent(BaseSinglePhotoActivity.this,
					Help.class);
			startActivity(intent);
		} else if (btnNext.equals(v)) {
			if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
				return;
			}

			mLastClickTime = SystemClock.elapsedRealtime();
			try {
				InstanceofButtons = (ButtonListner) BaseSinglePhotoActivity.this;
				InstanceofButtons.onNextbuttonPressed();
			} catch (Exception ex) {
				AppLog.i("Class Cast Exception", ex.getMessage());
			}
		} else if (imageviewphoto.equals(v)) {
			try {
				InstanceofButtons = (ButtonListner) BaseSinglePhotoActivity.this;
				InstanceofButtons.onImageViewClick();
			} catch (Exception ex) {
				AppLog.i("Class Cast Exception", ex.getMessage());
			}
		}
	}

	@Override
	public void onBackPressed() {
		try {
			textovercamera1.setVisibility(View.GONE);
			InstanceofButtons = (ButtonListner) BaseSinglePhotoActivity.this;
			InstanceofButtons.onBackButtonPressed();
		} catch (Exception ex) {
			AppLog.i("Class Cast Exception", ex.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {

			File TempDir = Const.getDirectory(BaseSinglePhotoActivity.this);
			// A fixed name, so each capture replaces the previous temp file.
			File TempFile = new File(TempDir.getPath() + "/IMG_Photo.jpg");
			// No new photo, as when the camera was cancelled: nothing to process.
			if (!TempFile.exists())
				return;
			AppLog.e("Base Single Photo","---FILE EXIST---AND PATH IS----"+ TempFile.getPath());
			ExifInterface exif = new ExifInterface(TempFile.getAbsolutePath());
			// Undefined when the tag is absent.
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			AppLog.e("", "=====INSIDE IF orientation>>===" + orientation);

			// Returns before decoding when location is off, leaving the temp file in place, so the
			// next return here processes it again.
			gps = new GPSTracker(BaseSinglePhotoActivity.this);
			if (!gps.canGetLocation()) {
				gps.showSettingsAlert();
				return;
			}
			Options Option = new Options();
			// inSampleSize shrinks each side by that factor, and RGB_565 uses 2 bytes per pixel
			// instead of the 4 of ARGB_8888. Both reduce the memory that decodeFile needs.
			Option.inSampleSize = Const.SampleSize;
			Option.inPurgeable = true;
			Option.inJustDecodeBounds = false;
			Option.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
			// Const.photo is only weakly held; the local photo keeps the bitmap alive while this
			// method and the capture listener use it.
			Bitmap photo = BitmapFactory.decodeFile(TempFile.getAbsolutePath(), Option);
			Const.photo = new WeakReference<Bitmap>(photo);

			// Only 0 or 180 together with a wider-than-tall bitmap counts as landscape below.
			int rotate = Const.getCameraPhotoOrientation(getApplicationContext(), imageUri, TempFile.getAbsolutePath());

			// The VIN path keeps the temp file. It runs isBlurredImage here, and only when that
			// reports blur does StartBlurCheckingOperation check again in the background before
			// alerting.
			if(vin) {

				try {
					textovercamera1.setVisibility(View.GONE);
					PhotoCaptureListner instance = (PhotoCaptureListner) BaseSinglePhotoActivity.this;
					// result here is still the WeakReference field from the last mark; exceptions
					// from the cast or the callback are dropped silently.
					instance.onPhotCaptured(result);
				} catch (Exception ex) {

				}
				// From here to the end of the block, a local boolean named result hides the field.
				boolean result = isBlurredImage(photo);
				if (result == true) {

					StartBlurCheckingOperation();

				}
			}


		else if(

		(rotate == 0	|| rotate == 180)&&
		photo.getWidth() > photo.getHeight())

		{
			if (vin) {

				try {
					textovercamera1.setVisibility(View.GONE);
					PhotoCaptureListner instance = (PhotoCaptureListner) BaseSinglePhotoActivity.this;
					instance.onPhotCaptured(result);
				} catch (Exception ex) {

				}

				boolean result = isBlurredImage(photo);

				if (result == true) {

					Util.ShowAlertDialogWithTwoButtons(
							BaseSinglePhotoActivity.this, "Oops!",
							"parece que la imagen es borrosa . Te gustaría retomarlo ?",
							"Retomar", "No");

				}
			} else if (S5 == false) {

				// A phone that is not S5 is accepted on landscape shape alone. The subclass gets
				// the capture before the temp file is deleted and blur is checked.
				try {
					textovercamera1.setVisibility(View.GONE);

					PhotoCaptureListner instance = (PhotoCaptureListner) BaseSinglePhotoActivity.this;
					instance.onPhotCaptured(result);
				} catch (Exception ex) {

				}
				// The temp capture is deleted once handed off. The blur check uses the decoded
				// bitmap already held in photo.
				Util.DeleteFile(TempFile.getAbsolutePath());
				boolean result = isBlurredImage(photo);
				if (result == true) {

					Util.ShowAlertDialogWithTwoButtons(
							BaseSinglePhotoActivity.this, "Oops!",
							"parece que la imagen es borrosa . Te gustaría retomarlo ?",
							"Retomar", "No");

				}

			}
			else if (S5 == true &&

					(orientation == ExifInterface.ORIENTATION_NORMAL || orientation == ExifInterface.ORIENTATION_ROTATE_180)

					) {

				// For S5 phones the EXIF tag must also be normal or rotate 180. A missing tag
				// reads as undefined and falls through to the sideways warning.
				try {
					textovercamera1.setVisibility(View.GONE);

					PhotoCaptureListner instance = (PhotoCaptureListner) BaseSinglePhotoActivity.this;
					instance.onPhotCaptured(result);
				} catch (Exception ex) {

				}
				Util.DeleteFile(TempFile.getAbsolutePath());
				boolean result = isBlurredImage(photo);
				if (result == true) {

					Util.ShowAlertDialogWithTwoButtons(
							BaseSinglePhotoActivity.this, "Oops!",
							"parece que la imagen es borrosa . Te gustaría retomarlo ?",
							"Retomar", "No");

				}
			} else {
				// Tells the user (in Spanish) to retake the photo with the phone held sideways and
				// the button on the right. The temp file is not deleted.
				Util.showAlertDialog(
						BaseSinglePhotoActivity.this,
						getString(R.string.app_name),
						"No se puede tomar una foto con la cámara de esa manera. Volver a tomar la foto con los lados de teléfonos inteligentes con el botón a la derecha.");
			}
		}
		else

		{
			// Reached for a portrait-shaped decode or a rotation of 90 or 270 degrees.
			Util.showAlertDialog(
					BaseSinglePhotoActivity.this,
					getString(R.string.app_name),
					"No se puede tomar una foto con la cámara de esa manera. Volver a tomar la foto con los lados de teléfonos inteligentes con el botón a la derecha.");
		}
		}catch(

		Exception exception)
		{
			// The photo could not be read or handled: the user is asked to take it again.
			Util.showAlertDialog(BaseSinglePhotoActivity.this, getString(R.string.app_name),
					getString(R.string.please_try_again));
		}
	}

	@SuppressLint("SimpleDateFormat")
	public void mark(final Bitmap photo, final String strFileName) {

		try {
			// The >1900 layout below always takes the S5 offsets. The field S5, which picks the
			// branch in onActivityResult for later captures, stays as initwidget() set it.
			boolean S5 = true;
			Bitmap finalBitmap = null;
			// Only for VIN photos, EXIF orientation is applied to Const.photo rather than to the
			// photo argument.
			if (vin) {
				if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
					// rotateImage returns null when it runs out of memory.
					finalBitmap = rotateImage(Const.photo.get(), 90);
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
					finalBitmap = rotateImage(Const.photo.get(), 270);
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
					finalBitmap = rotateImage(Const.photo.get(), 180);
				} else {
					finalBitmap = photo;
				}
			} else {
				finalBitmap = photo;
			}
			// Canvas needs a mutable bitmap, so the same-size scale is copied with copy(RGB_565,
			// true), which returns a mutable bitmap.
			result = new WeakReference<Bitmap>(
					Bitmap.createScaledBitmap(finalBitmap,
							finalBitmap.getWidth(), finalBitmap.getHeight(),
							false).copy(
							android.graphics.Bitmap.Config.RGB_565, true));
			Canvas canvas = new Canvas(result.get());
			// Draws finalBitmap over its own copy at the origin, which repaints the same pixels.
			canvas.drawBitmap(finalBitmap, 0, 0, null);

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
			paint.setColor(Color.WHITE);
			// A starting size only; the window-width checks below replace it.
			paint.setTextSize(Const.textSize);
			paint.setAntiAlias(true);

			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"MM-dd-yyyy HH:mm:ss");
			String formattedDate = dateFormat.format(new Date());

			if (gps.canGetLocation()) {
				double lat = gps.getLatitude();
				double lng = gps.getLongitude();
				latitude = String.valueOf(lat);
				longitude = String.valueOf(lng);

				// Truncation to Const.latlonglimit happens only when both strings exceed 9
				// characters; a minus sign counts toward the length. A value of exactly 0 on
				// either axis replaces both with the "00.00000" placeholder. Example: 40.4167754
				// has 10 characters, so it is cut only if the longitude is also over 9.
				if (latitude.toString().length() > 9
						&& longitude.toString().length() > 9) {

					if (lat != 0 && lng != 0) {
						latitude = String.valueOf(lat).substring(0, Const.latlonglimit);
						longitude = String.valueOf(lng).substring(0, Const.latlonglimit);
					} else {
						latitude = "00.00000";
						longitude = "00.00000";
					}
				} else {

					if (lat != 0 && lng != 0) {
						latitude = String.valueOf(lat);
						longitude = String.valueOf(lng);
					} else {
						latitude = "00.00000";
						longitude = "00.00000";
					}
				}
			} else {
				latitude = "00.00000";
				longitude = "00.00000";
			}
			// Black backing box, so the white text stays readable on any photo.
			Paint paintLatLong = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
			paintLatLong.setColor(Color.BLACK);

			// The size is chosen by exact window widths: 1080 or 1794, over 1900, 600 or 1024, 800
			// or 1280, and 240 or 320. Anything else uses the default, so a 1440-wide window gets
			// Const.textSize and the 390x90 box. The offsets are measured from the bitmap's
			// bottom-right corner, not the window's.
			if (windowwidth == 1080 || windowwidth == 1794) {
				paint.setTextSize(Const.textSize_nexus);

			}

			else {

				if (windowwidth > 1900) {
					paint.setTextSize(Const.textSize_sony);

				} else if (windowwidth == 600 || windowwidth == 1024) {
					paint.setTextSize(Const.textSize_7_tab);

				} else if (windowwidth == 800 || windowwidth == 1280) {
					paint.setTextSize(Const.textSize_tab);

				} else if (windowwidth == 240 || windowwidth == 320) {
					paint.setTextSize(Const.textSize_240);

				} else
					paint.setTextSize(Const.textSize);

			}

			paint.setAntiAlias(true);

			if (windowwidth == 1080 || windowwidth == 1794) {

				// Boxes span from the bitmap's bottom-right corner: 260x80 here, 320x80 over 1900,
				// 105x30, 130x40 and 50x20 for the tablet and small widths, and 390x90 by default.
				canvas.drawRect(result.get().getWidth() - 260, result.get()
						.getHeight() - 80, result.get().getWidth(), result
						.get().getHeight(), paintLatLong);

				canvas.drawText(latitude + ", " + longitude,
						result.get().getWidth() - Const.latWidth_nexus,
						result.get().getHeight() - Const.latHeight_nexus, paint);
				canvas.drawText(formattedDate, result.get().getWidth() - Const.textWidth_nexus,
						result.get().getHeight() - Const.textHeight_nexus, paint);

			}
			else {
				if (windowwidth > 1900) {
					if (S5 == true) {
						canvas.drawRect(result.get().getWidth() - 320, result
								.get().getHeight() - 80,
								result.get().getWidth(), result.get()
										.getHeight(), paintLatLong);

						canvas.drawText(latitude + ", " + longitude, result
								.get().getWidth() - Const.latWidth_sony, result.get()
								.getHeight() - Const.latHeight_sony, paint);
						canvas.drawText(formattedDate,
								result.get().getWidth() - Const.textWidth_sony,
								result.get().getHeight() - Const.textHeight_sony, paint);
					} else {
						canvas.drawRect(result.get().getWidth() - 320, result
								.get().getHeight() - 80,
								result.get().getWidth(), result.get()
										.getHeight(), paintLatLong);

						canvas.drawText(latitude + ", " + longitude, result
								.get().getWidth() - Const.latWidth_fullHD, result.get()
								.getHeight() - Const.latHeight_sony, paint);
						canvas.drawText(formattedDate,
								result.get().getWidth() - Const.textWidth_fullHD,
								result.get().getHeight() - Const.textHeight_sony, paint);

					}
				} else if (windowwidth == 600 || windowwidth == 1024) {
					canvas.drawRect(result.get().getWidth() - 105, result.get()
							.getHeight() - 30, result.get().getWidth(), result
							.get().getHeight(), paintLatLong);
					canvas.drawText(latitude + ", " + longitude, result.get()
							.getWidth() - Const.latWidth_7_tab, result.get().getHeight() - Const.latHeight_7_tab,
							paint);
					canvas.drawText(formattedDate, result.get().getWidth() - Const.textWidth__7_tab,
							result.get().getHeight() - Const.textHeight_7_tab, paint);
				} else if (windowwidth == 800 || windowwidth == 1280) {
					canvas.drawRect(result.get().getWidth() - 130, result.get()
							.getHeight() - 40, result.get().getWidth(), result
							.get().getHeight(), paintLatLong);
					canvas.drawText(latitude + ", " + longitude, result.get()
							.getWidth() - Const.latWidth_tab, result.get().getHeight() - Const.latHeight_tab,
							paint);
					canvas.drawText(formattedDate, result.get().getWidth() - Const.textWidth_tab,
							result.get().getHeight() - Const.textHeight_tab, paint);
				} else if (windowwidth == 240 || windowwidth == 320) {
					canvas.drawRect(result.get().getWidth() - 50, result.get()
							.getHeight() - 20, result.get().getWidth(), result
							.get().getHeight(), paintLatLong);
					canvas.drawText(latitude + ", " + longitude, result.get()
							.getWidth() - Const.latWidth_240, result.get().getHeight() - Const.latHeight_240,
							paint);
					canvas.drawText(formattedDate, result.get().getWidth() - Const.textWidth_240,
							result.get().getHeight() - Const.textHeight_240, paint);
				} else {
					canvas.drawRect(result.get().getWidth() - 390, result.get()
							.getHeight() - 90, result.get().getWidth(), result
							.get().getHeight(), paintLatLong);
					canvas.drawText(latitude + ", " + longitude, result.get()
							.getWidth() - Const.latWidth, result.get().getHeight() - Const.latHeight,
							paint);
					canvas.drawText(formattedDate, result.get().getWidth() - Const.textWidth,
							result.get().getHeight() - Const.textHeight, paint);
				}

			}

			// The folder is created if missing, and an existing file of the same name is removed
			// before writing.
			File SelectedFolderDir = Const.getDirectory(BaseSinglePhotoActivity.this);
			SelectedFolderDir.mkdirs();
			btnNext.setEnabled(false);
			File fileimage = new File(SelectedFolderDir, strFileName);
			if (fileimage.exists()) {
				fileimage.delete();
			}

			try (FileOutputStream out1 = new FileOutputStream(fileimage)) {
				btnNext.setEnabled(true);
				// Const.CompressionRatio is the JPEG quality, from 0 to 100.
				result.get().compress(Bitmap.CompressFormat.JPEG, Const.CompressionRatio, out1);
				out1.flush();

			} catch (Exception exception) {
				exception.printStackTrace();
				// Not saved: nothing is shown, and the user is asked to take it again.
				Util.showAlertDialog(this, getString(R.string.app_name), getString(R.string.please_try_again));
				return;
			}
			// Clearing first makes setImageURI treat the URI as new, even when the saved file name
			// repeats.
			imageviewphoto.setImageBitmap(null);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// From API 21 a FileProvider content URI is used, and its authority, package name
				// plus ".provider", must match the manifest's provider. Older versions use a plain
				// file URI.
				imageUri = FileProvider.getUriForFile(
						getApplicationContext(),
						getApplicationContext().getPackageName() + ".provider",
						fileimage);
			} else {
				imageUri = Uri.fromFile(fileimage);
			}

			imageviewphoto.setImageURI(imageUri);
			btnNext.setEnabled(true);
			// Drops the stamped copy; the saved file now backs the image view.
			result.clear();
			result = null;
			pic = true;
		} catch (OutOfMemoryError OOM) {
			Util.showAlertDialog(this, getString(R.string.app_name), getString(R.string.please_try_again));
		}
	}

	/**
	 * Rechecks Const.photo for blur in an AsyncTask and shows the retake dialog from onPostExecute
	 * on the UI thread. The task runs only when Util.isNetworkAvailable is true. Otherwise a toast
	 * says Internet service is unavailable, and no blur alert appears.
	 */
	private void StartBlurCheckingOperation() {

		final ProgressDialog progress = new ProgressDialog(
				BaseSinglePhotoActivity.this);
		progress.setTitle("");
		progress.setMessage("Please Wait...");
		progress.setCancelable(false);

		AsyncTask<Void, Void, Boolean> blurCheckTask = new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... params) {

				// Reads the weak Const.photo set in onActivityResult, whose local strong reference
				// is gone by then.
				boolean result = isBlurredImage(Const.photo.get());
				AppLog.i("resulet ", "result boolean" + result);

				return result;
			}

			@Override
			protected void onPostExecute(Boolean result) {


				if (result == true) {

					Util.ShowAlertDialogWithTwoButtons(
							BaseSinglePhotoActivity.this, "Oops!",
							"parece que la imagen es borrosa . Te gustaría retomarlo ?",
							"Retomar", "No");

				}
			}

		};

		if (Util.isNetworkAvailable())
			blurCheckTask.execute();
		else {
			Toast.makeText(getApplicationContext(),
					"de servicios de Internet no disponible.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Rotates about the origin with filtering, and createBitmap returns a bitmap sized to the
	 * rotated bounds. For 90 or 270 degrees a 4000x3000 bitmap becomes 3000x4000. It returns null
	 * on OutOfMemoryError.
	 */
	private Bitmap rotateImage(Bitmap src, float degree) {
		// create a matrix object
		Matrix matrix = new Matrix();
		// set the degree of rotation
		matrix.postRotate(degree);
		// create a new bitmap from the original using the matrix to transform
		// the result
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
					src.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Converts the bitmap to grey and takes its Laplacian, then renders that as an 8-bit image and
	 * reads the pixels back as ARGB ints. With depth 0 the Laplacian keeps the 8-bit source depth,
	 * so negative responses saturate to 0. The result is blurred when the strongest response is no
	 * brighter than the baseline colour.
	 */
	private boolean isBlurredImage(Bitmap bmp) {
		Options options = new BitmapFactory.Options();
		options.inDither = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		int l = CvType.CV_8UC1; // 8-bit grey scale image
		Mat matImage = new Mat();

		Utils.bitmapToMat(bmp, matImage);
		Mat matImageGrey = new Mat();
		Imgproc.cvtColor(matImage, matImageGrey, Imgproc.COLOR_BGR2GRAY);

		Mat dst2 = new Mat();
		Utils.bitmapToMat(bmp, dst2);
		Mat laplacianImage = new Mat();
		dst2.convertTo(laplacianImage, l);
		Imgproc.Laplacian(matImageGrey, laplacianImage, 0);
		Mat laplacianImage8bit = new Mat();
		laplacianImage.convertTo(laplacianImage8bit, l);

		// Requests a collection before another full-size bitmap is allocated.
		System.gc();
		Bitmap bmp2 = Bitmap.createBitmap(laplacianImage8bit.cols(),
				laplacianImage8bit.rows(), Bitmap.Config.ARGB_8888);

		Utils.matToBitmap(laplacianImage8bit, bmp2);
		int[] pixels = new int[bmp2.getHeight() * bmp2.getWidth()];
		bmp2.getPixels(pixels, 0, bmp2.getWidth(), 0, 0, bmp2.getWidth(),
				bmp2.getHeight());

		// The pixel array is already filled, so the bitmap can be recycled before the scan.
		if (bmp2 != null && !bmp2.isRecycled()) {
			bmp2.recycle();
		}
		// Opaque grey pixels compare as signed ints in the same order as their grey level, so the
		// maximum int is the brightest pixel. Starting at opaque black means an all-black
		// Laplacian counts as blurred.
		int maxLap = Color.BLACK;
		for (int pixel : pixels) {
			if (pixel > maxLap) {
				maxLap = pixel;
			}
		}
		// images whose strongest Laplacian response does not exceed this colour are treated as blurred
		int baseLine = -6118750;
		// Equal to the baseline also counts as blurred.
		if (maxLap < baseLine || maxLap == baseLine) {
			AppLog.i("MIOTAG", "--------->blur image<------------");
			return true;
		}

		AppLog.i("MIOTAG", "----------->Not blur image<------------");
		return false;
	}

	@Override
	public void onPositiveButtonPressed() {
		blurrypic = true;
		noblurrypic++;
		try {
			InstanceofButtons = (ButtonListner) BaseSinglePhotoActivity.this;
			InstanceofButtons.onImageViewClick();
		} catch (Exception ex) {
			AppLog.i("Class Cast Exception", ex.getMessage());
		}

	}

	@Override
	public void onNegativeButtonPresssed() {

	}

	/**
	 * Deletes the row with the given id, then the newest external image (the last row by _ID).
	 * Column 3 is _ID, per the projection order.
	 */
	public void deleteImageFromGallery(String currentImageDeleteId) {
		// Deleting the given id first means that, if it was the newest row, the query below finds
		// the next newest and deletes that too. Example: with ids 10, 11 and 12 and 12 given, rows
		// 12 and 11 are removed. An empty result skips the second delete.
		Uri u = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		getContentResolver().delete(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?",
				new String[] { currentImageDeleteId });

		String[] proj = { OpenableColumns.SIZE, MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Files.FileColumns.DATA,
				MediaStore.Files.FileColumns._ID };
		
		AppLog.i("InfoLog", "on activityresult Uri u "+u.toString());
		Cursor big_imge_cursor = null;
		try {
			if (u != null) {
				// A plain query, closed below; the activity does not manage it.
				big_imge_cursor = getContentResolver().query(u, proj, null, null,
						MediaStore.Images.Media._ID);
			}
			if (big_imge_cursor != null && big_imge_cursor.moveToLast()) {

				String dd = big_imge_cursor.getString(3);

				ContentResolver cr = getContentResolver();

				int numberOfDeletedColumn = cr.delete(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id="
								+ dd, null);
				AppLog.i("TAG", "Number of column deleted : "
						+ numberOfDeletedColumn);
			}
		} finally {
			if (big_imge_cursor != null) {
				big_imge_cursor.close();
			}

		}
		// Asks the media scanner to rescan the external storage root after the deletions.
		sendBroadcast(new
				Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
				Uri.parse("file://" + Environment.getExternalStorageDirectory())));
	}





	@Override
	protected void onResume() {
		try {
			sdkVersion = Build.VERSION.SDK_INT;
		} catch (Exception ex) {
		}

		// From API 23 on, this checks on every resume.
		if (sdkVersion >= Build.VERSION_CODES.M) {
			Permission();
		}
		super.onResume();

	}

	/**
	 * Checks location, storage, camera and audio through PackageManager without requesting them at
	 * runtime. If any one is missing, a non-cancelable dialog's OK opens this app's settings page.
	 * Coming back from settings resumes the activity, so the dialog returns until all four are
	 * granted.
	 */
	public void Permission() {
		PackageManager pm = getPackageManager();
		boolean isGpsPermission = false,
				isWriteExternalStoragePermission = false,
				isCameraPermission = false, isAudioPermission = false;
		isGpsPermission = (pm.checkPermission(
				Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED);

		isWriteExternalStoragePermission = (pm.checkPermission(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED);

		isCameraPermission = (pm.checkPermission(
				Manifest.permission.CAMERA, getPackageName()) == PackageManager.PERMISSION_GRANTED);

		isAudioPermission = (pm.checkPermission(
				Manifest.permission.RECORD_AUDIO, getPackageName()) == PackageManager.PERMISSION_GRANTED);

		if (!isGpsPermission || !isWriteExternalStoragePermission
				|| !isCameraPermission || !isAudioPermission) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					BaseSinglePhotoActivity.this);
			builder.setTitle(getString(R.string.app_name));
			builder.setIcon(R.drawable.ic_launcher);
			builder.setCancelable(false);
			// The message ends with a settings path hint: the app name followed by " >
			// Permissions".
			builder.setMessage(getString(R.string.permission_setting)
					+ getString(R.string.app_name) + " > Permissions ");
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							intent.setData(Uri.fromParts("package",
									getPackageName(), null));
							startActivity(intent);
						}
					});
			builder.show();

		}
	}



	@Override
	public void onAlertDialogOkButtonPresssed() {


	}
}
