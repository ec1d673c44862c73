/*
 * Animates a falling shield piece that faces the way it travels. Before each moveNormal step, the
 * facing flag is set from the sign of horizontal speed, and zero speed keeps the previous facing.
 * After the move, the piece is flagged for removal once it is out of the air. print resolves
 * screen coordinates for the current animation against the level and draws with the facing flag.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class EnemyShieldLeftMovingObject extends MovingObject {
	
	private Animation shield;
	
	public EnemyShieldLeftMovingObject(Game game, Position position) {
		
		super(game, position);

		setAnimation();
		
		setProperties();
		
	}

	private void setAnimation() {
		
		shield = getGame().getAnimation(9, 9, 233, 318, 8, 0.5, getCorrectImage()); 
		
	}
	
	@Override
	protected void setProperties() {
		
		setWidth(9);
		setHeight(9);
		
		setBounce(0.9);
		
		// Clears the removal flag explicitly whenever properties are applied.
		setRemove(false);
		
	}

	@Override
	public void move() {

		if(getxSpeed() > 0.0) {
			setLooksLeft(false);
		} else if(getxSpeed() < 0.0) { 
			setLooksLeft(true);
		}

		moveNormal(true);
		
		if(isInAir() == false) {
			setRemove(true);
		}

	}

	@Override
	public void print() {
		
		Draw draw = getGame().getDraw(); 
		
		NewLevel level = getGame().getLevel();
		
		Animation animation = getCorrectAnimation();
		// Coordinates are computed from the animation and the level, and the facing flag is passed
		// separately to the draw call.
		int x = getXPosition(animation, level);
		int y = getYPosition(animation, level);

		draw.drawImage(animation, x, y, isLooksLeft());

	}

	@Override
	public Animation getCorrectAnimation() {
		return shield;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

}
