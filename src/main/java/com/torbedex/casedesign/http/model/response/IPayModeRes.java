/*
 * Reply listing payment modes, where each PayMode pairs an id with a name, beside the inherited
 * status fields.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class IPayModeRes extends BaseResponse {

	@Expose
	public ArrayList<PayMode> Value;
	
	
	public class PayMode implements Serializable{
		@Expose
		public String PayModeId;
		@Expose
		public String Name;
	}

}
