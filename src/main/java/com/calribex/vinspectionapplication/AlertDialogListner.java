/*
 * Util casts a dialog's Context to this to report button presses.
 */
package com.calribex.vinspectionapplication;

public interface AlertDialogListner {

	void onAlertDialogOkButtonPresssed();

	void onPositiveButtonPressed();

	void onNegativeButtonPresssed();
}
