/*
 * A short sword slash that moves vertically and lives only as long as its non-looping animation
 * plays. The static getBullet factory copies the owner's facing, gives the slash an upward speed
 * and shifts it against the owner's height. Each move() advances both the position and the
 * animation. It flags removal on the last frame or after the first hit, which bulletHitAction
 * reports through isActive. reset() restores that flag and rewinds the animation so the object can
 * be used again.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;

public class VerticalSwordBullet extends Bullet {
	private Animation animation;
	/**
	 * Cleared by the first hit; the next move() then removes the slash.
	 */
	private boolean isActive;
	public VerticalSwordBullet(Game game, Position position) {
		super(game, position, ObjectPain.SLICE, BulletType.SWORD_VERTICAL);
		setAnimation();
		setProperties();
	}
	private void setAnimation() {
		animation = getGame().getAnimation(84, 41, 0, 0, 3, 0.5,  getGame().getImage(ImageParameters.BULLET_TILE01));
		// Without looping, isLastFrame() eventually becomes true, and that ends the slash.
		animation.setLoop(false);
	}
	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-sword-damage"));
		setCheckCollision(false);
		setGravity(false);
		setWidth(40);
		setHeight(41);
		setMaxXSpeed(5);
		setMaxYSpeed(5);
		setMaxHit(-1);
		isActive = true;
	}
	@Override
	public Animation getCorrectAnimation() {
		return animation;
	}
	@Override
	public void print() {
		getGame().getDraw().drawImage(animation, this, getGame().getLevel());
		getGame().getDraw().drawRectangle(this, getGame().getLevel());
	}
	@Override
	public void move() {
		Move move = getGame().getMove();
		
		move.move(this);
		
		animation.step();
		// Removal is checked after stepping, so the slash stays for the frame in which it lands on
		// its last image.
		if (animation.isLastFrame() || !isActive) {
			setRemove(true);
		}
	}
	@Override
	public void bulletHitAction(Organism organism) {
		super.bulletHitAction(organism);
		isActive = false;
	}
	public static VerticalSwordBullet getBullet(Position position, Game game) {
		VerticalSwordBullet bullet = new VerticalSwordBullet(game, position);
		bullet.setLooksLeft(position.isLooksLeft());
		bullet.setySpeed(-5);
		// The vertical speed is the negative of getMaxYSpeed(game), so the slash moves toward
		// smaller y.
		bullet.setySpeed(-bullet.getMaxYSpeed(game));
		// The shift is the slash height minus the owner height; an owner 80 high gives 41 - 80 =
		// -39.
		bullet.addMoveScreenY(-position.getHeight() + bullet.getHeight());
		return bullet;
	}
	
	@Override
	public void reset() {
		setRemove(false);
		isActive = true;
		// Rewinding lets a reused slash play its whole animation again rather than ending at once
		// on the last frame.
		animation.setFirstFrame();
	}
}
