/*
 * One centered, width-wrapped text that fades in and out in one of two modes. Timed mode shows it
 * for a given number of moves; press-to-continue mode waits for fire, jump, start or a screen
 * touch. move updates the opacity and isDone reports when the fade-out has finished.
 */
package se.norrodor.scene;

import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class TextSceneText {
	
	/**
	 * Opacity change per move, so a full fade in or out takes about 10 moves.
	 */
	private static float FADE_RATE = 0.1f;
	private static int MAX_WIDTH = 300;
	
	private boolean pressToContinue = false;
	private boolean isPressed = false;
	private final SceneController sceneController;
	private int duration;
	private float opacity;	
	private ElfText text;

	public TextSceneText(int duration, String body, SceneController sceneController) {
		this.sceneController = sceneController;
		this.duration = duration;
		this.opacity = 0;
		
		this.text = sceneController.getText(body, FontType.NORMAL_FONT, MAX_WIDTH, true);
	}

	public TextSceneText(String body, SceneController sceneController) {
		pressToContinue = true;
		
		this.sceneController = sceneController;
		opacity = 0;
		this.text = sceneController.getText(body, FontType.NORMAL_FONT, MAX_WIDTH, true);
	}
	
	/**
	 * Empty timed text with zero duration: its first move already fades out below 0, so it is done
	 * right after.
	 */
	public TextSceneText(SceneController sceneController) {
		this.sceneController = sceneController;
		this.opacity = 0;
		this.duration = 0;
		this.text = sceneController.getText("", FontType.NORMAL_FONT, MAX_WIDTH, true);
	}

	public void move() {
		if (pressToContinue) {
			KeyInput keyInput = sceneController.getInput().getKeyInput();
			if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE)
					|| keyInput.isKeyPressed(KeyParameters.KEY_JUMP)
					|| keyInput.isKeyPressed(KeyParameters.KEY_START)) {
				isPressed = true;
			} else if (!keyInput.getScreenTouch().isEmpty()) {
				isPressed = true;
			}

			// isPressed is never cleared, so once pressed the text only fades out, starting from
			// whatever opacity it had reached.
			if (isPressed) {
				// Fade out
				opacity -= FADE_RATE;
				if (opacity < 0) {
					opacity = 0;
				}
			} else {
				// Fade in
				opacity += FADE_RATE;
				if (opacity > 1) {
					opacity = 1;
				}
			}
		} else {
			// Example: duration 30 fades in on the first 30 moves (capped at 1 after 10) and
			// starts fading out on the 31st. After that, duration stays clamped at 0 and opacity
			// drops by FADE_RATE each move without a floor, which isDone allows for with <= 0.
			duration--;
			if (duration < 0) {
				// Fade out
				opacity -= FADE_RATE;
				duration = 0;
			} else {
				// Fade in
				opacity += FADE_RATE;
				if (opacity > 1) {
					opacity = 1;
				}
			}
		}
	}

	public final void print() {
		Draw draw = sceneController.getDraw();
		
		// Opacity is set on the shared Draw only for this text and reset to 1 afterwards so later
		// drawing is unaffected.
		draw.setOpacity(opacity);
		int x = LogicSwitch.GAME_WIDTH / 2;
		int y = LogicSwitch.GAME_HEIGHT / 2;
		
		text.print(x, y, true);
		draw.setOpacity(1f);
	}

	public boolean isDone() {
		boolean isDone;
		if (pressToContinue) {
			isDone = opacity <= 0 && isPressed;
		} else {
			isDone = duration <= 0 && opacity <= 0;
		}
		return isDone;
	}

	public float getOpacity() {
		return opacity;
	}
}
