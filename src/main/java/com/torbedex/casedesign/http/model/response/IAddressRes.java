/*
 * Reply whose Value carries one AddressInfo beside the inherited status and error fields.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.AddressInfo;

public class IAddressRes extends BaseResponse {

	@Expose
	public AddressInfo Value;
}
