/*
 * Plays the item-pickup ending in one of two modes, chosen by walkOut. Without walkOut it matches
 * the plain pickup ending: it waits 60 calls, darkens, stops the player and ends with the level's
 * complete-message flag. In that mode the next logic is LEVEL_COMPLETE and isSkip is true. With
 * walkOut set through setWalkOut, it darkens at once, runs the player left and ends with no
 * complete message. In that mode the next logic is GAME and isPrint is true. walkOut should be set
 * before the first move, since isSkip and getNewLogic read it.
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

public class ItemPickupWalkLeftLevelAction extends EndLevelAction {

    /**
     * False by default, which selects the standing ending.
     */
    private boolean walkOut;

    /**
     * Used only by the standing branch, to wait 60 calls before darkening.
     */
    private int duration = 60;

    public ItemPickupWalkLeftLevelAction(Game game) {
        super(game);
    }

    @Override
    public void loadAction() {

    }

    @Override
    public boolean isSkip() {
        return !walkOut;
    }

    @Override
    public Logic getNewLogic() {
        return walkOut ? Logic.GAME : Logic.LEVEL_COMPLETE;
    }

    @Override
    public boolean isPrint() {
        return !isSkip();
    }

    @Override
    public void move() {
        // Only this form hides the controller; calling move(NextAction) directly leaves it as it
        // is.
        getGame().getController().setVisible(false);

        move(getGame().getLevel().getNextAction());
    }

    @Override
    public void move(NextAction nextAction) {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        Move m = getGame().getMove();
        GameEffect gameEffect = getGame().getGameEffect();
        NewLevel level = getGame().getLevel();

        // The walk-out branch starts darkening at once, with no countdown.
        if (walkOut) {
            gameEffect.setToDarkOpac(1);
            gameEffect.move();
            gameEffect.move();
            getGame().getMidiSound().setToVolume(0.0f, gameEffect.getDarkRate());

            if (gamePlayer.isInAir()) {
                gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
            } else {
                gamePlayer.setGamePlayerState(GamePlayerState.RUN);
            }

            // The player faces left and speeds up, running out of view while the screen darkens.
            gamePlayer.setLooksLeft(true);

            gamePlayer.moveFasterX(getGame());
            m.move(gamePlayer);

            if (gameEffect.getDarkOpac() >= 1
                    && getGame().getMidiSound().isCorrectVolume()) {
                // false suppresses the complete message whatever the level's setting.
                endLevel(nextAction, false);
            }

            // Here the animation is advanced after the move and the end check, whereas the
            // standing branch advances it before.
            gamePlayer.moveAnimation();
        } else {
            // The standing branch is the same sequence as the plain item-pickup ending.
            if (duration > 0) {
                duration--;
            } else {
                gameEffect.setToDarkOpac(1);
                gameEffect.move();
                gameEffect.move();
            }

            if (gamePlayer.getGamePlayerSpecialAction() != null) {
                gamePlayer.getGamePlayerSpecialAction().move();
            } else {
                gamePlayer.moveAnimation();
            }

            getGame().getMidiSound().setToVolume(0.0f, gameEffect.getDarkRate());

            if (gamePlayer.isInAir()) {
                gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
            } else {
                gamePlayer.setGamePlayerState(GamePlayerState.STAND);
            }

            gamePlayer.moveSlowerX(getGame());
            m.move(gamePlayer);
            if (gameEffect.getDarkOpac() >= 1 && getGame().getMidiSound().isCorrectVolume()) {
                endLevel(nextAction, level.isShowCompleteMessage());
            }
        }
    }

    @Override
    public void print() {
        GamePlayer gamePlayer = getGame().getGamePlayer();

        gamePlayer.print();
    }

    @Override
    public LevelEndType getEndLevelType() {
        return LevelEndType.ITEM_PICKUP_WALK_LEFT;
    }

    public void setWalkOut(boolean walkOut) {
        this.walkOut = walkOut;
    }
}
