/*
 * Contract for a loading step: it runs loadAction, reports the next Logic, and exposes print and
 * skip flags.
 */
package se.norrodor.main.logic;

public interface LoadAction {
	public Logic getNewLogic();
	
	public void loadAction();
	
	public boolean isPrint();

	public boolean isSkip();
}
