/*
 * Animates a 10×10 grass tuft from the shared foreground tile image. The animation advances by a
 * random step on each move and is drawn at the object's level position. The structure is the same
 * as the 19×5 tuft; only the image region and size differ.
 */
package se.norrodor.game.position.foreground_object;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Grass02ForegroundObject extends ForegroundObject {

	private Animation grass;

	public Grass02ForegroundObject(Position position, Game game) {
		super(position, game);
		// Must come after super so that getGame() returns the stored game.
		setAnimation();
		setProperties();
	}
	
	private void setProperties() {
		// Same values as the frame width and height given to getAnimation.
		setWidth(10);
		setHeight(10);
	}

	private void setAnimation() {
		grass = getGame().getAnimation(10, 10, 259, 27, 4, 0.25, getCorrectImage());
	}

	@Override
	public Animation getCorrectAnimation() {
		return grass;
	}
	

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.FOREGROUND_OBJECT_TILE01);
	}
	
	@Override
	public void move() {
		Random random = getGame().getRandom();
		// Random advance in [0.25, 0.5) per update, so neighbouring tufts do not animate in
		// lockstep. Off-screen objects are skipped by moveList and freeze.
		grass.step(0.25 + 0.25 * random.nextDouble());
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		draw.drawImage(getCorrectAnimation(), this, level);
	}

	/**
	 * Get the foreground object type.
	 * 
	 * @return The foreground object type.
	 */
	public ForegroundObjectType getType() {
		return ForegroundObjectType.GRASS02;
	}
}
