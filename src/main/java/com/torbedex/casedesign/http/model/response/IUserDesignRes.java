/*
 * Paged reply in which Value holds a list of WorksUserExt entries together with the PageModel for
 * that page of results.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.PageModel;
import com.torbedex.casedesign.http.model.WorksUserExt;

import java.util.ArrayList;

public class IUserDesignRes extends BaseResponse {

	@Expose
	public IUserDesign Value;
	
	public class IUserDesign{
		@Expose
		public ArrayList<WorksUserExt> List;
		@Expose
		public PageModel PageModel;

	}

}
