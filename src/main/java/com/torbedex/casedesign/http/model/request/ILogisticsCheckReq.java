/*
 * Asks for an order's delivery trace.
 */
package com.torbedex.casedesign.http.model.request;

/**
 * Delivery trace of an order: PrimaryId.
 */
public class ILogisticsCheckReq extends BaseRequest {

	public ILogisticsCheckReq(String primaryId) {
		put("PrimaryId", primaryId);
	}
}
