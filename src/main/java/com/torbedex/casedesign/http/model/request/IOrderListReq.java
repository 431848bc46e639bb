/*
 * Asks for one page of orders.
 */
package com.torbedex.casedesign.http.model.request;

/**
 * The signed-in user's orders: Page.
 */
public class IOrderListReq extends BaseRequest {

	public IOrderListReq(int page) {
		put("Page", page);
	}
}
