/*
 * A piece drawn from MOVING_OBJECT_TILE01 that ignores collision and gravity. The constructor
 * builds its animation and then applies those flags. Each tick it moves through moveNormal,
 * passing whether it is airborne. print draws the sprite at the computed position without any
 * offset.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy019TopMovingObject extends MovingObject {

	private Animation animation;

	public Enemy019TopMovingObject(Game game, Position position) {
		super(game, position);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		animation = getGame().getAnimation(25, 29, 0, 89, 5, 0.5, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
	}

	@Override
	protected void setProperties() {
		// With gravity and collision checks switched off, its path comes only from whatever speeds
		// it is given. The 0.9 bounce is stored here but is left to the shared movement code.
		setBounce(0.9);
		setCheckCollision(false);
		setGravity(false);
	}

	@Override
	public void move() {
		// Passes isInAir as the flag, as the other bouncing pieces do.
		super.moveNormal(isInAir());
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		int x = getXPosition(animation, level);
		int y = getYPosition(animation, level);
		
		draw.drawImage(animation, x, y, isLooksLeft());
	}

	@Override
	public Animation getCorrectAnimation() {
		return animation;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

}
