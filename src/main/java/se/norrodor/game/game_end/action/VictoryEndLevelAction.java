/*
 * Plays the level ending after a normal win. A celebration is chosen at random when the object is
 * built: salute, jump, shout yes or happy run. Then the player runs off toward the chosen side
 * while the screen fades to dark and the music fades out. On each move call the method hides the
 * controller, sets the player's base state and facing, applies physics, and then advances the
 * chosen celebration. print mirrors the same conditions to draw either a celebration animation or
 * the player's normal sprite. The level ends once the fade is fully dark and the music has reached
 * its target volume.
 */
package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.next_action.NextAction;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * <h2>Victory end level action.</h2>
 * Moves the game player to the end of the level.
 * The game player can either salute, jump, shout yes or run happily to the end of the level.
 */
public class VictoryEndLevelAction extends EndLevelAction {

    private EndState state;
    private Animation jump;
    private Animation salute;
    private Animation yes;
    private Animation happyRun;
    /**
     * Means something different in each state. In SALUTE and YES it counts down the frames of slow
     * walking. In JUMP it is a phase marker: 0 is running up, 1 is airborne and 2 is landed and
     * fading. HAPPY leaves it at 0 and never reads it.
     */
    private int duration;
    /**
     * A one-shot flag that lets a state run its start-up step, such as a sound, only once.
     */
    private boolean init;
    private final LevelEndType type;

    /**
     * Create a new VictoryEndLevelAction.
     *
     * @param game The game controller.
     * @param direction The direction to end up in when end level finished, (true right, false left).
     */
    public VictoryEndLevelAction(Game game, boolean direction) {
        super(game);
        // The direction sets the end type. move also uses it to choose the player's facing on
        // every frame.
        if (direction) {
            type = LevelEndType.NORMAL_RIGHT;
        } else {
            type = LevelEndType.NORMAL_LEFT;
        }
        init = true;


        // nextInt(4) gives 0 to 3 with equal chance, so 3 lands in default and selects YES.
        switch (getGame().getRandom().nextInt(4)) {
            case 0:
                state = EndState.SALUTE;
                duration = 60;
                break;
            case 1:
                state = EndState.JUMP;
                duration = 0;
                break;
            case 2:
                state = EndState.HAPPY;
                break;
            default:
                state = EndState.YES;
                duration = 90;
                break;
        }

        setAnimation();
    }

    private void setAnimation() {
        salute = getGame().getAnimation(23,32,0,114,6,0.5,getGame().getImage(ImageParameters.GAME_PLAYER_TILE05));
        jump = getGame().getAnimation(27,32,281,190,8,0.5,getGame().getImage(ImageParameters.GAME_PLAYER_TILE05));
        happyRun = getGame().getAnimation(24,23,139,114,8,0.5,getGame().getImage(ImageParameters.GAME_PLAYER_TILE05));
        yes = getGame().getAnimation(24,30,287,159,9,0.5,getGame().getImage(ImageParameters.GAME_PLAYER_TILE05));
        // Salute and yes stop on their last frame instead of repeating, while jump and happyRun
        // loop.
        yes.setLoop(false);
        salute.setLoop(false);
    }

    @Override
    public void move() {
        move( getGame().getLevel().getNextAction() );
    }

