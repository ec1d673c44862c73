/*
 * Gravity-free burning projectile that steps its animation, moves through the shared Move each
 * tick, and then runs a chain of wall, screen, ground and level-edge checks in which only the
 * first match acts. A scratch Position probes the spot one body height plus one above the bullet
 * for a solid tile. Landing and organism hits both go through bulletHitAction, which adds a star
 * effect and an impact sound and marks the bullet for removal; reset only clears that flag.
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

public class HugeGreenPlasmaBullet extends Bullet {

	private Animation plasma;
	/**
	 * Probe position allocated once in setProperties and overwritten from the bullet each tick, so
	 * move creates no new Position.
	 */
	private Position temp;

	/**
	 * Default constructor
	 *
	 * @param game a Game object
	 * @param position a Position object
	 */
	public HugeGreenPlasmaBullet(final Game game, final Position position) {
		super(game, position, ObjectPain.BURN, BulletType.GREEN_PLASMA);

		this.setAnimation();
		this.setProperties();
	}

	private void setAnimation() {
		this.plasma = this.getGame().getAnimation(31, 16, 0, 232, 6, 0.5, this.getGame().getImage(ImageParameters.BULLET_TILE01));
	}

	private void setProperties() {
		this.setDamage(Properties.getDouble("d_bullet-huge-green-plasma-damage"));
		this.temp = new Position();
		this.setMaxXSpeed(10.0);
		this.setMaxYSpeed(10.0);
		this.setWidth(6);
		this.setHeight(5);
		this.setGravity(false);
	}

	@Override
	public Animation getCorrectAnimation() {
		return this.plasma;
	}

	@Override
	public void print() {
		this.getGame().getDraw().drawImage(this.plasma, this, this.getGame().getLevel());
	}

	@Override
	public void move() {
		final Move move = this.getGame().getMove();
		final NewLevel level = this.getGame().getLevel();

		this.plasma.step();
		move.move(this);

		this.temp.setPosition(this);
		// Lifts the probe by the bullet height plus one, so the tile check below looks just above
		// the bullet's top.
		this.temp.addMoveScreenY(-this.getHeight() - 1);

		// The first two branches test the tile one unit to the left when getMoveScreenX is exactly
		// 0, or one unit to the right when it equals TILE_SIZE; a solid tile there removes the
		// bullet silently.
		if (this.getMoveScreenX() == 0 && level.isAll(this.getX() - 1, this.getY())) {
			this.setRemove(true);
		} else if (this.getMoveScreenX() == NewLevel.TILE_SIZE && level.isAll(this.getX() + 1, this.getY())) {
			this.setRemove(true);
		} else if (level.isAll(this.temp.getX(), this.temp.getY())) {
			this.setRemove(true);
		} else if (!this.isOnScreen(level)) {
			this.setRemove(true);
		} else if (!this.isInAir()) {
			// Ground contact counts as a hit with no organism, so the effect and sound still play.
			this.bulletHitAction(null);	
		} else if (this.getX() <= 0 && this.getMoveScreenX() <= 0.0) {
			this.setRemove(true);
		} else if (level.getLevelWidth() - 1 <= this.getX()) {
			this.setRemove(true);
		}
	}

	@Override
	public void bulletHitAction(final Organism organism) {
		super.bulletHitAction(organism);


		final Effect effect = new Effect(EffectType.STAR_IMPACT, this, this.getGame());

		this.getGame().addEffect(effect);
		this.getGame().addSound(SoundEffectParameters.PLASMA_IMPACT);
		// Every impact ends the bullet, whatever was hit.
		this.setRemove(true);
	}

	@Override
	public void reset() {
		this.setRemove(false);
	}
}
