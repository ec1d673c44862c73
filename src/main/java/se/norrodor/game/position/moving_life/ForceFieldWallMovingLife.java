/*
 * A force-field wall that stands until the player's x passes its own x. Then it marks itself for
 * removal, writes TilePos(4, 5) into the three cells above its position and plays a ground-hit
 * sound. The animation steps on every move, and print draws three copies stacked 16 pixels apart
 * at half opacity.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.TilePos;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ForceFieldWallMovingLife extends MovingLife {

	private Animation forceField;

	public ForceFieldWallMovingLife(Position position, Game aGame) {
		super(position, MovingLifeType.FORCE_FIELD_WALL, aGame);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		forceField = getGame().getAnimation(3, 16, 162, 440, 6, 0.5f, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
	}

	private void setProperties() {
		// nothing;
	}
		
	@Override
	public Animation getCorrectAnimation() {
		return forceField;
	}

	@Override
	public void move() {
		// The check runs on every move; getX of the player and of the wall are compared directly,
		// with no width margin.
		if (getGame().getGamePlayer().getX() > getX()) {
			setRemove(true);
			
			NewLevel level = getGame().getLevel();
			// The cells at y - 1, y - 2 and y - 3 in the wall's column are replaced, one for each
			// image drawn in print.
			level.setTile(new TilePos((short) 4, (short) 5), getX(), getY() - 1);
			level.setTile(new TilePos((short) 4, (short) 5), getX(), getY() - 2);
			level.setTile(new TilePos((short) 4, (short) 5), getX(), getY() - 3);
		
			getGame().addSound(SoundEffectParameters.GROUND_HIT);
		}
		
		forceField.step();
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();

		// Opacity goes back to 1 after the loop so that later drawing is not half transparent.
		draw.setOpacity(0.5f);

		int yShift = 0;
		// x and y are the same on every pass; only yShift lifts each copy, by 0, 16 and 32 pixels.
		for (int i = 0; i < 3; i++) {
			int x = getXPosition(forceField, level);
			int y = getYPosition(forceField, level);
			draw.drawImage(forceField, x, y - yShift, false);
			yShift += 16;
		}

		draw.setOpacity(1);
	}

}
