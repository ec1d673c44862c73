/*
 * Fixed one-tile darkness overlay. It never moves, and print draws one frame cut from the shader
 * image at the shared static opacity, passing isLooksLeft to drawImage. Its screen test is the
 * inclusive-overlap isLightOnScreen.
 */
package se.norrodor.game.position.foreground_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class BottomCornerDarknessForegroundObject extends AbstractDarknessForegroundObject {
	private Animation darkness;

	public BottomCornerDarknessForegroundObject(Position position, Game game) {
		super(position, game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		// The image passed here is the same SHADER_TILE01 that getCorrectImage returns.
		darkness = getGame().getAnimation(16, 16, 416, 16, 1, 1, getGame().getImage(ImageParameters.SHADER_TILE01));
	}
	
	private void setProperties() {
		// TILE_SIZE is used for both sides, so isOnScreen tests a one-tile square.
		setWidth(NewTile.TILE_SIZE);
		setHeight(NewTile.TILE_SIZE);
	}
	
	@Override
	public void move() {}

	@Override
	public void init() {}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		// Uses the shared static opacity and sets it back to 1f afterwards.
		draw.setOpacity(getOpacity());
		draw.drawImage(darkness, getXPosition(level), getYPosition(level), isLooksLeft());
		// Without this reset, whatever is drawn next through the same Draw would keep the darkness
		// opacity unless it sets its own.
		draw.setOpacity(1f);
	}

	@Override
	public Animation getCorrectAnimation() {
		return darkness;
	}

	@Override
	public ForegroundObjectType getType() {
		return ForegroundObjectType.BOTTOM_CORNER_DARKNESS;
	}

	@Override
	public boolean isOnScreen(NewLevel level) {
		return isLightOnScreen(this, level);
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.SHADER_TILE01);
	}

}
