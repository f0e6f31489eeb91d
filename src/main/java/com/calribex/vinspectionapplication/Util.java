package com.calribex.vinspectionapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.sybero.inspection.spanish.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Util {

	private static AlertDialogListner dialoglistner;

	/**
	 * Method used to find status of internet connection
	 *
	 * @return boolean
	 */
	public static boolean isNetworkAvailable() {
		// Returns false when there is no active network. It returns true while a connection is
		// still being set up.
		final ConnectivityManager connectivityManager = (ConnectivityManager) AppController
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * This Method used to display the Alert with one button
	 *
	 * @param context
	 * @param title
	 * @param message
	 */
	public static void showAlertDialog(final Context context, String title,
									   String message) {

		// Context must be an Activity because of the cast below. Not cancelable, so only OK closes
		// the dialog.
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setIcon(R.drawable.ic_launchers)

				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							if (context != null) {
								// If the Context doesn't implement AlertDialogListner, the
								// ClassCastException is swallowed and the dialog just dismisses.
								dialoglistner = (AlertDialogListner) context;
								dialoglistner.onAlertDialogOkButtonPresssed();
							}
						} catch (ClassCastException e) {
						}
						dialog.dismiss();
					}
				}).create();
		// Showing on a finishing Activity would throw BadTokenException, so the dialog is quietly
		// skipped.
		if (!((Activity) context).isFinishing()) {
			alertDialog.show();
		}

	}

	/**
	 * This Method used to show the Alert With Two Buttons
	 *
	 * @param context
	 * @param title
	 * @param message
	 * @param Postvebtnname
	 * @param Negbtnname
	 */

	public static void ShowAlertDialogWithTwoButtons(final Context context,
													 String title, String message, String Postvebtnname,
													 String Negbtnname) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		// set title
		alertDialogBuilder.setTitle(title);

		// set dialog message
		alertDialogBuilder

				.setMessage(message).setCancelable(false)
				.setPositiveButton(Postvebtnname, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Same rule as the one-button dialog: a non-listener Context only
						// dismisses.
						try {
							if (context != null) {
								dialoglistner = (AlertDialogListner) context;
								dialoglistner.onPositiveButtonPressed();
							}
						} catch (ClassCastException e) {
						}
						dialog.dismiss();
					}
				})
				.setNegativeButton(Negbtnname, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						try {
							if (context != null) {
								dialoglistner = (AlertDialogListner) context;
								dialoglistner.onNegativeButtonPresssed();
							}
						} catch (ClassCastException e) {
						}
						dialog.dismiss();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	/**
	 * This method is used to delete the file
	 *
	 * @param filepath
	 */

	public static void DeleteFile(String filepath) {
		File file = new File(filepath);
		// A missing path is a no-op. The result of delete is not checked.
		if (file.exists())
			file.delete();
	}

	public static void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) AppController
				.getInstance().getSystemService(
						Activity.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	/**
	 * Each line gets "\n" appended, so "a\r\nb" becomes "a\nb\n". Bytes are decoded with the
	 * platform default charset. A read error is thrown on, so no cut-off text is returned.
	 */
	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				// The caller's stream is always closed, even after an error.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Method to Display the small message {inpt parameter is
	 * string that string will display in toast}
	 *
	 * @param context
	 * @param string
	 */
	public static void showToast(Context context, String string) {
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
	}

}
