/*
 * Paged subject reply in which Value holds a page of Subject entries plus the PageModel. Each
 * entry has an id, a name, an image URL, an int sno and an IsLoad value kept as a String.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.PageModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ISubjectRes extends BaseResponse {

	@Expose
	public ISubjectMode Value;
	
	public class ISubjectMode {
		@Expose
		public ArrayList<Subject> List;

		@Expose
		public PageModel PageModel;

		public class Subject implements Serializable {
			@Expose
			public String SubjectId;
			@Expose
			public String Name;
			@Expose
			public String ImgFileUrl;
			@Expose
			public int sno;
			@Expose
			public String IsLoad;
		}
	}
}
