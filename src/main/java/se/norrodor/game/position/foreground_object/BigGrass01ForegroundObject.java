/*
 * Animated grass that can be moved each frame. In move, horizontal motion is slowed only while the
 * object is not in air; then the game's Move moves it and the animation steps. print draws the
 * current frame through Draw at the level position.
 */
package se.norrodor.game.position.foreground_object;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class BigGrass01ForegroundObject extends ForegroundObject {
	private Animation grass;
	
	public BigGrass01ForegroundObject(Position position, Game game) {
		super(position, game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		// The first two arguments, 43 and 35, equal the width and height that setProperties sets.
		grass = getGame().getAnimation(43, 35, 0, 0, 6, .25, getCorrectImage());
	}
	
	private void setProperties() {
		setWidth(43);
		setHeight(35);
	}
	
	@Override
	public void move() {
		Move move = getGame().getMove();
		Random random = getGame().getRandom();
		if(!isInAir()) moveSlowerX(getGame());
		move.move(this);
		// Each step uses a random rate in [0.25, 0.5), so frames advance unevenly.
		grass.step(random.nextDouble() * .25 + .25);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(getCorrectAnimation(), this, level);
	}

	@Override
	public Animation getCorrectAnimation() {
		return grass;
	}

	@Override
	public ForegroundObjectType getType() {
		return ForegroundObjectType.BIG_GRASS01;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.FOREGROUND_OBJECT_TILE01);
	}
	
}
