/*
 * Asks for one order's detail.
 */
package com.torbedex.casedesign.http.model.request;

/**
 * Detail of an order: PrimaryId.
 */
public class IOrderDetailReq extends BaseRequest {

	public IOrderDetailReq(String primaryId) {
		put("PrimaryId", primaryId);
	}
}
