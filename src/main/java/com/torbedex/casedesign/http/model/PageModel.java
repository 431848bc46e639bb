/*
 * Holds the paging state of a list answer, as counts the server reports.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Paging state of a list answer; pages count from 1.
 */
public class PageModel implements Serializable {
	@Expose
	public int PageIndex;
	@Expose
	public int PageSize;
	@Expose
	public int PageCount;
	@Expose
	public int RecordCount;
}
