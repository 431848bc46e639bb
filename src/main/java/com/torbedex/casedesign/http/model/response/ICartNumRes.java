/*
 * Reply whose Value is a single int beside the inherited status fields.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;

public class ICartNumRes extends BaseResponse {
	@Expose
	public int Value;
}
