/*
 * Runs the API base classes against a loopback HTTP server under Robolectric. setUp starts the
 * server and points Const.GlobalUrl at it; each test then drives startApiCall through an activity
 * or a hosted fragment. The test screens record which callback fired and with which request code.
 * Background tasks run inline, so a test only has to idle the main looper for the result to
 * arrive. The last test checks how the two request encoders turn annotated fields into query and
 * form text.
 */
package com.calribex.baseapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;
import com.sybero.inspection.spanish.Const;
import com.sybero.inspection.spanish.R;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The API base calls of BaseActivity and BaseFragmentActivity, and the request encoders. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallTest {

	/** A screen that calls the API and keeps what comes back. */
	public static class ApiScreen extends BaseActivity implements IBaseApiResponse {
		String response;
		/**
		 * -1 marks a callback that has not been called; tests compare these fields with the
		 * request code they passed.
		 */
		int code = -1, timedOut = -1;

		public void apiResponse(String response, int requestCode) {
			this.response = response;
			code = requestCode;
		}

		public void apiResponseError(int errorCode, int requestCode) {
		}

		public void requestTimeout(int requestCode) {
			timedOut = requestCode;
		}
	}

	/** Hosts the fragment, with the action bar its onCreate colours. */
	public static class FragmentHost extends FragmentActivity implements IBaseApiResponse {
		String response;
		int timedOut = -1;
		BaseFragmentActivity api = new BaseFragmentActivity();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// The theme is set before super.onCreate, so the window has an action bar before the
			// fragment is attached.
			setTheme(android.R.style.Theme_Material_Light);
			super.onCreate(savedInstanceState);
			getSupportFragmentManager().beginTransaction().add(api, "api").commit();
			// Runs the add at once, so the fragment is attached when a test calls startApiCall
			// right after setup.
			getSupportFragmentManager().executePendingTransactions();
		}

		public void apiResponse(String response, int requestCode) {
			this.response = response;
		}

		public void apiResponseError(int errorCode, int requestCode) {
		}

		public void requestTimeout(int requestCode) {
			timedOut = requestCode;
		}
	}

	static class ClaimQuery extends BaseApiGetRequest {
		@FieldName(parameter = "claimnbr")
		String claim = "CLM 1001";
		@FieldName(parameter = "lastname")
		String lastName = "Garc\u00eda";
		/**
		 * Has no FieldName, so the encoder leaves it out of the query.
		 */
		int notSent = 7;

		public String getHttpGetEntity() throws java.io.UnsupportedEncodingException {
			return getHttpGetEntity(this);
		}
	}

	static class ClaimForm extends BaseApiPostRequest {
		@FieldName(parameter = "claimnbr")
		String claim = "CLM1001";
		@FieldName(parameter = "odometer")
		Integer odometer = 45120;
		/**
		 * Left out of the form text, yet still part of the JSON body that startApiCall posts, as
		 * the echo in the first test shows.
		 */
		String notSent = "x";

		public org.apache.http.HttpEntity getHttpPostEntity() throws java.io.UnsupportedEncodingException {
			return getHttpPostEntity(this);
		}
	}

	HttpServer server;
	/** What the loopback server answers; null: it echoes the method, path and body. */
	String reply;

	@Before
	public void setUp() throws Exception {
		// AsyncTask work now runs on the calling thread; its result is still posted to the main
		// looper and arrives at idleMainLooper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String text = reply != null ? reply
					: ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body;
			byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells HttpServer to send no body, which an empty reply needs.
			ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(bytes);
			}
		});
		server.start();
		// Relative paths passed to startApiCall, such as Claims?x=1, are requested under /api/v1/.
		Const.GlobalUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/";
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static void unreachable() throws Exception {
		// The port is free while this socket is open and is closed when the block ends, so nothing
		// listens there afterwards.
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			Const.GlobalUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/api/v1/";
		}
	}

	private static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric's ConnectivityManager then reports no active network.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private static String alert() {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		return d == null ? null : shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
	}

	private static ApiScreen screen() {
		return Robolectric.buildActivity(ApiScreen.class).setup().get();
	}

	@Test
	public void getAndPostHandTheBodyAndCodeBack() {
		ApiScreen screen = screen();
		// The lowercase method still arrives as GET. A GET with no request object sends an empty
		// body, so the echo ends in a space; the newline in the expected text is added when the
		// reply is read.
		screen.startApiCall("get", "", null, screen, 7, "Claims?x=1");
		ShadowLooper.idleMainLooper();
		assertEquals("GET /api/v1/Claims?x=1 \n", screen.response);
		assertEquals(7, screen.code);

		screen.startApiCall("POST", "Enviando", new ClaimForm(), screen, 8, "Claims");
		ShadowLooper.idleMainLooper();
		// The JSON uses the Java field names, not the FieldName parameters.
		assertEquals("POST /api/v1/Claims {\"claim\":\"CLM1001\",\"odometer\":45120,\"notSent\":\"x\"}\n",
				screen.response);
		assertEquals(8, screen.code);
	}

	@Test
	public void unreachableServerTimesOut() throws Exception {
		unreachable();
		ApiScreen screen = screen();
		screen.startApiCall("get", "", null, screen, 9, "Claims");
		ShadowLooper.idleMainLooper();
		assertEquals(9, screen.timedOut);
		// A refused connection reaches requestTimeout, not apiResponse.
		assertNull(screen.response);
	}

	@Test
	public void offlineShowsTheNetworkAlertAndTimesOut() {
		offline();
		ApiScreen screen = screen();
		screen.startApiCall("get", "", null, screen, 10, "Claims");
		// Checked without idling the looper: the alert and requestTimeout both happen inside
		// startApiCall.
		assertEquals(screen.getString(R.string.title_msg_network_title) + ": "
				+ screen.getString(R.string.msg_no_internet), alert());
		assertEquals(10, screen.timedOut);
	}

	@Test
	public void connectionTimeoutDialogShowsOnTheScreen() {
		screen().showConnectionTimeoutDialog("Tiempo agotado", "Reintente");
		assertEquals("Tiempo agotado: Reintente", alert());
	}

	@Test
	public void fragmentPassesOnlyAnOkStatus() throws Exception {
		FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
		// A status of OK passes the whole body on to the host.
		reply = "{\"status\":\"OK\",\"data\":1}";
		host.api.startApiCall("get", "", null, host, 1, "Claims");
		ShadowLooper.idleMainLooper();
		assertEquals(reply + "\n", host.response);

		host.response = null;
		reply = "{\"status\":\"error\",\"errorDescription\":\"Reclamo cerrado\"}";
		host.api.startApiCall("post", "", new ClaimForm(), host, 2, "Claims");
		ShadowLooper.idleMainLooper();
		// Any other status shows errorDescription under the server_response title and does not
		// call apiResponse.
		assertEquals(host.getString(R.string.server_response) + ": Reclamo cerrado", alert());
		assertNull(host.response);

		// An empty body gets the empty_response message.
		reply = "";
		host.api.startApiCall("get", "", null, host, 3, "Claims");
		ShadowLooper.idleMainLooper();
		assertEquals(host.getString(R.string.server_response) + ": " + host.getString(R.string.empty_response), alert());

		reply = "<html><body>Error 500</body></html>";
		host.api.startApiCall("get", "", null, host, 5, "Claims");
		ShadowLooper.idleMainLooper();
		// A body that is not JSON counts as a failure: the alert asks the user to retry, and
		// requestTimeout gets the code.
		assertEquals(host.getString(R.string.server_response) + ": " + host.getString(R.string.please_try_again), alert());
		assertEquals(5, host.timedOut);

		unreachable();
		host.api.startApiCall("get", "", null, host, 4, "Claims");
		ShadowLooper.idleMainLooper();
		// A refused connection gets its own connection_timeout title.
		assertEquals(host.getString(R.string.connection_timeout) + ": " + host.getString(R.string.please_try_again), alert());
		assertEquals(4, host.timedOut);
		assertNull(host.response);
	}

	@Test
	public void fieldNamesEncodeTheQueryAndTheForm() throws Exception {
		// Compared as sets, because the encoders take the fields in reflection order. The space
		// becomes + and the accented letter becomes its UTF-8 bytes in percent form.
		assertEquals(new HashSet<String>(Arrays.asList("claimnbr=CLM+1001", "lastname=Garc%C3%ADa")),
				new HashSet<String>(Arrays.asList(new ClaimQuery().getHttpGetEntity().split("&"))));
		assertEquals(new HashSet<String>(Arrays.asList("claimnbr=CLM1001", "odometer=45120")),
				new HashSet<String>(Arrays.asList(EntityUtils.toString(new ClaimForm().getHttpPostEntity()).split("&"))));
	}
}
