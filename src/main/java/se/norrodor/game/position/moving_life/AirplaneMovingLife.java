/*
 * Runs a moving object with one animation, whose width and height are copied from that animation.
 * Each movement tick is handed to the game's shared Move, and the object is drawn with a
 * horizontal shift that depends on which way it faces. The constructor must call setAnimation
 * before setProperties, because setProperties reads the size from the animation.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class AirplaneMovingLife extends MovingLife {
	
	private Animation plane;
	
	public AirplaneMovingLife(Position position, Game game) {
		super(position, MovingLifeType.AIRPLANE, game);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		plane = getGame().getAnimation(22, 12, 378, 42, 1, 1.0, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
	}
	
	private void setProperties() {
		setWidth(plane.getWidth());
		setHeight(plane.getHeight());
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return plane;
	}
	
	@Override
	public void move() {
		Move move = getGame().getMove();
		move.move(this);
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		// Shifts x by 22 - 10 = 12, and NumberUtil.getNegatedValue picks the sign from
		// isLooksLeft, so the offset mirrors along with the sprite.
		int x = (int) (getXPosition(plane, getGame().getLevel()) + NumberUtil.getNegatedValue(22 - 10, isLooksLeft()));
		int y = getYPosition(plane, getGame().getLevel());
		draw.drawImage(plane, x, y, isLooksLeft());
	}

}
