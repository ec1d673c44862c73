/*
 * Plays a boat intro: move() advances a per-frame state machine and print() draws the sprite for
 * the current state. INIT puts the player on the first BoatMovingGround and falls into STAND,
 * where the boat and the player ride right at speed 3 until the boat reports hitting the shore.
 * That hit throws the player up and forward, shows an explosion and removes the boat. FLY waits
 * for the landing, and GROUND_HIT and GROUND each play a non-looping animation and then hold its
 * last frame for 60 frames. Finally the player hops up and the start flag is cleared.
 */
package se.norrodor.game.game_start.action;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.LevelStartType;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_ground.BoatMovingGround;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class BoatStartLevelAction extends StartLevelAction {

	private Animation inAir;
	private Animation hitGround;
	private Animation ground;
	private boolean isReady;
	private Effect explosion;
	private BoatMovingGround boat;
	private enum StartState {
		INIT,
		STAND,
		FLY,
		GROUND_HIT,
		GROUND
	};
	private StartState state;
	private int duration;
	
	public BoatStartLevelAction(Game game) {
		super(game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		inAir = getGame().getAnimation(19, 26, 1, 78, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		hitGround = getGame().getAnimation(31, 26, 0, 51, 4, .5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		ground = getGame().getAnimation(33, 19, 209, 28, 6, .5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		// These animations do not loop, so isLastFrame() can become true and start the timed
		// holds.
		hitGround.setLoop(false);
		ground.setLoop(false);
	}

	private void setProperties() {
		// A single effect is made per reset and moved to the boat when the boat hits the shore.
		explosion = new Effect(EffectType.SPLOSION02, new Position(), getGame());
		state = StartState.INIT;
		isReady = false;
		// duration is shared by GROUND_HIT and GROUND; GROUND_HIT reloads it to 60 for GROUND.
		duration = 60;		
	}
	
	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		
		switch (state) {
		case INIT:
			for (MovingGround movingGround : getGame().getMovingGroundList()) {
				if (movingGround instanceof BoatMovingGround) {
					boat = (BoatMovingGround) movingGround;
					break;
				}
			}
			// With no boat on the level, the intro ends right away.
			if (boat == null) {
				setStart(false);
				return;
			}
			boat.setHitShore(false);
			state = StartState.STAND;
			gamePlayer.setMovingGround(boat);
			gamePlayer.setPosition(boat);
			// The player is raised by the boat's height so that it stands on top of the boat
			// rather than inside it.
			gamePlayer.addMoveScreenY(-boat.getHeight());
			gamePlayer.setLooksLeft(true);
			gamePlayer.setInAir(false);
			// falls through: the boat starts moving in the same frame
		case STAND:
			gamePlayer.setxSpeed(0);
			gamePlayer.setLooksLeft(false);
			gamePlayer.moveAnimation();
			// The player's x speed is copied from the boat every frame, so both advance together;
			// the earlier zeroing and moveAnimation call only reset the pose.
			boat.setxSpeed(3);
			gamePlayer.setxSpeed(boat.getxSpeed());
			
			move.move(gamePlayer);
			if (boat.isHitShore()) {
				state = StartState.FLY;
				// Launch values: 4 to the right and 6 upward, with movement handling the arc.
				gamePlayer.setxSpeed(4);
				gamePlayer.setySpeed(-6);
				gamePlayer.setInAir(true);
				explosion.setPosition(boat);
				getGame().addEffect(explosion);
				getGame().addSound(SoundEffectParameters.EXPLOSION01);
				boat.setRemove(true);
			}
			break;
		case FLY:
			move.move(gamePlayer);
			// Landing is detected when movement clears the in-air flag; isReady stays true from
			// here on.
			if (!gamePlayer.isInAir()) {
				gamePlayer.setxSpeed(0);
				state = StartState.GROUND_HIT;
				isReady = true;
				getGame().addSound(SoundEffectParameters.LAND01);
			}
			break;
		case GROUND_HIT:
			move.move(gamePlayer);
			// The hit animation steps once per frame and returns early until its last frame; after
			// that, 60 frames are counted before GROUND.
			if (hitGround.isLastFrame()) {
				this.duration--;
				if (this.duration <= 0) {
					state = StartState.GROUND;
					this.duration = 60;
				}
			} else {
				hitGround.step();
				return;
			}
			break;
		case GROUND:
			if (ground.isLastFrame()) {
				this.duration--;
				if (this.duration <= 0) {
					// After the last hold, the player gets an upward speed of 6 and one movement
					// step, the music resumes, and the start ends.
					gamePlayer.setySpeed(-6);
					gamePlayer.setInAir(true);
					move.move(gamePlayer);
					getGame().getMidiSound().continueMidi();
					setStart(false);
				}
			} else {
				ground.step();
			}
			break;
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		
		switch (state) {
		// Before the launch the player draws itself on the boat; the later states draw a fixed
		// animation at the player.
		case INIT:
		case STAND:
			gamePlayer.print();
			break;
		case FLY:
			draw.drawImage(inAir, gamePlayer, level);
			break;
		case GROUND_HIT:
			draw.drawImage(hitGround, gamePlayer, level);
			break;
		case GROUND:
			draw.drawImage(ground, gamePlayer, level);
			break;
		}
	}

	@Override
	public LevelStartType getStartLevelType() {
		return LevelStartType.BOAT;
	}

	/**
	 * @return the isReady
	 */
	public boolean isReady() {
		return isReady;
	}

	@Override
	public void reset() {
		// The animations are rebuilt so that the non-looping ones start from the first frame
		// again; setStart(true) is needed because setProperties does not set it.
		setAnimation();
		setProperties();
		setStart(true);
	}
}
