/*
 * A horizontally flying enemy head projectile with a four-frame animation, held at zero vertical
 * speed. After move.move it copies its position into temp, raises that copy by its height plus
 * one, and uses the level's isAll tests beside and above it to decide removal. Going off screen or
 * past the level's horizontal bounds removes it silently. Landing runs bulletHitAction instead,
 * which adds a star impact effect and a heavy metal sound before removal.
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

public class Enemy034HeadBullet extends Bullet {

	private Animation bullet;
	/**
	 * Reused on every move as a scratch position for the probe point above the bullet.
	 */
	private Position temp;
	
	public Enemy034HeadBullet(Game game, Position position) {
		super(game, position, ObjectPain.SMALL_BULLET, BulletType.ENEMY034_HEAD);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		bullet = getGame().getAnimation(23, 8, 147, 151, 4, 0.5, getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	
	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-enemy034-head-damage"));
		temp = new Position();
		setWidth(23);
		setHeight(8);
		setGravity(false);
		setMaxXSpeed(8);
		setMaxYSpeed(0);
	}
	
	public Animation getCorrectAnimation() {
		return bullet;
	}
	
	public void print() {
		getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
	}
	
	public void move() {
		Move move = getGame().getMove();
		NewLevel level = getGame().getLevel();
		
		// Vertical speed is zeroed before each move, and with gravity off and max y speed 0 the
		// bullet keeps its height.
		setySpeed(0);
		move.move(this);
		temp.setPosition(this);
		// The probe is moved by -(height + 1) on screen y, which is -9 for this 8 high head.
		temp.addMoveScreenY(-getHeight() - 1);
		
		// The side tiles are only tested when the screen x offset is at a tile boundary: offset 0
		// tests the tile to the left, and offset NewLevel.TILE_SIZE tests the tile to the right.
		if (getMoveScreenX() == 0 && level.isAll(getX() - 1, getY())) {
			setRemove(true);
		}
		else if (getMoveScreenX() == NewLevel.TILE_SIZE && level.isAll(getX() + 1, getY())) {
			setRemove(true);
		}
		else if (level.isAll(temp.getX(), temp.getY())) {
			setRemove(true);
		}
		else if (!isOnScreen(level)) {
			setRemove(true);
		}
		else if (!isInAir()) {
			bulletHitAction(null);
		}
		else if (getX() <= 0 && getMoveScreenX() <= 0) {
			setRemove(true);
		}
		else if (level.getLevelWidth() - 1 <= getX()) {
			setRemove(true);
		}
		// The animation advances on every move, even on the call that marks the bullet for
		// removal.
		bullet.step();
	}
	
	/**
	 * The effect and sound are added whether or not the bullet is on screen.
	 */
	public void bulletHitAction(Organism target) {
		super.bulletHitAction(target);
		Effect effect = new Effect(EffectType.STAR_IMPACT, this, getGame());
		getGame().addEffect(effect);
		SoundEffectParameters.addHeavyMetalSound(getGame());
		setRemove(true);
	}
	
	public void reset() {
		setRemove(false);
	}
	
}
