package com.calribex.baseapi;

/**
 * The common part of a server reply, read by Gson: its status and, for a failure, the error text.
 */
public class BaseApiResponse {

	private String status;
	private String errorDescription;

	public String getStatus() {
		return status;
	}

	public String getErrorDescription() {
		return errorDescription;
	}
}
