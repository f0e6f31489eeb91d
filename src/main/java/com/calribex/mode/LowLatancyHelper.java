/*
 * Plain holder of five independent strings. No setter checks or changes its value, so each getter
 * returns exactly what was last set, or null before any set.
 */
package com.calribex.mode;

public class LowLatancyHelper {

	private String FileName;
	private String ObjectName;
	private String BucketName;
	private String date;
	private String signatureValue;

	public String getFileName() {
		return FileName;
	}

	/**
	 * The parameter is lowercase and no local shadows FileName, so the assignment still targets
	 * the field.
	 */
	public void setFileName(String filename) {
		FileName = filename;
	}

	public String getObjectName() {
		return ObjectName;
	}

	public void setObjectName(String objectName) {
		this.ObjectName = objectName;
	}

	public String getBucketName() {
		return BucketName;
	}

	public void setBucketName(String bucketName) {
		this.BucketName = bucketName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(final String date) {
		this.date = date;
	}

	public String getSignatureValue() {
		return signatureValue;
	}

	public void setSignatureValue(String signatureValue) {
		this.signatureValue = signatureValue;
	}
}
