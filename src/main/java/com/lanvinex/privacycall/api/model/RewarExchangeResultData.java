/*
 * Response of a gift exchange, holding only a result string.
 */
package com.lanvinex.privacycall.api.model;

public class RewarExchangeResultData {

	public String result;
}
