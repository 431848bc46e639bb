/*
 * Paged reply in which Value wraps one page of IMateria items together with the PageModel that
 * describes that page.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.IMateria;
import com.torbedex.casedesign.http.model.PageModel;

import java.io.Serializable;
import java.util.ArrayList;

public class IMateriaRes extends BaseResponse {

	@Expose
	public IMateriaMode Value;
	
	public class IMateriaMode implements Serializable{
		@Expose
		public ArrayList<IMateria> List;
		
		@Expose
		public PageModel PageModel;
	}

}
