/*
 * Shows the additional-photos step of the Spanish inspection flow, on top of the shared
 * multi-photo screen base. On create it rebuilds the photo list from the Additional<i>.jpg files
 * in the app directory, then replaces the claim's database record with one built from saved
 * preferences. Adding a row, moving forward, and capturing a photo all check for files on disk
 * under the same naming scheme. Next leads to the damage-description screen and Back leads to the
 * damage-video screen. The static DamageActivity.damage flag is cleared while this screen is shown
 * and set only when moving forward.
 */
package com.sybero.inspection.spanish;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.calribex.database.ClaimHelper;
import com.calribex.database.DatabaseHandler;
import com.calribex.preferance.PreferenceConnector;
import com.calribex.vinspectionapplication.ButtonListner;
import com.calribex.vinspectionapplication.GPSTracker;
import com.calribex.vinspectionapplication.PhotoCaptureListner;
import com.calribex.vinspectionapplication.Util;

import java.io.File;
import java.lang.ref.WeakReference;

public class AdditionalActivity extends
		BaserMultiplePhotoActivity implements ButtonListner, PhotoCaptureListner {

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The base class handles the change first; this method then re-applies the texts,
		// reattaches the adapter, scrolls to the last row and restores the add-button state from
		// the current list size.
		super.onConfigurationChanged(newConfig);
		FileNameItem = "Additional";
		textviewTitle.setText("Fotos adicionales");
		textviewSubTitle.setText("Puede agregar fotos adicionales que desea incluir a continuación. Si usted no quiere añadir más fotos simplemente pulse Siguiente.");
		listview.setAdapter(adapter);
		listview.setSelection(listview.getCount() - 1);
		btnNext.setBackgroundResource(R.drawable.nextbtn_background);
		DamageActivity.damage = false;
		if (FileList.size() == Const.maxImagesLimit) {
			btnAddNew.setText("Puede añadir un máximo de 10 fotos");
			btnAddNew.setEnabled(false);
		} else {
			btnAddNew.setText("Pulse aquí para añadir otra foto");
			btnAddNew.setEnabled(true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FileNameItem = "Additional";
		textviewTitle.setText("Fotos adicionales");
		textviewSubTitle.setText("Puede agregar fotos adicionales que desea incluir a continuación. Si usted no quiere añadir más fotos simplemente pulse Siguiente.");
		btnNext.setBackgroundResource(R.drawable.nextbtn_background);
		DamageActivity.damage = false;
		// The file scan runs before the database write, so the list and add button are ready
		// whatever the record step does.
		GetFileList();
		AddClaimNumberToDatabase();
	}

	/**
	 * Scans indexes 0 through maxImagesLimit inclusive and keeps the name of each file that
	 * exists. The add-button state is set again after every index, so the final state reflects the
	 * full count. Example: only Additional0.jpg and Additional1.jpg exist, so FileList becomes
	 * those two names with size 2, and the button stays enabled unless the limit is 2.
	 */
	private void GetFileList() {
		FileList.clear();
		for (int i = 0; i <= Const.maxImagesLimit; i++) {
			File file = new File(Const.getDirectory(this), "Additional" + i
					+ ".jpg");
			if (file.exists()) {
				FileList.add(file.getName());
			}
			if (FileList.size() == Const.maxImagesLimit) {
				btnAddNew.setText("Puede añadir un máximo de 10 fotos");
				btnAddNew.setEnabled(false);
			} else {
				btnAddNew.setText("Pulse aquí para añadir otra foto");
				btnAddNew.setEnabled(true);
			}
		}
		// With no files on disk, a placeholder row without an extension is added so the list still
		// shows a row to photograph.
		if (FileList.isEmpty()) {
			FileList.add("Additional1");
		}
		listview.setAdapter(adapter);
		listview.setSelection(listview.getCount() - 1);
	}

	@Override
	public void onNextbuttonPressed() {

		// A single row, including the placeholder, lets the user move on without a file check.
		if (FileList.size() == 1) {
			startActivity(new Intent(this, DamageDescriptionActivity.class));
			DamageActivity.damage = true;
			finish();
			overridePendingTransition(R.anim.trans_left_in,
					R.anim.trans_left_out);
		} else {
			// With n rows, only the last index n-1 is checked; for example, 3 rows check
			// Additional2.jpg.
			File file = new File(Const.getDirectory(this), "Additional"
					+ (FileList.size() - 1) + ".jpg");
			if (file.exists()) {
				startActivity(new Intent(this, DamageDescriptionActivity.class));
				DamageActivity.damage = true;
				finish();
				overridePendingTransition(R.anim.trans_left_in,
						R.anim.trans_left_out);
			} else {
				DamageActivity.damage = false;
				Util.showAlertDialog(
						AdditionalActivity.this,
						getString(R.string.app_name),
						"Por favor tome la fotografía antes de seguir adelante");
			}
		}

	}

	@Override
	public void onHelpButtonPressed() {

		startActivity(new Intent(this, Help.class));
	}

	@Override
	public void onBackButtonPressed() {
		startActivity(new Intent(this, VideooftheDamageActivity.class));
		finish();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

	}

	/* For Add Photo Functionality */
	@Override
	public void onImageViewClick() {
		// A camera intent is sent only when a location is available. The output URI is kept in
		// imUri for the capture result.
		gps = new GPSTracker(AdditionalActivity.this);
		// check if GPS enabled
		if (gps.canGetLocation()) {
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			imUri = Const.getOutputMediaFileUri(
					Const.MEDIA_TYPE_IMAGE,
					AdditionalActivity.this);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imUri);
			startActivityForResult(intent, CAMERA_REQUEST);
		} else {
			// can't get location
			// GPS or Network is not enabled
			// Ask user to enable GPS/network in settings
			gps.showSettingsAlert();
		}

	}

	@Override
	public void onAddNewItemPressed() {
		File directory = Const.getDirectory(this);
		if (!directory.exists()) {
			directory.mkdirs();
		}
		// A new row is added only when the photo for the next index already exists. For example,
		// size 2 checks Additional2.jpg and then adds "Additional2".
		if (FileList.size() < Const.maxImagesLimit) {
			File file = new File(directory, "Additional" + FileList.size()
					+ ".jpg");
			if (file.exists()) {
				FileList.add("Additional" + FileList.size());
				listview.setAdapter(adapter);
				listview.setSelection(listview.getCount() - 1);
			} else {
				Util.showAlertDialog(AdditionalActivity.this,
						getString(R.string.app_name),
						"Por favor, tome la imagen para ir más allá.");
			}
		} else {
			Util.showAlertDialog(AdditionalActivity.this,
					getString(R.string.app_name), "No se pueden añadir más fotos.");
		}
	}

	@Override
	public void onPhotCaptured(WeakReference<Bitmap> newBitmap) {

		// The file is named from position+1. The directory is then rescanned, so the list matches
		// what is on disk.
		mark(Const.photo.get(), "Additional" + (position + 1) + ".jpg");
		GetFileList();
	}
	
	/* For SQL Lite Database */

		private void AddClaimNumberToDatabase() {
		
		// Deletes the records for the saved claim number, then adds one record built from the
		// stored preference values, tagged with this activity's name.
		db = new DatabaseHandler(AdditionalActivity.this);
		db.DeleteRecords(PreferenceConnector.readString(
				getApplicationContext(), "ClaimNumber", ""));
		ClaimHelper claimhelper = new ClaimHelper();
		claimhelper.setClaimNumber(PreferenceConnector.readString(
				getApplicationContext(), "ClaimNumber", ""));
		claimhelper.setRecordid(PreferenceConnector
				.readString(getApplicationContext(),
						"RecordID", ""));

		claimhelper.setVinEntry(PreferenceConnector.readString(
				getApplicationContext(), "VinEntry", ""));
		claimhelper.setCustomerLastname(PreferenceConnector
				.readString(getApplicationContext(),
						"CustomerLastName", ""));
		claimhelper.setOdodmeteryEntry(PreferenceConnector.readString(
				getApplicationContext(), "OdometerEntry", ""));
		claimhelper.setDamageDescription(PreferenceConnector
				.readString(getApplicationContext(),
						"damagedescription", ""));
		claimhelper.setScreenDetails("AdditionalActivity");
		claimhelper.setStringClassName("AdditionalActivity");
		db.AddClaimNumber(claimhelper);

	}

}
