/*
 * A 52 by 5 enemy laser bolt with burn pain and no gravity that flies until it meets a tile or
 * leaves the view. Each move runs move.move and sets temp to the bolt's position raised by its
 * height plus one. It then checks, in order, the side tile at a tile boundary, the tile at that
 * raised point, the screen, landing, and the horizontal level edges. Only landing calls
 * bulletHitAction, which adds a star impact effect and the space bullet impact sound. Every other
 * case removes the bolt silently.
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

public class Enemy043LazerBullet extends Bullet {

	private Animation bullet;
	private Position temp;
	
	public Enemy043LazerBullet(Game game, Position position) {
		super(game, position, ObjectPain.BURN, BulletType.PLASMA);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		bullet = getGame().getAnimation(52, 5, 168, 166, 1, 1.0, getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	
	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-enemy043-lazer-damage"));
		temp = new Position();
		setWidth(52);
		setHeight(5);
		// Unlike the head bullet, y speed is never zeroed in move, so any vertical speed the bolt
		// is fired with stays.
		setGravity(false);
	}
	
	public Animation getCorrectAnimation() {
		return bullet;
	}
	
	public void print() {
		getGame().getDraw().drawImage(bullet, this, getGame().getLevel());
	}
	
	public void move() {
		Move move = getGame().getMove();
		NewLevel level = getGame().getLevel();
		
		move.move(this);
		temp.setPosition(this);
		// For this 5 high bolt the probe is moved by -6 on screen y.
		temp.addMoveScreenY(-getHeight() - 1);
		
		// The first matching branch wins, so a bolt blocked by a tile is removed silently even if
		// it has also landed.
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
		// The single-frame animation is still stepped each move, including the call that marks the
		// bolt for removal.
		bullet.step();
	}
	
	/**
	 * The impact sound is queued directly through addSound, and the effect and sound are added
	 * whether or not the bolt is on screen.
	 */
	public void bulletHitAction(Organism target) {
		super.bulletHitAction(target);
		Effect effect = new Effect(EffectType.STAR_IMPACT, this, getGame());
		getGame().addEffect(effect);
		getGame().addSound(SoundEffectParameters.SPACE_BULLET_IMPACT);
		setRemove(true);
	}
	
	public void reset() {
		setRemove(false);
	}
	
}
