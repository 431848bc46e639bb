/*
 * Reply whose Value carries one CouponInfo beside the inherited status and error fields.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.CouponInfo;

public class ICartCouponRes extends BaseResponse {

	@Expose
	public CouponInfo Value;
}
