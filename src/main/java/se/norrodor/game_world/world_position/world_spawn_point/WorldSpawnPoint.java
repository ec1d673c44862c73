/*
 * Abstract base for fixed world-map markers that each hold a position and a WorldSpawnPointType,
 * with subclasses supplying only the animation. The markers are drawn only while the world-editor
 * logic is active. Static helpers move a player onto the first point of a requested type and build
 * the matching subclass from a type ordinal. Points also round-trip through an ampersand-separated
 * text form: getSpawnPointAsString writes it, and getWorldSpawnPointFromString parses it and hands
 * the ordinal to getNewWorldSpawnPoint.
 */
package se.norrodor.game_world.world_position.world_spawn_point;

import java.util.ArrayList;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public abstract class WorldSpawnPoint extends WorldPosition {
	private GameWorld game_world;
	private WorldSpawnPointType type;
	
	public WorldSpawnPoint(WorldPosition spawn_point, WorldSpawnPointType type, GameWorld game_world) {
		super(spawn_point);
		// The game world must be stored before the subclass constructor continues, because
		// subclasses build their animation through getGameWorld right after super returns.
		this.game_world = game_world;
		this.type = type;
		this.setPosition(spawn_point);
		
	}

	@Override
	public void print() {
		// In any other logic this draws nothing, so the markers stay invisible during play.
		if(game_world.isLogic(Logic.CREATE_WORLD_EDITOR)) {
			Draw draw = game_world.getDraw();
			WorldLevel area = game_world.getLevel();
			draw.drawImage(getCorrectAnimation(), this, area);
		}
	}
	
	public WorldSpawnPointType getType() {
		return type;
	}

	/**
	 * This copies the position and the screen-move offsets of the first point whose type matches,
	 * and ignores later points of the same type. If nothing matches or the list is empty, the
	 * player is left unchanged.
	 */
	public static final void spawn(WorldPosition player, ArrayList<WorldSpawnPoint> world_spawn_points, WorldSpawnPointType spawn_type) {
		for(WorldSpawnPoint spawn_point : world_spawn_points) {
			if(spawn_point.getType() == spawn_type) {
				player.setX(spawn_point.getX());
				player.setY(spawn_point.getY());
				player.setMoveScreenX(spawn_point.getMoveScreenX());
				player.setMoveScreenY(spawn_point.getMoveScreenY());
				break;
			}
		}
	}

	/**
	 * Ordinals outside 0 to values().length - 1 return null. For example, 2 selects
	 * CAVE_SPAWN_POINT and yields a CaveSpawnPoint.
	 */
	public static final WorldSpawnPoint getNewWorldSpawnPoint(WorldPosition position, int type_value, GameWorld game_world) {
		WorldSpawnPoint spawn_point = null;
		if(type_value >= 0 && type_value < WorldSpawnPointType.values().length) {
			WorldSpawnPointType type = WorldSpawnPointType.values()[type_value];
			switch(type) {
				case BOSS01_FINISHED :
					spawn_point = new Boss01EndSpawnPoint(position, game_world);
					break;
				case BOAT_SPAWN_POINT :
					spawn_point = new BoatSpawnPoint(position, game_world);
					break;
				case CAVE_SPAWN_POINT :
					spawn_point = new CaveSpawnPoint(position, game_world);
					break;
				case MOON_LANDER_SPAWN_POINT :
					spawn_point = new MoonLanderSpawnPoint(position, game_world);
					break;
				// This is reached only for an enum constant that has no case above, and
				// spawn_point then stays null.
				default :
					break;
			}
		}
		return spawn_point;
	}
	
	/**
	 * Fields are written in the order type name, x, y, move-screen x, move-screen y, which matches
	 * the indices that getWorldSpawnPointFromString reads back.
	 */
	public String getSpawnPointAsString() {
		return getType().name() + "&" + getX() + "&" + getY() + "&" + getMoveScreenX() + "&" + getMoveScreenY();
	}
	
	/**
	 * A null or empty string, or one with fewer than five parts, returns null, and parts beyond
	 * the fifth are ignored. An unknown type name makes valueOf throw IllegalArgumentException,
	 * and a non-numeric field makes the parse calls throw NumberFormatException; neither is caught
	 * here.
	 */
	public static WorldSpawnPoint getWorldSpawnPointFromString(String string, GameWorld game_world) {
		WorldSpawnPoint spawn_point = null;
		if(string != null && string.length() > 0) {
			String[] string_array = string.split("&");
			if(string_array.length >= 5) {
				WorldSpawnPointType type = WorldSpawnPointType.valueOf(string_array[0]);
				int x = Integer.parseInt(string_array[1]);
				int y = Integer.parseInt(string_array[2]);
				double move_screen_x = Double.parseDouble(string_array[3]);
				double move_screen_y = Double.parseDouble(string_array[4]);
				// A plain position serves only as a carrier for the parsed values, which the spawn
				// point's constructor then takes over.
				WorldPosition position = new CleanWorldPosition();
				position.setX(x);
				position.setY(y);
				position.setMoveScreenX(move_screen_x);
				position.setMoveScreenY(move_screen_y);
				// The type goes back through its ordinal so that parsing and direct creation share
				// the same factory switch.
				spawn_point = getNewWorldSpawnPoint(position, type.ordinal(), game_world);
			}
		}
		return spawn_point;
	}
	
	public GameWorld getGameWorld() {
		return game_world;
	}

	/**
	 * Redeclared abstract so that every concrete subclass must supply the animation that print
	 * draws.
	 */
	@Override
	public abstract Animation getCorrectAnimation();
}
