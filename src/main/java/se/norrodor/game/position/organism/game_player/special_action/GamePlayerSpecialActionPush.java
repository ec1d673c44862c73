/*
 * Keeps a pushed object attached beside the player during a push. Each move() call checks the
 * object from getMovePrintObject against six stop cases: it is missing, it moves away faster, it
 * no longer touches the player, or the player faces away from it. Any stop case ends the action
 * and clears the object. Otherwise the object is snapped next to the player and given the player's
 * speed. move() always returns true, and print() draws the push animation at the player.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GamePlayerSpecialActionPush extends GamePlayerSpecialAction {

	private Animation push;
	
	public GamePlayerSpecialActionPush(Game game) {
		super(game);
		this.setAnimation();
	}

	private void setAnimation() {
		push = this.getGame().getAnimation(23, 31, 0, 427, 8, 0.5, this.getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));	
	}
	
	@Override
	public boolean move() {
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		KeyInput keyInput = this.getGame().getInput().getKeyInput();
		Position position = (Position)this.getMovePrintObject();
		if( position == null ) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			this.setMovePrintObject(null);
		} else if (position.getXPosition() < gamePlayer.getXPosition() && position.getxSpeed() < gamePlayer.getxSpeed() ) {	
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			this.setMovePrintObject(null);
		} else if (position.getXPosition() > gamePlayer.getXPosition() && position.getxSpeed() > gamePlayer.getxSpeed() ) {	
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			this.setMovePrintObject(null);
		} else if (Collision.hitCheck(gamePlayer, position) == false ) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			this.setMovePrintObject(null);
		} else if (position.getXPosition() < gamePlayer.getXPosition() && gamePlayer.isLooksLeft() == false) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			this.setMovePrintObject(null);
		} else if (position.getXPosition() > gamePlayer.getXPosition() && gamePlayer.isLooksLeft() == true) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			this.setMovePrintObject(null);
		} else {
			// The push animation advances only while left or right is held, so standing still
			// freezes the pose.
			if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT) == true || keyInput.isKeyPressed(KeyParameters.KEY_RIGHT) == true) {
				this.push.step();
			}
			
			boolean isSmaller;
			if (position.getXPosition() < gamePlayer.getXPosition()) {
				isSmaller = true;
			} else {
				isSmaller = false;
			}
			
			// The object takes the player's x and is then offset by half its width plus 4 toward
			// its own side. A 20-px-wide object sits 14 px away.
			position.setX(gamePlayer.getX());
			position.setMoveScreenX(gamePlayer.getMoveScreenX());
			
			if (isSmaller == true) {
				position.addMoveScreenX(-(position.getWidth()/2 + 4));
			} else {
				position.addMoveScreenX(position.getWidth()/2 + 4);
			}
			position.setxSpeed(gamePlayer.getxSpeed());
		}		
		return true;
	}

	public void print() {
		Draw draw = this.getGame().getDraw();
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		NewLevel level = this.getGame().getLevel();
		draw.drawImage(this.push, gamePlayer, level);
	}

	public void moveAnimation() {
		
	}
	
	@Override
	public void reset() {
		
	}	
}
