/*
 * Holds one saved delivery address as the server sends it. Only @Expose fields take part when Gson
 * is built to skip unannotated fields, and Serializable lets the whole address be written with
 * Java serialization.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A saved delivery address of the user. The address fields are spelled as the order's copy of
 * them (IOrderListRes.Logistics).
 */
public class AddressInfo implements Serializable {
	/**
	 * Null or absent until the server has saved the address; the address form copies it from the
	 * address being changed.
	 */
	@Expose
	public String AddressId;
	@Expose
	public String UserId;
	@Expose
	public String FirstName;
	@Expose
	public String LastName;
	@Expose
	public String CountryId;
	@Expose
	public String Area;
	@Expose
	public String City;
	@Expose
	public String Villages;
	@Expose
	public String Address1;
	@Expose
	public String Address2;
	@Expose
	public String Phone;
}
