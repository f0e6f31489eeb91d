/*
 * Runs the vehicle model photo step. It shows an example picture and instructions, takes a photo
 * with the camera once a location is available, and lets the user continue only when Model.jpg
 * exists in the photo directory. The screen is rebuilt from that file in onCreate and again in
 * onConfigurationChanged. onCreate also writes the current claim to the database under this
 * screen's name. Next leads to DashboardVInActivity and Back to LeftFrontCornerActivity.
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

public class ModelActivity extends BaseSinglePhotoActivity implements ButtonListner,
        PhotoCaptureListner {


    /**
     * Camera output URI, replaced on each camera launch and passed as EXTRA_OUTPUT.
     */
    public Uri imUri;
    /**
     * Directory that holds Model.jpg. Both setup methods assign it and create it if it is missing,
     * and Next looks for the photo there.
     */
    File dir;
    /** The photo's file name inside dir. */
    private String fileName = "Model.jpg";

    /**
     * Restores the texts and example image. If Model.jpg exists, it enables Next, hides the
     * overlay text and shows the photo. On API 21 or later it uses a content URI from
     * FileProvider, and on older versions a file URI; that URI is kept in imageUri.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        textviewTitle.setText("Vehículo-Modelo");
        textviewSubTitle.setText("Tome una fotografía que muestra el modelo del vehículo, que es generalmente en el lado o la parte trasera del vehículo.");
        imageviewphoto.setImageResource(R.drawable.model);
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
                // Clearing first keeps setImageURI from being skipped when the URI matches the
                // last one set.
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
     * Same setup as onConfigurationChanged, except that the saved photo is shown by file URI on
     * every API level. The claim save follows.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textviewTitle.setText("Vehículo-Modelo");
        textviewSubTitle.setText("Tome una fotografía que muestra el modelo del vehículo, que es generalmente en el lado o la parte trasera del vehículo.");
        imageviewphoto.setImageResource(R.drawable.model);
        dir = Const.getDirectory(this);
        if (!dir.exists()) {
            dir.mkdirs();

        }
        // Next stays disabled unless a photo from an earlier visit is already on disk.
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
     * After a capture, hands Const.photo's value and Model.jpg to the inherited mark.
     */
    @Override
    public void onPhotCaptured(WeakReference<Bitmap> bitmapWeakReference) {

        mark(Const.photo.get(), fileName);


    }

    /**
     * The file is checked again here. Without it, a Spanish alert asks for the photo and the
     * screen stays. The slide-left animation is set right after finish, so it covers the switch to
     * DashboardVInActivity.
     */
    public void onNextbuttonPressed() {
        File file = new File(dir, fileName);
        if (file.exists()) {
            Intent intent = new Intent(ModelActivity.this, DashboardVInActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else {

            Util.showAlertDialog(this, getString(R.string.app_name),"Por favor tome la fotografía antes de seguir adelante");        }

    }

    /**
     * Help opens on top without finishing this screen, so returning from it comes back to this
     * step.
     */
    public void onHelpButtonPressed() {

        Intent intent = new Intent(ModelActivity.this, Help.class);
        startActivity(intent);
    }

    /**
     * Returns to LeftFrontCornerActivity with the slide-right animation and finishes this screen.
     */
    public void onBackButtonPressed() {
        Intent intent = new Intent(ModelActivity.this, LeftFrontCornerActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }

    public void onAddNewItemPressed() {

    }


    /**
     * A location must be available before the camera opens; if it is not, the settings alert is
     * shown and nothing else happens. The output URI is stored in imUri before the camera starts
     * under CAMERA_REQUEST.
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
     * Builds a ClaimHelper from saved preferences, reading each missing value as an empty string.
     * It calls DeleteRecords with the claim number, then adds the record with ModelActivity as
     * screen details and class name.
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
        aux.setScreenDetails("ModelActivity");
        aux.setStringClassName("ModelActivity");
        db.AddClaimNumber(aux);
    }

}
