/*
 * Reply whose Value is a single String beside the inherited status fields.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;

public class IOrderPayAlipayRes extends BaseResponse {

	@Expose
	public String Value;

}
