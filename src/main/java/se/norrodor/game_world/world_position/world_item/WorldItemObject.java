/*
 * Base for collectible items in the world. It keeps the game world and the item type, and tests
 * overlap with another position. It builds items from an index or a saved text line, and leaves
 * the pickup effect to each subclass through itemPickUpAction. itemAsString writes type, x, y,
 * moveScreenX and moveScreenY joined by '&'. getWorldItemObjectFromString splits such a line,
 * rebuilds the position and builds the item through getWorldItemObject using the type's ordinal.
 */
package se.norrodor.game_world.world_position.world_item;

import se.norrodor.collision.Collision;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.screen.Animation;

public abstract class WorldItemObject extends WorldPosition {
	private final GameWorld gameWorld;
	private final WorldItemObjectType type;

	public WorldItemObject(WorldPosition worldPosition, WorldItemObjectType type, GameWorld gameWorld) {
		this.gameWorld = gameWorld;
		this.type = type;
		setPosition(worldPosition);
	}
	
	public WorldItemObjectType getType() {
		return type;
	}
	
	/**
	 * Builds integer rectangles from both positions' x, y, width and height and asks
	 * Collision.hitCheck whether they overlap. Fractional positions are truncated by the casts,
	 * and a null position never collides.
	 */
	public boolean intersects(WorldPosition position) {
		boolean collision = false;
		
		if (position == null) {
			collision =  false;
		} else {
			
			int x1 = (int) position.getXPosition();
			int y1 = (int) position.getYPosition();
			int w1 = position.getWidth();
			int h1 = position.getHeight();
			se.norrodor.shape.Rectangle rectangle1 = new se.norrodor.shape.Rectangle(x1, y1, w1, h1);
			se.norrodor.shape.Rectangle rectangle2 = new se.norrodor.shape.Rectangle((int) getXPosition(), (int) getYPosition(), getWidth(), getHeight());
	
			collision = Collision.hitCheck(rectangle1, rectangle2);
		}
		
		return collision;
	}
	
	public static WorldItemObject getWorldItemObject(WorldPosition worldPosition, int type, GameWorld gameWorld) {
		WorldItemObject worldItemObject = null;
		
		// BOSS_KEY and WORM_SMASH_COUNTER are the only types that build an item; the coin types
		// and out-of-range indexes give null.
		if (type >= 0 && WorldItemObjectType.values().length > type) {
			WorldItemObjectType itemType = WorldItemObjectType.values()[type];
			
			switch (itemType) {
			case BOSS_KEY: worldItemObject = new KeyWorldItemObject(worldPosition, gameWorld); break;
			case WORM_SMASH_COUNTER: worldItemObject = new WormSmashCounterItemObject(worldPosition, gameWorld); break;
			default: break;
			}
		}
		
		return worldItemObject;
	}
	
	public String itemAsString() {
		String worldItemObjectAsString = "";
		String stringSplit = "&";
		
		worldItemObjectAsString += getType().name(); worldItemObjectAsString += stringSplit;
		worldItemObjectAsString += getX();worldItemObjectAsString += stringSplit;
		worldItemObjectAsString += getY();worldItemObjectAsString += stringSplit;
		worldItemObjectAsString += getMoveScreenX();worldItemObjectAsString += stringSplit;
		worldItemObjectAsString += getMoveScreenY();
		
		return worldItemObjectAsString;
	}
	
	public static WorldItemObject getWorldItemObjectFromString(String objectAsString, GameWorld gameWorld) {
		WorldItemObject worldItemObject = null;
		// Null, empty and '#'-prefixed lines give null, as do lines with fewer than five '&'
		// fields. An unknown type name or a malformed number throws.
		if (objectAsString != null && objectAsString.length() > 0 && !objectAsString.startsWith("#")) {
			String stringSplit = "&";
			String[] splitArray = objectAsString.split(stringSplit);
			
			if (splitArray.length >= 5) {
				CleanWorldPosition worldPosition = new CleanWorldPosition();
				WorldItemObjectType type = WorldItemObjectType.valueOf(splitArray[0]);
				worldPosition.setX(Integer.parseInt(splitArray[1]));
				worldPosition.setY(Integer.parseInt(splitArray[2]));
				worldPosition.setMoveScreenX(Double.parseDouble(splitArray[3]));
				worldPosition.setMoveScreenY(Double.parseDouble(splitArray[4]));
				
				// The ordinal goes back through values() in the index factory, so the enum's
				// declaration order decides which index maps to which item.
				worldItemObject = WorldItemObject.getWorldItemObject(worldPosition, type.ordinal(), gameWorld);
			}
		}
		
		return worldItemObject;
	}
	
	public GameWorld getGameWorld() {
		return gameWorld;
	}

	@Override
	public abstract Animation getCorrectAnimation();
	
	public abstract void itemPickUpAction();
}
