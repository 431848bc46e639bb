/*
 * Asks for one page of subjects.
 */
package com.torbedex.casedesign.http.model.request;

/**
 * Subjects of the mall: Page.
 */
public class IMallSpecialReq extends BaseRequest {

	public IMallSpecialReq(int page) {
		put("Page", page);
	}
}
