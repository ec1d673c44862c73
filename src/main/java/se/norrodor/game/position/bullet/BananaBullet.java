/*
 * A spinning banana that falls under gravity and explodes on its first hit or as soon as it is no
 * longer airborne. Each explosion plays the explosion sound, adds a SPLOSION01 effect and flags
 * removal. The sprite is drawn rotated by an angle that grows by ROTATE_SPEED radians per move and
 * is wrapped back into the range 0 to 2π.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class BananaBullet extends Bullet {

	private static final double ROTATE_SPEED = 0.4;

	private Animation banana;

	private double rotate;

	public BananaBullet(final Game game, final Position position) {
		super(game, position, ObjectPain.AIRPLANE, BulletType.BANANA);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		// Single-frame animation, so move never steps it.
		banana = getGame().getAnimation(6, 15, 125, 42, 1, 1.0, getGame().getImage(ImageParameters.BULLET_TILE01));
	}

	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-banana-damage"));

		setGravity(true);
		setAccelerateX(0.1);
		setAccelerateY(0.1);
		setMaxXSpeed(4.0);
		setMaxYSpeed(4.0);

		setWidth(10);
		setHeight(10);
	}

	@Override
	public Animation getCorrectAnimation() {
		return banana;
	}

	@Override
	public void print() {
		final Draw draw = getGame().getDraw();
		final NewLevel level = getGame().getLevel();

		final int x = getXPosition(banana, level);
		final int y = getYPosition(banana, level);

		// Half the width and half the height are passed as the rotation pivot, and the sprite is
		// mirrored when the bullet looks left.
		draw.drawImageRotate(banana, x, y + banana.getHeight() / 2, banana.getWidth() / 2, banana.getHeight() / 2, rotate, isLooksLeft());
		draw.drawRectangle(this, level);
	}

	@Override
	public void move() {
		final Move move = getGame().getMove();

		move.move(this);

		// Landing counts as a hit with no organism, so the banana explodes on the ground.
		if (!isInAir()) {
			bulletHitAction(null);
		}

		rotate += ROTATE_SPEED;
		while (rotate < 0) {
			rotate += 2 * Math.PI;
		}
		// Keeps the angle bounded; for example 6.2 + 0.4 = 6.6 wraps to about 0.32.
		while (rotate > 2 * Math.PI) {
			rotate -= 2 * Math.PI;
		}
	}

	@Override
	public void bulletHitAction(final Organism organism) {
		super.bulletHitAction(organism);

		SoundEffectParameters.addExplosionSound(getGame());
		Effect effect = new Effect(EffectType.SPLOSION01, this, getGame());
		getGame().addEffect(effect);

		setRemove(true);
	}

	@Override
	public void reset() {
		setRemove(false);
	}
}
