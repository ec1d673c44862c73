/*
 * Burning blob under gravity whose move only advances it through the shared Move and steps its
 * animation, so it never removes itself there. bulletHitAction marks it for removal, moves the
 * prebuilt SPLOSION02 effect to the bullet's current spot, adds it and plays a flame sound. Reset
 * clears the removal flag and builds a fresh effect.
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

public class LavaBullet extends Bullet {

	private Animation lava;
	private Effect effect;

	/**
	 * Default constructor
	 * 
	 * @param game
	 *        a Game object
	 * @param position
	 *        a Position (the direction) object
	 */
	public LavaBullet(final Game game, final Position position) {
		super(game, position, ObjectPain.BURN, BulletType.LAVA);

		this.setAnimation();
		this.setProperties();
	}

	private void setAnimation() {
		this.lava = this.getGame().getAnimation(13, 14, 67, 109, 3, 0.5, this.getGame().getImage(ImageParameters.BULLET_TILE01));

	}

	private void setProperties() {
		this.setDamage(Properties.getDouble("d_bullet-lava-damage"));
		this.setWidth(13);
		this.setHeight(14);
		this.setMaxXSpeed(6.0);
		this.setMaxYSpeed(6.0);
		// Acceleration of 0.5 on each axis works toward the caps of 6.0 set just above.
		this.setAccelerateX(0.5);
		this.setAccelerateY(0.5);
		this.setGravity(true);
		this.setCheckCollision(false);
		
		// Created with the bullet as its position; bulletHitAction copies the current position
		// into it before adding it.
		this.effect = new Effect(EffectType.SPLOSION02, this, this.getGame());
	}

	@Override
	public Animation getCorrectAnimation() {
		return this.lava;
	}

	@Override
	public void print() {
		final Draw draw = this.getGame().getDraw();
		final NewLevel level = this.getGame().getLevel();
		draw.drawImage(this.lava, this, level);
	}

	@Override
	public void move() {
		final Move move = this.getGame().getMove();

		move.move(this);

		this.lava.step();
	}

	@Override
	public void bulletHitAction(final Organism organism) {
		super.bulletHitAction(organism);
		
		this.setRemove(true);
		// Copying the position at hit time places the splash where the blob is now rather than
		// where it was created.
		this.effect.setPosition(this);
		this.getGame().addEffect(this.effect);
		this.getGame().addSound(SoundEffectParameters.FLAME02);
	}
	
	@Override
	public void reset() {
		this.setRemove(false);
		// After a reset, a new SPLOSION02 effect replaces the one built at construction.
		this.effect = new Effect(EffectType.SPLOSION02, this, this.getGame());
	}
	
	@Override
	public int getPrintOrder() {
		// Fixed print order of 7 (LazerSpaceBullet uses 1).
		return 7;
	}
}
