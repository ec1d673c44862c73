package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_ground.BoatMovingGround;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.organism.game_player.death.GamePlayerDeathType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.main.logic.Logic;
import se.norrodor.next_action.NextAction;

/**
 * The player stands on the boat while it speeds away. After 100 frames the screen darkens and the
 * music fades, and then the level ends.
 */
public class BoatEndLevelAction extends EndLevelAction {

    /**
     * Must be set with setBoatMovingGround before the first move call, since move uses it on every
     * frame.
     */
    private BoatMovingGround boat;

    /**
     * Frames to wait before the fade starts. It counts down once per move call.
     */
    private double duration = 100;

    public BoatEndLevelAction(Game game) {
        super(game);
    }

    @Override
    public void move() {
        move(getGame().getLevel().getNextAction());
    }

    @Override
    public void move(NextAction nextAction) {
        Move move = getGame().getMove();
        GamePlayer gamePlayer = getGame().getGamePlayer();
        NewLevel level = getGame().getLevel();
        NewWater water = getGame().getWater();

        getGame().getController().setVisible(false);

        // If the game player is dead, the level end is cancelled.

        if (!gamePlayer.isAlive()) {
            // Only the end flag is reset; the rest of this frame still runs.
            getGame().getLevel().getLevelEnd().setEnd(false);
        }

        // Handles movements.

        gamePlayer.setxSpeed(0);
        // The player always faces right while on the boat.
        gamePlayer.setLooksLeft(false);
        move.move(gamePlayer);
        gamePlayer.setGamePlayerState(GamePlayerState.STAND);

        // Check if it is in water. If it has sunk you can't continue the game.

        if (water.isWater(gamePlayer)) {
            gamePlayer.setHealth(0.0);
            gamePlayer.setGamePlayerDeath(GamePlayerDeathType.DIE_DROWN);
        }

        // Boat moving: moves forwards with increasing speed.

        boat.setMoveSlower(false);
        boat.addxSpeed(0.1, 3, getGame());

        // Darkens the screen and fades the music after a period of time.

        GameEffect gameEffect = getGame().getGameEffect();
        if (duration > 0) {
            duration--;
        } else {
            // From frame 101 on, the dark level is stepped once per frame, and the music fades at
            // the same dark rate.
            gameEffect.setToDarkOpac(1d);
            gameEffect.move();

            getGame().getMidiSound().setToVolume(0, gameEffect.getDarkRate());
        }

        // Animation.

        if (gamePlayer.isInAir()) {
            // The state is chosen again after the move, so STAND from above is only kept on the
            // ground.
            gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
        } else {
            gamePlayer.setGamePlayerState(GamePlayerState.STAND);
        }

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

    public void setBoatMovingGround(BoatMovingGround boat) {
        this.boat = boat;
    }

    @Override
    public LevelEndType getEndLevelType() {
        return LevelEndType.BOAT;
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
