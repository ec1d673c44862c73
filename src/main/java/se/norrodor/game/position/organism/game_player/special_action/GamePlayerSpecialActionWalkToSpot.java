/*
 * Walks the player toward a target given with setToPosition, then hands control to talking or
 * normal play. Each move() faces the player toward the target, accelerates up to a maximum of 2,
 * moves one step, and once within 4 of the target picks TALK if the dialog prompt is active,
 * otherwise NOTHING. With no target that same choice is made at once. print() draws the running
 * legs, then the outfit starting at the y they return. reset() clears the target, so setToPosition
 * must follow a reset for any walk to happen.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.util.NumberUtil;

public class GamePlayerSpecialActionWalkToSpot extends GamePlayerSpecialAction {
	/**
	 * A null value means there is no target, and move() ends the action on its first call.
	 */
	private Position toPosition;
	
	public GamePlayerSpecialActionWalkToSpot(Game game) {
		super(game);
	}

	@Override
	public boolean move() {
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		Move move = this.getGame().getMove();
		
		////////////////////////////////////////////////
		// Walk to spot
		if(toPosition == null) {
			if(this.getGame().getDialogPrompt().isActive()) {
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.TALK);
			} else {
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			}
		} else {
			// Move game player
			gamePlayer.setLooksLeft(toPosition.getXPosition() < gamePlayer.getXPosition());
			
			// Accelerate
			gamePlayer.moveFasterX(gamePlayer.getAccelerateX(this.getGame()), 2, this.getGame());

			gamePlayer.setGamePlayerState(GamePlayerState.WALK);
			gamePlayer.getGamePlayerOutfit().move(true);
			
			move.move(gamePlayer);
			// The state change happens after this frame's move, so the final step toward the
			// target is still taken.
			if(NumberUtil.isNear(toPosition, gamePlayer, 4)) {
				// Check if prompt is active
				if(this.getGame().getDialogPrompt().isActive()) {
					// Prompt is active, set to talk
					gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.TALK);
				} else {
					// Prompt is not active, set to do nothing
					gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
				}
			}
		}
		return false;
	}
	
	@Override
	public void print() {
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		
		// Print the normal running legs
		int yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);
		
		// Print the outfit
		gamePlayer.getGamePlayerOutfit().print(yStart);
	}

	@Override
	public void moveAnimation() {
	}

	@Override
	public void reset() {
		toPosition = null;
	}
	
	public void setToPosition(Position toPosition) {
		this.toPosition = toPosition;
	}
}
