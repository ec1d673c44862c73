/*
 * A thrown axe that falls under gravity, steps its eight-frame animation each move and flags
 * itself for removal once it leaves the screen or stops being airborne. The constructor sets the
 * animation before the physics values. Reset reapplies only the physics and clears the flag, so
 * the animation frame carries on.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;

public class AxeBullet extends Bullet {

	private Animation axe;

	public AxeBullet(final Game game, final Position position) {
		super(game, position, ObjectPain.SLICE, BulletType.AXE_BULLET);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		axe = getGame().getAnimation(15, 13, 79, 61, 8, 1.0, getGame().getImage(ImageParameters.BULLET_TILE01));
	}

	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-axe-damage"));

		setWidth(10);
		setHeight(10);
		setAccelerateX(1.0);
		setAccelerateY(0.5);
		setMaxXSpeed(7.0);
		setMaxYSpeed(7.0);
		setBounce(0.5);

		setGravity(true);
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

		// Only the flag is set here; a caller such as Bullet.moveList drops the bullet after move
		// returns.
		if (!isOnScreen(getGame().getLevel()) || !isInAir()) {
			setRemove(true);
		}
	}

	@Override
	public void bulletHitAction(final Organism organism) {
		super.bulletHitAction(organism);
	}

	@Override
	public void reset() {
		setProperties();
		setRemove(false);
	}
}
