/*
 * An invisible bullet whose pain type and damage come from the caller. It lasts two move calls:
 * the first raises count from 0 to 1, and the second marks it for removal.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.screen.Animation;

public class EmptyBullet extends Bullet {

	private int count;
	
	public EmptyBullet(Game game, Position position, ObjectPain objectPain, double damage) {
		super(game, position, objectPain, BulletType.EMPTY_BULLET);
		setDamage(damage);
		setProperties();
	}
	
	private void setProperties() {
		// count starts at zero only here, so the two-move lifetime begins at construction.
		count = 0;
		setMaxHit(-1);
	}

	public Animation getCorrectAnimation() {
		return null;
	}
	
	public void print() { }
	
	public void move() {
		if (count < 1) {
			count++;
		}
		else {
			setRemove(true);
		}
	}
	
	public void bulletHitAction(Organism target) {
		super.bulletHitAction(target);
	}
	
	/**
	 * Does nothing: count keeps its value and a set removal mark stays set.
	 */
	public void reset() { }
	
}
