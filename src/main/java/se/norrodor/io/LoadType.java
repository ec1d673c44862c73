/*
 * Lists five kinds of load step as plain constants, with no fields or methods.
 */
package se.norrodor.io;

public enum LoadType {
	LOAD_LEVEL,
	NEXT_ACTION,
	LOAD_LEVEL_START,
	LOAD_LEVEL_END,
	LOAD_MUSIC
}
