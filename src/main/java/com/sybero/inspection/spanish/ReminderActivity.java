/*
 * Shows a reminder step in the claim flow that leads back to Profile or on to FrontActivity, by
 * button or by swipe. It also stores a database row marking this screen for the current claim.
 * initwidget does all view binding and the database write. It runs at creation and again on every
 * configuration change, because onConfigurationChanged inflates the layout afresh.
 */
package com.sybero.inspection.spanish;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.calribex.database.ClaimHelper;
import com.calribex.database.DatabaseHandler;
import com.calribex.preferance.PreferenceConnector;

public class ReminderActivity extends Activity implements View.OnClickListener {

	Button btnBack, btnNext;
	RelativeLayout relativelayout;
	ScrollView scrollview;
	DatabaseHandler db;

	/**
	 * The new layout has new views, so the listeners must be bound again; this also repeats the
	 * delete-and-add database write.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.activity_reminder);
		initwidget();		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reminder);
		initwidget();
	}

	private void initwidget() {
		db = new DatabaseHandler(this);
		btnBack = (Button) findViewById(R.id.activity_reminder_btn_back);
		btnNext = (Button) findViewById(R.id.activity_reminder_btn_next);
		relativelayout = (RelativeLayout) findViewById(R.id.activity_edittext_layout_mainview);
		scrollview = (ScrollView) findViewById(R.id.activity_edittext_layout_mainview1);
		btnBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		AddClaimNumberToDatabase();
		// Swipe right acts like Back and swipe left like Next. Both the layout and the scroll view
		// get the listener, so a swipe works wherever it lands.
		relativelayout.setOnTouchListener(new OnSwipeTouchListener(this) {
			public void onSwipeRight() {
				ReminderActivity.this.onBackPressed();
			}
			public void onSwipeLeft() {
				ReminderActivity.this.onNextButtonPressed();

			}
		});

		scrollview.setOnTouchListener(new OnSwipeTouchListener(this) {
			public void onSwipeRight() {
				ReminderActivity.this.onBackPressed();
			}
			public void onSwipeLeft() {
				ReminderActivity.this.onNextButtonPressed();

			}
		});

	}

	@Override
	public void onClick(View v) {
		if (btnBack.equals(v)) {
			onBackPressed();
		} else if (btnNext.equals(v)) {
			onNextButtonPressed();
		}

	}
	/**
	 * super is not called. System back, the Back button and a right swipe all start Profile
	 * explicitly and finish this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(ReminderActivity.this,  Profile.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}

	private void onNextButtonPressed() {
		startActivity(new Intent(ReminderActivity.this, FrontActivity.class));
		finish();
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	}

	/**
	 * Deletes the rows for the claim number in preferences, then adds one row tagged "Reminder",
	 * so the claim keeps a single entry naming this screen. Any preference that is absent is read
	 * as an empty string.
	 */
	private void AddClaimNumberToDatabase() {

		db.DeleteRecords(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
		ClaimHelper claimhelper=new ClaimHelper();
		claimhelper.setClaimNumber(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
		claimhelper.setRecordid(PreferenceConnector.readString(getApplicationContext(), "RecordID", ""));
		claimhelper.setVinEntry(PreferenceConnector.readString(getApplicationContext(), "VinEntry", ""));
		claimhelper.setCustomerLastname(PreferenceConnector.readString(getApplicationContext(), "CustomerLastName", ""));
		claimhelper.setOdodmeteryEntry(PreferenceConnector.readString(getApplicationContext(), "OdometerEntry", ""));
		claimhelper.setDamageDescription(PreferenceConnector.readString(getApplicationContext(), "damagedescription", ""));
		claimhelper.setScreenDetails("Reminder");
		claimhelper.setStringClassName("Reminder");
		db.AddClaimNumber(claimhelper);
	}

}
