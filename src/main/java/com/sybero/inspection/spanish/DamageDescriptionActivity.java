/*
 * Screen where the user types the damage description. The text is saved to the damagedescription
 * preference on Back and on Next. Next also requires non-empty text, sets
 * SubmitActivity.SubmitClick and opens SubmitActivity, while Back opens AdditionalActivity.
 * initwidget runs on creation and after every configuration change, rebinding the views and
 * rewriting the claim's database record each time.
 */
package com.sybero.inspection.spanish;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calribex.database.ClaimHelper;
import com.calribex.database.DatabaseHandler;
import com.calribex.mode.EndRequestModel;
import com.calribex.preferance.PreferenceConnector;
import com.calribex.vinspectionapplication.Util;

public class DamageDescriptionActivity extends Activity implements View.OnClickListener{
	Button btnNext,btnBack,btnHelp;
	EditText edittextDescription;
	EndRequestModel endRequestModel;
	TextView textviewTitle,textviewSubtitle;
	/**
	 * Carries the typed text across a configuration change, when the layout is inflated again and
	 * the EditText is replaced.
	 */
	String des;
	RelativeLayout relativelayout;
	DatabaseHandler db;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	    des=edittextDescription.getText().toString();
	    setContentView(R.layout.activity_damagedescription);
	    initwidget();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideKeyboard();
		setContentView(R.layout.activity_damagedescription);
		initwidget();
		endRequestModel=new EndRequestModel();
		// Needed because initwidget ends with setText(des), and des is still null on first
		// creation, which leaves the field empty. This line puts the saved description back.
		edittextDescription.setText(PreferenceConnector.readString(this, "damagedescription", ""));
	}
	private void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) DamageDescriptionActivity.this.
				getSystemService(Activity.INPUT_METHOD_SERVICE);
		View view = DamageDescriptionActivity.this.getCurrentFocus();
		if(view != null) {
			// This runs before setContentView, so when no view has focus nothing is hidden.
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void initwidget() {
		edittextDescription=(EditText) findViewById(R.id.activity_damagedescription_edittext_text);
		// The cursor stays hidden until the field is tapped; onClick then shows it at the end of
		// the text.
		edittextDescription.setCursorVisible(false);
		
		
		relativelayout=(RelativeLayout) findViewById(R.id.activity_edittext_layout_mainview);
		
		edittextDescription.setText(PreferenceConnector.readString(this, "damagedescription", ""));
		btnBack=(Button) findViewById(R.id.activity_damagedescription_btn_back);
		btnNext=(Button) findViewById(R.id.activity_damagedescription_btn_next);
		btnHelp=(Button) findViewById(R.id.activity_damagedescriptio_btn_help);
		// On a configuration change des holds what was typed, so it takes precedence over the
		// stored preference set just above.
		edittextDescription.setText(des);
		btnBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnHelp.setOnClickListener(this);
		edittextDescription.setOnClickListener(this);
		AddClaimNumberToDatabase();
		
		// A right swipe behaves like Back and a left swipe like Next, including saving the text.
		relativelayout.setOnTouchListener(new OnSwipeTouchListener(DamageDescriptionActivity.this) {
			 
			
			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
			
			@Override
			public void onSwipeLeft() {
				onNextButtonPressed();
			}
			
		});
	}
	@Override
	public void onClick(View v) {
	if(btnBack.equals(v))
	{
		onBackPressed();
	}
	else if(btnNext.equals(v))
	{
		onNextButtonPressed();
	}
	else if(btnHelp.equals(v))
	{
		onHelpButtonPressed();
	}
	else if(edittextDescription.equals(v))
	{
		edittextDescription.setSelection(edittextDescription.getText().length());
		edittextDescription.setCursorVisible(true);
	}
	}
	@Override
	public void onBackPressed() {
		// Back does not call super. It saves the text and opens AdditionalActivity explicitly, so
		// this screen is replaced rather than simply closed.
		PreferenceConnector.writeString(this, "damagedescription", edittextDescription.getText().toString());
		endRequestModel.setServiceProviderComments(edittextDescription.getText().toString());
		Intent intent = new Intent(DamageDescriptionActivity.this, AdditionalActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}

	private void onNextButtonPressed() {
		// Only the exact empty string is rejected; text made only of spaces passes.
		if(!edittextDescription.getText().toString().equals(""))
		{
		PreferenceConnector.writeString(this, "damagedescription", edittextDescription.getText().toString());
		endRequestModel.setServiceProviderComments(edittextDescription.getText().toString());
		Intent intent = new Intent(DamageDescriptionActivity.this, SubmitActivity.class);
		// The static flag is set on the class before startActivity, so the value is already
		// present when the new activity is created.
		SubmitActivity.SubmitClick=true;
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		}
		else
		{
			Util.showAlertDialog(this, getString(R.string.app_name),"Por favor, ingrese el texto para la descripción de daños.");
		}
	}

	private void onHelpButtonPressed() {
		startActivity(new Intent(DamageDescriptionActivity.this, Help.class));
	}
	private void AddClaimNumberToDatabase() {
		db=new DatabaseHandler(DamageDescriptionActivity.this);
		// Rebuilds the record the same way as DamageActivity but names this screen. Because it
		// runs from initwidget, a configuration change also rebuilds the record. The description
		// field takes the last saved preference, not unsaved typing.
		db.DeleteRecords(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
		ClaimHelper helper=new ClaimHelper();
		helper.setClaimNumber(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
		helper.setRecordid(PreferenceConnector.readString(getApplicationContext(), "RecordID", ""));
		helper.setVinEntry(PreferenceConnector.readString(getApplicationContext(), "VinEntry", ""));

		helper.setCustomerLastname(PreferenceConnector.readString(getApplicationContext(), "CustomerLastName", ""));
		helper.setOdodmeteryEntry(PreferenceConnector.readString(getApplicationContext(), "OdometerEntry", ""));
		helper.setDamageDescription(PreferenceConnector.readString(getApplicationContext(), "damagedescription", ""));
		helper.setScreenDetails("DamageDescriptionActivity");
		helper.setStringClassName("DamageDescriptionActivity");
		db.AddClaimNumber(helper);
	}
}
