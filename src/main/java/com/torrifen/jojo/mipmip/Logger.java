package com.torrifen.jojo.mipmip;

/**
 * Every log call is a no-op, though callers still build their message strings.
 */
public class Logger {
	
	// Logging is disabled
	public static void log(String TAG, String message) {
	}
}
