/*
 * Thrown by a client when a request can't be sent, for instance when its check() fails.
 */
package com.daltavio.api;

public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApiException(String message) {
		super(message);
	}

	public ApiException(Throwable cause) {
		super(cause);
	}
}
