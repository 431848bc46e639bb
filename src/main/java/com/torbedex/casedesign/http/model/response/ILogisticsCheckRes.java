/*
 * Reply whose Value carries one LogisticsOrder beside the inherited status and error fields.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.LogisticsOrder;

public class ILogisticsCheckRes extends BaseResponse {

	@Expose
	public LogisticsOrder Value;

}
