/*
 * Ceiling lamp overlay that is either lit or dark. Lit, it draws the light sprite from the shader
 * image; dark, it stretches the COLOR_BLACK animation over the same box. Both use the shared
 * static opacity. The light flag starts false, so it draws dark until setLight(true) is called.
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

public class CeilingLampLightForegroundObject extends AbstractDarknessForegroundObject {
	private Animation darkness;
	private Animation light;

	public CeilingLampLightForegroundObject(Position position, Game game) {
		super(position, game);
		setAnimation();
		// setProperties reads light's size, so setAnimation must run first or light would still be
		// null.
		setProperties();
	}
	
	private void setAnimation() {
		light = getGame().getAnimation(128, 96, 240, 192, 1, 1, getGame().getImage(ImageParameters.SHADER_TILE01));
		darkness = getGame().getAnimation(AnimationType.COLOR_BLACK);
	}
	
	private void setProperties() {
		setWidth(light.getWidth());
		setHeight(light.getHeight());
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
		// getCorrectAnimation and getCorrectImage follow the same flag that print uses.
		return isLight() ? light : darkness;
	}

	@Override
	public ForegroundObjectType getType() {
		return ForegroundObjectType.CEILING_LAMP_LIGHT;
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
