/*
 * Places a small fire-bowl glow in a darkened level with the inherited opacity. While isLight()
 * holds it draws a SHADER_TILE01 sprite at natural size; otherwise it draws black over the same
 * rectangle. It never moves and relies on the inherited isLightOnScreen test. The getters pick the
 * sprite with SHADER_TILE01 or the black with COLOR_MAP by the same flag.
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

public class SmallFireBowlLightForegroundObject extends AbstractDarknessForegroundObject {
	private Animation light, darkness;
	
	public SmallFireBowlLightForegroundObject(Position position, Game game) {
		super(position, game);
		
		// setProperties reads the light sprite's width and height, so setAnimation has to come
		// before it.
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		light = getGame().getAnimation(80, 64, 160, 128, 1, 1, getGame().getImage(ImageParameters.SHADER_TILE01));
		darkness = getGame().getAnimation(AnimationType.COLOR_BLACK);
	}

	private void setProperties() {
		setWidth(light.getWidth());
		setHeight(light.getHeight());
	}
	
	public void move() {
	}
	
	public void print() {
		final Draw draw = getGame().getDraw();
		final NewLevel level = getGame().getLevel();
		
		draw.setOpacity(getOpacity());
		if (isLight()) {
			draw.drawImage(light, getXPosition(level), getYPosition(level), false);
		}
		else {
			// The black fill takes the glow sprite's size, so switching states never changes the
			// covered area.
			draw.drawFixedSize(darkness, getXPosition(level), getYPosition(level), light.getWidth(), light.getHeight(), false);
		}
		// Sets opacity back to full so following draws are unaffected.
		draw.setOpacity(1.0f);
	}

	@Override
	public Animation getCorrectAnimation() {
		return isLight() ? light : darkness;
	}

	@Override
	public ElfImage getCorrectImage() {
		return isLight() ? getGame().getImage(ImageParameters.SHADER_TILE01) : getGame().getImage(ImageParameters.COLOR_MAP);
	}
	
	@Override
	public ForegroundObjectType getType() {
		return ForegroundObjectType.SMALL_LIGHT;
	}

	@Override
	public void init() {
	}

	@Override
	public boolean isOnScreen(NewLevel level) {
		return isLightOnScreen(this, level);
	}
}
