/*
 * Static wrapper around one private SharedPreferences file, PREF_NAME, with typed read and write
 * pairs plus public key constants for customer, claim, vehicle and inspection values. Every write
 * gets the file through getPreferences, opens a new editor through getEditor and calls commit, so
 * the value is saved before the call returns, on the calling thread. Every read takes a caller
 * default, which is returned when the key is absent.
 */
package com.calribex.preferance;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceConnector {

	public static final String PREF_NAME = "MOTORCYCLEINSPECTION_PREFERENCES";

	/**
	 * Private mode limits the file to this app.
	 */
	public static final int MODE = Context.MODE_PRIVATE;

	public static final String CustomerEmail = "CustomerEmail";
	
	public static final String RecordID = "RecordID";
	public static final String ClaimNumber = "ClaimNumber";
	public static final String CustomerFirstName = "CustomerFirstName";
	public static final String CustomerLastName = "CustomerLastName";
	public static final String CustomerMobilePhone = "CustomerMobilePhone";
	
	public static final String PropertyYear = "PropertyYear";
	public static final String PropertyMake = "PropertyMake";
	public static final String PropertyModel = "PropertyModel";
	
	public static final String VinEntry = "VinEntry";
	public static final String OdometerEntry = "OdometerEntry";
	/**
	 * The stored key is lowercase, unlike its constant name, and changing it would leave values
	 * already saved under the old key unreadable.
	 */
	public static final String DamageDescription = "damagedescription";
	


	/**
	 * commit blocks until the change is written, unlike apply.
	 */
	public static void writeBoolean(Context context, String key, boolean value) {
		getEditor(context).putBoolean(key, value).commit();
	}

	/**
	 * If the key holds a value of another type, getBoolean throws ClassCastException instead of
	 * returning defValue, and the other readers behave the same way.
	 */
	public static boolean readBoolean(Context context, String key,boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static void writeInteger(Context context, String key, int value) {
		getEditor(context).putInt(key, value).commit();

	}

	public static int readInteger(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	public static void writeString(Context context, String key, String value) {
		getEditor(context).putString(key, value).commit();
	}

	public static String readString(Context context, String key,String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void writeFloat(Context context, String key, float value) {
		getEditor(context).putFloat(key, value).commit();
	}

	public static float readFloat(Context context, String key, float defValue) {
		return getPreferences(context).getFloat(key, defValue);
	}

	public static void writeLong(Context context, String key, long value) {
		getEditor(context).putLong(key, value).commit();
	}

	public static long readLong(Context context, String key, long defValue) {
		return getPreferences(context).getLong(key, defValue);
	}

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, MODE);
	}

	public static SharedPreferences.Editor getEditor(Context context) {
		return getPreferences(context).edit();
	}

}
