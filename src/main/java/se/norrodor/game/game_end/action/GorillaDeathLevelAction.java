/*
 * Plays an ending in two phases tracked by isShocked. First the game player stands still for 120
 * ticks, runs the shocked animation to its last frame and turns around. Then it walks away at half
 * speed for another 120 ticks, after which the darkening target is set, the music fades and
 * endLevel runs once the dark opacity reaches 1. move switches the phase and print picks that
 * phase's animation, so the two stay in step through the flag.
 */
package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.next_action.NextAction;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GorillaDeathLevelAction extends EndLevelAction {

    private int duration;

    private Animation shocked;
    private Animation walkAway;

    /**
     * True during the first phase; it is set false once, when the shocked animation reaches its
     * last frame.
     */
    private boolean isShocked;

    public GorillaDeathLevelAction(Game game) {
        super(game);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        this.shocked = getGame().getAnimation(21, 32, 249, 403, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
        this.walkAway = getGame().getAnimation(18, 32, 313, 403, 3, 0.125, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
        this.shocked.setLoop(false);
        this.walkAway.setLoop(false);
    }

    private void setProperties() {
        isShocked = true;

        duration = 120;
    }

    @Override
    public void move() {
        move(getGame().getLevel().getNextAction());
    }

    /**
     * Steps only the animation of the current phase, so the other one stays on its frame.
     */
    private void moveAnimation() {
        if (isShocked) {
            shocked.step();
        } else {
            walkAway.step();
        }
    }

    @Override
    public void move(NextAction nextAction) {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        Move move = getGame().getMove();

        getGame().getController().setVisible(false);

        // FIRST PART
        // -----------------------------
        // The game player stands still for a moment, plays the shocked animation,
        // then turns around.

        if (isShocked) {
            gamePlayer.setxSpeed(0);
            duration--;

            // The shocked animation only starts after the wait. With duration held at 0, it then
            // advances one step per tick until its last frame.
            if (duration <= 0) {
                duration = 0;

                moveAnimation();

                if (shocked.isLastFrame()) {

                    // -----------------------------
                    // SETTER FOR THE SECOND STEP

                    duration = 120;

                    walkAway.setFirstFrame();
                    isShocked = false;
                    // Flips the facing direction, so the walk away goes opposite to where the
                    // player looked.
                    gamePlayer.setLooksLeft(!gamePlayer.isLooksLeft() ? true : false);
                }
            }

            // SECOND PART
            // -----------------------------
            // Walking away.
        } else {
            // The sign of 0.5 is chosen from the facing direction by NumberUtil.getNegatedValue,
            // so the walking speed follows the turn just made.
            gamePlayer.setxSpeed(NumberUtil.getNegatedValue(0.5, gamePlayer.isLooksLeft()));

            // Restarts the walk animation when it has ended.

            if (walkAway.isLastFrame()) {
                // walkAway is built without looping, so it is rewound by hand to keep the walk
                // going.
                walkAway.setFirstFrame();
            }

            moveAnimation();

            duration--;

            if (duration <= 0) {
                duration = 0;

                // --------------
                // Stop volume and go into LevelComplete

                GameEffect gameEffect = getGame().getGameEffect();

                gameEffect.setToDarkOpac(1d);
                getGame().getMidiSound().setToVolume(0, gameEffect.getDarkRate());

                // When the game picture has faded out, the game will end.

                if (getGame().getGameEffect().getDarkOpac() >= 1d) {
                    endLevel(nextAction, getGame().getLevel().isShowCompleteMessage());
                }
            }
        }

        // Moves the game player.

        move.move(gamePlayer);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        GamePlayer gamePlayer = getGame().getGamePlayer();
        NewLevel level = getGame().getLevel();

        Animation animation;

        if (isShocked) {
            animation = shocked;
        } else {
            animation = walkAway;
        }

        int x = gamePlayer.getXPosition(animation, level);
        int y = gamePlayer.getYPosition(animation, level);

        draw.drawImage(animation, x, y, gamePlayer.isLooksLeft());
    }

    @Override
    public LevelEndType getEndLevelType() {
        return LevelEndType.GORILLA_DEATH_END;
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
