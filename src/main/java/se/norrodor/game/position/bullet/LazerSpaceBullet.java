/*
 * Horizontal space laser in three sizes, selected by an int type that picks both a single-frame
 * animation and a damage property. The hit box is sized from the chosen animation, so it matches
 * the drawn image. Each tick it moves without gravity and is removed when off screen or at the
 * level's last column. A hit adds an IMPACT effect centred vertically on the beam but does not
 * remove the bullet here.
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
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class LazerSpaceBullet extends Bullet {
	private Animation large;
	private Animation medium;
	private Animation small;
	/**
	 * 1 selects medium, 2 large, and any other value small; read by getCorrectAnimation and
	 * setProperties.
	 */
	private int type;

	/**
	 * Default constructor
	 *
	 * @param game a Game object
	 * @param position a Position object
	 * @param type 1 for a medium lazer, 2 for a large one, anything else for a small one
	 */
	public LazerSpaceBullet(final Game game, final Position position, final int type) {
		super(game, position, ObjectPain.SMALL_BULLET, BulletType.LASER_SPACE_BULLET);

		// type has to be set before setProperties, because that method sizes the bullet through
		// getCorrectAnimation, which reads type.
		this.type = type;
		this.setAnimation();
		this.setProperties();
	}

	private void setAnimation() {
		this.small = this.getGame().getAnimation(63, 1, 152, 141, 1, 1.0, this.getGame().getImage(ImageParameters.BULLET_TILE01));
		this.medium = this.getGame().getAnimation(70, 2, 67, 150, 1, 1.0, this.getGame().getImage(ImageParameters.BULLET_TILE01));
		this.large = this.getGame().getAnimation(83, 7, 152, 143, 1, 1.0, this.getGame().getImage(ImageParameters.BULLET_TILE01));
	}

	private void setProperties() {
		// Example: type 2 gives a hit box of 83 by 7, type 1 gives 70 by 2, and an unknown type
		// such as 0 gives 63 by 1.
		this.setWidth(this.getCorrectAnimation().getWidth());
		this.setHeight(this.getCorrectAnimation().getHeight());
		
		if (this.type == 1) {
			this.setDamage(Properties.getDouble("d_bullet-space-lazer-medium-damage"));
		} else if (this.type == 2) {
			this.setDamage(Properties.getDouble("d_bullet-space-lazer-large-damage"));	
		} else {
			this.setDamage(Properties.getDouble("d_bullet-space-lazer-small-damage"));
		}
		this.setMaxXSpeed(10.0);
		this.setMaxYSpeed(0.0);
		this.setGravity(false);
		this.setMaxHit(-1);
	}

	@Override
	public Animation getCorrectAnimation() {
		return this.type == 1 ? this.medium : this.type == 2 ? this.large : this.small;
	}

	@Override
	public void print() {
		final Draw draw = this.getGame().getDraw();
		final NewLevel level = this.getGame().getLevel();

		draw.drawImage(this.getCorrectAnimation(), this, level);
	}

	@Override
	public void move() {
		final Move move = this.getGame().getMove();
		final NewLevel level = this.getGame().getLevel();
			
		move.move(this);
		
		// Only the screen and the right level edge are checked here; there is no tile or left-edge
		// test.
		if (!this.isOnScreen(level)) {
			this.setRemove(true);
		} else if (level.getLevelWidth() - 1 <= this.getX()) {
			this.setRemove(true);
		}
	}
	
	@Override
	public void bulletHitAction(final Organism organism) {
		super.bulletHitAction(organism);
		
		final Effect effect = new Effect(EffectType.IMPACT, this, this.getGame());

		// Centres the effect on the beam: an effect 11 high on the 1-high small beam shifts down
		// 5; integer division drops half a pixel on odd differences.
		final int heightDiff = effect.getHeight() - this.getHeight();
		effect.addMoveScreenY(heightDiff / 2);
		this.getGame().addEffect(effect);
	}

	@Override
	public void reset() {
		this.setRemove(false);
	}
	
	@Override
	public int getPrintOrder() {
		// Fixed print order of 1.
		return 1;
	}
}
