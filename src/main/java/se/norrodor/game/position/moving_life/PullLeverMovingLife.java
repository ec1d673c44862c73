/*
 * Shows a lever the player toggles by pressing fire while overlapping it. The player must be on
 * the ground, alive, in the normal action and with no special action running. A toggle consumes
 * the key press, puts the player into the pull-lever special action and plays a switch sound.
 * Every tick, the three-frame, non-looping animation steps forward while active and back while
 * inactive, so it moves to one end and rests there. Other code can read or force the state through
 * isActive and setActive.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class PullLeverMovingLife extends MovingLife {
	
	private Animation lever;
	private boolean isActive;

	public PullLeverMovingLife(Position firstPosition, Game game) {
		super(firstPosition, MovingLifeType.PULL_LEVER, game);
		
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		lever = getGame().getAnimation(19, 21, 300, 40, 3, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
		lever.setLoop(false);
	}
	
	private void setProperties() {
		// The lever does not fall. Its size is taken from the animation frame, so it must be set
		// after setAnimation().
		this.setGravity(false);
		this.setWidth(lever.getWidth());
		this.setHeight(lever.getHeight());
	}

	@Override
	public Animation getCorrectAnimation() {
		return lever;
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		KeyInput keyInput = getGame().getInput().getKeyInput();
		
		if (	Collision.hitCheck(gamePlayer.getRectangle(1), this.getRectangle()) &&
				gamePlayer.getGamePlayerAction() == GamePlayerAction.NORMAL &&
				!gamePlayer.isInAir() &&
				gamePlayer.isAlive() &&
				gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.NOTHING &&
				keyInput.isKeyPressed(KeyParameters.KEY_FIRE)) {
			
			// Flips the state on each accepted press.
			isActive = isActive ? false : true;
			// Clears the press so the same press cannot toggle the lever again on the next tick.
			keyInput.removePressedKey(KeyParameters.KEY_FIRE);
			// The special state is no longer NOTHING, so the condition above blocks another toggle
			// until that state returns to NOTHING.
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.PULL_LEVER);
			getGame().addSound(SoundEffectParameters.SWITCH);
		}
		
		if (isActive) {
			lever.step();
		} else {
			lever.stepBack();
		}
	}
	
	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}
	
	@Override
	public int getPrintOrder() {
		return 1;
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		draw.drawImage(lever, this, level);
	}

}
