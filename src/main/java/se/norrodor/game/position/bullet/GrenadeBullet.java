/*
 * Bouncing grenade under gravity that spins while airborne, slows down on the ground and explodes
 * after a fixed number of move steps. The explosion sound, effects and blast are all produced in
 * bulletHitAction. The blast is a 64×64 EmptyBullet with the grenade's damage, added to whichever
 * bullet list (enemy or player) holds the grenade. reset restores the angle, spin rate and fuse so
 * the object can be fired again.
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

/**
 * granat.
 */
public class GrenadeBullet extends Bullet {
	
	private Animation grenade;
	/**
	 * Spin step; move flips its sign so it is positive while x speed is negative and negative
	 * while x speed is positive.
	 */
	private double rate;
	private double rotate;
	/**
	 * Fuse counted in move steps.
	 */
	private int duration;
	
	/**
	 * konstruktor.
	 * @param game game
	 * @param position position
	 */
	public GrenadeBullet(final Game game, final Position position) {
		super(game, position, ObjectPain.EXPLODE, BulletType.GRANADE);
		this.setAnimation();
		this.setProperties();
	}
	
	private void setAnimation() {
		this.grenade = this.getGame().getAnimation(6, 7, 147, 50, 1, 1, this.getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	
	private void setProperties() {
		this.setDamage(Properties.getDouble("d_bullet-grenade-damage"));
		// Random starting angle in [0, 2π).
		this.rotate = 2 * Math.PI * this.getGame().getRandom().nextDouble();
		this.rate = 0.4;
		// 60 move calls until the explosion, whether in the air or on the ground.
		this.duration = 60;
		this.setBounce(0.5);
		this.setCheckCollision(true);
		this.setWidth(6);
		this.setHeight(7);
	}
	
	@Override
	public void print() {
		Draw d = this.getGame().getDraw();
		NewLevel m = this.getGame().getLevel();
		int x = this.getXPosition(m);
		// Lifts the draw point by height/2 + 1; with height 7 that is 3 + 1 = 4 in integer math.
		int y = this.getYPosition(m) - this.getHeight() / 2 - 1;
		d.drawImageRotate(this.grenade, x, y, this.grenade.getWidth() / 2, 4, this.rotate,
				this.isLooksLeft());		
	}
	
	@Override
	public void move() {
		Move m = this.getGame().getMove();
		m.move(this);
		// Example: x speed -2 with rate -0.4 flips the rate to 0.4. A zero x speed leaves the rate
		// unchanged.
		if (this.getxSpeed() < 0 && this.rate < 0) {
			this.rate *= -1;
		} else if (this.getxSpeed() > 0 && this.rate > 0) {
			this.rate *= -1;
		}		
		if (this.isInAir()) {
			this.rotate += this.rate;
			// Keeps the angle within 0..2π so it does not grow without bound.
			while (this.rotate < 0) {
				this.rotate += (Math.PI * 2);
			}
			while (this.rotate > Math.PI * 2) {
				this.rotate -= (Math.PI * 2);
			}
		} else {
			// On the ground the grenade stops spinning and its horizontal speed is reduced
			// instead.
			this.moveSlowerX(this.getGame());
		}
		// The fuse counts down on every step, so ground contact alone does not set the grenade
		// off.
		this.duration--;
		if (this.duration <= 0) {
			this.bulletHitAction(null);
		}
	}
	
	@Override
	public void bulletHitAction(final Organism organism) {
		super.bulletHitAction(organism);
		SoundEffectParameters.addExplosionSound(this.getGame());
		Effect e01;
		Effect e02;
		// In the air only the explosion effect is added; on the ground a smoke effect is added as
		// well.
		if (this.isInAir()) {
			e01 = new Effect(EffectType.SPLOSION02, this, this.getGame());
			this.getGame().addEffect(e01);			
		} else {
			e01 = new Effect(EffectType.SPLOSION02, this, this.getGame());
			e02 = new Effect(EffectType.SMOKE01, this, this.getGame());
			this.getGame().addEffect(e01);
			this.getGame().addEffect(e02);			
		}
		EmptyBullet b = new EmptyBullet(this.getGame(), this, ObjectPain.EXPLODE, this.getDamage());
		b.setWidth(64);
		b.setHeight(64);
		// Shifts the blast by half its height, 32, relative to the grenade's position.
		b.addMoveScreenY(b.getHeight() / 2);
		// The blast joins the same side as the grenade; if the grenade is in neither list, no
		// blast is added.
		if (this.getGame().getEnemyBulletList().contains(this)) {
			this.getGame().addEnemyBullet(b);
		} else if (this.getGame().getGamePlayerBulletList().contains(this)) {
			this.getGame().addGamePlayerBullet(b);
		}
		this.setRemove(true);
	}

	@Override
	public Animation getCorrectAnimation() {
		return this.grenade;
	}

	@Override
	public Animation getDisplayAnimation() {
		return this.grenade;
	}
	
	@Override
	public void reset() {
		this.setRemove(false);
		// Same values as setProperties, including a fresh random angle.
		this.rotate = 2 * Math.PI * this.getGame().getRandom().nextDouble();
		this.rate = 0.4;
		this.duration = 60;
	}
	
}
