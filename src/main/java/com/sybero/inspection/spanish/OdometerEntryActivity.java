/*
 * Collects the vehicle odometer reading on a single-field screen built by
 * BaseSingleEdittextActivity, then moves the inspection flow forward to DamageActivity or back to
 * OdometerActivity. The typed value is kept in the "OdometerEntry" preference. It is restored on
 * create, saved on pause and saved again when Next accepts it. Creating the screen also writes a
 * claim record through DatabaseHandler that holds the current preference values and names this
 * screen. Next goes ahead only when the entry is non-empty, uses only allowed characters and is no
 * larger than Integer.MAX_VALUE.
 */
package com.sybero.inspection.spanish;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;

import com.calribex.database.ClaimHelper;
import com.calribex.database.DatabaseHandler;
import com.calribex.preferance.PreferenceConnector;
import com.calribex.vinspectionapplication.ButtonListner;
import com.calribex.vinspectionapplication.Util;

public class OdometerEntryActivity extends BaseSingleEdittextActivity implements ButtonListner
{
	/**
	 * Allows only letters, digits, underscore and hyphen, so a space inside the trimmed entry, as
	 * in "12 345", makes the match fail.
	 */
	String claimpattern="[a-zA-Z0-9_-]+";
	
	// The on create.
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState); 
		textviewTitle.setText("Vehículo-cuentakilómetros entrada");
		textviewSubTitle.setText("Escriba el odómetro a continuación.");
		// Restores the draft saved by onPause or by an earlier accepted Next, and falls back to an
		// empty field.
		edittextarea.setText(PreferenceConnector.readString(this, "OdometerEntry",""));
		edittextarea.setInputType(InputType.TYPE_CLASS_NUMBER);
		edittextarea.setHint(R.string.hints);
		InputFilter[] filterArray = new InputFilter[1]; 
		// Caps input at 10 characters, but this bound alone does not keep the value within int
		// range.
		filterArray[0] = new InputFilter.LengthFilter(10); 
		edittextarea.setFilters(filterArray);
		// Runs on every creation, so the stored claim record reflects the preference values as
		// they stand when this screen opens, including the odometer draft just restored.
		AddClaimNumberToDatabase();
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
    	super.onConfigurationChanged(newConfig);
    	textviewTitle.setText("Vehículo-cuentakilómetros entrada");
		textviewSubTitle.setText("Escriba el odómetro a continuación.");
		// Reapplies the field settings but not the text, so what the user typed stays in the field
		// across the change.
		edittextarea.setInputType(InputType.TYPE_CLASS_NUMBER);
		edittextarea.setHint(R.string.hints);
		InputFilter[] filterArray = new InputFilter[1]; 
		filterArray[0] = new InputFilter.LengthFilter(10); 
		edittextarea.setFilters(filterArray);
    }
	
		
	@Override
	protected void onPause()
	{
		super.onPause();
		// Saving on pause keeps a partly typed reading when the user leaves and later returns.
		PreferenceConnector.writeString(this, "OdometerEntry",edittextarea.getText().toString());
	}

	/*
	 * on next button pressed 
	 * @see com.calribex.vinspectionapplication.ButtonListner#onNextbuttonPressed()
	 */
	@Override
	public void onNextbuttonPressed() 
	{
		// The checks run in order and stop at the first alert; emptiness is tested on the
		// untrimmed text.
		if(edittextarea.getText().toString().equals(""))
		{
			Util.showAlertDialog(this, getString(R.string.app_name), "Por favor, ingrese la entrada del odómetro.");
		}
		else if(edittextarea.getText().toString().trim().matches(claimpattern) == false)
		{
			Util.showAlertDialog(this, getString(R.string.app_name), "Por favor, elimine la entrada del odómetro espacio.");
		}
		// Parsed only once the empty and character checks have passed. A double is used because a
		// 10-digit entry can exceed the int range.
		else if(Double.parseDouble(edittextarea.getText().toString())>Integer.MAX_VALUE)
		{
			// For example, 3000000000 exceeds 2147483647 and is rejected, while 2147483647 itself
			// passes.
			Util.showAlertDialog(this, getString(R.string.app_name), "Se ha llegado al límite de registro del odómetro. Por favor, indique el número de odómetro válida .");
		}
		else
		{
			// Written before leaving, so the accepted value is stored even though finish()
			// follows.
			PreferenceConnector.writeString(this, "OdometerEntry",edittextarea.getText().toString());
			startActivity(new Intent(this,DamageActivity.class));
			finish();
			// Called after startActivity and finish so the slide-left animation applies to this
			// transition.
			overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		}
	}

	
	@Override
	public void onHelpButtonPressed() 
	{
		// Help opens on top without finishing this screen, so back returns here.
		startActivity(new Intent(this,Help.class));		
	}
	
	
	@Override
	public void onBackButtonPressed()
	{
		// Finishes this screen so it does not stay in the back stack behind OdometerActivity.
		startActivity(new Intent(this,OdometerActivity.class));
		finish();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);		
	}

	/**
	 * Required by ButtonListner; this screen takes no action for it.
	 */
	@Override
	public void onImageViewClick() 
	{
	}

	@Override
	public void onAddNewItemPressed() 
	{
	}
	//AddClaimNumberToDatabase
	private void AddClaimNumberToDatabase() 
	{
		// db is inherited from the base class. DeleteRecords runs with the stored claim number
		// before AddClaimNumber inserts the new helper, and each preference read falls back to ""
		// when its key is absent.
		db = new DatabaseHandler(this);
		db.DeleteRecords(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
		ClaimHelper claimhelper=new ClaimHelper();
		claimhelper.setClaimNumber(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
		claimhelper.setRecordid(PreferenceConnector.readString(getApplicationContext(), "RecordID", ""));
		claimhelper.setVinEntry(PreferenceConnector.readString(getApplicationContext(), "VinEntry", ""));
		claimhelper.setCustomerLastname(PreferenceConnector.readString(getApplicationContext(), "CustomerLastName", ""));
		claimhelper.setOdodmeteryEntry(PreferenceConnector.readString(getApplicationContext(), "OdometerEntry", ""));
		claimhelper.setDamageDescription(PreferenceConnector.readString(getApplicationContext(), "damagedescription", ""));
		// Both names are set to this screen's name, so the record identifies OdometerEntryActivity
		// as the current step.
		claimhelper.setScreenDetails("OdometerEntryActivity");
		claimhelper.setStringClassName("OdometerEntryActivity");
		db.AddClaimNumber(claimhelper);
	}
}
