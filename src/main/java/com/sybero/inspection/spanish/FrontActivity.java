/*
 * Drives the step where the user photographs the front of the vehicle, saved as Front.jpg in the
 * folder from Const.getDirectory. On creation and on each configuration change, the screen sets
 * its Spanish texts and placeholder and makes sure the folder exists. When the photo is already on
 * disk it is previewed and Next is enabled. A tap on the image starts the camera only if
 * GPSTracker reports that a location can be obtained; otherwise the tracker's settings alert is
 * shown. The bitmap in Const.photo goes to mark with this file name. Next leads to
 * RightFrontCornerActivity once the file exists, and Back returns to ReminderActivity.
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

public class FrontActivity extends BaseSinglePhotoActivity implements ButtonListner,
		PhotoCaptureListner {
	/**
	 * Photo folder, set in onCreate and read again when Next is pressed.
	 */
	File dir;
	/**
	 * Camera output Uri, renewed on each tap of the image.
	 */
	public Uri imUri;
	/** The photo's file name inside dir. */
	private String fileName = "Front.jpg";

	
	
	
	/**
	 * Restores the screen state after a configuration change the same way onCreate does, but
	 * without writing to the database.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		textviewTitle.setText("Vehículo-Front");
		textviewSubTitle.setText("Tome una fotografía de la parte delantera del vehículo. Só que todo el vehículo esté en visible en la foto.");
		imageviewphoto.setImageResource(R.drawable.front);
		 dir = Const.getDirectory(this);
		 if(!dir.exists())
				dir.mkdirs();
		 // Disabled first, so only an existing photo file enables Next again.
		 btnNext.setEnabled(false);
			
			File f= new File(dir, fileName);
			if (f.exists()) {
				btnNext.setEnabled(true);
				textovercamera1.setVisibility(View.GONE);
				try {
					imageviewphoto.setImageBitmap(null);
					
			// On Lollipop and later the preview goes through FileProvider with the authority
			// package name plus ".provider"; earlier versions use a plain file Uri.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

                   imageUri= FileProvider.getUriForFile(getApplicationContext(),
                           getApplicationContext().getPackageName() + ".provider", f);
				}else{
					 imageUri= Uri.fromFile(f);
				}
				// Exceptions, such as FileProvider rejecting a path outside its configured roots,
				// are ignored; the preview stays blank while Next remains enabled.
				imageviewphoto.setImageURI(imageUri);
				}
				catch (Exception ex) {
					
				}
			}
	}
	

	/******************************************************************
	 * Method -: onCreate
	 *
	 * Use -: Sets up the screen and stores the claim in the database.
	 * Argument -: Bundle savedInstanceState
	 * Return  -: nothing
	 *
	 *******************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		textviewTitle.setText("Vehículo-Front");
		textviewSubTitle.setText("Tome una fotografía de la parte delantera del vehículo. Só que todo el vehículo esté en visible en la foto.");
		imageviewphoto.setImageResource(R.drawable.front);
		dir = Const.getDirectory(this);
		if(!dir.exists())
				dir.mkdirs();
		btnNext.setEnabled(false);
			
			File f= new File(dir, fileName);
			if (f.exists()) {
				btnNext.setEnabled(true);
				textovercamera1.setVisibility(View.GONE);
				try {
					imageviewphoto.setImageBitmap(null);
					// onCreate here uses the same version split as onConfigurationChanged, so both
					// paths preview the photo through the same kind of Uri.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

                   imageUri= FileProvider.getUriForFile(getApplicationContext(),
                           getApplicationContext().getPackageName() + ".provider", f);
				}else{
					 imageUri= Uri.fromFile(f);
				}
				imageviewphoto.setImageURI(imageUri);
				}
				catch (Exception ex) {
				}
			}
		
		// Runs on every creation, so reopening or recreating the screen rewrites the claim record.
		AddClaimNumberToDatabase();
	}
	
	/******************************************************************
	 * Method -: Nextbuttonpressed
	 *
	 * Use -: Next button pressed.
	 * Argument -: no argument
	 * Return  -: nothing
	 *
	 *******************************************************************/
	@Override
	public void onNextbuttonPressed() {
		
		File f= new File(dir, fileName);
	
		// Tests the file itself rather than the button, so Next is refused with a Spanish alert
		// whenever the photo is absent.
		if (f.exists()) {
			
			Intent startintent=new Intent(this, RightFrontCornerActivity.class);
			startActivity(startintent);
			// finish removes this screen from the back stack before the slide-left transition is
			// applied.
			finish();
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		}
		
		else
			Util.showAlertDialog(this, getString(R.string.app_name), "Por favor tome la fotografía antes de seguir adelante");
	}
	
	/******************************************************************
	 * Method -: Helppresd
	 *
	 * Use -: Help button pressed.
	 * Argument -: no argument
	 * Return  -: nothing
	 *
	 *******************************************************************/
	@Override
	public void onHelpButtonPressed() {
		
		startActivity(new Intent(this, Help.class));
	}
	/******************************************************************
	 * Method -: Backpresed
	 *
	 * Use -: Backpresed.
	 * Argument -: no argument
	 * Return  -: nothing
	 *
	 *******************************************************************/
	@Override
	public void onBackButtonPressed() {
		// Back starts ReminderActivity explicitly rather than popping the stack, then finishes
		// with the slide-right animation.
		startActivity(new Intent(this, ReminderActivity.class));
		 finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}
	@Override
	public void onAddNewItemPressed() {		
	}
	
	/******************************************************************
	 * Method -:Imageviewclick
	 *
	 * Use -: Imagepressed method.
	 * Argument -: no argument
	 * Return  -: nothing
	 *
	 *******************************************************************/
	@Override
	public void onImageViewClick() {

       // A new GPSTracker is assigned to the inherited gps field on each tap; when no location is
       // available, the camera never starts and the user sees only the settings alert.
       gps = new GPSTracker(FrontActivity.this);
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();

        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imUri = Const.getOutputMediaFileUri(Const.MEDIA_TYPE_IMAGE, this);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imUri);
            // The camera result returns under the CAMERA_REQUEST code, with the photo written to
            // imUri.
            startActivityForResult(intent, CAMERA_REQUEST);
        }
		
	}
	@Override
	public void onPhotCaptured(WeakReference<Bitmap> photocaptured) {
		
		// The photocaptured argument is unused; the bitmap is taken from Const.photo and paired
		// with this screen's file name.
		mark(Const.photo.get(), fileName);
	}
	/**
	 * Calls DeleteRecords with the stored claim number, then adds a fresh record built from
	 * preferences and tagged with this activity's name; absent preference keys read as empty
	 * strings.
	 */
	private void AddClaimNumberToDatabase() {

		db = new DatabaseHandler(FrontActivity.this);

		db.DeleteRecords(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));

		ClaimHelper claimhelper = new ClaimHelper();

		claimhelper.setClaimNumber(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
		claimhelper.setRecordid(PreferenceConnector.readString(getApplicationContext(), "RecordID", ""));
		claimhelper.setVinEntry(PreferenceConnector.readString(getApplicationContext(), "VinEntry", ""));
		claimhelper.setCustomerLastname(PreferenceConnector.readString(getApplicationContext(), "CustomerLastName", ""));
		claimhelper.setCustomerLastname(PreferenceConnector.readString(getApplicationContext(), "CustomerLastName", ""));
		claimhelper.setOdodmeteryEntry(PreferenceConnector.readString(getApplicationContext(), "OdometerEntry", ""));
		claimhelper.setDamageDescription(PreferenceConnector.readString(getApplicationContext(), "damagedescription", ""));
		// Both fields hold this activity's name for the stored record.
		claimhelper.setScreenDetails("FrontActivity");
		claimhelper.setStringClassName("FrontActivity");
		db.AddClaimNumber(claimhelper);
	}
}
