package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class EnemyShieldPieceTwoMovingObject extends MovingObject {
	
	private Animation shield;
	
	public EnemyShieldPieceTwoMovingObject(Game game, Position position) {
		
		super(game, position);

		setAnimation();
		
		setProperties();
		
	}

	private void setAnimation() {
		
		shield = getGame().getAnimation(4, 7, 379, 318, 4, 0.5, getCorrectImage()); 
		
	}
	
	@Override
	protected void setProperties() {
		
		setWidth(4);
		setHeight(7);
		
		setBounce(0.9);
		
		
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
		// Unlike the drawImage(animation, this, level) form, position is resolved here first so
		// that the facing flag can be passed along.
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
