/*
 * Uploads a work's image as multipart form data.
 */
package com.torbedex.casedesign.http.model.request;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The image of a work, sent as a file part: WorksId, Image.
 */
public class IWorksImageReq extends BaseRequest {

	public IWorksImageReq(String worksId, File image) throws FileNotFoundException {
		put("WorksId", worksId);
		// loopj checks the file here, so a missing file throws before any request is sent.
		put("Image", image, "image/png");
	}
}
