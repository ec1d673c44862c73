/*
 * Drives the player while climbing a ladder that rides on a moving ground. Each move call reads
 * the keys, then either ends the action or sets the vertical speed. It then pulls the player's x
 * toward the ground's x, steps the animations and moves the player with gravity switched off.
 * print picks climb or slide frames from the sign of the vertical speed, and draws a body layer
 * plus a hat layer when the outfit is a hat. The ground comes from setMovingGroundObject and is
 * set back to null here whenever the action ends.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerMove;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerHat;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMoveDoubleJump;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMoveType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerSpecialActionClimbMovingObject extends GamePlayerSpecialAction {
	
	private Animation climbLadder;
	private Animation slideLadder;
	private Animation climbLadderHat;
	private Animation slideLadderHat;
	private Animation hatClimb;
	private Animation hatStart;
	private Animation hat;
	/**
	 * Ground the player is attached to. While it is null, move skips both the intersection exit
	 * check and the x alignment.
	 */
	private MovingGround movingGround;
	
	public GamePlayerSpecialActionClimbMovingObject(Game game) {
		super(game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		climbLadder = getGame().getAnimation(19, 32, 343, 65, 6, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		slideLadder = getGame().getAnimation(18, 27, 477, 88, 1, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		
		climbLadderHat = getGame().getAnimation(19, 29, 51, 272, 6, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		slideLadderHat = getGame().getAnimation(19, 29, 165, 272, 1, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		hatClimb = getGame().getAnimation(23, 31, 0, 240, 8, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		hatStart = getGame().getAnimation(25, 31, 357, 260, 1, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		hat = getGame().getAnimation(25, 31, 382, 260, 4, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
	}

	private void setProperties() {
	}
	
	@Override
	public boolean move() {
		KeyInput keyInput = getGame().getInput().getKeyInput();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		
		// Horizontal speed is cleared on every tick so the player does not drift sideways while
		// climbing; only the jump branch below sets it again.
		gamePlayer.setxSpeed(0.0);
		
		// Facing follows the right and left keys, with right winning when both are held. This runs
		// before the exit checks, so facing still updates on the tick the action ends.
		if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
			gamePlayer.setLooksLeft(false);
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
			gamePlayer.setLooksLeft(true);
		}

		// The exit checks come first and the first match wins: landing, death, or no longer
		// touching the ground. Each one ends the action and drops the ground, and no climbing
		// input is read on that tick.
		if (!gamePlayer.isInAir()) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			movingGround = null;
		} else if (!gamePlayer.isAlive()) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			movingGround = null;
		} else if (movingGround != null && !movingGround.intersects(gamePlayer)) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			movingGround = null;
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
			gamePlayer.addYSpeed(-gamePlayer.getClimbAcceleration(), getGame());
			// Caps the upward speed at the climb limit. For example, a speed of -4 with a max
			// climb speed of 3 is set to -3.
			if (-gamePlayer.getMaxClimbSpeed() > gamePlayer.getySpeed()) {
				gamePlayer.setySpeed(-gamePlayer.getMaxClimbSpeed());
			}
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
			gamePlayer.addYSpeed(gamePlayer.getClimbAcceleration(), getGame());
			// Downward speed is capped by the player's normal maximum vertical speed, not by the
			// climb limit.
			if (gamePlayer.getMaxYSpeed(getGame()) < gamePlayer.getySpeed()) {
				gamePlayer.setySpeed(gamePlayer.getMaxYSpeed(getGame()));
			}
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_JUMP)) {
			// Whatever vertical speed this helper sets is overwritten just below. With a direction
			// key the player leaps sideways at full horizontal speed and upward speed 6; without
			// one the vertical speed becomes 0, so the player simply lets go.
			GamePlayerMove.jump(gamePlayer, keyInput, true);
			
			if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
				gamePlayer.setxSpeed(-gamePlayer.getMaxXSpeed(getGame()));
				gamePlayer.setySpeed(-6.0);
			} else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
				gamePlayer.setxSpeed(gamePlayer.getMaxXSpeed(getGame()));
				gamePlayer.setySpeed(-6.0);
			} else {
				gamePlayer.setySpeed(0);
			}
			
			((SpecialMoveDoubleJump) gamePlayer.getGamePlayerSpecialMove().get(SpecialMoveType.DOUBLE_JUMP)).setJump(0);
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			movingGround = null;
		} else {
			gamePlayer.moveSlowerY(getGame(), gamePlayer.getAccelerateY(getGame()));
		}
		
		// Pulls the player toward the ground by 1.0 of screen offset per tick. If that step
		// reaches or passes the ground's x, x and the offset are copied from the ground so the two
		// line up exactly.
		if (movingGround != null) {
			if (gamePlayer.getXPosition() < movingGround.getXPosition()) {
				gamePlayer.addMoveScreenX(1.0);
				
				// Move to fast right.
				if (gamePlayer.getXPosition() >= movingGround.getXPosition()) {
					gamePlayer.setX(movingGround.getX());
					gamePlayer.setMoveScreenX(movingGround.getMoveScreenX());
				}
			} else if (gamePlayer.getXPosition() > movingGround.getXPosition()) {
				gamePlayer.addMoveScreenX(-1.0);
				
				// Move to fast left.
				if (gamePlayer.getXPosition() <= movingGround.getXPosition()) {
					gamePlayer.setX(movingGround.getX());
					gamePlayer.setMoveScreenX(movingGround.getMoveScreenX());
				}
			}
		}
		
		// Animations step before the move, so they follow the speed chosen on this tick.
		moveAnimation();
		
		// Gravity is off only around this one move so the player hangs on the ladder, and it is
		// switched back on straight away.
		gamePlayer.setGravity(false);
		move.move(gamePlayer);
		gamePlayer.setGravity(true);
		
		// If the move landed the player, vertical speed is slowed once more; the first exit check
		// ends the action on the next call.
		if (!gamePlayer.isInAir()) {
			gamePlayer.moveSlowerY(getGame(), gamePlayer.getAccelerateY(getGame()));
		}
		
		return false;
	}
	
	@Override
	public void print() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		// Body and hat are both placed using slideLadder's frame, whether climbing or sliding.
		if (gamePlayer.getGamePlayerOutfit() instanceof GamePlayerHat) {
			int x = gamePlayer.getXPosition(slideLadder, level);
			int y = gamePlayer.getYPosition(slideLadder, level);

			if (gamePlayer.getySpeed() > 0) {
				draw.drawImage(slideLadderHat, x, y, gamePlayer.isLooksLeft());
				
				// While sliding, the hat layer sits 3 left and 9 up, plus a shift from NumberUtil
				// that depends on facing. It plays hatStart until its last frame and then switches
				// to hat.
				x -= 3;
				y -= 9;
				
				x += NumberUtil.getNegatedValue(3, gamePlayer.isLooksLeft());
				
				if (!hatStart.isLastFrame()) {
					draw.drawImage(hatStart, x, y, gamePlayer.isLooksLeft());
				} else {
					draw.drawImage(hat, x, y, gamePlayer.isLooksLeft());
				}
			} else {
				draw.drawImage(climbLadderHat, x, y, gamePlayer.isLooksLeft());
				
				x -= 2;
				
				x += NumberUtil.getNegatedValue(-1, gamePlayer.isLooksLeft());
				draw.drawImage(hatClimb, x, y, gamePlayer.isLooksLeft());
			}
		} else {
			// A vertical speed of zero or less draws the climbing frames, so a player holding
			// still shows the current climb frame.
			if (gamePlayer.getySpeed() > 0) {
				draw.drawImage(slideLadder, gamePlayer, level);
			} else {
				draw.drawImage(climbLadder, gamePlayer, level);
			}
		}
	}

	@Override
	public void moveAnimation() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		// Frames only advance while the vertical speed is not zero. climbLadderHat copies
		// climbLadder's frame instead of stepping on its own, so the two body layers stay in step.
		// Sliding rewinds hatClimb so the next climb starts from its first frame.
		if (gamePlayer.getySpeed() < 0) {
			climbLadder.step();
			climbLadderHat.setFrame(climbLadder);
			hatClimb.step();
		} else if (gamePlayer.getySpeed() > 0) {
			hatClimb.setFirstFrame();
			slideLadder.step();
			hat.step();
			hatStart.step();
		}
	}
	
	@Override
	public void reset() {
		// Clears both speeds and rewinds the hat animations so the next slide plays hatStart from
		// the beginning; the body animations keep their frames.
		GamePlayer gamePlayer = getGame().getGamePlayer();

		gamePlayer.setySpeed(0);
		gamePlayer.setxSpeed(0);
		hatClimb.setFirstFrame();
		hat.setFirstFrame();
		hatStart.setFirstFrame();
	}

	/**
	 * Attaches the ground. Without this call the player climbs with no x alignment and no exit for
	 * leaving the ground.
	 */
	public void setMovingGroundObject(MovingGround movingGround) {
		this.movingGround = movingGround;
	}

}
