/*
 * Runs the screen where the user records a video of the damage: tapping the picture opens Record
 * for a result, and the video is then looked for as fileName in Const.getDirectory. Whether that
 * file exists sets the screen's state: a thumbnail, a visible play icon and an enabled Next
 * button. That check runs in initwidget (on create and on configuration change), in onResume and
 * in onActivityResult. Next or a left swipe goes on to AdditionalActivity only when the file
 * exists, and back or a right swipe returns to DamageActivity. Each initwidget run also writes the
 * claim to the database from the stored preferences.
 */
package com.sybero.inspection.spanish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calribex.database.ClaimHelper;
import com.calribex.database.DatabaseHandler;
import com.calribex.preferance.PreferenceConnector;
import com.calribex.vinspectionapplication.Util;

import java.io.File;

public class VideooftheDamageActivity extends Activity implements
        View.OnClickListener {
    /**
     * Sent with the Record request and compared in onActivityResult, so only that result refreshes
     * the thumbnail there.
     */
    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
    Button btnHelp, btnNext, btnback;
    ImageView play_btn;
    ImageView imageviewPhoto;
    RelativeLayout relativelayout;
    TextView textviewTitle, textviewSubtitle, video_textovercamera1;
    File dir;
    /**
     * Every check for the recorded video looks for this name in Const.getDirectory; nothing in
     * this class writes the file.
     */
    String fileName = "DamageVideo.mp4";
    DatabaseHandler db;
    @SuppressLint("NewApi")
    MediaMetadataRetriever mediaMetadata = new MediaMetadataRetriever();

    /**
     * Replaces the layout and runs initwidget again, so every view field and listener points at
     * the new views; the claim row is written again as well.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.videodamage);
        initwidget();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videodamage);
        initwidget();
    }

    /**
     * Binds the views, sets the texts and listeners, shows the existing video if there is one,
     * writes the claim row and adds swipe handling. It must run after setContentView, since every
     * lookup reads the current layout.
     */
    private void initwidget() {
        imageviewPhoto = (ImageView) findViewById(R.id.activity_property_imageview_picture);
        play_btn = (ImageView) findViewById(R.id.activity_btn_play);
        btnback = (Button) findViewById(R.id.activity_property_btn_back);
        btnNext = (Button) findViewById(R.id.activity_property_btn_next);
        btnHelp = (Button) findViewById(R.id.activity_property_btn_help);
        relativelayout = (RelativeLayout) findViewById(R.id.activity_edittext_layout_mainview);
        video_textovercamera1 = (TextView) findViewById(R.id.video_textovercamera1);
        textviewTitle = (TextView) findViewById(R.id.activity_property_textview_title);
        textviewSubtitle = (TextView) findViewById(R.id.activity_property_textview_subtitle);
        this.imageviewPhoto.setImageResource(R.drawable.videoofdamage);
        this.textviewTitle.setText("Video del Da\u00f1o");
        this.textviewSubtitle.setText("Utilice esta secci\u00f3n para grabar un segundo v\u00eddeo 10 que muestra el da\u00f1o. Mueva lentamente la c\u00e1mara para mostrar tanto como el da\u00f1o posible.");
        this.btnback.setOnClickListener(this);
        this.btnNext.setOnClickListener(this);
        this.btnHelp.setOnClickListener(this);
        this.imageviewPhoto.setOnClickListener(this);

        File f = new File(Const.getDirectory(VideooftheDamageActivity.this), fileName);
        // Next starts disabled and is enabled only after a thumbnail of an existing file has been
        // set below.
        btnNext.setEnabled(false);
        if (f.exists()) {
            video_textovercamera1.setVisibility(View.GONE);
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(f.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
            try {
                imageviewPhoto.setImageBitmap(thumb);
                imageviewPhoto.setScaleType(ScaleType.FIT_XY);
                play_btn.setVisibility(View.VISIBLE);
                btnNext.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        Runtime.getRuntime().gc();
        textviewTitle.setText("Video del Da\u00f1o");
        textviewSubtitle.setText("Utilice esta secci\u00f3n para grabar un segundo v\u00eddeo 10 que muestra el da\u00f1o. Mueva lentamente la c\u00e1mara para mostrar tanto como el da\u00f1o posible.");
        // Runs on each initwidget call, so a configuration change writes the claim row again.
        AddClaimNumberToDatabase();

        // Swipes on the main layout do the same as the buttons: right goes back, left takes the
        // checked Next path.
        relativelayout.setOnTouchListener(new OnSwipeTouchListener(this) {
            public void onSwipeRight() {
                onBackPressed();
            }

            public void onSwipeLeft() {
                onNextButtonPressed();
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (btnback.equals(v)) {
            onBackPressed();
        } else if (btnHelp.equals(v)) {
            onHelpButtonPressed();
        } else if (btnNext.equals(v)) {
            onNextButtonPressed();
        } else if (imageviewPhoto.equals(v)) {
            createvideo();
        }
    }

    /**
     * Checks the file rather than the button state, because a left swipe reaches this method even
     * while Next is disabled.
     */
    private void onNextButtonPressed() {
        File f1 = new File(Const.getDirectory(VideooftheDamageActivity.this), fileName);
        if (f1.exists()) {
            startActivity(new Intent(this, AdditionalActivity.class));
            finish();
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else {
            Util.showAlertDialog(VideooftheDamageActivity.this,
                    getString(R.string.app_name),
                    "Por favor tome el video antes de seguir adelante");
        }
    }

    private void onHelpButtonPressed() {
        startActivity(new Intent(this, Help.class));
    }

    /**
     * Refreshes the thumbnail on every return to the screen. On the return from Record, Android
     * calls onActivityResult before onResume, so the mini thumbnail set here replaces the
     * full-screen one set there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        File f = new File(Const.getDirectory(VideooftheDamageActivity.this), fileName);
        if (f.exists()) {
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(f.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
            try {
                imageviewPhoto.setImageBitmap(thumb);
                imageviewPhoto.setScaleType(ScaleType.FIT_XY);
                play_btn.setVisibility(View.VISIBLE);
                btnNext.setEnabled(true);
                video_textovercamera1.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens DamageActivity explicitly and finishes, so going back never leaves this screen on the
     * stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, DamageActivity.class));
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * The hint text over the camera is hidden before Record opens, since a video is expected on
     * return.
     */
    private void createvideo() {
        video_textovercamera1.setVisibility(View.GONE);
        startActivityForResult(new Intent(VideooftheDamageActivity.this, Record.class), CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);

    }

    /**
     * The result code is not read: only whether the file exists after Record closes decides if the
     * thumbnail and Next are updated.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
            File f = new File(Const.getDirectory(VideooftheDamageActivity.this), fileName);
            if (f.exists()) {
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(f.getAbsolutePath(), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                try {
                    imageviewPhoto.setImageBitmap(thumb);
                    imageviewPhoto.setScaleType(ScaleType.FIT_XY);
                    play_btn.setVisibility(View.VISIBLE);
                    btnNext.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Calls DeleteRecords with the stored claim number, then AddClaimNumber with a ClaimHelper
     * filled from preferences, where any missing key gives "". Both the screen details and the
     * class name are set to this activity's name.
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
        helper.setScreenDetails("VideooftheDamageActivity");
        helper.setStringClassName("VideooftheDamageActivity");
        db.AddClaimNumber(helper);
    }

}
