/*
 * Draws a horizontal strip of top-edge shading from one 16-by-16 cut of the SHADER_TILE01 sheet.
 * The strip is stretched to a width in tiles read from the action string. Opacity and the screen
 * test are inherited from AbstractDarknessForegroundObject. The action is stored before
 * setProperties parses it, and the strip never moves or flips.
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

public class TopDarknessForegroundObject extends AbstractDarknessForegroundObject {
	private Animation darkness;
	
	public TopDarknessForegroundObject(Position position, Game game, String action) {
		super(position, game);
		
		setActionString(action);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		darkness = getGame().getAnimation(16, 16, 384, 0, 1, 1, getGame().getImage(ImageParameters.SHADER_TILE01));
	}

	private void setProperties() {
		if (getActionString() != null) {
			final String[] args = getActionString().split(",");
			
			if (args.length > 0) {
				// Only the first comma-separated field is read, as the width in tiles, while the
				// height stays one tile. For example, "4" or "4,2" both give a strip four tiles
				// wide and one tile tall. A field that is not an integer makes Integer.parseInt
				// throw NumberFormatException.
				setWidth(NewTile.TILE_SIZE * Integer.parseInt(args[0]));
				setHeight(NewTile.TILE_SIZE);
			}
		}
		else {
			// With no action string the strip is a single tile.
			setWidth(NewTile.TILE_SIZE);
			setHeight(NewTile.TILE_SIZE);
		}
	}
	
	public void move() {
	}
	
	public void print() {
		final Draw draw = getGame().getDraw();
		final NewLevel level = getGame().getLevel();
		
		draw.setOpacity(getOpacity());
		// The strip is stretched to the parsed width and drawn unflipped.
		draw.drawFixedSize(darkness, getXPosition(level), getYPosition(level), getWidth(), getHeight(), false);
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
		return ForegroundObjectType.TOP_DARKNESS;
	}

	@Override
	public void init() {
	}

	@Override
	public boolean isOnScreen(NewLevel level) {
		return isLightOnScreen(this, level);
	}
}
