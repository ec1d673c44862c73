/*
 * Destructible building drawn from a two-frame, non-looping animation, where frame 0 is intact and
 * frame 1 is broken. setBroken(true) plays an explosion sound, places the pre-built explosion
 * effect at the house and switches frames. From then on, each move tilts and lowers the house
 * until it leaves the screen, and then it is flagged for removal.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * Class that shows a building in the map that can be destroyed. 
 */
public class TallHouseMovingLife extends MovingLife {
	/**
	 * Angle added per move once broken: after 100 moves the rotation is 1.0.
	 */
	private static double RATE = 0.01;
	
	private Animation house;
	private boolean isBroken;
	private Position position;
	private Effect explosion;
	private double rotate;
	
	/**
	 * Constructor of the class.
	 * 
	 * @param position Position.
	 * @param game Game. 
	 */
	public TallHouseMovingLife(Position position, Game game) {
		super(position, MovingLifeType.TALL_HOUSE, game);
		setAnimation();
		setProperties();
	}
	
	/**
	 * Set the animation.
	 */
	private void setAnimation() {
		house = getGame().getAnimation(120, 141, 0, 99, 2, 1, this.getGame().getImage(ImageParameters.MOVING_LIFE_TILE05));
		house.setLoop(false);
	}
	
	/**
	 * Set the properties.
	 */
	private void setProperties() {
		setWidth(house.getWidth());
		setHeight(house.getHeight());
		isBroken = false;
		position = new Position();
		position.setPosition(this);
		rotate = 0D;
		// Built once here at a new Position; setBroken moves it onto the house before adding it to
		// the game.
		explosion = new Effect(EffectType.SPLOSION02, new Position(), getGame());
	}

	@Override
	public Animation getCorrectAnimation() {
		return house;
	}

	@Override
	public void move() {
		if (isBroken) {
			rotate += RATE;
			// Sinks one unit per move, so the house slides down as it tilts.
			addMoveScreenY(1);
			if (!isOnScreen(getGame().getLevel())) {
				setRemove(true);
			}
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		int x = getXPosition(getCorrectAnimation(), getGame().getLevel());
		int y = getYPosition(getCorrectAnimation(), getGame().getLevel());
		int w = house.getWidth() / 2;
		int h = house.getHeight() / 1;
		draw.drawImageRotate(getCorrectAnimation(), x, y, w, h, rotate, isLooksLeft()); 
	}
	
	@Override
	public int getPrintOrder() {
		// -1 is below the 0 and 2 returned by the other entities in this package.
		return -1;
	}
	
	/**
	 * Set if the house is destroyed or not.
	 * 
	 * @param isBroken If house is broken.
	 */
	public void setBroken(boolean isBroken) {
		this.isBroken = isBroken;
		if (isBroken) {
			SoundEffectParameters.addExplosionSound(getGame());
			explosion.setPosition(this);
			getGame().addEffect(explosion);
			house.setFrame(1);
		} else {
			// Clearing the flag restores the intact frame but leaves the current rotation and
			// vertical offset unchanged.
			house.setFrame(0);
		}
	}
}
