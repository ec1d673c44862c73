/*
 * Builds world objects from a type, from an index into the type list, or from a saved text line,
 * and turns an object back into that text line. Each of these paths ends in the type switch, which
 * picks the concrete subclass and passes it the position and the game world. The int path indexes
 * WorldObjectType.values(), and the text path first parses its fields into a CleanWorldPosition.
 * Text written by objectAsString is read back by getWorldObjectFromString, so both must keep the
 * same field order. Subclasses reach shared services such as images, sound and the player through
 * getGameWorld.
 */
package se.norrodor.game_world.world_position.world_object;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.WorldPosition;

/**
 *
 * Mother class to all world objects.
 *
 */
public abstract class WorldObject extends WorldPosition {

    private final GameWorld gameWorld;
    /**
     * Fixed at construction; its enum name is the first field of objectAsString, so saved text
     * depends on it.
     */
    private final WorldObjectType type;

    public WorldObject(WorldPosition worldPosition, WorldObjectType type, GameWorld gameWorld) {
        super(worldPosition);
        this.gameWorld = gameWorld;
        this.type = type;
    }

    public static WorldObject getNewWorldObject(WorldPosition worldPosition, WorldObjectType worldObjectType, GameWorld gameWorld) {
        WorldObject object = null;
        // Every WorldObjectType constant has a case here, so a new constant needs a new case or
        // this method returns null for it.
        switch (worldObjectType) {
            case WURM:
                object = new WurmWorldObject(worldPosition, gameWorld);
                break;
            case WATER:
                object = new WaterWorldObject(worldPosition, gameWorld);
                break;
            case FORCE_FIELD_BOTTOM:
                object = new ForceFieldBottomWorldObject(worldPosition, gameWorld);
                break;
            case FORCE_PILLAR_LEFT_BOTTOM:
                object = new ForcePillarBottomLeftWorldObject(worldPosition, gameWorld);
                break;
            case FORCE_PILLAR_RIGHT_BOTTOM:
                object = new ForcePillarBottomRightWorldObject(worldPosition, gameWorld);
                break;
            case FORCE_PILLAR_LEFT_TOP:
                object = new ForcePillarTopLeftWorldObject(worldPosition, gameWorld);
                break;
            case FORCE_PILLAR_RIGHT_TOP:
                object = new ForcePillarTopRightWorldObject(worldPosition, gameWorld);
                break;
            case FORCE_CABLE_BOTTOM_LEFT:
                object = new ForceCableBottomLeftWorldObject(worldPosition, gameWorld);
                break;
            case FORCE_CABLE_BOTTOM_RIGHT:
                object = new ForceCableBottomRightWorldObject(worldPosition, gameWorld);
                break;
            case FORCE_CABLE_TOP_LEFT:
                object = new ForceCableTopLeftWorldObject(worldPosition, gameWorld);
                break;
            case FORCE_CABLE_TOP_RIGHT:
                object = new ForceCableTopRightWorldObject(worldPosition, gameWorld);
                break;
            case DWARF01:
                object = new Dwarf01WorldObject(worldPosition, gameWorld);
                break;
            case DWARF02:
                object = new Dwarf02WorldObject(worldPosition, gameWorld);
                break;
            case ATTACK_NOTICE:
                object = new AttackNoticeWorldObject(worldPosition, gameWorld);
                break;
            case KEY:
                object = new KeyWorldObject(worldPosition, gameWorld);
                break;
            case MOON_CREATURE01:
                object = new MoonCreature01WorldObject(worldPosition, gameWorld);
                break;
            case MOON_CREATURE02:
                object = new MoonCreature02WorldObject(worldPosition, gameWorld);
                break;
            case NOTIFICATION_FIRST_TIME_IN_WORLD:
                object = new NotificationSaveGameWorldObject(worldPosition, gameWorld);
                break;
            case WATER_SPLASH:
                object = new WaterSplashWorldObject(worldPosition, gameWorld);
                break;
            case EXPLOSION01:
                object = new ExplosionWorldObject(worldPosition, gameWorld);
                break;
            case VOLCANO_EXPLOSION:
                object = new VolcanoExplosionWorldObject(worldPosition, gameWorld);
                break;
            default:
                object = null;
        }
        return object;
    }

    public WorldObjectType getType() {
        return type;
    }

    public static WorldObject getNewWorldObject(WorldPosition worldPosition, int selectedNumber, GameWorld gameWorld) {
        WorldObject newObject = null;
        // Indexes by declaration order: 0 gives WURM and 20 gives VOLCANO_EXPLOSION, while 21 or
        // -1 fail the bounds check and return null. Reordering WorldObjectType therefore changes
        // which object each number makes.
        if (selectedNumber >= 0 && selectedNumber < WorldObjectType.values().length) {

            WorldObjectType worldObjectType = WorldObjectType.values()[selectedNumber];
            newObject = getNewWorldObject(worldPosition, worldObjectType, gameWorld);
        }
        return newObject;
    }

    public String objectAsString() {
        // Writes five fields joined by '&': the type name, x, y, then the two move-screen offsets.
        // For example, a worm at x 3 and y 7 with offsets 0.5 and 0.0 gives "WURM&3&7&0.5&0.0".
        return getType().name() + "&" + getX() + "&" + getY() + "&" + getMoveScreenX() + "&" + getMoveScreenY();
    }

    public static WorldObject getWorldObjectFromString(String add, GameWorld gameWorld) {
        WorldObject worldObject = null;
        // Null, empty and '#'-prefixed lines give null, so a saved list can hold comment lines.
        if (add != null && add.length() > 0 && !add.startsWith("#")) {

            String[] addArray = add.split("&");
            // Lines with fewer than five fields give null, and fields after the fifth are ignored.
            // An unknown type name makes valueOf throw IllegalArgumentException and a non-numeric
            // field makes the parse throw NumberFormatException; neither is caught here.
            if (addArray.length >= 5) {
                // The fields are parsed into a fresh position, which is then handed to the type
                // switch.
                CleanWorldPosition worldPosition = new CleanWorldPosition();
                WorldObjectType worldObjectType = WorldObjectType.valueOf(addArray[0]);
                worldPosition.setX(Integer.parseInt(addArray[1]));
                worldPosition.setY(Integer.parseInt(addArray[2]));
                worldPosition.setMoveScreenX(Double.parseDouble(addArray[3]));
                worldPosition.setMoveScreenY(Double.parseDouble(addArray[4]));
                worldObject = getNewWorldObject(worldPosition, worldObjectType, gameWorld);
            }
        }
        return worldObject;
    }

    public GameWorld getGameWorld() {
        return gameWorld;
    }
}
