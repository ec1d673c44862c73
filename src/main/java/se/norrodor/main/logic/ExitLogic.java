/*
 * Abstract exit step run through move and print; isExit is what the sound loop polls, and initiate
 * receives the LogicSwitch.
 */
package se.norrodor.main.logic;

public abstract class ExitLogic implements MovePrintLogic {

	public abstract void reset();
	
	public abstract boolean isExit();
	
	public abstract void move();
	
	public abstract void print();

	public abstract void initiate(LogicSwitch logicSwitch);	
}
