/*
 * Reply whose Value carries one UserInfo beside the inherited status and error fields.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.UserInfo;

public class IUserLoginRes extends BaseResponse {

	@Expose
	public UserInfo Value;
}
