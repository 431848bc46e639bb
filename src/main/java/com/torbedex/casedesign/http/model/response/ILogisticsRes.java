/*
 * Reply whose Value carries a list of Logistics entries beside the inherited status and error
 * fields.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.Logistics;

import java.util.ArrayList;

public class ILogisticsRes extends BaseResponse {

	@Expose
	public ArrayList<Logistics> Value;

}
