/*
 * Ends a level once the tank boss is dead, stopping the music and advancing a
 * TankBossEndLevelAction that is given the found boss; the controller is never hidden. The boss is
 * looked up each call until found, and with none present the end triggers as soon as the player is
 * alive.
 */
package se.norrodor.game.game_end;

import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.TankBossEndLevelAction;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.boss.TankBoss;
import se.norrodor.game.position.organism.game_player.GamePlayer;

public class TankBossLevelEnd extends LevelEnd {

    private TankBoss boss;

    public TankBossLevelEnd(Game game) {
        super(new Position(), game, new TankBossEndLevelAction(game), LevelEndType.TANK_BOSS);
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();

        if (boss == null) {
            for (Boss boss : getGame().getBossList()) {
                if (boss instanceof TankBoss) {
                    this.boss = (TankBoss) boss;
                    // The cast needs the first action to still be the TankBossEndLevelAction
                    // placed by the constructor.
                    TankBossEndLevelAction action = (TankBossEndLevelAction) getEndLevelAction();
                    action.setTankBoss(this.boss);
                }
            }
        }

        if (isEnd()) {
            getEndLevelAction().move();
        } else if (gamePlayer.isAlive() && ((boss == null) || !boss.isAlive())) {
            setEnd(true);
            getGame().getMidiSound().stopMIDI();
            getEndLevelAction().move();
        }
    }

}
