/*
 * A small enemy gun bullet that flies straight without gravity and disappears on its first
 * contact. move advances it and then marks it for removal in three cases: both speeds are zero, it
 * is off screen, or getHitAmount is nonzero. bulletHitAction also marks it for removal right after
 * the base hit, so both paths end the bullet.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class Enemy017Bullet extends Bullet {
	
	private Animation bullet;
	
	public Enemy017Bullet(Game game, Position position) {
		super(game, position, ObjectPain.SMALL_BULLET, BulletType.GUN_BULLET);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		bullet = getGame().getAnimation(7, 3, 139, 50, 1, 1.0, getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	
	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-enemy017-damage"));
		// These animation-based sizes are overwritten a few lines below with 2 by 2, so the hitbox
		// is smaller than the drawn sprite.
		setWidth(bullet.getWidth());
		setHeight(bullet.getHeight());
		setTurnIfWall(false);
		setGravity(false);
		setWidth(2);
		setHeight(2);
		setMaxXSpeed(7.0);
	}
	
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(bullet, this, level);
	}
	
	public void move() {
		NewLevel level = getGame().getLevel();
		Move move = getGame().getMove();
		
		move.move(this);
		// Both speeds must be zero at once; a bullet with either speed nonzero keeps flying.
		if (getxSpeed() == 0.0 && getySpeed() == 0.0) {
			setRemove(true);
		}
		else if (!isOnScreen(level)) {
			setRemove(true);
		}
		else if (getHitAmount() != 0) {
			setRemove(true);
		}		
	}
	
	public void bulletHitAction(Organism target) {
		super.bulletHitAction(target);
		setRemove(true);
	}
	
	public Animation getCorrectAnimation() {
		return bullet;
	}
	
	public void reset() {
		setRemove(false);
	}
}
