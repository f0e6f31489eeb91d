/*
 * Exercises the end of an inspection against a local InspectionServer that keeps uploads in a
 * temporary folder. SubmitActivity has the server issue signed uploads, puts each file to its S3
 * path and closes the service request; ConfirmationActivity clears the finished claim;
 * QueueListingActivity lists, resumes and deletes saved claims. inspected fills the preferences
 * and the photo folder, submit opens the screen and presses Submit, and uploaded reads back what
 * the server kept. queue adds rows straight to the claims database, and row reaches one list item.
 * Each test reads its result from dialogs, the next started activity, the server's claim record or
 * the database.
 */
package com.sybero.inspection.spanish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calribex.database.ClaimHelper;
import com.calribex.database.DatabaseHandler;
import com.calribex.preferance.PreferenceConnector;

import inspectionserver.InspectionServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Submit, confirmation and the saved-inspection queue. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubmitTest {

	InspectionServer server;
	File uploads, dir;

	@Before
	public void setUp() throws Exception {
		Device.storage();
		Device.location(true);
		Device.tasksRunInline();
		uploads = Files.createTempDirectory("uploads").toFile();
		server = Device.server(uploads);
		// SubmitClick is static, so it is set before every test and nothing an earlier test left
		// in it carries over.
		SubmitActivity.SubmitClick = true;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A finished inspection of the claim: photos, the video and the entries the screens stored. */
	private void inspected(String claim, String lastName, String recordId) throws Exception {
		android.content.Context app = Device.app();
		PreferenceConnector.writeString(app, "ClaimNumber", claim);
		PreferenceConnector.writeString(app, "CustomerLastName", lastName);
		PreferenceConnector.writeString(app, "RecordID", recordId);
		PreferenceConnector.writeString(app, "VinEntry", "1HGCM82633A004352");
		PreferenceConnector.writeString(app, "OdometerEntry", "45120");
		PreferenceConnector.writeString(app, "damagedescription", "Golpe en la puerta");
		// The folder from Const.getDirectory is the one whose files are uploaded and the one that
		// ConfirmationActivity deletes.
		dir = Const.getDirectory(app);
		dir.mkdirs();
		for (String name : new String[] { "Front.jpg", "damage1.jpg" })
			try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
				// Real 400 by 300 JPEGs, so any code that decodes the photos works on them.
				Device.picture(400, 300, true).compress(Bitmap.CompressFormat.JPEG, 80, out);
			}
		// The video file only has to exist; its bytes are uploaded as they are.
		Files.write(new File(dir, "DamageVideo.mp4").toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
	}

	private SubmitActivity submit() {
		SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class).setup().get();
		Device.click(submit, R.id.activity_submit_btn_submit);
		return submit;
	}

	private String[] uploaded() {
		String[] names = new File(uploads, "inspection-uploads/REC-1001").list();
		// list gives null when nothing was uploaded for REC-1001, which counts as no files.
		if (names == null)
			return new String[0];
		// In String order capitals come first, so the order is DamageVideo.mp4, Front.jpg,
		// damage1.jpg.
		Arrays.sort(names);
		return names;
	}

	@Test
	public void submitUploadsEverythingClosesTheRequestAndConfirms() throws Exception {
		inspected("CLM1001", "Garcia", "REC-1001");
		submit();
		// All three files arrived, and the server closes a request only once every issued upload
		// has been received, so the values below show the close went through.
		assertArrayEquals(new String[] { "DamageVideo.mp4", "Front.jpg", "damage1.jpg" }, uploaded());
		InspectionServer.Claim claim = server.claim("CLM1001");
		assertEquals("Completed", claim.status);
		assertEquals("1HGCM82633A004352", claim.vin);
		assertEquals("45120", claim.odometer);
		assertEquals("Golpe en la puerta", claim.comments);
		assertEquals("40.4167754,-3.7037902", claim.latLong);
		assertEquals("Tus fotos de inspecci\u00e9n fueron subidos con \u00e9xito.", Device.dialogMessage());
		Device.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(ConfirmationActivity.class.getName(), Device.nextStarted());
	}

	@Test
	public void claimNoLongerAssignedIsRefused() throws Exception {
		inspected("CLM1003", "Lopez", "REC-1003");
		SubmitActivity submit = submit();
		assertEquals(submit.getString(R.string.Error_claim_msg), Device.dialogMessage());
		// list on a folder that was never made gives null, so nothing at all was uploaded.
		assertNull(new File(uploads, "inspection-uploads").list());

		android.app.AlertDialog refusal = Device.dialog();
		Device.click(submit, R.id.activity_submit_btn_submit);
		// Pressing Submit again shows a new dialog with the same message.
		assertNotSame(refusal, Device.dialog());
		assertEquals(submit.getString(R.string.Error_claim_msg), Device.dialogMessage());
	}

	@Test
	public void refusedUploadShowsTheErrorAndSubmitCanBePressedAgain() throws Exception {
		inspected("CLM1001", "Garcia", "REC-1001");
		// Binding port 0 gets a free port, and closing it at once leaves a port where nothing
		// listens, so every upload fails.
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			Device.routeS3(closed.getLocalPort());
		}
		SubmitActivity submit = submit();
		assertEquals(submit.getString(R.string.error_msg), Device.dialogMessage());
		// No upload arrived, so the request stays Assigned.
		assertEquals("Assigned", server.claim("CLM1001").status);

		// Routing uploads back to the server's own port, where its S3 part listens, lets a second
		// press on the same screen succeed.
		Device.routeS3(server.port());
		Device.click(submit, R.id.activity_submit_btn_submit);
		assertEquals("Completed", server.claim("CLM1001").status);
	}

	@Test
	public void offlineSubmitShowsTheNoInternetAlert() throws Exception {
		inspected("CLM1001", "Garcia", "REC-1001");
		Device.offline();
		SubmitActivity submit = submit();
		assertEquals(submit.getString(R.string.no_internet), Device.dialogMessage());
		assertEquals(0, uploaded().length);
	}

	@Test
	public void confirmationClearsTheClaimAndStartsOver() throws Exception {
		inspected("CLM1001", "Garcia", "REC-1001");
		queue("CLM1001", "Garcia", "REC-1001", "SubmitActivity");
		ConfirmationActivity confirmation = Robolectric.buildActivity(ConfirmationActivity.class).setup().get();
		// Just opening Confirmation empties the queue and removes the photo folder.
		assertTrue(new DatabaseHandler(confirmation).getAllClaims().isEmpty());
		assertFalse(dir.exists());
		Device.click(confirmation, R.id.activity_confirmation_btn_startnew);
		assertEquals(MainActivity.class.getName(), Device.nextStarted());
	}

	private static void queue(String claim, String lastName, String recordId, String screen) {
		ClaimHelper row = new ClaimHelper();
		row.setClaimNumber(claim);
		row.setCustomerLastname(lastName);
		row.setRecordid(recordId);
		row.setScreenDetails(screen);
		// The screen and the class name get the same value; the resume test expects the stored
		// screen's activity to start.
		row.setStringClassName(screen);
		new DatabaseHandler(Device.app()).AddClaimNumber(row);
	}

	private static View row(QueueListingActivity queue, int position) {
		return Device.listRow((ListView) queue.findViewById(R.id.activity_quelist_listview_queitem), position);
	}

	@Test
	public void queueListsAndResumesSavedClaims() {
		queue("CLM1001", "Garcia", "REC-1001", "OdometerEntryActivity");
		// CLM9999 is not in the server's data, so resuming it must fail while CLM1001 resumes.
		queue("CLM9999", "Nadie", "REC-9999", "FrontActivity");
		QueueListingActivity queue = Robolectric.buildActivity(QueueListingActivity.class).setup().get();
		assertEquals("CLM1001", ((TextView) row(queue, 0).findViewById(R.id.row_layoutclaim_text)).getText().toString());
		assertEquals("CLM9999", ((TextView) row(queue, 1).findViewById(R.id.row_layoutclaim_text)).getText().toString());

		row(queue, 1).findViewById(R.id.row_layoutclaim_btn_right).performClick();
		Device.idle();
		assertTrue(Device.dialogMessage().startsWith(SignInTest.NOT_RECOGNISED));
		assertNull(Device.nextStarted());

		row(queue, 0).findViewById(R.id.row_layoutclaim_btn_right).performClick();
		Device.idle();
		// The known claim resumes at OdometerEntryActivity, the screen stored in its row, and its
		// record id is written both through PreferenceConnector and to the EXPRESS INSPECTION
		// preferences under CLAIM_ID.
		assertEquals(OdometerEntryActivity.class.getName(), Device.nextStarted());
		assertEquals("REC-1001", PreferenceConnector.readString(queue, "RecordID", ""));
		assertEquals("REC-1001", queue.getSharedPreferences("EXPRESS INSPECTION", 0).getString("CLAIM_ID", ""));
	}

	@Test
	public void emptyLookupReplyIsNotRecognised() throws Exception {
		com.sun.net.httpserver.HttpServer empty = com.sun.net.httpserver.HttpServer.create(
				new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		// A response length of -1 tells the JDK server to send no body, so every request gets an
		// empty 200 reply.
		empty.createContext("/", ex -> {
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		empty.start();
		// Points the app's API base at this server instead of the InspectionServer.
		Const.GlobalUrl = "http://127.0.0.1:" + empty.getAddress().getPort() + "/api/v1/";
		queue("CLM1001", "Garcia", "REC-1001", "FrontActivity");
		QueueListingActivity queue = Robolectric.buildActivity(QueueListingActivity.class).setup().get();
		row(queue, 0).findViewById(R.id.row_layoutclaim_btn_right).performClick();
		Device.idle();
		// The server is stopped only after the reply has been handled; an empty 200 reply must
		// count as not recognised, not as a match.
		empty.stop(0);
		assertTrue(Device.dialogMessage().startsWith(SignInTest.NOT_RECOGNISED));
		assertNull(Device.nextStarted());
	}

	@Test
	public void queueDeletesOneOrAll() {
		queue("CLM1001", "Garcia", "REC-1001", "Profile");
		queue("CLM1002", "Martinez", "REC-1002", "FrontActivity");
		queue("CLM1003", "Lopez", "REC-1003", "FrontActivity");
		QueueListingActivity queue = Robolectric.buildActivity(QueueListingActivity.class).setup().get();
		// Row 1 is CLM1002, and in the delete dialog it is the negative button that confirms.
		row(queue, 1).findViewById(R.id.row_layoutclaim_btn_wrong).performClick();
		Device.press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("CLM1001", "CLM1003"), claims());
		assertNull(Device.nextStarted());

		// Removing all rows empties the queue and returns to ClaimActivity.
		Device.click(queue, R.id.activity_queue_btn_removeall);
		Device.press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(claims().isEmpty());
		assertEquals(ClaimActivity.class.getName(), Device.nextStarted());
	}

	@Test
	public void deletingTheLastClaimGoesBackOnce() {
		queue("CLM1001", "Garcia", "REC-1001", "Profile");
		QueueListingActivity queue = Robolectric.buildActivity(QueueListingActivity.class).setup().get();
		row(queue, 0).findViewById(R.id.row_layoutclaim_btn_wrong).performClick();
		Device.press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(claims().isEmpty());
		assertEquals(ClaimActivity.class.getName(), Device.nextStarted());
		// ClaimActivity starts exactly once, so a second read finds nothing.
		assertNull(Device.nextStarted());
	}

	private static java.util.List<String> claims() {
		// Claim numbers in the order getAllClaims gives them, which the deletion tests compare as
		// lists.
		java.util.List<String> numbers = new java.util.ArrayList<String>();
		for (ClaimHelper c : new DatabaseHandler(Device.app()).getAllClaims())
			numbers.add(c.getClaimNumber());
		return numbers;
	}
}
