/*
 * Fades the world in. The first move resumes the MIDI music, clears any pending leave transition
 * and registers a fade effect. Each later move checks whether that effect's opacity has fallen to
 * zero.
 */
package se.norrodor.game_world.enter_world;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_effect.FadeWorldEffect;

public class FadeInEnterWorld extends EnterWorld {

	private FadeWorldEffect fadeWorldEffect;
	private boolean isFirstTime;

	public FadeInEnterWorld(GameWorld gameWorld) {
		super(EnterWorldType.FADE_IN, gameWorld);
		fadeWorldEffect = new FadeWorldEffect(gameWorld, 1f, 0f);
		isFirstTime = true;
	}

	@Override
	public void move() {
		if (isFirstTime) {
			getGameWorld().getMidiSound().continueMidi();
			getGameWorld().setLeaveWorld(null);
			getGameWorld().addWorldEffect(fadeWorldEffect);
			isFirstTime = false;
		}

		// On finishing, it frees the player from the special action state, deactivates this entry
		// and flags the effect for removal.
		if (fadeWorldEffect.getOpacity() <= 0f) {
			getGameWorld().getWorldPlayer().setSpecialActionState(null);
			setActive(false);
			fadeWorldEffect.setRemove(true);
		}
	}

	@Override
	public void print() {

	}
}
