/*
 * Shows the rear-of-vehicle photo step of the inspection flow, on top of BaseSinglePhotoActivity's
 * shared layout. The photo is kept as Rear.jpg in Const.getDirectory, and whether that file exists
 * is the only gate. When it exists, Next is enabled, the camera overlay is hidden and
 * onNextbuttonPressed moves on to LeftRearCornerActivity, while Back returns to
 * RightRearCornerActivity. Tapping the image starts the camera with an output URI once location is
 * available, and onPhotCaptured passes the captured bitmap to mark under Rear.jpg. onCreate also
 * saves the current claim in the database again, tagged "RearActivity", which is the name
 * QueueListingActivity uses to reopen this screen.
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

public class RearActivity extends BaseSinglePhotoActivity implements ButtonListner, PhotoCaptureListner {
    /** The photo's file name inside dir. */
    private String fileName = "Rear.jpg";
    public Uri imUri;
    File dir;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        textviewTitle.setText("Vehículo-trasera");
        textviewSubTitle.setText("Camina hacia la derecha alrededor del vehículo. Tome una foto de la parte trasera del vehículo.");
        imageviewphoto.setImageResource(R.drawable.rear);
        dir = Const.getDirectory(RearActivity.this);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        btnNext.setEnabled(false);
        File file = new File(dir, fileName);
        if (file.exists()) {
            btnNext.setEnabled(true);
            textovercamera1.setVisibility(View.GONE);
            try {
                imageviewphoto.setImageBitmap(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // From Lollipop on, the image is loaded through the app's FileProvider, whose
                    // authority is the package name plus ".provider". Older versions use a plain
                    // file URI.
                    imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
                } else {
                    imageUri = Uri.fromFile(file);
                }
                imageviewphoto.setImageURI(imageUri);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textviewTitle.setText("Vehículo-trasera");
        textviewSubTitle.setText("Camina hacia la derecha alrededor del vehículo. Tome una foto de la parte trasera del vehículo.");
        imageviewphoto.setImageResource(R.drawable.rear);
        dir = Const.getDirectory(RearActivity.this);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Next stays disabled until the photo exists. onNextbuttonPressed checks the file again
        // anyway.
        btnNext.setEnabled(false);
        File file = new File(dir, fileName);
        if (file.exists()) {
            btnNext.setEnabled(true);
            textovercamera1.setVisibility(View.GONE);
            try {
                // Clearing first makes the view decode the file again, because setImageURI skips a
                // URI that the view already holds.
                imageviewphoto.setImageBitmap(null);
                imageviewphoto.setImageURI(Uri.fromFile(file));
            } catch (Exception e) {
            }
        }
        AddClaimNumberToDatabase();
    }

    @Override
    public void onPhotCaptured(WeakReference<Bitmap> photo) {
        // Ignores the photo argument and passes the bitmap held in Const.photo, with the fixed
        // file name, to mark.
        mark(Const.photo.get(), fileName);
    }

    @Override
    public void onNextbuttonPressed() {
        File file = new File(dir, fileName);
        if (file.exists()) {
            Intent intent = new Intent(RearActivity.this, LeftRearCornerActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else {
            Util.showAlertDialog(RearActivity.this, getString(R.string.app_name), "Por favor tome la fotografía antes de seguir adelante");
        }
    }

    @Override
    public void onHelpButtonPressed() {
        Intent intent = new Intent(RearActivity.this, Help.class);
        startActivity(intent);

    }

    @Override
    public void onBackButtonPressed() {
        Intent intent = new Intent(RearActivity.this, RightRearCornerActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onImageViewClick() {
        gps = new GPSTracker(RearActivity.this);
        // Without location no capture starts, and the settings alert is shown instead.
        if (gps.canGetLocation()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imUri = Const.getOutputMediaFileUri(Const.MEDIA_TYPE_IMAGE, this);
            // EXTRA_OUTPUT asks the camera app to write the full image to imUri rather than return
            // only a thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imUri);
            // The result comes back to the base's onActivityResult.
            startActivityForResult(intent, CAMERA_REQUEST);
        } else {
            gps.showSettingsAlert();
        }
    }

    @Override
    public void onAddNewItemPressed() {

    }

    /**
     * Calls DeleteRecords with the current claim number, then adds a new row built from
     * preferences, using "" for any missing key. The queued claim therefore carries the latest
     * screen tag.
     */
    private void AddClaimNumberToDatabase() {
        db = new DatabaseHandler(RearActivity.this);
        db.DeleteRecords(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
        ClaimHelper hp = new ClaimHelper();
        hp.setClaimNumber(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
        hp.setRecordid(PreferenceConnector.readString(getApplicationContext(), "RecordID", ""));
        hp.setVinEntry(PreferenceConnector.readString(getApplicationContext(), "VinEntry", ""));
        hp.setCustomerLastname(PreferenceConnector.readString(getApplicationContext(), "CustomerLastName", ""));
        hp.setOdodmeteryEntry(PreferenceConnector.readString(getApplicationContext(), "OdometerEntry", ""));
        hp.setDamageDescription(PreferenceConnector.readString(getApplicationContext(), "damagedescription", ""));
        hp.setScreenDetails("RearActivity");
        // This name must match a branch in QueueListingActivity.onMoveToLastview for the queue to
        // reopen this screen.
        hp.setStringClassName("RearActivity");
        db.AddClaimNumber(hp);
    }

}
