/*
 * Ends the level once no enemy in the game's list is both alive and not flagged for removal; on
 * each later tick it hides the controller and runs the standing end action.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.StandEndLevelAction;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.enemy.Enemy;

public class AllEnemyDeadLevelEnd extends LevelEnd {

    public AllEnemyDeadLevelEnd(Game game) {
        super(new Position(), game, new StandEndLevelAction(game, null), LevelEndType.ALL_ENEMY_DEAD);
    }

    @Override
    public void move() {
        if (!isEnd()) {
            // An empty enemy list counts as all dead, so the level ends on the first tick.
            boolean isEnd = true;
            for (Enemy enemy : getGame().getEnemyList()) {
                if (enemy.isAlive() && !enemy.isRemove()) {
                    isEnd = false;
                }
            }

            if (isEnd) {
                setEnd(isEnd);
            }
        } else {
            getGame().getController().setVisible(false);
            getEndLevelAction().move();
        }

    }
}
