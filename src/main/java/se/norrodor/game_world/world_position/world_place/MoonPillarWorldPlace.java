/*
 * Models a pillar that stands until destroyed, then explodes after a short delay and rests on the
 * last wreck frame. destroy() starts a 30-tick countdown, during which the intact pillar keeps
 * being drawn. When the countdown reaches zero an explosion sound plays, and later ticks step the
 * non-looping destroyed batch until hasExploded() reports its last frame. destroyed() jumps
 * straight to that end state with no sound.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.ElfImage;

public class MoonPillarWorldPlace extends WorldPlace {
	
	private Animation pillar;
	private AnimationBatch pillarDestroyed;
	/**
	 * True until destroy() or destroyed() runs; it gates action() and the place name.
	 */
	private boolean active;
	private int duration;

	public MoonPillarWorldPlace(String level, String name, WorldPosition position, GameWorld gameWorld) {
		super(level, name, WorldPlaceType.MOON_PILLAR, position, null, gameWorld);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		pillar = getGameWorld().getAnimation(22, 58, 446, 104, 1, 1.0, getCorrectImage());
		pillarDestroyed = getGameWorld().getAnimationBatch(102, 95, 0, 163, 5, 14, 0.5, getCorrectImage());
		pillarDestroyed.setLoop(false);
	}
	
	private void setProperties() {
		active = true;
		setWidth(22);
		setHeight(20);
	}

	@Override
	public Animation getCorrectAnimation() {
		// The intact pillar stays visible through the countdown, so the wreck first appears right
		// after the tick that plays the sound.
		return !active && duration <= 0 ? pillarDestroyed.getAnimation() : pillar;
	}
	
	@Override
	public ElfImage getCorrectImage() {
		return getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE02);
	}
	
	/**
	 * Destroys the pillar
	 */
	public void destroy() {
		active = false;
		// Calling this again restarts the 30-tick countdown, which plays the sound again.
		duration = 60 / 2;
	}
	
	/**
	 * Marks the pillar as already destroyed, skipping the explosion.
	 */
	public void destroyed() {
		if (active) {
			active = false;
			duration = 0;
			pillarDestroyed.setLastFrame();
		}
	}

	@Override
	public void move() {
		movePlaceName();
		if (active) {
			action();
		}
		if (duration > 0) {
			duration--;
			// For destroy() at tick 0, the 30th move() brings duration to 0 and plays the sound;
			// stepping of the wreck starts on the following tick.
			if (duration <= 0 && !active) {
				getGameWorld().addSound(SoundEffectParameters.EXPLOSION01);
			}
		} else if (!active) {
			pillarDestroyed.step();
		}
	}

	@Override
	public void print() {
		Animation animation = getCorrectAnimation();
		int x = (int) getXPosition(animation, getGameWorld().getLevel());
		int y = (int) getYPosition(animation, getGameWorld().getLevel());
		// Wreck frames are drawn one pixel to the right of the intact pillar.
		if (animation != pillar) {
			x++;
		}
		getGameWorld().getDraw().drawImage(animation, x, y, false);
		if (active) {
			printPlaceName();
		}
	}
	
	@Override
	public String placeAsString() {
		return null;
	}
	
	public boolean hasExploded() {
		return pillarDestroyed.isLastFrame();
	}
}
