/*
 * Three ordered controller sizes. previous and next follow declaration order and wrap around, so
 * SMALL.previous() is LARGE and LARGE.next() is SMALL.
 */
package se.norrodor.screen_controller;

public enum ControllerSizeState {
	
	SMALL,
	MEDIUM,
	LARGE;
	
	public ControllerSizeState previous() {
		int index = this.ordinal();
		index--;
		if (index < 0)	{
			index = ControllerSizeState.values().length-1;
		}
		return ControllerSizeState.values()[index];
	}
	
	public ControllerSizeState next() {
		int index = this.ordinal();
		index++;
		if (index > ControllerSizeState.values().length-1) {
			index = 0;
		}
		return ControllerSizeState.values()[index];
	}

}
