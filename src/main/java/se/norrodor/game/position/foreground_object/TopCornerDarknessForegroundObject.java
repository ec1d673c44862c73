/*
 * Draws one tile of corner shading cut from the SHADER_TILE01 sheet at the object's level
 * position, flipped when isLooksLeft() holds. Opacity and the isLightOnScreen test come from
 * AbstractDarknessForegroundObject. Its width and height are fixed at one tile, and it never
 * moves.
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

public class TopCornerDarknessForegroundObject extends AbstractDarknessForegroundObject {
	private Animation darkness;
	
	public TopCornerDarknessForegroundObject(Position position, Game game) {
		super(position, game);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		darkness = getGame().getAnimation(16, 16, 416, 0, 1, 1, getGame().getImage(ImageParameters.SHADER_TILE01));
	}

	private void setProperties() {
		setWidth(NewTile.TILE_SIZE);
		setHeight(NewTile.TILE_SIZE);
	}
	
	public void move() {
	}
	
	public void print() {
		final Draw draw = getGame().getDraw();
		final NewLevel level = getGame().getLevel();
		
		draw.setOpacity(getOpacity());
		// drawImage draws the sprite at its own size, so the tile size set earlier does not scale
		// it; isLooksLeft() selects the flipped form.
		draw.drawImage(darkness, getXPosition(level), getYPosition(level), isLooksLeft());
		// Full opacity is restored so later draws are not dimmed.
		draw.setOpacity(1f);
	}

	@Override
	public Animation getCorrectAnimation() {
		return darkness;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.SHADER_TILE01);
	}

	@Override
	public ForegroundObjectType getType() {
		return ForegroundObjectType.TOP_CORNER_DARKNESS;
	}

	@Override
	public void init() {
	}

	@Override
	public boolean isOnScreen(NewLevel level) {
		return isLightOnScreen(this, level);
	}
}
