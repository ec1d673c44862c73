/*
 * Fades the player in at a door. For 60 frames the player is invisible; then the first
 * WoodenDoorMovingGround gets exitDoorAction() once, and the leave-door animation steps while
 * opacity rises by RATE each frame. When opacity reaches 1, the player returns to the normal
 * action state with the weapon drawn, the music resumes unless noMusic is set, and the start ends.
 */
package se.norrodor.game.game_start.action;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.LevelStartType;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.moving_ground.WoodenDoorMovingGround;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ExitDoorLevelAction extends StartLevelAction {

	/**
	 * At 0.05 per frame, the fade from 0 to 1 takes about 20 frames.
	 */
	private static final float RATE = 0.05f;
	private Animation leaveDoor;
	private float opacity;
	private int duration;
	private WoodenDoorMovingGround door;
	/**
	 * init defers the door lookup to the first move() call after reset().
	 */
	private boolean init;
	private boolean doorOpened;
	private boolean noMusic;
	
	public ExitDoorLevelAction(Game game, boolean noMusic) {
		super(game);
		this.noMusic = noMusic;
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		leaveDoor = getGame().getAnimation(18, 32, 0, 353, 6, .5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
	}

	private void setProperties() {
		// reset() rewinds leaveDoor, so setAnimation() must run before this in the constructor.
		reset();
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		if (init) {
			init = false;
			for (MovingGround movingGround : getGame().getMovingGroundList()) {
				if (movingGround instanceof WoodenDoorMovingGround) {
					door = (WoodenDoorMovingGround) movingGround;
					break;
				}
			}
		}
		if (duration > 0) {
			duration--;
			// Opacity is held at 0 during the delay, so print() draws the player invisibly.
			opacity = 0;
		} else {
			if (!doorOpened) {
				// With no door, the fade still runs; only the door action is skipped.
				if (door != null) {
					door.exitDoorAction();
				}
				doorOpened = true;
			}
			opacity += RATE;
			leaveDoor.step();
			// Opacity is clamped so that print() never gets a value above 1.
			if (opacity >= 1) {				
				opacity = 1;
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
				gamePlayer.getGamePlayerOutfit().setDrawWeapon();
				if (!noMusic) {					
					getGame().getMidiSound().continueMidi();
				}
				setStart(false);
			}
		}
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		
		draw.setOpacity(opacity);
		draw.drawImage(leaveDoor, gamePlayer, level);
		// Opacity is restored so that drawing after this sprite is not faded.
		draw.setOpacity(1);
	}

	@Override
	public LevelStartType getStartLevelType() {
		return LevelStartType.EXIT_DOOR;
	}

	@Override
	public void reset() {
		opacity = 0;
		leaveDoor.setFirstFrame();
		duration = 60;
		this.setStart(true);
		init = true;
		doorOpened = false;
	}
}
