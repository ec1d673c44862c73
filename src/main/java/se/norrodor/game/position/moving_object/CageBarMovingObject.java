/*
 * Cage bar effect that plays one non-looping animation. It steps that animation on each move, lets
 * the game's Move update the position, and always draws with print order 7.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class CageBarMovingObject extends MovingObject {


	private Animation bar;

	


	/**
	 * Description of the moving object with position.
	 * 
	 * @param game
	 * @param position
	 */
	public CageBarMovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}

	

	private void setAnimation() {
		bar = getGame().getAnimation(41, 41, 211, 357, 7, 0.5, getCorrectImage());
		bar.setLoop(false);
	}

	
	
	/**
	 * Empty, so size and bounce stay at the MovingObject defaults.
	 */
	protected void setProperties() {
		
	}
	
	
	
	public void move() {
		Move move = getGame().getMove();
		// The animation is stepped directly before Move.move, without moveNormal.
		bar.step();
		move.move(this);
	}
	

	
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(bar, this, level);
	}

	
	
	public Animation getCorrectAnimation() {
		return bar;
	}
	
	
	
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}
	
	
	
	@Override
	public int getPrintOrder() {
		// Fixed at 7, whatever the position or in-air state.
		return 7;
	}
	
	
	
}
