/*
 * Runs the left rear corner photo step of the Spanish inspection flow. It shows an example picture
 * and instructions, opens the camera only once a location is available, and enables Next only when
 * LeftRearCorner.jpg exists in the photo directory. onCreate and onConfigurationChanged both
 * rebuild the screen from that file, and onCreate also saves the current claim to the database
 * under this screen's name. Next goes on to LeftFrontCornerActivity and Back returns to
 * RearActivity, and each of them finishes this screen.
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

public class LeftRearCornerActivity extends BaseSinglePhotoActivity implements ButtonListner,
        PhotoCaptureListner {

    /**
     * Output URI from Const.getOutputMediaFileUri. It is replaced each time the camera is launched
     * and is handed to the camera as EXTRA_OUTPUT.
     */
    public Uri imUri;
    /**
     * Photo directory from Const.getDirectory. Both setup methods assign it and create it if it is
     * missing, and onNextbuttonPressed looks for the photo in it.
     */
    File dir;
    /** The photo's file name inside dir. */
    private String fileName = "LeftRearCorner.jpg";

    /**
     * After super handles the change, resets the texts and example image and then shows the saved
     * photo if there is one. On API 21 and up the photo is shown through a FileProvider content
     * URI whose authority is the package name plus ".provider"; below that a file URI is used.
     * Either URI is kept in imageUri.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        textviewTitle.setText("Vehículo-izquierdo trasero Corner");
        textviewSubTitle.setText("Camina hacia la derecha alrededor del vehículo. Tome una foto de la esquina trasera izquierda.");
        imageviewphoto.setImageResource(R.drawable.leftrearcorner);
        dir = Const.getDirectory(this);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Next starts disabled and is enabled only if the photo file already exists, as in
        // onCreate.
        btnNext.setEnabled(false);
        File imgFile = new File(dir, fileName);
        if (imgFile.exists()) {
            btnNext.setEnabled(true);
            textovercamera1.setVisibility(View.GONE);
            try {
                // ImageView skips setImageURI when given the URI it already holds, so clearing the
                // view first makes it load the file again.
                imageviewphoto.setImageBitmap(null);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", imgFile);
                }else{
                    imageUri= Uri.fromFile(imgFile);
                }
                imageviewphoto.setImageURI(imageUri);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Sets up the same screen as onConfigurationChanged, but always shows the saved photo through
     * a plain file URI. It then records the claim, which happens only here and not on
     * configuration changes.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textviewTitle.setText("Vehículo-izquierdo trasero Corner");
        textviewSubTitle.setText("Camina hacia la derecha alrededor del vehículo. Tome una foto de la esquina trasera izquierda.");
        imageviewphoto.setImageResource(R.drawable.leftrearcorner);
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
                imageviewphoto.setImageBitmap(null);
                imageviewphoto.setImageURI(Uri.fromFile(imgFile));
            } catch (Exception e) {

            }
        }

        AddClaimNumberToDatabase();

    }

    /**
     * Called after a capture; hands Const.photo's value and this screen's file name to the
     * inherited mark.
     */
    @Override
    public void onPhotCaptured(WeakReference<Bitmap> bitmapWeakReference) {
        mark(Const.photo.get(), fileName);

    }

    /**
     * Checks the file on disk again instead of relying on the button state. With no photo, a
     * Spanish alert is shown and the screen stays. On success the next screen starts, this one
     * finishes, and the left-slide animation covers the switch.
     */
    public void onNextbuttonPressed() {
        File file = new File(dir, fileName);
        if (file.exists()) {
            Intent intent = new Intent(LeftRearCornerActivity.this, LeftFrontCornerActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else {

            Util.showAlertDialog(this, getString(R.string.app_name), "Por favor tome la fotografía antes de seguir adelante");
        }

    }

    /**
     * Opens Help without finishing, so going back from Help returns to this step.
     */
    public void onHelpButtonPressed() {

        Intent intent = new Intent(LeftRearCornerActivity.this, Help.class);
        startActivity(intent);
    }

    /**
     * Goes back to RearActivity with the right-slide animation, the reverse of Next.
     */
    public void onBackButtonPressed() {
        Intent intent = new Intent(LeftRearCornerActivity.this, RearActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }

    public void onAddNewItemPressed() {

    }

    /**
     * Opens the camera only when GPSTracker reports that a location can be got. Otherwise it shows
     * the location settings alert and returns without taking a photo.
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
     * Saves the current claim from preferences, reading any missing value as an empty string.
     * DeleteRecords is called with the claim number before AddClaimNumber, and the new record
     * stores LeftRearCornerActivity as both screen details and class name.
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
        aux.setScreenDetails("LeftRearCornerActivity");
        aux.setStringClassName("LeftRearCornerActivity");
        db.AddClaimNumber(aux);
    }

}
