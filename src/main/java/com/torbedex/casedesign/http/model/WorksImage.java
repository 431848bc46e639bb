/*
 * Pairs a work's id with the address of its uploaded image.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The uploaded image of a work and the address it is served at.
 */
public class WorksImage implements Serializable {
	@Expose
	public String WorksId;
	@Expose
	public String ImgFileUrl;
}
