package com.calribex.baseapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * Field Name Annotation used for Variable Field Name Reference
 * 
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldName {
	/**
	 * The key written for the annotated field in the encoded pairs. Runtime retention is what lets
	 * getAnnotation find it.
	 */
	public String parameter();
}
