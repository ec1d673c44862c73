/*
 * Plays the closing sequence after a boss. Every move call hides the controller, advances the
 * darkening effect one step and fades the music toward zero at the dark rate. It also lets the
 * game player coast to a stop, and hands over to endLevel once the screen is fully dark and the
 * volume has arrived. Drawing only shows the game player.
 */
package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.next_action.NextAction;

public class BossEndLevelAction extends EndLevelAction {

    public BossEndLevelAction(Game game) {
        super(game);
    }

    @Override
    public void move() {
        move(getGame().getLevel().getNextAction());
    }

    @Override
    public void move(NextAction nextAction) {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        Move move = getGame().getMove();
        GameEffect gameEffect = getGame().getGameEffect();
        NewLevel level = getGame().getLevel();

        getGame().getController().setVisible(false);

        // When the level is complete, the screen is darkened and the music fades out.

        gameEffect.setToDarkOpac(1d);
        // The effect is advanced once per tick, unlike the door and hummingbird endings, which
        // step it twice.
        gameEffect.move();

        getGame().getMidiSound().setToVolume(0, gameEffect.getDarkRate());

        // Animation.

        if (gamePlayer.isInAir()) {
            gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
        } else {
            gamePlayer.setGamePlayerState(GamePlayerState.STAND);
        }

        // Move.

        gamePlayer.moveSlowerX(getGame());
        move.move(gamePlayer);

        // When the volume is low and the screen is as dark as possible
        // the game will end.

        if (gameEffect.getDarkOpac() >= 1d && getGame().getMidiSound().isCorrectVolume()) {              // If the game screen is dark.
            // Both conditions are required: a dark screen with the music still at a different
            // volume keeps the sequence running.
            endLevel(nextAction, level.isShowCompleteMessage());
        }

        gamePlayer.moveAnimation();
    }

    @Override
    public void print() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        gamePlayer.print();
    }

    @Override
    public LevelEndType getEndLevelType() {
        return LevelEndType.BOSS_END;
    }

    @Override
    public void loadAction() {}

    @Override
    public boolean isSkip() {
        return true;
    }

    @Override
    public Logic getNewLogic() {
        return Logic.LEVEL_COMPLETE;
    }

    @Override
    public boolean isPrint() {
        return !isSkip();
    }
}
