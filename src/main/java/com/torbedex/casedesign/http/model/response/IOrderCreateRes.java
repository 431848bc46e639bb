package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;

/**
 * Value reuses IOrderListRes.Order, so changes there also reshape this response.
 */
public class IOrderCreateRes extends BaseResponse {

	@Expose
	public IOrderListRes.Order Value;

}
