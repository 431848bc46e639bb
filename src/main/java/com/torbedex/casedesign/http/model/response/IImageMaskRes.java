/*
 * Reply whose Value carries one StyleFilterExt beside the inherited status and error fields.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.StyleFilterExt;

public class IImageMaskRes extends BaseResponse {

	@Expose
	public StyleFilterExt Value;

}
