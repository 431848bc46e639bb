/*
 * Asks for one page of one library's photos.
 */
package com.torbedex.casedesign.http.model.request;

/**
 * A material library's photos: Page, TypesId.
 */
public class IMateriaSubReq extends BaseRequest {

	public IMateriaSubReq(int page, int typesId) {
		put("Page", page);
		put("TypesId", typesId);
	}
}
