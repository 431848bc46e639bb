/*
 * Pays an order with the chosen pay mode.
 */
package com.torbedex.casedesign.http.model.request;

/**
 * Pay an order with a pay mode: PrimaryId, PayModeId.
 */
public class IOrderPayModeReq extends BaseRequest {

	public IOrderPayModeReq(String primaryId, String payModeId) {
		put("PrimaryId", primaryId);
		put("PayModeId", payModeId);
	}
}
