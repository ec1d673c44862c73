/*
 * Runs a stationary launcher that waits 120 ticks and then, once it is on screen, fires a burst of
 * six projectiles thrown upward with rising horizontal speed, before waiting again. move drives
 * the WAIT/SHOOT cycle using the projectile animation's first and last frames, applies contact
 * damage on every call and zeroes the enemy's own speed, so it never moves.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.ProjectileBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy054 extends Enemy {
	private EnemyState state;
	private Animation projectile;
	private int duration;
	private int count;
	
	public Enemy054(Game game, Position position) {
		super(game, position, EnemyType.ENEMY054);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		projectile = getGame().getAnimation(43, 41, 75, 416, 4, 0.5, getCorrectImage());
		projectile.setLoop(false);
	}
	
	private void setProperties() {
		setPain(Properties.getDouble("d_enemy054-damage"));
		setMaxHealth(Properties.getDouble("d_enemy054-max-health"));
		setScore(Properties.getInteger("i_enemy054-score"));
		setHealth();
		state = EnemyState.WAIT;
		setBloodAmount(0.0);
		setGoreAmount(0.0);
		duration = 2 * 60;
		
		setWidth(23);
		setHeight(23);
	}

	@Override
	public void print() {
		getGame().getDraw().drawImage(projectile, this, getGame().getLevel());
		getGame().getDraw().drawRectangle(this, getGame().getLevel());
	}

	@Override
	public void move() {
		final NewLevel level = getGame().getLevel();
		
		switch (state) {
		case WAIT:
			if (duration > 0) {
				duration--;
			} else if (isOnScreen(level)) {
				state = EnemyState.SHOOT;
				duration = 0;
				count = 5;
			}
			break;
		case SHOOT:
			if (duration > 0) {
				duration--;
			} else {
				if (projectile.isFirstFrame()) {
					getGame().addSound(SoundEffectParameters.BULLET_LAUNCH);
					final ProjectileBullet bullet = new ProjectileBullet(getGame(), this);
					bullet.addMoveScreenY(-23);
					bullet.addMoveScreenX(NumberUtil.getNegatedValue(10, isLooksLeft()));
					bullet.setySpeed(-10);
					// Horizontal speed is 8 minus count, with the sign set by facing. count runs
					// from 5 down to 0, giving speeds 3, 4, 5, 6, 7 and 8, so each burst has six
					// shots.
					bullet.setxSpeed(NumberUtil.getNegatedValue(8 - count, isLooksLeft()));
					getGame().addEnemyBullet(bullet);
				}				
				
				projectile.step();
				
				if (projectile.isLastFrame()) {
					projectile.setFirstFrame();
					// The shot with count 0 still fires before this check ends the burst and
					// restarts the 120-tick wait.
					if (count > 0) {
						count--;
						duration = 15;
					} else {
						state = EnemyState.WAIT;
						duration = 2 * 60;
					}
				}
			}
			break;
		}
		
		enemyHitPlayer();
		if (!bulletHitEnemy().isEmpty()) {
			SoundEffectParameters.addHeavyMetalSound(getGame());
		}
		// Speed is cleared on every call, including after hits, so the launcher stays in place.
		setxSpeed(0);
		setySpeed(0);
	}

	@Override
	public void enemyHitPlayer() {
		enemyHitPlayer(getPain(), ObjectPain.NORMAL_HIT);
	}

	@Override
	public Animation getCorrectAnimation() {
		return projectile;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE06);
	}

	@Override
	public void deathAction(final Bullet bullet) {
		// The launcher is removed at once, with no debris.
		setRemove(true);
		final Effect effect = new Effect(EffectType.SPLOSION01, this, getGame());
		getGame().addEffect(effect);
		SoundEffectParameters.addExplosionSound(getGame());
	}
	
	private enum EnemyState {
		WAIT, SHOOT;
	}
}
