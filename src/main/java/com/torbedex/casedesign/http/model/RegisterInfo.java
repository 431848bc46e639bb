/*
 * Holds the account id and name a registration answer returns.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The account a registration created.
 */
public class RegisterInfo implements Serializable {
	@Expose
	public String UserId;
	@Expose
	public String UserName;
}
