/*
 * A crane whose boom frame, facing and rope position all follow craneAnimationPos, which is kept
 * within 0..25. move() clamps that value, picks a frame and facing, places the rope relative to
 * the crane, puts grabberPosition at the rope's end, then moves the rope. print() draws the crane
 * with a facing-dependent offset and lets the rope draw the grabber.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.rope.CraneRope;
import se.norrodor.game.position.rope.Rope;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;

public class CraneMovingLife extends MovingLife {
	
	private AnimationBatch crane;
	private Animation grabber;
	private Rope rope;
	private Position grabberPosition;
	private double craneAnimationPos;
	private double craneMaxPos;
	
	public CraneMovingLife(Position position, Game game) {
		super(position, MovingLifeType.CRANE,game);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation()
	{
		crane = getGame().getAnimationBatch(113, 13, 0, 0, 4, 13, 1.0/8.0, 
											getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
		grabber = getGame().getAnimation(17, 19, 114, 40, 4, 0.25, 
									getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
		crane.setLoop(false);
	}
	
	private void setProperties()
	{
		grabberPosition = new Position();
		rope = new CraneRope(getGame(), this, 64);
		craneMaxPos = 25.0;
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return crane.getAnimation();
	}
	
	@Override
	public void move()
	{
		if(craneAnimationPos > craneMaxPos)
		{
			craneAnimationPos = craneMaxPos;
		} else if (craneAnimationPos < 0.0)
		{
			craneAnimationPos = 0.0;
		}
		// Up to 12.5 the frame is the integer part with the crane facing right. Above that, frames
		// count back down mirrored, e.g. 20 gives frame 5 facing left.
		if(craneAnimationPos <= (craneMaxPos/2))
		{
			setLooksLeft(false);	
			crane.setFrame((int)craneAnimationPos);
		} else
		{
			setLooksLeft(true);	
			crane.setFrame((int)(craneMaxPos - (int)craneAnimationPos));
		}
		
		rope.setPosition(this);
		int x = -97; int y = 13;
		int maxMove = 191;
		// The rope slides up to 191 pixels from -97. For example, pos 12 gives -97 + 91.68, which
		// the int assignment truncates to -5. Pos 25 gives 94, plus 1 when facing left.
		x += maxMove * ((int)craneAnimationPos / craneMaxPos);
		if(isLooksLeft()) {x++;}
		
		rope.addMoveScreenX(x);
		rope.addMoveScreenY(y);
		
		int grabberPosX = rope.getXEndPosition();
		int grabberPosY = rope.getYEndPosition();
		grabberPosition.setPosition(rope);
		grabberPosition.addMoveScreenX(grabberPosX);
		grabberPosition.addMoveScreenY(grabberPosY);
		
		rope.move();
		grabber.step();
	}
	
	@Override
	public void print() {
		Draw d = getGame().getDraw();
		
		NewLevel level = getGame().getLevel();
		
		int x = getXPosition(level);
		int y = getYPosition(level);
		// The horizontal offset depends on facing: 16 pixels when mirrored, 97 otherwise.
		if(isLooksLeft()) {x -= 16;} else {x -= 97;}
		d.drawImage(getCorrectAnimation(), x, y, isLooksLeft());
		
		rope.print(grabber);
		
	}


}
