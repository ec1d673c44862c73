/*
 * Breakable 32 by 32 brick that moves like any other position and acts as solid ground until
 * destroyed. Each frame, move() moves it through the game's Move and reports the old and new
 * position to addObjectPosition. It then sends player bullets into collisionEffect, which lowers
 * health or breaks the brick at once on an explosive bullet. Once broken, it plays a non-looping
 * crumble animation, has no walls and no longer catches positions from above.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class BigBrickMovingGround extends MovingGround {

	// ----------------------------------------------------------- //

	private Animation brick;

	/**
	 * Reused snapshot of the brick before each move.
	 */
	private Position oldPosition;

	/**
	 * Hit points, 20 at start; damage is subtracted by bullet damage.
	 */
	private double health;
	private boolean isBroken;

	// ----------------------------------------------------------- //

	public BigBrickMovingGround(Game game, Position position) {
		super(game, MovingGroundType.BIG_BRICK, position);
		setAnimation();
		setProperties();
	}

	// ----------------------------------------------------------- //

	private void setAnimation() {
		// The crumble animation does not loop, so it stops on its last frame.
		brick = getGame().getAnimation(32, 32, 0, 64, 7, 0.5, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
		brick.setLoop(false);
	}

	private void setProperties() {
		oldPosition = new Position();
		setWidth(32);
		setHeight(32);
		health = 20;
	}

	@Override
	public Animation getCorrectAnimation() {
		return brick;
	}

	@Override
	public boolean hasWalls() {
		return !isBroken;
	}

	// ----------------------------------------------------------- //

	@Override
	public void move() {
		Move move = getGame().getMove();
		oldPosition.setPosition(this);
		move.move(this);
		addObjectPosition(oldPosition, this);
		if (isBroken) {
			brick.step();
		}
		// Only bullets that skip collision checks or ignore moving ground reach collisionEffect
		// here; others are skipped.
		for (Bullet bullet : getGame().getGamePlayerBulletList()) {
			if (bullet.isCheckCollision() && !bullet.ignoreMovingGround()) {
				continue;
			}
			collisionEffect(bullet);
		}
	}

	@Override
	public boolean moveY(Position oldPosition, Position position) {
		// A broken brick stops catching positions vertically, so anything resting on it falls.
		return isBroken ? false : super.moveY(oldPosition, position);
	}

	// ----------------------------------------------------------- //

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		draw.drawImage(getCorrectAnimation(), this, getGame().getLevel());
	}

	// ----------------------------------------------------------- //

	@Override
	public void collisionEffect(Position position) {
		// Once broken, further hits do nothing.
		if (isBroken) {
			return;
		}
		// Health already at zero breaks the brick without needing a hit.
		if (health <= 0) {
			isBroken = true;
		} else if (position instanceof Bullet && Collision.hitCheck(this, position)) {
			Bullet bullet = (Bullet) position;
			getGame().addSound(SoundEffectParameters.GROUND_HIT);
			// An explosive bullet breaks the brick at once and runs its own hit action instead of
			// being removed.
			if (bullet.getObjectPain() == ObjectPain.EXPLODE) {
				health = 0;
				isBroken = true;
				bullet.bulletHitAction(null);
			} else {
				bullet.setRemove(true);
				// Each normal hit removes the bullet and lowers health by its damage. With 20
				// health and 8 damage per hit, the values go 12, then 4, and the third hit breaks
				// the brick.
				health = NumberUtil.getCloserTo(0, health, bullet.getDamage());
				if (health <= 0) {
					isBroken = true;
				}
			}
		}
	}

	// ----------------------------------------------------------- //

}
