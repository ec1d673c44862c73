/*
 * Holds a prepared enemy of a fixed type and hands it to the game only when spawn is called, then
 * prepares the next one so each call adds a separate enemy. The constructor checks the type
 * ordinal, flags the point removed when it is out of range, and builds the first enemy. move does
 * nothing, and in the level editor the point and a faded preview of the pending enemy are drawn.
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
 * Generates a new enemy when you send a spawn order
 */
public class ManualSpawnPoint extends SpawnPoint {

    private final EnemyType type;
    private Enemy enemy;
    private Animation spawnAnimation;
    
    public ManualSpawnPoint(Position position, int typeOrdinal, Game game) {
        super(position, SpawnPointType.MANUAL, game);
        
        // An invalid ordinal falls back to the first enemy type only so the final field gets a
        // value; the removal flag makes the factory return null instead of this point.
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
        spawnAnimation = getGame().getAnimation(16, 16, 16, 0, 1, 1, getGame().getImage(ImageParameters.SPAWN_POINT_TILE02));
    }
    
    /**
     * Set all parameters
     */
    private void setProperties() {
        enemy = Enemy.getNewEnemy(type, this, getGame(), null);
    }

    /**
     * Do nothing
     */
    @Override
    public void move() { }
    
    /**
     * Add the prepared enemy to the game, if it exists, and prepare a new one
     */
    public void spawn() {
        // A new enemy is prepared after every call, whether or not one was added.
        if (enemy != null) {
            getGame().addEnemy(enemy);
        }
        enemy = Enemy.getNewEnemy(type, this, getGame(), null);
    }
    
    /**
     * Print the animation
     */
    @Override
    public void printGameCreator() {
        if (getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)) {
            Draw draw = getGame().getDraw();
            NewLevel level = getGame().getLevel();
            draw.drawImage(spawnAnimation, this, level);
            draw.setOpacity(0.5f);
            enemy.print();
            draw.setOpacity(1);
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
