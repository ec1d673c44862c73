/*
 * Short-lived hammer swing that does not use Move. Each step it slides SPEED pixels in its facing
 * direction and fades by RATE until its opacity reaches 0, then it is removed. From 1.0 at 0.05
 * per step that takes about 20 steps. Hitting an organism also removes it. reset restores full
 * opacity for reuse.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

/**
 * klubb bullet.
 */
public class HammerBullet extends Bullet {
	
	private Animation bullet;
	/**
	 * Draw opacity from 1.0 down to 0; it also serves as the lifetime counter.
	 */
	private float opacity;
	private static double RATE = 0.05;
	private static int SPEED = 4;
	
	/**
	 * konstruktor.
	 * @param game game
	 * @param position position
	 */
	public HammerBullet(final Game game, final Position position) {
		super(game, position, ObjectPain.NORMAL_HIT, BulletType.HAMMER);
		this.setAnimation();
		this.setProperties();
	}
	
	private void setAnimation() {
		this.bullet = this.getGame().getAnimation(31, 12, 107, 104, 3, 0.5, this.getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	
	private void setProperties() {
		this.setDamage(Properties.getDouble("d_bullet-hammer-damage"));
		this.setHeight(12);
		this.setWidth(31);
		this.opacity = 1.0f;
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return this.bullet;
	}
	
	@Override
	public void print() {
		Draw d = this.getGame().getDraw();
		NewLevel m = this.getGame().getLevel();
		// Opacity is set to 1.0 again after drawing so that later draws are not faded.
		d.setOpacity(this.opacity);
		d.drawImage(this.getCorrectAnimation(), this, m);
		d.setOpacity(1.0f);
	}
	
	@Override
	public void move() {
		this.bullet.step();
		// Moves by a fixed SPEED of 4 pixels, with the sign chosen by facing.
		this.addMoveScreenX(NumberUtil.getNegatedValue(SPEED, this.isLooksLeft()));
		this.opacity -= RATE;
		// Clamps the opacity to 0 so a negative value is never passed to setOpacity.
		if (this.opacity <= 0) {
			this.opacity = 0;
			this.setRemove(true);
		}
	}
	
	@Override
	public void bulletHitAction(final Organism organism) {
		super.bulletHitAction(organism);
		this.setRemove(true);
	}

	@Override
	public void reset() {
		this.setRemove(false);
		this.opacity = 1.0f;
	}
	
}
