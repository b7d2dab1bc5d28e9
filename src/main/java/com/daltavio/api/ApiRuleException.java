/*
 * Thrown by HeimaRequest.check() when a request's own fields break its rules.
 */
package com.daltavio.api;

public class ApiRuleException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApiRuleException(String message) {
		super(message);
	}
}
