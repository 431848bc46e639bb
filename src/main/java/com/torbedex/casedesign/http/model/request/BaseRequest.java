/*
 * Turns each request into loopj RequestParams, with a shared Gson for the fields sent as JSON
 * text. Subclasses put their parameters in the constructor.
 */
package com.torbedex.casedesign.http.model.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.RequestParams;

/**
 * The parameters of a request to the shop's server; a request with no parameters of its own is a
 * plain BaseRequest.
 */
public class BaseRequest extends RequestParams {

	/**
	 * Gson is thread-safe, so one instance serves all requests; skipping unannotated fields keeps
	 * local fields such as Cart.attr out of the JSON.
	 */
	private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

	public BaseRequest() {
		super();
	}

	/**
	 * JSON text of a value, counting only its @Expose fields.
	 */
	protected static String toJson(Object value) {
		return GSON.toJson(value);
	}
}
