/*
 * Checked error for billing failures, carrying a message and the underlying cause.
 */
package com.telvavan.hengine.iab;

public class IabException extends Exception {
	public IabException(String aMessage, Throwable aCause) {
		super(aMessage, aCause);
	}
}
