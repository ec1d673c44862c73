/*
 * Plays the player's animation for the planet being destroyed: first a turning animation, then,
 * once setEndScream is called, a screaming one. Each move call puts the screen controller into the
 * PROMPT state and steps only the animation for the current state. Both animations are
 * non-looping, so they stop on their last frame, and print draws that same animation at the
 * player's position.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen_controller.ScreenControllerState;

public class GamePlayerSpecialActionPlanetGetsDestroyed extends GamePlayerSpecialAction {
	private Animation turn;
	private Animation endScream;
	private GamePlayerState state;

	public GamePlayerSpecialActionPlanetGetsDestroyed(Game game) {
		super(game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		turn = getGame().getAnimation(24, 30, 326, 133, 7, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE06));
		endScream = getGame().getAnimation(24, 30, 0, 225, 14, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE06));
		turn.setLoop(false);
		endScream.setLoop(false);
	}

	private void setProperties() {
		state = GamePlayerState.TURN;
	}

	@Override
	public boolean move() {
		// This is set on every frame, not only once.
		getGame().getController().setScreenControllerState(ScreenControllerState.PROMPT);

		switch (state) {
		case TURN:
			turn.step();
			break;
		case END_SCREAM:
			endScream.step();
			break;
		}

		return false;
	}

	@Override
	public void print() {
		Animation animation = null;
		switch (state) {
		case TURN:
			animation = turn;
			break;
		case END_SCREAM:
			animation = endScream;
			break;
		}
		getGame().getDraw().drawImage(animation, getGamePlayer(), getGame().getLevel());
	}

	public void setEndScream() {
		state = GamePlayerState.END_SCREAM;
	}

	@Override
	public void moveAnimation() {
	}

	private enum GamePlayerState {
		TURN,
		END_SCREAM
	}

	@Override
	public void reset() {
		// Both animations are rewound, but the state is left as it is.
		turn.setFirstFrame();
		endScream.setFirstFrame();
	}
}
