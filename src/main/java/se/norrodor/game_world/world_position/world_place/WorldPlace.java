/*
 * A location on the world map that the player walks into to leave the map for a level. Places are
 * built from a "&"-separated line by getWorldPlaceFromString, which parses the fields and hands
 * the type's ordinal to getNewWorldPlace to choose the concrete subclass; placeAsString writes the
 * same layout back. action checks whether the player has entered and starts the fade-out,
 * movePlaceName adjusts the label opacity, and printPlaceName draws the label at that opacity.
 * Subclasses supply the image and animation.
 */
package se.norrodor.game_world.world_position.world_place;

import java.util.ArrayList;
import java.util.Iterator;

import se.norrodor.collision.Collision;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.leave_world.FadeOutLeaveWorld;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_level.tile.WorldTileType;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.game_world.world_position.world_player.special_action.WorldPlayerSpecialActionState;
import se.norrodor.next_action.NextAction;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.shape.Rectangle;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

public abstract class WorldPlace extends WorldPosition {

	private GameWorld gameWorld = null;
	private String placeNameKey = null;

	private final WorldPlaceType type;
	private final String levelName;
	/**
	 * Keeps the full comma-separated list so placeAsString saves every choice, not just the one
	 * picked in the constructor.
	 */
	private String originalLevelName;
	private String placeName;
	private NextAction nextAction;
	private boolean isDestroyed;
	private String action;

	/**
	 * Starts at 0. movePlaceName moves it toward 1.0 or 0.0 through NumberUtil.getCloserTo with a
	 * step of 0.05, and printPlaceName skips drawing while it is 0 or below.
	 */
	private float textOpacity;
	private ElfText text;

	public WorldPlace(final String levelName, final String placeNameKey, final WorldPlaceType type, final WorldPosition position, final String action, final GameWorld gameWorld) {
		// This must be set first, because the random pick below reads it through getGameWorld().
		this.gameWorld = gameWorld;
		setPosition(position);
		this.placeNameKey = placeNameKey;
		this.type = type;
		// one of the comma separated level names is picked at random
		final String[] list = levelName.split(",");
		// For "a,b,c", nextInt(3) picks index 0, 1 or 2; a name with no comma yields a one-element
		// array and is always chosen.
		this.levelName = list[getGameWorld().getRandom().nextInt(list.length)];
		this.originalLevelName = String.valueOf(levelName);
		this.placeName = gameWorld.getLocalization(placeNameKey);
		// The next action is looked up for the picked name only, so places loaded from the same
		// list can lead to different levels.
		this.nextAction = gameWorld.getNextActionNextLevel(this.levelName);
		this.isDestroyed = false;
		this.action = action;
		textOpacity = 0;
		text = gameWorld.getText(FontType.NORMAL_FONT, -1);
		text.setText(getPlaceName());
	}

