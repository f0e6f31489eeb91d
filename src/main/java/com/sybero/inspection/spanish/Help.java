package com.sybero.inspection.spanish;

import android.app.Activity;
import android.os.Bundle;

/**
 * Help screen opened by every screen's Help button. Back closes it.
 */
public class Help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
