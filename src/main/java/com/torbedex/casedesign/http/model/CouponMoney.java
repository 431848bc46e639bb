/*
 * Names a coupon by code and title only; anyone showing its amount must look it up by CouponCode.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A coupon named in ICouponMoneyRes; its amount is in that response's CouponMoney map, keyed by
 * CouponCode.
 */
public class CouponMoney implements Serializable {
	@Expose
	public String CouponCode;
	@Expose
	public String Title;
}
