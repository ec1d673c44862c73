/*
 * A blob that falls, lands, plays a one-shot ground animation, lingers, then fades out and removes
 * itself. The constructor must build both animations before calling setProperties, because the
 * collision size is copied from the in-air animation and would be missing otherwise. move runs the
 * linger countdown and the fade, and print applies the fade as opacity.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy008PukeMovingObject extends MovingObject {

	private Animation inAir;
	private Animation onGround;
	
	/**
	 * Ticks to linger once the ground animation sits on its last frame; starts at 150.
	 */
	private int duration;
	private float fade;
	
	public Enemy008PukeMovingObject(Game game, Position position) {
		super(game, position);
		
		setAnimation();
		setProperties();
	}

	@Override
	protected void setProperties() {
		setBounce(0);

		setWidth(inAir.getWidth());
		setHeight(inAir.getHeight());
		
		duration = 150;
		
		fade = 1f;
	}

	private void setAnimation() {
		onGround = getGame().getAnimation(19, 8, 346, 195, 7, 0.5, getCorrectImage());
		inAir = getGame().getAnimation(4, 9, 360, 176, 1, 1, getCorrectImage());
		
		// Neither animation loops, so the ground animation stays on its last frame once reached,
		// which is what starts the countdown.
		inAir.setLoop(false);
		onGround.setLoop(false);
	}

	@Override
	public void move() {
		moveNormal(true);
		
		if(onGround.isLastFrame()) {
			duration--;
		}
		// When the linger time is used up, opacity drops by 0.1 per tick. From 1 it reaches zero
		// after about ten ticks, and then the object is flagged for removal.
		if(duration <= 0) {
			duration = 0;
			fade -= 0.1;
		}
		if(fade <= 0) {
			fade = 0;
			setRemove(true);
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		int x = getXPosition(getCorrectAnimation(), level);
		int y = getYPosition(getCorrectAnimation(), level);
		
		if(getCorrectAnimation() == onGround) {
			// The ground sprite is drawn 4 pixels lower than the computed position.
			y += 4;
		}
		
		draw.setOpacity(fade);
		draw.drawImage(getCorrectAnimation(), x, y, isLooksLeft());
		// Opacity is put back to full so later drawings are not faded.
		draw.setOpacity(1f);
	}

	@Override
	public Animation getCorrectAnimation() {
		return isInAir() ? inAir : onGround;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

}
