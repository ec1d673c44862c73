package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;

/**
 * Holds all data about a sword bullet, in this case a horizontal one
 * The horizontal bullet is flying from the sword in the x direction.
 */
public class HorizontalSwordBullet extends Bullet {

	/**
	 * Advances once per move and never loops; reaching the last frame ends the slice.
	 */
	private Animation animation;
	/**
	 * Cleared by the first hit; the next move then removes the bullet, even if the animation has
	 * not finished.
	 */
	private boolean isActive;

	/**
	 * Default constructor
	 *
	 * @param game a Game object
	 * @param position a Position object
	 */
	public HorizontalSwordBullet(final Game game, final Position position) {
		super(game, position, ObjectPain.SLICE, BulletType.SWORD_HORIZONTAL);

		this.setAnimation();
		this.setProperties();
	}

	private void setAnimation() {
		this.animation = this.getGame().getAnimation(26, 32, 0, 42, 3, 0.5, this.getGame().getImage(ImageParameters.BULLET_TILE01));
		// Without looping, isLastFrame can become true, which limits the slice's life to one pass
		// of the 3 frames.
		this.animation.setLoop(false);
	}

	private void setProperties() {
		this.setDamage(Properties.getDouble("d_bullet-sword-damage"));
		this.setCheckCollision(false);
		this.setGravity(false);
		this.setWidth(26);
		this.setHeight(32);
		this.setMaxXSpeed(5.0);
		this.setMaxYSpeed(0.0);
		this.setMaxHit(-1);
		this.isActive = true;
	}

	@Override
	public Animation getCorrectAnimation() {
		return this.animation;
	}

	@Override
	public void print() {
		this.getGame().getDraw().drawImage(this.animation, this, this.getGame().getLevel());
		this.getGame().getDraw().drawRectangle(this, this.getGame().getLevel());
	}

	@Override
	public void move() {
		final Move move = this.getGame().getMove();

		move.move(this);

		//Move animation
		this.animation.step();

		//Remove the bullet if animation is at the last frame or it has hit something.
		if (this.animation.isLastFrame() || !this.isActive) {
			this.setRemove(true);
		}
	}

	@Override
	public void bulletHitAction(final Organism organism) {
		super.bulletHitAction(organism);

		this.isActive = false;
	}

	/**
	 * Method for getting a bullet that flies horizontally in the direction the given position looks,
	 * placed one bullet width in front of it.
	 *
	 * @param position the position of the shooting object
	 * @param game a Game object
	 * @return a bullet object
	 */
	public static HorizontalSwordBullet getBullet(final Position position, final Game game) {
		final HorizontalSwordBullet bullet = new HorizontalSwordBullet(game, position);

		bullet.setLooksLeft(position.isLooksLeft());
		bullet.setySpeed(0.0);

		// Speed sign and spawn offset follow the shooter's facing. Looking left gives xSpeed -5
		// and a shift of -26, one bullet width in front.
		if (bullet.isLooksLeft()) {
			bullet.setxSpeed(-bullet.getMaxXSpeed(game));
			bullet.addMoveScreenX(-bullet.getWidth());
		} else {
			bullet.setxSpeed(bullet.getMaxXSpeed(game));
			bullet.addMoveScreenX(bullet.getWidth());
		}

		return bullet;
	}

	/**
	 * The animation must be rewound, or isLastFrame would remove a reused bullet on its first
	 * move.
	 */
	@Override
	public void reset() {
		this.setRemove(false);
		this.isActive = true;
		this.animation.setFirstFrame();
	}
}
