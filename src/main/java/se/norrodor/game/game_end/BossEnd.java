/*
 * Marks the level ended once no boss in the game's list is alive, then runs the squid end action
 * each tick; the controller is left visible.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.SquidDeadEndLevelAction;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.boss.Boss;

public class BossEnd extends LevelEnd {

    public BossEnd(Game game) {
        super(new Position(), game, new SquidDeadEndLevelAction(game), LevelEndType.BOSS_END);
    }

    @Override
    public void move() {
        // With no bosses at all, the level ends on the first tick.
        boolean allDead = true;
        for (Boss boss : getGame().getBossList()) {
            if (boss.isAlive()) {
                allDead = false;
            }
        }

        if (allDead) {
            setEnd(true);
        }

        if (isEnd()) {
            getEndLevelAction().move();
        }
    }

}
