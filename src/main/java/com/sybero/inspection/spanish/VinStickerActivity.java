/*
 * Runs the screen where the user photographs the VIN sticker, kept as fileName in the directory
 * from Const.getDirectory. The directory is created when missing, and if the photo already exists
 * it is shown and Next is enabled. A tap on the picture opens the camera only when GPSTracker
 * reports location is available; otherwise the location settings alert is shown. onPhotCaptured
 * hands Const.photo and fileName to mark. Next goes on to VinEntryActivity only while the photo
 * file exists, and back goes to DashboardVInActivity.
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

public class VinStickerActivity extends BaseSinglePhotoActivity implements ButtonListner,
        PhotoCaptureListner {

    /**
     * Set in onCreate and onConfigurationChanged; onNextbuttonPressed builds its file check on it.
     */
    File dir;
    /**
     * The output URI given to the camera in onImageViewClick, taken from
     * Const.getOutputMediaFileUri.
     */
    public Uri imUri;
    /** The photo's file name inside dir. */
    private String fileName = "VINSticker.jpg";

    /**
     * Repeats the setup of onCreate without writing the claim row. The existing photo is shown
     * through imageUri: from Android 5.0 on, a FileProvider URI with authority package name plus
     * ".provider"; before that, a file URI.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.textviewTitle.setText("Vehículo-VIN Etiqueta");
        this.textviewSubTitle.setText("Tome una foto clara de la etiqueta VIN. Algunos números VIN se pueden encontrar en el interior del vehículo o en la jamba de la puerta.");
        this.imageviewphoto.setImageResource(R.drawable.vinnumber);
        dir = Const.getDirectory(VinStickerActivity.this);
        // Creates the directory and any missing parents, so the later file checks look in a
        // directory that exists.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Next stays disabled unless the photo file is found below.
        btnNext.setEnabled(false);
        File f = new File(dir, fileName);

        if (f.exists()) {
            this.btnNext.setEnabled(true);
            textovercamera1.setVisibility(View.GONE);
            try {
                // Clearing first makes setImageURI load the file even when the view already shows
                // the same URI, so a new photo replaces the old one.
                imageviewphoto.setImageBitmap(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext()
                            .getPackageName() + ".provider", f);
                else
                    imageUri = Uri.fromFile(f);
                imageviewphoto.setImageURI(imageUri);
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.textviewTitle.setText("Vehículo-VIN Etiqueta");
        this.textviewSubTitle.setText("Tome una foto clara de la etiqueta VIN. Algunos números VIN se pueden encontrar en el interior del vehículo o en la jamba de la puerta.");
        this.imageviewphoto.setImageResource(R.drawable.vinnumber);
        dir = Const.getDirectory(VinStickerActivity.this);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        btnNext.setEnabled(false);
        File f = new File(dir, fileName);

        if (f.exists()) {
            this.btnNext.setEnabled(true);
            textovercamera1.setVisibility(View.GONE);
            try {
                imageviewphoto.setImageBitmap(null);
                // Unlike the configuration change path, onCreate always shows the photo through a
                // plain file URI.
                imageviewphoto.setImageURI(Uri.fromFile(f));
            } catch (Exception e) {
            }

        }

        // Written once on create, from the preference values stored so far.
        AddClaimNumberToDatabase();

    }

    /**
     * Checks the file itself, so Next only goes on once the photo is on disk.
     */
    @Override
    public void onNextbuttonPressed() {
        File f = new File(dir, fileName);
        if (f.exists()) {
            startActivity(new Intent(VinStickerActivity.this, VinEntryActivity.class));
            finish();
            overridePendingTransition(R.anim.trans_left_in,
                    R.anim.trans_left_out);

        } else {
            Util.showAlertDialog(VinStickerActivity.this,
                    getString(R.string.app_name),
                    "Por favor tome la fotografía antes de seguir adelante");
        }
    }

    @Override
    public void onHelpButtonPressed() {
        startActivity(new Intent(VinStickerActivity.this, Help.class));
    }

    @Override
    public void onBackButtonPressed() {
        startActivity(new Intent(VinStickerActivity.this, DashboardVInActivity.class));
        finish();
        overridePendingTransition(R.anim.trans_right_in,
                R.anim.trans_right_out);

    }

    /**
     * A new GPSTracker is made on each tap, so the current location setting is read every time.
     * The camera is asked to write its full image to imUri, and vin is set to true once the
     * request has been started.
     */
    @Override
    public void onImageViewClick() {
        gps = new GPSTracker(VinStickerActivity.this);
        if (gps.canGetLocation()) {
            Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            imUri = Const.getOutputMediaFileUri(
                    Const.MEDIA_TYPE_IMAGE, this);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    imUri);
            startActivityForResult(cameraIntent, CAMERA_REQUEST);
            this.vin = true;
        } else
            gps.showSettingsAlert();

    }

    /**
     * The photo argument is not used; the bitmap passed to mark comes from Const.photo.
     */
    @Override
    public void onPhotCaptured(WeakReference<Bitmap> photo) {
        mark(Const.photo.get(), fileName);
    }

    /**
     * Writes the claim row from preferences, each missing key giving "", with this activity's name
     * as the screen details and class name.
     */
    private void AddClaimNumberToDatabase() {
        db = new DatabaseHandler(this);
        db.DeleteRecords(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
        ClaimHelper helper = new ClaimHelper();
        helper.setClaimNumber(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
        helper.setRecordid(PreferenceConnector.readString(getApplicationContext(), "RecordID", ""));
        helper.setVinEntry(PreferenceConnector.readString(getApplicationContext(), "VinEntry", ""));
        helper.setOdodmeteryEntry(PreferenceConnector.readString(getApplicationContext(), "OdometerEntry", ""));
        helper.setCustomerLastname(PreferenceConnector.readString(getApplicationContext(), "CustomerLastName", ""));
        helper.setDamageDescription(PreferenceConnector.readString(getApplicationContext(), "damagedescription", ""));
        helper.setScreenDetails("VinStickerActivity");
        helper.setStringClassName("VinStickerActivity");
        db.AddClaimNumber(helper);
    }

    @Override
    public void onAddNewItemPressed() {

    }

}
