/*
 * Holds the delivery state of one order. It is answered for a PrimaryId, the same id
 * ILogisticsCheckReq sends, and its trace steps come as a nested list.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The delivery of an order: the carrier's name and icon, the tracking number and the trace.
 */
public class LogisticsOrder implements Serializable {
	@Expose
	public String PrimaryId;
	@Expose
	public String ExpressName;
	@Expose
	public String ExpressIcon;
	@Expose
	public String ExpressNo;
	/**
	 * Trace steps in the server's order; null when the answer carries no list.
	 */
	@Expose
	public ArrayList<Trace> List;

	/**
	 * One step of the trace: when, and what happened.
	 */
	public static class Trace implements Serializable {
		@Expose
		public String Time;
		@Expose
		public String Context;
	}
}
