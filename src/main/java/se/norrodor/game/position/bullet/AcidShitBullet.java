/*
 * A small acid bullet with one looping animation that loses horizontal speed every step, gives off
 * bubble effects at random intervals and starts fading after a fixed number of steps. Unlike the
 * other acid bullets, its countdown runs whether or not it is in the air, and its size and damage
 * never change. It is removed once its opacity drops below zero.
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

public class AcidShitBullet extends Bullet {

	private static final float OPACITY_RATE = 0.1f;
	private float opacity;
	private int duration;
	private Animation bullet;
	private int acidDuration;
	
	/**
	 * Constructs an acid shit bullet.
	 *
	 * @param game The game instance.
	 * @param position The original position of the bullet.
	 */
	public AcidShitBullet(Game game, Position position) {
		super(game, position, ObjectPain.SMALL_BULLET, BulletType.ACID_SHIT);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		bullet = getGame().getAnimation(5, 1, 190, 55, 4, 0.25, getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	
	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-acid-shit-damage"));
		setWidth(5);
		setHeight(1);
		setMaxHit(-1);
		opacity = 1;
		duration = 120;
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return bullet;
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.setOpacity(opacity);
		draw.drawImage(bullet, this, level);
		draw.setOpacity(1);
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		// The slowdown is applied before the Move engine moves the bullet.
		moveSlowerX(getGame());
		move.move(this);
		// This countdown is not clamped, so after 120 steps every later step keeps it at or below
		// zero and the fade continues.
		duration--;
		if (duration <= 0) {
			opacity -= OPACITY_RATE;
			// The check is strictly below zero; opacity is clamped to 0 before removal, so the
			// last draw is fully transparent.
			if (opacity < 0) {
				opacity = 0;
				setRemove(true);
			}
		}
		bullet.step();
		acidDuration--;
		if (acidDuration <= 0) {
			acidDuration = 4;
			// The next bubble comes in 5 to 14 steps; the first one appears on the first move,
			// since the timer starts at 0.
			acidDuration = getGame().getRandom().nextInt(10) + 5;
			Effect effect = new Effect(EffectType.ACID_BUBBLE, this, getGame());
			effect.addMoveScreenX(getGame().getRandom().nextDouble() * effect.getWidth() -
					effect.getWidth() / 2);
			getGame().addEffect(effect);
		}
	}

	@Override
	public void bulletHitAction(Organism organism) {
		super.bulletHitAction(organism);
	}
	
	public void reset() {
		setRemove(true);
		// setProperties restores damage, size, opacity 1 and duration 120.
		setProperties();
	}

}
