/*
 * Reply whose Value carries one RegisterInfo beside the inherited status and error fields.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.RegisterInfo;

public class IUserRegisterRes extends BaseResponse {

	@Expose
	public RegisterInfo Value;
}
