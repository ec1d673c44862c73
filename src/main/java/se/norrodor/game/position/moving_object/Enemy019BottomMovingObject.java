/*
 * A piece drawn from ENEMY_TILE02 with a single non-looping animation. setProperties turns
 * bouncing off. Each tick it moves through moveNormal with the inverse of its airborne state.
 * print draws the sprite at the computed position without any offset.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy019BottomMovingObject extends MovingObject {

	private Animation animation;

	public Enemy019BottomMovingObject(Game game, Position position) {
		super(game, position);
		
		setAnimation();
	}

	private void setAnimation() {
		animation = getGame().getAnimation(24, 17, 285, 146, 5, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE02));
		// With looping off, the animation holds its last frame once it gets there.
		animation.setLoop(false);
	}

	@Override
	protected void setProperties() {
		setBounce(0);
	}

	@Override
	public void move() {
		// The flag is the opposite of the other pieces: true only while on the ground, false while
		// airborne.
		super.moveNormal(!isInAir());
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		int x = getXPosition(animation, level);
		int y = getYPosition(animation, level);
		
		draw.drawImage(animation, x, y, isLooksLeft());
	}

	@Override
	public Animation getCorrectAnimation() {
		return animation;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE02);
	}

}
