package com.calribex.baseapi;

/**
 * 
 * Interface Class for Get Information from the API Call
 * 
 */
public interface IBaseApiResponse {
	
	/**
	 * Proceed the API Server Response Data.
	 * @param Response
	 * @param requestCode
	 */
	public void  apiResponse(String Response,int requestCode);
	
	/**
	 *  Check the Error response from the Server. And Proceed with Error Code.
	 * @param errorCode
	 * @param requestCode
	 */
	public void apiResponseError(int errorCode,int requestCode);
	
	/**
	 * When Request Timeout, Pass the request code.
	 * @param requestCode
	 */
	public void requestTimeout(int requestCode);
}
