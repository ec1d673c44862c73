/*
 * A piece drawn from MOVING_OBJECT_TILE01 that uses the shared standard properties unchanged, with
 * no bounce override of its own. Each tick it moves through moveNormal, passing whether it is
 * airborne. print draws the sprite 2 pixels below the computed position.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy014HeadMovingObject extends MovingObject {

	private Animation animation;
	
	public Enemy014HeadMovingObject(Game game, Position position) {
		super(game, position);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		animation = getAnimation(15, 8, 330, 45, 10, 0.5, getCorrectImage());
	}

	@Override
	protected void setProperties() {
		// Unlike the bounce-overriding siblings, any bounce comes only from the standard values.
		setStandardProperties();
	}

	@Override
	public void move() {
		super.moveNormal(isInAir());
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		int x = getXPosition(getCorrectAnimation(), level);
		int y = getYPosition(getCorrectAnimation(), level);
		
		// The position is computed from getCorrectAnimation, which returns the same animation
		// drawn here.
		draw.drawImage(animation, x, y + 2, isLooksLeft());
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
