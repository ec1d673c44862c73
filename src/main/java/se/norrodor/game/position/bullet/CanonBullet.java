/*
 * Defines a cannon projectile that flies without gravity and explodes on its first collision. Each
 * move passes the bullet to the game's Move object. It then ends the bullet through
 * bulletHitAction when it has stopped horizontally, has landed, has reached either horizontal
 * level edge, or is in water. bulletHitAction applies the base hit, adds an explosion effect and
 * sound only while the bullet is on screen, and marks it for removal. reset clears that mark.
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
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class CanonBullet extends Bullet {

	private Animation bullet;
	
	public CanonBullet(Game game, Position position) {
		super(game, position, ObjectPain.EXPLODE, BulletType.CANON);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		bullet = getGame().getAnimation(11, 11, 209, 81, 1, 1.0, getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	
	/**
	 * Damage is read from the properties key. The 11 by 11 size and the speed caps are fixed here.
	 */
	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-canon-damage"));
		setGravity(false);
		setWidth(11);
		setHeight(11);
		setMaxXSpeed(7);
		setMaxYSpeed(15);
	}
	
	public Animation getCorrectAnimation() {
		return bullet;
	}
	
	public void print() {
		Draw draw = getGame().getDraw();
		draw.drawImage(bullet, this, getGame().getLevel());
	}
	
	/**
	 * The checks run only after move.move has updated position and speed, so each one sees this
	 * frame's result. Every branch passes a null target, so the same explosion path serves walls,
	 * ground, level edges and water.
	 */
	public void move() {
		Move move = getGame().getMove();
		NewLevel level = getGame().getLevel();
		NewWater water = getGame().getWater();
		
		move.move(this);
		if (getxSpeed() == 0) {
			bulletHitAction(null);
		}
		else if (!isInAir()) {
			bulletHitAction(null);
		}
		else if (getX() <= 0) {
			bulletHitAction(null);
		}
		else if (getX() >= level.getLevelWidth() - 1) {
			bulletHitAction(null);
		}
		else if (water.isInWater(this)) {
			bulletHitAction(null);
		}
	}
	
	/**
	 * Reached with null from move and with an organism on a direct hit. The effect and sound are
	 * skipped off screen, but removal is set either way.
	 */
	public void bulletHitAction(Organism target) {
		super.bulletHitAction(target);
		if (isOnScreen(getGame().getLevel())) {
			Effect effect = new Effect(EffectType.SPLOSION01, this, getGame());
			getGame().addEffect(effect);
			SoundEffectParameters.addExplosionSound(getGame());
		}
		setRemove(true);
	}
	
	/**
	 * Only the removal mark is cleared; position, speed and animation keep their current values.
	 */
	public void reset() {
		setRemove(false);
	}
	
}
