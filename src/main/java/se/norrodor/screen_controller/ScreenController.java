/*
 * Base class for an on-screen controller that holds the logic accessor, its type, and separate
 * size states for the d-pad and the buttons, read from settings at construction. Changing either
 * size stores it and then calls the subclass's setSize, which can read both current states through
 * the getters.
 */
package se.norrodor.screen_controller;

import se.norrodor.main.logic.LogicSwitchAccessor;

public abstract class ScreenController {
	
	private LogicSwitchAccessor accessor;
	private ScreenControllerType type;
	private ControllerSizeState dpadSizeState;
	private ControllerSizeState buttonSizeState;
	
	public ScreenController(LogicSwitchAccessor accessor, ScreenControllerType type) {
		this.accessor = accessor;
		this.type = type;
		
		// Dereferences the accessor and its settings, so neither may be null. Later size changes
		// are kept only in these fields.
		this.dpadSizeState = accessor.getSettings().getScreenControllerDpadSize();
		this.buttonSizeState = accessor.getSettings().getScreenControllerButtonSize();
	}
	
	public abstract void setScreenControllerState(ScreenControllerState state);
	public abstract void useDialogPromptController(boolean use);
	public abstract void setVisible(boolean visible);
	public abstract void setOpacity(float opacity);
	public abstract float getOpacity();
	public void setDPadSize(ControllerSizeState dpadSizeState) {
		this.dpadSizeState = dpadSizeState;
		setSize();
	}
	public abstract void setSize();
	public void setButtonSize(ControllerSizeState buttonSizeState) {
		this.buttonSizeState = buttonSizeState;
		setSize();
	}
	public abstract void print();
	public abstract void printDPad();
	public abstract void printButton();
	public abstract void move();
	public abstract void setControllerPosition();
	
	public abstract void setButton();

	public ControllerSizeState getDpadSize() {
		return dpadSizeState;
	}

	public ControllerSizeState getButtonSize() {
		return buttonSizeState;
	}

	public LogicSwitchAccessor getAccessor() {
		return accessor;
	}

	public ScreenControllerType getType() {
		return type;
	}
	
	public static ScreenController getScreenController(LogicSwitchAccessor accessor, ScreenControllerType controllerType) {
		switch(controllerType) {
		// NORMAL and default share one branch, so any type yields a NormalScreenController.
		case NORMAL:
		default:
			return new NormalScreenController(accessor);
		}
	}

	public abstract void hideController();

}
