/*
 * Lists the inspection claims saved in the local database and lets the user resume, delete or
 * clear them. initwidget copies db.getAllClaims() into arryalistClaim, and SettingsAdapter draws
 * one row per claim from that list. A row's resume button stores the claim's fields in
 * preferences, builds ClaimURL and calls CheckClaimNumber. CheckClaimNumber's background GET is
 * parsed, and a reply carrying RecordID goes to apiResponse, which saves the customer details and
 * opens the screen named in the claim through onMoveToLastview. Each delete action asks for
 * confirmation first, reloads the list from the database and goes back to ClaimActivity once the
 * queue is empty.
 */
package com.sybero.inspection.spanish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calribex.baseapi.IBaseApiResponse;
import com.calribex.database.ClaimHelper;
import com.calribex.database.DatabaseHandler;
import com.calribex.preferance.PreferenceConnector;
import com.calribex.vinspectionapplication.AppLog;
import com.calribex.vinspectionapplication.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IBaseApiResponse, but in this class apiResponse is only called directly, from
 * CheckClaimNumber's onPostExecute with type 101. apiResponseError and requestTimeout only show
 * the same unrecognized-claim alert.
 */
public class QueueListingActivity extends Activity implements View.OnClickListener, IBaseApiResponse {
    Button btnBack, btnNext, btnRemoveAll;
    TextView textviewTitle, textviwSubTitle;
    /**
     * Static, so it keeps the claim number chosen last in SetClaimDetails even after this activity
     * finishes.
     */
    static String ClaimID;
    DatabaseHandler db;
    SettingsAdapter claimAdapter;
    /**
     * Mirrors db.getAllClaims() in database order. It is cleared and reloaded after every delete so
     * that adapter positions keep matching database rows.
     */
    ArrayList<ClaimHelper> arryalistClaim = new ArrayList<ClaimHelper>();
    ListView listviewQueueItem;
    /**
     * Relative path and query for the claim lookup. SetClaimDetails builds it and CheckClaimNumber
     * appends it to Const.GlobalUrl.
     */
    String ClaimURL;
    /**
     * Created in initwidget, then replaced by the dialog that ProgressDialog.show returns in
     * onPreExecute.
     */
    ProgressDialog pd;
    /**
     * Index of the row whose resume button was tapped. onMoveToLastview reads it after the lookup
     * succeeds.
     */
    static int position;
    final Context mcontext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quelist);
        initwidget();
    }

    private void initwidget() {
        claimAdapter = new SettingsAdapter(this);
        db = new DatabaseHandler(this);
        pd = new ProgressDialog(this);

        btnBack = (Button) findViewById(R.id.activity_quelist_btn_back);

        textviwSubTitle = (TextView) findViewById(R.id.activity_queulist_subtitle);
        textviewTitle = (TextView) findViewById(R.id.activity_queue_textview_title);
        listviewQueueItem = (ListView) findViewById(R.id.activity_quelist_listview_queitem);
        // A null divider together with a zero height removes the line between rows.
        listviewQueueItem.setDivider(null);
        listviewQueueItem.setDividerHeight(0);
        btnRemoveAll = (Button) findViewById(R.id.activity_queue_btn_removeall);
        btnBack.setOnClickListener(this);
        btnRemoveAll.setOnClickListener(this);

        // Clearing first stops a repeated call from appending the same claims twice.
        arryalistClaim.clear();
        arryalistClaim.addAll(db.getAllClaims());
        // On an empty queue the adapter is never attached, so the list stays blank and only the
        // alert appears.
        if (arryalistClaim.isEmpty()) {
            Util.showAlertDialog(QueueListingActivity.this, "Error", "No hay demanda en cola.");
        } else {
            listviewQueueItem.setAdapter(claimAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back and remove-all buttons use this listener. The row buttons get their own
        // listeners in getView.
        if (btnBack.equals(v)) {
            onBackPressed();
        } else if (btnRemoveAll.equals(v)) {
            // Checks the in-memory list, which reflects the database as it was last loaded, not a
            // fresh query.
            if (!arryalistClaim.isEmpty()) {
                ShowAlertForRemoveAllClaim();
            } else {
                Util.showAlertDialog(QueueListingActivity.this, "Error", "No hay artículo para borrado");
            }
        }
    }

    /**
     * Blocking GET that returns only the first line of the body. A non-200 status, an empty body or
     * an IOException yields "", which callers then fail to parse as JSON.
     */
    public static String GetData(Context context, String strurl) {
        String response = "";
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(strurl).openConnection();
            // Every lookup request sends this application token header with the GET.
            con.setRequestProperty("x-os-application-token", "YOUR_APPLICATION_TOKEN");
            con.setRequestMethod("GET");
            con.setDoInput(true);
            con.connect();
            int statusCode = con.getResponseCode();
            if (statusCode == 200) {
                InputStream it = con.getInputStream();
                BufferedReader rd;
                if (it != null) {
                    rd = new BufferedReader(new InputStreamReader(it));
                    // readLine returns null on an empty stream. Mapping that to "" means Log.e
                    // below and the caller never receive null.
                    response = rd.readLine();
                    if (response == null)
                        response = "";
                }
            }
            Log.e("Response-->", response);
            // Closes the socket and the streams read above.
            con.disconnect();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    private void ShowAlertForRemoveAllClaim() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(QueueListingActivity.this);
        alertDialogBuilder.setTitle(getString(R.string.app_name));
        alertDialogBuilder.setMessage("Esto eliminar estas inspecciones. Seguro que desea continuar?" + " No | " + "Sí");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setIcon(R.drawable.ic_launchers);
        // The button labelled "No" is set as the positive button and only closes the dialog. The
        // deleting choice is the negative button, labelled "Yes".
        alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Deletes every queued claim, then reloads the list so that getCount matches the
                // database before the view is refreshed.
                db.DeleteAllRecord();
                arryalistClaim.clear();
                arryalistClaim.addAll(db.getAllClaims());
                // Setting the adapter again makes the ListView query getCount and draw its rows
                // again from the reloaded list.
                listviewQueueItem.setAdapter(claimAdapter);
                GlobalFunction.DeleteFiles(QueueListingActivity.this);
                // After a full delete the reload is normally empty, so the screen returns to
                // ClaimActivity.
                if (arryalistClaim.size() == 0) {
                    onBackPressed();
                }
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * pos is the adapter position from getView. DoDeleteClaimNumber checks it against a fresh
     * database load before deleting.
     */
    private void ShowAlertDialogForPendingClaims(final int pos) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(QueueListingActivity.this);
        alertDialogBuilder.setMessage("Esto eliminar esta inspección. Seguro que desea continuar?");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setIcon(R.drawable.ic_launchers);
        alertDialogBuilder.setTitle(getString(R.string.app_name));

        alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                DoDeleteClaimNumber(pos);
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Runs the claim lookup off the main thread. A progress dialog appears first, doInBackground
     * fetches and parses the reply, and onPostExecute either forwards a reply containing RecordID
     * to apiResponse or shows an error. Without a network the task never starts and only a toast
     * appears.
     */
    private void CheckClaimNumber() {

        AsyncTask<Void, Void, JSONObject> asyncTask = new AsyncTask<Void, Void, JSONObject>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is indeterminate and not cancelable, so the user cannot tap the list
                // while the lookup runs.
                pd = ProgressDialog.show(QueueListingActivity.this, "", "Validación", true, false);
            }

            @Override
            protected JSONObject doInBackground(Void... params) {

                JSONObject obj = null;

                try {
                    String response = QueueListingActivity.GetData(QueueListingActivity.this, Const.GlobalUrl + ClaimURL);
                    // When this throws, obj stays null and onPostExecute takes the error branch.
                    obj = new JSONObject(response);
                    Log.i("URL ::", Const.GlobalUrl + ClaimURL);
                    Log.i("Response :: -", response);
                } catch (JSONException e1) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    e1.printStackTrace();
                }
                return obj;
            }

            @Override
            protected void onPostExecute(JSONObject obj) {

                // Any exception from dismissing is ignored, so the result is still handled
                // afterwards.
                try {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (Exception er) {
                }

                // A reply is accepted only if it has a RecordID key. apiResponse parses the
                // serialized object again and checks the key a second time.
                if (obj != null && obj.has("RecordID")) {
                    apiResponse(obj.toString(), 101);
                } else {
                    AlertDialog.Builder adb = new AlertDialog.Builder(QueueListingActivity.this);
                    adb.setTitle("Error");
                    adb.setIcon(R.drawable.ic_launchers);
                    adb.setMessage(
                            "Esto no parece ser un número de reclamo reconocemos. Por favor, compruebe el número y vuelva a intentarlo. Llame 555-555-0100 si necesita ayuda.");
                    adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });

                    adb.show();
                }

            }

        };

        if (Util.isNetworkAvailable()) {
            asyncTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "No hay servicio de Internet disponible", Toast.LENGTH_LONG).show();
        }
    }

    // Resumes the claim at the screen it was saved from
    private void onMoveToLastview() {
        // Uses the static position set by the row's resume listener. The stored class name is the
        // screen tag written when the claim was saved, such as "RearActivity" from RearActivity.
        if (arryalistClaim.get(position).getStringClassName().equals("Profile")) {
            startActivity(new Intent(QueueListingActivity.this, Profile.class));
        } else if (arryalistClaim.get(position).getStringClassName().equals("Reminder")) {
            startActivity(new Intent(QueueListingActivity.this, ReminderActivity.class));
        } else if (arryalistClaim.get(position).getStringClassName().equals("AdditionalActivity")) {
            startActivity(new Intent(QueueListingActivity.this, AdditionalActivity.class));
        } else if (arryalistClaim.get(position).getStringClassName().equals("DamageActivity")) {
            startActivity(new Intent(QueueListingActivity.this, DamageActivity.class));
        } else if (arryalistClaim.get(position).getStringClassName().equals("DamageDescriptionActivity")) {
            startActivity(new Intent(QueueListingActivity.this, DamageDescriptionActivity.class));
        } else if (arryalistClaim.get(position).getStringClassName().equals("FrontActivity")) {
            startActivity(new Intent(QueueListingActivity.this, FrontActivity.class));
        } else if (arryalistClaim.get(position).getStringClassName().equals("LeftFrontCornerActivity")) {
            startActivity(new Intent(QueueListingActivity.this, LeftFrontCornerActivity.class));
        } else if (arryalistClaim.get(position).getStringClassName().equals("LeftRearCornerActivity")) {
            startActivity(new Intent(QueueListingActivity.this, LeftRearCornerActivity.class));
        } else if (arryalistClaim.get(position).getStringClassName().equals("ModelActivity")) {
            startActivity(new Intent(QueueListingActivity.this, ModelActivity.class));
        } else if (arryalistClaim.get(position).getStringClassName().equals("OdometerActivity")) {
            startActivity(new Intent(QueueListingActivity.this, OdometerActivity.class));
        } else if (arryalistClaim.get(position).getStringClassName().equals("OdometerEntryActivity")) {
            startActivity(new Intent(QueueListingActivity.this, OdometerEntryActivity.class));
        } else if (arryalistClaim.get(position).getStringClassName().equals("RearActivity")) {
            startActivity(new Intent(QueueListingActivity.this, RearActivity.class));
        } else if (arryalistClaim.get(position).getStringClassName().equals("RightFrontCornerActivity")) {
            startActivity(new Intent(QueueListingActivity.this, RightFrontCornerActivity.class));
        } else if (arryalistClaim.get(position).getStringClassName().equals("RightRearCornerActivity")) {
            startActivity(new Intent(QueueListingActivity.this, RightRearCornerActivity.class));
        } else if (arryalistClaim.get(position).getStringClassName().equals("DashboardVInActivity")) {
            startActivity(new Intent(QueueListingActivity.this, DashboardVInActivity.class));
        } else if (arryalistClaim.get(position).getStringClassName().equals("SubmitActivity")) {
            startActivity(new Intent(QueueListingActivity.this, SubmitActivity.class));
        } else if (arryalistClaim.get(position).getStringClassName().equals("VideooftheDamageActivity")) {
            startActivity(new Intent(QueueListingActivity.this, VideooftheDamageActivity.class));
        } else if (arryalistClaim.get(position).getStringClassName().equals("VinEntryActivity")) {
            startActivity(new Intent(QueueListingActivity.this, VinEntryActivity.class));
        } else if (arryalistClaim.get(position).getStringClassName().equals("VinStickerActivity")) {
            startActivity(new Intent(QueueListingActivity.this, VinStickerActivity.class));
        }
        // Runs whether or not a name matched, so an unknown name closes this screen without
        // opening another one.
        finish();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    /**
     * Always goes to ClaimActivity instead of popping the back stack. Both delete paths call it to
     * leave once the queue is empty.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(QueueListingActivity.this, ClaimActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Copies the claim at pos into shared preferences, builds ClaimURL from the claim number and
     * last name it has just written, then starts the lookup. For example, claim number "AB 12" is
     * encoded as "AB+12", which gives
     * ServiceRequests?claimnbr=AB+12&lastname=...&productType=Self+Inspection&selfInspectionType=Express+Vehicle+Inspection.
     */
    private void SetClaimDetails(int pos) {

        PreferenceConnector.writeString(getApplicationContext(), "ClaimNumber", arryalistClaim.get(pos).getClaimNumber());
        PreferenceConnector.writeString(getApplicationContext(), "RecordID", arryalistClaim.get(pos).getRecordid());
        PreferenceConnector.writeString(getApplicationContext(), "CustomerLastName", arryalistClaim.get(pos).getCustomerLastname());
        PreferenceConnector.writeString(QueueListingActivity.this, "VinEntry", arryalistClaim.get(pos).getVinEntry());
        PreferenceConnector.writeString(QueueListingActivity.this, "OdometerEntry", arryalistClaim.get(pos).getOdodmeteryEntry());
        PreferenceConnector.writeString(QueueListingActivity.this, "damagedescription", arryalistClaim.get(pos).getDamageDescription());
        // Logs the screen tag, which is a different field from the class name that
        // onMoveToLastview switches on.
        Log.i("Screen Details Name :", arryalistClaim.get(pos).getScreenDetails());
        ClaimID = arryalistClaim.get(pos).getClaimNumber();
        try {
            ClaimURL = "ServiceRequests?claimnbr=" + URLEncoder.encode(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""), "utf-8") + "&lastname="
                    + URLEncoder.encode(PreferenceConnector.readString(getApplicationContext(), "CustomerLastName", "")) + "&productType="
                    + URLEncoder.encode("Self Inspection", "utf-8") + "&selfInspectionType=" + URLEncoder.encode("Express Vehicle Inspection", "utf-8");

        } catch (Exception e) {
        }
        // Returns before the reply arrives. The result is delivered later on the main thread,
        // after the caller has set position.
        CheckClaimNumber();
    }

    /**
     * Reloads the list before deleting so that pos indexes the current database order. It then
     * deletes by that row's claim number, reloads again and refreshes the view. Any exception is
     * swallowed, which leaves the list in whatever state it had reached.
     */
    private void DoDeleteClaimNumber(int pos) {
        try {
            arryalistClaim.clear();
            arryalistClaim.addAll(db.getAllClaims());
            // If the database is already empty, nothing is deleted and only the alert shows.
            if (arryalistClaim.isEmpty()) {
                Util.showAlertDialog(QueueListingActivity.this, "Error", "No hay demanda en la cola.");
            } else {
                db.DeleteRecords(arryalistClaim.get(pos).getClaimNumber());
                arryalistClaim.clear();
                arryalistClaim.addAll(db.getAllClaims());
                listviewQueueItem.setAdapter(claimAdapter);
                if (arryalistClaim.size() == 0) {
                    onBackPressed();
                }
            }

            GlobalFunction.DeleteFiles(QueueListingActivity.this);
            // Unless the delete above has already gone back.
            if (arryalistClaim.size() == 0 && !isFinishing()) {
                onBackPressed();
            }

        } catch (Exception e) {
        }

    }

    /**
     * Adapter over the enclosing activity's arryalistClaim that holds no data of its own. Callers
     * refresh it by reloading that list and setting the adapter again.
     */
    public class SettingsAdapter extends BaseAdapter {

        Context mContext;

        public SettingsAdapter(Context mContext) {

            this.mContext = mContext;

        }

        @Override
        public int getCount() {
            return arryalistClaim.size();
        }

        @Override
        public Object getItem(int index) {

            // Returns the position itself, boxed as an Integer, rather than the ClaimHelper.
            return index;

        }

        @Override
        public long getItemId(int index) {

            // Ids are positions, so they shift when rows above them are deleted.
            return index;

        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {

            // Reuses a recycled row when one is given. The view lookups and both listeners are
            // still set on every call, so a recycled row always acts on the current pos.
            View view = convertView;

            if (view == null) {

                view = View.inflate(mContext, R.layout.row_layoutclaim, null);

            }

            ViewHolder holder = new ViewHolder();

            view.setBackgroundColor(Color.WHITE);

            holder.btnwRight = (Button) view.findViewById(R.id.row_layoutclaim_btn_right);
            holder.btnWrong = (Button) view.findViewById(R.id.row_layoutclaim_btn_wrong);
            holder.textviewClaim = (TextView) view.findViewById(R.id.row_layoutclaim_text);
            holder.textviewClaim.setText(arryalistClaim.get(pos).getClaimNumber());

            holder.btnwRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // SetClaimDetails only starts the asynchronous lookup, so position is set here
                    // before onPostExecute reads it through onMoveToLastview.
                    SetClaimDetails(pos);
                    position = pos;
                }
            });

            holder.btnWrong.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Deletion is offered only while a network is available, although the delete
                    // path in this class makes no network call.
                    if (Util.isNetworkAvailable()) {
                        ShowAlertDialogForPendingClaims(pos);
                    } else {
                        Util.showAlertDialog(QueueListingActivity.this, getString(R.string.app_name), "No connectin Internet est? disponible.");
                    }
                }
            });

            return view;

        }

        /**
         * A new instance is made on each getView call. It only groups the views found by id.
         */
        class ViewHolder {
            public Button btnwRight, btnWrong;
            TextView textviewClaim;
        }

    }

    /**
     * Stores the customer fields from the lookup reply in preferences and in the Profile statics,
     * opens the saved screen, then records RecordID as CLAIM_ID in the "EXPRESS INSPECTION"
     * preferences file. getString throws if any listed key is missing. The keys written before
     * that point stay in preferences and the catch shows the unrecognized-claim alert.
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    public void apiResponse(String strResposne, int apiType) {
        AppLog.i("Claim Number Response::", strResposne);
        try {
            JSONObject jsonObject = new JSONObject(strResposne);
            if (jsonObject.has("RecordID")) {
                PreferenceConnector.writeString(QueueListingActivity.this, "RecordID", jsonObject.getString("RecordID"));
                PreferenceConnector.writeString(QueueListingActivity.this, "CustomerFirstName", jsonObject.getString("CustomerFirstName"));
                PreferenceConnector.writeString(QueueListingActivity.this, "CustomerLastName", jsonObject.getString("CustomerLastName"));
                PreferenceConnector.writeString(QueueListingActivity.this, "CustomerMobilePhone", jsonObject.getString("CustomerMobilePhone"));
                PreferenceConnector.writeString(QueueListingActivity.this, "CustomerEmail", jsonObject.getString("CustomerEmail"));
                PreferenceConnector.writeString(QueueListingActivity.this, "PropertyYear", jsonObject.getString("PropertyYear"));
                PreferenceConnector.writeString(QueueListingActivity.this, "PropertyModel", jsonObject.getString("PropertyModel"));
                PreferenceConnector.writeString(QueueListingActivity.this, "PropertyMake", jsonObject.getString("PropertyMake"));
                Profile.obj = jsonObject;
                Profile.firstname = jsonObject.getString("CustomerFirstName");
                Profile.lastname = jsonObject.getString("CustomerLastName");
                Profile.mobileno = jsonObject.getString("CustomerMobilePhone");
                Profile.emailno = jsonObject.getString("CustomerEmail");
                Profile.pYear = jsonObject.getString("PropertyYear");
                Profile.pModel = jsonObject.getString("PropertyModel");
                Profile.pMake = jsonObject.getString("PropertyMake");
                // onMoveToLastview calls finish, but the rest of this method still runs.
                onMoveToLastview();
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                SharedPreferences pref = getApplicationContext().getSharedPreferences("EXPRESS INSPECTION", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                try {
                    editor.putString("CLAIM_ID", jsonObject.getString("RecordID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // apply writes the change in the background instead of blocking the way commit
                // does.
                editor.apply();
            } else {
                Util.showAlertDialog(QueueListingActivity.this, getString(R.string.app_name),
                        "Esto no parece ser un número de reclamo reconocemos." + "Por favor, compruebe el número y vuelva a intentarlo. Llame"
                                + " 555-555-0100 si necesita ayuda.");
            }
        } catch (Exception e) {
            Util.showAlertDialog(QueueListingActivity.this, getString(R.string.app_name),
                    "Esto no parece ser un número de reclamo reconocemos." + "Por favor, compruebe el número y vuelva a intentarlo. Llame"
                            + " 555-555-0100 si necesita ayuda.");
        }
    }

    @Override
    public void apiResponseError(int statusCode, int apitype) {
        // Shows the same alert as an unrecognized claim, whatever the status code.
        Util.showAlertDialog(QueueListingActivity.this, getString(R.string.app_name), "Esto no parece ser un número de reclamo reconocemos."
                + "Por favor, compruebe el número y vuelva a intentarlo. Llame" + " 555-555-0100 si necesita ayuda.");

    }

    @Override
    public void requestTimeout(int apitype) {
        Util.showAlertDialog(QueueListingActivity.this, getString(R.string.app_name), "Esto no parece ser un número de reclamo reconocemos."
                + "Por favor, compruebe el número y vuelva a intentarlo. Llame" + " 555-555-0100 si necesita ayuda.");

    }

}
