/*
 * Shows the Spanish start screen: an instruction text whose phone number opens the dialer, plus a
 * start button or left swipe that moves to Gettingstartedactivity. On create it loads all saved
 * claims through DatabaseHandler. If any exist, it asks whether to continue, which opens
 * QueueListingActivity, or to start a new inspection, which just closes the dialog. initwidget
 * binds the views and creates the database handler, so it must run before the claims are read.
 * Back sends the user to the home screen and ends the process.
 */
package com.sybero.inspection.spanish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calribex.baseapi.BaseActivity;
import com.calribex.baseapi.IBaseApiResponse;
import com.calribex.database.ClaimHelper;
import com.calribex.database.DatabaseHandler;
import com.calribex.vinspectionapplication.AlertDialogListner;
import com.calribex.vinspectionapplication.ButtonListner;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements AlertDialogListner, View.OnClickListener, IBaseApiResponse {

    /**
     * Created at the end of initwidget and null until that has run.
     */
    DatabaseHandler db;
    /**
     * Claims read from the database in onCreate; the list is cleared before each fill.
     */
    ArrayList<ClaimHelper> arryalistClaim = new ArrayList<ClaimHelper>();
    Button btnStartInspection;
    private ButtonListner InstanceofButtons;

    TextView textvoiewInstruction;
    RelativeLayout relativelayout;

    /**
     * initwidget runs before getAllClaims because db is only created there. The dialog shows only
     * when at least one claim is stored.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hideKeyboard();
        initwidget();
        arryalistClaim.clear();
        arryalistClaim.addAll(db.getAllClaims());
        if (!arryalistClaim.isEmpty()) {
            ShowAlertDialogForPendingClaims();
        }

    }

    /**
     * Reloads the layout and binds the widgets again, so the listeners and spanned text are set on
     * the new views. The pending-claims check does not run again here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_main);
        initwidget();

    }

    /**
     * Hides the soft keyboard only if some view has focus, because hideSoftInputFromWindow needs
     * that view's window token.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        View locView = this.getCurrentFocus();
        if (locView != null) {
            inputMethodManager.hideSoftInputFromWindow(locView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void ShowAlertDialogForPendingClaims() {


        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("Parece que tienes una inspeccion que no se presenta. Quieres continuar con la inspeccion que ya has iniciado o quieres iniciar una nueva?");
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.app_name));
        builder.setIcon(R.drawable.ic_launchers);

        // Iniciar nueva only dismisses the dialog, leaving the user here to start with the button
        // or a swipe. Because the dialog is cancelable, closing it any other way has the same
        // result.
        builder.setPositiveButton("Iniciar nueva", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                dialog.dismiss();
            }
        });
        // Continuar dismisses the dialog before opening the list of queued inspections.
        builder.setNegativeButton("Continuar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onStartQueuedButtonPressed();
            }
        });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Unlike the start button, this does not finish MainActivity, so backing out of the list
     * returns here.
     */
    private void onStartQueuedButtonPressed() {

        Intent intent = new Intent(MainActivity.this, QueueListingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    private void initwidget() {
        btnStartInspection = (Button) findViewById(R.id.activity_main_btn_start);
        btnStartInspection.setOnClickListener(this);

        textvoiewInstruction = (TextView) findViewById(R.id.activity_main_textview_instruction);
        // The clickable span below uses the fixed offsets 195 to 209, which is 14 characters, in
        // this string. Any change to the text before or inside the phone number must move those
        // offsets too.
        String text = "Está aplicación lo gu\u00eda paso a paso atreves del proceso para obtener una inspección fotográfica de su vehículo."
                + " Haciendo el  proceso  mas sencillo y agilizando su regreso al camino.\n\nLlamenos al (555) 555-0100 si usted tiene alguna pregunta o necesita asistencia durante el proceso.";

        Spannable span = new SpannableString(text);

        relativelayout = (RelativeLayout) findViewById(R.id.activity_main_layout_mainview);


        // A left swipe anywhere on the main layout does the same as the start button.
        relativelayout.setOnTouchListener(new OnSwipeTouchListener(this) {
            public void onSwipeLeft() {

                onStartInspectionButtonPressed();
            }
        });

        // Makes the phone number in the text open the dialer
        span.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call itself.
                Intent dial = new Intent(Intent.ACTION_DIAL);
                dial.setData(Uri.parse("tel:" + "555.555.0100"));
                startActivity(dial);
            }

            // After super sets the default link look, draws the number bold, in opaque blue, and
            // without an underline.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // set to false to remove
                // underline
                ds.setARGB(255, 0x55, 0xA4, 0xDA);
                ds.setTypeface(Typeface.DEFAULT_BOLD);

            }
        }, 195, 209, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textvoiewInstruction.setText(span); // Span to a TextView
        // LinkMovementMethod routes taps in the TextView to the ClickableSpan; without it the
        // number would not respond.
        textvoiewInstruction.setMovementMethod(LinkMovementMethod.getInstance());
        db = new DatabaseHandler(this);

    }


    /**
     * Starts the guided inspection and finishes this screen, so Back from there does not return
     * here.
     */
    private void onStartInspectionButtonPressed() {


            Intent intent = new Intent(MainActivity.this, Gettingstartedactivity.class);
            startActivity(intent);
            this.finish();
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    /**
     * Only the start button is handled; any other view passed here is ignored.
     */
    @Override
    public void onClick(View v) {
        if (btnStartInspection.equals(v)) {
            onStartInspectionButtonPressed();
        }
    }


    /**
     * After the default back handling, sends the user to the home screen and then ends the process
     * with System.exit(0).
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        System.exit(0);
    }

    /**
     * This callback and the API and dialog callbacks below have empty bodies, so none of their
     * events changes this screen.
     */
    @Override
    public void apiResponse(String response, int requestcode) {

    }

    @Override
    public void requestTimeout(int requestcode) {

    }

    @Override
    public void apiResponseError(int responseCode, int resuestcode) {

    }

    @Override
    public void onPositiveButtonPressed() {

    }

    @Override
    public void onNegativeButtonPresssed() {

    }


    @Override
    public void onAlertDialogOkButtonPresssed() {

    }

}
