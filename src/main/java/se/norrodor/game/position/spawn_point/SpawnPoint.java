/*
 * Base for level objects that place enemies, plus static helpers that build, update, draw and save
 * them. getNewSpawnPoint maps a SpawnPointType ordinal to a subclass. moveList and printList run
 * over the level's list each frame and drop entries flagged removed. getSpawnPointAsString and
 * getSpawnPointFromString turn a point into one ampersand-separated text line and back.
 */
package se.norrodor.game.position.spawn_point;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.screen.Animation;

public abstract class SpawnPoint extends Position {
    
    private Game game;
    private SpawnPointType type;
    
    public SpawnPoint(Position position, SpawnPointType type, Game game) {
        this.game = game;
        this.type = type;
        setPosition(position);
    }
    
    public Game getGame() {
        return game;
    }
    
    public SpawnPointType getType() {
        return type;
    }
    
    public abstract void move();
    
    public abstract int getSpawnObjectType();
    
    public abstract Animation getCorrectAnimation();
    
    public abstract void printGameCreator();
    
    /**
     * Returns null when ordinal is outside the SpawnPointType range, when no case matches, or when
     * the new point flagged itself removed in its constructor, for example for an enemy type
     * ordinal that does not exist. Callers must handle null.
     */
    public static SpawnPoint getNewSpawnPoint(Position position, int ordinal, int typeOrdinal, Game game) {
        SpawnPoint spawnPoint = null;
        if (ordinal >= 0 && ordinal < SpawnPointType.values().length) {
            SpawnPointType type = SpawnPointType.values()[ordinal];
            switch (type) {        
                case ENEMY_NEAR_PLACE_SPAWN:
                    spawnPoint = new EnemyNearPlaceSpawn(position, typeOrdinal, game);
                    break;
                case MANUAL:
                    spawnPoint = new ManualSpawnPoint(position, typeOrdinal, game);
                    break;
                default:
                    return null;
            }
            if (spawnPoint.isRemove()) {
                spawnPoint = null;
            }
        }
        
        return spawnPoint;
    }
    
    /**
     * Print all spawn points
     * @param spawnPointList all spawn points in the current level
     */
    public static void printList(ArrayList<SpawnPoint> spawnPointList) {
        // The loop is index-based so removal works mid-loop: after remove(i) the next element
        // shifts into slot i, and i-- makes the loop visit it. Removed points are not drawn.
        for (int i = 0; i < spawnPointList.size(); i++) {
            SpawnPoint spawnPoint = spawnPointList.get(i);
            if (spawnPoint.isRemove()) {
                spawnPointList.remove(i);
                i--;
            } else {
                spawnPoint.printGameCreator();
            }
        }
    }
    
    /**
     * Move all spawn points and remove any that are completed
     * @param spawnPointList all spawn points in the current level
     */
    public static void moveList(ArrayList<SpawnPoint> spawnPointList) {
        for (int i = 0; i < spawnPointList.size(); i++) {
            SpawnPoint spawnPoint = spawnPointList.get(i);
            // Removal is checked after move, so a point that flags itself during move leaves the
            // list in the same pass.
            spawnPoint.move();
            
            if (spawnPoint.isRemove()) {
                spawnPointList.remove(i);
                i--;
            }
        }
    }
    
    /**
     * Writes seven fields joined by "&": type name, x, y, the two move-screen offsets, 1 or 0 for
     * looksLeft, and the spawn object type. For example, a manual point facing right with enemy
     * type 2 starts with "MANUAL&" and ends with "&0&2".
     */
    public static String getSpawnPointAsString(SpawnPoint spawnPoint) {
        StringBuilder builder = new StringBuilder();
        int looksLeft = spawnPoint.isLooksLeft() ? 1 : 0;
        builder.append(spawnPoint.getType().name());
        builder.append("&");
        builder.append(spawnPoint.getX());
        builder.append("&");
        builder.append(spawnPoint.getY());
        builder.append("&");
        builder.append(spawnPoint.getMoveScreenX());
        builder.append("&");
        builder.append(spawnPoint.getMoveScreenY());
        builder.append("&");
        builder.append(looksLeft);
        builder.append("&");
        builder.append(spawnPoint.getSpawnObjectType());
        return builder.toString();
    }
    
    public static final SpawnPoint getSpawnPointFromString(String spawnPointAsString, Game game) {
        SpawnPoint spawnPoint = null;
        // Field positions must match the order written by getSpawnPointAsString.
        String[] charList = spawnPointAsString.split("&");
        
        // Lines starting with "#" and empty lines are skipped and give null.
        if (!spawnPointAsString.startsWith("#") && spawnPointAsString.length() > 0) {
            Position position = new Position();
            
            String type = charList[0];
            int x = Integer.parseInt(charList[1]);
            int y = Integer.parseInt(charList[2]);
            double moveScreenX = Double.parseDouble(charList[3]);
            double moveScreenY = Double.parseDouble(charList[4]);
            // Any value other than "1" reads as not looking left.
            boolean looksLeft = charList[5].equals("1");
            int objectType = Integer.parseInt(charList[6]);

            position.setX(x);
            position.setY(y);
            position.setMoveScreenX(moveScreenX);
            position.setMoveScreenY(moveScreenY);
            position.setLooksLeft(looksLeft);
            
            // The name is turned back into an ordinal so the factory applies its usual checks. An
            // unknown name makes valueOf throw IllegalArgumentException, fewer than seven fields
            // cause ArrayIndexOutOfBoundsException, and non-numeric fields cause
            // NumberFormatException.
            spawnPoint = SpawnPoint.getNewSpawnPoint(position, SpawnPointType.valueOf(type).ordinal(), objectType, game);
        }
    
        return spawnPoint;
    }
}
