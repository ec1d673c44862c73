/*
 * Handles the player hanging on a pole carried by a moving ground. With a ground set, move reads
 * the jump, up or down key, or no key at all, to either leave the pole or set the vertical speed.
 * It then pulls x toward the ground, moves the player without gravity, and finally keeps y at the
 * ground's end of the pole. The ground is only ever set through setMovingGroundObject and is never
 * cleared here; while it is null, each call just ends the action. print offsets the pole sprites
 * by facing and adds a hat layer that plays a start sequence and then loops while sliding.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerHat;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerSpecialActionClimbPoleMovingObject extends GamePlayerSpecialAction {
	
	private Animation climbPole;
	private Animation slidePole;
	private Animation climbPoleHat;
	private Animation slidePoleHat;
	private Animation hat;
	private Animation hatStart;
	/**
	 * Kept across calls until replaced from outside.
	 */
	private MovingGround movingGround;
	
	public GamePlayerSpecialActionClimbPoleMovingObject(Game game) {
		super(game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		climbPole = getGame().getAnimation(24, 31, 115, 149, 5, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		slidePole = getGame().getAnimation(24, 31, 235, 149, 1, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		
		climbPoleHat = getGame().getAnimation(21, 27, 337, 232, 5, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		slidePoleHat = getGame().getAnimation(21, 27, 442, 232, 1, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		hatStart = getGame().getAnimation(19, 38, 186, 262, 4, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		hat = getGame().getAnimation(19, 38, 261, 262, 5, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
	}
	
	private void setProperties() {
	}

	
	@Override
	public boolean move() {
		KeyInput keyInput = getGame().getInput().getKeyInput();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Game game = getGame();
		Move move = getGame().getMove();
		NewLevel level = game.getLevel();
		
		// The player counts as airborne at the start of every tick spent on the pole.
		gamePlayer.setInAir(true);

		if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
			gamePlayer.setLooksLeft(false);
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
			gamePlayer.setLooksLeft(true);
		}

		if (!gamePlayer.isInAir()) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
		}

		// Without a ground, nothing else in the method runs on this call: no movement and no
		// animation.
		if (movingGround == null) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
		} else {
			if (!gamePlayer.isAlive()) {
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			} else if (keyInput.isKeyPressed(KeyParameters.KEY_JUMP)) {
				// Stores the jump key's last pressed value on the player and ends the action. A
				// direction key adds a sideways leap at full horizontal speed with upward speed 6;
				// with no direction key the speeds are left unchanged. The rest of the method
				// still runs on this tick, so alignment and the move happen once more.
				gamePlayer.setGamePlayerLastJump(KeyParameters.KEY_JUMP.getLastPressed());
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
				gamePlayer.setInAir(true);
				if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
					gamePlayer.setySpeed(-6.0);
					gamePlayer.setxSpeed(-gamePlayer.getMaxXSpeed(game));
				} else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
					gamePlayer.setySpeed(-6.0);
					gamePlayer.setxSpeed(gamePlayer.getMaxXSpeed(game));
				}
			} else if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
				gamePlayer.setxSpeed(0);
				gamePlayer.addYSpeed(-gamePlayer.getClimbAcceleration(), game);
				if (-gamePlayer.getMaxClimbSpeed() > gamePlayer.getySpeed()) {
					gamePlayer.setySpeed(-gamePlayer.getMaxClimbSpeed());
				}
			} else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
				gamePlayer.setxSpeed(0.0);
				// Pressing down while on ground ends the action instead of sliding further.
				if (level.isGround(gamePlayer)) {
					gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
				} else {
					gamePlayer.addYSpeed(gamePlayer.getClimbAcceleration(), game);
					// Downward speed is capped by the normal maximum vertical speed, not by the
					// climb limit.
					if (gamePlayer.getMaxYSpeed(game) < gamePlayer.getySpeed()) {
						gamePlayer.setySpeed(gamePlayer.getMaxYSpeed(game));
					}
				}
			} else {
				// With no key held, sideways speed is cleared and vertical speed is slowed.
				gamePlayer.setxSpeed(0);
				gamePlayer.moveSlowerY(game, gamePlayer.getAccelerateY(game));
			}
			
			// Pulls the player toward the ground by 1.0 of screen offset per tick, and snaps x and
			// the offset to the ground's values once the step reaches or passes it.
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
			
			moveAnimation();
			
			// Gravity is off only around this one move, so the pole holds the player up.
			gamePlayer.setGravity(false);
			move.move(gamePlayer);
			gamePlayer.setGravity(true);
			
			// On an upside-down ground, a player whose y goes past the ground's y drops off: the
			// action ends and the screen offset moves 1 further. Both end checks require the state
			// to still be CLIMB_POLE_MOVING_OBJECT, so they are skipped on a tick where a jump or
			// down has already ended the action.
			if (movingGround.isUpsideDown()) {
				if (gamePlayer.getYPosition() > movingGround.getYPosition() && gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.CLIMB_POLE_MOVING_OBJECT) {
					gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
					gamePlayer.addMoveScreenY(1);
				}
			} else if (gamePlayer.getYPosition() - 16 < movingGround.getYPosition() && gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.CLIMB_POLE_MOVING_OBJECT) {
				// This keeps the player at least 16 below the ground's y. Example: ground at 100
				// and player at 110 gives 94 < 100, so the player is placed at 116. The offset is
				// first set to the ground's own offset so it does not accumulate.
				gamePlayer.setY(movingGround.getY());
				gamePlayer.setMoveScreenY(movingGround.getMoveScreenY());
				gamePlayer.setySpeed(0.0);
				gamePlayer.addMoveScreenY(16);
			}
			
			// If the move left the player on ground, vertical speed is slowed once more.
			if (!gamePlayer.isInAir()) {
				gamePlayer.moveSlowerY(game, gamePlayer.getAccelerateY(game));
			}
		}
		return false;
	}

	
	@Override
	public void print() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		if (gamePlayer.getGamePlayerOutfit() instanceof GamePlayerHat) {
			// Hat sprites are placed from slidePole's frame, shifted by a facing-dependent amount
			// from NumberUtil, plus 3 more when facing left.
			int x = (int) (gamePlayer.getXPosition(slidePole, level) + NumberUtil.getNegatedValue(-6, gamePlayer.isLooksLeft()));
			int y = gamePlayer.getYPosition(slidePole, level);

			if (gamePlayer.isLooksLeft()) {
				x += 3;
			}
			
			if (gamePlayer.getySpeed() > 0) {
				draw.drawImage(slidePoleHat, x, y, gamePlayer.isLooksLeft());
				
				// While sliding, the hat layer is drawn 18 above the body, with a facing-dependent
				// shift and 2 more to the right when facing right.
				y -= 18;
				x += NumberUtil.getNegatedValue(-2, gamePlayer.isLooksLeft());

				if (!gamePlayer.isLooksLeft()) {
					x += 2;
				}
				
				// moveAnimation stops stepping hatStart once it reaches its last frame, so from
				// then on the looping hat animation is drawn.
				if (!hatStart.isLastFrame()) {
					draw.drawImage(hatStart, x, y, gamePlayer.isLooksLeft());
				} else {
					draw.drawImage(hat, x, y, gamePlayer.isLooksLeft());
				}
			} else {
				draw.drawImage(climbPoleHat, x, y, gamePlayer.isLooksLeft());
			}
		} else {
			// Without a hat, the body is shifted only by NumberUtil's facing-dependent amount for
			// -3.
			int x = (int) (gamePlayer.getXPosition(slidePole, level) + NumberUtil.getNegatedValue(-3, gamePlayer.isLooksLeft()));
			int y = gamePlayer.getYPosition(slidePole, level);
	
			if (gamePlayer.getySpeed() > 0) {
				draw.drawImage(slidePole, x, y, gamePlayer.isLooksLeft());
			} else {
				draw.drawImage(climbPole, x, y, gamePlayer.isLooksLeft());
			}
		}
	}

	@Override
	public void moveAnimation() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		// Climbing up or holding still rewinds both hat animations, so each new slide replays
		// hatStart before hat loops.
		if (gamePlayer.getySpeed() < 0) {
			climbPole.step();
			climbPoleHat.step();
			hat.setFirstFrame();
			hatStart.setFirstFrame();
		} else if (gamePlayer.getySpeed() > 0) {
			slidePole.step();
			slidePoleHat.step();
			
			if (!hatStart.isLastFrame()) {
				hatStart.step();
			} else {
				hat.step();
			}
		} else {
			hat.setFirstFrame();
			hatStart.setFirstFrame();
		}
	}

	@Override
	public void reset() {
		// Clears both speeds and rewinds the hat sequence; the body animations keep their frames.
		GamePlayer gamePlayer = getGame().getGamePlayer();

		gamePlayer.setySpeed(0);
		gamePlayer.setxSpeed(0);
		hat.setFirstFrame();
		hatStart.setFirstFrame();
	}
	
	/**
	 * Attaches the ground. Until this is called, move ends the action on every call.
	 */
	public void setMovingGroundObject(MovingGround movingGround) {
		this.movingGround = movingGround;
	}
	
}
