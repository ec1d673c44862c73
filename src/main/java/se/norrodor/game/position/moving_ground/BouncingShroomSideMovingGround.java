/*
 * A mushroom pad that, when something lands on it from above during normal play, flings it upward
 * and sideways. moveY does the bounce and restarts a one-shot squash animation, which move then
 * plays through and parks back on its first frame. explode removes the pad and scatters splash
 * particles, and print draws the sprite plus its rectangle.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_object.ShroomSplash;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMoveDoubleJump;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMoveType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class BouncingShroomSideMovingGround extends MovingGround {

	// Constants.
	private static final double BOUNCE_SPEED = 13;
	/**
	 * Horizontal launch speed, negated or not according to which way the pad looks.
	 */
	private static final int XSPEED = 7;
	/**
	 * Amount the bounced object's screen-scroll y is shifted upward at launch.
	 */
	private static final int YSPEED = 10;
	
	// Images.
	private Animation shroom;
	
	public BouncingShroomSideMovingGround(Game game, Position position) {
		super(game, MovingGroundType.BOUNCING_SHROOM_SIDE, position);
		setAnimation();
		setProperties();
		ShroomSplash.setList(game);
	}

	private void setAnimation() {
		this.shroom = getGame().getAnimation(26, 26, 294, 15, 5, 0.5, this.getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
		this.shroom.setLoop(false);
	}
	
	private void setProperties() {
		setWidth(26);
		setHeight(10);
	}
	
	public Animation getCorrectAnimation() {
		return this.shroom;
	}

	public boolean hasWalls() {
		return false;
	}
	
	public void move() {
		// The animation idles on its first frame; moveY steps it once so it is off frame 0, then
		// it runs here until its last frame and is reset, which stops it again.
		if (this.shroom.isFirstFrame() == false) {
			this.shroom.step();
			if (this.shroom.isLastFrame() == true) {
				this.shroom.setFirstFrame();
			}
		}
	}
	
	/**
	 * Returns false in every case, so the pad never reports a landing even though it repositions
	 * the object.
	 */
	public boolean moveY(Position oldPosition, Position position) {
		if (getGame().isLogic(Logic.GAME) && position.isCheckCollision() == true) {
			if (Collision.hitCheck(position, this) == true) {
				// Only objects at or above the pad's y position bounce; those hitting from below
				// pass through.
				if (position.getYPosition() <= getYPosition()) {
					if (position.isOnScreen(getGame().getLevel()) == true) {
						getGame().addSound(SoundEffectParameters.BOING01);
					}
					position.setySpeed(-BOUNCE_SPEED);
					// Snaps the object to the pad's y before launching so the bounce starts from
					// the pad surface.
					position.setY(getY());
					position.setMoveScreenY(getMoveScreenY());
					position.addMoveScreenY(-YSPEED);
					position.setxSpeed(NumberUtil.getNegatedValue(XSPEED, isLooksLeft()));
					this.shroom.setFirstFrame();
					this.shroom.step();
					if (position instanceof GamePlayer) {
						GamePlayer gamePlayer = (GamePlayer) position;
						// Clears the player's double-jump count so a fresh double jump is
						// available after the bounce.
						if (gamePlayer.getGamePlayerSpecialMove().get(SpecialMoveType.DOUBLE_JUMP) != null) {
							((SpecialMoveDoubleJump)gamePlayer.getGamePlayerSpecialMove().get(SpecialMoveType.DOUBLE_JUMP)).setJump(0);
						}
					}
				}
			}
		}
		return false;
	}
	
	public void explode() {
		setRemove(true);
		// Each splash gets a y speed in (-6, 0] and an x speed in (-3, 3], so the pieces spray
		// upward in both directions.
		for (int i = 0; i < 5; i++) {
			ShroomSplash splash = ShroomSplash.getObject(this);
			splash.setySpeed(-getGame().getRandom().nextDouble() * 6);
			splash.setxSpeed(3-getGame().getRandom().nextDouble() * 6);
			splash.setInAir(true);
			getGame().addMovingObject(splash);
		}
	}

	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(getCorrectAnimation(), this, level);
		draw.drawRectangle(getRectangle(), level);
	}
	
}
