/*
 * Reply whose Value is an order head of type IOrderListRes.Primary.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;

public class IOrderPayRes extends BaseResponse {

	@Expose
	public IOrderListRes.Primary Value;

}
