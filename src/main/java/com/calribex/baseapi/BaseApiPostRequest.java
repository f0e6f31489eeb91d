package com.calribex.baseapi;

import com.calribex.vinspectionapplication.AppLog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Base for POST request objects. The async tasks send these as Gson JSON rather than through
 * getHttpPostEntity.
 */
public abstract class BaseApiPostRequest {

	/** Name of the Calling Class */
	private static final String TAG = "BaseApiPostRequest";

	/**
	 * Used to get the Http Entity from the Request Object using List Array
	 * NameValue Pair.
	 * 
	 * @param reqObj
	 * @return HttpEntity
	 */
	public HttpEntity getHttpPostEntity(BaseApiPostRequest reqObj)
			throws UnsupportedEncodingException {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		try {
			// Only fields declared on the runtime class that carry FieldName are included. A null
			// field value is sent as the text "null".
			Field[] field = reqObj.getClass().getDeclaredFields();
			for (int i = 0; i < field.length; i++) {

				field[i].setAccessible(true);
				String name = String.valueOf(field[i].get(reqObj));
				
				FieldName fieldName = field[i].getAnnotation(FieldName.class);
				if (fieldName != null) {
					String parameter = fieldName.parameter();
					nameValuePairs.add(new BasicNameValuePair(parameter , name));
				}

			}
		} catch (Exception ex) {
			// After an error, the entity is still built from whatever pairs were collected,
			// possibly none.
			AppLog.e(TAG, "getHttpEntity() Exception=>" + ex);
		}
		// No charset is given here, so the library's default form encoding applies.
		return new UrlEncodedFormEntity(nameValuePairs);
	}

	/**
	 * Abstract method for get the Http Entity.
	 * 
	 * @return HttpEntity
	 * @throws UnsupportedEncodingException
	 */
	public abstract HttpEntity getHttpPostEntity()
			throws UnsupportedEncodingException;
}
