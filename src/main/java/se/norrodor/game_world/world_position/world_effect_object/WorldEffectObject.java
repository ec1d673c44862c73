/*
 * Base for short-lived visual effects placed in the world. It holds the game world and the effect
 * type, and a factory maps a type to its concrete effect. It also reads and writes a one-line text
 * form. effectAsString writes type, x, y, moveScreenX and moveScreenY joined by '&'.
 * getWorldEffectObjectFromString splits such a line back into a fresh position and hands it to
 * getWorldEffectObject. Every effect reports addLast as true.
 */
package se.norrodor.game_world.world_position.world_effect_object;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.screen.Animation;

public abstract class WorldEffectObject extends WorldPosition {
	private final GameWorld gameWorld;
	private final WorldEffectObjectType type;

	public WorldEffectObject(WorldPosition worldPosition, WorldEffectObjectType type, GameWorld gameWorld) {
		this.gameWorld = gameWorld;
		this.type = type;
		setPosition(worldPosition);
	}
	
	public WorldEffectObjectType getType() {
		return type;
	}
	
	/**
	 * Returns null for any type without a case; SMOKE is the only type with a case.
	 */
	public static WorldEffectObject getWorldEffectObject(WorldPosition worldPosition, WorldEffectObjectType type, GameWorld gameWorld) {
		WorldEffectObject worldEffectObject = null;
		
		switch (type) {
		case SMOKE: worldEffectObject = new SmokeWorldEffectObject(worldPosition, gameWorld); break;
		default:
			break;
		}
		
		return worldEffectObject;
	}
	
	/**
	 * Example: a SMOKE effect at x 3 and y 7 with offsets 0.0 and 4.5 gives SMOKE&3&7&0.0&4.5,
	 * which getWorldEffectObjectFromString reads back.
	 */
	public String effectAsString() {
		String worldEffectObjectAsString = "";
		String stringSplit = "&";
		
		worldEffectObjectAsString += getType().name(); worldEffectObjectAsString += stringSplit;
		worldEffectObjectAsString += getX();worldEffectObjectAsString += stringSplit;
		worldEffectObjectAsString += getY();worldEffectObjectAsString += stringSplit;
		worldEffectObjectAsString += getMoveScreenX();worldEffectObjectAsString += stringSplit;
		worldEffectObjectAsString += getMoveScreenY();
		
		return worldEffectObjectAsString;
	}
	
	public static WorldEffectObject getWorldEffectObjectFromString(String objectAsString, GameWorld gameWorld) {
		WorldEffectObject worldEffectObject = null;
		// Null, empty and '#'-prefixed lines give null, so comment lines in a saved list are
		// skipped. A line with fewer than five fields also gives null. An unknown type name or a
		// malformed number throws instead.
		if (objectAsString != null && objectAsString.length() > 0 && !objectAsString.startsWith("#")) {
			String stringSplit = "&";
			String[] splitArray = objectAsString.split(stringSplit);
			
			if (splitArray.length >= 5) {
				CleanWorldPosition worldPosition = new CleanWorldPosition();
				WorldEffectObjectType type = WorldEffectObjectType.valueOf(splitArray[0]);
				worldPosition.setX(Integer.parseInt(splitArray[1]));
				worldPosition.setY(Integer.parseInt(splitArray[2]));
				worldPosition.setMoveScreenX(Double.parseDouble(splitArray[3]));
				worldPosition.setMoveScreenY(Double.parseDouble(splitArray[4]));
				
				worldEffectObject = WorldEffectObject.getWorldEffectObject(worldPosition, type, gameWorld);
			}
		}
		
		return worldEffectObject;
	}
	
	public GameWorld getGameWorld() {
		return gameWorld;
	}

	@Override
	public abstract Animation getCorrectAnimation();

	@Override
	public boolean addLast() {
		return true;
	}
}
