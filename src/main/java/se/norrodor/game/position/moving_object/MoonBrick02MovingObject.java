/*
 * The middle stage of the moon brick breakup. This 7x7 piece spins while it moves with the shared
 * Move physics, and on landing it splits into two 2x2 MoonBrick03 pieces and removes itself.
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
import se.norrodor.util.NumberUtil;

public class MoonBrick02MovingObject extends MovingObject {
	private Animation brick;
	private double rotate, rotateSpeed;
	
	public MoonBrick02MovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		brick = getAnimation(7,7, 144,425, 1, 1, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
	}

	@Override
	protected void setProperties() {
		setWidth(7);
		setHeight(7);
		setBounce(0.5);
		setMaxXSpeed(5);
		setMaxYSpeed(11);
		setAccelerateX(0.5);
		setAccelerateY(0.5);
		setAirXAcceleration(0.5);
		setFriction(1);
		rotate = 0;
		// Unlike MoonBrick01, no speeds are set here; the MoonBrick01 that creates the piece sets
		// them after construction.
		rotateSpeed = getGame().getRandom().nextDouble() - 0.5;
	}
	
	@Override
	public void move() {
		Move move = getGame().getMove();
		move.move(this);
		rotate = NumberUtil.addRotate(rotate, rotateSpeed);
		if(!isInAir()) {
			setRemove(true);
			for(int i = 0; i < 2; i++) {
				// Each child starts at this piece's spot with fresh random speeds, x in [-2, 2)
				// and y in (-4, 0], so the two scatter in different directions.
				MoonBrick03MovingObject object = new MoonBrick03MovingObject(getGame(), this);
				object.setxSpeed(getGame().getRandom().nextDouble()*4-2);
				object.setySpeed(-getGame().getRandom().nextDouble()*4);
				getGame().addMovingObject(object);
			}
			
		}
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		int x = getXPosition(brick, level);
		int y = getYPosition(brick, level);
		// Rotates about the frame centre, which is (3, 3) for the 7x7 frame because of integer
		// division.
		draw.drawImageRotate(brick, x, y, brick.getWidth()/2, brick.getHeight()/2, rotate, isLooksLeft());
	}

	@Override
	public Animation getCorrectAnimation() {
		return brick;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

}
