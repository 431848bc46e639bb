/*
 * Sends the items and coupon code whose discount the server works out.
 */
package com.torbedex.casedesign.http.model.request;

import com.torbedex.casedesign.http.model.OrderCoupon;

import java.util.ArrayList;

/**
 * Coupon money: CartList (JSON [{CartId, Num}], cart checkout only), CouponCode, SkuId, WorksId (buy now).
 */
public class ICouponMoneyReq extends BaseRequest {

	public ICouponMoneyReq(ArrayList<OrderCoupon> couponList, String couponCode, String skuId, String worksId) {
		// Buy now passes null here, so no CartList key is sent at all.
		if (couponList != null) {
			put("CartList", toJson(couponList));
		}
		put("CouponCode", couponCode);
		put("SkuId", skuId);
		put("WorksId", worksId);
	}
}
