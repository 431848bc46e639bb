/*
 * Asks for one page of hot-sale designs, filtered and sorted.
 */
package com.torbedex.casedesign.http.model.request;

/**
 * Hot-sale designs: TypeId (GoodsType.TabsId, -1 all), OrderBy (-1 default, 1 time, 2 price low to high, 3 price high to low), Page.
 */
public class IMallHotSaleReq extends BaseRequest {

	public IMallHotSaleReq(int typeId, int orderBy, int page) {
		put("TypeId", typeId);
		put("OrderBy", orderBy);
		put("Page", page);
	}
}
