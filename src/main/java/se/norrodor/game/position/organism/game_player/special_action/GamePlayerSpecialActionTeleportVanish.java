/*
 * Plays the door-entering animation once and then ends the level. Each move() steps the animation,
 * and from its last frame on it sets the level's end flag. print() draws the entering player until
 * that last frame and nothing afterwards. reset() rewinds the animation so the sequence can play
 * again.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerSpecialActionTeleportVanish extends GamePlayerSpecialAction {
	private Animation enterDoor;
	
	public GamePlayerSpecialActionTeleportVanish(Game game) {
		super(game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		enterDoor = this.getGame().getAnimation(21, 39, 73, 473, 6, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		// Looping is off so the last frame is reached and held, which keeps the end flag set on
		// every later move().
		enterDoor.setLoop(false);
	}

	private void setProperties() {
		reset();
	}

	@Override
	public boolean move() {
		// Let the game player enter the door and then end the level
		enterDoor.step();
		// This check repeats on every call after the last frame, so setEnd(true) is called again
		// each frame.
		if(enterDoor.isLastFrame()) {
			// Set end state
			this.getGame().getLevel().getLevelEnd().setEnd(true);
		}
		return false;
	}
	
	public boolean moveY(Position from, Position to) {
		return true;
	}
	
	public boolean moveX(Position from, Position to) {
		return true;
	}
	
	@Override
	public void print() {
		Draw draw = this.getGame().getDraw();
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		NewLevel level = this.getGame().getLevel();
		
		// Draw animation
		if(!enterDoor.isLastFrame()) {
			// The x offset depends on facing through NumberUtil.getNegatedValue, and the same flag
			// flips the image.
			int x = (int)(gamePlayer.getXPosition(enterDoor, level) + NumberUtil.getNegatedValue(2, gamePlayer.isLooksLeft()));
			int y = gamePlayer.getYPosition(enterDoor, level);
			draw.drawImage(enterDoor, x, y, gamePlayer.isLooksLeft());
		}
	}

	@Override
	public void moveAnimation() {
	}

	@Override
	public void reset() {
		enterDoor.setFirstFrame();
	}
}
