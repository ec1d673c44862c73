/*
 * Base for scenery drawn over the world, such as clouds, holding the game world and its type;
 * subclasses supply movement, drawing, image and animation. getNewWorldForegroundObject turns an
 * integer index into the type enum and builds the matching subclass. printList draws a list in
 * order. objectAsString writes type, x, y, moveScreenX and moveScreenY joined by '&'.
 */
package se.norrodor.game_world.world_position.world_foreground_object;

import java.util.ArrayList;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public abstract class WorldForegroundObject extends WorldPosition {
	private GameWorld gameWorld;
	private WorldForegroundObjectType type;
	
	public WorldForegroundObject(WorldPosition worldPosition, WorldForegroundObjectType type, GameWorld gameWorld) {
		// The position goes through the superclass constructor here, whereas the effect and item
		// bases call setPosition after setting their own fields.
		super(worldPosition);
		this.gameWorld = gameWorld;
		this.type = type;
	}
	
	public final WorldForegroundObjectType getType() {
		return type;
	}
	
	public abstract ElfImage getCorrectImage();

	@Override
	public abstract void move();

	@Override
	public abstract void print();
	
	@Override
	public abstract Animation getCorrectAnimation();

	public static WorldForegroundObject getNewWorldForegroundObject(WorldPosition worldPosition, int type, GameWorld gameWorld) {
		WorldForegroundObject worldForegroundObject = null;
		WorldForegroundObjectType itemType = null;
		
		// An out-of-range index, whether negative or at least the number of enum values, gives
		// null instead of throwing; index 0 is CLOUD01.
		if (type >= 0 && WorldForegroundObjectType.values().length > type) {
			itemType = WorldForegroundObjectType.values()[type];
		}
		
		if (itemType != null) {
			switch (itemType) {
			case CLOUD01: worldForegroundObject = new Cloud01WorldForegroundObject(worldPosition, gameWorld); break;
			default: break;
			}
		}
		
		return worldForegroundObject;
	}
	
	public static void printList(ArrayList<WorldForegroundObject> list) {
		for (WorldForegroundObject object : list) {
			object.print();
		}
	}
	
	public String objectAsString() {
		String worldForegroundObjectAsString = "";
		String stringSplit = "&";
		
		worldForegroundObjectAsString += getType().name(); worldForegroundObjectAsString += stringSplit;
		worldForegroundObjectAsString += getX();worldForegroundObjectAsString += stringSplit;
		worldForegroundObjectAsString += getY();worldForegroundObjectAsString += stringSplit;
		worldForegroundObjectAsString += getMoveScreenX();worldForegroundObjectAsString += stringSplit;
		worldForegroundObjectAsString += getMoveScreenY();
		
		return worldForegroundObjectAsString;
	}
	
	public GameWorld getGameWorld() {
		return gameWorld;
	}
}