	/**
	 * Returns null when typePos is outside the enum range. Only MOON_BOSS_BASE receives the action
	 * string; every other subclass is built without it.
	 */
	public static WorldPlace getNewWorldPlace(final WorldPosition position, final int typePos, final String levelName, final String action, final GameWorld gameWorld) {
		WorldPlace worldPlace = null;
		if (typePos >= 0 && typePos < WorldPlaceType.values().length) {
			final WorldPlaceType type = WorldPlaceType.values()[typePos];
			switch (type) {
				case SHEFFELROT:
					worldPlace = new SheffelrotWorldPlace(levelName, position, gameWorld);
					break;
				case FAIRY_WORLD:
					worldPlace = new FairyWorldPlace(levelName, position, gameWorld);
					break;
				case SHROOM_PLACE:
					worldPlace = new ShroomBossWorldPlace(levelName, position, gameWorld);
					break;
				case TREE_LEVEL:
					worldPlace = new BridgeWorldPlace(levelName, position, gameWorld);
					break;
				case CAMP:
					worldPlace = new CampWorldPlace(levelName, position, gameWorld);
					break;
				case CAMP2:
					worldPlace = new Camp2WorldPlace(levelName, position, gameWorld);
					break;
				case WORLD_HARBOR:
					worldPlace = new RockHarborWorldPlace(levelName, position, gameWorld);
					break;
				case GNOME_FACTORY:
					worldPlace = new GnomeFactoryWorldPlace(levelName, position, gameWorld);
					break;
				case GNOME_WOOD:
					worldPlace = new GnomeWoodsWorldPlace(levelName, position, gameWorld);
					break;
				case CAMP3:
					worldPlace = new Camp3WorldPlace(levelName, position, gameWorld);
					break;
				case LAVA:
					worldPlace = new LavaWorldPlace(levelName, position, gameWorld);
					break;
				case BLOCKED_CAVE:
					worldPlace = new BlockedCaveWorldPlace(levelName, position, gameWorld);
					break;
				case CAMP4:
					worldPlace = new Camp4WorldPlace(levelName, position, gameWorld);
					break;
				case MOON_BOSS_BASE:
					worldPlace = new MoonBossBaseWorldPlace(levelName, position, action, gameWorld);
					break;
				case MOON_PILLAR:
					worldPlace = new MoonPillarWorldPlace(levelName, "", position, gameWorld);
					break;
				case FAIRY_CAVE:
					worldPlace = new FairyCaveWorldPlace(levelName, position, gameWorld);
					break;
				case FAIRY_PLAIN:
					worldPlace = new FairyPlainWorldPlace(levelName, position, gameWorld);
					break;
				case FAIRY_MOON:
					worldPlace = new FairyMoonWorldPlace(levelName, position, gameWorld);
					break;
				case MOON_HOUSE:
					worldPlace = new MoonHouseWorldPlace(levelName, position, gameWorld);
					break;
				case WOOD_CREATURE01:
					worldPlace = new WoodCreature01WorldPlace(levelName, position, gameWorld);
					break;
				case WOOD_CREATURE02:
					worldPlace = new WoodCreature02WorldPlace(levelName, position, gameWorld);
					break;
				case WOOD_CREATURE03:
					worldPlace = new WoodCreature03WorldPlace(levelName, position, gameWorld);
					break;
				case WOOD_CREATURE04:
					worldPlace = new WoodCreature04WorldPlace(levelName, position, gameWorld);
					break;
				case WOOD_CREATURE05:
					worldPlace = new WoodCreature05WorldPlace(levelName, position, gameWorld);
					break;
				case MOON_CREATURE01:
					worldPlace = new MoonCreature01WorldPlace(levelName, position, gameWorld);
					break;
				case MOON_CREATURE02:
					worldPlace = new MoonCreature02WorldPlace(levelName, position, gameWorld);
					break;
				case THIEF01:
					worldPlace = new Thief01WorldPlace(levelName, position, gameWorld);
					break;
				case THIEF02:
					worldPlace = new Thief02WorldPlace(levelName, position, gameWorld);
					break;
				case HIDDEN_CAVE:
					worldPlace = new HiddenCaveWorldPlace(levelName, position, gameWorld);
					break;
				default:
					break;
			}
		}

		return worldPlace;
	}

	public WorldPlaceType getType() {
		return type;
	}

	public abstract ElfImage getCorrectImage();

	@Override
	public abstract Animation getCorrectAnimation();

	/**
	 * The leave is started only when no leave or enter transition is active, the player is not
	 * standing on a water tile, the place overlaps the player, and the player is not in a special
	 * action. Once the fade-out is active, the first check stops the leave from starting again.
	 */
	public void action() {
		final WorldPlayer worldPlayer = gameWorld.getWorldPlayer();
		if (gameWorld.getLeaveWorld() == null || !gameWorld.getLeaveWorld().isActive()) {
			if (gameWorld.getEnterWorld() == null || !gameWorld.getEnterWorld().isActive()) {
				final WorldTileType worldTileType = gameWorld.getLevel().getTile(worldPlayer).getTileType();
				switch (worldTileType) {
					case WATER:
						break;
					default:
						if (collision(worldPlayer)) {
							if (!worldPlayer.isSpecialAction()) {
								// The fade-out carries this place's nextAction. The enter
								// transition is cleared so the enter check cannot block the fade.
								gameWorld.setLeaveWorld(new FadeOutLeaveWorld(nextAction, gameWorld));
								gameWorld.setEnterWorld(null);
								worldPlayer.setSpecialActionState(WorldPlayerSpecialActionState.LEAVE_WORLD);
								// The player's position and this place are stored in the current
								// game before the world is left.
								gameWorld.getCurrentGame().setWorldPlayerPosition(worldPlayer);
								gameWorld.getCurrentGame().setLastWorldPlacePosition(getOriginalWorldPosition());
							}
						}
						break;
				}
			}
		}
	}

	/**
	 * Both boxes are anchored at bottom-centre. For example, a place at (100, 200) with width 32
	 * and height 20 gives the rectangle (84, 180, 32, 20). The overlap test runs only when the
	 * place's Y without Z is at least the player's Y minus 5.
	 */
	protected boolean collision(final WorldPosition worldPosition) {
		boolean result = false;
		if (getYPositionNoZ() >= worldPosition.getYPositionNoZ() - 5) {
			final Rectangle placeRectangle = new Rectangle((int) (getXPosition() - getWidth() / 2), (int) (getYPosition() - getHeight()), getWidth(), getHeight());
			final Rectangle playerRectangle = new Rectangle((int) (worldPosition.getXPosition() - worldPosition.getWidth() / 2), (int) (worldPosition.getYPosition() - worldPosition.getHeight()), worldPosition.getWidth(), worldPosition.getHeight());
			result = Collision.hitCheck(placeRectangle, playerRectangle);
		}
		return result;
	}

