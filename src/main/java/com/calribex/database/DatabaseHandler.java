/*
 * Keeps claim details in one SQLite table in the UserManager database, using ClaimHelper as the
 * row object in both directions. AddClaimNumber writes one row from a ClaimHelper, and
 * getAllClaims reads every row back into new ClaimHelper objects by fixed column index. The two
 * delete methods clear either every row or only the rows that match one claim number. onCreate
 * builds the table on first open, and an upgrade drops and rebuilds it, so rows stored before the
 * upgrade are lost. Each public method opens the database itself, so no setup call is needed after
 * construction.
 */
package com.calribex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.calribex.vinspectionapplication.AppLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * SQLite helper that stores claim details in the ClaimDetails table.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	public static ArrayList<String> names = new ArrayList<String>();

	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "UserManager";

	// Table and column names
	private static final String TABLE_CLAIM = "ClaimDetails";
	/**
	 * SQLite assigns this AUTOINCREMENT key on insert, since AddClaimNumber never puts a value for
	 * it.
	 */
	private static final String TABLE_CLAIM_ID = "id";
	private static final String TABLE_CLAIM_ClAIMNUMBER = "CLAIMNUMBER";
	private static final String TABLE_CLAIM_RECORDID = "RecordId";
	private static final String TABLE_CLAIM_CLASSNAMEDETAILS = "CLASSNAMEDETAILS";
	private static final String TABLE_CLAIM_SCREENNAME = "SCREENNAME";
	private static final String TABLE_CLAIM_LASTNAME = "LASTNAME";
	private static final String TABLE_CLAIM_VINNUMBER = "VINNUMBER";
	private static final String TABLE_CLAIM_ODODMETERENTRY = "ODODMETERENTRY";
	private static final String TABLE_CLAIM_DAMAGEDESC = "DAMAGEDESC";


	/**
	 * The database opens lazily: the file is created and onCreate runs at the first
	 * getWritableDatabase call, not here.
	 */
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order here sets the cursor indexes in getAllClaims: id 0, CLAIMNUMBER 1, RecordId
		// 2, CLASSNAMEDETAILS 3, LASTNAME 4, VINNUMBER 5, ODODMETERENTRY 6, DAMAGEDESC 7,
		// SCREENNAME 8. Reordering or inserting a column here shifts every getString index.
		String CREATE_CLAIM_TABLE = "CREATE TABLE " + TABLE_CLAIM + "("
				+ TABLE_CLAIM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ TABLE_CLAIM_ClAIMNUMBER + " TEXT," + TABLE_CLAIM_RECORDID
				+ " TEXT," + TABLE_CLAIM_CLASSNAMEDETAILS + " TEXT,"
				+ TABLE_CLAIM_LASTNAME + " TEXT," + TABLE_CLAIM_VINNUMBER
				+ " TEXT," + TABLE_CLAIM_ODODMETERENTRY + " TEXT,"
				+ TABLE_CLAIM_DAMAGEDESC + " TEXT,"
				+ TABLE_CLAIM_SCREENNAME + " TEXT" + ")";


		// SQLiteOpenHelper runs this only when the database file has no table yet, or again from
		// onUpgrade after the drop.
		db.execSQL(CREATE_CLAIM_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CLAIM);

		// Create tables again
		onCreate(db);
	}

	public void DeleteAllRecord() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every row but keeps the table, and because of AUTOINCREMENT, new ids continue
		// above the highest old id instead of restarting at 1.
		db.execSQL("delete from " + TABLE_CLAIM);
		Log.i("All Record Deleted::", "All Record Deleted");
	}

	public void DeleteRecords(String claim) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The bound argument must equal CLAIMNUMBER exactly, so every row sharing that number is
		// deleted and a number with no match deletes nothing.
		db.delete(TABLE_CLAIM, TABLE_CLAIM_ClAIMNUMBER + " = ?", new String[]{claim});
		AppLog.i("Record Deleted ::","Record Deleted");
	}

	/**
	 * Inserts the given claim details as a new row in the ClaimDetails table.
	 */
	public void AddClaimNumber(ClaimHelper ch) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(TABLE_CLAIM_ClAIMNUMBER, ch.getClaimNumber());
		values.put(TABLE_CLAIM_RECORDID, ch.getRecordid());
		values.put(TABLE_CLAIM_CLASSNAMEDETAILS, ch.getStringClassName());
		values.put(TABLE_CLAIM_SCREENNAME, ch.getScreenDetails());
		values.put(TABLE_CLAIM_LASTNAME, ch.getCustomerLastname());
		values.put(TABLE_CLAIM_DAMAGEDESC, ch.getDamageDescription());
		values.put(TABLE_CLAIM_ODODMETERENTRY, ch.getOdodmeteryEntry());
		values.put(TABLE_CLAIM_VINNUMBER, ch.getVinEntry());
		db.insert(TABLE_CLAIM, null, values);
		db.close(); // Closing database connection
		AppLog.i("Record Add Successfully.","Record Add");
	}


	/**
	 * Method is used to get all the records available in the
	 * ClaimDetails table
	 *
	 * @return List<ClaimHelper>
	 */
	public List<ClaimHelper> getAllClaims() {
		List<ClaimHelper> claimList = new LinkedList<ClaimHelper>();
		String GetAllRecord = "SELECT  * FROM " + TABLE_CLAIM;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(GetAllRecord, null);

		// On an empty table moveToFirst returns false, so the loop is skipped and an empty list is
		// returned.
		if (cursor.moveToFirst()) {
			do {
				ClaimHelper claim = new ClaimHelper();
				claim.setClaimNumber(cursor.getString(1));
				claim.setRecordid(cursor.getString(2));
				claim.setStringClassName(cursor.getString(3));
				claim.setCustomerLastname(cursor.getString(4));
				claim.setVinEntry(cursor.getString(5));
				claim.setOdodmeteryEntry(cursor.getString(6));
				claim.setDamageDescription(cursor.getString(7));
				claim.setScreenDetails(cursor.getString(8));
				claimList.add(claim);
				Log.i("DatabaseHandler Claim Number :- ", cursor.getString(1));
			} while (cursor.moveToNext());
		}
		// Only the cursor is released here, and the database stays open for the next call.
		cursor.close();
		return claimList;
	}
}
