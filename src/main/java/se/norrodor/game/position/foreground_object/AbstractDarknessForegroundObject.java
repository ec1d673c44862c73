/*
 * Base for the darkness and light overlays. Opacity lives in one static field, so a setOpacity
 * call on any instance changes how every such object draws until it is set again. Each instance
 * keeps its own light flag, and two static checks test whether a position's box overlaps the
 * screen in level coordinates.
 */
package se.norrodor.game.position.foreground_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LogicSwitch;

public abstract class AbstractDarknessForegroundObject extends ForegroundObject implements DarknessInterface {
	public static final float DEFAULT_OPACITY = 0.75f;
	/**
	 * Shared by all instances; it starts at 0.75 and nothing here sets it back.
	 */
	public static float OPACITY = DEFAULT_OPACITY;

	private boolean light;
	
	public AbstractDarknessForegroundObject(Position position, Game game) {
		super(position, game);
	}
	
	@Override
	public float getOpacity() {
		return OPACITY;
	}
	
	@Override
	public void setOpacity(float opacity) {
		OPACITY = opacity;
	}

	@Override
	public void setLight(boolean light) {
		this.light = light;
	}

	@Override
	public boolean isLight() {
		return light;
	}

	/**
	 * Unlike isLightOnScreen, y equal to 0 counts as off screen. With height 16, y=0 fails and
	 * y=GAME_HEIGHT+15 passes.
	 */
	public static final boolean isLightObjectOnScreen(Position position, NewLevel level) {
		// The lower bound allows the object's height below the screen, i.e. posY < LogicSwitch.GAME_HEIGHT + position.getHeight() and not just LogicSwitch.GAME_HEIGHT
		int xPosition = position.getXPosition(level);
		int yPosition = position.getYPosition(level);
		boolean xOnScreen = xPosition > -position.getWidth() && xPosition < LogicSwitch.GAME_WIDTH;
		boolean yOnScreen = yPosition > 0 && yPosition < LogicSwitch.GAME_HEIGHT + position.getHeight();
		return xOnScreen && yOnScreen;
	}

	/**
	 * A box counts while any part of it overlaps the screen. With width 16, x=-15 passes and x=-16
	 * fails, and y is tested the same way.
	 */
	public static final boolean isLightOnScreen(Position position, NewLevel level) {
		int xPosition = position.getXPosition(level);
		int yPosition = position.getYPosition(level);
		boolean xOnScreen = xPosition > -position.getWidth() && xPosition < LogicSwitch.GAME_WIDTH;
		boolean yOnScreen = yPosition > -position.getHeight() && yPosition < LogicSwitch.GAME_HEIGHT;
		return xOnScreen && yOnScreen;
	}
	

}
