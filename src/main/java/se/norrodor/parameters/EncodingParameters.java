/*
 * Standard charset names kept as strings for APIs that take a charset name.
 */
package se.norrodor.parameters;

public class EncodingParameters {
	public static final String ISO_8859_1 = "ISO-8859-1";
	public static final String UTF_8 = "UTF-8";
}
