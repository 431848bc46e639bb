/*
 * Holds one photo slot of a style and tests whether a touch point falls inside it.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A photo slot of a style: its place X, Y and size W x H in the style's pixels, and the mask
 * that shapes the photo in it.
 */
public class StylePic implements Serializable {
	@Expose
	public int X;
	@Expose
	public int Y;
	@Expose
	public int W;
	@Expose
	public int H;
	@Expose
	public String MaskFileUrl;

	/**
	 * Whether the point x, y (screen pixels, where one is scale style pixels) lies in the slot.
	 */
	public boolean isInArea(float scale, float x, float y) {
		float left = X / scale;
		float top = Y / scale;
		// Left and top edges are inside, right and bottom edges outside; e.g. X 100, W 200, scale
		// 2: x from 50 up to, but not including, 150 is inside.
		return x >= left && x < left + W / scale && y >= top && y < top + H / scale;
	}
}
