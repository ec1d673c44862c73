/*
 * A damage carrier with crush pain type that neither moves nor draws. print, move and reset do
 * nothing, and both image getters return null. Its damage comes straight from the constructor's
 * pain argument, so the creator decides how hard it hits.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class CrushBullet extends Bullet {
	
	public CrushBullet(Game game, Position position, double pain) {
		super(game, position, ObjectPain.CRUSH, BulletType.CRUSH_BULLET);
		setProperties(pain);
	}
	
	private void setProperties(double pain) {
		setDamage(pain);
	}

	public void print() { }
	public void move() { }
	public ElfImage getCorrectImage() { return null; }
	
	public Animation getCorrectAnimation() {
		return null;
	}
	
	/**
	 * Adds nothing to the base hit handling and does not mark itself for removal.
	 */
	public void bulletHitAction(Organism target) {
		super.bulletHitAction(target);
	}
	
	public void reset() { }
}
