/*
 * Exposes only CartId and Num, so the JSON in ICouponMoneyReq is a list of [{CartId, Num}].
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A cart line as the coupon request sends it.
 */
public class OrderCoupon implements Serializable {
	@Expose
	public String CartId;
	@Expose
	public int Num;
}
