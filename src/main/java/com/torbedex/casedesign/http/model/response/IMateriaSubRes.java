/*
 * Paged reply in which Value wraps one page of PhotoInfo items together with the PageModel that
 * describes that page of results.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.PageModel;
import com.torbedex.casedesign.http.model.PhotoInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class IMateriaSubRes extends BaseResponse {
	@Expose
	public IMateriaSubMode Value;

	public class IMateriaSubMode implements Serializable {
		@Expose
		public ArrayList<PhotoInfo> List;

		@Expose
		public PageModel PageModel;
	}
}
