/*
 * A Rope of type GREEN that supplies the segment animation and the segment spacing the Rope
 * constructor fetches. It draws from the same rope tile as the other ropes, with different
 * animation arguments.
 */
package se.norrodor.game.position.rope;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class GreenRope extends Rope {

	public GreenRope(Game game, Position position, int length) {
		super(game, position, RopeType.GREEN, length);
	}
	
	@Override
	public Animation getNewRopeAnimation() {
		// Runs from inside the Rope constructor, after Rope has assigned game, so getGame() is
		// already set here.
		ElfImage rope = getGame().getImage(ImageParameters.ROPE_TILE01);
		return getGame().getAnimation(3, 3, 3, 4, 1, 1, rope);
	}

	@Override
	public int getRopeDist() {
		return 3;
	}
}
