/*
 * Holds one material library as the server lists it, with a sample of its photos as PhotoInfo.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A material library: its type id, name and a few of its photos.
 */
public class IMateria implements Serializable {
	@Expose
	public int TypesId;
	@Expose
	public String Name;
	@Expose
	public ArrayList<PhotoInfo> Library;
}
