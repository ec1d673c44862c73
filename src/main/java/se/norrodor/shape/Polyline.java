/*
 * Declares an empty shape type with no fields, constructors or methods.
 */
package se.norrodor.shape;

public class Polyline {

	
}
