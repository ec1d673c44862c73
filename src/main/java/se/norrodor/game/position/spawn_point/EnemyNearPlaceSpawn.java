/*
 * Keeps one prepared enemy of a fixed type and adds it to the game once that enemy is on screen.
 * After the game marks the enemy removed, a new one is built, but only while the spawn point
 * itself is off screen. The constructor checks the type ordinal and prepares the first enemy, and
 * move drives this cycle each frame. In the level editor, printGameCreator draws the point with a
 * half-transparent preview of its enemy.
 */
package se.norrodor.game.position.spawn_point;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.enemy.EnemyType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * If the camera comes near and the position does not have an enemy, generate a new one
 */
public class EnemyNearPlaceSpawn extends SpawnPoint {
    
    private final EnemyType type;
    private Enemy enemy;
    private Animation spawnAnimation;

    public EnemyNearPlaceSpawn(Position position, int typeOrdinal, Game game) {
        super(position, SpawnPointType.ENEMY_NEAR_PLACE_SPAWN, game);
        
        // An out-of-range ordinal still fills the final type field with the first constant so the
        // enemy can be built, but flags the point removed so getNewSpawnPoint discards it.
        if (typeOrdinal >= EnemyType.values().length || typeOrdinal < 0) {
            type = EnemyType.values()[0];
            setRemove(true);
        } else {
            type = EnemyType.values()[typeOrdinal];
        }
        
        setAnimation();
        setProperties();
    }
    
    /**
     * Set the correct animation
     */
    private void setAnimation() {
        spawnAnimation = getGame().getAnimation(16, 16, 0, 0, 1, 1, getGame().getImage(ImageParameters.SPAWN_POINT_TILE02));
    }
    
    /**
     * Set all parameters
     */
    private void setProperties() {
        enemy = Enemy.getNewEnemy(type, this, getGame(), null);
    }

    /**
     * Print the animation
     */
    @Override
    public void printGameCreator() {
        if (enemy != null && getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)) {
            Draw draw = getGame().getDraw();
            NewLevel level = getGame().getLevel();
            draw.drawImage(spawnAnimation, this, level);
            // The preview is faded, and opacity is set back to 1 afterwards so later drawing is
            // not affected.
            draw.setOpacity(0.5f);
            enemy.print();
            draw.setOpacity(1);
        }
    }

    @Override
    public void move() {
        NewLevel level = getGame().getLevel();
        // Requiring the spawn point to be off screen keeps a replacement from appearing in view
        // right after the previous enemy was removed.
        if (enemy == null && !isOnScreen(level)) {
            enemy = Enemy.getNewEnemy(type, this, getGame(), null);
        }

        if (enemy != null) {
            // The contains check stops the same enemy from being added again on every later frame
            // it stays on screen.
            if (enemy.isOnScreen(level) && !getGame().getEnemyList().contains(enemy) && !enemy.isRemove()) {
                getGame().addEnemy(enemy);
            } else if (enemy.isRemove()) {
                enemy = null;
            }
        }
    }

    @Override
    public int getSpawnObjectType() {
        return type.ordinal();
    }
    
    @Override
    public Animation getCorrectAnimation() {
        return spawnAnimation;
    }

}
