/*
 * A Rope of type CRANE that supplies the two values the Rope constructor asks for: the spacing
 * between drawn segments and the segment animation built from the shared rope tile.
 */
package se.norrodor.game.position.rope;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class CraneRope extends Rope {

	public CraneRope(Game game, Position position, int length) {
		super(game, position, RopeType.CRANE, length);
	}
	
	@Override
	public int getRopeDist() {
		// Rope.print steps this many units between segment images, so segments are drawn closer
		// together than on the ropes that return 3.
		return 2;
	}
	
	@Override
	public Animation getNewRopeAnimation() {
		ElfImage rope = getGame().getImage(ImageParameters.ROPE_TILE01);
		return getGame().getAnimation(2, 2, 0, 4, 1, 1, rope);
	}

}
