/*
 * Asks whether an order is paid.
 */
package com.torbedex.casedesign.http.model.request;

/**
 * Whether an order is paid: PrimaryId.
 */
public class IOrderIsPayReq extends BaseRequest {

	public IOrderIsPayReq(String primaryId) {
		put("PrimaryId", primaryId);
	}
}
