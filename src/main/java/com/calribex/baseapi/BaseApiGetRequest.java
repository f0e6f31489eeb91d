package com.calribex.baseapi;

import com.calribex.vinspectionapplication.AppLog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Base class for GET request objects of the API Call
 * 
 */
public abstract class BaseApiGetRequest {

	/** Name of the Calling Class */
	private static final String TAG = "BaseApiGetRequest";
	
	/**
	 * Builds the URL encoded query string from the fields of the request
	 * object that carry a FieldName annotation.
	 * 
	 * @param reqObj
	 * @return query string, or null on error
	 */
	public String getHttpGetEntity(BaseApiGetRequest reqObj)throws UnsupportedEncodingException
	{
		// Only fields declared on the runtime class itself are read, not inherited ones, and only
		// those carrying FieldName. String.valueOf turns a null value into "null". For example,
		// id=5 and q="a b" give "id=5&q=a+b".
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String newRequest = null;
		try {
			Field[] field = reqObj.getClass().getDeclaredFields();
			for (int i = 0; i < field.length; i++) {

				field[i].setAccessible(true);
				String name = String.valueOf(field[i].get(reqObj));
				
				FieldName fieldName = field[i].getAnnotation(FieldName.class);
				if (fieldName != null) {
					String parameter = fieldName.parameter();
					nameValuePairs.add(new BasicNameValuePair(parameter, name));
				}

			}
		
			// Pair order follows getDeclaredFields, which Java does not fix.
			newRequest = URLEncodedUtils.format(nameValuePairs, "utf-8");	
			AppLog.i(TAG, "Request=>" + newRequest);	
		} catch (Exception ex) {
			// Any reflection error is logged and the method returns null instead of a partial
			// string.
			AppLog.e(TAG, "getHttpEntity() Exception=>" + ex);
		}
		
		return newRequest;
	}
	
	/**
	 * Abstract method for get the encoded request string.
	 * 
	 * @return String
	 * @throws UnsupportedEncodingException
	 */
	public abstract String getHttpGetEntity()
			throws UnsupportedEncodingException;
}
