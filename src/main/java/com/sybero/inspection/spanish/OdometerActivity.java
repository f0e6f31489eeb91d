/*
 * Runs the odometer photo step. The user is told to photograph the odometer from the driver's
 * seat, the camera opens only when a location can be obtained, and moving on needs Odometer.jpg in
 * the photo directory. onCreate and onConfigurationChanged both rebuild the screen and show any
 * saved photo. onCreate also stores the current claim under this screen's name. Next goes to
 * OdometerEntryActivity and Back to VinEntryActivity.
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

public class OdometerActivity extends BaseSinglePhotoActivity implements ButtonListner,
        PhotoCaptureListner {

    /**
     * URI the camera writes to, set anew by onImageViewClick on each launch.
     */
    public Uri imUri;
    /**
     * Photo directory, assigned and created if needed in both setup methods, and read by
     * onNextbuttonPressed.
     */
    File dir;
    /** The photo's file name inside dir. */
    private String fileName = "Odometer.jpg";

    /**
     * Rebuilds the texts and example image after the change. When Odometer.jpg exists, it enables
     * Next, hides the overlay text and shows the photo through a FileProvider content URI on API
     * 21 and up, or a file URI below that, storing the URI in imageUri.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        textviewTitle.setText("Vehículo-cuentakilómetros");
        textviewSubTitle.setText("Sentarse en el asiento del conductor y tomar una foto de cerca de la lectura del odómetro.");
        imageviewphoto.setImageResource(R.drawable.odometer);
        dir = Const.getDirectory(this);
        if (!dir.exists()) {
            dir.mkdirs();

        }
        btnNext.setEnabled(false);
        File imgFile = new File(dir, fileName);
        if (imgFile.exists()) {
            btnNext.setEnabled(true);
            textovercamera1.setVisibility(View.GONE);

            try {
                // Clearing the view first means setImageURI loads the file even if the same URI
                // was set before.
                imageviewphoto.setImageBitmap(null);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", imgFile);
                }else{
                    imageUri= Uri.fromFile(imgFile);
                }imageviewphoto.setImageURI(imageUri);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same setup as onConfigurationChanged, with the saved photo shown through a file URI on every
     * version. It then saves the claim.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textviewTitle.setText("Vehículo-cuentakilómetros");
        textviewSubTitle.setText("Sentarse en el asiento del conductor y tomar una foto de cerca de la lectura del odómetro.");
        imageviewphoto.setImageResource(R.drawable.odometer);
        dir = Const.getDirectory(this);
        if (!dir.exists()) {
            dir.mkdirs();

        }
        // Next becomes usable only when a photo already exists from an earlier visit.
        btnNext.setEnabled(false);
        File imgFile = new File(dir, fileName);
        if (imgFile.exists()) {
            btnNext.setEnabled(true);
            textovercamera1.setVisibility(View.GONE);
            try {
                imageviewphoto.setImageBitmap(null);
                imageviewphoto.setImageURI(Uri.fromFile(imgFile));
            } catch (Exception e) {


            }
        }
        // Runs on every creation of this screen, so each return here writes the record again with
        // OdometerActivity as the screen.
        AddClaimNumberToDatabase();

    }


    /**
     * Looks for the file again rather than trusting the button. If it is missing, a Spanish alert
     * asks for the photo; otherwise OdometerEntryActivity starts, this screen finishes and the
     * slide-left animation is applied.
     */
    public void onNextbuttonPressed() {
        File file = new File(dir, fileName);
        if (file.exists()) {
            Intent intent = new Intent(OdometerActivity.this, OdometerEntryActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else {
            Util.showAlertDialog(this, getString(R.string.app_name), "Por favor tome la fotografía antes de seguir adelante");

        }

    }

    /**
     * Help opens without finishing this screen, so Back from Help lands here again.
     */
    public void onHelpButtonPressed() {

        Intent intent = new Intent(OdometerActivity.this, Help.class);
        startActivity(intent);
    }

    /**
     * Returns to VinEntryActivity with the slide-right animation and finishes this screen.
     */
    public void onBackButtonPressed() {

        Intent intent = new Intent(OdometerActivity.this, VinEntryActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }

    /**
     * Without an obtainable location, shows the settings alert and stops before any camera intent
     * is built. Otherwise the camera writes to imUri and reports back under CAMERA_REQUEST.
     */
    @Override
    public void onImageViewClick() {

        gps = new GPSTracker(this);
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imUri = Const.getOutputMediaFileUri(Const.MEDIA_TYPE_IMAGE, this);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imUri);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    /**
     * Passes Const.photo's value and Odometer.jpg to the inherited mark after a capture.
     */
    @Override
    public void onPhotCaptured(WeakReference<Bitmap> bitmapWeakReference) {

        mark(Const.photo.get(), fileName);
    }

    /**
     * Copies the saved claim fields from preferences, using an empty string for any that are
     * missing. DeleteRecords is called with the claim number first, then the record is added with
     * OdometerActivity as screen details and class name.
     */
    private void AddClaimNumberToDatabase() {

        db = new DatabaseHandler(this);
        db.DeleteRecords(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
        ClaimHelper aux = new ClaimHelper();
        aux.setClaimNumber(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
        aux.setRecordid(PreferenceConnector.readString(getApplicationContext(), "RecordID", ""));
        aux.setVinEntry(PreferenceConnector.readString(getApplicationContext(), "VinEntry", ""));
        aux.setCustomerLastname(PreferenceConnector.readString(getApplicationContext(), "CustomerLastName", ""));
        aux.setOdodmeteryEntry(PreferenceConnector.readString(getApplicationContext(), "OdometerEntry", ""));
        aux.setDamageDescription(PreferenceConnector.readString(getApplicationContext(), "damagedescription", ""));
        aux.setScreenDetails("OdometerActivity");
        aux.setStringClassName("OdometerActivity");
        db.AddClaimNumber(aux);
    }

    @Override
    public void onAddNewItemPressed() {

    }


}
