/*
 * Burning damage over time. For 60 moves it follows an organism, or stays at its own position when
 * given null. Each move relaunches one of ten pooled FireMovingObject flames into the game's
 * moving-object list. When the burning object is an Enemy or Boss, it passes itself to that
 * object's addHealth every move. maxHit -1 means only the countdown ends it, and print draws
 * nothing; the flames are the only visuals.
 */
package se.norrodor.game.position.bullet;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_object.FireMovingObject;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;

public class BurningBullet extends Bullet {

	private static int BURN_WIDTH = 20;

	private int duration;

	private ArrayList<FireMovingObject> fireList;

	private Position burningObject;

	public BurningBullet(final Game game, final Position position, final Organism organism) {
		super(game, position, ObjectPain.BURN, BulletType.BURN_BULLET);

		burningObject = organism;

		setProperties();
	}

	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-burning-damage"));

		fireList = new ArrayList<FireMovingObject>();

		duration = 60;

		setWidth(1);
		setHeight(1);

		setMaxHit(-1);

		for (int i = 0; i < 10; i++) {
			final FireMovingObject.FireType type = FireMovingObject.FireType.values()[getGame().getRandom().nextInt(FireMovingObject.FireType.values().length)];
			fireList.add(new FireMovingObject(getGame(), this, type));
		}
	}

	@Override
	public Animation getCorrectAnimation() {
		return null;
	}

	@Override
	public void print() {
	}

	@Override
	public void move() {
		// Moves the pool head to the tail, so each flame is reused every tenth move.
		final FireMovingObject fire = fireList.get(0);
		fireList.remove(0);
		fireList.add(fire);

		fire.setRemove(false);
		fire.getCorrectAnimation().setFirstFrame();
		fire.setxSpeed(getGame().getRandom().nextDouble() * 2 - 1.0);

		if (burningObject != null) {
			setPosition(burningObject);
			setWidth(burningObject.getWidth());
			setHeight(burningObject.getHeight());

			fire.setPosition(burningObject);
			fire.setxSpeed(0);
			// Spreads the flame across the object's width; a width of 20 gives an x offset from
			// -10 up to just under 10.
			fire.addMoveScreenX(getGame().getRandom().nextDouble() * burningObject.getWidth() - burningObject.getWidth() / 2);
			fire.addMoveScreenY(-getGame().getRandom().nextDouble() * burningObject.getHeight());

			if (burningObject instanceof Enemy) {
				final Enemy enemy = (Enemy) burningObject;
				enemy.addHealth(this);
			} else if (burningObject instanceof Boss) {
				final Boss enemy = (Boss) burningObject;
				enemy.addHealth(this);
			}
		} else {
			fire.setPosition(this);
			// With no organism, flames spread across BURN_WIDTH around the bullet and keep their
			// random sideways drift.
			fire.addMoveScreenX(getGame().getRandom().nextDouble() * BURN_WIDTH - BURN_WIDTH / 2);
		}

		getGame().addMovingObject(fire);

		duration--;
		if (duration <= 0) {
			setRemove(true);
		}
	}

	@Override
	public void bulletHitAction(final Organism organism) {
		super.bulletHitAction(organism);
	}

	@Override
	public void reset() {
		// Restores the countdown and clears the flames' flags; the followed object is unchanged.
		duration = 60;
		setRemove(false);

		for (final FireMovingObject fire : fireList) {
			fire.setRemove(false);
		}
	}
}
