/*
 * Shorter grass from the same image as BigGrass01 and driven the same way. Each move slows
 * horizontal motion only when the object is not in air, moves it through the game's Move, then
 * steps the animation. print draws the current frame through Draw at the level position.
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

public class BigGrass02ForegroundObject extends ForegroundObject {
	private Animation grass;
	
	public BigGrass02ForegroundObject(Position position, Game game) {
		super(position, game);
		setAnimation();
		setProperties();
	}
	
	private void setProperties() {
		setWidth(43);
		setHeight(25);		
	}

	private void setAnimation() {
		// The 43 and 25 given here equal the width and height set in setProperties.
		grass = getGame().getAnimation(43, 25, 0, 85, 6, .25, getCorrectImage());
	}
	
	@Override
	public void move() {
		Move move = getGame().getMove();
		Random random = getGame().getRandom();
		if(!isInAir()) moveSlowerX(getGame());
		move.move(this);
		// nextDouble()*0.25+0.25 gives a rate from 0.25 up to but not including 0.5.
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
		return ForegroundObjectType.BIG_GRASS02;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.FOREGROUND_OBJECT_TILE01);
	}
}
