/*
 * A small bouncing piece drawn from MOVING_OBJECT_TILE01 with a 3 by 3 collision box. The
 * constructor builds the animation and then applies bounce and size. Each tick it moves through
 * moveNormal and is drawn at its own position.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy010EyeMovingObject extends MovingObject {

	private Animation eye;
	
	public Enemy010EyeMovingObject(Game game, Position position) {
		super(game, position);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		eye = getGame().getAnimation(4, 4, 273, 26, 8, 0.5, getCorrectImage());
	}

	@Override
	protected void setProperties() {
		// A bounce of 0.9 is stored for the shared movement code, which is where rebounds are
		// handled.
		setBounce(0.9);
		
		setWidth(3);
		setHeight(3);
	}

	@Override
	public void move() {
		// The flag given to moveNormal follows isInAir, so it is true while airborne and false
		// once the piece has landed.
		super.moveNormal(isInAir());
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		draw.drawImage(eye, this, level);
	}

	@Override
	public Animation getCorrectAnimation() {
		return eye;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

}
