/*
 * Final screen of an inspection. On creation it calls DeleteRecords with the stored ClaimNumber,
 * then shows a Spanish thank-you message in which the phone number is a tappable link to the
 * dialer. initwidget builds the widgets and runs again after each configuration change, so
 * GlobalFunction.DeleteFiles is also called on every rebuild. The start button opens MainActivity
 * and closes this screen, while Back leaves for the home screen and ends the process.
 */
package com.sybero.inspection.spanish;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calribex.database.DatabaseHandler;
import com.calribex.preferance.PreferenceConnector;

public class ConfirmationActivity extends Activity implements View.OnClickListener {
	Button btnStartNewInspection;
	TextView txt;
	RelativeLayout relativelayout;
	DatabaseHandler db;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmation);
		db=new DatabaseHandler(ConfirmationActivity.this);
		db.DeleteRecords(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
	
		initwidget();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.activity_confirmation);
		initwidget();
	}

	private void initwidget() {
		GlobalFunction.DeleteFiles(ConfirmationActivity.this);
		btnStartNewInspection=(Button)findViewById(R.id.activity_confirmation_btn_startnew);
		txt=(TextView)findViewById(R.id.activity_confirmation_textview_main);
		btnStartNewInspection.setOnClickListener(this);
		// The span offsets 147 and 160 passed to setSpan are fixed character indices into this
		// string, with the end exclusive. Any edit to the text before or inside the number moves
		// the link off it.
		Spannable WordtoSpan = new SpannableString("Tus fotos se han subido correctamente. También recibir un mensaje de texto como confirmación. Si no, por favor póngase en contacto con Acmecorp en 555.010.0199.\n"
				+ "\n"
				+ "Gracias por completar esta inspección ti. Su Reclamaciones Acmecorp ajustador se comunicar con usted dentro de las 8 horas de oficina.");

		// The span covers the phone number so tapping it opens the dialer
		WordtoSpan.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:555.010.0199"));
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {// override updateDrawState
				// Calling super first applies the default link look; the lines below then replace
				// the underline, colour and weight.
				super.updateDrawState(ds);
				ds.setUnderlineText(false); // set to false to remove underline
				ds.setARGB(255, 85, 164, 218);
				ds.setTypeface(Typeface.DEFAULT_BOLD);
			}
		}, 147, 160, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		txt.setText(WordtoSpan);
		// Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
		// number would not open the dialer.
		txt.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onClick(View v) {
		if(btnStartNewInspection.equals(v))
		{
			startActivity(new Intent(ConfirmationActivity.this,MainActivity.class));
			finish();
			overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			
		}
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity. The home intent and System.exit(0) then end
		// the whole process instead of showing any activity left in the back stack.
		super.onBackPressed();
		Intent intent = new Intent();
		   intent.setAction(Intent.ACTION_MAIN);
		   intent.addCategory(Intent.CATEGORY_HOME);
		   startActivity(intent);
		   System.exit(0);
	}
}
