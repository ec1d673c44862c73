/*
 * Mutable record of a single mouse click, holding the button value and the x and y coordinates it
 * was made at. The values are set through the constructor or the setters and are read back
 * unchanged by the getters.
 */
package se.norrodor.input;

public class Click {
	private int mouse_button;
	private int mouse_x_position;
	private int mouse_y_position;
	
	public Click(int mouse_button, int mouse_x_position, int mouse_y_position) {
		this.mouse_button = mouse_button;
		this.mouse_x_position = mouse_x_position;
		this.mouse_y_position = mouse_y_position;
	}
	
	public void setMouseButton(int mouse_button) {
		this.mouse_button = mouse_button;
	}
	
	public void setMouseXPosition(int mouse_x_position) {
		this.mouse_x_position = mouse_x_position;
	}
	
	public void setMouseYPosition(int mouse_y_position) {
		this.mouse_y_position = mouse_y_position;
	}
	
	public int getMouseButton() {
		return mouse_button;
	}

	public int getMouseXPosition() {
		return mouse_x_position;
	}

	public int getMouseYPosition() {
		return mouse_y_position;
	}

}
