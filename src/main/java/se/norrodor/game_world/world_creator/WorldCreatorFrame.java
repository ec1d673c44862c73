/*
 * Runs the world editor's palette strip: sixteen columns by three rows along the bottom edge of
 * the screen, showing level tiles, background tiles, random-encounter tiles or small previews of
 * world objects, depending on the current category. Each frame, move first applies the mouse wheel
 * to the scroll offset and then turns a left click inside the strip into a selected index. print
 * draws the frame image, then the cells for the category, then a translucent marker on the
 * selected cell. Clicks and the marker use the same index, row width × (scroll + row) + column, so
 * they always agree. The editor's current tile type and z layer are also held here and exposed
 * through getters and setters.
 */
package se.norrodor.game_world.world_creator;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.world_foreground_object.WorldForegroundObject;
import se.norrodor.game_world.world_position.world_item.WorldItemObject;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_level.tile.WorldTileType;
import se.norrodor.game_world.world_position.world_object.WorldObject;
import se.norrodor.game_world.world_position.world_place.WorldPlace;
import se.norrodor.game_world.world_position.world_spawn_point.WorldSpawnPoint;
import se.norrodor.input.MouseInput;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class WorldCreatorFrame {

	/**
	 * Level name passed to every place preview and returned by getLevelName.
	 */
	private final static String DEFAULT_LEVEL = "camp01_level01";
	/**
	 * Upper bound for z; increaseZ clamps to it and decreaseZ clamps at 0.
	 */
	private final static int MAX_Z = 30;

	/**
	 * Side of one cell in pixels; it is also the divisor for pixel-to-cell conversion and the
	 * fixed row width for categories that are not tile sheets.
	 */
	private final static int NORMAL_TILE_WIDTH = 16;
	private GameWorld gameWorld;
	
	/**
	 * Current category; it decides which sheet sets the row width and scroll range, and which
	 * print routine fills the cells.
	 */
	private WorldCreatorFrameObject type;
	private Animation frame;
	/**
	 * Flat index into the category's cells: row width × sheet row + column.
	 */
	private int selected;
	/**
	 * Scroll offset in sheet rows; moveNotch keeps it between 0 and the number of rows that are
	 * not visible.
	 */
	private int notch;
	private int z;
	private Animation markerAnimation;
	private WorldTileType tileType;

	/**
	 * Starts on TILES at the top with index 0 selected, layer 1 and NORMAL tile type; the backdrop
	 * (a 256x48 region, which is 16 by 3 cells) and the 16x16 marker are cut from the same creator
	 * sheet.
	 */
	public WorldCreatorFrame(GameWorld gameWorld) {
		this.gameWorld = gameWorld;
		type = WorldCreatorFrameObject.TILES;
		frame = gameWorld.getAnimation(256,48, 0,163, 1, 1, gameWorld.getImage(ImageParameters.GAME_CREATOR_TILE01));
		selected = 0;
		notch = 0;
		z = 1;
		
		markerAnimation = gameWorld.getAnimation(NORMAL_TILE_WIDTH, NORMAL_TILE_WIDTH, 17, 146, 1, 1, gameWorld.getImage(ImageParameters.GAME_CREATOR_TILE01));
		
		tileType = WorldTileType.NORMAL;
	}

	/**
	 * Scrolling runs before the click, so a wheel turn and a click in the same frame select from
	 * the rows that are now shown.
	 */
	public void move() {
		moveNotch();
		selectSelected();
	}

	private void selectSelected() {
		final MouseInput mouseInput = gameWorld.getInput().getMouseInput();
		if(mouseInput.leftMousePressed()) {
			final int tileWidth = getImageWidth();
			 final int x = mouseInput.getMousePositionX() / NORMAL_TILE_WIDTH;
			 // start is the index of the first visible cell; e.g. with row width 16 and notch 2,
			 // start = 32, and a click at x=40 in the middle band gives column 2 and selected = 32
			 // + 2 + 16 = 50.
			 final int start = tileWidth * notch;			

			 // the frame shows three rows of tiles at the bottom of the screen
			 if(mouseInput.getMousePositionY()  >= LogicSwitch.GAME_HEIGHT - NORMAL_TILE_WIDTH) {
				// The press is consumed only when it lands in one of the three bands; a click
				// above the strip stays pressed.
				mouseInput.unPressMouse();
				selected = start + x + tileWidth * 2;
			} else if(mouseInput.getMousePositionY() >= LogicSwitch.GAME_HEIGHT - NORMAL_TILE_WIDTH * 2) {
				mouseInput.unPressMouse();
				selected = start + x + tileWidth;
			} else if(mouseInput.getMousePositionY() >= LogicSwitch.GAME_HEIGHT - NORMAL_TILE_WIDTH * 3) {
				mouseInput.unPressMouse();
				selected = start + x;
			}
		}
	}

	/**
	 * Row width in cells: the sheet width / 16 for TILES and BACKGROUND (a 256-pixel sheet gives
	 * 16), and a fixed 16 for every other category, RANDOM_ENCOUNTER included.
	 */
	private int getImageWidth() {
		int tileWidth = 0;
		switch (type) {
		case TILES:
			tileWidth = getCorrectImage().getWidth() / NORMAL_TILE_WIDTH;
			break;
		case BACKGROUND:
			tileWidth = getCorrectImage().getWidth() / NORMAL_TILE_WIDTH;
			break;
		default:
			tileWidth = NORMAL_TILE_WIDTH;
			break;
		}
		return tileWidth;
	}

	/**
	 * Every constant has a case, so the null default is reached by none of the current categories;
	 * the cases that reuse the level image exist only for this lookup.
	 */
	private ElfImage getCorrectImage() {
		ElfImage image = null;
		switch (type) {
			case TILES:
				image = gameWorld.getLevel().getImage();
				break;
			case BACKGROUND:
				image = gameWorld.getLevelBackground().getImage();
				break;
			case GAME_PLAYER:
				image = gameWorld.getLevel().getImage();
				break;
			case DIRECTION:
				image = gameWorld.getImage(ImageParameters.WORLD_DIRECTION_TILE01);
				break;
			case TYPE:
				image = gameWorld.getLevel().getImage();
				break;
			case WORLD_PLACE:
				image = gameWorld.getLevel().getImage();
				break;
			case WORLD_FOREGROUND_OBJECT:
				image = gameWorld.getLevel().getImage();
				break;
			case WORLD_ITEM_OBJECT:
				image = gameWorld.getLevel().getImage();
				break;
			case WORLD_SPAWN_POINT:
				image = gameWorld.getImage(ImageParameters.WORLD_SPAWN_POINTS_TILE01);
				break;
			case RANDOM_ENCOUNTER:
				image = gameWorld.getRandomEncounters().getImage();
				break;
			case WORLD_OBJECT:
				image = gameWorld.getLevel().getImage();
				break;
			default:
				break;
		}
		return image;
	}

	private void moveNotch() {
		final MouseInput input = gameWorld.getInput().getMouseInput();
		int maxNotch = 0;
		switch (type) {
		case TILES:
			// Rows in the sheet minus the three visible ones; e.g. a 160-pixel-high sheet has 10
			// rows, so notch runs 0..7. Categories without a case keep maxNotch 0, which holds
			// notch at 0.
			maxNotch = getCorrectImage().getHeight() / NORMAL_TILE_WIDTH - 3;
			break;
		case BACKGROUND:
			maxNotch = getCorrectImage().getHeight() / NORMAL_TILE_WIDTH - 3;
			break;
		case RANDOM_ENCOUNTER:
			maxNotch = getCorrectImage().getHeight() / NORMAL_TILE_WIDTH - 3;
			break;
		default:
			break;
		}
		notch += input.getNotch();
		if (notch < 0) {
			notch = 0;
		} else if (notch > maxNotch) {
			notch = maxNotch;
		}
		// The wheel delta is cleared so each turn is applied once.
		input.setNotch(0);
	}

	/**
	 * The backdrop is drawn first and the marker last, so the marker sits over the cells;
	 * GAME_PLAYER, DIRECTION and TYPE show only the empty frame and the marker.
	 */
	public void print() {
		final Draw draw = gameWorld.getDraw();
		draw.drawImage(frame, 0, LogicSwitch.GAME_HEIGHT - frame.getHeight(), false);
		
		switch (type) {
		case TILES:
			printTiles(gameWorld.getLevel());
			break;
		case BACKGROUND:
			printTiles(gameWorld.getLevelBackground());
			break;
		case WORLD_PLACE:
			printPlaces();
			break;
		case WORLD_FOREGROUND_OBJECT:
			printWorldForegroundObject();
			break;
		case WORLD_ITEM_OBJECT:
			printWorldItemObject();
			break;
		case WORLD_SPAWN_POINT:
			printWorldSpawnPoint();
			break;
		case RANDOM_ENCOUNTER:
			printTiles(gameWorld.getRandomEncounters());
			break;
		case WORLD_OBJECT:
			printWorldObject();
			break;
		default:
			break;
		}
		
		printSelected();
	}

	/**
	 * Builds a spawn point for each cell from a fresh position only to draw its preview; cells
	 * whose lookup returns null stay empty.
	 */
	private void printWorldSpawnPoint() {		
		final int y = LogicSwitch.GAME_HEIGHT - NORMAL_TILE_WIDTH * 3;
		int spawnPointId = 0;
		for (int indexY = 0; indexY < 3; indexY++) {
			for (int indexX = 0; indexX < 16; indexX++) {
				// Here the row width is 16 and notch stays 0, so ids run 0..47; e.g. column 3 of
				// row 1 gives id 19.
				spawnPointId = indexX + indexY * 16 + notch * getImageWidth() / NORMAL_TILE_WIDTH;
				final int x = indexX * NORMAL_TILE_WIDTH;
				final int posY = y + indexY * NORMAL_TILE_WIDTH;
				final WorldSpawnPoint spawnPoint = WorldSpawnPoint.getNewWorldSpawnPoint(new CleanWorldPosition(), spawnPointId, gameWorld);
				if(spawnPoint != null) {
					spawnPoint.printMini(x, posY, gameWorld);
				}
			}
		}
	}

	/**
	 * Same cell-to-id scheme as the spawn points, applied to world objects.
	 */
	private void printWorldObject() {
		final int y = LogicSwitch.GAME_HEIGHT - NORMAL_TILE_WIDTH * 3;
		int objectId = 0;
		for (int indexY = 0; indexY < 3; indexY++) {
			for (int indexX = 0; indexX < 16; indexX++) {
				objectId = indexX + indexY * 16 + notch * getImageWidth() / NORMAL_TILE_WIDTH;
				final int x = indexX * NORMAL_TILE_WIDTH;
				final int posY = y + indexY * NORMAL_TILE_WIDTH;
				final WorldObject worldObject = WorldObject.getNewWorldObject(new CleanWorldPosition(), objectId, gameWorld);
				if(worldObject != null) {
					worldObject.printMini(x, posY, gameWorld);
				}
			}
		}
	}
	/**
	 * Same cell-to-id scheme, applied to item objects.
	 */
	private void printWorldItemObject() {
		final int y = LogicSwitch.GAME_HEIGHT - NORMAL_TILE_WIDTH * 3;
		int worldItemId = 0;
		for (int indexY = 0; indexY < 3; indexY++) {
			for (int indexX = 0; indexX < 16; indexX++) {
				worldItemId = indexX + indexY * 16 + notch * getImageWidth() / NORMAL_TILE_WIDTH;
				final int x = indexX * NORMAL_TILE_WIDTH;
				final int posY = y + indexY * NORMAL_TILE_WIDTH;
				final WorldItemObject worldItemObject = WorldItemObject.getWorldItemObject(new CleanWorldPosition(), worldItemId, gameWorld);
				if(worldItemObject != null) {
					worldItemObject.printMini(x, posY, gameWorld);
				}
			}
		}
	}

	private void printPlaces() {
		final int y = LogicSwitch.GAME_HEIGHT - NORMAL_TILE_WIDTH * 3;
		int placeId = 0;
		for (int indexY = 0; indexY < 3; indexY++) {
			for (int indexX = 0; indexX < 16; indexX++) {
				placeId = indexX + indexY * 16 + notch * getImageWidth() / NORMAL_TILE_WIDTH;
				final int x = indexX * NORMAL_TILE_WIDTH;
				final int posY = y + indexY * NORMAL_TILE_WIDTH;
				// Places are built against DEFAULT_LEVEL with null for the fourth argument, only
				// for their preview.
				final WorldPlace place = WorldPlace.getNewWorldPlace(new CleanWorldPosition(), placeId, DEFAULT_LEVEL, null, gameWorld);
				if(place != null) {
					place.printMini(x, posY, gameWorld);
				}
			}
		}
		
	}

	/**
	 * Foreground objects are drawn from their current animation scaled into a 16x16 cell instead
	 * of through printMini.
	 */
	private void printWorldForegroundObject() {
		final Draw draw = gameWorld.getDraw();
		final int y = LogicSwitch.GAME_HEIGHT - NORMAL_TILE_WIDTH * 3;
		int foregroundId = 0;
		for (int indexY = 0; indexY < 3; indexY++) {
			for (int indexX = 0; indexX < 16; indexX++) {
				foregroundId = indexX + indexY * 16 + notch * getImageWidth() / NORMAL_TILE_WIDTH;
				final int x = indexX * NORMAL_TILE_WIDTH;
				final int posY = y + indexY * NORMAL_TILE_WIDTH;
				final WorldForegroundObject foregroundObject = WorldForegroundObject.getNewWorldForegroundObject(new CleanWorldPosition(), foregroundId, gameWorld);
				if(foregroundObject != null) {
					draw.drawFixedSize(foregroundObject.getCorrectAnimation(), x, posY, 16, 16, false);
				}
			}
		}
	}

	/**
	 * Cuts each cell from column indexX and sheet row notch + indexY of the given level's image;
	 * only the sheet's leftmost 16 columns appear, and a new animation is made per cell on every
	 * call.
	 */
	private void printTiles(WorldLevel invLevel) {
		final Draw draw = gameWorld.getDraw();
		final ElfImage tileImage = invLevel.getImage();

		final int y = LogicSwitch.GAME_HEIGHT - NORMAL_TILE_WIDTH * 3;
		for (int indexY = 0; indexY < 3; indexY++) {
			for (int indexX = 0; indexX < 16; indexX++) {
				final Animation anim = gameWorld.getAnimation(NORMAL_TILE_WIDTH, NORMAL_TILE_WIDTH, indexX * NORMAL_TILE_WIDTH, (notch + indexY) * NORMAL_TILE_WIDTH, 1, 1, tileImage);
				final int x = indexX * NORMAL_TILE_WIDTH;
				final int posY = y + indexY * NORMAL_TILE_WIDTH;
				draw.drawImage(anim, x, posY, false);
			}
		}
	}

	private void printSelected() {
		final Draw draw = gameWorld.getDraw();
		final int y = LogicSwitch.GAME_HEIGHT - NORMAL_TILE_WIDTH * 3;
		
		for (int indexY = 0; indexY < 3; indexY++) {
			for (int indexX = 0; indexX < 16; indexX++) {
				// Uses the same formula as selectSelected, so the marker lands on the clicked
				// cell; nothing is drawn when the selected row is scrolled out of view.
				if (getImageWidth() * (notch + indexY) + indexX == selected) {
					final int x = indexX * NORMAL_TILE_WIDTH;
					final int posY = y + indexY * NORMAL_TILE_WIDTH;
					draw.setOpacity(0.2f);
					draw.drawImage(markerAnimation, x, posY, false);
					// Opacity is restored so later drawing is not translucent.
					draw.setOpacity(1);
				}
			}
		}
	}

	/**
	 * Unlike getCorrectImage, this returns null for every category except TILES and BACKGROUND.
	 */
	public ElfImage getTypeImage() {
		ElfImage image = null;
		switch (type) {
		case TILES:
			image = gameWorld.getLevel().getImage();
			break;
		case BACKGROUND:
			image = gameWorld.getLevelBackground().getImage();
			break;
		default:
			break;
		}
		return image;
	}

	public String getLevelName() {
		return DEFAULT_LEVEL;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public WorldCreatorFrameObject getType() {
		return type;
	}

	/**
	 * Cycles the category in enum declaration order, wrapping at the ends.
	 */
	public void nextType() {
		type = type.next();
	}

	public void previousType() {
		type = type.previous();
	}
	
	public WorldTileType getTileType() {
		return tileType;
	}

	public void nextTileType() {
		tileType = tileType.next();
	}
	
	public void previousTileType() {
		tileType = tileType.previous();
	}

	/**
	 * These two methods keep z within 0..MAX_Z; setZ stores its argument as given.
	 */
	public void increaseZ() {
		z++;
		if(z > MAX_Z) {
			z = MAX_Z;
		}
	}

	public void decreaseZ() {
		z--;
		if(z < 0) {
			z = 0;
		} 
	}

	public int getZ() {
		return z;
	}

	public void setZ(int z) {
		this.z = z;
	}
	
	public void setTileType(WorldTileType tileType) {
		this.tileType = tileType;
	}
}
