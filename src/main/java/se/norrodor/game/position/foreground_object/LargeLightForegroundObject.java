/*
 * Draws a fixed light patch that shows either a shader-image sprite or a plain black fill, chosen
 * by isLight from the darkness base class. setAnimation loads both animations, and setProperties
 * then sizes the object from the light sprite. Print draws the chosen animation at the opacity
 * from getOpacity. Move and init do nothing, and on-screen tests go through isLightOnScreen.
 */
package se.norrodor.game.position.foreground_object;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class LargeLightForegroundObject extends AbstractDarknessForegroundObject {

	private Animation darkness;
	private Animation light;
	
	public LargeLightForegroundObject(Position position, Game game) {
		super(position, game);
		
		setAnimation();
		// Has to run after setAnimation, because it reads the width and height of light.
		setProperties();
	}
	
	private void setAnimation() {
		light = getGame().getAnimation(160, 96, 80, 192, 1, 1, getGame().getImage(ImageParameters.SHADER_TILE01));
		darkness = getGame().getAnimation(AnimationType.COLOR_BLACK);
	}
	
	private void setProperties() {
		setWidth(light.getWidth());
		setHeight(light.getHeight());
	}

	@Override
	public Animation getCorrectAnimation() {
		// Picks the same animation that print draws, so callers see the one that matches the
		// current mode.
		return isLight() ? light : darkness;
	}

	@Override
	public ElfImage getCorrectImage() {
		return isLight() ? getGame().getImage(ImageParameters.SHADER_TILE01) : getGame().getImage(ImageParameters.COLOR_MAP);
	}

	@Override
	public void move() {		
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		// Opacity comes from the base class and applies to both branches below.
		draw.setOpacity(getOpacity());

		if (isLight()) {
			draw.drawImage(light, getXPosition(level), getYPosition(level), false);
		} else {
			// The black fill is stretched to the light sprite's size, so both modes cover the same
			// area.
			draw.drawFixedSize(darkness, getXPosition(level), getYPosition(level), light.getWidth(), light.getHeight(), false);
		}

		// Restores full opacity so later draws are not affected.
		draw.setOpacity(1);
	}

	/**
	 * Get the foreground object type.
	 * 
	 * @return The foreground object type.
	 */
	public ForegroundObjectType getType() {
		return ForegroundObjectType.LARGE_LIGHT;
	}

	@Override
	public void init() {		
	}

	@Override
	public boolean isOnScreen(NewLevel level) {
		// Delegates to the base-class helper with this object rather than using the default
		// position-based test.
		return isLightOnScreen(this, level);
	}	
}
