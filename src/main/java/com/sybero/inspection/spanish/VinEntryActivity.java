/*
 * Collects the VIN as typed text on the single-field base screen. The text lives in the "VinEntry"
 * preference: it is read into the field on create, written raw on pause and on back, and written
 * trimmed on a valid Next before OdometerActivity opens. Back returns to VinStickerActivity. The
 * claim row is written once on create.
 */
package com.sybero.inspection.spanish;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.calribex.database.ClaimHelper;
import com.calribex.database.DatabaseHandler;
import com.calribex.preferance.PreferenceConnector;
import com.calribex.vinspectionapplication.ButtonListner;
import com.calribex.vinspectionapplication.Util;

public class VinEntryActivity extends BaseSingleEdittextActivity implements
        ButtonListner {

    /**
     * Only the labels and hint are set again; the typed text is left in the field.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        textviewTitle.setText("Veh\u00edculo-VIN Entrada");
        textviewSubTitle.setText("Escriba el n\u00famero VIN de abajo.");
        edittextarea.setHint(R.string.hint);

        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textviewTitle.setText("Veh\u00edculo-VIN Entrada");
        textviewSubTitle.setText("Escriba el n\u00famero VIN de abajo.");
        // Fills the field with the VIN saved on an earlier visit, or leaves it empty when none is
        // saved.
        edittextarea.setText(PreferenceConnector.readString(VinEntryActivity.this, "VinEntry", ""));
        edittextarea.setHint(R.string.hint);

        // Runs after the field is filled but reads only preferences, so the row holds the VIN
        // saved earlier, not text typed on this visit.
        AddClaimNumberToDatabase();
        
    }

    /**
     * Saves the untrimmed text on each pause, so leaving for Help or the background keeps what was
     * typed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PreferenceConnector.writeString(VinEntryActivity.this, "VinEntry", edittextarea.getText().toString());
    }

    @Override
    public void onNextbuttonPressed() {
        // The empty check comes before the pattern check so that each case gets its own message.
        // The pattern is tested on the trimmed text, and the trimmed text is what is stored.
        if (edittextarea.getText().toString().equals("")) {
            Util.showAlertDialog(VinEntryActivity.this,
                    getString(R.string.app_name),
                    "Por favor ingrese entrada vin.");

        } else if (!edittextarea.getText().toString().trim().matches(claimpattern)) {
            Util.showAlertDialog(VinEntryActivity.this,
                    getString(R.string.app_name),
                    "Por favor, elimine la entrada vin espacio.");

        } else {
            // The field is set to the trimmed text before it is stored, so both match. The onPause
            // that follows finish then writes the same trimmed text again.
            edittextarea.setText(edittextarea.getText().toString().trim());
            PreferenceConnector.writeString(VinEntryActivity.this, "VinEntry", edittextarea.getText().toString());
            startActivity(new Intent(VinEntryActivity.this, OdometerActivity.class));
            finish();
            overridePendingTransition(R.anim.trans_left_in,
                    R.anim.trans_left_out);

        }

    }

    @Override
    public void onHelpButtonPressed() {
        startActivity(new Intent(VinEntryActivity.this, Help.class));
    }

    /**
     * Saves the text with no checks, so going back keeps an incomplete or invalid entry.
     */
    @Override
    public void onBackButtonPressed() {
        PreferenceConnector.writeString(VinEntryActivity.this, "VinEntry", edittextarea.getText().toString());
        startActivity(new Intent(VinEntryActivity.this, VinStickerActivity.class));
        finish();
        overridePendingTransition(R.anim.trans_right_in,
                R.anim.trans_right_out);
    }

    @Override
    public void onImageViewClick() {
    }

    @Override
    public void onAddNewItemPressed() {

    }

    /**
     * Writes the claim row as the other screens do, with this activity's name as the screen
     * details and class name.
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
        helper.setScreenDetails("VinEntryActivity");
        helper.setStringClassName("VinEntryActivity");
        db.AddClaimNumber(helper);
    }

}
