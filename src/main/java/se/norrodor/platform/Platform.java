package se.norrodor.platform;

/**
 * The currently supported OS's.
 *
 */
public enum Platform {
	/**
	 * Only these two targets are represented here.
	 */
	PC, MOBILE
}
