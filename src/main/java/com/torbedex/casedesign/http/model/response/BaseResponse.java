/*
 * Shared reply envelope that subclasses extend with a typed Value: a numeric Status, short and
 * detailed error text, and a success test.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 163083755651859831L;
	private static final byte FLAG_SUCCESS = 1;

	@Expose
	public int Status = 0;
	@Expose
	public String ErrorSimple;
	@Expose
	public String ErrorDetailed;
	
	/**
	 * True only when Status is exactly 1, so the default 0 or any other code counts as failure.
	 */
	public boolean isSuccess(){
		return Status == FLAG_SUCCESS;
	}
	

}
