/*
 * Ends a level by making the game player run off toward the level edge it was heading to. Each
 * tick hides the controller, darkens the screen by two effect steps and fades the music. It also
 * faces the player toward that edge, speeds it up and moves it, and calls endLevel once the screen
 * is dark and the volume has arrived.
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

public class HummingBirdEndLevelAction extends EndLevelAction {

    private boolean isEndRight;

    /**
     * Fixed at construction from the direction, so a right-hand end reports NORMAL_RIGHT and a
     * left-hand end reports NORMAL_LEFT.
     */
    private final LevelEndType type;

    public HummingBirdEndLevelAction(Game game, boolean isEndRight) {
        super(game);

        this.isEndRight = isEndRight;

        if (isEndRight) {
            type = LevelEndType.NORMAL_RIGHT;
        } else {
            type = LevelEndType.NORMAL_LEFT;
        }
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

        // Darkens the screen and fades the music out.

        gameEffect.setToDarkOpac(1d);
        // Two effect steps per tick make this fade twice as fast as the boss ending's single step.
        gameEffect.move();
        gameEffect.move();
        getGame().getMidiSound().setToVolume(0, gameEffect.getDarkRate());

        // Animation.

        if (gamePlayer.isInAir()) {
            gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
        } else {
            // RUN rather than STAND, since the player keeps moving throughout the fade.
            gamePlayer.setGamePlayerState(GamePlayerState.RUN);
        }

        // Move towards the end of the level.

        if (isEndRight) {
            // The facing is forced every tick, so the player cannot turn away during the fade;
            // moveFasterX is then called the same way for both directions.
            gamePlayer.setLooksLeft(false);
            gamePlayer.moveFasterX(getGame());
        } else {
            gamePlayer.setLooksLeft(true);
            gamePlayer.moveFasterX(getGame());
        }

        move.move(gamePlayer);

        // When the volume is low and the screen is as dark as possible
        // the game will end.

        if (gameEffect.getDarkOpac() >= 1d && getGame().getMidiSound().isCorrectVolume()) {              // If the game screen is dark.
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
        return type;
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
