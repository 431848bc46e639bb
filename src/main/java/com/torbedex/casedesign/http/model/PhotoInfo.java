/*
 * Holds one library photo, with a helper that never returns a null address.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A photo of a material library.
 */
public class PhotoInfo implements Serializable {
	@Expose
	public int LibraryId;
	@Expose
	public String ImgFileUrl;

	/**
	 * The address the image loader reads the photo from; "" when there is none.
	 */
	public String toPath() {
		// Returns "" rather than null, so callers can pass the result on without a null check.
		return ImgFileUrl != null ? ImgFileUrl : "";
	}
}
