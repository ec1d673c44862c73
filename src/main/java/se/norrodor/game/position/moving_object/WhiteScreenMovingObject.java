/*
 * Covers the whole game area with white that fades in to full opacity, stays until setExit is
 * called, then fades out and removes itself. The init and exit flags make move a small state
 * machine: fade in, hold, fade out. isNearScreen always returns true, so any culling through that
 * check never drops the overlay.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class WhiteScreenMovingObject extends MovingObject {
	
	private static final float RATE = 0.05f;
	
	private Animation white;
	private float opacity;
	private boolean init;
	private boolean exit;
	
	public WhiteScreenMovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		white = getGame().getAnimation(AnimationType.COLOR_WHITE);
	}

	@Override
	protected void setProperties() {
		init = true;
		exit = false;
		opacity = 0;
	}

	@Override
	public void move() {
		// The exit check sits in an else branch, so calling setExit during the fade-in only takes
		// effect once opacity equals 1 exactly.
		if (init) {
			opacity = (float) NumberUtil.getCloserTo(1, opacity, RATE);
			if (opacity == 1) {
				init = false;
			}
		} else if (exit) {
			opacity = (float) NumberUtil.getCloserTo(0, opacity, RATE);
			if (opacity == 0) {
				setRemove(true);
			}
		}
	}

	@Override
	public void print() {
		getGame().getDraw().setOpacity(opacity);
		// Drawn at fixed screen coordinates from 0,0 with the game size, not relative to the level
		// position.
		getGame().getDraw().drawFixedSize(white, 0, 0, LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT, false);
		getGame().getDraw().setOpacity(1);
	}

	@Override
	public Animation getCorrectAnimation() {
		return white;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.COLOR_MAP);
	}
	
	@Override
	public int getPrintOrder() {
		return 0;
	}

	@Override
	public boolean isNearScreen(NewLevel unusedLevel, int unusedDist) {
		return true;
	}
	
	/**
	 * Starts the fade-out; the object removes itself only when opacity equals 0 exactly.
	 */
	public void setExit() {
		exit = true;
	}

}
