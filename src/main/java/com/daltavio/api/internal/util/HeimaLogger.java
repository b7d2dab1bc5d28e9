/*
 * Switch for the client's request logging.
 */
package com.daltavio.api.internal.util;

public class HeimaLogger {

	private static boolean needEnableLogger = true;

	public static void setNeedEnableLogger(boolean needEnableLogger) {
		HeimaLogger.needEnableLogger = needEnableLogger;
	}

	public static boolean isNeedEnableLogger() {
		return needEnableLogger;
	}
}
