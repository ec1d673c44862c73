package se.norrodor.game.position.foreground_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.MovePrintObject;
import se.norrodor.game.position.Position;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

/**
 * Base for foreground objects. It builds them from a type number and saves them as "&"-separated
 * strings.
 */
public abstract class ForegroundObject extends Position implements MovePrintObject {

	private String actionString;
	private final Game game;

	public ForegroundObject(Position position, Game game) {
		super(position);

		this.game = game;

		setProperties();
	}

	private void setProperties() {
		// Foreground objects never turn around at walls.
		setTurnIfWall(false);
	}
	
	/**
	 * Set the action string.
	 * 
	 * @param actionString The action string.
	 */
	public void setActionString(String actionString) {
		this.actionString = actionString;
	}

	public Game getGame() {
		return game;
	}

	/**
	 * Get the correct animation, depending on foreground object.
	 * 
	 * @return The correct animation.
	 */
	public abstract Animation getCorrectAnimation();

	/**
	 * Get the correct image, depending on foreground object.
	 * 
	 * @return The correct image.
	 */
	public abstract ElfImage getCorrectImage();

	/**
	 * Get foreground object, depending on the type.
	 * 
	 * @param type The foreground object type.
	 * @param position The position.
	 * @param game The {@link Game}.
	 * @return The {@link ForegroundObject}.
	 */
	public static ForegroundObject getForegroundObject(int type, Position position, String actionString, Game game) {
		// The type is an ordinal of ForegroundObjectType, so reordering the enum changes which
		// object a number builds.
		ForegroundObject ret = null;

		// Out-of-range numbers return null. Types with no case below, such as LARGE_LIGHT or
		// RED_ALERT, fall to default and also return null.
		if (type < ForegroundObjectType.values().length && type >= 0) {
			ForegroundObjectType foregroundObjectType = ForegroundObjectType.values()[type];
			switch (foregroundObjectType) {
			// Basic foreground objects.
			case BIG_GRASS01:
				ret = new BigGrass01ForegroundObject(position, game);
				break;
			case BIG_GRASS02:
				ret = new BigGrass02ForegroundObject(position, game);
				break;
			case GRASS01:
				ret = new Grass01ForegroundObject(position, game);
				break;
			case GRASS02:
				ret = new Grass02ForegroundObject(position, game);
				break;
			case BUSH01:
				ret = new Bush01ForegroundObject(position, game);
				break;

			// Fog.
			case FOG01_01:
				ret = new Fog01ForegroundObject(position, game);
				break;
			case FOG01_02:
				ret = new Fog02ForegroundObject(position, game);
				break;
			case FOG01_03:
				ret = new Fog03ForegroundObject(position, game);
				break;

			// Special foreground objects that are unique.
			case TILT:
				ret = new TiltForegroundObject(position, game);
				break;
			case MOON_FOG:
				ret = new MoonFogForegroundObject(position, game);
				break;
			case PLAIN_FOG:
				ret = new PlainFogForegroundObject(position, game);
				break;

			// Darkness.
			case DARKNESS:
				// Only these darkness types receive the action string. All other types ignore it.
				ret = new DarknessForegroundObject(position, game, actionString);
				break;
			case SIDE_DARKNESS:
				ret = new SideDarknessForegroundObject(position, game, actionString);
				break;
			case TOP_DARKNESS:
				ret = new TopDarknessForegroundObject(position, game, actionString);
				break;
			case BOTTOM_DARKNESS:
				ret = new BottomDarknessForegroundObject(position, game, actionString);
				break;
			case TOP_SIDE_DARKNESS:
				ret = new TopSideDarknessForegroundObject(position, game);
				break;
			case BOTTOM_SIDE_DARKNESS:
				ret = new BottomSideDarknessForegroundObject(position, game);
				break;
			case TOP_CORNER_DARKNESS:
				ret = new TopCornerDarknessForegroundObject(position, game);
				break;
			case BOTTOM_CORNER_DARKNESS:
				ret = new BottomCornerDarknessForegroundObject(position, game);
				break;

			default:
				break;
			}
		}

		return ret;
	}

