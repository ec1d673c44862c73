/*
 * Animated bush that never changes position. move only steps its animation at the animation's own
 * rate, and print draws the current frame through Draw at the level position.
 */
package se.norrodor.game.position.foreground_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Bush01ForegroundObject extends ForegroundObject {
	private Animation bush;
	
	public Bush01ForegroundObject(Position position, Game game) {
		super(position, game);
		setAnimation();
		setProperties();
	}

	private void setProperties() {
		setWidth(21);
		setHeight(14);
	}
	
	private void setAnimation() {
		// Its size, 21 by 14, equals the first two arguments here.
		bush = getGame().getAnimation(21, 14, 415, 26, 3, .5, getCorrectImage());
	}
	
	@Override
	public void move() {
		// Unlike the grass objects, there is no Move call and no random step rate.
		bush.step();
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(getCorrectAnimation(), this, level);
	}

	@Override
	public Animation getCorrectAnimation() {
		return bush;
	}

	@Override
	public ForegroundObjectType getType() {
		return ForegroundObjectType.BUSH01;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.FOREGROUND_OBJECT_TILE01);
	}
}
