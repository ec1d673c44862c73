package se.norrodor.game.background_effect;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

/**
 * A lightning flash that fades out.
 * 
 * 
 */
public class Lightning01BackgroundEffect extends BackgroundEffect {
	private Animation		animation;
	private float			opacity;
	private float			rate;

	/**
	 * The lightning.
	 * 
	 * @param game
	 *            Main class
	 * @param type
	 *            Background typ
	 * @param basicPosition
	 *            Where
	 */
	public Lightning01BackgroundEffect(Game game, BackgroundEffectType type, BasicPosition basicPosition) {
		super(game, type);

		setBasicPosition(basicPosition);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		// Must run before setProperties(), because getWidth() there reads animation.
		ElfImage elfImage = getGame().getImage(ImageParameters.EFFECT_TILE02);
		animation = getGame().getAnimation(256, 256, 0, 0, 1, 1.0, elfImage);
	}

	private void setProperties() {
		final Random random = getGame().getRandom();

		// Property for background effect
		rate = 0.1f;
		opacity = 1.0f;

		// Property for BasicPosition
		getBasicPosition().setY(0);

		// Properties for screen
		getBasicPosition().setWidth(0);
		getBasicPosition().setHeight(0);

		// Calculate the position
		int x = random.nextInt(LogicSwitch.GAME_WIDTH + getWidth() * 2) - getWidth();
		getBasicPosition().setX(x);
	}

	/**
	 * Gives the opacity of the effect.
	 * 
	 * @return Opacity
	 */
	public float getOpacity() {
		return opacity;
	}

	@Override
	public void move() {
		// Fades from 1.0 by 0.1 a frame, so the effect ends after about ten frames.
		opacity -= rate;

		if (opacity <= 0) {
			opacity = 0;
			setRemove(true);
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();

		draw.setOpacity(opacity);
		draw.drawImage(animation, (int) getBasicPosition().getX(), (int) getBasicPosition().getY(), false);
		// Restores full opacity so later drawing is not faded.
		draw.setOpacity(1.0f);
	}

	@Override
	public int getWidth() {
		return animation.getWidth();
	}

	@Override
	public void reset() {
		// Picks a new random x, so a reused flash appears somewhere else.
		setProperties();
		setRemove(false);
	}
}
