/*
 * Abstract base for movement strategies that holds the Game they act on. Subclasses move a
 * Position in one frame through move, which is expected to drive the separate horizontal and
 * vertical passes.
 */
package se.norrodor.game.position.move;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;

public abstract class Move {

	// ------------------------------------------------------------ //

	private final Game game;

	// ------------------------------------------------------------ //

	public Move(Game game) {
		this.game = game;
	}

	// ------------------------------------------------------------ //

	public Game getGame() {
		return game;
	}

	// ------------------------------------------------------------ //

	public abstract void move(Position position);

	public abstract void moveX(Position position);

	/**
	 * groundHit tells the vertical pass that a moving ground already caught the position this
	 * frame.
	 */
	public abstract void moveY(Position position, boolean groundHit);

	// ------------------------------------------------------------ //

}
