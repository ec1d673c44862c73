/*
 * An acid bullet that flies with an in-air animation and, once landed, becomes a wider flat puddle
 * that keeps dealing damage, gives off bubble effects at random intervals and fades out after a
 * countdown. Each move() call lets the Move engine update position and air state first, then steps
 * the animation for that state and ticks the timers. Hits split on the same state: an airborne hit
 * ends the bullet with an impact effect, while a grounded hit only plays a sound, at most once per
 * cooldown.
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

public class AcidBullet extends Bullet {

	/**
	 * Opacity lost per step once the ground countdown reaches zero; starting from 1 the puddle is
	 * gone after about ten fading steps.
	 */
	private static final float OPACITY_RATE = 0.1f;
	private Animation inAir;
	private Animation ground;
	private float opacity;
	/**
	 * Steps left on the ground before fading starts; it only counts down while the bullet is not
	 * in the air.
	 */
	private double duration;
	/**
	 * Cooldown in steps between acid sounds from grounded hits.
	 */
	private int soundDuration;
	/**
	 * Steps until the next bubble effect; it starts at 0, so the first move spawns one.
	 */
	private int acidDuration;

	/**
	 * Constructs an acid bullet at the specified position.
	 *
	 * @param game     The game instance.
	 * @param position The spawn position.
	 */
	public AcidBullet(Game game, Position position) {
		super(game, position, ObjectPain.ACID, BulletType.ACID);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		inAir = getGame().getAnimation(5, 5, 110, 153, 4, 0.5, getGame().getImage(ImageParameters.BULLET_TILE01));
		ground = getGame().getAnimation(16, 5, 85, 160, 7, 0.5, getGame().getImage(ImageParameters.BULLET_TILE01));
		ground.setLoop(false);
	}

	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-acid-damage"));
		setWidth(5);
		setHeight(5);
		opacity = 1;
		duration = 120;
		setMaxHit(-1);
	}

	@Override
	public Animation getCorrectAnimation() {
		return isInAir() ? inAir : ground;
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		// The opacity applies only to this draw and is set back to 1 so later draws are not faded.
		draw.setOpacity(opacity);
		draw.drawImage(getCorrectAnimation(), this, level);
		draw.setOpacity(1);
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		move.move(this);
		if (isInAir()) {
			inAir.step();
		} else {
			moveSlowerX(getGame());
			// On the ground the hitbox becomes 16 by 1 to cover the flat puddle.
			setWidth(16);
			setHeight(1);
			ground.step();
			duration--;
		}
		if (duration <= 0) {
			// Clamping at 0 keeps the fade running every later step, ground or air: after 120
			// grounded steps opacity drops 0.1 per step until it reaches 0.
			duration = 0;
			opacity -= OPACITY_RATE;
			if (opacity <= 0) {
				setRemove(true);
			}
		}
		acidDuration--;
		if (acidDuration <= 0) {
			acidDuration = 4;
			// The next bubble comes in 5 to 14 steps, since nextInt(10) gives 0 to 9.
			acidDuration = getGame().getRandom().nextInt(10) + 5;
			Effect effect = new Effect(EffectType.ACID_BUBBLE, this, getGame());
			// Shifts the bubble by a random amount within half its width on either side,
			// scattering bubbles around the bullet.
			effect.addMoveScreenX(getGame().getRandom().nextDouble() * effect.getWidth() - effect.getWidth() / 2);
			getGame().addEffect(effect);
		}
		soundDuration--;
		if (soundDuration <= 0) {
			soundDuration = 0;
		}
	}

	@Override
	public void bulletHitAction(Organism organism) {
		super.bulletHitAction(organism);
		// Only grounded hits play the throttled sound; airborne hits play it below without the
		// cooldown.
		if (soundDuration <= 0 && !isInAir()) {
			getGame().addSound(SoundEffectParameters.ACID);
			soundDuration = 15;
		}
		if (isInAir()) {
			Effect effect = new Effect(EffectType.STAR_IMPACT, this, getGame());
			getGame().addEffect(effect);
			getGame().addSound(SoundEffectParameters.ACID);
			setRemove(true);
		}
	}

	@Override
	public void reset() {
		// setProperties restores damage, size, opacity 1 and duration 120, and the ground
		// animation is rewound so a reused bullet plays its landing from the start.
		setRemove(false);
		setProperties();
		ground.setFirstFrame();
	}
}
