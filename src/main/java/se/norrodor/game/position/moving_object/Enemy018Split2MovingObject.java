/*
 * A bouncing piece drawn from MOVING_OBJECT_TILE01 with one fixed animation built in the
 * constructor. setProperties gives it a bounce of 0.9. Each tick it moves through moveNormal,
 * passing whether it is airborne. print draws the sprite 5 pixels below the position computed for
 * that animation.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy018Split2MovingObject extends MovingObject {

	private Animation animation;

	public Enemy018Split2MovingObject(Game game, Position position) {
		super(game, position);
		
		setAnimation();
	}

	private void setAnimation() {
		// The tile image is fetched directly here; it is the same one getCorrectImage returns.
		animation = getGame().getAnimation(25, 23, 0, 65, 8, 1, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
	}

	@Override
	protected void setProperties() {
		setBounce(0.9);
	}

	@Override
	public void move() {
		super.moveNormal(isInAir());
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		int x = getXPosition(animation, level);
		// The 5-pixel offset moves the sprite down relative to its computed position.
		int y = getYPosition(animation, level) + 5;
		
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
