package se.norrodor.game.background_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

/**
 * This class describes an object in the background, usually a cloud.
 * 
 * 
 */
public abstract class BackgroundObject extends BasicPosition {
	/**
	 * Position state is inherited from BasicPosition; this class adds only the game and the remove
	 * flag.
	 */
	private final Game		game;
	private boolean			remove;

	/**
	 * Constructor.
	 * 
	 * @param basicPosition
	 *            Position
	 * @param game
	 *            Main class
	 */
	public BackgroundObject(BasicPosition basicPosition, Game game) {
		super(basicPosition);

		this.game = game;
		remove = false;
	}

	/**
	 * Updates this object for one frame.
	 */
	public abstract void move();

	/**
	 * Prints this object on screen.
	 */
	public abstract void print();

	/**
	 * Points to the correct image.
	 * 
	 * @return The correct image
	 */
	public abstract ElfImage getCorrectImage();

	/**
	 * Points to the correct animation.
	 * 
	 * @return The correct animation
	 */
	public abstract Animation getCorrectAnimation();

	/**
	 * The type of this object.
	 * 
	 * @return Type
	 */
	public abstract BackgroundObjectType getType();

	/**
	 * Gives the layer this sprite is printed in.
	 * 
	 * @return Print layer
	 */
	public abstract Integer getPrintLayer();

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
	 * Is this object to be removed from the list with backgrounds?
	 * 
	 * @return should be removed when true
	 */
	public boolean isRemove() {
		return remove;
	}

	/**
	 * Prints up all the backgrounds.
	 * 
	 * @param enemyList
	 *            Background object list
	 */
	public static void printList(ArrayList<BackgroundObject> enemyList) {
		// Indexed loop, so objects are drawn in list order and later ones are drawn over earlier
		// ones.
		for (int nr = 0; nr < enemyList.size(); nr++) {
			BackgroundObject backgroundObject = enemyList.get(nr);
			backgroundObject.print();
		}
	}

	/**
	 * Moves the backgrounds.
	 * 
	 * @param backgroundList
	 *            Background object list
	 */
	public static void moveList(ArrayList<BackgroundObject> backgroundList) {
		// Removal happens in the same pass, right after the object's own move().
		for (int nr = 0; nr < backgroundList.size(); nr++) {
			BackgroundObject backgroundObject = backgroundList.get(nr);
			backgroundObject.move();

			if (backgroundObject.isRemove()) {
				backgroundList.remove(nr);
				// Step back, because remove() shifts the next object into index nr and it would
				// otherwise be skipped.
				nr--;
			}
		}
	}

	/**
	 * Transform the information about the background object to a string.
	 * 
	 * @param background
	 *            Background object
	 * @return Background information
	 */
	public static String getBackgroundString(BackgroundObject background) {
		// Format is type&x&y&looksLeft, for example "CLOUD01&120&35&1". Coordinates are cast to
		// int, so any fraction is dropped. getBackgroundFromString reads this format back.
		StringBuilder stringBuilder = new StringBuilder();

		int lookLeft = 0;
		if (background.isLooksLeft()) {
			lookLeft = 1;
		}

		stringBuilder.append(background.getType());
		stringBuilder.append("&");
		stringBuilder.append((int) background.getX());
		stringBuilder.append("&");
		stringBuilder.append((int) background.getY());
		stringBuilder.append("&");
		stringBuilder.append(lookLeft);

		return stringBuilder.toString();
	}

	/**
	 * Converts a string to a background.
	 * 
	 * @param backgroundString
	 *            Background information
	 * @param game
	 *            Main class
	 * @return Background, or null if the string has the wrong number of properties
	 */
	public static BackgroundObject getBackgroundFromString(String backgroundString, Game game) {
		BackgroundObject background = null;

		// split drops trailing empty parts, so "CLOUD01&1&2&" gives three parts and the method
		// returns null.
		String[] property = backgroundString.split("&");

		// Any other number of parts returns null. An unknown type name makes valueOf throw
		// IllegalArgumentException, and a non-numeric coordinate makes parseInt throw
		// NumberFormatException.
		if (property.length == 4) {
			String backgroundTyp = property[0];
			BackgroundObjectType backgroundObjectType = BackgroundObjectType.valueOf(backgroundTyp);
			int x = Integer.parseInt(property[1]);
			int y = Integer.parseInt(property[2]);
			// Anything other than exactly "1" means looking right.
			boolean looksLeft = property[3].equals("1");
			BasicPosition basicPosition = new BasicPosition(x, y);
			basicPosition.setX(x);
			basicPosition.setY(y);
			basicPosition.setLooksLeft(looksLeft);

			// The ordinal indexes values() of the same enum, so this always selects the parsed
			// type.
			background = getNewBackground(backgroundObjectType.ordinal(), basicPosition, game);
		}

		return background;
	}

	/**
	 * This method should correspond to the BackgroundObjectType.
	 * 
	 * @param backgroundTyp
	 *            Type of background element
	 * @param basicPosition
	 *            The start point
	 * @param game
	 *            Main class
	 */
	public final static BackgroundObject getNewBackground(Integer backgroundTyp, BasicPosition basicPosition, Game game) {
		BackgroundObject backgroundObject = null;

		// An index outside the enum range returns null instead of throwing.
		if (backgroundTyp >= 0 && backgroundTyp < BackgroundObjectType.values().length) {
			BackgroundObjectType typ = BackgroundObjectType.values()[backgroundTyp];

			switch (typ) {
			case CLOUD01:
				backgroundObject = new Cloud01BackgroundObject(basicPosition, game);
				break;
			case CLOUD02:
				backgroundObject = new Cloud02BackgroundObject(basicPosition, game);
				break;
			case CLOUD03:
				backgroundObject = new Cloud03BackgroundObject(basicPosition, game);
				break;
			case CLOUD04:
				backgroundObject = new Cloud04BackgroundObject(basicPosition, game);
				break;
			case CLOUD05:
				backgroundObject = new Cloud05BackgroundObject(basicPosition, game);
				break;
			case MR_BLACKSMITH_MAN_DEATH_RAY:
				backgroundObject = new MrBlacksmithManDeathRayBackgroundObject(basicPosition, game);
				break;
			default:
				break;
			}
		}

		return backgroundObject;
	}
}
