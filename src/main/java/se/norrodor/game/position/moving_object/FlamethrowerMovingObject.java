/*
 * Moves a flamethrower object with moveNormal and first turns its facing flag to match the sign of
 * horizontal speed. It draws the airborne or the grounded animation depending on the current air
 * state. Its own move never flags it for removal.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class FlamethrowerMovingObject extends MovingObject {
	
	private Animation inAir;
	private Animation onGround;

	public FlamethrowerMovingObject(Game game, Position position) {
		
		super(game, position);

		setAnimation();
		
		setProperties();

	}
	
	private void setAnimation() {
		
		inAir = getGame().getAnimation(24, 24, 39, 77, 8, 0.5, getCorrectImage()); 
		onGround = getGame().getAnimation(24, 5, 155, 58, 4, 0.5, getCorrectImage());

		// Non-looping, so the grounded animation holds after a single pass.
		onGround.setLoop(false);
		
	}

	@Override
	protected void setProperties() {
		
		setBounce(0.5);
		setWidth(24);
		setHeight(24);
	
	}

	@Override
	public void move() {
		
		if(getxSpeed() > 0.0) {
			setLooksLeft(false);
		} else if(getxSpeed() < 0.0) { 
			setLooksLeft(true);
		}
		
		moveNormal(true);
		
	}
	
	@Override
	public void print() {

		Draw draw = getGame().getDraw(); 
		
		NewLevel level = getGame().getLevel();

		Animation animation = getCorrectAnimation();
		draw.drawImage(animation, this, level);

	}

	@Override
	public Animation getCorrectAnimation() {
		return isInAir() ? inAir:onGround;
	}

	@Override
	public ElfImage getCorrectImage() {
		// Taken from the item tile sheet rather than the moving-object sheet, so both animations
		// are cut from that image.
		return getGame().getImage(ImageParameters.ITEM_TILE01);
	}

	
}
