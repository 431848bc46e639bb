/*
 * Reply whose Value carries a list of Cart entries beside the inherited status and error fields.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.Cart;

import java.util.ArrayList;

public class ICartRes extends BaseResponse {

	@Expose
	public ArrayList<Cart> Value;

}
