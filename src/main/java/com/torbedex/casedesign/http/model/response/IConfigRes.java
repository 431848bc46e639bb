/*
 * Reply whose Value carries one BaseConfig beside the inherited status and error fields.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.BaseConfig;

public class IConfigRes extends BaseResponse {

	@Expose
	public BaseConfig Value;

}