	/**
	 * Get a string with foreground object information, that is used when saving
	 * levels.
	 * 
	 * @param foregroundObject The foreground object.
	 * @return A string with foreground object information.
	 */
	public static final String getFileString(ForegroundObject foregroundObject) {
		int looksLeft = 0;
		if (foregroundObject.isLooksLeft()) {
			looksLeft = 1;
		}

		// The format is TYPE&x&y&moveScreenX&moveScreenY&looksLeft, with &action appended only
		// when an action string is set.
		StringBuilder string = new StringBuilder();
		// The type is written by enum name and read back with valueOf, so renaming a constant
		// breaks saved levels.
		string.append(foregroundObject.getType());
		string.append("&");
		string.append(foregroundObject.getX());
		string.append("&");
		string.append(foregroundObject.getY());
		string.append("&");
		string.append(foregroundObject.getMoveScreenX());
		string.append("&");
		string.append(foregroundObject.getMoveScreenY());
		string.append("&");
		string.append(looksLeft);

		if (foregroundObject.getActionString() != null) {
			string.append("&");
			// An action string containing "&" is cut at its first "&" when read back, because the
			// reader keeps only field 6.
			string.append(foregroundObject.getActionString());
		}
		
		return string.toString();
	}
	
	/**
	 * Get the action string if possible.
	 * @return The action string.
	 */
	public String getActionString() {
		return actionString;
	}

	/**
	 * Get a foreground object from the string.
	 * 
	 * @param string The string.
	 * @param game The {@link Game}.
	 * @return The {@link ForegroundObject}.
	 */
	public static final ForegroundObject getObjectFromString(String string,
			Game game) {
		ForegroundObject ret = null;
		String[] stringSplit = string.split("&");

		// Fewer than six fields yields null rather than an exception.
		if (stringSplit.length < 6) {
			// 6 is minimum size (one size larger with action string).
			ret = null;
		} else {
			// An unknown type name or a non-numeric field throws here instead of returning null.
			Position position = new Position();

			// Type.
			int type = ForegroundObjectType.valueOf(stringSplit[0]).ordinal();

			// X and Y-coordinate.
			int x = Integer.parseInt(stringSplit[1]);
			int y = Integer.parseInt(stringSplit[2]);

			// Move x and y.
			double moveX = Double.parseDouble(stringSplit[3]);
			double moveY = Double.parseDouble(stringSplit[4]);

			// Looks left.
			boolean looksLeft;
			// Only exactly "1" means looks left. Any other value means false.
			if (stringSplit[5].equals("1")) {
				looksLeft = true;
			} else {
				looksLeft = false;
			}
			
			// Action string, optional.
			String actionString = null;
			// Fields after index 6 are ignored.
			if (stringSplit.length > 6) {
				actionString = stringSplit[6];
			}

			// Set position properties.
			position.setX(x);
			position.setY(y);
			position.setMoveScreenX(moveX);
			position.setMoveScreenY(moveY);
			position.setLooksLeft(looksLeft);

			ret = getForegroundObject(type, position, actionString, game);
		}

		return ret;
	}

	/**
	 * Update the foreground object list.
	 * 
	 * @param foregroundObjectList The foreground object list.
	 */
	public static void moveList(
			ArrayList<ForegroundObject> foregroundObjectList) {
		// Objects are removed in place, so i is stepped back to avoid skipping the element that
		// shifts into slot i.
		for (int i = 0; i < foregroundObjectList.size(); i++) {
			ForegroundObject foregroundObject = foregroundObjectList.get(i);
			
			// Objects outside this margin around the screen skip move() but are still checked for
			// removal.
			final int MOVE_OBJECT_X_SIZE = 10;
			if (foregroundObject
					.isNearScreen(foregroundObject.getGame().getLevel(), MOVE_OBJECT_X_SIZE)) {
				foregroundObject.move();
			}

			if (foregroundObject.isRemove()) {
				foregroundObjectList.remove(i);
				i--;
			}
		}
	}

	/**
	 * Print the foreground object list.
	 * 
	 * @param foregroundObjectList The foreground object list.
	 */
	public static final void printList(
			ArrayList<ForegroundObject> foregroundObjectList) {
		// Every object is printed. Each object's print() decides its own placement.
		for (int i = 0; i < foregroundObjectList.size(); i++) {
			ForegroundObject foregroundObject = foregroundObjectList.get(i);
			foregroundObject.print();
		}
	}

	/**
	 * Get the foreground object type.
	 * 
	 * @return The foreground object type.
	 */
	public abstract ForegroundObjectType getType();

	@Override
	public abstract void move();

	@Override
	public int getPrintOrder() {
		return 10;
	}

	@Override
	public void displayPrint(int displayX, int displayY) {
	}

	@Override
	public Animation getDisplayAnimation() {
		return null;
	}
}
