/*
 * Provides a base screen with one text field plus Help, Next and Back buttons, which subclasses
 * reuse. Next and Back clicks and left/right swipes are forwarded to the subclass by casting it to
 * ButtonListner; a failed cast is only logged. Next is enabled only while the field holds
 * non-blank text. The field's text survives configuration changes: it is saved in edit before the
 * layout is rebuilt and restored by initwidget.
 */
package com.sybero.inspection.spanish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calribex.database.DatabaseHandler;
import com.calribex.vinspectionapplication.AppLog;
import com.calribex.vinspectionapplication.ButtonListner;

public class BaseSingleEdittextActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
	Button btnHelp, btnnext, btnBack;
	RelativeLayout relativelayout;
	TextView textviewTitle, textviewSubTitle;
	EditText edittextarea;
	String claimpattern = "[a-zA-Z0-9_-]+";
	private ButtonListner InstanceofButtons;
	/**
	 * Shared by Next and Back, so an accepted click on either one blocks both for 1000 ms.
	 */
	private long mLastClickTime = 0;
	String edit;
	DatabaseHandler db;
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reads the text before setContentView replaces the views; initwidget writes it back.
		edit = edittextarea.getText().toString();
		setContentView(R.layout.activity_edittext);
		initwidget();
	}

	/*------------------------------------------------ onCreate --------------------------------------------------*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideKeyboard();
		setContentView(R.layout.activity_edittext);
		initwidget();
	}
	/*------------------------------------------------ hideKeyboard --------------------------------------------------*/
	private void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = this.getCurrentFocus();
		if (view != null) {
			inputManager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/*------------------------------------------------ initwidget --------------------------------------------------*/
	private void initwidget() {
		btnHelp = (Button) findViewById(R.id.activity_edittext_btn_help);
		btnnext = (Button) findViewById(R.id.activity_edittext_btn_next);
		btnBack = (Button) findViewById(R.id.activity_edittext_btn_back);
		relativelayout = (RelativeLayout) findViewById(R.id.activity_edittext_layout_mainview);
		textviewTitle = (TextView) findViewById(R.id.activity_edittext_textview_title);
		edittextarea = (EditText) findViewById(R.id.activity_edittext_view);
		edittextarea.setText(edit);
		edittextarea.setCursorVisible(false);
		edittextarea.setOnClickListener(this);
		// Treats the keyboard as open when the root height minus the visible frame height exceeds
		// 100 px. Example: root 1920 and frame 0..1100 give 820, so the cursor is shown.
		relativelayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
					     Rect r = new Rect();
					        relativelayout.getWindowVisibleDisplayFrame(r);
					        int screenHeight = relativelayout.getRootView().getHeight();
					        int keypadHeight = screenHeight - (r.bottom - r.top);
					        if (keypadHeight > 100) {
					        	if (edittextarea != null) {
					        		edittextarea.setCursorVisible(true);
								}
					        } else {
					        	if (edittextarea != null) {
					        		edittextarea.setCursorVisible(false);
								}
					        }
					}
				});
		textviewSubTitle = (TextView) findViewById(R.id.activity_main_textview_instruction);
		// A swipe right acts as Back and a swipe left acts as Next. Unlike the buttons, swipes
		// skip the 1000 ms guard.
		relativelayout.setOnTouchListener(new OnSwipeTouchListener(
				BaseSingleEdittextActivity.this) {
			public void onSwipeRight() {
				try {
					InstanceofButtons = (ButtonListner) BaseSingleEdittextActivity.this;
					InstanceofButtons.onBackButtonPressed();
				} catch (Exception e) {
					AppLog.i("Class Cast Exception", e.getMessage());
				}
			}
			public void onSwipeLeft() {
				try {
					InstanceofButtons = (ButtonListner) BaseSingleEdittextActivity.this;
					InstanceofButtons.onNextbuttonPressed();
				} catch (Exception e) {
					AppLog.i("Class Cast Exception", e.getMessage());
				}
			}

		});
		// Trims the text first, so input made only of spaces keeps Next disabled.
		edittextarea.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (edittextarea.getText().toString().trim().length() > 0) {
					btnnext.setEnabled(true);
				} else {
					btnnext.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		btnHelp.setOnClickListener(this);
		btnnext.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		textviewSubTitle.setOnFocusChangeListener(this);

	}
	@Override
	public void onClick(View v) {
		if (btnHelp.equals(v)) {
			startActivity(new Intent(this, Help.class));
		} else if (btnnext.equals(v)) {
			// mis-clicking prevention, using threshold of 1000 ms
			if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
				return;
			}
			// The timestamp moves only on accepted clicks, so repeated fast taps stay blocked
			// until 1000 ms after the last accepted one.
			mLastClickTime = SystemClock.elapsedRealtime();
			try {
				InstanceofButtons = (ButtonListner) this;
				InstanceofButtons.onNextbuttonPressed();
			} catch (Exception e) {
				AppLog.i("Class Cast Exception", e.getMessage());
			}
		} else if (btnBack.equals(v)) {
			// mis-clicking prevention, using threshold of 1000 ms
			if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
				return;
			}
			mLastClickTime = SystemClock.elapsedRealtime();
			try {
				InstanceofButtons = (ButtonListner) this;
				InstanceofButtons.onBackButtonPressed();
			} catch (Exception e) {
				AppLog.i("Class Cast Exception", e.getMessage());
			}
		} else if (edittextarea.equals(v)) {
			// Tapping the field puts the caret at the end of the existing text and shows it.
			edittextarea.setSelection(edittextarea.getText().length());
			edittextarea.setCursorVisible(true);
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Any focus change on the subtitle enables Next, whatever the field contains.
		if (textviewSubTitle
				.equals(v)) {
			btnnext.setEnabled(true);
		}

	}

}
