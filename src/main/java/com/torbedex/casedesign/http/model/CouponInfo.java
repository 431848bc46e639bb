/*
 * Holds one coupon as the server lists it; Money is the amount the coupon takes off.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A coupon: its code, title and the money it takes off.
 */
public class CouponInfo implements Serializable {
	@Expose
	public String CouponCode;
	@Expose
	public String Title;
	@Expose
	public float Money;
}