    @Override
    public void move(NextAction nextAction) {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        Move move = getGame().getMove();
        GameEffect gameEffect = getGame().getGameEffect();
        NewLevel level = getGame().getLevel();

        // The base state is reset every frame, so the normal sprite is correct whenever print
        // falls back to gamePlayer.print.
        if (gamePlayer.isInAir()) {
            gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
        } else {
            gamePlayer.setGamePlayerState(GamePlayerState.RUN);
        }

        if (type == LevelEndType.NORMAL_RIGHT) {
            gamePlayer.setLooksLeft(false);
        } else {
            gamePlayer.setLooksLeft(true);
        }
        getGame().getController().setVisible(false);
        move.move(gamePlayer);

        switch (state) {
            case SALUTE:
                // For 60 frames the player walks slowly, and the salute animation advances only
                // while on the ground. After that the player speeds up and the fade begins.
                if (duration > 0) {
                    duration--;
                    if (!gamePlayer.isInAir()) {
                        salute.step();
                    }
                    // The sound plays once, on the first frame the salute reaches its last frame.
                    if (init) {
                        if (salute.isLastFrame()) {
                            init = false;
                            getGame().addSound(SoundEffectParameters.ENEMY006_HEPP);
                        }
                    }
                    gamePlayer.moveSlowerX(getGame());
                    gamePlayer.getGamePlayerOutfit().setDrawWeapon();
                } else {
                    gamePlayer.moveFasterX(getGame());
                    getGame().getGameEffect().setToDarkOpac(1);
                    getGame().getGameEffect().move();
                    // Moving the effect twice per frame makes this fade twice as fast as the one
                    // in HAPPY. The music volume is sent toward 0 at the effect's dark rate.
                    getGame().getGameEffect().move();
                    getGame().getMidiSound().setToVolume(0, gameEffect.getDarkRate());
                }
                break;
            case JUMP:
                if (duration == 0) {
                    // The jump waits until the player is on the ground. It then sets the upward
                    // speed and moves to phase 1, so the jump is started only once.
                    if (!gamePlayer.isInAir()) {
                        duration = 1;

                        gamePlayer.setInAir(true);
                        gamePlayer.setySpeed(-5);
                        getGame().addSound(SoundEffectParameters.GAME_PLAYER_HAPPY);
                        gamePlayer.getGamePlayerOutfit().setDrawWeapon();
                    }
                    gamePlayer.moveFasterX(getGame());
                } else {
                    if (duration == 1) {
                        if (gamePlayer.isInAir()) {
                            jump.step();
                            gamePlayer.moveSlowerX(getGame());
                        } else {
                            // Landing moves to phase 2, where each frame runs, fades the music and
                            // moves the dark effect once.
                            duration = 2;
                            gamePlayer.getGamePlayerOutfit().setDrawWeapon();
                        }
                    } else {
                        if (duration == 2) {
                            gamePlayer.moveFasterX(getGame());
                            getGame().getMidiSound().setToVolume(0, gameEffect.getDarkRate());
                            getGame().getGameEffect().setToDarkOpac(1);
                            getGame().getGameEffect().move();
                        }
                    }
                }
                break;
            case YES:
                if (duration > 0) {
                    duration--;
                    if (!gamePlayer.isInAir()) {
                        yes.step();
                        if (yes.isLastFrame()) {
                            if (init) {
                                init = false;
                            }
                        }
                    }
                    gamePlayer.moveSlowerX(getGame());
                    gamePlayer.getGamePlayerOutfit().setDrawWeapon();
                } else {
                    gamePlayer.moveFasterX(getGame());
                    getGame().getGameEffect().setToDarkOpac(1);
                    getGame().getGameEffect().move();
                    getGame().getGameEffect().move();
                    getGame().getMidiSound().setToVolume(0, gameEffect.getDarkRate());
                }
                break;
            case HAPPY:
                // Withdrawing the weapon and the sound happen on the first frame only, while
                // running and fading go on every frame from the start.
                if (init) {
                    init = false;
                    gamePlayer.getGamePlayerOutfit().setWithDrawWeapon();
                    getGame().addSound(SoundEffectParameters.GAME_PLAYER_HAPPY);
                }
                gamePlayer.moveFasterX(getGame());
                getGame().getGameEffect().setToDarkOpac(1);
                getGame().getGameEffect().move();
                happyRun.step();
        }

        // Both conditions must hold. If the screen is dark but the music is still fading, the
        // level keeps waiting, and the player keeps running.
        if (gameEffect.getDarkOpac() >= 1) {
            if (getGame().getMidiSound().isCorrectVolume()) {
                endLevel(nextAction, level.isShowCompleteMessage());
            }
        }
        // The player's own animation advances on every frame, after the celebration logic, so the
        // fallback sprite stays in step.
        gamePlayer.moveAnimation();
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        GamePlayer gamePlayer = getGame().getGamePlayer();

        switch (state) {
            case SALUTE:
                // This matches the animation step in move: the salute frames show only while the
                // countdown runs and the player is on the ground.
                if (duration > 0 && !gamePlayer.isInAir()) {
                    draw.drawImage(salute, gamePlayer, level);
                } else {
                    gamePlayer.print();
                }
                break;
            case JUMP:
                // Phase 2 begins only on landing, so in practice the jump animation shows only
                // during phase 1 while airborne.
                if (duration != 0 && gamePlayer.isInAir()) {
                    draw.drawImage(jump, gamePlayer, level);
                } else {
                    gamePlayer.print();
                }
                break;
            case YES:
                if (duration > 0 && !gamePlayer.isInAir()) {
                    draw.drawImage(yes, gamePlayer, level);
                } else {
                    gamePlayer.print();
                }
                break;
            case HAPPY:
                // While the withdraw-weapon action is still running, the normal sprite is drawn.
                // Otherwise the legs are drawn first, and their returned vertical shift, plus 2,
                // places the happy-run body on top of them.
                if (gamePlayer.getGamePlayerAction() == GamePlayerAction.WITHDRAW_WEAPON) {
                    gamePlayer.print();
                } else {
                    int yShift = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);
                    int x = gamePlayer.getXPosition(happyRun, getGame().getLevel());
                    int y = gamePlayer.getYPosition(happyRun, getGame().getLevel());

                    draw.drawImage(happyRun, x, y+yShift+2, gamePlayer.isLooksLeft());
                }
        }

    }

    @Override
    public LevelEndType getEndLevelType() {
        return type;
    }

    /**
     * Skip the level complete message.
     *
     * @return true
     */
    @Override
    public boolean isSkip() {
        return true;
    }

    /**
     * Level complete message will be skipped, so set to complete message as logic next.
     *
     * @return complete logic
     */
    @Override
    public Logic getNewLogic() {
        return Logic.LEVEL_COMPLETE;
    }

    /**
     * Do not print, as the action is skipped.
     *
     * @return false
     */
    @Override
    public boolean isPrint() {
        return !isSkip();
    }

    @Override
    public void loadAction() {

    }

    private enum EndState {
        SALUTE, JUMP, YES, HAPPY
    }
}
