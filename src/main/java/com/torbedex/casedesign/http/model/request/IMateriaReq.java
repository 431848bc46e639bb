/*
 * Asks for one page of material libraries.
 */
package com.torbedex.casedesign.http.model.request;

/**
 * Material libraries: Page.
 */
public class IMateriaReq extends BaseRequest {

	public IMateriaReq(int page) {
		put("Page", page);
	}
}
