/*
 * Collects a claim number and customer last name, checks them, and validates them against the
 * inspection web service before moving on to the profile screen. Input from the Next button, or a
 * left swipe on the scroll view or main layout, is trimmed and checked for blanks and against
 * claimpattern. It is then stored in PreferenceConnector under ClaimNumber and CustomerLastName.
 * onNextButtonPressed then runs UploadDeviceinformation, whose AsyncTask reads those stored values
 * back to build the request URL and POSTs the device details gathered in onCreate. A parsed reply
 * containing RecordID is passed to apiResponse, which stores the customer and vehicle fields,
 * fills Profile's static fields and starts Profile.
 */
package com.sybero.inspection.spanish;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.calribex.baseapi.BaseActivity;
import com.calribex.baseapi.IBaseApiResponse;
import com.calribex.database.DatabaseHandler;
import com.calribex.preferance.PreferenceConnector;
import com.calribex.vinspectionapplication.AppLog;
import com.calribex.vinspectionapplication.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as the click listener for its own three buttons and implements IBaseApiResponse;
 * apiResponse is also called directly from the AsyncTask's onPostExecute with request code 101.
 */
public class ClaimActivity extends BaseActivity implements View.OnClickListener,
        IBaseApiResponse
{
    /**
     * Filled from Build.VERSION.SDK_INT in onCreate and only compared against
     * Build.VERSION_CODES.M to decide whether to ask for permissions.
     */
    int sdkVersion;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    final int MY_PERMISSIONS_REQUEST_LOCATION = 1;
    boolean flag = true;
    Button btnHelp, btnBack, btnNext;
    EditText edittextClaimNumber, edittextLastname;
    LinearLayout linearlayoutHelpview;
    RelativeLayout relativelayout;
    ScrollView scrollview;
    TextView textviewTopText, textviewBottomText;
    /**
     * claim and lname carry the typed text across a configuration change; ClaimUrl holds the query
     * built in onNextButtonPressed for the log, while the AsyncTask builds its own URL separately.
     */
    String ClaimUrl, claim, lname;
    /**
     * Replaced in onPreExecute by the dialog that ProgressDialog.show returns, and dismissed in
     * onPostExecute.
     */
    ProgressDialog pd;
    /**
     * One or more letters, digits, underscores or hyphens across the whole string, because
     * String.matches anchors the pattern at both ends. For example, AB-12_x passes, while AB 12
     * fails on the space and AB.12 fails on the dot.
     */
    String claimpattern = "[a-zA-Z0-9_-]+";
    /**
     * Static, so the values set in onCreate are shared by every instance and read by the
     * background task when it builds the device JSON; connectioType is filled just before each
     * upload.
     */
    static String deviceType, connectioType, devicebrand, Model, manufacturer,
            osVersion, appversion;

    /**
     * Created again on each initiwidget call.
     */
    DatabaseHandler db;

    /**
     * Keeps the typed claim number and last name across the layout swap. The text is copied into
     * claim and lname before setContentView inflates fresh, empty views, and initiwidget writes it
     * back.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        claim = edittextClaimNumber.getText().toString();
        lname = edittextLastname.getText().toString();
        setContentView(R.layout.activity_claim);
        initiwidget();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Device details are captured on each creation and later sent as the POST body in
        // UploadDeviceinformation.
        manufacturer = Build.MANUFACTURER;
        Model = Build.MODEL;
        devicebrand = Build.BRAND;
        osVersion = Build.VERSION.RELEASE;
        deviceType = "Android";

        // If the package lookup fails, appversion keeps any earlier static value, which is null on
        // a first run. JSONObject.put with a null value then leaves the AppVersion key out of the
        // body.
        PackageManager manager = this.getPackageManager();
        PackageInfo info;
        try
        {
            info = manager.getPackageInfo(this.getPackageName(),
                    0);
            appversion = info.versionName;

        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_claim);

        try
        {
            sdkVersion = android.os.Build.VERSION.SDK_INT;
        }
        catch (Exception e)
        {

        }

        // Permissions are requested only when the device runs exactly API level 23; on any other
        // level permissionRequest is not called here.
        if (sdkVersion == Build.VERSION_CODES.M)
        {
            permissionRequest();
        }

        // Must run after setContentView, because it looks up the views of activity_claim.
        initiwidget();
    }

    /**
     * Hides the soft keyboard for whichever view has focus; with no focused view there is no
     * window token, so nothing is done. Used by onBackPressed.
     */
    private void hideKeyboard()
    {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusView = this.getCurrentFocus();
        if (focusView != null)
        {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * This runs from onCreate and again after every configuration change. Each call replaces the
     * views, the listeners and the DatabaseHandler. The ProgressDialog is kept, so a validation
     * that is running still dismisses the dialog it showed.
     */
    private void initiwidget()
    {
        if (pd == null)
            pd = new ProgressDialog(ClaimActivity.this);

        relativelayout = (RelativeLayout) findViewById(R.id.activity_claim_layout_mainview);

        edittextClaimNumber = (EditText) findViewById(R.id.activity_main_edittext_claim);
        edittextLastname = (EditText) findViewById(R.id.activity_main_edittext_lastname);
        // On first creation claim and lname are still null, which a TextView shows as empty text;
        // after a configuration change they hold the text saved in onConfigurationChanged.
        edittextClaimNumber.setText(claim);
        edittextLastname.setText(lname);
        btnHelp = (Button) findViewById(R.id.activity_main_btn_help);
        btnBack = (Button) findViewById(R.id.activity_main_btn_back);
        btnNext = (Button) findViewById(R.id.activity_main_btn_next);
        linearlayoutHelpview = (LinearLayout) findViewById(R.id.actvity_property_bottomview);
        scrollview = (ScrollView) findViewById(R.id.activity_claim_scrollview_instruction);
        textviewTopText = (TextView) findViewById(R.id.activity_main_textview_instruction);
        textviewTopText
                .setText("Para entrar vamos a necesitar el numero de reclamo o contrasena. Debias recibir el numero de reclamo o contrasena en el mensaje de text o el correo electronico que te enviamos. Pulse ayuda si tienes algunas preguntas.");
        textviewBottomText = (TextView) findViewById(R.id.activity_claim_textview_bottomtext);

        btnHelp.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // A left swipe over the instructions acts like Next and a right swipe like Back.
        scrollview.setOnTouchListener(new OnSwipeTouchListener(
                ClaimActivity.this)
        {

            @Override
            public void onSwipeLeft()
            {
                // The same checks as the Next button, except that the both-blank case gets the
                // claim number alert. Trimmed values are stored.
                if (edittextClaimNumber.getText().toString().trim().equals(""))
                {
                    Util.showAlertDialog(ClaimActivity.this,
                            getString(R.string.app_name),
                            "Por favor, Introduzca el n\u00famero de reclamaci\u00f3n.");
                }
                else if (edittextLastname.getText().toString().trim().equals(""))
                {
                    Util.showAlertDialog(ClaimActivity.this,
                            getString(R.string.app_name), "Por favor escriba el apellido.");
                }
                else if (!edittextClaimNumber.getText().toString().trim()
                        .matches(claimpattern))
                {
                    Util.showAlertDialog(
                            ClaimActivity.this,
                            getString(R.string.app_name),
                            "Por favor, elimine el espacio entre el n\u00famero de reclamo o c\u00f3digo de acceso.");
                }
                else
                {
                    PreferenceConnector.writeString(getApplicationContext(),
                            "ClaimNumber",
                            edittextClaimNumber.getText().toString().trim());
                    PreferenceConnector.writeString(getApplicationContext(),
                            "CustomerLastName",
                            edittextLastname.getText().toString().trim());
                    onNextButtonPressed();

                }
            }

            @Override
            public void onSwipeRight()
            {

                onBackPressed();
            }

        });

        // Same swipe handling for the main layout, with the full set of checks that the Next
        // button uses, including the both-blank alert.
        relativelayout.setOnTouchListener(new OnSwipeTouchListener(
                ClaimActivity.this)
        {

            @Override
            public void onSwipeLeft()
            {
                if (edittextClaimNumber.getText().toString().trim().equals("") &&
                        edittextLastname
                                .getText().toString().trim().equals(""))
                {
                    Util.showAlertDialog(ClaimActivity.this,
                            getString(R.string.app_name),
                            getString(R.string.both_blank));
                }
                else if (edittextClaimNumber.getText().toString().trim()
                        .equals(""))
                {
                    Util.showAlertDialog(ClaimActivity.this,
                            getString(R.string.app_name),
                            "Por favor, Introduzca el n\u00famero de reclamaci\u00f3n.");
                }
                else if (edittextLastname.getText().toString().trim().equals(""))
                {
                    Util.showAlertDialog(ClaimActivity.this,
                            getString(R.string.app_name), "Por favor escriba el apellido.");
                }
                else if (!edittextClaimNumber.getText().toString().trim()
                        .matches(claimpattern))
                {
                    Util.showAlertDialog(
                            ClaimActivity.this,
                            getString(R.string.app_name),
                            "Por favor, elimine el espacio entre el n\u00famero de reclamo o c\u00f3digo de acceso.");
                }
                else
                {
                    PreferenceConnector.writeString(getApplicationContext(),
                            "ClaimNumber",
                            edittextClaimNumber.getText().toString().trim());
                    PreferenceConnector.writeString(getApplicationContext(),
                            "CustomerLastName",
                            edittextLastname.getText().toString().trim());

                    onNextButtonPressed();

                }
            }

            @Override
            public void onSwipeRight()
            {

                onBackPressed();
            }

        });

        // Span indexes count the chars of this literal, and the accented letter counts as one. The
        // clickable range 63 to 76, end exclusive, therefore starts where the dialled number
        // begins, and editing the sentence shifts these offsets.
        Spannable wordtoSpan = new SpannableString(
                "Para la pregunta acerca de esta aplicaci\u00f3n, por favor llame al 555.010.0199 apoyo ExampleCo.");

        wordtoSpan.setSpan(new ClickableSpan()
        {

            @Override
            public void onClick(View view)
            {
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission; the user still presses call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:555.010.0199"));
                startActivity(callIntent);

            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // set to false to remove underline
                ds.setARGB(255, 85, 164, 218); // link color
                ds.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }, 63, 76, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textviewBottomText.setText(wordtoSpan);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // number would not react to a tap.
        textviewBottomText.setMovementMethod(LinkMovementMethod.getInstance());

        db = new DatabaseHandler(ClaimActivity.this);
    }

    /**
     * Opens the queued-inspection list sliding in from the left without finishing this screen, so
     * Back from there returns here.
     */
    private void onStartQueuedButtonPressed()
    {
        Intent intent = new Intent(ClaimActivity.this,
                QueueListingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

    }

    // Alert Dialog for pending Claims
    private void ShowAlertDialogForPendingClaims()
    {
        // Cancelable dialog offering to resume an earlier unsubmitted inspection. The positive
        // button only closes the dialog, which leaves the user on this screen, and the negative
        // button opens the queue list.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ClaimActivity.this);
        builder.setMessage("Parece que tienes una inspecci\u00f3n que no se presenta. Quieres continuar e inspecci\u00f3n ya ha arrancado o iniciar uno nuevo?").setCancelable(true).setTitle(
                getString(R.string.app_name)).setIcon(R.drawable.ic_launcher);
        builder.setPositiveButton("Iniciar nueva",
                new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        dialog.dismiss();

                    }
                });

        builder.setNegativeButton("continuar",
                new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        onStartQueuedButtonPressed();

                    }
                });

        builder.create().show();
    }

    /**
     * Dispatches by comparing the clicked view with the three buttons. The buttons are looked up
     * again after every configuration change, so the fields refer to the current layout.
     */
    @Override
    public void onClick(View v)
    {
        if (btnHelp.equals(v))
        {

            onHelpButtonPressed();
        }
        else if (btnBack.equals(v))
        {
            onBackPressed();
        }
        else if (btnNext.equals(v))
        {

            // Checks run in order and stop at the first failure: both blank, claim blank, last
            // name blank, then claimpattern on the trimmed claim. For example, a claim of ' AB12 '
            // with any non-blank last name trims to AB12, passes the pattern and is stored.
            if (edittextClaimNumber.getText().toString().trim()
                    .equals("") && edittextLastname.getText().toString()
                    .trim().equals(""))
            {
                Util.showAlertDialog(ClaimActivity.this,
                        getString(R.string.app_name),
                        getString(R.string.both_blank));
            }
            else if (edittextClaimNumber.getText().toString().trim()
                    .equals(""))
            {
                Util.showAlertDialog(ClaimActivity.this,
                        getString(R.string.app_name),
                        "Por favor, Introduzca el n\u00famero de reclamaci\u00f3n.");
            }

            else if (edittextLastname.getText().toString().trim().equals(""))
            {
                Util.showAlertDialog(ClaimActivity.this,
                        getString(R.string.app_name), "Por favor escriba el apellido.");
            }
            else if (!edittextClaimNumber.getText().toString().trim()
                    .matches(claimpattern))
            {
                Util.showAlertDialog(
                        ClaimActivity.this,
                        getString(R.string.app_name),
                        "Por favor, elimine el espacio entre el n\u00famero de reclamo o c\u00f3digo de acceso.");
            }
            else
            {
                // Both values are saved trimmed before onNextButtonPressed, which reads them back
                // from preferences rather than from the fields.
                PreferenceConnector.writeString(getApplicationContext(),
                        "ClaimNumber",
                        edittextClaimNumber.getText().toString().trim());
                PreferenceConnector.writeString(getApplicationContext(),
                        "CustomerLastName",
                        edittextLastname.getText().toString().trim());

                onNextButtonPressed();

            }

        }
    }

    /**
     * Same behaviour as hideKeyboard, written with an early return; called from
     * onNextButtonPressed before the request starts.
     */
    private void HideKeyboard()
    {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusView = this.getCurrentFocus();
        if (focusView == null)
        {
            return;
        }
        imm.hideSoftInputFromWindow(focusView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Back starts Gettingstartedactivity and finishes this activity rather than returning to
     * whatever is below it in the stack. The keyboard is hidden first, and the right-slide
     * animation is applied after finish.
     */
    @Override
    public void onBackPressed()
    {
        hideKeyboard();
        Intent intent = new Intent(ClaimActivity.this, Gettingstartedactivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Expects ClaimNumber and CustomerLastName to have been stored by the caller. With no network
     * it shows an alert and sends nothing.
     */
    private void onNextButtonPressed()
    {

        if (Util.isNetworkAvailable())
        {

            HideKeyboard();
            try
            {

                // The claim number needs no encoding because claimpattern admits only letters,
                // digits, underscore and hyphen. The last name goes through the single-argument
                // URLEncoder.encode, which uses the platform default charset. If building throws,
                // ClaimUrl keeps its earlier value.
                ClaimUrl = "ServiceRequests?claimnbr="
                        + PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", "") + "&lastname="
                        + URLEncoder.encode(PreferenceConnector.readString(getApplicationContext(), "CustomerLastName", ""))
                        + "&productType="
                        + URLEncoder.encode("Self Inspection", "utf-8")
                        + "&selfInspectionType="
                        + URLEncoder.encode("Express Vehicle Inspection",
                        "utf-8");

            }
            catch (Exception e)
            {

            }
            Log.i("Claim URL : ", ClaimUrl);
            // The request itself is built and sent by UploadDeviceinformation.
            UploadDeviceinformation();

        }
        else
        {
            Util.showAlertDialog(ClaimActivity.this,
                    getString(R.string.app_name),
                    "No connectin Internet est? disponible.");
        }
    }

    private void onHelpButtonPressed()
    {
        Intent i = new Intent(ClaimActivity.this, Help.class);
        startActivity(i);

    }

    /**
     * Parses the reply and, on success, stores it and moves to Profile. requestcode is not
     * examined, so the call from onPostExecute with 101 and any call through IBaseApiResponse take
     * the same path.
     */
    @Override
    @SuppressLint("CommitPrefEdits")
    public void apiResponse(String response, int requestcode)
    {
        AppLog.i("Claim Number Response::", response);
        try
        {
            JSONObject jObj = new JSONObject(response);
            // optString returns an empty string for a missing key, so a reply without CaseNumber
            // takes the error branch.
            if (jObj.optString("CaseNumber").equals(null) ||
                    jObj.optString("CaseNumber").equals(""))
            {
                Util.showAlertDialog(ClaimActivity.this,
                        getString(R.string.app_name), getString(R.string.Error_claim_msg));
            }
            else
            {

                // Only a reply with RecordID counts as a match; otherwise the not-recognised
                // message is shown.
                if (jObj.has("RecordID"))
                {
                    // Clears the VIN, odometer and damage entries left from an earlier inspection
                    // before the new record is stored.
                    PreferenceConnector.writeString(ClaimActivity.this, "VinEntry", "");
                    PreferenceConnector.writeString(ClaimActivity.this,
                            "OdometerEntry", "");
                    PreferenceConnector.writeString(ClaimActivity.this,
                            "damagedescription", "");
                    PreferenceConnector.writeString(ClaimActivity.this,
                            "RecordID", jObj.getString("RecordID"));

                    // getString throws JSONException when a key is missing. The outer catch then
                    // shows the error alert, but the preferences and Profile fields already
                    // written above stay changed and Profile is not started.
                    Profile.firstname = jObj.getString("CustomerFirstName");
                    Profile.lastname = jObj.getString("CustomerLastName");
                    Profile.mobileno = jObj.getString("CustomerMobilePhone");
                    Profile.emailno = jObj.getString("CustomerEmail");
                    Profile.pYear = jObj.getString("PropertyYear");
                    Profile.pModel = jObj.getString("PropertyModel");
                    Profile.pMake = jObj.getString("PropertyMake");

                    PreferenceConnector.writeString(ClaimActivity.this,
                            "CustomerFirstName",
                            jObj.getString("CustomerFirstName"));
                    // Overwrites the last name the user typed with the server's value.
                    PreferenceConnector.writeString(ClaimActivity.this,
                            "CustomerLastName",
                            jObj.getString("CustomerLastName"));
                    PreferenceConnector.writeString(ClaimActivity.this,
                            "CustomerMobilePhone",
                            jObj.getString("CustomerMobilePhone"));
                    PreferenceConnector.writeString(ClaimActivity.this, "CustomerEmail",
                            jObj.getString("CustomerEmail"));
                    PreferenceConnector.writeString(ClaimActivity.this, "PropertyYear",
                            jObj.getString("PropertyYear"));
                    PreferenceConnector.writeString(ClaimActivity.this,
                            "PropertyModel", jObj.getString("PropertyModel"));
                    PreferenceConnector.writeString(ClaimActivity.this, "PropertyMake",
                            jObj.getString("PropertyMake"));

                    // The reply reaches Profile three ways: the static Profile fields, the static
                    // Profile.obj, and the json extra as a string.
                    Intent intent = new Intent(ClaimActivity.this, Profile.class);
                    Profile.obj = jObj;
                    intent.putExtra("json", jObj.toString());
                    startActivity(intent);
                    // finish only marks the activity for closing, so the statements below still
                    // run in this call.
                    finish();
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

                    // Save Record ID
                    SharedPreferences my_prefs = getApplicationContext().getSharedPreferences("EXPRESS INSPECTION", MODE_PRIVATE);
                    // Also stores RecordID as CLAIM_ID in a separate private preferences file
                    // named EXPRESS INSPECTION; apply writes it to disk asynchronously.
                    SharedPreferences.Editor editor = my_prefs.edit();
                    try {
                        editor.putString("CLAIM_ID", jObj.getString("RecordID"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    editor.apply();

                }
                else
                {
                    // Reached when CaseNumber is present but RecordID is not.
                    Util.showAlertDialog(
                            ClaimActivity.this,
                            getString(R.string.app_name),
                            "Esto no parece ser un n\u00famero de reclamo reconocemos. Por favor, compruebe el n\u00famero y vuelva a intentarlo. Llame 555-010-0199 si necesita ayuda.");
                }
            }

        }
        catch (Exception e)
        {
            // Any parsing failure ends here, including a reply that is not JSON or one that lacks
            // a customer or property key.
            Util.showAlertDialog(
                    ClaimActivity.this,
                    getString(R.string.app_name),
                    "Esto no parece ser un n\u00famero de reclamo reconocemos. Por favor, compruebe el n\u00famero y vuelva a intentarlo. Llame 555-010-0199 si necesita ayuda.");
        }

    }

    /**
     * Sends the stored claim number and last name as query parameters and the device details as a
     * JSON POST body off the UI thread, then hands a successful reply to apiResponse. Each call
     * creates and runs a new task.
     */
    private void UploadDeviceinformation()
    {

        AsyncTask<Void, Void, JSONObject> deviceInformationTask = new AsyncTask<Void, Void, JSONObject>()
        {

            URL url;

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                // Indeterminate and not cancelable, so the user cannot dismiss it until
                // onPostExecute closes it.
                pd = ProgressDialog.show(ClaimActivity.this, "", "Validating",
                        true, false);
            }

            @Override
            protected JSONObject doInBackground(Void... params)
            {
                HttpURLConnection httpConnection = null;
                JSONObject jsonObject = null;

                try
                {

                    // The stored values are encoded with the default charset. The fixed product
                    // values are encoded as UTF-8, which turns spaces into plus signs; for
                    // example, Self Inspection becomes Self+Inspection.
                    url = new URL(Const.GlobalUrl + "ServiceRequests/?claimnbr="
                            + URLEncoder.encode(PreferenceConnector.readString(getApplicationContext(),
                            "ClaimNumber", "")) + "&lastname="
                            + URLEncoder.encode(PreferenceConnector.readString(getApplicationContext(),
                            "CustomerLastName", ""))
                            + "&producttype=" + URLEncoder.encode("Self Inspection", "utf-8")
                            + "&selfInspectionType="
                            + URLEncoder.encode("Express Vehicle Inspection", "utf-8"));
                    AppLog.e("URL ::", url + "");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                try
                {

                    // deviceType fills both DeviceType and DeviceOS.
                    JSONObject deviceInformation = new JSONObject();
                    deviceInformation.put("DeviceManufacturer", manufacturer);
                    deviceInformation.put("DeviceOSVersion", osVersion);

                    // The connection class is read at send time rather than in onCreate, so it
                    // reflects the network in use now.
                    connectioType = Const.getNetworkClass(ClaimActivity.this);
                    deviceInformation.put("AppConnection", connectioType);

                    deviceInformation.put("AppVersion", appversion);
                    deviceInformation.put("AppName", "Inspecci\u00f3n R\u00e1pido");
                    deviceInformation.put("DeviceBrand", devicebrand);
                    deviceInformation.put("DeviceType", deviceType);
                    deviceInformation.put("DeviceOS", deviceType);
                    deviceInformation.put("DeviceModel", Model);

                    AppLog.e("PassDeviceInform", deviceInformation.toString() + "");

                    // openConnection does not connect yet. The properties below must be set before
                    // getOutputStream, which opens the connection.
                    httpConnection = (HttpURLConnection) url.openConnection();

                    httpConnection
                            .setRequestProperty("x-os-application-token",
                                    "YOUR_APPLICATION_TOKEN");
                    httpConnection.setRequestProperty("Content-Type",
                            "application/json");

                    // 30000 ms is 30 seconds, for connecting and for each read. A timeout raises
                    // an IOException that is caught below and leaves the result null.
                    httpConnection.setReadTimeout(30000);
                    httpConnection.setConnectTimeout(30000);
                    // setDoOutput(true) is needed for getOutputStream to send the body.
                    httpConnection.setRequestMethod("POST");
                    httpConnection.setDoInput(true);
                    httpConnection.setDoOutput(true);
                    httpConnection.setUseCaches(false);

                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(
                                    httpConnection.getOutputStream(), "UTF-8"));
                    // The writer is closed before getResponseCode, which completes the request and
                    // waits for the status.
                    writer.write(deviceInformation.toString());
                    writer.flush();
                    writer.close();
                    int statusCode = httpConnection.getResponseCode();
                    // Only status 200 is parsed. Any other code, including other 2xx codes, leaves
                    // jsonObject null, and the error alert follows.
                    if (statusCode == 200)
                    {
                        InputStream inputStream = httpConnection
                                .getInputStream();
                        if (inputStream != null)
                        {
                            BufferedReader bufferedReader = new BufferedReader(
                                    new InputStreamReader(inputStream));
                            String line = null;

                            // Only the first line of the body is read, so the whole JSON object
                            // must arrive on a single line.
                            line = bufferedReader.readLine();

                            JSONTokener tokener = new JSONTokener(line);
                            // A body that is a JSON array or any other non-object value throws
                            // JSONException, which is caught below, so the result stays null.
                            jsonObject = new JSONObject(tokener);

                        }
                    }
                    else
                    {
                        // The first line of the error body is read but not passed on; the task
                        // still returns null.
                        InputStream errorStream = httpConnection
                                .getErrorStream();
                        if (errorStream != null)
                        {
                            BufferedReader bufferedReader = new BufferedReader(
                                    new InputStreamReader(errorStream));
                            String line = null;

                            line = bufferedReader.readLine();

                        }
                    }

                }
                catch (JSONException e1)
                {
                    e1.printStackTrace();
                }
                catch (UnsupportedEncodingException e1)
                {
                    e1.printStackTrace();
                }
                catch (IllegalStateException e1)
                {
                    e1.printStackTrace();
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
                finally
                {
                    // Closes the socket and the streams read above.
                    if (httpConnection != null)
                        httpConnection.disconnect();
                }

                // Null unless a 200 reply parsed into a JSON object.
                return jsonObject;
            }

            // Runs on the UI thread, so dismissing the dialog and showing alerts is allowed here.
            @Override
            protected void onPostExecute(JSONObject result)
            {
                try
                {
                    if (pd != null && pd.isShowing())
                    {
                        pd.dismiss();
                    }

                    // RecordID is checked here as well, so apiResponse is reached from this path
                    // only with a reply that has it; code 101 is passed along.
                    if (result != null && result.has("RecordID"))
                        apiResponse(result.toString(), 101);
                    else
                        Util.showAlertDialog(ClaimActivity.this, "Error",
                                "Esto no parece ser un n\u00famero de reclamo reconocemos. Por favor, compruebe el n\u00famero y vuelva a intentarlo. Llame 555-010-0199 si necesita ayuda.");

                }
                catch (Exception e)
                {

                }
            }
        };

        // A second network check; when offline a toast is shown instead of the alert that
        // onNextButtonPressed uses.
        if (Util.isNetworkAvailable())
        {
            deviceInformationTask.execute();
        }
        else
        {
            Toast.makeText(getApplicationContext(),
                    "de servicios de Internet no disponible.", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Timeout callback from IBaseApiResponse; it shows the same not-recognised alert as a failed
     * lookup.
     */
    @Override
    public void requestTimeout(int requestCode)
    {
        Util.showAlertDialog(
                ClaimActivity.this,
                getString(R.string.app_name),
                "Esto no parece ser un n\u00famero de reclamo reconocemos. Por favor, compruebe el n\u00famero y vuelva a intentarlo. Llame 555-010-0199 si necesita ayuda.");
    }

    /**
     * The request code and param are ignored, so every error gives the same message.
     */
    @Override
    public void apiResponseError(int requestcode, int param)
    {
        Util.showAlertDialog(
                ClaimActivity.this,
                getString(R.string.app_name),
                "Esto no parece ser un n\u00famero de reclamo reconocemos. Por favor, compruebe el n\u00famero y vuelva a intentarlo. Llame 555-010-0199 si necesita ayuda.");
    }

    /**
     * Asks for thirteen permissions in one call under request code 1. It asks only if fine
     * location is not yet granted and the system does not call for a rationale; when a rationale
     * is due, nothing is requested.
     */
    protected void permissionRequest()
    {

        // Request permissions when fine location is not granted and no rationale needs to be shown.
        if (ContextCompat.checkSelfPermission(ClaimActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(ClaimActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION))
        {
            ActivityCompat.requestPermissions(ClaimActivity.this,
                    new String[] {
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WAKE_LOCK,
                            Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.INTERNET,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.BIND_TELECOM_CONNECTION_SERVICE
                    },
                    MY_PERMISSIONS_REQUEST_LOCATION
            );
        }
    }

    /**
     * Only request code 1 is matched, and other codes break out with no effect. grantResults is
     * empty when the user cancels the dialog, so the length check guards the index.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case MY_PERMISSIONS_REQUEST_LOCATION:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0)
                {
                    int firstResult = grantResults[0];
                }
                break;
            }
            default:
                break;
        }
    }
}
