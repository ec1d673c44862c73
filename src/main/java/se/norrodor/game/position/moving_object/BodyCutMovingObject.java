/*
 * Cut body piece that moves through moveNormal with zero bounce. It always draws the same
 * non-looping animation, whether it is in the air or on the ground.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class BodyCutMovingObject extends MovingObject {


	private Animation bodyCut;


	/**
	 * Description of the moving object with position.
	 * 
	 * @param game
	 * @param position
	 */
	public BodyCutMovingObject(Game game, Position position) {
		super(game, position);
		// Unlike most classes here, properties are set before the animations are built.
		setProperties();
		setAnimation();
	}

	

	@Override
	protected void setProperties() {
		// Only bounce is set; width and height stay at the MovingObject defaults.
		setBounce(0);
	}
	
	
	
	private void setAnimation() {
		bodyCut = getGame().getAnimation(24, 23, 225, 184, 5, 0.5, getCorrectImage());
		bodyCut.setLoop(false);
	}
	
	
	
	@Override
	public void move() {
		moveNormal(true);
	}
	
	
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		// The same animation is drawn whatever the in-air flag is.
		draw.drawImage(bodyCut, this, level);
	}
	
	
	
	@Override
	public Animation getCorrectAnimation() {
		return bodyCut;
	}
	
	
	
	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}
	
	
	
}
