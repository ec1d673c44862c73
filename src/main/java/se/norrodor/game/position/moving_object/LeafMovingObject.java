/*
 * A leaf that drifts down swaying sideways through moveSnow, lies on the ground once landed, and
 * then fades out. It lives 120 ticks at full opacity, then loses 0.05 opacity per tick, about 20
 * more ticks. It is removed when opacity reaches zero, or earlier by moveSnow once it is off
 * screen.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class LeafMovingObject extends MovingObject{
	private Animation leafAir, leafGround;
	private double rotate, rate;
	private int duration;
	private float opacity;
	
	public LeafMovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		leafAir = getAnimation(7,8, 395,186, 10, 0.5, getCorrectImage());
		leafGround = getAnimation(7, 8, 395, 186, 1, 1, getCorrectImage());
		// Both animations use the same 7x8 frame at (395, 186). On the ground only the first frame
		// is shown.
		leafGround.setLoop(false);
	}
	
	@Override
	protected void setProperties() {
		setMaxYSpeed(0.5);
		setAccelerateY(0.1);
		rotate = FULL_DEGREE * getGame().getRandom().nextDouble();
		// rotate lies in [0, 2π) and rate in [0.1, 0.2), so leaves sway out of step with each
		// other.
		rate = 0.1+getGame().getRandom().nextDouble() * 0.1;
		opacity = 1;
		duration = 120;
	}
	
	@Override
	public void move() {
		moveSnow(rotate, rate, true, false, false);
		if(duration > 0)
			duration--;
		else {
			opacity -= 0.05f;
			if(opacity <= 0) {
				opacity = 0;
				setRemove(true);
			}
		}
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.setOpacity(opacity);
		draw.drawImage(getCorrectAnimation(), this, level);
		// Reset to 1 so that later draws are not faded too.
		draw.setOpacity(1);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return isInAir() ? leafAir : leafGround;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

}
