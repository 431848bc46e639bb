/*
 * Holds the signed-in user's identity and session as the server sends them.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The signed-in user. Token is the session the server gave at sign-in; userType is set locally
 * (1 for a password login).
 */
public class UserInfo implements Serializable {
	@Expose
	public String UserId;
	@Expose
	public String UserName;
	@Expose
	public String Token;

	public int userType;
}
