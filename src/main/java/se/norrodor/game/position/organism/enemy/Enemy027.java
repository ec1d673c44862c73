/*
 * Runs a stationary, gravity-free 16x16 cannon that counts down ticks and fires a horizontal
 * CanonBullet in its facing direction, with a blast effect and, when visible or passive, an
 * explosion sound. The optional extra string either sets the interval and initial countdown or
 * switches it to PASSIVE, where move() only finishes any recoil animation and never fires. fire()
 * starts the recoil, and move() then plays it through once per shot.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.CanonBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

/**
 * This enemy is a canon that fires bullets at a fixed interval.
 */
public class Enemy027 extends Enemy {
	
	private EnemyState state;
	/**
	 * Number of ticks between shots; duration is the countdown toward the next shot.
	 */
	private int timeDuration;
	private int duration;
	
	private Animation canon;

	public Enemy027(Game game, Position position, String extra) {
		super(game, position, EnemyType.ENEMY027, extra);
		setAnimation();
		setProperties();
		// Runs after setProperties so that values from the extra string override the defaults of
		// 60 and NORMAL.
		setExtra();
	}
	
	private void setExtra() {
		if (getExtra() != null) {
			String[] str = getExtra().split(",");
			// "a,b" sets the interval to a and the first countdown to b, so "120,30" fires after
			// 30 ticks and then every 120; non-numeric parts make Integer.parseInt throw
			// NumberFormatException.
			if (str.length == 2) {
				timeDuration = Integer.parseInt(str[0]);
				duration = Integer.parseInt(str[1]);
			} else if (str.length == 1) {
				String s = str[0];
				if ("PASSIVE".equals(s)) {
					state = EnemyState.PASSIVE;
				}
			}
		}
	}
	
	private void setProperties() {
		state = EnemyState.NORMAL;
		setGravity(false);
		setWidth(16);
		setHeight(16);
		timeDuration = 60;
		duration = timeDuration;
	}
	
	private void setAnimation() {
		canon = getGame().getAnimation(16, 16, 344, 228,
				4, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE02));
		canon.setLoop(false);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		
		draw.drawImage(canon, this, getGame().getLevel());
	}

	@Override
	public void move() {
		switch (state) {
		case NORMAL:
			duration--;
			if (duration <= 0) {
				duration = timeDuration;
				fire();
			} else {
				// The canon sits on its first frame between shots; only after fire() has stepped
				// it off that frame does it play through and rewind.
				if (!canon.isFirstFrame()) {
					canon.step();
					if (canon.isLastFrame()) {
						canon.setFirstFrame();
					}
				}
			}
			break;
		case PASSIVE:
			if (!canon.isFirstFrame()) {
				canon.step();
				if (canon.isLastFrame()) {
					canon.setFirstFrame();
				}
			}
			break;
		}
	}
	
	/**
	 * Rewinding and then stepping once moves the canon off frame 0, which lets move() play the
	 * rest of the recoil.
	 */
	public void fire() {
		canon.setFirstFrame();
		canon.step();
		CanonBullet bullet = new CanonBullet(getGame(), this);
		// The bullet travels at its maximum x speed and is shifted one canon width, both with the
		// sign set by the facing direction.
		bullet.setxSpeed(NumberUtil.getNegatedValue(bullet.getMaxXSpeed(getGame()),
				isLooksLeft()));
		bullet.setySpeed(0);
		bullet.addMoveScreenX(NumberUtil.getNegatedValue(canon.getWidth(),
				isLooksLeft()));
		bullet.setAllwaysShow(true);
		getGame().addEnemyBullet(bullet);
		
		// A passive cannon only fires when fire() is called from elsewhere, so its sound is played
		// even off screen.
		if (isOnScreen(getGame().getLevel()) || state == EnemyState.PASSIVE) {
			SoundEffectParameters.addExplosionSound(getGame());
		}

		Effect effect = new Effect(EffectType.CANON_BLAST, this, getGame());
		effect.addMoveScreenY(14);
		effect.addMoveScreenX(NumberUtil.getNegatedValue(35, isLooksLeft()));
		getGame().addEffect(effect);
	}

	@Override
	public void enemyHitPlayer() {
		// this enemy has no hit of player
	}

	@Override
	public Animation getCorrectAnimation() {
		return canon;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE02);
	}

	@Override
	public void deathAction(Bullet bullet) {
		dropItem(bullet);
	}
	
	private enum EnemyState {
		NORMAL, PASSIVE
	}
	
	
	@Override
	public boolean isNearScreen(NewLevel level, int dist) {
		return true;
	}
	
	/**
	 * This enemy is never a target.
	 */
	@Override
	public boolean isTarget() {
		return false;
	}

}
