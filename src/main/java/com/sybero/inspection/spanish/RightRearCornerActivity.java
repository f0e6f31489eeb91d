/*
 * Handles the right rear corner step of the vehicle photo walk-around. It shows the photo once its
 * file is in the app directory and blocks the move to RearActivity until then. Fields such as
 * btnNext, gps, imageUri and db come from BaseSinglePhotoActivity. This class supplies the texts
 * and the file name, starts the camera only after a GPS check, and on capture passes Const.photo
 * and the file name to mark. Every creation also stores this screen as the claim's entry in the
 * database.
 */
package com.sybero.inspection.spanish;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.calribex.database.ClaimHelper;
import com.calribex.database.DatabaseHandler;
import com.calribex.preferance.PreferenceConnector;
import com.calribex.vinspectionapplication.ButtonListner;
import com.calribex.vinspectionapplication.GPSTracker;
import com.calribex.vinspectionapplication.PhotoCaptureListner;
import com.calribex.vinspectionapplication.Util;

import java.io.File;
import java.lang.ref.WeakReference;

public class RightRearCornerActivity extends BaseSinglePhotoActivity implements ButtonListner, PhotoCaptureListner {

	public Uri imUri;
	File dir;
	/** The photo's file name inside dir. */
	private String fileName = "RightRearCorner.jpg";
	/**
	 * Rebuilds the same screen state as onCreate but writes nothing to the database. On API 21 and
	 * above the saved photo is shown through a FileProvider URI whose authority is the package
	 * name plus ".provider"; older versions use a plain file URI.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		textviewTitle.setText("Vehículo-derecho trasero Corner");
		textviewSubTitle.setText("Camina hacia la derecha alrededor del vehículo. Tome una foto de la esquina posterior derecha.");
		imageviewphoto.setImageResource(R.drawable.rightrearcorner);
		dir = Const.getDirectory(this);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Next stays disabled unless RightRearCorner.jpg is already in dir, as when the user
		// returns after a capture.
		btnNext.setEnabled(false);
		File file = new File(dir, fileName);
		if (file.exists()) {
			btnNext.setEnabled(true);
			textovercamera1.setVisibility(View.GONE);
			try {
				imageviewphoto.setImageBitmap(null);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					imageUri=FileProvider.getUriForFile(getApplicationContext(),getApplicationContext().getPackageName() + ".provider",file);
				} else {
					imageUri=Uri.fromFile(file);
				}
				imageviewphoto.setImageURI(imageUri);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		textviewTitle.setText("Vehículo-derecho trasero Corner");
		textviewSubTitle.setText("Camina hacia la derecha alrededor del vehículo. Tome una foto de la esquina posterior derecha.");
		imageviewphoto.setImageResource(R.drawable.rightrearcorner);
		dir = Const.getDirectory(this);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Next becomes usable only if the photo from an earlier capture is present.
		btnNext.setEnabled(false);
		File file = new File(dir, fileName);
		if (file.exists()) {
			btnNext.setEnabled(true);
			textovercamera1.setVisibility(View.GONE);
			try {
				imageviewphoto.setImageBitmap(null);
				imageviewphoto.setImageURI(Uri.fromFile(file));
			} catch (Exception e) {
			}
		}
		AddClaimNumberToDatabase();		
	}

	/**
	 * The bitmap argument is unused; the captured image is taken from the shared Const.photo
	 * instead.
	 */
	@Override
	public void onPhotCaptured(WeakReference<Bitmap> wrbm) {
		mark(Const.photo.get(), fileName);
	}

	@Override
	public void onNextbuttonPressed() {
		// The check uses the file on disk, so pressing Next without a photo shows the alert rather
		// than moving on.
		File file = new File(dir, fileName);
		if (file.exists()) {
			startActivity(new Intent(RightRearCornerActivity.this, RearActivity.class));
			finish();
			overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		} else {
			Util.showAlertDialog(this, getString(R.string.app_name), "Por favor tome la fotografía antes de seguir adelante");
		}
	}

	@Override
	public void onAddNewItemPressed() {
	}

	@Override
	public void onHelpButtonPressed() {
		startActivity(new Intent(RightRearCornerActivity.this, Help.class));
	}

	@Override
	public void onBackButtonPressed() {
		// Back returns explicitly to the previous corner screen and finishes this one, with the
		// right-slide animation; Next slides left to RearActivity.
		startActivity(new Intent(RightRearCornerActivity.this, RightFrontCornerActivity.class));
		finish();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}

	@Override
	public void onImageViewClick() {
		// The capture intent starts only when GPSTracker can get a location; otherwise the
		// settings prompt is shown. It uses CAMERA_REQUEST and an output URI from
		// Const.getOutputMediaFileUri.
		gps = new GPSTracker(RightRearCornerActivity.this);

		// check if GPS enabled
		if(!gps.canGetLocation()){
			gps.showSettingsAlert();
		}else{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			imUri = Const.getOutputMediaFileUri(Const.MEDIA_TYPE_IMAGE, this);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imUri);
			startActivityForResult(intent, CAMERA_REQUEST);
		}
	}	

	/**
	 * A new DatabaseHandler is stored in db. The claim's rows are deleted and one row tagged
	 * RightRearCornerActivity is added, with any absent preference read as an empty string.
	 */
	private void AddClaimNumberToDatabase() {
		db = new DatabaseHandler(this);
		db.DeleteRecords(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
		ClaimHelper claimhelper=new ClaimHelper();
		claimhelper.setClaimNumber(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
		claimhelper.setRecordid(PreferenceConnector.readString(getApplicationContext(), "RecordID", ""));
		claimhelper.setVinEntry(PreferenceConnector.readString(getApplicationContext(), "VinEntry", ""));
		claimhelper.setCustomerLastname(PreferenceConnector.readString(getApplicationContext(), "CustomerLastName", ""));
		claimhelper.setOdodmeteryEntry(PreferenceConnector.readString(getApplicationContext(), "OdometerEntry", ""));
		claimhelper.setDamageDescription(PreferenceConnector.readString(getApplicationContext(), "damagedescription", ""));
		claimhelper.setScreenDetails("RightRearCornerActivity");
		claimhelper.setStringClassName("RightRearCornerActivity");
		db.AddClaimNumber(claimhelper);
	}
}
