/*
 * A Rope of type NORMAL that gives Rope its segment animation from the shared rope tile and a
 * spacing of 3 units between drawn segments.
 */
package se.norrodor.game.position.rope;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class NormalRope extends Rope {
	public NormalRope(Game game, Position position, int length) {
		super(game, position, RopeType.NORMAL, length);
	}
	
	@Override
	public Animation getNewRopeAnimation() {
		// Called from the Rope constructor, which sets game before making this call.
		ElfImage rope = getGame().getImage(ImageParameters.ROPE_TILE01);
		return getGame().getAnimation(3, 3, 8, 0, 1, 1, rope);
	}

	@Override
	public int getRopeDist() {
		return 3;
	}
}
