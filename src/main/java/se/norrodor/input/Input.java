package se.norrodor.input;

/**
 * Holds the two input sources of the game.
 */
public class Input {
	private final KeyInput keyInput;
	private final MouseInput mouseInput;

	public Input(KeyInput keyInput, MouseInput mouseInput) {
		this.keyInput = keyInput;
		this.mouseInput = mouseInput;
	}

	public KeyInput getKeyInput() {
		return keyInput;
	}

	public MouseInput getMouseInput() {
		return mouseInput;
	}
}
