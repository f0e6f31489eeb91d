package com.calribex.baseapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;

import com.sybero.inspection.spanish.R;
import com.google.gson.Gson;
import com.calribex.vinspectionapplication.AppController;
import com.calribex.vinspectionapplication.AppLog;
import com.calribex.vinspectionapplication.Util;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Base screen that runs one API call on a background task and reports the result through the
 * IBaseApiResponse that the caller passes in as its context.
 */
public class BaseActivity extends Activity {

	private static final String TAG = BaseActivity.class.getName();

	private BackgroundAsyncTask mBgTask = null;
	/**
	 * One client shared by every instance and task. It is created on first use in doInBackground,
	 * so all calls share its timeouts and connection pool.
	 */
	private static DefaultHttpClient mClient;
	Context mcontext;
	
	/**
	 * Static, so only one progress dialog is tracked across all screens that extend this class.
	 * Showing a new one replaces the old one.
	 */
	private static ProgressDialog mProgressDialog;
	  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcontext = this;
	}

	/***
	 * Start Async API Call with Post/Get Parameters send as Object.
	 * 
	 * @param webMethod
	 *            Used to decide which type of WebServiceMethod is requested.
	 * @param message
	 *            Used to Individual Message to display in Progress Dialog.
	 * @param postParam
	 *            Used to Particular WebServiceMethod request
	 *            JSONObject/UrlEncodedFormEntity.
	 * @param context
	 *            Used to Display Alert Dialog && Progress Dialog, and as the
	 *            Interface Object Reference for Callback
	 * @param requestCode
	 *            Used to Decide which Request Parameter Constant mapped to API
	 *            Call
	 * @param serviceUrlString
	 *            Used to Individual Server WebServiceUrl.
	 */
	public void startApiCall(Object... objData) {
		// objData is positional: 0 is "post" or "get", 1 is the progress message, 2 is the request
		// object, 3 is a Context that must also implement IBaseApiResponse, 4 is an Integer
		// request code, and 5 is the path appended to the server URL.
		final Context context = (Context) objData[3];// display progress dialog
														// and alert dialog
		final IBaseApiResponse objBaseApi = (IBaseApiResponse) context;// pass
																		// IbaseApiResponse
																		// interface
																		// reference
		final int requestCode = (Integer) objData[4];
		// When offline, no task starts. The caller still gets requestTimeout, the same callback as
		// a failed request.
		if (Util.isNetworkAvailable()) {
			String methodType = (String) objData[0];
			String strSerivceUrl = (String) objData[5];// ServiceUrl
			// An empty message skips the dialog, so the call runs with no progress UI.
			showProgressDialog(context, (String) objData[1]);
			mBgTask = new BackgroundAsyncTask(objBaseApi, requestCode);
			// The order must match the indexes read in doInBackground: path, then method, then
			// request object.
			mBgTask.execute(strSerivceUrl, methodType, objData[2]);
		} else {
			Util.showAlertDialog(
					context,
					getString(R.string.title_msg_network_title),// internet
																// connection
																// error
					getString(R.string.msg_no_internet));
			objBaseApi.requestTimeout(requestCode);
		}
	}

	/***
	 * 
	 * Show Progress Dialog with specific text message...
	 * 
	 * @param message
	 *            Used to Individual Message to display in Progress Dialog.
	 */
	
	public void showProgressDialog(String message) {
		showProgressDialog(this, message);
	}
	
	/**
	 * Show the progress dialog
	 * @param message
	 */
	public static void showProgressDialog(Context context, String message) {
		// Only the exact empty string suppresses the dialog.
		if ("".equals(message))
			return;

		// The earlier dialog is dismissed before its reference is overwritten. Otherwise it would
		// stay on screen with nothing left to close it.
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();

		mProgressDialog = ProgressDialog.show(context, null, message);
		// The user cannot back out while the request runs. Only hideProgressDialog closes it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	/**
	 * Hide Progress Dialog
	 */
	public static void hideProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so the next show starts from a clean
		// state.
		mProgressDialog = null;
	}

	
	/**
	 * Used to Async Task Call. Need to Override doInBackground & onPostExecute
	 * method When Task Prefrom Background to Inner thread and Notify the UI
	 * Thread.
	 */
	class BackgroundAsyncTask extends AsyncTask<Object, Void, Object[]> {
		private IBaseApiResponse objIBaseApiResponse = null;
		private int requestCode = -1;

		/**
		 * Parameterized int value is the server request call constant And pass
		 * the IBaseApiResponse interface Reference
		 * 
		 * @param objIBaseApiResponse
		 * @param requestCode
		 */
		public BackgroundAsyncTask(IBaseApiResponse objIBaseApiResponse,
				int requestCode) {
			this.objIBaseApiResponse = objIBaseApiResponse;// pass
															// IBaseApiResponse
															// interface
															// reference
			this.requestCode = requestCode;
		}

		/**
		 * Run the HttpPost / HttpGet call and get the Server Response.
		 */
		@Override
		protected Object[] doInBackground(Object... params) {
			// Matched ignoring case. Any value other than post or get falls through to null, which
			// ends up as requestTimeout.
			String requestMethod = (String) params[1];
			if (mClient == null)
				mClient = createClient();

			if (requestMethod.equalsIgnoreCase("post")) {
				try {
					String urlString = AppController.getServerURL()
							+ params[0];
					AppLog.i(TAG, "URL=>" + urlString);
					HttpPost httpPost = new HttpPost(urlString);
					Gson gson = new Gson();
					// The POST body is the Gson JSON of the request object, not the FieldName form
					// encoding. params[2] must be a BaseApiPostRequest.
					String requestJsonString = gson
							.toJson((BaseApiPostRequest) params[2]);
					AppLog.i("TAG", "My Server Request JsonString=>"
							+ requestJsonString);
					StringEntity entity = new StringEntity(requestJsonString,
							"UTF-8");
					entity.setContentType("application/json");
					httpPost.setEntity(entity);
					HttpResponse response = mClient.execute(httpPost);
					HttpEntity responseEntity = response.getEntity();
					// A response with no entity falls through to return null, the same as an
					// exception.
					if (responseEntity != null) {
						InputStream inputStream = responseEntity.getContent();
						String strResonse = Util
								.convertStreamToString(inputStream);
						inputStream.close();
						// Result layout read by onPostExecute: {response text, request code}.
						Object[] objData = { strResonse, requestCode };

						return objData;
					}
				} catch (Exception ex) {
					AppLog.e(TAG, "doInBackground() POST Exception=>" + ex);
				}
			} else if (requestMethod.equalsIgnoreCase("get")) {
				AppLog.i(TAG, "GET");
				try {
					String urlString = AppController.getServerURL()
							+ params[0];
					AppLog.i(TAG, "URL=>" + urlString);
					HttpGet httpGet = new HttpGet(urlString);
					// request code 101 needs the application token header
					if (requestCode == 101) {
						httpGet.addHeader("x-os-application-token",
								"YOUR_APPLICATION_TOKEN");
					}
					HttpResponse response = mClient.execute(httpGet);
					HttpEntity responseEntity = response.getEntity();
					if (responseEntity != null) {
						InputStream inputStream = responseEntity.getContent();
						String strResonse = Util
								.convertStreamToString(inputStream);
						inputStream.close();
						Object[] objData = { strResonse, requestCode };

						return objData;
					}
				} catch (Exception ex) {
					AppLog.e(TAG, "doInBackground() GET Exception=>" + ex);
				}
			}
			// Reached for an unknown method, a missing entity or any caught exception.
			return null;
		}

		/**
		 * Pass the server response to the calling class.
		 */
		@Override
		protected void onPostExecute(Object[] result) {
			// Dismiss progress ui and show response
			hideProgressDialog();

			// Runs on the UI thread. A null result means no usable response, and the caller is
			// told only through requestTimeout.
			if (result == null) {
				objIBaseApiResponse.requestTimeout(requestCode);
				return;
			}
			String strResponse = (String) result[0];
			int requestCode = (Integer) result[1];
			objIBaseApiResponse.apiResponse(strResponse, requestCode);// pass
																		// the
																		// response
																		// to
																		// particular
																		// class
																		// via
																		// interface
		}
	}

	/**
	 * Used to Create Client for Network Service Call
	 * 
	 * @return DefaultHttpClient
	 */
	public static DefaultHttpClient createClient() {
		BasicHttpParams params = new BasicHttpParams();

		// Default connection and socket timeout of 45 seconds.
		HttpConnectionParams.setConnectionTimeout(params, 45 * 1000);
		HttpConnectionParams.setSoTimeout(params, 45 * 1000);

		SchemeRegistry supportedSchemes = new SchemeRegistry();
		supportedSchemes.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		supportedSchemes.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		// A thread-safe manager is needed because the single static client can serve several tasks
		// at once.
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
				params, supportedSchemes);
		// Also stores the client in the static field, so calling this replaces the shared client.
		mClient = new DefaultHttpClient(manager, params);
		return mClient;
	}
	/**
	 * Display the connection error message.
	 * 
	 * @param title
	 * @param message
	 */
	public void showConnectionTimeoutDialog(String title, String message) {
		new AlertDialog.Builder(mcontext)
				.setTitle(title)
				.setMessage(message)
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

}
