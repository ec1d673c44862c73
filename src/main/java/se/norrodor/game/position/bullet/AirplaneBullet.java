/*
 * A gravity-free bullet with a single frame that the Move engine carries at up to 4 units per step
 * on each axis. After each move it probes the level tiles beside and above itself and leaves the
 * screen check last; any of these checks removes it silently. Only landing on the ground sets off
 * the hit action, which removes it with an explosion effect and sound, the same as hitting an
 * organism.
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

public class AirplaneBullet extends Bullet {

	private Animation bullet;
	/**
	 * Reusable probe position for the tile just above the bullet; it is kept as a field so move()
	 * does not allocate one each step.
	 */
	private Position temp;
	
	/**
	 * Constructs an airplane bullet.
	 *
	 * @param game The game instance.
	 * @param position The original position of the bullet.
	 */
	public AirplaneBullet(Game game, Position position) {
		super(game, position, ObjectPain.NORMAL_HIT, BulletType.AIRPLANE);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		bullet = getGame().getAnimation(2, 2, 168, 47, 1, 1, getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	
	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-airplane-damage"));
		temp = new Position();
		setWidth(bullet.getWidth());
		setHeight(bullet.getHeight());
		setMaxXSpeed(4);
		setMaxYSpeed(4);
		setGravity(false);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return bullet;
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		draw.drawImage(bullet, this, getGame().getLevel());
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		NewLevel level = getGame().getLevel();
		move.move(this);
		temp.setPosition(this);
		// Moves the probe up by the bullet height plus one so it lands on the point just above the
		// bullet's top.
		temp.addMoveScreenY(-getHeight() - 1);
		// At an in-tile x offset of 0 the tile to the left is checked, and at TILE_SIZE the tile
		// to the right, so the bullet stops against a wall it touches.
		if (getMoveScreenX() == 0 && level.isAll(getX() - 1, getY())) {
			setRemove(true);
		} else if (getMoveScreenX() == NewLevel.TILE_SIZE && 
				level.isAll(getX() + 1, getY())) {
			setRemove(true);
		} else if (level.isAll(temp.getX(), temp.getY())) {
			setRemove(true);
		} else if (!isOnScreen(level)) {
			setRemove(true);
		} else if (!isInAir()){
			bulletHitAction(null);
		}
	}
	
	@Override
	public void bulletHitAction(Organism organism) {
		// Every hit, on an organism or the ground, removes the bullet and adds an explosion effect
		// and sound.
		super.bulletHitAction(organism);
		setRemove(true);
		Effect effect = new Effect(EffectType.SPLOSION01, this, getGame());
		getGame().addEffect(effect);
		SoundEffectParameters.addExplosionSound(getGame());
	}
	
	public void reset() {
		// Only the removal flag is cleared; damage, size and speed limits stay as the constructor
		// set them.
		setRemove(false);
	}
	
}
