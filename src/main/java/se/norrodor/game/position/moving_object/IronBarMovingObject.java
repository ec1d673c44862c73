/*
 * An iron bar piece that falls under the shared Move physics, cycles a two-frame animation each
 * tick and removes itself on the first tick it is found on the ground. It is drawn from the shared
 * moving-object sprite sheet.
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

public class IronBarMovingObject extends MovingObject{
	private Animation bar;
	
	public IronBarMovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		// Takes a 21x22 frame starting at (117, 376) on the sheet, with two frames and delay 1.
		// The frame size matches the bounds set in setProperties.
		bar = getAnimation(21,22,117,376, 2, 1, getCorrectImage());
	}
	
	@Override
	protected void setProperties() {
		setWidth(21);
		setHeight(22);
		setBounce(0.9);
		setMaxXSpeed(5);
		setMaxYSpeed(11);
		setAccelerateX(0.5);
		setAccelerateY(0.5);
		setAirXAcceleration(0.5);
		setFriction(1);
	}
	
	@Override
	public void move() {
		Move move = getGame().getMove();
		move.move(this);
		bar.step();
		// Checked after move.move, so a landing during this same tick removes the bar at once.
		if(!isInAir())
			setRemove(true);
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(bar, this, level);
	}

	@Override
	public Animation getCorrectAnimation() {
		return bar;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

}
