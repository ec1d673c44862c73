/*
 * A Rope of type VOLVULUS that returns its own segment animation from the shared rope tile and a
 * segment spacing of 3. Both are fetched once in the Rope constructor.
 */
package se.norrodor.game.position.rope;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class VolvulusRope extends Rope {

	public VolvulusRope(Game game, Position position, int length) {
		super(game, position, RopeType.VOLVULUS, length);
	}
	
	@Override
	public Animation getNewRopeAnimation() {
		// Runs during the Rope constructor, after Rope has assigned game, so getGame() is usable
		// here.
		ElfImage rope = getGame().getImage(ImageParameters.ROPE_TILE01);
		return getGame().getAnimation(3, 3, 0, 0, 1, 1, rope);
	}

	@Override
	public int getRopeDist() {
		return 3;
	}
}
