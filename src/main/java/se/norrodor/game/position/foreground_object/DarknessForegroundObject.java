/*
 * Rectangular overlay sized in whole tiles from the action string. The COLOR_BLACK animation is
 * stretched over its full box at the shared static opacity. It neither moves nor initialises
 * anything, and isOnScreen runs the overlap test on that box.
 */
package se.norrodor.game.position.foreground_object;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class DarknessForegroundObject extends AbstractDarknessForegroundObject {
	private Animation darkness;

	public DarknessForegroundObject(Position position, Game game, String action) {
		super(position, game);
		// Stored before setProperties, which parses it.
		setActionString(action);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		darkness = getGame().getAnimation(AnimationType.COLOR_BLACK);
	}
	
	private void setProperties() {
		if(getActionString() != null) {
			String[] args = getActionString().split(",");
			// Both columns and rows are needed: "4,2" gives TILE_SIZE*4 by TILE_SIZE*2 and extra
			// values are ignored. A single value such as "4" sets no size here, and non-numeric
			// values throw NumberFormatException.
			if(args.length > 1) {
				int columns = Integer.parseInt(args[0]);
				int rows = Integer.parseInt(args[1]);
				setWidth(NewTile.TILE_SIZE * columns);
				setHeight(NewTile.TILE_SIZE * rows);
			}
		}
		else {
			// A null action gives a one-tile square.
			setWidth(NewTile.TILE_SIZE);
			setHeight(NewTile.TILE_SIZE);
		}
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
		// The fill is stretched to the full box, and opacity is set back to 1f afterwards.
		draw.drawFixedSize(darkness, getXPosition(level), getYPosition(level), getWidth(), getHeight(), false);
		draw.setOpacity(1f);
	}

	@Override
	public Animation getCorrectAnimation() {
		return darkness;
	}

	@Override
	public ForegroundObjectType getType() {
		return ForegroundObjectType.DARKNESS;
	}

	@Override
	public boolean isOnScreen(NewLevel level) {
		return isLightOnScreen(this, level);
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.COLOR_MAP);
	}

}
