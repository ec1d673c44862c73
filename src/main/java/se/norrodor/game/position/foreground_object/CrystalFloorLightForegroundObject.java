/*
 * Crystal floor light overlay switched by the inherited light flag. Lit, it draws the shader
 * sprite; dark, it stretches the COLOR_BLACK animation over the sprite's size. Both use the shared
 * opacity. Unlike the ceiling, floor and fluorescent lights, it starts lit.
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

public class CrystalFloorLightForegroundObject extends AbstractDarknessForegroundObject {
	private Animation darkness;
	private Animation light;

	public CrystalFloorLightForegroundObject(Position position, Game game) {
		super(position, game);
		setAnimation();
		// Order matters here: setProperties reads light's width and height, which exist only after
		// setAnimation.
		setProperties();
	}
	
	private void setAnimation() {
		light = getGame().getAnimation(144, 64, 272, 128, 1, 1, getGame().getImage(ImageParameters.SHADER_TILE01));
		darkness = getGame().getAnimation(AnimationType.COLOR_BLACK);
	}
	
	private void setProperties() {
		setWidth(light.getWidth());
		setHeight(light.getHeight());
		// Because it starts lit, print, getCorrectAnimation and getCorrectImage pick the light
		// branch until setLight(false) is called.
		setLight(true);
	}
	
	@Override
	public void move() {}

	@Override
	public void init() {}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.setOpacity(getOpacity());
		if(isLight()) draw.drawImage(light, getXPosition(level), getYPosition(level), false);
		else draw.drawFixedSize(darkness, getXPosition(level), getYPosition(level), light.getWidth(), light.getHeight(), false);
		draw.setOpacity(1f);
	}

	@Override
	public Animation getCorrectAnimation() {
		return isLight() ? light : darkness;
	}

	@Override
	public ForegroundObjectType getType() {
		return ForegroundObjectType.CRYSTAL_FLOOR_LIGHT;
	}

	@Override
	public boolean isOnScreen(NewLevel level) {
		return isLightOnScreen(this, level);
	}

	@Override
	public ElfImage getCorrectImage() {
		return isLight() ? getGame().getImage(ImageParameters.SHADER_TILE01) : getGame().getImage(ImageParameters.COLOR_MAP);
	}

}
