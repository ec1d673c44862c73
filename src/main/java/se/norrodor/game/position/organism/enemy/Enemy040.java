/*
 * Runs a melee enemy as a state machine that move() advances once per call, with print() drawing
 * the animation that getCorrectAnimation() picks for the current state. Countdown fields
 * (duration, attackDuration, turnDuration, count) are shared across calls and decide when it
 * rests, walks, jumps toward a higher player, swings, or handles wall and ceiling movement. After
 * each state update, move() ticks down the cooldowns and hands the enemy to Move for physics. It
 * then checks bullet hits, and water switches it to DIE. deathAction() drops an item and also
 * enters DIE.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy040 extends Enemy {

	/**
	 * WALL_GRAB, WALL_WALK and CEILING_WALK turn gravity off and move along surfaces; the other
	 * states keep gravity on.
	 */
	private enum EnemyState {
		BREATHE, WALK, JUMP, JUMP_ATTACK, ATTACK,
		WALL_GRAB, WALL_WALK, CEILING_WALK, DIE};
	private EnemyState state;
	private Animation breathe;
	private Animation walk;
	private Animation jump;
	private Animation jumpAttack;
	private Animation attack01;
	private Animation attack02;
	private Animation wallGrab;
	private Animation wallWalk;
	private Animation ceilingWalk;
	private AnimationBatch die;
	/**
	 * Ticks left in the current timed state; its meaning depends on state, for example 100 for a
	 * rest, 240 for a walk, 60 for a wall grab.
	 */
	private int duration;
	/**
	 * Cooldown before a melee or jump attack may start again; it counts down once per move() and
	 * is clamped at zero.
	 */
	private int attackDuration;
	/**
	 * Chooses which of the two swing animations plays next, so the swings alternate; it is not
	 * reset between attacks.
	 */
	private boolean useLeft;
	private int turnDuration;
	/**
	 * Swings left in the current ATTACK; it is set to 6 on entry, and each finished swing takes
	 * one off.
	 */
	private int count;
	/**
	 * Reused probe position for wall-walk checks, so no new Position is created each tick.
	 */
	private Position temp;
	
	/**
	 * Constructor.
	 * @param game Game
	 * @param position Position
	 */
	public Enemy040(Game game, Position position) {
		super(game, position, EnemyType.ENEMY040);
		setAnimation();
		setProperties();
	}
	
	/**
	 * Set animation.
	 */
	private void setAnimation() {
		breathe = getGame().getAnimation(39, 29, 274, 305, 6, 0.25, getCorrectImage());
		walk = getGame().getAnimation(26, 32, 318, 377, 6, 0.375, getCorrectImage());
		jump = getGame().getAnimation(25, 27, 0, 417, 2, 1, getCorrectImage());
		jumpAttack = getGame().getAnimation(30, 32, 257, 377, 2, 0.25, getCorrectImage());
		attack01 = getGame().getAnimation(52, 33, 47, 377, 2, 0.5, getCorrectImage());
		attack02 = getGame().getAnimation(52, 33, 152, 377, 2, 0.5, getCorrectImage());
		wallGrab = getGame().getAnimation(29, 25, 51, 411, 2, 1, getCorrectImage());
		wallWalk = getGame().getAnimation(16, 29, 285, 410, 6, 0.5, getCorrectImage());
		ceilingWalk = getGame().getAnimation(29, 16, 110, 411, 6, 0.5, getCorrectImage());
		die = getGame().getAnimationBatch(46, 40, 0, 336, 11, 12, 0.5, getCorrectImage());
		// These four do not loop, so a swing or the death sequence holds its last frame, and
		// ATTACK can detect the end of each swing with isLastFrame.
		jumpAttack.setLoop(false);
		attack01.setLoop(false);
		attack02.setLoop(false);
		die.setLoop(false);
	}
	
	/**
	 * Set properties.
	 */
	private void setProperties() {
		setPain(Properties.getDouble("d_enemy040-damage"));
		setMaxHealth(Properties.getDouble("d_enemy040-max-health"));
		setScore(Properties.getInteger("i_enemy040-score"));
		setHealth();
		temp = new Position();
		state = EnemyState.BREATHE;
		duration = 100;
		// Starting the cooldown at 100 means no attack can begin during the first 100 ticks.
		attackDuration = 100;
		setTurnIfWall(false);
		setChecksEdge(true);
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();
		int x = getXPosition(animation, level);
		int y = getYPosition(animation, level);
		draw.drawImage(animation, x, y, isLooksLeft());
	}

	@Override
	public void move() {
		Game game = getGame();
		Move move = game.getMove();
		GamePlayer gamePlayer = game.getGamePlayer();
		NewLevel level = game.getLevel();
		switch (state) {
			case BREATHE:
				setWidth(breathe.getWidth());
				setHeight(breathe.getHeight());
				setGravity(true);
				breathe.step();
				moveSlowerX(game);
				duration--;
				// When the rest ends off screen, it rests 50 more ticks instead of walking, so it
				// only starts walking while visible.
				if (duration <= 0) {
					if (isOnScreen(level)) {
						state = EnemyState.WALK;
						duration = 240;
					}
					else {
						duration = 50;
					}
				}
				break;
			case WALK:
				walk.step();
				setWidth(walk.getWidth());
				setHeight(walk.getHeight());
				setGravity(true);
				moveFasterX(game);
				duration--;
				// Expiry is checked before the attack tests, so a hit on the same tick still wins:
				// state becomes ATTACK, not BREATHE.
				if (duration <= 0) {
					state = EnemyState.BREATHE;
					duration = 100;
				}
				// Start order sets priority: a touching melee first, then a step-up jump, then a
				// jump at a higher player within 100, and otherwise turning toward the player at
				// most once every 60 ticks.
				if (attackDuration <= 0 &&
					Collision.hitCheck(this, gamePlayer)) {
					SoundEffectParameters.addSwingSound(game);
					state = EnemyState.ATTACK;
					// 150 ticks of cooldown starting now; six swings of a two-frame animation at
					// speed 0.5 use part of it.
					attackDuration = 150;
					count = 6;
				}
				else if (isJumpable() &&
					gamePlayer.getYPosition() < getYPosition()) {
					setySpeed(-11);
					setInAir(true);
					state = EnemyState.JUMP;
				}
				else if (attackDuration <= 0 &&
					gamePlayer.getYPosition() < getYPosition() &&
					NumberUtil.isNear(this, gamePlayer, 100)) {
					setySpeed(-11);
					setInAir(true);
					state = EnemyState.JUMP;
					attackDuration = 100;
				}
				else if (gamePlayer.isOnScreen(level) &&
					turnDuration <= 0) {
					setLooksLeft(gamePlayer.getXPosition() < getXPosition());
					turnDuration = 60;
				}
				// Flips facing at the level's left and right borders so walking never pushes it
				// out of bounds.
				if (getX() <= 0 && isLooksLeft()) {
					setLooksLeft(false);
				}
				else if (getX() >= level.getLevelWidth() - 1 &&
					!isLooksLeft()) {
					setLooksLeft(true);
				}
				// Only a plain walk that left the ground, for example off a ledge, becomes a fall
				// in JUMP; states chosen above are kept.
				if (state == EnemyState.WALK &&
					isInAir()) {
					state = EnemyState.JUMP;
				}
				break;
			case JUMP:
				setWidth(jump.getWidth());
				setHeight(jump.getHeight());
				setGravity(true);
				moveFasterX(game);
				// Frame 0 shows while ySpeed is negative (moving up) and frame 1 otherwise.
				if (getySpeed() < 0) {
					jump.setFrame(0);
				}
				else {
					jump.setFrame(1);
				}
				if (Collision.hitCheck(this, gamePlayer)) {
					SoundEffectParameters.addSwingSound(game);
					state = EnemyState.JUMP_ATTACK;
					jumpAttack.setFirstFrame();
				}
				// Landing is checked after the hit test, so touching the player on the landing
				// tick still ends in BREATHE with a short 30-tick rest.
				if (!isInAir()) {
					state = EnemyState.BREATHE;
					duration = 30;
				}
				break;
			case JUMP_ATTACK:
				setWidth(jumpAttack.getWidth());
				setHeight(jumpAttack.getHeight());
				setGravity(true);
				moveFasterX(game);
				jumpAttack.step();
				if (!isInAir()) {
					state = EnemyState.BREATHE;
					duration = 100;
				}
				// Damage is applied on each tick of JUMP_ATTACK and ATTACK, as long as the hit
				// test in enemyHitPlayer passes.
				enemyHitPlayer();
				break;
			case ATTACK:
				// attack01 supplies the size for both swings; both are defined 52 by 33.
				setWidth(attack01.getWidth());
				setHeight(attack01.getHeight());
				setGravity(true);
				if (useLeft) {
					attack01.step();
					// Each finished swing resets both animations, switches sides and uses up one
					// count. With count 6 that is six swings; five more swing sounds follow the
					// one played on entry.
					if (attack01.isLastFrame()) {
						attack01.setFirstFrame();
						attack02.setFirstFrame();
						useLeft = false;
						count--;
						if (count <= 0) {
							state = EnemyState.BREATHE;
							duration = 100;
						}
						else {
							SoundEffectParameters.addSwingSound(game);
						}
					}
				}
				else {
					attack02.step();
					if (attack02.isLastFrame()) {
						attack01.setFirstFrame();
						attack02.setFirstFrame();
						useLeft = true;
						count--;
						if (count <= 0) {
							state = EnemyState.BREATHE;
							duration = 100;
						}
						else {
							SoundEffectParameters.addSwingSound(game);
						}
					}
				}
				moveSlowerX(game);
				if (turnDuration <= 0) {
					setLooksLeft(gamePlayer.getXPosition() >= getXPosition() ?
						false : true);
					turnDuration = 60;
				}
				enemyHitPlayer();
				break;
			case WALL_GRAB:
				setWidth(wallGrab.getWidth());
				setHeight(wallGrab.getHeight());
				setGravity(false);
				setxSpeed(0);
				setySpeed(0);
				// Frame 0 shows while the player's y is less than its own, frame 1 otherwise.
				if (gamePlayer.getYPosition() < getYPosition()) {
					wallGrab.setFrame(0);
				}
				else {
					wallGrab.setFrame(1);
				}
				duration--;
				if (duration <= 0) {
					// When the grab ends, it climbs if it faces the player or the player's y is
					// smaller. Otherwise it turns around and hops off with xSpeed 2, signed by the
					// new facing, and ySpeed -4.
					if (
					isLooksLeft() && gamePlayer.getXPosition() < getXPosition()) {
						state = EnemyState.WALL_WALK;
						duration = 100;
					}
					else if (
					!isLooksLeft() && gamePlayer.getXPosition() > getXPosition()) {
						state = EnemyState.WALL_WALK;
						duration = 100;
					}
					else if (
					gamePlayer.getYPosition() < getYPosition()) {
						state = EnemyState.WALL_WALK;
						duration = 100;
					}
					else {
						state = EnemyState.JUMP;
						setLooksLeft(!isLooksLeft());
						setxSpeed(NumberUtil.getNegatedValue(2,
							isLooksLeft()));
						setySpeed(-4);
						setInAir(true);
					}
				}
				break;
			case WALL_WALK:
				setWidth(wallWalk.getWidth());
				setHeight(wallWalk.getHeight());
				setGravity(false);
				wallWalk.step();
				// Climbs one unit per tick, then after 100 ticks pauses in WALL_GRAB for 60.
				addMoveScreenY(-1);
				duration--;
				if (duration <= 0) {
					state = EnemyState.WALL_GRAB;
					duration = 60;
				}
				// Probes one unit to each side: +1 for right-facing, then -2 from there (-1
				// overall) for left-facing. When level.isAll rejects the probe on the side it
				// faces, it leaps off with ySpeed -11.
				temp.setPosition(this);
				temp.addMoveScreenX(1);
				if (!isLooksLeft() && !level.isAll(temp)) {
					state = EnemyState.JUMP;
					setySpeed(-11);
				}
				temp.addMoveScreenX(-2);
				if (isLooksLeft() && !level.isAll(temp)) {
					state = EnemyState.JUMP;
					setySpeed(-11);
				}
				break;
			case CEILING_WALK:
				setWidth(ceilingWalk.getWidth());
				setHeight(ceilingWalk.getHeight());
				setGravity(false);
				moveFasterX(game);
				// Drops into JUMP once the player is less than 20 units away horizontally; gravity
				// comes back on in that state.
				if (Math.abs(gamePlayer.getXPosition() - getXPosition()) < 20) {
					state = EnemyState.JUMP;
				}
				if (isOnScreen(level)) {
					setLooksLeft(gamePlayer.getXPosition() >= getXPosition() ?
						false : true);
				}
				break;
			case DIE:
				setWidth(die.getWidth());
				setHeight(die.getHeight());
				setGravity(true);
				moveSlowerX(game);
				die.step();
				break;
		}
		// Both cooldowns tick on every call, whatever the state.
		attackDuration--;
		if (attackDuration <= 0) {
			attackDuration = 0;
		}
		turnDuration--;
		if (turnDuration <= 0) {
			turnDuration = 0;
		}
		
		move.move(this);
		bulletHitEnemy();
		// Water is checked last, so it overrides any state chosen this tick.
		if (getGame().getWater().isWater(this)) {
			state = EnemyState.DIE;
		}
	}
	
	/**
	 * If the enemy is positioned so it can go up jump.
	 * @return If the enemy is positioned so it can go up jump
	 */
	private boolean isJumpable() {
		boolean jumpable = false;
		NewLevel level = getGame().getLevel();
		if (!isInAir()) {
			// Looks at the two cells above the current one (getY()-1 and getY()-2), one cell ahead
			// in the facing direction. Ground in either means a step it can jump up.
			int y = getY() - 1;
			int x = getX() + (int)NumberUtil.getNegatedValue(1, isLooksLeft());
			for (int i = y; i > y - 2; i--) {
				if (level.isGround(x, i)) {
					return true;
				}
			}
		}
		return jumpable;
	}
	
	@Override
	public void enemyHitPlayer() {
		enemyHitPlayer(getPain(), ObjectPain.FACE_RIP);
	}

	@Override
	public Animation getCorrectAnimation() {
		Animation animation;
		switch (state) {
			case WALK:
				animation = walk;
				break;
			case JUMP:
				animation = jump;
				break;
			case JUMP_ATTACK:
				animation = jumpAttack;
				break;
			case ATTACK:
				// Shows the same swing that move() is stepping, since both read useLeft.
				animation = useLeft ? attack01 : attack02;
				break;
			case WALL_GRAB:
				animation = wallGrab;
				break;
			case WALL_WALK:
				animation = wallWalk;
				break;
			case CEILING_WALK:
				animation = ceilingWalk;
				break;
			case DIE:
				animation = die.getAnimation();
				break;
			default:
				animation = breathe;
				break;
		}
		return animation;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE05);
	}

	@Override
	public void deathAction(Bullet bullet) {
		dropItem(bullet);
		state = EnemyState.DIE;
	}

}
