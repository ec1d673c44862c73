/*
 * Flies the player as an airplane whose heading, in radians, and speed set each step's motion.
 * While flying, left and right keys turn the heading and fire shoots along it. Speed grows with
 * positive vertical speed and shrinks with negative. Falling to STALL_SPEED or hitting the level
 * probe starts a stall, which steers the nose toward π/2 and drops the player. Touching ground in
 * either mode kills the player, and only reset clears the stall.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.AirplaneBullet;
import se.norrodor.game.position.foreground_object.TiltForegroundObject;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.death.GamePlayerDeathType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GamePlayerSpecialActionAirplane extends GamePlayerSpecialAction {

	// Constants
	
	private static double STALL_SPEED = 0.5;
	private static float ROTATE = 0.1f;
	
	private static double ACCELERATE = 0.02;
	private static double FRICTION = 0.8;
	private static double MAX_SPEED = 3.0;
	
	// Properties
	private int fireDuration;
	/**
	 * Heading in radians, kept in [0, 2π) by fixRotate; its cos and sin split speed into x and y
	 * speed.
	 */
	private double rotate;
	private double speed;
	private boolean stall;
	private Animation plane;
	private Animation stallAnimation;
	private Position temp;
	
	public GamePlayerSpecialActionAirplane(Game game) {
		super(game);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		this.plane = getGame().getAnimation(23, 12, 318, 325, 2, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		this.stallAnimation = getGame().getAnimation(24, 23, 0, 403, 8, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
	}
	
	private void setProperties() {
		this.temp = new Position();
		this.speed = 0.0;
		this.stall = false;
	}
	
	@Override
	public boolean move() {
		final GamePlayer gamePlayer;
		final KeyInput keyInput;
		final Move move;
		final NewLevel level;
		
		gamePlayer = getGame().getGamePlayer();
		keyInput = getGame().getInput().getKeyInput();
		move = getGame().getMove();
		level = getGame().getLevel();

		gamePlayer.setWidth(plane.getWidth());
		gamePlayer.setHeight(plane.getHeight());
		
		// Handle rotation
		if (!stall) {
			if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
				rotate -= ROTATE;
			} else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
				rotate += ROTATE;
			}
			
			// fireDuration is a cooldown set to 10 here and lowered by one per move, so shots come
			// at most every 10 steps; removing the key consumes this press.
			if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE) && fireDuration <= 0) {
				final AirplaneBullet bullet;
				
				fireDuration = 10;
				
				keyInput.removePressedKey(KeyParameters.KEY_FIRE);
				bullet = new AirplaneBullet(getGame(), gamePlayer);
				
				bullet.setxSpeed(Math.cos(rotate) * bullet.getMaxXSpeed(getGame()));
				bullet.setySpeed(Math.sin(rotate) * bullet.getMaxYSpeed(getGame()));
				
				// Places the bullet 15 units along the heading from the player, plus 5 in negative
				// Y.
				bullet.addMoveScreenX(Math.cos(rotate) * 15);
				bullet.addMoveScreenY(-5 + Math.sin(rotate) *  15);
				
				getGame().addGamePlayerBullet(bullet);
				getGame().addSound(SoundEffectParameters.GUN_BLAST);
			}
		}
		
		// Rotate fix
		fixRotate();
		
		// Accelerate
		if (gamePlayer.getySpeed() > 0.0) {
			speed += gamePlayer.getySpeed() * ACCELERATE;
		}
		else {
			speed += gamePlayer.getySpeed() * ACCELERATE * FRICTION;
		}
		
		// Stall
		if (speed > MAX_SPEED) {
			speed = MAX_SPEED;
		} else if (speed <= STALL_SPEED && !stall) {
			stall = true;
			getGame().addForegroundObject(new TiltForegroundObject(gamePlayer, getGame()));
			getGame().addSound(SoundEffectParameters.GAME_PLAYER_OOPS);
		}
		
		// Falling
		if (stall) {
			// Free falling
			gamePlayer.setGravity(false);
			
			// Turns the heading 0.1 per step toward π/2 from either side and snaps to π/2 when a
			// step crosses it. A turn past 2π, such as 6.25 to 6.35, is wrapped by fixRotate on
			// the next move.
			if (rotate <= (3.0 * Math.PI / 2.0) && rotate > (Math.PI / 2)) {
				// Tighten rotate
				rotate -= ROTATE;
				
				if (rotate <= (Math.PI / 2)) {
					rotate = Math.PI / 2;
				}
			}
			
			if (rotate > (3.0 * Math.PI / 2.0) || rotate < (Math.PI / 2)) {
				// Loosen rotate
				rotate += ROTATE;
				
				if (rotate >= (Math.PI / 2) && rotate < (3.0 * Math.PI / 2.0)) {
					rotate = Math.PI / 2;
				}
			}
			
			// With gravity off, fall speed grows a fixed 0.08 per step; stallAnimation steps only
			// at the 3.0 cap, the same condition under which print shows it.
			gamePlayer.setySpeed(gamePlayer.getySpeed() + ACCELERATE * 4);
			gamePlayer.moveSlowerX(getGame(), ACCELERATE);

			// Animation
			if (gamePlayer.getySpeed() > MAX_SPEED) {
				gamePlayer.setySpeed(MAX_SPEED);
				stallAnimation.step();
			}
			
			// Move
			move.move(gamePlayer);
			
			gamePlayer.setGravity(true);
		}
		else {
			// Flying speed
			addMoveScreen();
		}
		
		// Collision
		temp.setPosition(gamePlayer);
		// Probes the spot shifted by minus height minus one in Y; if level.isAll holds there, the
		// plane stalls without the tilt effect or sound.
		temp.addMoveScreenY(-gamePlayer.getHeight() - 1);
		
		if (level.isAll(temp.getX(), temp.getY())) {
			stall = true;
		}
		
		// Dying
		if (!gamePlayer.isInAir()) {
			gamePlayer.setHealth(0.0);
			gamePlayer.setGamePlayerDeath(GamePlayerDeathType.DIE_AIRPLANE);
		}
		
		// Fire
		fireDuration--;
		
		if (fireDuration <= 0) {
			fireDuration = 0;
		}
		
		moveAnimation();
		
		return false;
	}

	@Override
	public void print() {
		final Draw draw;
		final NewLevel level;
		
		draw = getGame().getDraw();
		level = getGame().getLevel();
		
		GamePlayer gamePlayer = getGame().getGamePlayer();
		final int x = gamePlayer.getXPosition(plane, level);
		final int y = gamePlayer.getYPosition(plane, level);
		
		// Draw airplane
		if (stall && gamePlayer.getySpeed() >= MAX_SPEED) {
			draw.drawImage(stallAnimation, gamePlayer, level);
		}
		else {
			draw.drawImageRotate(plane, x, y, plane.getWidth() / 2, plane.getHeight() / 2, -rotate, !gamePlayer.isLooksLeft());
		}
	}

	@Override
	public void moveAnimation() {
		plane.step();
	}

	@Override
	public void reset() {
		rotate = 0;
		// Starts at 1.0, above STALL_SPEED 0.5; the constructor's 0.0 would stall on the first
		// move unless ySpeed exceeds 25.
		speed = 1.0;
		stall = false;
		stallAnimation.setFirstFrame();
	}
	
	public void addRotate(double rotateSpeed) {
		this.rotate += rotateSpeed;
		this.fixRotate();
	}
	
	private void fixRotate() {
		while (rotate >= 2.0 * Math.PI) {
			rotate -= 2.0 * Math.PI;
		}
		while (rotate < 0) {
			rotate += 2.0 * Math.PI;
		}
	}
	
	public void setSpeed(double speed) {
		this.speed = speed;
	}
	
	public void addMoveScreen() {
		final Move move;
		final GamePlayer gamePlayer;
		
		move = getGame().getMove();
		gamePlayer = getGame().getGamePlayer();
		
		// Gravity is off only for this move so motion follows the heading exactly, e.g. heading 0
		// at speed 2.0 gives xSpeed 2.0 and ySpeed 0.0.
		gamePlayer.setGravity(false);
		
		gamePlayer.setxSpeed(Math.cos(rotate) * speed);
		gamePlayer.setySpeed(Math.sin(rotate) * speed);
		
		move.move(gamePlayer);
		
		gamePlayer.setGravity(true);
	}
	
	public double getRotate() {
		return this.rotate;
	}
	
	public void setRotate(double rotate) {
		this.rotate = rotate;
	}
	
	public double getMaxSpeed() {
		return MAX_SPEED;
	}
	
	public double getStallSpeed() {
		return STALL_SPEED;
	}
	
	public double getSpeed() {
		return this.speed;
	}
	
	public boolean isStall() {
		return this.stall;
	}
	
}
