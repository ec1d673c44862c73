/*
 * A lightning flash that fades from full opacity to zero and then marks itself for removal. The
 * game loop calls move once per frame to lower the opacity and print to draw it. reset puts the
 * opacity back to 1.0 and clears the removal flag, so the same object can be shown again. The
 * position is the BasicPosition given to the constructor, and nothing here changes it.
 */
package se.norrodor.game.background_effect;

import se.norrodor.game.Game;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

/**
 * A lightning flash that fades out.
 * 
 * 
 */
public class Lightning02BackgroundEffect extends BackgroundEffect {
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
	public Lightning02BackgroundEffect(Game game, BackgroundEffectType type, BasicPosition basicPosition) {
		super(game, type);

		setBasicPosition(basicPosition);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		ElfImage elfImage = getGame().getImage(ImageParameters.EFFECT_TILE03);
		animation = getGame().getAnimation(97, 240, 0, 0, 1, 1.0, elfImage);
	}

	private void setProperties() {
		// Property for background effect
		rate = 0.1f;
		// From 1.0 at 0.1 per move, opacity runs out after about ten or eleven moves, depending on
		// float rounding.
		opacity = 1.0f;
	}

	@Override
	public void reset() {
		setProperties();
		setRemove(false);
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
		opacity -= rate;

		// The test is strictly below zero, so a value landing exactly on 0 survives one more move.
		// Clamping keeps setOpacity from getting a negative value.
		if (opacity < 0) {
			opacity = 0;
			setRemove(true);
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();

		draw.setOpacity(opacity);
		draw.drawImage(animation, (int) getBasicPosition().getX(), (int) getBasicPosition().getY(), false);
		// Restored so that later drawing through the shared Draw is not faded.
		draw.setOpacity(1.0f);
	}

	@Override
	public int getWidth() {
		return animation.getWidth();
	}
}
