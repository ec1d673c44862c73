/*
 * Runs a hovering shooter: hover animation timing runs on every move() call, and a state machine
 * cycles HOVER, WALK and ATTACK, where ATTACK fires six plasma bullets. Outside DIE it bobs over
 * the ground by nudging its y speed and stays marked in air. It then runs Move physics and its own
 * bullet check, in which bullets from the front are blocked unless they explode or are acid.
 * print() draws the animation chosen by getCorrectAnimation() with per-animation offsets.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.WhiteHoverBullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy041 extends Enemy {

	private enum EnemyState {
		HOVER, WALK, ATTACK, DIE};
		
	private EnemyState state;
	private Animation hover;
	private Animation attack;
	private Animation die;
	private int duration;
	private int attackDuration;
	private int count;
	
	/**
	 * Constructor.
	 * @param game Game
	 * @param position Position
	 */
	public Enemy041(Game game, Position position) {
		super(game, position, EnemyType.ENEMY041);
		setAnimation();
		setProperties();
	}
	
	/**
	 * Set animation.
	 */
	private void setAnimation() {
		// Attack and die do not loop, so isLastFrame marks the end of a shot cycle and the death
		// sequence holds its last frame.
		hover = getGame().getAnimation(27, 27, 251, 440, 6, 0.25, getCorrectImage());
		attack = getGame().getAnimation(35, 28, 110, 428, 4, 0.5, getCorrectImage());
		die = getGame().getAnimation(64, 37, 0, 468, 8, 0.5, getCorrectImage());
		die.setLoop(false);
		attack.setLoop(false);
	}
	
	/**
	 * Set properties.
	 */
	private void setProperties() {
		setPain(Properties.getDouble("d_enemy041-damage"));
		setMaxHealth(Properties.getDouble("d_enemy041-max-health"));
		setScore(Properties.getInteger("i_enemy041-score"));
		setHealth();
		state = EnemyState.HOVER;
		// Matches the 27 by 27 hover frame; this size is set once, not per state.
		setWidth(27);
		setHeight(27);
		setMaxXSpeed(1.5);
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();
		int x = getXPosition(animation, level);
		int y = getYPosition(animation, level);
		if (animation == attack) {
			x = (int)(x + NumberUtil.getNegatedValue(2, isLooksLeft()));
		}
		else if (animation == die) {
			y += 2;
		}
		draw.drawImage(animation, x, y, isLooksLeft());
	}

	@Override
	public void move() {
		Game game = getGame();
		Move move = game.getMove();
		GamePlayer gamePlayer = game.getGamePlayer();
		NewLevel level = game.getLevel();
		// Stepped in every state, so the hover animation keeps moving during attacks and death
		// too.
		hover.step();
		switch (state) {
			case HOVER:
				moveSlowerX(game);
				setGravity(false);
				// duration starts at 0, so the first call already moves it from HOVER to WALK;
				// WALK never counts it down.
				duration--;
				if (duration <= 0) {
					state = EnemyState.WALK;
					duration = 60;
				}
				break;
			case WALK:
				setGravity(false);
				moveFasterX(game);
				if (NumberUtil.isNear(gamePlayer, this, 60)) {
					setLooksLeft(gamePlayer.getXPosition() < getXPosition());
				}
				// It opens fire only while facing the on-screen player and off cooldown; the
				// 200-tick cooldown starts counting from this moment.
				if (attackDuration <= 0 &&
					gamePlayer.isOnScreen(level) &&
					((isLooksLeft() && gamePlayer.getXPosition() < getXPosition()) || (!isLooksLeft() && gamePlayer.getXPosition() > getXPosition()))) {
					attackDuration = 200;
					state = EnemyState.ATTACK;
					// Zero lets the first shot animate right away; after each shot, duration 15
					// holds the animation for 15 ticks.
					duration = 0;
					attack.setFirstFrame();
					count = 6;
				}
				break;
			case ATTACK:
				moveSlowerX(game);
				setGravity(false);
				duration--;
				if (duration <= 0) {
					attack.step();
				}
				// Each completed attack cycle fires one bullet, including the cycle that returns
				// to HOVER, so count 6 gives six shots.
				if (attack.isLastFrame()) {
					duration = 15;
					attack.setFirstFrame();
					count--;
					if (count <= 0) {
						state = EnemyState.HOVER;
						duration = 60;
					}
					WhiteHoverBullet bullet = new WhiteHoverBullet(getGame(),
						this);
					// Spawns the bullet 12 units up and half a hover width ahead in the facing
					// direction. It moves horizontally at speed 7 in that direction.
					bullet.addMoveScreenY(-12);
					bullet.setySpeed(0);
					bullet.addMoveScreenX(NumberUtil.getNegatedValue(
						hover.getWidth() / 2, isLooksLeft()));
					bullet.setxSpeed(NumberUtil.getNegatedValue(7, isLooksLeft()));
					getGame().addEnemyBullet(bullet);
					getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
				}
				break;
			case DIE:
				moveSlowerX(game);
				setGravity(true);
				// While falling, the death animation is held on its first frame and only plays
				// after landing.
				if (isInAir()) {
					die.setFirstFrame();
				}
				else {
					die.step();
				}
				break;
		}
		if (state != EnemyState.DIE) {
			// When its own cell or the one below is ground, the y speed is nudged by -0.1,
			// otherwise by +0.1, which keeps it bobbing just above the floor.
			if (isTooCloseGround()) {
				moveFasterY(-0.1, 2, game);
			}
			else {
				moveFasterY(0.1, 2, game);
			}
			setInAir(true);
		}
		
		move.move(this);
		attackDuration--;
		if (attackDuration < 0) {
			attackDuration = 0;
		}
		// Own bullet check: explosive or acid bullets always hurt. Other bullets hurt only when
		// moving the way it faces, for example a left-moving bullet while it looks left. Every
		// bullet that touches it still runs bulletHitAction.
		for (int i = 0; i < game.getGamePlayerBulletList().size(); i++) {
			Bullet bullet = game.getGamePlayerBulletList().get(i);
			if (Collision.hitCheck(this, bullet)) {
				if (bullet != null &&
					(bullet.getObjectPain() == ObjectPain.EXPLODE ||
					bullet.getObjectPain() == ObjectPain.ACID)) {
					setHurt(bullet);
				}
				else if (isLooksLeft() && bullet.getxSpeed() < 0) {
					setHurt(bullet);
				}
				else if (!isLooksLeft() && bullet.getxSpeed() > 0) {
					setHurt(bullet);
				}
				bullet.bulletHitAction(this);
			}
		}
		enemyHitPlayer();
		if (getGame().getWater().isWater(this)) {
			state = EnemyState.DIE;
		}
	}
	
	/**
	 * Positioned too close or at a ground tile?.
	 * @return Positioned too close or at a ground tile?.
	 */
	private boolean isTooCloseGround() {
		NewLevel level = getGame().getLevel();
		// Checks its own cell and the one below it.
		return level.isGround(getX(), getY()) || level.isGround(getX(), getY() + 1);
	}
	
	@Override
	public void enemyHitPlayer() {
		enemyHitPlayer(getPain(), ObjectPain.NORMAL_HIT);
	}

	@Override
	public Animation getCorrectAnimation() {
		Animation animation;
		switch (state) {
			case ATTACK:
				animation = attack;
				break;
			case DIE:
				animation = die;
				break;
			default:
				animation = hover;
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
	
	@Override
	public boolean ignoreMovingGround() {
		return true;
	}

}
