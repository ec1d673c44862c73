/*
 * The largest piece of a three-stage moon brick breakup. It flies off with random speed and spin,
 * and its image rotates about the centre while it flies. On its first landing it removes itself
 * and adds two MoonBrick02 pieces at its own spot. Each of those splits into two MoonBrick03
 * pieces, so one brick ends as four specks.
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

public class MoonBrick01MovingObject extends MovingObject {
	private Animation brick;
	private double rotate, rotateSpeed;
	
	public MoonBrick01MovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		brick = getAnimation(14,14, 129,425, 1, 1, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
	}

	@Override
	protected void setProperties() {
		setWidth(14);
		setHeight(14);
		setBounce(0.5);
		setMaxXSpeed(5);
		setMaxYSpeed(11);
		setAccelerateX(0.5);
		setAccelerateY(0.5);
		setAirXAcceleration(0.5);
		setFriction(1);
		rotate = 0;
		// rotateSpeed lies in [-0.5, 0.5), so the brick spins either way. x speed lies in [-2, 2)
		// and y speed in (-4, 0]. When the brick is set up through MovingObject.setMovingObject,
		// these speeds are replaced, because that method sets speeds after it calls setProperties.
		rotateSpeed = getGame().getRandom().nextDouble() - 0.5;
		setxSpeed(getGame().getRandom().nextDouble()*4-2);
		setySpeed(-getGame().getRandom().nextDouble()*4);
	}
	
	@Override
	public void move() {
		Move move = getGame().getMove();
		move.move(this);
		rotate = NumberUtil.addRotate(rotate, rotateSpeed);
		if(!isInAir()) {
			setRemove(true);
			for(int i = 0; i < 2; i++) {
				// Passing this as the Position starts each child at this brick's current spot.
				MoonBrick02MovingObject object = new MoonBrick02MovingObject(getGame(), this);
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
		// The pivot is the frame centre, (7, 7) for the 14x14 frame.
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
