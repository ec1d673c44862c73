/*
 * Floor light overlay toggled by the light flag, which starts false. Dark, it stretches the
 * COLOR_BLACK animation over the light sprite's size; lit, it draws that sprite from the shader
 * image. Opacity comes from the static value shared by every darkness object.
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

public class FloorLightForegroundObject extends AbstractDarknessForegroundObject {
	private Animation darkness;
	private Animation light;

	public FloorLightForegroundObject(Position position, Game game) {
		super(position, game);
		setAnimation();
		// This must follow setAnimation, since it copies light's width and height.
		setProperties();
	}
	
	private void setAnimation() {
		light = getGame().getAnimation(64, 80, 368, 48, 1, 1, getGame().getImage(ImageParameters.SHADER_TILE01));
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
		return isLight() ? light : darkness;
	}

	@Override
	public ForegroundObjectType getType() {
		return ForegroundObjectType.FLOOR_LIGHT;
	}

	@Override
	public boolean isOnScreen(NewLevel level) {
		// Tests the box sized from light, whichever state is drawn.
		return isLightOnScreen(this, level);
	}

	@Override
	public ElfImage getCorrectImage() {
		// Picks the image that matches the animation getCorrectAnimation chooses for the same
		// flag.
		return isLight() ? getGame().getImage(ImageParameters.SHADER_TILE01) : getGame().getImage(ImageParameters.COLOR_MAP);
	}

}
