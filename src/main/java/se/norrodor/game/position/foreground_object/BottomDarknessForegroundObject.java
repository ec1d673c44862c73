/*
 * Darkness strip one tile high whose width in tiles comes from the action string. One shader frame
 * is stretched over the full box at the shared static opacity. It has no movement or init work,
 * and isOnScreen tests that widened box.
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

public class BottomDarknessForegroundObject extends AbstractDarknessForegroundObject {
	private Animation darkness;

	public BottomDarknessForegroundObject(Position position, Game game, String action) {
		super(position, game);
		// The action must be stored before setProperties, which reads it to size the object.
		setActionString(action);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		darkness = getGame().getAnimation(16, 16, 384, 32, 1, 1, getGame().getImage(ImageParameters.SHADER_TILE01));
	}
	
	private void setProperties() {
		// "3" or "3,x" gives width TILE_SIZE*3 and height TILE_SIZE, since only the first value is
		// read. A non-numeric first value throws NumberFormatException. A string that splits to no
		// elements, such as ",", sets neither side here.
		if(getActionString() != null) {
			String[] args = getActionString().split(",");
			if(args.length > 0) {
				int size = Integer.parseInt(args[0]);
				setWidth(NewTile.TILE_SIZE * size);
				setHeight(NewTile.TILE_SIZE);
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
		draw.drawFixedSize(darkness, getXPosition(level), getYPosition(level), getWidth(), getHeight(), false);
		draw.setOpacity(1f);
	}

	@Override
	public Animation getCorrectAnimation() {
		return darkness;
	}

	@Override
	public ForegroundObjectType getType() {
		return ForegroundObjectType.BOTTOM_DARKNESS;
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
