/*
 * Shows the boss image centred on screen and plays it once, then draws the player's hand above it
 * and ends 60 ticks after the hand animation finishes.
 */
package se.norrodor.scene.animation;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.Images;

public class FoundKeyAnimationSceneObject extends AnimationSceneObject {
	private enum AnimationState{ INIT, FOUND_KEY }
	private AnimationState state;
	private Animation hand;
	private Animation boss;
	private boolean isDone;
	private int duration;
	
	public FoundKeyAnimationSceneObject(LogicSwitch logicSwitch) {
		super(logicSwitch, AnimationSceneObjectType.FOUND_KEY);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		Images image = getLogicSwitch().getImages();
		hand = getLogicSwitch().getAnimation(10, 94 - 86, 367, 87, 2, 0.5, image.getImage(ImageParameters.GAME_PLAYER_TILE03));
		boss = getLogicSwitch().getAnimation(263, 61, 556, 427, 1, 0.25, image.getImage(ImageParameters.BOSS_BIG_SHROOM_TILE04));
		boss.setLoop(false);
		hand.setLoop(false);
	}
	
	private void setProperties() {
		state = AnimationState.INIT;
		duration = 60;
	}

	@Override
	public void print() {
		Draw draw = getLogicSwitch().getDraw();
		// The hand is placed relative to the centred boss, centred horizontally on boss column 197
		// with its bottom edge at boss row 33.
		int xShift = LogicSwitch.GAME_WIDTH / 2 - boss.getWidth() / 2;
		int yShift = LogicSwitch.GAME_HEIGHT / 2 - boss.getHeight() / 2;
		draw.drawImage(boss, xShift, yShift, false);
		if (state != AnimationState.INIT) {
			draw.drawImage(hand, xShift + 198 - 1 - hand.getWidth() / 2, yShift + 34 - 1 - hand.getHeight(), false);
		}
	}

	@Override
	public void move() {
		switch (state) {
		// Both animations have looping turned off in setAnimation; each state steps its own
		// animation until isLastFrame reports true.
		case INIT: boss.step();
		if (boss.isLastFrame()) {
			state = AnimationState.FOUND_KEY;
		}
		break;
		case FOUND_KEY: hand.step();
			if (hand.isLastFrame()) {
				// The 60-tick wait counts only after the hand reaches its last frame, and clamping
				// at zero keeps isDone true on later calls.
				duration--;
				if (duration <= 0) {
					duration = 0;
					isDone = true;
				}
			}
			break;
		}
	}

	@Override
	public boolean isDone() {
		return isDone;
	}

}
