/*
 * Registers a new work for a goods and SKU.
 */
package com.torbedex.casedesign.http.model.request;

/**
 * A new work on a SKU: GoodsId, SkuId.
 */
public class IWorksCreateReq extends BaseRequest {

	public IWorksCreateReq(String goodsId, String skuId) {
		put("GoodsId", goodsId);
		put("SkuId", skuId);
	}
}
