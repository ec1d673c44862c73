/*
 * An acid glob that flies with the base class's standard bullet properties and bursts into five
 * splash objects when it lands. Each move() advances it and turns it to face its horizontal
 * direction. While airborne it picks one of eight animation frames from its vertical speed; once
 * it stops being in the air it spawns the splash and flags itself for removal. The constructor
 * calls VomitSplashMovingObject.setBloodList(game) so the splash objects are ready before any are
 * requested.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.VomitSplashMovingObject;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class VomitBullet extends Bullet {
	private Animation vomit;
	public VomitBullet(Game game, Position position) {
		super(game, position, ObjectPain.ACID, BulletType.VOMIT_BULLET);
		setAnimation();
		setProperties();
		VomitSplashMovingObject.setBloodList(game);
	}
	private void setAnimation() {
		vomit = getGame().getAnimation(26, 28, 0, 75, 8, 1, getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-vomit-damage"));
		setStandardProperties();
		setWidth(26);
		setHeight(28);
	}
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(getCorrectAnimation(), this, level);
		printRectangle(draw, level);
	}
	@Override
	public Animation getCorrectAnimation() {
		return vomit;
	}
	@Override
	public void move() {
		Move move = getGame().getMove();
		
		move.move(this);
		// A horizontal speed of exactly 0 counts as facing left.
		if (getxSpeed() > 0) {
			setLooksLeft(false);
		} else {
			setLooksLeft(true);
		}
		if (!isInAir()) {
			addSplash();
			setRemove(true);
		} else {
			// The frame is set directly rather than stepped, so the sprite always follows the
			// current vertical speed.
			vomit.setFrame(getFrame());
		}
	}
	/**
	 * The thresholds are checked from most negative upward: ySpeed -3.5 gives frame 1, any speed
	 * from -1 up to but not including 1 gives frame 4, 2.5 gives 6, and 3 or more gives 7.
	 */
	private int getFrame() {
		return getySpeed() < -4 ? 0 : 
			   getySpeed() < -3 ? 1 : 
			   getySpeed() < -2 ? 2 : 
			   getySpeed() < -1 ? 3 : 
			   getySpeed() <  1 ? 4 :
			   getySpeed() <  2 ? 5 :
			   getySpeed() <  3 ? 6 :
			   7;
	}
	private void addSplash() {
		for (int i = 0; i < 5; i++) {
			VomitSplashMovingObject object = VomitSplashMovingObject.getBlood(this);
			object.setInAir(true);
			// nextDouble() lies in [0, 1), so each splash gets a vertical speed in (-6, -3].
			object.setySpeed(getGame().getRandom().nextDouble() * -3 - 3);
			// The horizontal spread is width / 2 minus a random share of the width; for a width of
			// 26 the offset lies in (-13, 13], around the glob's position.
			object.addMoveScreenX(getWidth() / 2 - getGame().getRandom().nextDouble() * getWidth(), getGame().getLevel());
			getGame().addMovingObject(object);
		}
	}
	@Override
	public void bulletHitAction(Organism organism) {
		super.bulletHitAction(organism);
	}
	
	@Override
	public void reset() {
		// Only the removal flag is cleared; the frame is set again from the speed on the next
		// airborne move.
		setRemove(false);
	}
}
