package com.calribex.baseapi;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sybero.inspection.spanish.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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
 * A Fragment despite the name. Dialogs and strings go through getActivity, so these methods need
 * the fragment to be attached.
 */
public class BaseFragmentActivity extends Fragment {



	private static final String TAG = BaseFragmentActivity.class.getName();

	private BackgroundAsyncTask mBgTask = null;
	/**
	 * Separate from BaseActivity's static client and dialog. The two classes never share them.
	 */
	private static DefaultHttpClient mClient;
	
	private static ProgressDialog mProgressDialog;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/************* ACTIONBAR HEADER COLOR CHANGE CODINGS ************/
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#808285"));
		// The host activity must have an action bar at this point, and getActionBar needs API
		// level 11 or higher.
		getActivity().getActionBar().setBackgroundDrawable(colorDrawable);
		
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
	 *            Used to Display Alert Dialog, and as the Interface Object
	 *            Reference for Callback
	 * @param requestCode
	 *            Used to Decide which Request Parameter Constant mapped to API
	 *            Call
	 * @param serviceUrlString
	 *            Used to Individual Server WebServiceUrl.
	 */
	public void startApiCall(Object... objData) {
		// Same positional objData layout as BaseActivity.startApiCall. Index 3 is used for the
		// callback and the offline alert, but the progress dialog uses getActivity.
		final Context context = (Context) objData[3];// display alert dialog
		final IBaseApiResponse objBaseApi = (IBaseApiResponse) context;// pass
																		// IbaseApiResponse
																		// interface
																		// reference
		final int requestCode = (Integer) objData[4];
		if (Util.isNetworkAvailable()) {
			String methodType = (String) objData[0];
			String strSerivceUrl = (String) objData[5];// ServiceUrl
			showProgressDialog( (String) objData[1]);
			mBgTask = new BackgroundAsyncTask(objBaseApi, requestCode);
			mBgTask.execute(strSerivceUrl, methodType, objData[2]);
		} else {
			Util.showAlertDialog(
					context,
					getString(R.string.title_msg_network_title),// internet
																// connection
																// error
					getString(R.string.msg_no_internet));
			// When offline, the caller gets requestTimeout after the alert, and no task runs.
			objBaseApi.requestTimeout(requestCode);
		}
	}

	/**
	 * Show the progress dialog
	 * @param message
	 */
	public void showProgressDialog(String message) {
		showProgressDialog(getActivity(), message);
	}
	/**
	 * Show the progress dialog
	 * @param message
	 */
	public static void showProgressDialog(Context context, String message) {
		if ("".equals(message))
			return;

		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();

		mProgressDialog = ProgressDialog.show(context, null, message);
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
			// Any value other than post or get falls through to null, which is reported as a
			// connection timeout.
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
					if (responseEntity != null) {
						InputStream inputStream = responseEntity.getContent();
						String strResonse = Util
								.convertStreamToString(inputStream);
						inputStream.close();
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
					// Unlike BaseActivity, GET requests here add no extra header.
					HttpGet httpGet = new HttpGet(urlString);
					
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
			return null;
		}

		/**
		 * To check the response from the server. Proceed further according to
		 * request code type. Handling error code thoroughly and display those
		 * error message in Alert Dialog.
		 */
		@Override
		protected void onPostExecute(Object[] result) {
			// Dismiss progress ui and show response
			hideProgressDialog();
			// The caller's apiResponse is reached only for a non-empty body whose status equals
			// "ok" ignoring case. A null result goes to requestTimeout.
			if (result != null) {
				String strResponse = (String) result[0];
				int requestCode = (Integer) result[1];
				if (strResponse != null
						&& !strResponse.equals("")) {
					AppLog.i(TAG, "Response inside =>" + strResponse);
					Gson gson = new Gson();
					// The body must parse as BaseApiResponse JSON before it is passed on. The raw
					// string, not the parsed object, is forwarded. A body that is not JSON, such as
					// an error page, is reported like a failed request.
					BaseApiResponse baseApiResponse;
					try {
						baseApiResponse = gson.fromJson(strResponse, BaseApiResponse.class);
					} catch (JsonParseException ex) {
						Util.showAlertDialog(getActivity(), getString(R.string.server_response),
								getString(R.string.please_try_again));
						objIBaseApiResponse.requestTimeout(requestCode);
						return;
					}
					if (baseApiResponse != null) {
						if (baseApiResponse.getStatus().equalsIgnoreCase("ok")) {

					objIBaseApiResponse.apiResponse(strResponse, requestCode);// pass
																		// the
																		// response
																		// to
																		// particular
																		// class
																		// via
																		// interface
						} else {
							// For a status other than ok, only an alert is shown. Neither callback
							// is called, so the caller gets no notice.
							Util.showAlertDialog(
									getActivity(),
									getString(R.string.server_response),
									baseApiResponse.getErrorDescription());
						} 
						}
				} else {
					// A null or empty body shows an alert and also calls no callback.
					Util.showAlertDialog(getActivity(),
							getString(R.string.server_response),
							getString(R.string.empty_response));
				}
			} else {
				// The dialog is already hidden above. A second call is harmless because the field
				// is null by then.
				hideProgressDialog();
				Util.showAlertDialog(getActivity(),
						getString(R.string.connection_timeout),
						getString(R.string.please_try_again));
				objIBaseApiResponse.requestTimeout(requestCode);
			}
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
		// A thread-safe manager lets the one static client serve overlapping tasks.
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
				params, supportedSchemes);
		mClient = new DefaultHttpClient(manager, params);
		return mClient;
	}
	/**
	 * Display the Connection Error Message.
	 * @param title
	 * @param message
	 */
	public void showConnectionTimeoutDialog(String title, String message) {
		// Built on getActivity, so this must only be called while the fragment is attached.
		new AlertDialog.Builder(getActivity())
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
