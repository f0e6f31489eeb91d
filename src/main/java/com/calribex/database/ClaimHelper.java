/*
 * Carries one claim between DatabaseHandler.AddClaimNumber, which copies every getter except getId
 * into a new row, and DatabaseHandler.getAllClaims, which builds a fresh instance for each stored
 * row through the setters. StringClassName is stored as CLASSNAMEDETAILS, ScreenDetails as
 * SCREENNAME and OdodmeteryEntry as ODODMETERENTRY.
 */
package com.calribex.database;

public class ClaimHelper {

	/**
	 * DatabaseHandler.getAllClaims never fills this, so rows read back carry a null id.
	 */
	private String id;
	/**
	 * DatabaseHandler.DeleteRecords matches on this value, so every stored row with an equal claim
	 * number is removed together.
	 */
	private String ClaimNumber;
	private String Recordid;
	/**
	 * Stored in SCREENNAME, the last table column, so getAllClaims reads it from cursor index 8.
	 */
	private String ScreenDetails;
	private String StringClassName;
	private String CustomerLastname;
	
	private String VinEntry;
	private String OdodmeteryEntry;
	private String DamageDescription;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getClaimNumber() {
		return ClaimNumber;
	}
	public void setClaimNumber(String claimNumber) {
		ClaimNumber = claimNumber;
	}
	public String getRecordid() {
		return Recordid;
	}
	public void setRecordid(String recordid) {
		Recordid = recordid;
	}
	public String getScreenDetails() {
		return ScreenDetails;
	}
	public void setScreenDetails(String screenDetails) {
		ScreenDetails = screenDetails;
	}
	public String getStringClassName() {
		return StringClassName;
	}
	public void setStringClassName(String stringClassName) {
		StringClassName = stringClassName;
	}
	public String getCustomerLastname() {
		return CustomerLastname;
	}
	public void setCustomerLastname(String customerLastname) {
		CustomerLastname = customerLastname;
	}
	
	
	public String getVinEntry() {
		return VinEntry;
	}
	public void setVinEntry(String vinEntry) {
		VinEntry = vinEntry;
	}
	public String getOdodmeteryEntry() {
		return OdodmeteryEntry;
	}
	public void setOdodmeteryEntry(String ododmeteryEntry) {
		OdodmeteryEntry = ododmeteryEntry;
	}
	public String getDamageDescription() {
		return DamageDescription;
	}
	public void setDamageDescription(String damageDescription) {
		DamageDescription = damageDescription;
	}
	
}
