/*
 * Declares the per-frame contract of a screen logic: advance, draw, reset.
 */
package se.norrodor.main.logic;

public interface MovePrintLogic {

	void move();
	void print();
	void reset();
	
}
