/*
 * Holds a knife stuck in a wall as a still, single-frame sprite from the bullet tile sheet, and
 * removes itself once it leaves the screen. It has no motion logic of its own.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class WallKnifeMovingObject extends MovingObject {

	private Animation wall;
	
	public WallKnifeMovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
	}
	
	private void setAnimation() {
		wall = getGame().getAnimation(16, 4, 168, 172, 1, 1, getCorrectImage());
	}

	@Override
	protected void setProperties() {
		// The object is never turned around by walls.
		setTurnIfWall(false);
	}

	@Override
	public void move() {
		NewLevel level = getGame().getLevel();
		// Removal is the only thing move does, so the knife stays in place until scrolled off
		// screen.
		if (! isOnScreen(level)) {
			setRemove(true);
		}
	}

	@Override
	public void print() {
		getGame().getDraw().drawImage(wall, this, getGame().getLevel());
	}

	@Override
	public Animation getCorrectAnimation() {
		return wall;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.BULLET_TILE01);
	}

}
