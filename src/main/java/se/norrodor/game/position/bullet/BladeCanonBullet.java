/*
 * A bouncing 23x23 blade with a four-frame animation and split-type pain. Each move runs the mover
 * and steps the animation. At most once per move, it triggers the hit when horizontal speed is
 * zero, the blade is no longer airborne, or it reaches either horizontal edge of the level. A hit
 * adds a STAR_IMPACT effect, queues the SAW_BLADE01 sound and flags removal.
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

public class BladeCanonBullet extends Bullet {

	private Animation bullet;

	public BladeCanonBullet(final Game game, final Position position) {
		super(game, position, ObjectPain.SPLIT, BulletType.TANK_BLADE);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		bullet = getGame().getAnimation(23, 23, 120, 117, 4, 1.0, getGame().getImage(ImageParameters.BULLET_TILE01));
	}

	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-blade-canon-damage"));

		setWidth(23);
		setHeight(23);
		setMaxXSpeed(7.0);
		setMaxYSpeed(11.0);
		setBounce(0.9);
	}

	@Override
	public Animation getCorrectAnimation() {
		return bullet;
	}

	@Override
	public void print() {
		final Draw draw = getGame().getDraw();

		draw.drawImage(bullet, this, getGame().getLevel());
	}

	@Override
	public void move() {
		final Move move = getGame().getMove();
		final NewLevel level = getGame().getLevel();

		move.move(this);

		bullet.step();

		if (getxSpeed() == 0) {
			bulletHitAction(null);
		} else if (!isInAir()) {
			bulletHitAction(null);
		} else if (getX() <= 0) {
			bulletHitAction(null);
		} else if (getX() >= level.getLevelWidth() - 1) {
			// levelWidth - 1 is the last x inside the level.
			bulletHitAction(null);
		}
	}

	@Override
	public void bulletHitAction(final Organism organism) {
		super.bulletHitAction(organism);

		Effect effect = new Effect(EffectType.STAR_IMPACT, this, getGame());
		getGame().addSound(SoundEffectParameters.SAW_BLADE01);
		getGame().addEffect(effect);

		setRemove(true);
	}

	@Override
	public void reset() {
		// Only the flag is cleared. After a hit, the count of one still meets the default maxHit,
		// so isRemove stays true until setHitAmount lowers the count.
		setRemove(false);
	}
}
