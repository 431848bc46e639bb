/*
 * Reply whose Value carries one WorksImage beside the inherited status and error fields.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.WorksImage;

public class IWorksImageRes extends BaseResponse {

	@Expose
	public WorksImage Value;

}
