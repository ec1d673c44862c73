/*
 * Blood drop made through getBlood that falls without bounce. Once landed, it waits until its
 * non-looping ground animation reaches the last frame. Then it counts down duration, fades its
 * opacity by 0.1 per move, and flags itself for removal when the opacity hits zero. It ignores
 * moving ground and takes print order 1 while on the ground.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

/**
 * Blood dropping on the ground that fades away.
 */
public class Blood02MovingObject extends MovingObject {


	private Animation bloodAir;
	
	private Animation bloodGround;

	/**
	 * Moves still to wait after the ground animation's last frame. setProperties sets it to 200,
	 * but getBlood calls reset, which sets it to 150.
	 */
	private int duration;
	
	/**
	 * Opacity handed to Draw, going from 1 down to 0.
	 */
	private float fade;

	
	
	/**
	 * Private, so instances come from getBlood.
	 */
	private Blood02MovingObject(Game game, Position position) {
		super(game, position);
		setProperties();
		setAnimation();
	}

	

	@Override
	protected void setProperties() {
		setBounce(0);
		setWidth(10);
		setHeight(5);
		duration = 200;
		fade = 1;
	}
	
	
	
	private void setAnimation() {
		bloodGround = getGame().getAnimation(4, 3, 54, 10, 4, 0.5, getCorrectImage());
		bloodAir = getGame().getAnimation(4, 4, 33, 10, 5, 0.5, getCorrectImage());
		bloodAir.setLoop(false);
		// Neither animation loops, so once bloodGround reaches its last frame isLastFrame holds
		// and the countdown runs on each later move.
		bloodGround.setLoop(false);
	}
	
	
	
	@Override
	public void move() {
		moveNormal(true);
		if (bloodGround.isLastFrame()) {
			duration--;
		}
		// For a drop from getBlood, duration is 150, so fading starts 150 moves after the last
		// frame. It then takes about ten moves at 0.1 each to reach zero, and duration is held at
		// 0.
		if (duration <= 0) {
			duration = 0;
			fade -= 0.1;
		}
		if (fade <= 0) {
			// fade is clamped at 0 before the removal flag is set.
			fade = 0;
            setRemove(true);
		}
	}
	
	
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();
		int moveX = 0;
		int moveY = 0;
		if (!isInAir()) {
			// A landed drop is drawn 3 lower, a smaller shift than Blood01's 5.
			moveY = 3;
		}
		int x = getXPosition(animation, level) + moveX;
		int y = getYPosition(animation, level) + moveY;
		draw.setOpacity(fade);
		draw.drawImage(animation, x, y, false);
		// Opacity is restored to 1 so the following draws are not faded.
		draw.setOpacity(1);
	}
	
	
	
	@Override
	public Animation getCorrectAnimation() {
		return isInAir() ? bloodAir : bloodGround;
	}
	
	
	
	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE06);
	}
	
	
	
	/**
	 * Returns instance of blood.
	 * 
	 * @param position
	 * @param game
	 * @return blood
	 */
	public static Blood02MovingObject getBlood(Position position, Game game) {
		// The drop is created at a new Position, reset, and then given the caller's position.
		Blood02MovingObject blood = new Blood02MovingObject(game, new Position());
		blood.reset();
		blood.setPosition(position);
		return blood;
	}
	
	
	
	/**
	 * Resets flor using again after not used.
	 */
	public void reset() {
		duration = 150;
		fade = 1;
		// Rewinding bloodGround makes a reused drop wait for the last frame again before fading.
		bloodGround.setFirstFrame();
		setRemove(false);
	}



	@Override
	public boolean ignoreMovingGround() {
		return true;
	}



	@Override
	public int getPrintOrder() {
		// Order 1 on the ground, the inherited order in the air.
		return (isInAir()) ? super.getPrintOrder() : 1;
	}
	
	
	
}
