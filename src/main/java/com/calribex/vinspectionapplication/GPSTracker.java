/*
 * Takes one reading of the device position when a GPSTracker is built: the constructor asks
 * LocationManager which providers are on and copies the last known fix into two fields. The
 * getters then return those fields unchanged for the object's lifetime. Callers check
 * canGetLocation before using the coordinates, and can call showSettingsAlert to send the user to
 * the location settings when it is false.
 */
package com.calribex.vinspectionapplication;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the device position from the GPS and network providers. Location counts as available when
 * either provider is enabled; the position is the last one known, the GPS fix first.
 */
public class GPSTracker {

	private final Context mContext;
	private boolean canGetLocation = false;
	private double latitude, longitude;

	public GPSTracker(Context context) {
		mContext = context;
		getLocation();
	}

	private void getLocation() {
		LocationManager locationManager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
		boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// Set before the lookups, so it reflects the providers even when a lookup below throws.
		canGetLocation = isGPSEnabled || isNetworkEnabled;
		try {
			Location location = null;
			if (isGPSEnabled)
				location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			// Falls back to the network provider only when GPS is off or has no stored fix.
			if (location == null && isNetworkEnabled)
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			// With no fix from either provider, the coordinates keep their default 0.0, even when
			// canGetLocation is true.
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		} catch (SecurityException e) {
			// Without the permission the lookups throw; the error is only logged and the
			// coordinates stay as they were.
			AppLog.e("GPSTracker", "No location permission: " + e);
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Asks the user to switch location on, offering the location settings screen.
	 */
	public void showSettingsAlert() {
		new AlertDialog.Builder(mContext)
				.setTitle("Configuración del GPS")
				.setMessage("El GPS no está activado. ¿Quiere ir al menú de configuración?")
				.setPositiveButton("Configuración", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}
}
