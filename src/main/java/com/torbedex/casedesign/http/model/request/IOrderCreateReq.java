/*
 * Sends everything an order needs in one request: currency, address, delivery option, coupon, and
 * either the cart lines or the buy-now SKU and work.
 */
package com.torbedex.casedesign.http.model.request;

import com.torbedex.casedesign.http.model.Cart;

import java.util.ArrayList;

/**
 * Create an order: CurrencyCodeId, AddressId, ConfigId (Logistics), CartList (JSON of the Cart lines, cart checkout only), BuyerMessage, CouponCode, SkuId, WorksId (buy now).
 */
public class IOrderCreateReq extends BaseRequest {

	public IOrderCreateReq(String currencyCodeId, String addressId, String configId, ArrayList<Cart> cartList, String buyerMessage, String couponCode, String skuId, String worksId) {
		put("CurrencyCodeId", currencyCodeId);
		put("AddressId", addressId);
		put("ConfigId", configId);
		if (cartList != null) {
			// Goes through BaseRequest's Gson, so each line carries only its @Expose fields and
			// leaves out attr.
			put("CartList", toJson(cartList));
		}
		put("BuyerMessage", buyerMessage);
		put("CouponCode", couponCode);
		put("SkuId", skuId);
		put("WorksId", worksId);
	}
}
