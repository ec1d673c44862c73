/*
 * Lists the palette categories in the order the creator frame cycles through them; next and
 * previous step by ordinal and wrap around at both ends.
 */
package se.norrodor.game_world.world_creator;

public enum WorldCreatorFrameObject {

	TILES,
	BACKGROUND,
	GAME_PLAYER,
	DIRECTION,
	TYPE,
	WORLD_PLACE,
	WORLD_FOREGROUND_OBJECT,
	WORLD_ITEM_OBJECT,
	WORLD_SPAWN_POINT,
	RANDOM_ENCOUNTER,
	WORLD_OBJECT,
	;
	
	/**
	 * From WORLD_OBJECT next returns TILES; from TILES previous returns WORLD_OBJECT.
	 */
	public WorldCreatorFrameObject next() {
		int index = ordinal() + 1;
		if(index >= WorldCreatorFrameObject.values().length) {
			index = 0;
		} 
		return WorldCreatorFrameObject.values()[index];
	}
	
	public WorldCreatorFrameObject previous() {
		int index = ordinal() - 1;
		if(index < 0) {
			index = WorldCreatorFrameObject.values().length - 1;
		} 
		return WorldCreatorFrameObject.values()[index];
	}
}
