package se.norrodor.game.background_effect;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.game.position.Position;

/**
 * This class describes an effect in the background, such as lightning.
 * 
 * 
 */
public abstract class BackgroundEffect {
	private BackgroundEffectType			type;
	private BasicPosition					basicPosition;
	private Position						position;
	private boolean							remove	= false;
	private Game							game;

	/**
	 * Constructor.
	 * 
	 * @param game
	 *            Main class
	 * @param type
	 *            Type that someone else can check (similar to instanceof)
	 */
	public BackgroundEffect(Game game, BackgroundEffectType type) {
		this.game = game;
		this.type = type;
	}

	/**
	 * The type of this object.
	 * 
	 * @return Type
	 */
	public BackgroundEffectType getType() {
		return type;
	}

	/**
	 * Resets the properties of this object.
	 */
	public abstract void reset();

	/**
	 * Updates this effect for one frame.
	 */
	public abstract void move();

	/**
	 * Prints this effect on screen.
	 */
	public abstract void print();

	/**
	 * Gives the width of this object.
	 * 
	 * @return Width of the object
	 */
	public abstract int getWidth();

	/**
	 * Sets the position of this object.
	 * 
	 * @param basicPosition
	 *            Position
	 */
	public void setBasicPosition(BasicPosition basicPosition) {
		this.basicPosition = basicPosition;
	}

	/**
	 * Sets the position of this object.
	 * 
	 * @param position
	 *            Position
	 */
	public void setPosition(Position position) {
		this.position = position;
	}

	/**
	 * Gives the position of this object.
	 * 
	 * @return The position
	 */
	public BasicPosition getBasicPosition() {
		return basicPosition;
	}

	/**
	 * Gets the position of this object.
	 * 
	 * @return Position
	 */
	public Position getPosition() {
		return position;
	}

	/**
	 * Gets the game object.
	 * 
	 * @return Game
	 */
	public Game getGame() {
		return game;
	}

	/**
	 * Tells the engine that this object should be removed from the game.
	 * 
	 * @param remove
	 *            Should be removed if true
	 */
	public void setRemove(boolean remove) {
		this.remove = remove;
	}

	/**
	 * Is this object to be removed from the list with objects?
	 * 
	 * @return should be removed when true
	 */
	public boolean isRemove() {
		return remove;
	}

	/**
	 * Moves the background effects.
	 * 
	 * @param effectList
	 *            Background effect list
	 */
	public final static void moveList(ArrayList<BackgroundEffect> effectList) {
		// Removal happens in the same pass, right after the effect's own move(), so a finished
		// effect is never moved again.
		for (int nr = 0; nr < effectList.size(); nr++) {
			BackgroundEffect effect = effectList.get(nr);
			effect.move();

			if (effect.isRemove()) {
				// If the background effect is dead, then exclude from the background effect list
				effectList.remove(nr);
				// Step back, because remove() shifts the next effect into index nr and it would
				// otherwise be skipped.
				nr--;
			}
		}
	}

	/**
	 * Paints the background effects.
	 * 
	 * @param effectList
	 *            Background effects
	 */
	public final static void printList(ArrayList<BackgroundEffect> effectList) {
		// print() must not add to or remove from this list, since the for-each iterator of an
		// ArrayList throws ConcurrentModificationException on such a change.
		for (BackgroundEffect effect : effectList) {
			effect.print();
		}
	}

	/**
	 * This method should correspond to the BackgroundEffectTyp.
	 * 
	 * @param backgroundTyp
	 *            Type of background element
	 * @param game
	 *            Main class
	 */
	public final static BackgroundEffect getBackgroundEffect(BackgroundEffectType backgroundTyp, Game game) {
		// Stays null for NOTHING and for any type without a case below, so callers must handle
		// null. A new type needs a case here.
		BackgroundEffect backgroundEffect = null;

		switch (backgroundTyp) {
		case LIGHTNING01:
			// Every effect starts at (0, 0) with zero width and height; Lightning01 then picks its
			// own x.
			backgroundEffect = new Lightning01BackgroundEffect(game, backgroundTyp, new BasicPosition(0d, 0d, 0, 0));
			break;
		case LIGHTNING02:
			backgroundEffect = new Lightning02BackgroundEffect(game, backgroundTyp, new BasicPosition(0d, 0d, 0, 0));
			break;
		default:
			break;
		}

		return backgroundEffect;
	}
}
