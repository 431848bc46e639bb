/*
 * Asks for a SKU's design styles.
 */
package com.torbedex.casedesign.http.model.request;

/**
 * The design styles of a SKU: SkuId.
 */
public class IImageMaskReq extends BaseRequest {

	public IImageMaskReq(String skuId) {
		put("SkuId", skuId);
	}
}
