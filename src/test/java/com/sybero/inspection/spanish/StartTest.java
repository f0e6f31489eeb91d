/*
 * Walks through the first screens. SplashActivity checks location and either starts its thread
 * toward MainActivity or shows an alert that leads to the location settings. MainActivity leads to
 * Gettingstartedactivity, or offers the queue when a claim is saved. Gettingstartedactivity opens
 * Help, ClaimActivity, MainActivity and the training video. Each test either builds an activity
 * from the intent that the previous screen started or builds it fresh, sets location or
 * connectivity through Device beforehand, and checks the next started activity, the latest dialog
 * or a toast.
 */
package com.sybero.inspection.spanish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.calribex.database.ClaimHelper;
import com.calribex.database.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start: Splash, Main, Getting started, the training video and Help. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensMainWhenLocationIsOn() throws Exception {
		Device.location(true);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash's thread is what starts Main, so joining it makes sure that start has
		// happened before it is read.
		splash.splashTread.join();
		Intent next = Device.nextStartedIntent();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		TextView text = main.findViewById(R.id.activity_main_textview_instruction);
		Button start = main.findViewById(R.id.activity_main_btn_start);
		System.out.println("MainActivity shows: " + text.getText() + " [" + start.getText() + "]");
		// The instruction text holds the phone number as a clickable span; clicking the first span
		// starts a dial intent that carries the number in the dotted form.
		assertTrue(text.getText().toString().contains("(555) 555-0100"));
		// With an empty queue Main shows no dialog, unlike in
		// savedClaimRaisesTheDialogThatOpensTheQueue.
		assertNull(Device.dialog());
		android.text.Spanned spanned = (android.text.Spanned) text.getText();
		spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class)[0].onClick(text);
		Intent dial = Device.nextStartedIntent();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:555.555.0100", dial.getDataString());
	}

	@Test
	public void splashStaysWithTheSettingsAlertWhenLocationIsOff() {
		Device.location(false);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// With location off the thread is never created, and the splash waits on the alert.
		assertNull(splash.splashTread);
		assertTrue(Device.dialog().isShowing());
		Device.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				Device.nextStartedIntent().getAction());
		// Only the settings screen starts; Main does not.
		assertNull(Device.nextStarted());
	}

	@Test
	public void splashGoesOnOnceLocationIsSwitchedOnInTheSettings() throws Exception {
		Device.location(false);
		org.robolectric.android.controller.ActivityController<SplashActivity> controller =
				Robolectric.buildActivity(SplashActivity.class).setup();
		Device.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, Device.nextStartedIntent().getAction());
		// Pausing and stopping while the settings screen is open must not finish the splash.
		controller.pause().stop();
		assertFalse(controller.get().isFinishing());
		Device.location(true);
		// On the way back, with location now on, the check runs again during restart or resume and
		// this time starts the thread.
		controller.restart().resume();
		controller.get().splashTread.join();
		assertEquals(MainActivity.class.getName(), Device.nextStarted());
	}

	@Test
	public void mainStartsByButtonAndByLeftSwipe() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(Device.dialog());
		Device.click(main, R.id.activity_main_btn_start);
		assertEquals(Gettingstartedactivity.class.getName(), Device.nextStarted());
		// Main finishes itself as it moves on.
		assertTrue(main.isFinishing());

		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Device.swipe(main.findViewById(R.id.activity_main_layout_mainview), true);
		assertEquals(Gettingstartedactivity.class.getName(), Device.nextStarted());
	}

	@Test
	public void savedClaimRaisesTheDialogThatOpensTheQueue() {
		ClaimHelper claim = new ClaimHelper();
		claim.setClaimNumber("CLM1001");
		claim.setScreenDetails("Profile");
		new DatabaseHandler(Device.app()).AddClaimNumber(claim);
		Robolectric.buildActivity(MainActivity.class).setup();
		// The negative button, not the positive one, opens the queue.
		Device.press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(QueueListingActivity.class.getName(), Device.nextStarted());
	}

	@Test
	public void gettingStartedOpensHelpClaimAndMain() {
		Gettingstartedactivity getting = Robolectric.buildActivity(Gettingstartedactivity.class).setup().get();
		Device.click(getting, R.id.activity_property_btn_help);
		Intent help = Device.nextStartedIntent();
		assertEquals(Help.class.getName(), help.getComponent().getClassName());
		Help helpScreen = Robolectric.buildActivity(Help.class, help).setup().get();
		helpScreen.onBackPressed();
		assertTrue(helpScreen.isFinishing());

		Device.click(getting, R.id.activity_property_btn_next);
		assertEquals(ClaimActivity.class.getName(), Device.nextStarted());
		Device.swipe(getting.findViewById(R.id.activity_edittext_layout_mainview), true);
		assertEquals(ClaimActivity.class.getName(), Device.nextStarted());
		Device.click(getting, R.id.activity_property_btn_back);
		assertEquals(MainActivity.class.getName(), Device.nextStarted());
	}

	@Test
	public void trainingVideoOpensOnlyWhenOnline() {
		Gettingstartedactivity getting = Robolectric.buildActivity(Gettingstartedactivity.class).setup().get();
		// The video is opened by the button with id activity_cameraclick_btn_back, and its WebView
		// loads the server_url string.
		Device.click(getting, R.id.activity_cameraclick_btn_back);
		Intent video = Device.nextStartedIntent();
		assertEquals(TranningVideoActivity.class.getName(), video.getComponent().getClassName());
		TranningVideoActivity player = Robolectric.buildActivity(TranningVideoActivity.class, video).setup().get();
		WebView web = player.findViewById(R.id.WebView);
		assertEquals(player.getString(R.string.server_url), shadowOf(web).getLastLoadedUrl());

		Device.offline();
		Device.click(getting, R.id.activity_cameraclick_btn_back);
		// Offline, no activity starts and a toast is shown instead.
		assertNull(Device.nextStarted());
		assertEquals("de servicios de Internet no disponible.", ShadowToast.getTextOfLatestToast());
	}
}
