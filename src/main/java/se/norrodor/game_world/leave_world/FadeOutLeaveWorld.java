/*
 * Fades the world out, then runs a follow-up action. move can first wait out a countdown of ticks,
 * then registers a fade effect once. While active, it keeps the controller hidden and the music
 * volume moving toward its target. When the effect's opacity reaches one, it clears world state
 * and runs the NextAction.
 */
package se.norrodor.game_world.leave_world;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_effect.FadeWorldEffect;
import se.norrodor.next_action.NextAction;

public class FadeOutLeaveWorld extends LeaveWorld {

	private boolean isFirstTime;
	private FadeWorldEffect fadeWorldEffect;
	private int duration;

	public FadeOutLeaveWorld(NextAction nexAction, int duration, GameWorld gameWorld) {
		super(LeaveWorldType.FADE_OUT, nexAction, gameWorld);
		isFirstTime = true;
		fadeWorldEffect = new FadeWorldEffect(gameWorld, 0f, 1f);
		this.duration = duration;
	}

	/**
	 * Leaves duration at its default of zero, so the fade effect is added on the first move.
	 */
	public FadeOutLeaveWorld(NextAction nexAction, GameWorld gameWorld) {
		super(LeaveWorldType.FADE_OUT, nexAction, gameWorld);
		isFirstTime = true;
		fadeWorldEffect = new FadeWorldEffect(gameWorld, 0f, 1f);
	}

	@Override
	public void move() {
		if (isActive()) {

			// With duration 60, the first sixty calls only count down and the effect is added on
			// the sixty-first. isFirstTime stops it being added twice.
			if (duration > 0) {
				duration--;
			} else if (isFirstTime) {
				getGameWorld().addWorldEffect(fadeWorldEffect);
				isFirstTime = false;
			}

			getGameWorld().getController().setVisible(false);
			getGameWorld().getMidiSound().setToVolume(0f, 1f);

			if (fadeWorldEffect.getOpacity() >= 1f) {
				getGameWorld().setEnterWorld(null);
				getGameWorld().getWorldPlayer().setSpecialActionState(null);
				getGameWorld().getMidiSound().stopMIDI();
				// The next action runs before this object marks itself inactive.
				getNextAction().action();
				setActive(false);
				isFirstTime = true;
				fadeWorldEffect.setRemove(true);
			}
		}
	}

	@Override
	public void print() {
		if (!isActive()) {

		} else {

		}

	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
