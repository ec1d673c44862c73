/*
 * Gravity-free knife that moves through the shared Move, then runs a chain of checks in which only
 * the first match acts. Meeting a solid tile beside it at either edge of its tile places a
 * prebuilt WallKnifeMovingObject at the bullet's spot with a twig-break sound, while a tile just
 * above, leaving the screen or the level's side edges removes it silently. Ground contact and
 * organism hits remove it through bulletHitAction, and a horizontal speed of exactly zero ends it
 * with a star impact and sound. The animation steps after the checks, so a knife marked for
 * removal still advances one frame.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.WallKnifeMovingObject;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;

public class KnifeBullet extends Bullet {

	private Animation bullet;
	/**
	 * One instance per bullet; its position is copied from the bullet only at the moment the knife
	 * sticks, then it is handed to the game.
	 */
	private WallKnifeMovingObject knife;
	private Position temp;

	/**
	 * Default constructor
	 *
	 * @param game a Game object
	 * @param position a Position object
	 */
	public KnifeBullet(final Game game, final Position position) {
		super(game, position, ObjectPain.SMALL_BULLET, BulletType.KNIFE);

		this.setAnimation();
		this.setProperties();
	}

	private void setAnimation() {
		this.bullet = this.getGame().getAnimation(12, 12, 38, 184, 8, 1.0, this.getGame().getImage(ImageParameters.BULLET_TILE01));
	}

	private void setProperties() {
		this.setDamage(Properties.getDouble("d_bullet-knife-damage"));
		this.temp = new Position();
		this.knife = new WallKnifeMovingObject(this.getGame(), this);
		this.setTurnIfWall(false);
		this.setMaxXSpeed(8.0);
		this.setMaxYSpeed(8.0);
		this.setWidth(10);
		this.setHeight(10);
		this.setGravity(false);
	}

	@Override
	public Animation getCorrectAnimation() {
		return this.bullet;
	}

	@Override
	public void print() {
		this.getGame().getDraw().drawImage(this.bullet, this, this.getGame().getLevel());
	}

	@Override
	public void move() {
		final Move move = this.getGame().getMove();
		final NewLevel level = this.getGame().getLevel();

		move.move(this);
		
		this.temp.setPosition(this);
		// Lifts the probe by the bullet height plus one, so the later tile check looks just above
		// the bullet's top.
		this.temp.addMoveScreenY(-this.getHeight() - 1);
		
		// Left side: getMoveScreenX is exactly 0 and the tile one unit left is solid, so the knife
		// sticks there.
		if (this.getMoveScreenX() == 0 && level.isAll(this.getX() - 1, this.getY())) {
			this.knife.setPosition(this);
			this.getGame().addMovingObject(this.knife);
			SoundEffectParameters.addTwigBreakSound(this.getGame());
			this.setRemove(true);
		} else if (this.getMoveScreenX() == NewLevel.TILE_SIZE && level.isAll(this.getX() + 1, this.getY())) {
			this.knife.setPosition(this);
			this.getGame().addMovingObject(this.knife);
			SoundEffectParameters.addTwigBreakSound(this.getGame());
			this.setRemove(true);
		} else if (level.isAll(this.temp.getX(), this.temp.getY())) {
			this.setRemove(true);
		} else if (!this.isOnScreen(level)) {
			this.setRemove(true);
		} else if (!this.isInAir()) {
			// Ground contact is handled as a hit with no organism, which removes the knife.
			this.bulletHitAction(null);
		} else if (this.getX() <= 0 && this.getMoveScreenX() <= 0.0) {
			this.setRemove(true);
		} else if (level.getLevelWidth() - 1 <= this.getX()) {
			this.setRemove(true);
		} else if (this.getxSpeed() == 0.0) {
			final Effect effect = new Effect(EffectType.STAR_IMPACT, this, this.getGame());
			
			this.getGame().addEffect(effect);
			this.getGame().addSound(SoundEffectParameters.SPACE_BULLET_IMPACT);
			this.setRemove(true);
		}

		this.bullet.step();
	}

	@Override
	public void bulletHitAction(final Organism organism) {
		super.bulletHitAction(organism);

		this.setRemove(true);
	}

	@Override
	public void reset() {
		// Only the removal flag is cleared; the same WallKnifeMovingObject instance is handed out
		// again if this bullet sticks once more.
		this.setRemove(false);
	}
}
