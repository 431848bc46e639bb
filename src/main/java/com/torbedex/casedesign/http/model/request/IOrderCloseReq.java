/*
 * Asks the server to close an order.
 */
package com.torbedex.casedesign.http.model.request;

/**
 * Close an order: PrimaryId.
 */
public class IOrderCloseReq extends BaseRequest {

	public IOrderCloseReq(String primaryId) {
		put("PrimaryId", primaryId);
	}
}
