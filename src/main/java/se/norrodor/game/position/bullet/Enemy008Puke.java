/*
 * A puke projectile driven by the Move logic until it touches ground, then replaced by a moving
 * object. Each move runs move.move. Once isInAir is false, the bullet marks itself for removal and
 * adds an Enemy008PukeMovingObject built from itself to the game. Its size is taken from the
 * animation frame.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.Enemy008PukeMovingObject;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class Enemy008Puke extends Bullet {

	private Animation puke;
	
	public Enemy008Puke(Game game, Position position) {
		super(game, position, ObjectPain.NORMAL_HIT, BulletType.ENEMY008_PUKE);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		puke = getGame().getAnimation(4, 9, 134, 42, 1, 1.0, getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	
	/**
	 * Size is read from puke, so setAnimation must run first, as the constructor does.
	 */
	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-enemy008-puke-damage"));
		setMaxXSpeed(11);
		setBounce(0.0);
		setWidth(puke.getWidth());
		setHeight(puke.getHeight());
	}
	
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(puke, this, level);
	}
	
	public void move() {
		Move move = getGame().getMove();
		
		// Landing is judged from the state move.move leaves, so the spawn happens on the same call
		// as the touchdown.
		move.move(this);
		if (!isInAir()) {
			setRemove(true);
			Enemy008PukeMovingObject movingObject = new Enemy008PukeMovingObject(getGame(), this);
			getGame().addMovingObject(movingObject);
		}
		
	}
	
	public void bulletHitAction(Organism target) {
		super.bulletHitAction(target);
	}

	public Animation getCorrectAnimation() {
		return puke;
	}

	/**
	 * Putting the bullet back in the air keeps the next move from treating it as already landed
	 * and spawning a moving object at once.
	 */
	public void reset() {
		setRemove(false);
		setInAir(true);
	}

}
