/*
 * Shows the introductory screen of the inspection: a scrollable Spanish explanation, a video
 * thumbnail, and help, back and next controls, plus swipe gestures on the main layout. Next or a
 * left swipe opens ClaimActivity and keeps this screen underneath, while Back or a right swipe
 * goes to MainActivity and finishes. The thumbnail opens TranningVideoActivity only when
 * Util.isNetworkAvailable reports a connection; otherwise a short toast appears. A configuration
 * change reloads the layout and runs initwidget again, so every view reference and listener is
 * bound to the new views.
 */
package com.sybero.inspection.spanish;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calribex.vinspectionapplication.Util;

public class Gettingstartedactivity extends Activity 
{
	/**
	 * View references, all reassigned by initwidget each time the layout is loaded.
	 */
	TextView maintext,textviewTitle;
	Button help,back,next;
    RelativeLayout relativelayout;
    ImageView video;
    String mText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getting);
		// initwidget has to follow setContentView, because findViewById only searches the layout
		// that is currently loaded.
		initwidget();
	
	}

	/******************************************************************
	 * Method -: initwidget 
	 * 
	 * Use -:Initilize the widget.
	 * 
	 *******************************************************************/
	private void initwidget()
	{
		maintext=(TextView)findViewById(R.id.maintext);
		help=(Button)findViewById(R.id.activity_property_btn_help);		
		back=(Button)findViewById(R.id.activity_property_btn_back);
		next=(Button)findViewById(R.id.activity_property_btn_next);
		 video=(ImageView)findViewById(R.id.activity_cameraclick_btn_back);	
		textviewTitle=(TextView)findViewById(R.id.textView1);
		 relativelayout=(RelativeLayout)findViewById(R.id.activity_edittext_layout_mainview);
		// Lets the text scroll inside its TextView when it is longer than the view.
		maintext.setMovementMethod(new ScrollingMovementMethod());
		mText = "Vea un breve vídeo que muestra cómo completar la inspección paso a paso. Una vez que has visto el grifo de vídeo 'siguiente' para comenzar su inspección..";
		maintext.setText(mText);
			textviewTitle.setText("Empezando");

		// A left swipe does the same as Next and a right swipe the same as Back, with the same
		// targets and animations.
		relativelayout.setOnTouchListener(new OnSwipeTouchListener(Gettingstartedactivity.this){
			@Override
			public void onSwipeLeft() {
				Intent startintent=new Intent(Gettingstartedactivity.this,ClaimActivity.class);
				startActivity(startintent);
				overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			}
			@Override
			public void onSwipeRight() {
				onBackPressed();
			}
		});
		video.setImageResource(R.drawable.sample);
		video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

                // Without a network the video screen is not opened; the toast is the only
                // response.
                if(Util. isNetworkAvailable()) {
                    Intent startintent = new Intent(Gettingstartedactivity.this, TranningVideoActivity.class);
                    startActivity(startintent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }else{
                    Toast.makeText(getApplicationContext(), "de servicios de Internet no disponible.", Toast.LENGTH_SHORT).show();
                }
			}
		});
		help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				Intent startintent=new Intent(Gettingstartedactivity.this,Help.class);
				
				// Help is started without finishing, so this screen stays beneath it.
				startActivity(startintent);
				
				overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
				
				
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				onBackPressed();
			}
			
		});
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Next does not call finish, so this screen remains on the back stack under
				// ClaimActivity.
				Intent startintent=new Intent(Gettingstartedactivity.this,ClaimActivity.class);
				startActivity(startintent);
				overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			
			}
			
		});
		// Asks the runtime for a garbage collection; the VM treats this only as a request.
		Runtime.getRuntime().gc();
	}

	/******************************************************************
	 * Method -:  onBackPressed
	 * 
	 * Use -: onBackPressed Activity will be change another Activity.
	 * 
	 *******************************************************************/
	@Override
	public void onBackPressed() {
		
		// Replaces the default back behaviour: the back key, the Back button and a right swipe all
		// start MainActivity and finish this screen with the slide-right animation.
		startActivity(new Intent(this,MainActivity.class));
		finish();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	  }
	
	
	/******************************************************************
	 * Method Name ----: onConfigurationChanged
	 * 
	 * Use ----: onConfigurationChanged is used to captured the changes of
	 * activity inthe screen.
	 * 
	 * Argument ----: onConfigurationChanged (Configuration newConfig)
	 * 
	 * Return ----: void
	 * 
	 *******************************************************************/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		// Reloading the layout replaces every view, so initwidget must run again to find them and
		// reattach the listeners; otherwise the fields would point at views no longer shown.
		setContentView(R.layout.activity_getting);
		initwidget();
	}
	
}
