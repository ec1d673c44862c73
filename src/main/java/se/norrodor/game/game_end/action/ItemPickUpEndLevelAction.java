/*
 * Plays the ending after an item pickup. Each move call hides the controller and counts down 60
 * calls. After that it pushes the dark overlay toward full opacity, while the music volume heads
 * to zero and the player keeps animating and slows to a halt. Once the overlay is fully dark and
 * the volume has arrived, endLevel runs with the level's complete-message flag. isSkip is always
 * true, so isPrint is false and the next logic is LEVEL_COMPLETE.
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

public class ItemPickUpEndLevelAction extends EndLevelAction {

    /**
     * Counts move calls before darkening starts: from 60, the first 60 calls only decrement, and
     * the 61st is the first to darken.
     */
    private int duration = 60;

    public ItemPickUpEndLevelAction(Game game) {
        super(game);
    }

    @Override
    public void loadAction() {

    }

    @Override
    public boolean isSkip() {
        return true;
    }

    @Override
    public Logic getNewLogic() {
        return Logic.LEVEL_COMPLETE;
    }

    @Override
    public void move() {
        // The no-argument form takes the next action from the current level.
        move(getGame().getLevel().getNextAction());
    }

    @Override
    public void move(NextAction nextAction) {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        Move m = getGame().getMove();
        GameEffect gameEffect = getGame().getGameEffect();
        NewLevel level = getGame().getLevel();

        getGame().getController().setVisible(false);

        if (duration > 0) {
            duration--;
        } else {
            // Darkening targets opacity 1, and the effect is stepped twice in each call once the
            // countdown is over.
            gameEffect.setToDarkOpac(1);
            gameEffect.move();
            gameEffect.move();
        }

        // A special action, when one is set, animates the player in place of the normal animation.
        if (gamePlayer.getGamePlayerSpecialAction() != null) {
            gamePlayer.getGamePlayerSpecialAction().move();
        } else {
            gamePlayer.moveAnimation();
        }

        // The volume fades at the overlay's dark rate, and both the fade and the darkening must
        // finish before the end check below passes.
        getGame().getMidiSound().setToVolume(0.0f, gameEffect.getDarkRate());

        if (gamePlayer.isInAir()) {
            gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
        } else {
            gamePlayer.setGamePlayerState(GamePlayerState.STAND);
        }

        // The player loses horizontal speed before the move is applied, so the player comes to a
        // stop during the ending.
        gamePlayer.moveSlowerX(getGame());
        m.move(gamePlayer);
        if (gameEffect.getDarkOpac() >= 1 && getGame().getMidiSound().isCorrectVolume()) {
            endLevel(nextAction, level.isShowCompleteMessage());
        }
    }

    @Override
    public void print() {
        GamePlayer gamePlayer = getGame().getGamePlayer();

        gamePlayer.print();
    }

    @Override
    public LevelEndType getEndLevelType() {
        return LevelEndType.ITEM_PICK_UP_END;
    }

    @Override
    public boolean isPrint() {
        return !isSkip();
    }
}
