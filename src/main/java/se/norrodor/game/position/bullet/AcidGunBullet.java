/*
 * An acid gun bullet that falls under a set vertical acceleration and uses one damage value while
 * flying and another while lying on the ground, both read from properties. move() records the air
 * state before the Move engine runs, so the step where the bullet lands is detected and gets a
 * sound. From then on the bullet stays put as a flat puddle that bubbles at a fixed interval,
 * fades after its countdown and is drawn at print order 0. Hit sounds share one cooldown, and an
 * airborne hit ends the bullet.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;

public class AcidGunBullet extends Bullet {

	private static final float RATE = 0.1f;
	/**
	 * Damage while flying; move() swaps between this and the ground value every step.
	 */
	private double airDamage;
	private double groundDamage;
	private Animation inAir;
	private Animation ground;
	private float opacity;
	private int duration;
	private int soundDuration;
	private int acidDuration;

	/**
	 * Constructs an acid bullet.
	 *
	 * @param game The game instance.
	 * @param position The original position of the bullet.
	 */
	public AcidGunBullet(Game game, Position position) {
		super(game, position, ObjectPain.ACID, BulletType.ACID);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		inAir = getGame().getAnimation(6, 6, 185, 172, 4, 0.5, getGame().getImage(ImageParameters.BULLET_TILE01));
		ground = getGame().getAnimation(18, 5, 142, 179, 5, 0.5, getGame().getImage(ImageParameters.BULLET_TILE01));
		ground.setLoop(false);
	}
	
	private void setProperties() {
		airDamage = Properties.getDouble("d_bullet-acid-gun-damage");
		groundDamage = Properties.getDouble("d_bullet-acid-gun-ground-damage");
		setDamage(airDamage);
		setRemove(false);
		duration = 120;
		opacity = 1;
		setWidth(6);
		setHeight(6);
		setMaxXSpeed(8);
		setMaxYSpeed(8);
		setAccelerateY(0.5);
		setMaxHit(-1);
	}
	
	public Animation getCorrectAnimation() {
		return isInAir() ? inAir : ground;
	}
	
	public void print() {
		getGame().getDraw().setOpacity(opacity);
		getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
		getGame().getDraw().setOpacity(1);
	}
	
	public void setRemove(boolean remove) {
		super.setRemove(remove);
	}
	
	public void move() {
		Move move = getGame().getMove();
		// Air state before moving; comparing it with the state after the move detects the landing
		// step.
		boolean isInAir = isInAir();
		move.move(this);
		if (!isInAir()) {
			// Horizontal speed is zeroed on the ground so the puddle stays where it landed.
			setxSpeed(0);
			// True only on the landing step: in the air before the move, on the ground after it.
			if (isInAir) {
				getGame().addSound(SoundEffectParameters.ACID);
			}
			setDamage(groundDamage);
			setWidth(18);
			setHeight(1);
			ground.step();
			moveSlowerX(getGame());
			duration--;
			// Example: after 120 grounded steps opacity falls 0.1 per step and the bullet is
			// removed once it reaches 0, about ten steps later.
			if (duration <= 0) {
				duration = 0;
				opacity -= RATE;
				if (opacity <= 0) {
					setRemove(true);
					opacity = 0;
				}
			}
			// Counts only on the ground; it starts at 0, so the first grounded step spawns a
			// bubble, then one every 8 steps.
			acidDuration--;
			if (acidDuration <= 0) {
				Effect effect = new Effect(EffectType.ACID_BUBBLE, this, getGame());
				effect.addMoveScreenX(getGame().getRandom().nextDouble() * effect.getWidth() -
						effect.getWidth() / 2);
				// Nudges each bubble one unit upward so it starts above the flat puddle.
				effect.addMoveScreenY(-1);
				getGame().addEffect(effect);
				acidDuration = 8;
			}
		} else {
			setDamage(airDamage);
			inAir.step();
		}
		soundDuration--;
		if (soundDuration <= 0) {
			soundDuration = 0;
		}
	}

	public void bulletHitAction(Organism organism) {
		super.bulletHitAction(organism);
		// The 15-step cooldown applies to hits in the air and on the ground alike.
		if (soundDuration <= 0) {
			getGame().addSound(SoundEffectParameters.ACID);
			soundDuration = 15;
		}
		if (isInAir()) {
			setRemove(true);
		}
	}
	
	public void reset() {
		// Puts the bullet back in the air with the ground animation rewound, duration 120 and full
		// opacity; the next move sets the damage again from the air state.
		setInAir(true);
		setRemove(true);
		ground.setFirstFrame();
		duration = 120;
		opacity = 1;
	}
	
	public int getPrintOrder() {
		// A grounded puddle returns order 0, while a flying bullet keeps the base class order.
		return isInAir() ? super.getPrintOrder() : 0;
	}
	
}
