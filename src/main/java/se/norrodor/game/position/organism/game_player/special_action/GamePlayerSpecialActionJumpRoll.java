/*
 * Plays a one-shot rolling animation while the player is in the air. Each move() steps the roll
 * and ends the action, rewinding the frames, once the last frame is reached, the player climbs, or
 * the player is on the ground. print() draws the current frame at the player's position, mirrored
 * to match the facing.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GamePlayerSpecialActionJumpRoll extends GamePlayerSpecialAction {

	private Animation roll;
	
	public GamePlayerSpecialActionJumpRoll(Game game) {
		super(game);
		this.setAnimation();
	}
	
	private void setAnimation() {
		// Roll
		this.roll = this.getGame().getAnimation(21, 23, 109, 334, 8, 1.0, this.getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		// Without looping, isLastFrame() can end the roll.
		this.roll.setLoop(false);
	}

	@Override
	public boolean move() {
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		this.moveAnimation();
		
		// Any one of these conditions ends the roll, and rewinding keeps the next roll from
		// starting on its last frame.
		if(this.roll.isLastFrame() || gamePlayer.isClimbing() || gamePlayer.isInAir() == false) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			this.roll.setFirstFrame();
		}
		
		// Returns true on every tick.
		return true;
	}

	@Override
	public void print() {
		Draw draw = this.getGame().getDraw();
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		NewLevel level = this.getGame().getLevel();
		// Both offsets are zero, so the frame sits at the player's normal position.
		int xShift = 0;
		int yShift = 0;
		int xPosition = gamePlayer.getXPosition(roll, level) + xShift;
		int yPosition = gamePlayer.getYPosition(roll, level) + yShift;
		draw.drawImage(this.roll, xPosition, yPosition, gamePlayer.isLooksLeft());
	}
	
	@Override
	public void moveAnimation() {
		// Advances the roll by one step per call.
		this.roll.step();
	}

	@Override
	public void reset() {

	}

}
