package se.norrodor.frame_objects;

import se.norrodor.input.MouseInput;
import se.norrodor.main.logic.LogicSwitch;

/**
 * A box on the screen, in screen pixels, that draws itself and can be hit by the mouse.
 */
public abstract class FrameObject {
	private final LogicSwitch logicSwitch;
	private int x, y, width, height;

	public FrameObject(LogicSwitch logicSwitch) {
		this.logicSwitch = logicSwitch;
	}

	public abstract void print();

	public LogicSwitch getLogicSwitch() {
		return logicSwitch;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Whether the point lies in the box.
	 */
	public boolean objectHit(int x, int y) {
		return x >= this.x && x < this.x + width && y >= this.y && y < this.y + height;
	}

	/**
	 * Whether the mouse position lies in the box; the caller checks the button.
	 */
	public boolean objectHit(MouseInput mouseInput) {
		return objectHit(mouseInput.getMousePositionX(), mouseInput.getMousePositionY());
	}
}
