/*
 * Ends a level once the squid boss is dead: a SquidBoss from the game's boss list is cached, and
 * when the player is alive and that boss is dead the music stops and a SquidDeadEndLevelAction
 * starts. Later calls hide the controller and keep advancing it.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.SquidDeadEndLevelAction;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.boss.SquidBoss;
import se.norrodor.game.position.organism.game_player.GamePlayer;

public class SquidDeadLevelEnd extends LevelEnd {

    private SquidBoss boss;

    public SquidDeadLevelEnd(Game game) {
        super(new Position(), game, new SquidDeadEndLevelAction(game), LevelEndType.BOSS_SQUID);
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();

        // Repeats each call until a SquidBoss appears, keeping the last one in the list; a null
        // boss counts as defeated below, so a level without one ends on the first call with a
        // living player.
        if (boss == null) {
            for (Boss boss : getGame().getBossList()) {
                if (boss instanceof SquidBoss) {
                    this.boss = (SquidBoss) boss;
                }
            }
        }

        if (isEnd()) {
            getGame().getController().setVisible(false);
            getEndLevelAction().move();
        } else if (gamePlayer.isAlive() && ((boss == null) || !boss.isAlive())) {
            if (gamePlayer.isAlive()) {
                setEnd(true);
                getGame().getMidiSound().stopMIDI();
                getEndLevelAction().move();
            }
        }
    }

    @Override
    public int getPrintOrder() {
        return 100;
    }

}
