/*
 * Reply whose Value carries a list of AddressInfo entries beside the inherited status and error
 * fields.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.AddressInfo;

import java.util.ArrayList;

public class IAddressListRes extends BaseResponse {

	@Expose
	public ArrayList<AddressInfo> Value;

}
