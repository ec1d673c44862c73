/*
 * A bouncing piece drawn from MOVING_OBJECT_TILE01. setProperties applies the shared standard
 * values first and then overrides bounce. Each tick it moves through moveNormal, passing whether
 * it is airborne. print draws the sprite 3 pixels below the computed position.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy014LegMovingObject extends MovingObject {

	private Animation animation;
	
	public Enemy014LegMovingObject(Game game, Position position) {
		super(game, position);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		animation = getAnimation(8, 8, 441, 10, 4, 0.5, getCorrectImage());
	}

	@Override
	protected void setProperties() {
		// The order matters: a bounce in the standard values would otherwise replace the 0.8 set
		// next.
		setStandardProperties();
		setBounce(0.8);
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
		
		// Shifted 3 pixels down from the computed position.
		draw.drawImage(animation, x, y + 3, isLooksLeft());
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
