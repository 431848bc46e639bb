/*
 * Reply whose Value is a single boolean beside the inherited status fields.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;

public class IOrderIsPayRes extends BaseResponse {

	@Expose
	public boolean Value;

}
