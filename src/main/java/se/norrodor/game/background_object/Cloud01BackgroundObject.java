/*
 * A cloud that drifts right across the background and wraps around, drawn from a 196 by 44
 * animation on the background tile image. The game loop calls move and print each frame. Both do
 * nothing when the graphics setting is LOW, so the cloud then neither moves nor shows.
 */
package se.norrodor.game.background_object;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.settings.GraphicsType;

/**
 * A cloud.
 * 
 * 
 */
public class Cloud01BackgroundObject extends BackgroundObject {
	private Animation	cloud;

	/**
	 * The cloud.
	 * 
	 * @param basicPosition
	 *            Where
	 * @param game
	 *            Main class
	 */
	public Cloud01BackgroundObject(BasicPosition basicPosition, Game game) {
		super(basicPosition, game);

		// setAnimation calls getGame, which works here only because the super constructor has
		// already stored the game.
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		cloud = getGame().getAnimation(196, 44, 0, 0, 1, 1.0, getCorrectImage());
	}

	private void setProperties() {
		final Random random = getGame().getRandom();

		// The speed is drawn uniformly from [0.5, 1.0), so clouds drift at slightly different
		// paces.
		setxSpeed(random.nextDouble() * 0.5 + 0.5);
		setWidth(196);
		setHeight(44);
	}

	@Override
	public void move() {
		if (getGame().getSettings().getGraphics() != GraphicsType.LOW) {
			addX(getxSpeed());

			// Once x passes GAME_WIDTH, the cloud jumps to minus its width, just off the left
			// edge. The second branch mirrors this for a cloud moving left.
			if (getX() > LogicSwitch.GAME_WIDTH) {
				setX(-getWidth());
			} else if (getX() < -getWidth()) {
				setX(LogicSwitch.GAME_WIDTH);
			}
		}
	}

	@Override
	public void print() {
		if (getGame().getSettings().getGraphics() != GraphicsType.LOW) {
			Draw draw = getGame().getDraw();
			// The background's horizontal shift is added only at draw time; the stored x is
			// unchanged.
			int xShift	= getGame().getBackground().getXShift();
			
			draw.drawImage(getCorrectAnimation(), (int) getX() + xShift,
					(int) getY(), isLooksLeft());
		}
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.BACKGROUND_OBJECT_TILE01);
	}

	@Override
	public Animation getCorrectAnimation() {
		return cloud;
	}

	@Override
	public BackgroundObjectType getType() {
		return BackgroundObjectType.CLOUD01;
	}

	@Override
	public Integer getPrintLayer() {
		return 0;
	}
}
