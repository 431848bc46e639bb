/*
 * Reply whose Value carries one WorksUserExt beside the inherited status and error fields.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.WorksUserExt;

public class IWorksUserExtRes extends BaseResponse {

	@Expose
	public WorksUserExt Value;

}
