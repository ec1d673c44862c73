package se.norrodor.game.background;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.background_object.BackgroundObject;

/**
 * Abstract class that makes you able to have backgrounds added to the game. 
 */
public abstract class Background {

	private final Game game;
	private final BackgroundType type;
	/**
	 * Horizontal offset that getXShift returns and that several subclasses add to their tile
	 * positions.
	 */
	private int shift;
	
	/**
	 * Constructor.
	 * @param game
	 * @param backgroundType
	 */
	public Background(Game game, BackgroundType backgroundType) {
		this.game = game;
		this.type = backgroundType;
	}

	/**
	 * Activates a background action. Each background decides what kind of actions that can take place.
	 * @param backgroundAction
	 */
	public void action(BackgroundAction backgroundAction) {
		// Do nothing
	}
	
	/**
	 * Returns the Game.
	 * @return
	 */
	public Game getGame() {
		return game;
	}
	
	/**
	 * Returns the Background Type.
	 * @return
	 */
	public BackgroundType BackgroundType() {
		return type;
	}
	
	/**
	 * Returns the requested Background.
	 * @param game
	 * @param backgroundType
	 * @return
	 */
	public static Background getBackground(Game game, BackgroundType backgroundType) {
		// Every current BackgroundType has a case, so the default null is reached only by a
		// constant added without one. A null type throws NullPointerException from the switch.
		switch (backgroundType) {
		case BACKGROUND_ORIGINAL:
			return new OriginalBackground(game);
		case DARK_FOREST:
			return new DarkForestBackground(game);
		case BURNING_VILLAGE:
			return new BurningVillageBackground(game);
		case FOREST:
			return new ForestBackground(game);
		case MOON:
			return new MoonBackground(game);
		case DWARF:
			return new DwarfBackground(game);
		case AIRPLANE:
			return new AirplaneBackground(game);
		case MOON_PLANET:
			return new MoonPlanetBackground(game);
		case SMALL_BURNING_VILLAGE:
			return new SmallBurningVillageBackground(game);
		case MOON_DESTROYED:
			return new MoonPlanetDestroyedBackground(game);
		default:
			return null;
		}
	}
	
	/**
	 * Returns the BackgroundType of the Background.
	 * @return
	 */
	public BackgroundType getType() {
		return type;
	}
	
	/**
	 * Move the Background.
	 */
	public abstract void move();

	/**
	 * Prints the Background.
	 */
	public abstract void print(ArrayList<BackgroundObject> backgroundObjectList);

	/**
	 * Returns the horizontal shift of the Background.
	 * @return
	 */
	public int getXShift() {
		return shift;
	}
	
}
