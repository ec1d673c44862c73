/*
 * A falling rock that deals damage until it touches ground, then breaks into five small rocks.
 * Wall checks are off while it falls. Once move.move leaves it out of the air, it turns wall
 * checks back on and marks itself for removal. It then spawns FallingMiniRockMovingObject pieces
 * of random kind, each with the same y speed and a random x speed. setAnimation receives the rock
 * type but builds the same animation for both BIG and MEDIUM.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.FallingMiniRockMovingObject;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class FallingRockBullet extends Bullet {
	
	public enum FallingRockType {
		BIG, MEDIUM
	}
	
	private Animation animation;
	
	public FallingRockBullet(Game game, Position position, FallingRockType fallingRockType) {
		super(game, position, ObjectPain.NORMAL_HIT, BulletType.STONE_BULLET);
		setAnimation(fallingRockType);
		setProperties();
	}
	
	private void setAnimation(FallingRockType fallingRockType) {
		animation = getGame().getAnimation(6, 6, 204, 75, 1, 1.0, getGame().getImage(ImageParameters.ENEMY_TILE02));
	}
	
	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-falling-rock-damage"));
		setMaxXSpeed(11);
		setBounce(0.0);
		// Size comes from the animation, so setAnimation must run first, as the constructor does.
		setWidth(animation.getWidth());
		setHeight(animation.getHeight());
		// Wall checking stays off until the landing branch in move turns it back on.
		setCheckWall(false);
	}
	
	public Animation getCorrectAnimation() {
		return animation;
	}
	
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(animation, this, level);
	}
	
	public void move() {
		Move move = getGame().getMove();
		
		move.move(this);
		if (!isInAir()) {
			// reset neither undoes this nor puts the rock back in the air.
			setCheckWall(true);
			setRemove(true);
			for (int i = 0; i < 5; i++) {
				// nextInt over the number of mini types gives an index from 0 to that count minus
				// 1, so each piece can be any type.
				int ran = getGame().getRandom().nextInt(FallingMiniRockMovingObject.FallingRockMiniType.values().length);
				FallingMiniRockMovingObject movingObject = new FallingMiniRockMovingObject(getGame(), this, FallingMiniRockMovingObject.FallingRockMiniType.values()[ran]);
				// All five pieces share this y speed and are set in the air so they start
				// airborne.
				movingObject.setySpeed(-5.0);
				// nextDouble in [0, 1) scaled by 4 and shifted by -2 gives an x speed from -2.0 up
				// to but not including 2.0; for example, 0.75 gives 1.0.
				movingObject.setxSpeed((getGame().getRandom().nextDouble() * 4.0) - 2.0);
				movingObject.setInAir(true);
				getGame().addMovingObject(movingObject);
			}
		}
		
	}
	
	public void bulletHitAction(Organism target) {
		super.bulletHitAction(target);
	}
	
	public void reset() {
		setRemove(false);
	}
}
