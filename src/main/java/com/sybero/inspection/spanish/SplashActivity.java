package com.sybero.inspection.spanish;

import android.content.Intent;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.calribex.baseapi.BaseActivity;
import com.calribex.vinspectionapplication.AlertDialogListner;
import com.calribex.vinspectionapplication.GPSTracker;

import io.fabric.sdk.android.Fabric;

/**
 * Entry screen. It moves on to MainActivity after a 3 second pause, but only when the GPS tracker
 * reports that location is available.
 */
public class SplashActivity extends BaseActivity implements AlertDialogListner {

    Thread splashTread = null;
    GPSTracker gps;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        gps = new GPSTracker(SplashActivity.this);
        initwidget();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once the timer runs, any pause ends this screen, so returning to the app never lands back
        // on the splash. With location off it stays, for the return from the location settings.
        if (splashTread != null)
            finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back on this screen with no timer: location is checked again.
        gps = new GPSTracker(SplashActivity.this);
        initwidget();
    }

    private void initwidget() {
        // With location off, only the settings alert is shown and no timer starts, so the app
        // stays on this screen until location is on when it comes back.
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        } else {
            // Show the splash for a few seconds, then move on to the main screen
            splashTread = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // A pause during the delay has finished this screen: nothing is opened.
                        if (!isFinishing()) {
                            startActivity(new Intent(SplashActivity.this,
                                    MainActivity.class));
                            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                            finish();
                        }
                    }
                }
            };
            splashTread.start();
        }

    }

    @Override
    public void onAlertDialogOkButtonPresssed() {

    }

    @Override
    public void onPositiveButtonPressed() {

    }

    @Override
    public void onNegativeButtonPresssed() {

    }


}
