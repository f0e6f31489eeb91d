/*
 * Checks the claim sign-in against the local InspectionServer that Device.server gives:
 * ClaimActivity sends the claim number and the last name, and on a match it opens Profile, which
 * shows the customer and the vehicle and queues the claim. setUp starts the server and calls
 * Device.tasksRunInline before the activity is built, and tearDown stops the server after every
 * test. signIn fills both fields and clicks Next. Results are read from the latest dialog, the
 * next started intent, the claim as the server recorded it, and the queue database.
 */
package com.sybero.inspection.spanish;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calribex.database.ClaimHelper;
import com.calribex.database.DatabaseHandler;
import com.calribex.preferance.PreferenceConnector;

import inspectionserver.InspectionServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The claim sign-in: Claim > Profile > Reminder. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * Opening words of the alert for a claim the server does not match; SubmitTest reuses this
	 * constant for the resume button of the queue.
	 */
	static final String NOT_RECOGNISED = "Esto no parece ser un n\u00famero de reclamo reconocemos";

	InspectionServer server;
	ClaimActivity claim;

	@Before
	public void setUp() throws Exception {
		server = Device.server();
		Device.tasksRunInline();
		claim = Robolectric.buildActivity(ClaimActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Fills both fields exactly as given, spaces included; all trimming and checking is left to
	 * the app.
	 */
	private void signIn(String claimNumber, String lastName) {
		((EditText) claim.findViewById(R.id.activity_main_edittext_claim)).setText(claimNumber);
		((EditText) claim.findViewById(R.id.activity_main_edittext_lastname)).setText(lastName);
		Device.click(claim, R.id.activity_main_btn_next);
	}

	@Test
	public void knownClaimOpensProfileWithTheCustomer() {
		// Lower case and padded with spaces; InspectionServer.find compares last names with
		// equalsIgnoreCase and does not trim, so this passes only if the spaces are dropped before
		// the request is sent.
		signIn("CLM1001", " garcia ");
		Intent next = Device.nextStartedIntent();
		assertEquals(Profile.class.getName(), next.getComponent().getClassName());
		// Only a POST to ServiceRequests sets deviceDetails on the server, so this shows that the
		// sign-in posted the device's details.
		assertTrue(server.claim("CLM1001").deviceDetails.contains("\"DeviceOS\":\"Android\""));
		assertEquals("REC-1001", PreferenceConnector.readString(claim, "RecordID", ""));

		Profile profile = Robolectric.buildActivity(Profile.class, next).setup().get();
		assertEquals("Lucia Garcia", text(profile, R.id.txtCustomerName));
		assertEquals("m\u00f3vil : 555-555-0101", text(profile, R.id.txtMobileNo));
		assertEquals("Correo electr\u00f3nico : lucia.garcia@example.com", text(profile, R.id.txtEmail));
		assertEquals("a\u00f1o : 2018", text(profile, R.id.txtYr));
		assertEquals("hacer : Seat", text(profile, R.id.txtMake));
		assertEquals("modelo : Ibiza", text(profile, R.id.txtModel));
		// Reaching Profile queues the claim exactly once, with Profile as its screen.
		List<ClaimHelper> queue = new DatabaseHandler(profile).getAllClaims();
		assertEquals(1, queue.size());
		assertEquals("CLM1001", queue.get(0).getClaimNumber());
		assertEquals("Profile", queue.get(0).getScreenDetails());
	}

	@Test
	public void eachBlankOrSpacedEntryHasItsOwnAlertAndSendsNothing() {
		// Four bad entries in turn, each with its own alert; a space inside the claim number is
		// refused rather than removed.
		signIn("", "  ");
		assertEquals(claim.getString(R.string.both_blank), Device.dialogMessage());
		signIn(" ", "Garcia");
		assertEquals("Por favor, Introduzca el n\u00famero de reclamaci\u00f3n.", Device.dialogMessage());
		signIn("CLM1001", "");
		assertEquals("Por favor escriba el apellido.", Device.dialogMessage());
		signIn("CLM 1001", "Garcia");
		assertTrue(Device.dialogMessage().startsWith("Por favor, elimine el espacio"));
		assertNull(Device.nextStarted());
		// deviceDetails is still null, so none of the four attempts posted anything to the server.
		assertNull(server.claim("CLM1001").deviceDetails);
	}

	@Test
	public void unknownClaimIsNotRecognised() {
		signIn("CLM9999", "Garcia");
		assertTrue(Device.dialogMessage().startsWith(NOT_RECOGNISED));
		// A known claim with the wrong last name gets the same alert as an unknown claim, because
		// the server answers 404 to both.
		signIn("CLM1001", "Martinez");
		assertTrue(Device.dialogMessage().startsWith(NOT_RECOGNISED));
		assertNull(Device.nextStarted());
	}

	@Test
	public void claimWithoutCaseNumberIsRefused() {
		// CLM1004 is matched by the server but, as the test name says, it has no case number, so
		// the app refuses it with Error_claim_msg.
		signIn("CLM1004", "Sanchez");
		assertEquals(claim.getString(R.string.Error_claim_msg), Device.dialogMessage());
		assertNull(Device.nextStarted());
	}

	@Test
	public void offlineShowsTheNoConnectionAlert() {
		Device.offline();
		signIn("CLM1001", "Garcia");
		assertEquals("No connectin Internet est? disponible.", Device.dialogMessage());
		assertNull(server.claim("CLM1001").deviceDetails);
	}

	@Test
	public void profileAndReminderLeadOn() {
		signIn("CLM1001", "Garcia");
		Profile profile = Robolectric.buildActivity(Profile.class, Device.nextStartedIntent()).setup().get();
		Device.click(profile, R.id.activity_camerareminder_btn_next);
		assertEquals(ReminderActivity.class.getName(), Device.nextStarted());

		ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class).setup().get();
		// Opening Reminder moves the queued claim's screen from Profile to Reminder.
		assertEquals("Reminder", new DatabaseHandler(reminder).getAllClaims().get(0).getScreenDetails());
		Device.click(reminder, R.id.activity_reminder_btn_next);
		assertEquals(FrontActivity.class.getName(), Device.nextStarted());
		Device.click(reminder, R.id.activity_reminder_btn_back);
		assertEquals(Profile.class.getName(), Device.nextStarted());
		// A swipe with true does the same as Next.
		Device.swipe(reminder.findViewById(R.id.activity_edittext_layout_mainview), true);
		assertEquals(FrontActivity.class.getName(), Device.nextStarted());
	}

	@Test
	public void rotationWhileValidatingLeavesNoProgressDialogBehind() {
		((EditText) claim.findViewById(R.id.activity_main_edittext_claim)).setText("CLM1001");
		((EditText) claim.findViewById(R.id.activity_main_edittext_lastname)).setText("Garcia");
		// performClick is used, and the dialog is taken straight away, so it is still showing when
		// the configuration change arrives.
		claim.findViewById(R.id.activity_main_btn_next).performClick();
		android.app.Dialog validating = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(validating.isShowing());
		claim.onConfigurationChanged(new android.content.res.Configuration(claim.getResources().getConfiguration()));
		Device.idle();
		assertFalse(validating.isShowing());
	}

	@Test
	public void profileWithAMissingKeyShowsNoEarlierCustomer() {
		// obj and pYear are static fields of Profile; clearing them first means the first screen
		// starts with nothing left over from earlier tests.
		Profile.obj = null;
		Profile.pYear = null;
		Intent intent = new Intent(Device.app(), Profile.class).putExtra("json", "{\"CustomerFirstName\":\"Ana\","
				+ "\"CustomerLastName\":\"Ruiz\",\"CustomerMobilePhone\":\"555-555-0109\",\"PropertyMake\":\"Seat\"}");
		Profile first = Robolectric.buildActivity(Profile.class, intent).setup().get();
		assertEquals("Ana Ruiz", text(first, R.id.txtCustomerName));

		// The same intent now carries a reply with no mobile phone and no make, and the second
		// screen must not show the first customer's values for those keys.
		intent.putExtra("json", "{\"CustomerFirstName\":\"Luis\",\"CustomerLastName\":\"Gil\",\"PropertyYear\":\"2017\"}");
		Profile second = Robolectric.buildActivity(Profile.class, intent).setup().get();
		assertEquals("Luis Gil", text(second, R.id.txtCustomerName));
		assertEquals("a\u00f1o : 2017", text(second, R.id.txtYr));
		assertFalse(text(second, R.id.txtMobileNo).contains("555-555-0109"));
		assertFalse(text(second, R.id.txtMake).contains("Seat"));
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
