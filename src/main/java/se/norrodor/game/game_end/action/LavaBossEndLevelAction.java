/*
 * Scripts the lava boss ending as a state machine that runs INIT, SHOCKED, SCREAM, then RUN. Each
 * state before RUN lasts 60 move calls. The first move finds the NewLavaBoss in the boss list. On
 * entering SHOCKED it plays a confused sound and breaks the boss's pillars; when no boss was
 * found, it goes straight to RUN and starts darkening instead. RUN fades the music to zero while
 * the player runs right, and it ends the level once the effect is ready and the volume is correct.
 * print picks the player's look from the same state. isSkip is always true, so isPrint is false.
 */
package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.boss.NewLavaBoss;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.next_action.NextAction;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class LavaBossEndLevelAction extends EndLevelAction {

    private enum LavaEndState {

        INIT, SHOCKED, SCREAM, RUN
    }
    /**
     * Read by both move and print, so the drawing always matches the current step of the script.
     */
    private LavaEndState state;
    /**
     * Both animations are built once, in the constructor, from the GAME_PLAYER_TILE02 image.
     */
    private Animation shocked, scream;
    /**
     * The last NewLavaBoss in the boss list; null when there is none.
     */
    private NewLavaBoss boss;
    /**
     * Remaining calls in the current timed state, reset to 60 on each timed transition; RUN does
     * not read it.
     */
    private int duration;
    /**
     * True until the first move call, which does the boss search.
     */
    private boolean init;

    public LavaBossEndLevelAction(Game game) {
        super(game);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        shocked = getGame().getAnimation(21, 32, 249, 403, 1, 1.0,
                getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
        scream = getGame().getAnimation(22, 30, 441, 325, 1, 1.0,
                getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
    }

    private void setProperties() {
        state = LavaEndState.INIT;
        init = true;
        duration = 60;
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
        move(getGame().getLevel().getNextAction());
    }

    @Override
    public void move(NextAction nextAction) {
        Move m = getGame().getMove();
        GamePlayer gamePlayer = getGame().getGamePlayer();
        NewLevel level = getGame().getLevel();
        GameEffect gameEffect = getGame().getGameEffect();

        getGame().getController().setVisible(false);

        // Runs only once; if several NewLavaBoss entries exist, the later one overwrites the
        // earlier.
        if (init) {
            init = false;
            for (Boss b : getGame().getBossList()) {
                if (b instanceof NewLavaBoss) {
                    boss = (NewLavaBoss) b;
                }
            }
        }

        switch (state) {
            case INIT:
                // Starting at 60, the 60th call brings duration to 0 and switches state.
                duration--;
                if (duration <= 0) {
                    gamePlayer.setLooksLeft(true);
                    state = LavaEndState.SHOCKED;
                    duration = 60;

                    getGame().addSound(SoundEffectParameters.GAME_PLAYER_CONFUSED);

                    // Without a boss, SHOCKED and SCREAM are skipped, but the confused sound has
                    // already been queued.
                    if (boss == null) {
                        state = LavaEndState.RUN;
                        getGame().getGameEffect().setToDarkOpac(1);
                    } else {
                        boss.setBreakPillars();
                    }
                }
                gamePlayer.moveSlowerX(getGame());
                // The outfit is moved only in INIT; the other states draw fixed animations or run.
                gamePlayer.getGamePlayerOutfit().move(true);

                break;
            case SHOCKED:
                duration--;
                if (duration <= 0) {
                    state = LavaEndState.SCREAM;
                    duration = 60;
                }

                gamePlayer.moveSlowerX(getGame());
                break;
            case SCREAM:
                duration--;
                if (duration <= 0) {
                    state = LavaEndState.RUN;
                    // Leaving SCREAM turns the player right and starts darkening; duration is not
                    // reset because RUN ignores it.
                    getGame().getGameEffect().setToDarkOpac(1);
                    gamePlayer.setLooksLeft(false);
                }

                gamePlayer.moveSlowerX(getGame());
                break;
            case RUN:
                // Returning after endLevel skips the player move, the legs and the effect step for
                // this call.
                getGame().getMidiSound().setToVolume(0.0f, gameEffect.getDarkRate());
                if (getGame().getGameEffect().isReady() && getGame().getMidiSound().isCorrectVolume()) {
                    endLevel(nextAction, level.isShowCompleteMessage());
                    return;
                }

                gamePlayer.setLooksLeft(false);
                gamePlayer.moveFasterX(getGame());
                gamePlayer.setGamePlayerState(GamePlayerState.RUN);
                break;
        }

        // Outside RUN the state comes from motion: JUMP in the air, SLIDE while grounded with
        // x-speed left from slowing down, and STAND at rest.
        if (state != LavaEndState.RUN) {
            if (gamePlayer.isInAir()) {
                gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
            } else if (gamePlayer.getxSpeed() != 0) {
                gamePlayer.setGamePlayerState(GamePlayerState.SLIDE);
            } else {
                gamePlayer.setGamePlayerState(GamePlayerState.STAND);
            }
        } else {
            gamePlayer.setGamePlayerState(GamePlayerState.RUN);
        }

        m.move(gamePlayer);
        gamePlayer.getGamePlayerLeg().moveLegs();

        // The effect is stepped once per call here, so darkening advances one step per call.
        getGame().getGameEffect().move();
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        GamePlayer gamePlayer = getGame().getGamePlayer();
        NewLevel level = getGame().getLevel();

        int yStart;

        switch (state) {
            case INIT:
                yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);
                gamePlayer.getGamePlayerOutfit().print(yStart);
                break;
            case SHOCKED:
                draw.drawImage(shocked, gamePlayer, level);
                break;
            case SCREAM:
                // The scream frame is positioned from its own animation size, then shifted down by
                // 9 plus the value printLegs returns, so it sits on the drawn legs.
                int x = gamePlayer.getXPosition(scream, level);
                int y = gamePlayer.getYPosition(scream, level);

                yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);

                draw.drawImage(scream, x, y + 9 + yStart, gamePlayer.isLooksLeft());
                break;
            case RUN:
                yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);
                gamePlayer.getGamePlayerOutfit().print(yStart);
                break;
        }
    }

    @Override
    public LevelEndType getEndLevelType() {
        return LevelEndType.LAVA_BOSS_END;
    }

    @Override
    public boolean isPrint() {
        return !isSkip();
    }
}