	/**
	 * Returns the place itself; action records it as the last place position.
	 */
	public WorldPosition getOriginalWorldPosition() {
		return this;
	}

	/**
	 * The distance is measured from a point shifted up by half the place's height to the player.
	 * The threshold is the larger side: a 40×24 place fades its label in while the player is
	 * within 40 units of that point, and fades it out otherwise.
	 */
	public void movePlaceName() {
		final WorldPlayer worldPlayer = gameWorld.getWorldPlayer();
		final WorldPosition position = new CleanWorldPosition();

		position.setPosition(this);
		position.addMoveScreenY(-getHeight() / 2);
		final int dist;
		if (getWidth() > getHeight()) {
			dist = getWidth();
		} else {
			dist = getHeight();
		}
		if (NumberUtil.getDistance(position, worldPlayer) < dist) {
			textOpacity = (float) NumberUtil.getCloserTo(1.0, textOpacity, 0.05);
		} else {
			textOpacity = (float) NumberUtil.getCloserTo(0.0, textOpacity, 0.05);
		}
	}

	public void printPlaceName() {
		final Draw draw = gameWorld.getDraw();
		final WorldLevel level = gameWorld.getLevel();

		if (textOpacity > 0) {
			draw.setOpacity(textOpacity);
			// The label is drawn 5 pixels above the top of the current animation.
			text.print((int) getXPosition(level), (int) getYPosition(level) - getCorrectAnimation().getHeight() - 5, true);
			// Opacity is reset to 1.0 so that later drawing is not faded.
			draw.setOpacity(1.0f);
		}
	}

	public void setNextAction(final NextAction nextAction) {
		this.nextAction = nextAction;
	}

	public NextAction getNextAction() {
		return nextAction;
	}

	public String getPlaceName() {
		return placeName;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setPlaceName(final String name) {
		placeName = name;
	}

	public void printMini(final int x, final int y) {
		final Draw draw = gameWorld.getDraw();
		final Animation animation = getCorrectAnimation();
		// Draws the current animation scaled to a 16×16 box at the given coordinates.
		draw.drawFixedSize(animation, x, y, 16, 16, false);
	}

	/**
	 * The line layout is TYPE&x&y&moveScreenX&moveScreenY&levelNames, with an optional &action;
	 * for example, "CAMP&10&20&0.0&0.0&camp1". Lines starting with "#" return null. An unknown
	 * type name makes valueOf throw IllegalArgumentException, and fewer than six fields cause an
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final WorldPlace getWorldPlaceFromString(final String line, final GameWorld gameWorld) {
		WorldPlace worldPlace = null;
		if (!line.startsWith("#")) {
			final String[] array = line.split("&");
			final CleanWorldPosition position = new CleanWorldPosition();
			final WorldPlaceType type = WorldPlaceType.valueOf(array[0]);
			position.setX(Integer.parseInt(array[1]));
			position.setY(Integer.parseInt(array[2]));
			position.setMoveScreenX(Double.parseDouble(array[3]));
			position.setMoveScreenY(Double.parseDouble(array[4]));
			final String levelName = array[5];
			String action = null;
			if (array.length > 6) {
				action = array[6];
			}
			// The ordinal is passed so that getNewWorldPlace's range check and switch choose the
			// subclass.
			worldPlace = WorldPlace.getNewWorldPlace(position, type.ordinal(), levelName, action, gameWorld);
		}
		return worldPlace;
	}

	public void setAction(final String action) {
		this.action = action;
	}

	/**
	 * Produces the layout that getWorldPlaceFromString reads. Because originalLevelName is
	 * written, the random level choice is made again on reload.
	 */
	public String placeAsString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(getType().name());
		sb.append("&");
		sb.append(getX());
		sb.append("&");
		sb.append(getY());
		sb.append("&");
		sb.append(getMoveScreenX());
		sb.append("&");
		sb.append(getMoveScreenY());
		sb.append("&");
		sb.append(originalLevelName);
		if (action != null) {
			sb.append("&");
			sb.append(action);
		}
		return sb.toString();
	}

	/**
	 * A linear search against each place's picked level name, not the comma list. The first match
	 * wins, and null is returned if none matches.
	 */
	public static WorldPlace getWorldPlace(final String levelName, final ArrayList<WorldPlace> worldPlaceList) {
		final Iterator<WorldPlace> iter = worldPlaceList.iterator();
		WorldPlace place = null;

		while (iter.hasNext()) {
			final WorldPlace temp = iter.next();
			if (temp.getLevelName().equals(levelName)) {
				place = temp;
				break;
			}
		}

		return place;
	}

	public void setDestroyed(final boolean isDestroyed) {
		this.isDestroyed = isDestroyed;
	}

	public boolean isDestroyed() {
		return isDestroyed;
	}

	public GameWorld getGameWorld() {
		return gameWorld;
	}

	public float getTextOpacity() {
		return textOpacity;
	}

	public ElfText getText() {
		return text;
	}

}
