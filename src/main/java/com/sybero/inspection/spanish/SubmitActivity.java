/*
 * Final step of the inspection flow. It lists the files in the app's capture directory, stores the
 * claim in the local database, and on submit runs a chain of background tasks, each started from
 * the previous task's onPostExecute. The chain checks over HTTP that the service request is
 * assigned, deletes the server's earlier upload details, posts the sorted file list to get a
 * signed S3 target for each file, PUTs the files there, then PUTs the damage description, VIN,
 * odometer and location. ImageList, totalUploads, pDialog and the static SubmitClick guard are
 * shared by these steps, and any stop shows an alert and reopens submission.
 */
package com.sybero.inspection.spanish;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calribex.database.ClaimHelper;
import com.calribex.database.DatabaseHandler;
import com.calribex.mode.EndRequestModel;
import com.calribex.mode.LowLatancyHelper;
import com.calribex.mode.SignatureModel;
import com.calribex.preferance.PreferenceConnector;
import com.calribex.vinspectionapplication.AppController;
import com.calribex.vinspectionapplication.AppLog;
import com.calribex.vinspectionapplication.GPSTracker;
import com.calribex.vinspectionapplication.Util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SubmitActivity extends Activity implements View.OnClickListener {

	DatabaseHandler db;
	String latlnt;
	/**
	 * Names, not paths, of the files found in the capture directory. It is static, so every
	 * instance shares it, and initwidget rebuilds it. Both upload tasks sort it
	 * case-insensitively, and the posted file list is taken from its first totalUploads entries in
	 * that order.
	 */
	public static ArrayList<String> ImageList = new ArrayList<String>();
	TextView txt_toastmessage;
	/**
	 * Static double-submit guard: it is cleared before the chain starts and set back to true
	 * wherever the chain stops (no network, a refused claim, a failed step) and when the success
	 * dialog is confirmed.
	 */
	public static boolean SubmitClick = true;
	private ProgressDialog pDialog;
	private long mLastClickTime = 0;
	/**
	 * totalUploads is the number of files counted by initwidget and is the progress bar maximum.
	 * uploadDone counts S3 PUTs answered with 200, drives the bar, and is reset to 0 at the start
	 * of each upload run.
	 */
	int totalUploads = 0, uploadDone = 0;
	public static final int progress_bar_type = 0;
	/*********** Variable from response hash *************/
	public String Str_BucketName, Str_ObjectName, Str_signatureValue, Str_date;
	/**
	 * One entry per file returned by the FileUploadDetails POST, holding the bucket, object name,
	 * signature and date that its S3 PUT needs; cleared before each fill.
	 */
	ArrayList<LowLatancyHelper> UploadFileList = new ArrayList<LowLatancyHelper>();

	Button btnBack, btnNext, help;
	RelativeLayout relativelayout;
	TextView textviewSubmit;
	/**
	 * Request items for the FileUploadDetails POST, built from ImageList with the file name used
	 * as both filename and caption; static and cleared before each build.
	 */
	public static ArrayList<SignatureModel> filelist = new ArrayList<SignatureModel>();
	GPSTracker gps;
	/**
	 * Read once in onCreate. latlnt stays null when no location is available, and
	 * EndRequestCalling then sends an empty string in its place.
	 */
	double latitude, longitude;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-inflates the layout after a rotation or similar change. Because initwidget also
		// rescans the capture directory, recreates the GPS tracker and rewrites the database
		// record, all of that happens again here.
		setContentView(R.layout.activity_submit);
		initwidget();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit);
		initwidget();
		// initwidget has already created gps, so the else branch retries once with a fresh
		// tracker. The location is joined as "lat,long": 40.4 and -3.7 give "40.4,-3.7". Any
		// exception leaves latlnt null.
		try {
			if (gps.canGetLocation()) {
				latitude = gps.getLatitude(); // returns latitude
				longitude = gps.getLongitude(); // returns longitude

				latlnt = "" + latitude + "," + longitude;
			} else {
				gps = new GPSTracker(this);
				if (gps.canGetLocation()) {
					latitude = gps.getLatitude(); // returns latitude
					longitude = gps.getLongitude(); // returns longitude

					latlnt = "" + latitude + "," + longitude;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Binds the views, makes a right swipe act like Back (a left swipe does nothing), and fills
	 * ImageList and totalUploads from the capture directory.
	 */
	private void initwidget() {
		gps = new GPSTracker(SubmitActivity.this);
		textviewSubmit = (TextView) findViewById(R.id.activity_submit_textview_subtitle);
		btnBack = (Button) findViewById(R.id.activity_submit_btn_back);
		btnNext = (Button) findViewById(R.id.activity_submit_btn_submit);
		help = (Button) findViewById(R.id.activity_submit_btn_help);
		relativelayout = (RelativeLayout) findViewById(R.id.activity_submit_layout_main);
		relativelayout.setOnTouchListener(new OnSwipeTouchListener(this) {

			public void onSwipeRight() {
				SubmitActivity.this.onBackPressed();
			}

			public void onSwipeLeft() {
			}

		});
		btnBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		help.setOnClickListener(this);
		textviewSubmit
				.setText("Usted está casi terminado. Cuando hace clic en enviar, tus fotos serán revisadas por nuestro equipo de reclamaciones. Se pondrán en contacto con usted si necesitan información adicional.");
		ImageList.clear();
		totalUploads = 0;
		// An empty child name gives the directory itself. Every existing entry is counted, not
		// only images, so a folder with 5 photos and 1 video gives totalUploads 6.
		File imageFolder = new File(Const.getDirectory(this), "");
		if (imageFolder.isDirectory()) {
			for (File file : imageFolder.listFiles()) {

				if (file.exists()) {
					ImageList.add(file.getName());
					totalUploads += 1;
				}
			}
		}
		// Runs on every initwidget call, so each visit or configuration change stores the current
		// preference values for this claim again.
		AddClaimNumberToDatabase();
	}

	@Override
	public void onClick(View v) {
		if (btnBack.equals(v)) {
			onBackPressed();
		} else if (btnNext.equals(v)) {
			// A second tap while the chain is still running finds the flag false and is dropped
			// here.
			if (SubmitClick) {
				SubmitClick = false;
				onNextbuttonPressed();
			}

		} else if (help.equals(v)) {
			helppressed();
		}
	}

	@Override
	public void onBackPressed() {
		// Back always opens DamageDescriptionActivity and finishes this screen, instead of
		// returning through the back stack.
		startActivity(new Intent(SubmitActivity.this,DamageDescriptionActivity.class));
		finish();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	
	}

	private void helppressed() {
		Intent help = new Intent(SubmitActivity.this, Help.class);
		startActivity(help);
	}

	/*
	 * * Next button Press see if service request is valid and if it is see if
	 * it is attached to claim
	 */
	private void onNextbuttonPressed() {

		// Checks the network before the first request so that an offline tap gives an immediate
		// alert and re-enables the button.
		if (Util.isNetworkAvailable()) {
			isclaimassing();
		} else {
			Util.showAlertDialog(SubmitActivity.this, "Network", getString(R.string.no_internet));
			SubmitClick = true;
		}

	}

	/*
	 * * Progress Dialog
	 * 
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds a non-cancelable horizontal bar whose maximum is totalUploads, giving one step
		// per file; any other id gives no dialog.
		switch (id) {
		case progress_bar_type: // we set this to 0
			pDialog = new ProgressDialog(this);
			pDialog.setMessage("Carga...");
			pDialog.setIndeterminate(false);
			pDialog.setMax(totalUploads);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setCancelable(false);

			pDialog.show();

			return pDialog;
		default:
			return null;
		}
	}

	/*
	 * Async for to check claim is attached or not
	 */
	@SuppressWarnings("deprecation")
	public void isclaimassing() {
		// Step one: a GET on ServiceRequests with the claim number, last name and fixed product
		// and inspection types as query parameters.
		AsyncTask<Void, Void, JSONObject> CheckClaim = new AsyncTask<Void, Void, JSONObject>() {
			String url = null;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Indeterminate and non-cancelable, so the user waits until onPostExecute
				// dismisses it.
				pDialog = ProgressDialog.show(
						SubmitActivity.this,
						"",
						"Validating",
						true, false);
			}

			@Override
			protected JSONObject doInBackground(Void... voids) {

				if (Util.isNetworkAvailable()) {
					try {
						// Preference values are URL-encoded so that names with spaces or accents
						// stay valid in the query. If encoding fails, url stays null and new URL
						// throws a MalformedURLException, which the IOException catch turns into a
						// null result.
						url = Const.GlobalUrl
								+ "ServiceRequests/?claimnbr="
								+ URLEncoder.encode(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""))
								+ "&LastName="
								+ URLEncoder.encode(PreferenceConnector.readString(getApplicationContext(),
										"CustomerLastName", ""))
								+ "&productType="
								+ URLEncoder.encode("Self Inspection",
										"utf-8") + "&selfInspectionType="
								+ URLEncoder.encode("Express Vehicle Inspection",
										"utf-8");			
						AppLog.e("URL ::", "" + url);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					JSONObject json = null;
					try {
						URL getp = new URL(url);
						HttpURLConnection connection = (HttpURLConnection) getp
								.openConnection();
				
						connection
								.setRequestProperty("x-os-application-token","YOUR_APPLICATION_TOKEN");
						connection.setRequestProperty("Content-Type",
								"application/json");
						connection.setRequestMethod("GET");
						connection.setDoInput(true);
						connection.connect();
						// A non-200 reply is still parsed, from the error stream, so a JSON error
						// body reaches onPostExecute and is judged by its Status field like any
						// other. Only the first line of the body is read, so the JSON must arrive
						// on one line.
						if (connection.getResponseCode() == 200) {
							InputStream responce = connection.getInputStream();
							if (responce != null) {
								BufferedReader br = new BufferedReader(
										new InputStreamReader(responce));
								String responcejson = br.readLine();
								JSONTokener token = new JSONTokener(
										responcejson);
								json = new JSONObject(token);
							}
						} else {
							InputStream responce = connection.getErrorStream();
							if (responce != null) {
								BufferedReader br = new BufferedReader(
										new InputStreamReader(responce));
								String responcejson = br.readLine();
								JSONTokener token = new JSONTokener(
										responcejson);
								json = new JSONObject(token);
							}
						}
						connection.disconnect();

					} catch (JSONException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return json;
				} else {
					return null;
				}
			}

			@Override
			protected void onPostExecute(JSONObject result) {
				try {
					if (pDialog != null) {
						if (pDialog.isShowing())
							pDialog.dismiss();
					}

					// Only a Status of exactly "Assigned" continues to Remvoingimages. Any other
					// status, or a missing field, shows the claim error. A null result (no
					// network, unreadable body, I/O failure) shows the generic network message.
					// Both stop paths reopen submission.
					if (result != null) {
						if (result.optString("Status").equals("Assigned")) {
							Remvoingimages();
						} else {
							Util.showAlertDialog(
									SubmitActivity.this,
									getString(R.string.app_name),
									getString(R.string.Error_claim_msg));
							SubmitClick = true;
						}
					}

					else {
						Util.showAlertDialog(
								SubmitActivity.this,
								"Error",
								"We were unable to process your request at this time. Check your cellular or WiFi signal and try again.");
						SubmitClick = true;
					}
				} catch (Exception e) {

				}
			}
		};

		// The network is checked again here because the chain can be entered after connectivity
		// has changed since the button tap.
		if (Util.isNetworkAvailable()) {
			CheckClaim.execute();
		} else {

			Toast.makeText(getApplicationContext(),
					"de servicios de Internet no disponible.",
					Toast.LENGTH_LONG).show();
			SubmitClick = true;
		}

	}

	/*
	 * * Remove data on server
	 */
	private void Remvoingimages() {
		// Step two: a DELETE on FileUploadDetails/{RecordID} with the same claim, last name and
		// type parameters. Its result does not decide whether the upload runs.
		AsyncTask<Void, String, Boolean> Remove_images = new AsyncTask<Void, String, Boolean>() {
			String json = "false";

			@Override
			protected void onPreExecute() {
				((AppController) getApplicationContext()).showProgress(SubmitActivity.this);
				// Sorted before the upload so the server-side list and the local order agree from
				// the first step.
				Collections.sort(ImageList, String.CASE_INSENSITIVE_ORDER);
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				if (Util.isNetworkAvailable()) {
					try {
						String url = Const.GlobalUrl
								+ "FileUploadDetails/"
								+ URLEncoder.encode(PreferenceConnector.readString(getApplicationContext(), "RecordID", ""))
								+ "?claimnbr="
								+ URLEncoder.encode(PreferenceConnector.readString(getApplicationContext(),
										"ClaimNumber", ""))
								+ "&lastname="
								+ URLEncoder.encode(PreferenceConnector.readString(getApplicationContext(),
										"CustomerLastName", ""))
								+ "&producttype="
								+ URLEncoder.encode("Self Inspection",
										"utf-8") + "&selfInspectionType="
								+ URLEncoder.encode("Express Vehicle Inspection",
										"utf-8");
						URL getp = new URL(url);
						HttpURLConnection httpconnection = (HttpURLConnection) getp
								.openConnection();
						httpconnection.setRequestProperty("Content-Type",
								"application/x-www-form-urlencoded");
						httpconnection
								.setRequestProperty("x-os-application-token","YOUR_DELETE_APPLICATION_TOKEN");
						httpconnection.setRequestMethod("DELETE");

						if (httpconnection.getResponseCode() == 200) {
							InputStream ins = httpconnection.getInputStream();
							if (ins != null) {
								BufferedReader read = new BufferedReader(
										new InputStreamReader(ins));
								json = read.readLine();
							}
						}
						httpconnection.disconnect();
						// json keeps its initial "false" unless the first line of a 200 body is
						// read, so the task returns true only for a body of exactly "true". An
						// exception returns true.
						if (json.equals("true")) {
							return true;
						} else {
							return false;
						}
					} catch (Exception e) {
						AppLog.i("Exception", e.getMessage());
						return true;
					}
				} else {
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// The Boolean is not consulted here. A refused or failed delete still leads to
				// ImageUploadToServer, which does its own network check.
				super.onPostExecute(result);
				((AppController) getApplicationContext()).hideProgress();
				ImageUploadToServer();

			}
		};

		if (Util.isNetworkAvailable()) {
			Remove_images.execute();
		} else {
			Util.showToast(SubmitActivity.this, "de servicios de Internet no disponible.");
			SubmitClick = true;
		}
	}

	/*** * Upload all the image to Amazon S3 server */
	private void ImageUploadToServer() {
		// A new dialog is made for each run and shared through the pDialog field, so the dismiss
		// in onPostExecute hits this one.
		pDialog = new ProgressDialog(this);
		AsyncTask<Void, String, Boolean> UploadToAmazom = new AsyncTask<Void, String, Boolean>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				uploadDone = 0;
				pDialog.setMessage("Carga...");
				pDialog.setIndeterminate(false);
				// The maximum comes from totalUploads as counted by the last initwidget call;
				// uploadDone is stepped toward it as each PUT succeeds.
				pDialog.setMax(totalUploads);
				pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pDialog.setCancelable(false);
				pDialog.show();
				Collections.sort(ImageList, String.CASE_INSENSITIVE_ORDER);

			}

			@Override
			protected synchronized Boolean doInBackground(Void... voids) {
				if (Util.isNetworkAvailable()) {
					try {

						// One SignatureModel per counted file in sorted order: files "b.jpg" and
						// "A.jpg" become A.jpg then b.jpg. The list is posted as JSON to
						// FileUploadDetails together with RecordID, claim number, last name and
						// the fixed types.
						filelist.clear();
						for (int loop = 0; loop < totalUploads; loop++) {
							SignatureModel model = new SignatureModel();
							model.setFilenames(ImageList.get(loop));
							model.setCaption(ImageList.get(loop));
							Log.i("File Name :", ImageList.get(loop));
							filelist.add(model);
						}
						JSONObject json;
						json = new JSONObject();
						Gson gson = new Gson();
						String jsonlist = gson.toJson(filelist);
						Log.i("File List JSON ::", jsonlist);
						json.put("files", new JSONArray(jsonlist));
						json.put("id", PreferenceConnector.readString(getApplicationContext(), "RecordID", ""));
						json.put("claimnbr", PreferenceConnector.readString(getApplicationContext(), "ClaimNumber",
								""));
						json.put("lastname", PreferenceConnector.readString(
								getApplicationContext(), "CustomerLastName", ""));
						json.put("producttype", "Self Inspection");
						json.put("selfinspectiontype",
								"Express Vehicle Inspection");

						URL object = new URL(Const.GlobalUrl + "FileUploadDetails");
						HttpURLConnection connection = (HttpURLConnection) object.openConnection();
						connection.setRequestProperty("x-os-application-token","YOUR_APPLICATION_TOKEN");
						connection.setRequestProperty("Content-Type",
								"application/json");

						// 60000 ms gives the POST one minute to connect and one minute for each
						// read.
						connection.setReadTimeout(60000 /* milliseconds */);
						connection.setConnectTimeout(60000 /* milliseconds */);
						connection.setRequestMethod("POST");
						connection.setDoInput(true);
						connection.setDoOutput(true);
						connection.setUseCaches(false);

						String str = json.toString();
						DataOutputStream os = new DataOutputStream(connection
								.getOutputStream());
						os.writeBytes(str);
						os.flush();
						os.close();

						if (connection.getResponseCode() == 200) {

							InputStream responce = connection.getInputStream();
							if (responce != null) {
								BufferedReader br = new BufferedReader(
										new InputStreamReader(responce));
								String responcejson = br.readLine();
								JSONTokener token = new JSONTokener(
										responcejson);

								// The reply must be a JSON array, again read from its first line
								// only; an empty array ends the run with false.
								JSONArray json_array = new JSONArray(token);
								connection.disconnect();
								UploadFileList.clear();
								Log.i("Response Json", "" + json_array.toString());
								if (json_array.length() == 0) {
									return false;
								} else {
									// getString throws for a missing key, so one incomplete entry
									// aborts the whole run with false through the general catch.
									for (int cont = 0; cont < json_array
											.length(); cont++) {
										JSONObject obj = json_array
												.getJSONObject(cont);
										LowLatancyHelper helper = new LowLatancyHelper();
										helper.setFileName(obj
												.getString("FileName"));
										helper.setBucketName(obj
												.getString("BucketName"));
										helper.setObjectName(obj
												.getString("ObjectName"));
										helper.setSignatureValue(obj
												.getString("signatureValue"));
										helper.setDate(obj.getString("date"));
										UploadFileList.add(helper);
									}
									// consecutive failed attempts for the current file
									int count = 0;

									// Loop-- after a failed PUT repeats the same index, and count
									// goes back to 0 after each success, so the retry budget is
									// per file. With Const.totalTryOnAmazon at 2, a file may fail
									// twice and be retried, and its third consecutive failure
									// returns false.
									for (int Loop = 0; Loop < UploadFileList
											.size(); Loop++) {
										synchronized (UploadFileList) {
											// The network is checked before every file, so losing
											// it mid-run stops the run with false.
											if (Util.isNetworkAvailable()) {

												Str_BucketName = UploadFileList.get(Loop).getBucketName();
												Str_ObjectName = UploadFileList.get(Loop).getObjectName();
												Str_signatureValue = UploadFileList.get(Loop).getSignatureValue();
												Str_date = UploadFileList.get(Loop).getDate();
												String FileName = UploadFileList.get(Loop).getFileName();

												try {
													// The PUT goes straight to the bucket and object
													// named by the server. It carries the
													// server-supplied date as the Date header and the
													// signature as the Authorization value.
													URL amazon = new URL("https://s3.amazonaws.com/"+ Str_BucketName + "/"+ Str_ObjectName);
													
													HttpURLConnection httpconnection = (HttpURLConnection) amazon
															.openConnection();

													// 600000 ms is ten minutes, both for connecting and
													// for each read.
													httpconnection.setConnectTimeout(600000);
													httpconnection.setReadTimeout(600000);
													httpconnection.setRequestProperty("Date", Str_date);
													httpconnection.setRequestProperty("Authorization",Str_signatureValue);
													
													// The content type depends on whether the name
													// contains ".mp4". Those files are sent as video/mp4
													// with extra headers; all others go as image/jpeg.
													if (!FileName.contains(".mp4")) {
														httpconnection.setRequestProperty("Content-Type","image/jpeg");
													} else {
														httpconnection.setRequestProperty("Content-Type","video/mp4");
														httpconnection.setRequestProperty("Connection","Keep-Alive");
														httpconnection.setRequestProperty("uploaded_file",FileName);
													}

													httpconnection.setRequestProperty("x-amz-meta-caption",FileName);
													httpconnection.setDoInput(true);
													httpconnection.setUseCaches(false);
													httpconnection.setDoOutput(true);
													httpconnection
															.setRequestMethod("PUT");

													final File file1 = new File(Const.getDirectory(SubmitActivity.this),FileName);
													final BitmapFactory.Options options = new BitmapFactory.Options();
													final Bitmap photo = BitmapFactory.decodeFile(file1.getAbsolutePath(), options);
													OutputStream os1 = httpconnection.getOutputStream();

													// Videos are copied raw in chunks of at most 1024
													// bytes, sized by available(). A 2500-byte file goes
													// out as 1024, 1024 and 452 bytes, then a
													// zero-length read ends the loop.
													if (file1.toString().contains(".mp4")) {
														FileInputStream fin = new FileInputStream(file1);
														int bytesAvailable = fin.available();
														int bufferSize = Math.min(bytesAvailable, 1024);
														byte[] buffer = new byte[bufferSize];
														// read file and
														// write it into form...
														int bytesRead = fin.read(buffer, 0, bufferSize);

														while (bytesRead > 0) {
															os1.write(buffer, 0, bufferSize);
															bytesAvailable = fin.available();
															bufferSize = Math.min(bytesAvailable, 1024);
															bytesRead = fin.read(buffer, 0, bufferSize);
														}
														fin.close();
														os1.flush();
													}else{
														// Images are decoded and recompressed as JPEG at
														// quality 100, so the bytes sent are a new encoding
														// of the picture, not the file on disk.
														photo.compress(Bitmap.CompressFormat.JPEG, 100, os1);
													}
													os1.close();
													// A 4xx or 5xx status takes the retry branch below;
													// only a 200 response is read.
													if (httpconnection.getResponseCode() == 200) {
														httpconnection.getInputStream();
														// The progress message pairs the running success
														// count with the ImageList name at the same index;
														// publishProgress passes both as strings.
														uploadDone++;
														publishProgress(ImageList
																.get(Loop),
																"" + uploadDone);
														count = 0;

													} else {
														if (count >= Const.totalTryOnAmazon) {
															return false;
														} else {
															Loop--;
															count++;
														}
													}
													httpconnection.disconnect();
												} catch (Exception e) {
													Log.e("image upload to s3",
															e.getMessage());
													return false;
												}
											} else {
												return false;
											}
										}
									}

								}
							}
						}
					} catch (MalformedURLException e1) {
						e1.printStackTrace();
						return false;
					} catch (ProtocolException e1) {
						e1.printStackTrace();
						return false;
					} catch (IOException e) {
						Log.i("Exception", "IOException : " + e.getMessage());
						return false;
					} catch (Exception e) {
						Log.i("Exception", e.getMessage());
						return false;
					}
				} else {
					return false;
				}
				return true;
			}

			@Override
			protected void onProgressUpdate(String... values) {
				super.onProgressUpdate(values);
				try {
					// values[0] is the file name and values[1] the running count. The bar moves to
					// that count, and the styled toast is cancelled after 500 ms so that quick
					// uploads don't leave a queue of long toasts.
					pDialog.setProgress(Integer.parseInt(values[1]));
					final String mesasage = values[0];
					final Toast toast = Toast.makeText(SubmitActivity.this, mesasage + " uploaded.", Toast.LENGTH_SHORT);
					View view = toast.getView();
					TextView text = (TextView) view.findViewById(android.R.id.message);
					text.setTextColor(Color.parseColor("#ffffff"));
					text.setGravity(Gravity.CENTER);
					text.setPadding(10, 5, 5, 10);
					view.setBackgroundColor(Color.parseColor("#55A5D8"));
					toast.show();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							toast.cancel();
						}
					}, 500);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {

				try {
					if (pDialog != null) {
						if (pDialog.isShowing()) {
							pDialog.dismiss();
						}
					}
				} catch (Exception e) {
				}

				// Only a true result goes on to EndRequestCalling; false shows the upload error
				// and reopens submission.
				if (result) {
					EndRequestCalling();

				} else {
					Util.showAlertDialog(SubmitActivity.this, "Error", getString(R.string.error_msg));
					SubmitClick = true;
				}
			}
		};
		if (Util.isNetworkAvailable()) {
			UploadToAmazom.execute();
		} else {
			Util.showToast(SubmitActivity.this, "Servicio de Internet no está disponible.");
			SubmitClick = true;
		}
	}

	/*** *End of all the process */
	private void EndRequestCalling() {
		// Step four uses its own local dialog, separate from the shared pDialog.
		final ProgressDialog pdialog = new ProgressDialog(SubmitActivity.this);
		pdialog.setTitle("");
		pdialog.setMessage("cierre...");
		pdialog.setCancelable(false);


		AsyncTask<Void, String, Boolean> EndReque = new AsyncTask<Void, String, Boolean>() {
			String jsonresponce = "false";

			@Override
			protected void onPreExecute() {
				if (pdialog != null) {
					if (pdialog.isShowing())
						pdialog.dismiss();
				}

				pdialog.show();
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... voids) {
				try {
					// A PUT to ServiceRequests/{RecordID} with the same query parameters as the
					// claim check. It carries the damage description, VIN, odometer and inspection
					// location.
					String url = Const.GlobalUrl
							+ "ServiceRequests/"
							+ URLEncoder.encode(PreferenceConnector.readString(getApplicationContext(),
									"RecordID", ""))
							+ "?claimnbr="
							+ URLEncoder.encode(PreferenceConnector.readString(getApplicationContext(),
									"ClaimNumber", ""))
							+ "&lastname="
							+ URLEncoder.encode(PreferenceConnector.readString(getApplicationContext(),
									"CustomerLastName", ""))
							+ "&producttype="
							+ URLEncoder.encode("Self Inspection",
									"utf-8")
							+ "&selfInspectionType="
							+ URLEncoder.encode("Express Vehicle Inspection",
									"utf-8");
					Log.i("URL", url);
					JSONObject json;
					json = new JSONObject();
					json.put("ServiceProviderComments", PreferenceConnector.readString(getApplicationContext(),
							"damagedescription", ""));
					json.put("VINSerialOtherID", PreferenceConnector.readString(getApplicationContext(), "VinEntry",
							""));
					json.put("VehicleOdometer", PreferenceConnector.readString(
							getApplicationContext(), "OdometerEntry", ""));
					json.put("InspectionLatLong", latlnt);
					EndRequestModel model = new EndRequestModel();
					// The Gson form of EndRequestModel is the body that is written. A null latlnt
					// becomes an empty string so the field is still serialized.
					if (latlnt == null)
						model.setInspectionLatLong("");
					else
						model.setInspectionLatLong(latlnt);
					if (PreferenceConnector.readString(getApplicationContext(),
							"OdometerEntry", "") == null)
						model.setVehicleOdometer("");
					else
						model.setVehicleOdometer(PreferenceConnector.readString(
								getApplicationContext(), "OdometerEntry", ""));
					if (PreferenceConnector.readString(getApplicationContext(),
							"damagedescription", "") == null)
						model.setServiceProviderComments("");
					else
						model.setServiceProviderComments(PreferenceConnector.readString(getApplicationContext(),
								"damagedescription", ""));
					if (PreferenceConnector.readString(getApplicationContext(),
							"VinEntry", "") == null)
						model.setVINSerialOtherID("");
					else
						model.setVINSerialOtherID(PreferenceConnector.readString(getApplicationContext(), "VinEntry",
								""));

					Gson gson = new Gson();

					String jsonarray = gson.toJson(model);
					URL getp = new URL(url);
					HttpURLConnection connection = (HttpURLConnection) getp
							.openConnection();

					connection.setRequestProperty("x-os-application-token","YOUR_APPLICATION_TOKEN");
					connection.setRequestProperty("Content-Type",
							"application/json");

					connection.setReadTimeout(60000 /* milliseconds */);
					connection.setConnectTimeout(60000 /* milliseconds */);
					connection.setRequestMethod("PUT");
					connection.setDoInput(true);
					connection.setDoOutput(true);
					connection.setUseCaches(false);

					DataOutputStream os = new DataOutputStream(connection
							.getOutputStream());
					os.writeBytes(jsonarray);
					os.flush();
					os.close();

					// Success needs a 200 reply whose first line is exactly "true"; any other
					// status leaves jsonresponce at "false".
					if (connection.getResponseCode() == 200) {
						InputStream ins = connection.getInputStream();
						if (ins != null) {
							BufferedReader read = new BufferedReader(
									new InputStreamReader(ins));
							jsonresponce = read.readLine();
						}
					}
					connection.disconnect();
					AppLog.i("String response", "" + jsonresponce);
					AppLog.i("endRequest", "Response : " + jsonresponce);
					if (jsonresponce.equals("true")) {
						return true;
					} else {
						return false;
					}

				} catch (Exception e) {
					AppLog.i("Exception", e.getMessage());
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				pDialog.dismiss();
				try {
					if (pdialog != null) {
						if (pdialog.isShowing())
							pdialog.dismiss();
					}
				} catch (Exception e) {
				}
				// On success a non-cancelable message is shown. Only its OK button reopens
				// submission and opens ConfirmationActivity, and finishing this screen removes it
				// from the back stack.
				if (result) {

					AlertDialog.Builder Alert_msg = new AlertDialog.Builder(
							SubmitActivity.this);
					Alert_msg.setTitle("Mensaje importante");
					Alert_msg
							.setIcon(R.drawable.ic_launchers)
							.setMessage(
									"Tus fotos de inspeccién fueron subidos con éxito.")
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogInterface,
												int i) {
											dialogInterface.dismiss();
											Intent conformation = new Intent(
													SubmitActivity.this,
													ConfirmationActivity.class);
											SubmitClick = true;
											startActivity(conformation);
											SubmitActivity.this.finish();
											overridePendingTransition(
													R.anim.trans_left_in,
													R.anim.trans_left_out);
										}
									});
					AlertDialog alertdialog = Alert_msg.create();
					alertdialog.show();
				} else {
					// Any failure of the final PUT leaves the earlier uploads done and only asks
					// the user to try again, re-enabling the button.
					Util.showAlertDialog(SubmitActivity.this, "Error", "Por favor, vuelva a intentarlo.");
					SubmitClick = true;
				}
				super.onPostExecute(result);
			}

		};
		if (Util.isNetworkAvailable()) {
			EndReque.execute();
		} else {
			Util.showToast(SubmitActivity.this, "Servicio de Internet no disponible");
			SubmitClick = true;
		}
	}

	/*
	 * 
	 * Adding claim number to database
	 */

	private void AddClaimNumberToDatabase() {

		db = new DatabaseHandler(this);
		db.DeleteRecords(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
		ClaimHelper helper = new ClaimHelper();
		helper.setClaimNumber(PreferenceConnector.readString(getApplicationContext(), "ClaimNumber", ""));
		helper.setRecordid(PreferenceConnector.readString(getApplicationContext(), "RecordID", ""));
		helper.setVinEntry(PreferenceConnector.readString(getApplicationContext(), "VinEntry", ""));
		helper.setCustomerLastname(PreferenceConnector.readString(getApplicationContext(), "CustomerLastName", ""));
		helper.setOdodmeteryEntry(PreferenceConnector.readString(getApplicationContext(), "OdometerEntry", ""));
		helper.setDamageDescription(PreferenceConnector.readString(getApplicationContext(), "damagedescription", ""));
		helper.setScreenDetails("SubmitActivity");
		helper.setStringClassName("SubmitActivity");
		db.AddClaimNumber(helper);
	}

}
