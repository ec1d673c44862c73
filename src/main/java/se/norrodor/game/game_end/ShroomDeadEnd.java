/*
 * Ends a level in one of two ways: a living player who walks back to x 150 or less leaves through
 * a left-facing NormalEndLevelAction using the level's next action, while a dead BigShroomBoss
 * finishes it through the ShroomDeadEndLevelAction. Both checks run on every move() call before
 * the chosen action advances.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.NormalEndLevelAction;
import se.norrodor.game.game_end.action.ShroomDeadEndLevelAction;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.boss.BigShroomBoss;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.game_player.GamePlayer;

public class ShroomDeadEnd extends LevelEnd {

    private NormalEndLevelAction normalEndLevelAction;
    private boolean leaveLevelEnd = false;

    public ShroomDeadEnd(Game game) {
        super(new Position(), game, new ShroomDeadEndLevelAction(game), LevelEndType.BOSS_BIG_SHROOM);
        normalEndLevelAction = new NormalEndLevelAction(game, false);
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();

        // Example: a living player at x 120 sets leaveLevelEnd and hides the complete message; at
        // x 151 nothing changes.
        if (gamePlayer.isAlive() && 150 >= gamePlayer.getXPosition()) {
            leaveLevelEnd = true;
            getGame().getLevel().setShowCompleteMessage(false);
            setEnd(true);
        }

        // Runs after the position check, so a dead boss clears leaveLevelEnd in the same call and
        // the boss ending wins.
        for (Boss boss : getGame().getBossList()) {
            if (boss instanceof BigShroomBoss) {
                BigShroomBoss shroom = (BigShroomBoss) boss;
                if (!shroom.isAlive()) {
                    leaveLevelEnd = false;
                    setEnd(true);
                }
            }
        }

        if (isEnd()) {
            if (!leaveLevelEnd) {
                getEndLevelAction().move();
            } else {
                normalEndLevelAction.move(getGame().getLevel().getNextAction());
            }
        }
    }

}
