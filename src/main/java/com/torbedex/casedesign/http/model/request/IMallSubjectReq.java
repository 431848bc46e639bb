/*
 * Asks for one page of a subject's designs.
 */
package com.torbedex.casedesign.http.model.request;

/**
 * A subject's designs: SubjectId, Page.
 */
public class IMallSubjectReq extends BaseRequest {

	public IMallSubjectReq(String subjectId, int page) {
		put("SubjectId", subjectId);
		put("Page", page);
	}
}
