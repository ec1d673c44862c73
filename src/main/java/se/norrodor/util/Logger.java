package se.norrodor.util;

/**
 * Writes log lines to the standard streams, so it works before libGDX is up.
 */
public class Logger {
	public static void debug(String message) {
		System.out.println("DEBUG: " + message);
	}

	public static void warning(String message) {
		System.out.println("WARNING: " + message);
	}

	public static void warning(String message, Class<?> source) {
		warning(source.getSimpleName() + ": " + message);
	}

	public static void error(String message) {
		System.err.println("ERROR: " + message);
	}

	public static void error(String message, Throwable throwable) {
		error(message);
		throwable.printStackTrace();
	}
}
