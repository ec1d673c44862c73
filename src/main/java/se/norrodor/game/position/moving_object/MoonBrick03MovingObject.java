/*
 * The last and smallest stage of the moon brick breakup. This 2x2 speck moves with the shared Move
 * physics, spins at a random rate and is removed on its first landing without spawning anything.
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

public class MoonBrick03MovingObject extends MovingObject {
	private Animation brick;
	private double rotate, rotateSpeed;
	
	public MoonBrick03MovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		brick = getAnimation(2,2, 152,425, 1, 1, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
	}

	@Override
	protected void setProperties() {
		setWidth(2);
		setHeight(2);
		setBounce(0.5);
		setMaxXSpeed(5);
		setMaxYSpeed(11);
		setAccelerateX(0.5);
		setAccelerateY(0.5);
		setAirXAcceleration(0.5);
		setFriction(1);
		rotate = 0;
		// The spin rate lies in [-0.5, 0.5), so specks turn either way. Their speeds come from the
		// MoonBrick02 that creates them.
		rotateSpeed = getGame().getRandom().nextDouble() - 0.5;
	}
	
	@Override
	public void move() {
		Move move = getGame().getMove();
		move.move(this);
		rotate = NumberUtil.addRotate(rotate, rotateSpeed);
		// Landing is the only removal this class requests itself, and it ends the breakup chain.
		if(!isInAir()) {
			setRemove(true);
		}
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		int x = getXPosition(brick, level);
		int y = getYPosition(brick, level);
		// The pivot (1, 1) is the centre of the 2x2 frame.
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
