/*
 * A homing rocket. Each move, getAngle picks or keeps a target and turns the heading toward it
 * through NumberUtil.rotateCloserTarget, with ROTATE_SPEED as the step. The heading then becomes x
 * and y speeds. The rocket detonates when it stalls, lands, reaches a horizontal level edge, when
 * level.isAll accepts a probe near its top, or after 120 moves. Detonation leaves a 32x32
 * EmptyBullet carrying its damage in the rocket's own bullet list.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class BazookaBullet extends Bullet {

	private Animation bullet;

	/**
	 * Targets persist between moves. getAngle drops them when they die or are removed, when the
	 * enemy leaves the screen, or when the boss no longer contains bossTarget.
	 */
	private Boss boss;
	private Enemy enemy;

	private Position bossTarget;
	private Position temp;

	private double rotate;
	private int duration;

	/**
	 * Starts false, so the first getAngle call chooses no target and only sets this flag;
	 * searching begins on the second move.
	 */
	private boolean init;

	/* How fast the bullet turns toward its target */
	private double ROTATE_SPEED = 0.1;

	public BazookaBullet(final Game game, final Position position) {
		super(game, position, ObjectPain.EXPLODE, BulletType.BAZOOKA);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		bullet = getGame().getAnimation(13, 13, 67, 124, 4, 0.5, getGame().getImage(ImageParameters.BULLET_TILE01));
	}

	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-bazooka-damage"));

		setRemove(false);
		setGravity(false);

		setWidth(10);
		setHeight(10);
		setMaxXSpeed(7.0);
		setMaxYSpeed(7.0);

		duration = 120;
		temp = new Position();
	}

	@Override
	public Animation getCorrectAnimation() {
		return bullet;
	}

	@Override
	public void print() {
		final Draw draw = getGame().getDraw();
		final NewLevel level = getGame().getLevel();

		final int x = getXPosition(bullet, level);
		final int y = getYPosition(bullet, level);

		draw.drawImageRotate(bullet, x, y, bullet.getWidth() / 2, bullet.getHeight() / 2, -rotate, true);
	}

	@Override
	public void move() {
		final Move move = getGame().getMove();
		final NewLevel level = getGame().getLevel();
		final Game game = getGame();

		rotate = getAngle();

		// Both components scale by the x cap, so the speed is the same in every direction; a
		// heading of 0 gives xSpeed 7 and ySpeed 0.
		setxSpeed(Math.cos(rotate) * getMaxXSpeed(game));
		setySpeed(Math.sin(rotate) * getMaxXSpeed(game));

		move.move(this);

		bullet.step();

		temp.setPosition(this);
		// The probe is offset by the rocket's height plus one on the negative screen-y side.
		temp.addMoveScreenY(-getHeight() - 1);

		if (getxSpeed() == 0) {
			bulletHitAction(null);
		} else if (!isInAir()) {
			bulletHitAction(null);
		} else if (getX() <= 0) {
			bulletHitAction(null);
		} else if (getX() >= level.getLevelWidth() - 1) {
			bulletHitAction(null);
		} else if (!isInAir()) {
			bulletHitAction(null);
		} else if (level.isAll(temp)) {
			bulletHitAction(null);
		}

		duration--;
		// duration is set only in setProperties, not in reset. The isRemove check stops a second
		// detonation on a move where one has already happened.
		if (duration <= 0 && !isRemove()) {
			bulletHitAction(null);
		}
	}

	private double getAngle() {
		final NewLevel level = getGame().getLevel();
		double distance = 0;

		if (enemy == null || enemy.isRemove() || !enemy.isAlive()) {
			enemy = null;
			for (final Enemy enemy : getGame().getEnemyList()) {
				if (!enemy.isRemove() && enemy.isAlive() && enemy.isOnScreen(level) && enemy.isTarget()) {
					if (init) {
						this.enemy = enemy;
						distance = NumberUtil.getDistance(this, enemy);
						init = false;
					} else {
						// distance is shared with the boss search below, so a boss target found in
						// the same call must beat the enemy just chosen.
						if (NumberUtil.getDistance(this, enemy) < distance) {
							this.enemy = enemy;
							distance = NumberUtil.getDistance(this, enemy);
						}
					}
				}
			}
		}
		if (boss == null || boss.isRemove()) {
			for (final Boss boss : getGame().getBossList()) {
				if (!boss.isRemove() && boss.isAlive() && boss.getTargetPositions() != null) {
					for (final Position target : boss.getTargetPositions()) {
						if (init) {
							this.boss = boss;
							bossTarget = target;
							distance = NumberUtil.getDistance(this, target);
							init = false;
						} else {
							if (NumberUtil.getDistance(this, target) < distance) {
								this.boss = boss;
								bossTarget = target;
								distance = NumberUtil.getDistance(this, target);
							}
						}
					}
				}
			}
		}

		// Clearing a target also sets init, which the searches need: distance starts at 0, and no
		// candidate is ever nearer than that.
		if (enemy == null || !enemy.isAlive() || enemy.isRemove() || !enemy.isOnScreen(level)) {
			enemy = null;
			init = true;
		}
		if (boss == null || !boss.isAlive() || boss.isRemove() || !boss.containsTarget(bossTarget)) {
			boss = null;
			bossTarget = null;
			init = true;
		}

		/* Angle to return */
		double angle = rotate;

		// An enemy target takes priority over a boss target; with neither, the heading is
		// unchanged.
		if (enemy != null) {
			angle = NumberUtil.rotateCloserTarget(rotate, NumberUtil.getAngle(this, enemy), ROTATE_SPEED);
		} else if (bossTarget != null) {
			angle = NumberUtil.rotateCloserTarget(rotate, NumberUtil.getAngle(this, bossTarget), ROTATE_SPEED);
		}

		return angle;
	}

	public void setRotate(final double rotate) {
		this.rotate = rotate;
	}

	@Override
	public void bulletHitAction(final Organism organism) {
		super.bulletHitAction(organism);

		// Only the effect and sound depend on being on screen.
		if (isOnScreen(getGame().getLevel())) {
			Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
			getGame().addEffect(effect);

			SoundEffectParameters.addExplosionSound(getGame());
		}

		EmptyBullet bullet = new EmptyBullet(getGame(), this, ObjectPain.EXPLODE, getDamage());
		bullet.setWidth(32);
		bullet.setHeight(32);
		bullet.addMoveScreenY(bullet.getHeight() / 2);

		// The containing list decides the side; if the rocket is in neither list, the blast bullet
		// is not added anywhere.
		if (getGame().getEnemyBulletList().contains(this)) {
			getGame().addEnemyBullet(bullet);
		} else if (getGame().getGamePlayerBulletList().contains(this)) {
			getGame().addGamePlayerBullet(bullet);
		}

		setRemove(true);
	}

	@Override
	public void reset() {
		setRemove(false);
	}
}
