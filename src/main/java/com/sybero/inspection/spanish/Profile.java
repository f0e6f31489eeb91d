/*
 * Shows the customer and vehicle details received as a JSON string in the launching intent, with a
 * tappable phone number that opens the dialer. From here the inspection flow moves on to
 * ReminderActivity or back to ClaimActivity. initwidget binds the views, records a claim entry for
 * this screen through DatabaseHandler, parses the JSON into static fields and fills the labels
 * from them. Buttons and left or right swipes on the layout and scroll view share the same
 * navigation methods. Because the parsed object and values are static, they outlive this activity
 * and are shown again when a later launch carries no JSON.
 */
package com.sybero.inspection.spanish;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calribex.database.ClaimHelper;
import com.calribex.database.DatabaseHandler;
import com.calribex.preferance.PreferenceConnector;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends Activity implements OnClickListener
{
	/**
	 * Being static, it stays set across instances, so a launch without "json" still renders the
	 * last parsed customer.
	 */
	public static JSONObject obj;
	TextView txttitle, welcome,txtcustomerinfo,txtvehicleinfo,txtCustomerName,txtMobileNo,txtEmail,txtYr,txtMake,txtModel,finaltext;
	Button back, next, help;
	public static String firstname,lastname,mobileno,emailno,pYear,pModel,pMake;
	String mText;
	RelativeLayout relativelayout ;
	ScrollView scrollview ;
	   DatabaseHandler db;

		// The on configuration changed.
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	// The layout is inflated again for the new configuration, so every view must be bound again;
	// initwidget also reruns the database write and the JSON parse.
	setContentView(R.layout.activity_profile);
	initwidget();	
	}

	// The on create.
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);

		initwidget();
	}

	private void initwidget() 
	{
		db = new DatabaseHandler(this);
		txttitle = (TextView)findViewById(R.id.txttitle);
		welcome = (TextView)findViewById(R.id.welcome);
		txtCustomerName = (TextView)findViewById(R.id.txtCustomerName);
		txtcustomerinfo = (TextView)findViewById(R.id.customerinfo);
		txtvehicleinfo = (TextView)findViewById(R.id.vehicleinfo);
		txtMobileNo = (TextView)findViewById(R.id.txtMobileNo);
		txtEmail = (TextView)findViewById(R.id.txtEmail);
		txtYr = (TextView)findViewById(R.id.txtYr);
		txtMake = (TextView)findViewById(R.id.txtMake);
		txtModel = (TextView)findViewById(R.id.txtModel);
		finaltext = (TextView)findViewById(R.id.finaltext);
		relativelayout=(RelativeLayout)findViewById(R.id.activity_edittext_layout_mainview1);
		scrollview=(ScrollView)findViewById(R.id.scrollView1);
		
		help = (Button) findViewById(R.id.activity_assignmentdetails_btn_help);
		back = (Button) findViewById(R.id.activity_camerareminder_btn_back);
		next = (Button) findViewById(R.id.activity_camerareminder_btn_next);
		
		help.setOnClickListener(this);
		back.setOnClickListener(this);
		next.setOnClickListener(this);
		// Called before the JSON is parsed, so the claim record is built from preference values,
		// not from the intent's data.
		AddClaimNumberToDatabase();


		mText = "Si alguna de la información es incorrecta, por favor llame Acmeserv para realizar el cambio, 555.010.0199.";
		try 
		{
			// Without a "json" extra nothing is parsed, and the static fields keep their previous
			// values.
			if(getIntent().getStringExtra("json") != null)
			{
				Log.e("Profile", "RESPONSE===>>>"+getIntent().getStringExtra("json"));
				// A missing key reads as "", so no field keeps a value from an earlier customer.
				obj = new JSONObject(getIntent().getStringExtra("json"));
				firstname = obj.optString("CustomerFirstName");
				lastname= obj.optString("CustomerLastName");
				mobileno=obj.optString("CustomerMobilePhone");
				emailno= obj.optString("CustomerEmail");
				pYear = obj.optString("PropertyYear");
				pModel = obj.optString("PropertyModel");
				pMake = obj.optString("PropertyMake");
			}
		} 
		catch (JSONException e) 
		{
			// A parse failure is only logged; obj is not reassigned, so it keeps an earlier result
			// or stays null.
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// When obj is null nothing below runs, and the labels keep their layout text.
		if(obj!= null)

		{
			welcome.setText("bienvenida "+firstname+"!");
			txtCustomerName.setText(firstname + " " + lastname);
			// In org.json, optString returns the text "null" for a JSON null, so that case shows
			// the year label with no value.
			if(pYear.equalsIgnoreCase("null"))
			{
				txtYr.setText("año :  ");
			}
			else
			{
				txtYr.setText("año : "+pYear);
			}

			// The make, model, phone and email lines are set only when their value is non-empty;
			// otherwise the layout's own text remains.
			if(pMake != null && !pMake.equals("")){
				txtMake.setText("hacer : "+pMake);
			}
			if(pModel != null && !pModel.equals("")){
				txtModel.setText("modelo : "+pModel);
			}
			if(mobileno != null && !mobileno.equals(""))
			{
				txtMobileNo.setText("móvil : "+mobileno);
			} 
			if(emailno != null && !emailno.equals("")){
				txtEmail.setText("Correo electrónico : "+emailno);
			} 
		}
		Spannable spannableString = new SpannableString(mText);
		ClickableSpan clickableSpan = new ClickableSpan() 
		{
			@Override
			public void onClick(View textView) 
			{
				// ACTION_DIAL fills in the dialer without placing the call, so no call permission
				// is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:555.010.0199"));
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) 
			{// override updateDrawState
				super.updateDrawState(ds);
				ds.setUnderlineText(false); // set to false to remove underline
				// An alpha of 255 makes the link colour fully opaque.
				ds.setARGB(255, 131, 196, 236);
				ds.setTypeface(Typeface.DEFAULT_BOLD);
			}
		};
		
		// Span covers the phone number at the end of the message
		spannableString.setSpan(clickableSpan, 92, 105, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		finaltext.setText(spannableString);
		// Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
		finaltext.setMovementMethod(LinkMovementMethod.getInstance());

		// A swipe left moves forward and a swipe right goes back, the same as the Next and Back
		// buttons.
		relativelayout.setOnTouchListener(new OnSwipeTouchListener(Profile.this) 
		{
			@Override
			public void onSwipeLeft()
			{
				onNextButtonPressed();
			}
			@Override
			public void onSwipeRight()
			{
				onBackPressed();
			}
		});
		
		// The scroll view gets the same handlers as the outer layout, so a swipe works wherever it
		// starts.
		scrollview.setOnTouchListener(new OnSwipeTouchListener(Profile.this) 
		{
			@Override
			public void onSwipeLeft()
			{
				onNextButtonPressed();
			}
			@Override
			public void onSwipeRight()
			{
				onBackPressed();
			}
		});
		
	}

	// The on back pressed.
	@Override
	public void onBackPressed() 
	{
		// The default handling finishes this activity, and ClaimActivity is then started in its
		// place.
		super.onBackPressed();
		startActivity(new Intent(this, ClaimActivity.class));
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}

	@Override
	public void onClick(View v)
	{
		// Compares the clicked view with each bound button; a view matching none of them is
		// ignored.
		if(help.equals(v))
		{
			onHelpButtonPressed();
		}
		else if(back.equals(v))
		{
			OnBackButtonPressed();
		}
		else if(next.equals(v))
		{
			onNextButtonPressed();
		}
		
	}

	// The on help button pressed.
	private void onHelpButtonPressed()
	{
		startActivity(new Intent(this,Help.class));
		
	}

	// The on back button pressed.
	private void OnBackButtonPressed()
	{
		// Sends the on-screen back button down the same path as the system back key.
		onBackPressed();		
	}

	// The on next button pressed.
	private void onNextButtonPressed()
	{
		// Profile is not finished here, so it stays in the back stack behind ReminderActivity.
		startActivity(new Intent(this, ReminderActivity.class));
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		// Clears the odometer and VIN values in the "EXPRESS INSPECTION" store; commit writes
		// synchronously before returning.
		SharedPreferences settings = getApplicationContext().getSharedPreferences("EXPRESS INSPECTION", MODE_PRIVATE); 
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("ODOMETER", "");
		editor.putString("VIN_ENTRY", "");
		editor.commit();
	}
	
	//AddClaimNumberToDatabase
		private void AddClaimNumberToDatabase() 
		{
			// Works like the odometer screen's version but tags the record with "Profile" as both
			// screen and class name. DeleteRecords for the claim number runs before the insert,
			// and each absent preference reads as "".
			db = new DatabaseHandler(this);
			db.DeleteRecords(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
			ClaimHelper claimhelper=new ClaimHelper();
			claimhelper.setClaimNumber(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
			claimhelper.setRecordid(PreferenceConnector.readString(getApplicationContext(), "RecordID", ""));
			claimhelper.setVinEntry(PreferenceConnector.readString(getApplicationContext(), "VinEntry", ""));
			claimhelper.setCustomerLastname(PreferenceConnector.readString(getApplicationContext(), "CustomerLastName", ""));
			claimhelper.setOdodmeteryEntry(PreferenceConnector.readString(getApplicationContext(), "OdometerEntry", ""));
			claimhelper.setDamageDescription(PreferenceConnector.readString(getApplicationContext(), "damagedescription", ""));
			claimhelper.setScreenDetails("Profile");
			claimhelper.setStringClassName("Profile");
			db.AddClaimNumber(claimhelper);
		}
}
