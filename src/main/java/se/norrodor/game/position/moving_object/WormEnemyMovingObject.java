/*
 * Draws a worm enemy that spins while airborne and, after landing, slows down and plays a
 * non-looping crawl animation. Both animations use the same sprite region; the airborne one has a
 * single frame and the ground one has seven. isInAir decides both the movement branch and which
 * animation is drawn.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class WormEnemyMovingObject extends MovingObject {
	
	/**
	 * Spin step passed to moveRotate; its sign follows the horizontal direction.
	 */
	private double rate;
	private Animation inAir;
	private Animation ground;
	private double rotate;

	public WormEnemyMovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
	}
	
	private void setAnimation() {
		inAir = getGame().getAnimation(47, 26, 0, 38, 1, 1, getCorrectImage());
		ground = getGame().getAnimation(47, 26, 0, 38, 7, 0.5, getCorrectImage());
		ground.setLoop(false);
	}

	@Override
	protected void setProperties() {
		// A positive x speed gives 0.4; zero or negative gives -0.4, so a worm at rest spins the
		// negative way.
		if (getxSpeed() > 0) {
			rate = 0.4;
		} else {
			rate = -0.4;
		}
	}

	@Override
	public void move() {
		// While airborne, moveRotate both moves and spins the worm; ground friction and the crawl
		// animation apply only after landing.
		if (isInAir()) {
			rotate = super.moveRotate(rotate, rate);
		} else {
			Move move = getGame().getMove();
			// Ground friction comes before the move so that this tick's move already uses the
			// reduced speed.
			moveSlowerX(getGame());
			getCorrectAnimation().step();
			move.move(this);
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(getCorrectAnimation(), this, level);
	}

	@Override
	public Animation getCorrectAnimation() {
		return isInAir() ? inAir : ground;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

}
