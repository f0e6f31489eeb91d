/*
 * Five no-argument void callbacks that an implementing class must supply.
 */
package com.calribex.vinspectionapplication;

public interface ButtonListner {

	void onBackButtonPressed();

	void onNextbuttonPressed();

	void onAddNewItemPressed();

	void onImageViewClick();

	void onHelpButtonPressed();
}
