/*
 * A flat-flying axe that shares the axe damage property. With no gravity and a vertical
 * acceleration and top speed of zero, only horizontal motion is set up, up to 7 per move. Each
 * move steps the animation, runs the mover and flags removal when the axe is off screen, no longer
 * airborne or stalled.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;

public class AxeSideBullet extends Bullet {

	private Animation axe;

	public AxeSideBullet(final Game game, final Position position) {
		super(game, position, ObjectPain.SLICE, BulletType.AXE_SIDE_BULLET);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		axe = getGame().getAnimation(13, 4, 0, 104, 8, 1.0, getGame().getImage(ImageParameters.BULLET_TILE01));
	}

	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-axe-damage"));

		setWidth(10);
		setHeight(4);
		setAccelerateX(1.0);
		setAccelerateY(0.0);
		setMaxXSpeed(7.0);
		setMaxYSpeed(0.0);

		setGravity(false);
	}

	@Override
	public Animation getCorrectAnimation() {
		return axe;
	}

	@Override
	public void print() {
		getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
		getGame().getDraw().drawRectangle(this, getGame().getLevel());
	}

	@Override
	public void move() {
		axe.step();
		getGame().getMove().move(this);

		// Unlike AxeBullet, a horizontal speed of exactly 0.0 after the mover runs also ends this
		// axe.
		if (!isOnScreen(getGame().getLevel()) || !isInAir() || getxSpeed() == 0.0) {
			setRemove(true);
		}
	}

	@Override
	public void bulletHitAction(final Organism organism) {
		super.bulletHitAction(organism);
	}

	@Override
	public void reset() {
		// Damage and motion limits are reapplied; the animation object and its current frame are
		// kept.
		setProperties();
		setRemove(false);
	}
}
