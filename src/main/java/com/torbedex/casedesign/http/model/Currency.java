/*
 * Pairs a currency code with its display symbol; BaseConfig.Country refers to it through
 * CurrencyCodeId.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A currency of the config, e.g. CurrencyCodeId "USD" with Symbol "$".
 */
public class Currency implements Serializable {
	@Expose
	public String CurrencyCodeId;
	@Expose
	public String Symbol;
}
