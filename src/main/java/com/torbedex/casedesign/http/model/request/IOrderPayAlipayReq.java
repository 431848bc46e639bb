/*
 * Asks for an order's Alipay order text.
 */
package com.torbedex.casedesign.http.model.request;

/**
 * Alipay order text of an order: PrimaryId.
 */
public class IOrderPayAlipayReq extends BaseRequest {

	public IOrderPayAlipayReq(String primaryId) {
		put("PrimaryId", primaryId);
	}
}
