/*
 * Drives a hidden turret enemy through a cycle kept in state: it stays hidden, rises with the
 * unHide batch, waits, fires five plasma bullets with the shoot batch, sinks by stepping unHide
 * back and hides again. move advances the cycle once per call, but only after the enemy has first
 * been on screen. print and getCorrectAnimation read the same state to pick and place frames.
 * Contact damage and bullet hits apply only while it is visible, and deathAction switches to DIE
 * and scatters four debris objects.
 */
package se.norrodor.game.position.organism.enemy;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.HugeGreenPlasmaBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.moving_object.Enemy053Part01MovingObject;
import se.norrodor.game.position.moving_object.Enemy053Part02MovingObject;
import se.norrodor.game.position.moving_object.Enemy053Part03MovingObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy053 extends Enemy {
	private EnemyState state;
	private Animation die;
	private AnimationBatch unHide;
	private AnimationBatch shoot;
	private int count;
	private int duration;
	/**
	 * True from construction until the first move call; while set, isNearScreen reports true, and
	 * the first move replaces the starting SHOOT state with HIDDEN.
	 */
	private boolean init;
	private int test;
	/**
	 * Stays false until the enemy is on screen, so the cycle does not run before then; once set it
	 * is never reset.
	 */
	private boolean isActive;
	
	public Enemy053(Game game, Position position) {
		super(game, position, EnemyType.ENEMY053);
		
		setAnimation();
		setProperties();
	}

	private void setProperties() {
		init = true;
		setPain(Properties.getDouble("d_enemy053-damage"));
		setMaxHealth(Properties.getDouble("d_enemy053-max-health"));
		setScore(Properties.getInteger("i_enemy053-score"));
		setHealth();
		setBloodAmount(0.0);
		setGoreAmount(0.0);
		state = EnemyState.SHOOT;
		isActive = false;
		
		setWidth(74);
		setHeight(29);
	}
	
	private void setAnimation() {
		unHide = getGame().getAnimationBatch(74, 29, 0, 386, 6, 7, 0.5, getCorrectImage());
		shoot = getGame().getAnimationBatch(123, 40, 0, 305, 4, 7, 0.5, getCorrectImage());
		die = getGame().getAnimation(54, 25, 331, 279, 1, 1.0, getCorrectImage());
		// Neither batch loops, so isFirstFrame and isLastFrame mark the ends of the rise, the sink
		// and each shot.
		unHide.setLoop(false);
		shoot.setLoop(false);
	}
	
	@Override
	public void print() {
		final Draw draw = getGame().getDraw();
		final Animation animation = getCorrectAnimation();
		final NewLevel level = getGame().getLevel();
		
		// Nothing is drawn while HIDDEN; the other states share one placement with a per-state x
		// shift whose sign follows facing.
		if (state != EnemyState.HIDDEN) {
			int x = getXPosition(animation, level);
			final int y = getYPosition(animation, level);
			
			switch (state) {
			case HIDDEN:
			case UN_HIDE:
			case HIDE:
				break;
			case SHOOT:
			case WAIT:
				// The shoot frames are 123 wide against 74 for the rise frames; WAIT and SHOOT
				// shift x by 25, with the sign set by facing through NumberUtil.getNegatedValue.
				x += NumberUtil.getNegatedValue(25, isLooksLeft());
				break;
			default:
				// Only DIE reaches here, drawing the die frame shifted by 10 with the opposite
				// sign.
				x += NumberUtil.getNegatedValue(-10, isLooksLeft());
				break;
			}
			
			draw.drawImage(animation, x, y, isLooksLeft());
		}
	}

	@Override
	public void move() {
		if (init) {
			init = false;
			state = EnemyState.HIDDEN;
		}
		
		test++;
		
		if (test > 2) {
			test = 0;
		}
		
		final NewLevel level = getGame().getLevel();
		
		// Activation zeroes duration and count, so the first HIDDEN tick goes straight to UN_HIDE.
		if (!isActive) {
			if (!isOnScreen(level)) {
				return;
			}
			
			isActive = true;
			duration = 0;
			count = 0;
		}
		
		switch (state) {
		case HIDDEN:
			if (duration > 0) {
				duration--;
			} else {
				duration = 0;
				state = EnemyState.UN_HIDE;
			}
			break;
		// Forward steps raise the turret; at the last frame it waits 30 ticks before firing.
		case UN_HIDE:
			unHide.step();
			if (unHide.isLastFrame()) {
				state = EnemyState.WAIT;
				duration = 30;
			}
			break;
		// Stepping the same batch backward lowers the turret; at the first frame it stays hidden
		// for 60 ticks.
		case HIDE:
			unHide.stepBack();
			if (unHide.isFirstFrame()) {
				state = EnemyState.HIDDEN;
				duration = 60;
			}
			break;
		case WAIT:
			if (duration > 0) {
				duration--;
			} else {
				state = EnemyState.SHOOT;
				count = 5;
				duration = 0;
			}
			break;
		// Each shot plays the shoot batch once: the bullet spawns on its first frame, and the last
		// frame rewinds the batch, sets a 20-tick pause and uses up one shot. Starting from count
		// 5 this gives five shots, after which count is 0 and the state turns to HIDE.
		case SHOOT:
			if (duration > 0) {
				duration--;
			} else if (count > 0) {
				if (shoot.isFirstFrame()) {
					getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
					final HugeGreenPlasmaBullet bullet = new HugeGreenPlasmaBullet(getGame(), this);
					bullet.addMoveScreenY(-12);
					// The bullet starts 12 up and 37 sideways and flies level at speed 10; both
					// the offset and the speed have their sign set by facing.
					bullet.addMoveScreenX(NumberUtil.getNegatedValue(37, isLooksLeft()));
					bullet.setxSpeed(NumberUtil.getNegatedValue(10, isLooksLeft()));
					bullet.setySpeed(0);
					getGame().addEnemyBullet(bullet);
				}				
				shoot.step();
			} else {
				state = EnemyState.HIDE;
			}
			
			if (shoot.isLastFrame()) {
				shoot.setFirstFrame();
				duration = 20;
				count--;
			}
			break;
		default:
		}		
		
		enemyHitPlayer();
		
		// Bullet hits are checked only in the visible states, so HIDDEN and DIE are not checked.
		switch (state) {
		case UN_HIDE:
		case HIDE:
		case WAIT:
		case SHOOT:
			final ArrayList<Bullet> list = bulletHitEnemy();
			if (!list.isEmpty()) {
				SoundEffectParameters.addTwigBreakSound(getGame());
				setxSpeed(0);
				setySpeed(0);
			}
			break;
		default:
		}
	}

	@Override
	public void enemyHitPlayer() {
		switch (state) {
		case UN_HIDE:
		case HIDE:
		case WAIT:
		case SHOOT:
			enemyHitPlayer(getPain(), ObjectPain.NORMAL_HIT);
			break;
		default:
		}
	}

	@Override
	public Animation getCorrectAnimation() {
		final Animation animation;
		
		// HIDDEN shows the unHide batch's current frame, which HIDE left at its first frame.
		switch (state) {
		case HIDDEN:
		case HIDE:
		case UN_HIDE:
			animation = unHide.getAnimation();
			break;
		case WAIT:
		case SHOOT:
			animation = shoot.getAnimation();
			break;
		default:
			animation = die;
		}
		
		return animation;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE06);
	}

	@Override
	public void deathAction(final Bullet bullet) {
		// Once state is DIE, the cycle in move, contact damage and the bullet checks do nothing,
		// and print shows the die frame.
		state = EnemyState.DIE;
		
		SoundEffectParameters.addExplosionSound(getGame());
		
		final Effect effect = new Effect(EffectType.SPLOSION01, this, getGame());
		getGame().addEffect(effect);
		
		final Enemy053Part01MovingObject part01 = new Enemy053Part01MovingObject(getGame(), this);
		final Enemy053Part01MovingObject part02 = new Enemy053Part01MovingObject(getGame(), this);
		final Enemy053Part02MovingObject part03 = new Enemy053Part02MovingObject(getGame(), this);
		final Enemy053Part03MovingObject part04 = new Enemy053Part03MovingObject(getGame(), this);
		
		part01.setInAir(true);
		part01.addMoveScreenY(-10.0);
		// Each part gets a y speed in [-10, -5) and an x speed in [-5, 5). For example, two
		// nextDouble values of 0.4 give a y speed of -7.0 and an x speed of -1.0, so that part
		// faces left.
		part01.setySpeed(-getGame().getRandom().nextDouble() * 5.0 - 5.0);
		part01.setxSpeed(getGame().getRandom().nextDouble() * 10.0 - 5.0);
		part01.setLooksLeft(part01.getxSpeed() < 0.0);
		
		part02.setInAir(true);
		part02.addMoveScreenY(-10.0);
		part02.setySpeed(-getGame().getRandom().nextDouble() * 5.0 - 5.0);
		part02.setxSpeed(getGame().getRandom().nextDouble() * 10.0 - 5.0);
		part02.setLooksLeft(part02.getxSpeed() < 0.0);
		
		part03.setInAir(true);
		part03.addMoveScreenY(-10.0);
		part03.setySpeed(-getGame().getRandom().nextDouble() * 5.0 - 5.0);
		part03.setxSpeed(getGame().getRandom().nextDouble() * 10.0 - 5.0);
		part03.setLooksLeft(part03.getxSpeed() < 0.0);
		
		part04.setInAir(true);
		part04.addMoveScreenY(-10.0);
		part04.setySpeed(-getGame().getRandom().nextDouble() * 5.0 - 5.0);
		part04.setxSpeed(getGame().getRandom().nextDouble() * 10.0 - 5.0);
		part04.setLooksLeft(part04.getxSpeed() < 0.0);
		
		getGame().addMovingObject(part01);
		getGame().addMovingObject(part02);
		getGame().addMovingObject(part03);
		getGame().addMovingObject(part04);
	}

	@Override
	public boolean isNearScreen(NewLevel level, int dist) {
		// Returns true until the first move clears init, whatever the distance; after that it
		// defers to the base check.
		return init ? true : super.isNearScreen(level, dist);
	}

	@Override
	public int getPrintOrder() {
		return 0;
	}

	private enum EnemyState {
		HIDDEN, UN_HIDE, HIDE, WAIT, SHOOT, DIE
	}
}
