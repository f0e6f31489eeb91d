/*
 * Damage-photo step of the inspection, built on the list, buttons and capture flow of
 * BaserMultiplePhotoActivity. Rows in FileList stand for photos stored as damage<n>.jpg in the
 * claim's cache folder. The camera writes to Const's shared file, and onPhotCaptured passes the
 * bitmap in Const.photo to mark under the row's file name before GetFileList rescans the folder.
 * Next requires the last row's photo and then opens VideooftheDamageActivity, setting the static
 * damage flag; Back opens OdometerEntryActivity.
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

public class DamageActivity extends BaserMultiplePhotoActivity implements ButtonListner,PhotoCaptureListner {
	/**
	 * Static, so other classes can read whether the user last left this screen forward; it becomes
	 * true only after onNextbuttonPressed finds the photo.
	 */
	public static boolean damage=false;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		FileNameItem="damage";
		textviewTitle.setText("daños y perjuicios");
		textviewSubTitle.setText("Tome una foto de vista general que muestra el daño. Luego tomar varias fotos que muestran cada pieza del daño desde diferentes ángulos. Puede añadir hasta 10 fotos en esta pantalla.");
		listview.setAdapter(adapter);
		listview.setSelection(listview.getCount()-1);
		btnNext.setEnabled(false);
		damage=false;
		// The same Const.maxImagesLimit caps GetFileList and onAddNewItemPressed.
		if(FileList.size()==Const.maxImagesLimit){
			btnAddNew.setText("Puede añadir un máximo de 10 fotos");
			btnAddNew.setEnabled(false);
		} else{
			btnAddNew.setText("Pulse aquí para añadir otra foto");
			btnAddNew.setEnabled(true);
		}
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileNameItem="damage";
        textviewTitle.setText("daños y perjuicios");
        textviewSubTitle.setText("Tome una foto de vista general que muestra el daño. Luego tomar varias fotos que muestran cada pieza del daño desde diferentes ángulos. Puede añadir hasta 10 fotos en esta pantalla.");
        btnNext.setEnabled(false);
        damage=false;
        GetFileList();
        AddClaimNumberToDatabase();
    }
	private void GetFileList() {
		FileList.clear();
		// Checks indices 0 through maxImagesLimit inclusive, eleven names, and keeps the found
		// ones in index order. The add button state is reset on every pass, so the user sees the
		// state set after the final check.
		for(int i=0;i<=Const.maxImagesLimit;i++)
		{
			File fi = new File(Const.getDirectory(DamageActivity.this),"damage"+i+".jpg");
			if (fi.exists())
			{
				FileList.add(fi.getName());
			}
			if(FileList.size()==Const.maxImagesLimit){
				btnAddNew.setText("Puede añadir un máximo de 10 fotos");
				btnAddNew.setEnabled(false);
			}
			else
			{
				btnAddNew.setText("Pulse aquí para añadir otra foto");
				btnAddNew.setEnabled(true);
			}
	     }
		// An empty folder still gets one row, the placeholder damage1, so there is always a row to
		// tap for the first photo.
		if(FileList.isEmpty()){
			FileList.add("damage1");
		}
		listview.setAdapter(adapter);
        listview.setSelection(listview.getCount()-1);
	}
	
	@Override
	public void onNextbuttonPressed() {
		// FileList.size() names the photo of the last row, because onPhotCaptured saves row p as
		// damage(p+1).jpg. With two rows the check is for damage2.jpg, the second row's photo.
		File outputFile = new File(Const.getDirectory(DamageActivity.this),"damage"+FileList.size()+".jpg");
		if(outputFile.exists())
		{
			Intent intent = new Intent(DamageActivity.this, VideooftheDamageActivity.class);
			startActivity(intent);
			damage=true;
			finish();
			overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		}
	else
	{
		damage=false;
		Util.showAlertDialog(this, getString(R.string.app_name),Const.compulsoryImageTxt);
	}
	}

	@Override
	public void onHelpButtonPressed() {
		startActivity(new Intent(DamageActivity.this, Help.class));
	}

	@Override
	public void onBackButtonPressed() {
		Intent intent = new Intent(DamageActivity.this, OdometerEntryActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}

	@Override
	public void onImageViewClick() {
		gps = new GPSTracker(DamageActivity.this);

		// check if GPS enabled
        if(gps.canGetLocation()){
        	Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
        	// The camera writes to the shared IMG_Photo.jpg. CAMERA_REQUEST identifies the result.
        	imUri = Const.getOutputMediaFileUri(Const.MEDIA_TYPE_IMAGE,this);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imUri);
            startActivityForResult(takePictureIntent, CAMERA_REQUEST);
        }else{
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }

        
	}

	@Override
	public void onAddNewItemPressed() {
		File photoFolder = Const.getDirectory(DamageActivity.this);
		
		if(photoFolder.exists()){
		}
		else{
			photoFolder.mkdirs();
		}
		
		// A new row is added only when the current last row already has its photo. With one row,
		// damage1.jpg must exist, and the appended name is damage1 because the size is read before
		// the add.
		if(FileList.size()<Const.maxImagesLimit){
        	File photoFile = new File(photoFolder, "damage"+FileList.size()+".jpg");
        	btnNext.setEnabled(true);
			if(photoFile.exists()){
	        	FileList.add("damage"+FileList.size());
	        	listview.setAdapter(adapter);
	            listview.setSelection(listview.getCount()-1);
	        	btnNext.setEnabled(true);
	      	} else{
	      		Util.showAlertDialog(this, getString(R.string.app_name),"Por favor, tome la imagen para ir más allá.");
      		}
        		
    	} else {
    		Util.showAlertDialog(this, getString(R.string.app_name),"No se pueden añadir más fotos.");
    	}
        		
	}
	@Override
	public void onPhotCaptured(WeakReference<Bitmap> photo) {
		// The passed reference is not used; the bitmap comes from the shared Const.photo. position
		// is inherited, and row p is stored as damage(p+1).jpg.
		mark(Const.photo.get(),"damage"+(position+1)+".jpg");
		// Rescanning, rather than editing FileList, keeps the list and the add button in step with
		// the files on disk.
		GetFileList();
	}
	
	private void AddClaimNumberToDatabase() {
		db=new DatabaseHandler(DamageActivity.this);
		// DeleteRecords runs before AddClaimNumber with the same claim number. Every field is read
		// from preferences at this moment, so the new record carries whatever earlier screens last
		// stored and names DamageActivity as the screen.
		db.DeleteRecords(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
		ClaimHelper helper=new ClaimHelper();
		helper.setClaimNumber(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
		helper.setRecordid(PreferenceConnector.readString(getApplicationContext(), "RecordID", ""));
		helper.setVinEntry(PreferenceConnector.readString(getApplicationContext(), "VinEntry", ""));
		helper.setOdodmeteryEntry(PreferenceConnector.readString(getApplicationContext(), "OdometerEntry", ""));
		helper.setCustomerLastname(PreferenceConnector.readString(getApplicationContext(), "CustomerLastName", ""));
		helper.setDamageDescription(PreferenceConnector.readString(getApplicationContext(), "damagedescription", ""));
		helper.setScreenDetails("DamageActivity");
		helper.setStringClassName("DamageActivity");
		db.AddClaimNumber(helper);
	}
	@Override
	protected void onResume() {
			super.onResume();
			// onResume follows onCreate and each return from the camera, so the list is rescanned
			// every time the screen is shown, and twice on the first start.
			GetFileList();
	}
}
