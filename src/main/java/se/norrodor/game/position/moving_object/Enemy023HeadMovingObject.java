/*
 * A head that switches sprites depending on whether it is airborne. It uses a looping-as-set
 * in-air animation and a one-shot landing animation, both from MOVING_OBJECT_TILE01. The
 * constructor builds both animations and then sets a 20 by 20 box. Each tick moveNormal runs with
 * true, and print draws whichever animation getCorrectAnimation picks.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class Enemy023HeadMovingObject extends MovingObject {

	private Animation onGround;
	private Animation inAir;

	public Enemy023HeadMovingObject(Game game, Position position) {
		super(game, position);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		inAir = getGame().getAnimation(20, 20, 126, 89, 4, 0.5, getCorrectImage());
		onGround = getGame().getAnimation(23, 14, 207, 85, 5, 0.5, getCorrectImage());
		
		// Only the ground animation has looping turned off, so after landing it stops on its last
		// frame.
		onGround.setLoop(false);
	}

	@Override
	protected void setProperties() {
		setWidth(20);
		setHeight(20);
	}

	@Override
	public void move() {
		super.moveNormal(true);
	}

	@Override
	public void print() {
		getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
	}

	@Override
	public Animation getCorrectAnimation() {
		// The same choice drives both drawing and anything else that asks for the current
		// animation, so the sprite changes the moment the object lands.
		return isInAir() ? inAir : onGround;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

}
