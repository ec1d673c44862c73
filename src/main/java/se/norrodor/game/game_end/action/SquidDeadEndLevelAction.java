/*
 * Plays a scripted finishing sequence for a level ended against the squid boss. The screen
 * darkens, two side slashes and one downward slash play in the screen centre, the foreground
 * flashes to light and both effects fade back, the boss is marked dead, and after a countdown the
 * screen goes dark and the level ends. move() advances one frame of a state machine kept in state
 * and duration. print() reads the same state to choose what to draw between the background and
 * foreground effects. During the whole sequence the controller is hidden and the player keeps
 * drifting to a stop under normal movement.
 */
package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.boss.SquidBoss;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.next_action.NextAction;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;

public class SquidDeadEndLevelAction extends EndLevelAction
{

    /**
     * sideSlash serves both LEFT_SLASH and RIGHT_SLASH: it is rewound with setFirstFrame between
     * them, and print passes true as the last drawImage argument for the left slash and false for
     * the right.
     */
    private Animation sideSlash;
    private AnimationBatch downSlash;
    private Animation elfDone;

    /**
     * duration is reused per state: 30 frames to hold after a side slash reaches its last frame,
     * then 60 frames (200 when a squid boss was found) of elfDone before the final darkening.
     */
    private EndState state;
    private int duration;

    /**
     * Two effects let print layer the sequence: the background is drawn over the player but under
     * the slashes, and the foreground over everything.
     */
    private GameEffect gameEffectBackground;
    private GameEffect gameEffectForeground;

    /**
     * Stays null unless INIT finds a SquidBoss first in the boss list; when null, setDead is
     * skipped and the EXIT wait is 60 frames instead of 200.
     */
    private SquidBoss boss;

    private enum EndState {INIT, LEFT_SLASH, RIGHT_SLASH, MIDDLE_SLASH, FADE_OUT, EXIT};

    public SquidDeadEndLevelAction(Game inGame)
    {
        super(inGame);
        setAnimation();
        setProperties();
    }

    private void setAnimation()
    {
        sideSlash = getGame().getAnimation(320, 240, 0, 0, 3, 0.25, getGame().getImage(ImageParameters.EFFECT_TILE13));
        downSlash = getGame().getAnimationBatch(320, 240, 0, 240, 3, 4, 0.25, getGame().getImage(ImageParameters.EFFECT_TILE13));
        elfDone = getGame().getAnimation(56, 29, 0, 48, 6, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
        // Looping is off so each animation stops on its last frame; the slash states only count
        // duration down while isLastFrame is true, which relies on that frame being held.
        elfDone.setLoop(false);
        sideSlash.setLoop(false);
        downSlash.setLoop(false);
    }

    private void setProperties()
    {
        // Both effects start with all four opacity values at zero, so the INIT darkening starts
        // from a clear screen.
        duration = 30;
        state = EndState.INIT;
        gameEffectBackground = getGame().getNewGameEffect();
        gameEffectBackground.setToDarkOpac(0);
        gameEffectBackground.setDarkOpac(0);
        gameEffectBackground.setLightOpac(0);
        gameEffectBackground.setToLightOpac(0);
        gameEffectForeground = getGame().getNewGameEffect();
        gameEffectForeground.setToDarkOpac(0);
        gameEffectForeground.setDarkOpac(0);
        gameEffectForeground.setLightOpac(0);
        gameEffectForeground.setToLightOpac(0);
    }

    /* 
     * method implemented in interface 
     */
    public void move()
    {
        move(getGame().getLevel().getNextAction());
    }

    /* 
     * method implemeneted in interface 
     */
    public void move(NextAction inNextAction)
    {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        Move move = getGame().getMove();
        getGame().getController().setVisible(false);
        // set gameplayer
        if (gamePlayer.isInAir())
        {
            gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
        }
        else
        {
            gamePlayer.setGamePlayerState(GamePlayerState.STAND);
        }
        gamePlayer.moveSlowerX(getGame());
        move.move(gamePlayer);
        gamePlayer.moveAnimation();
        switch (state)
        {
            case INIT:
                // The current dark opacity is set as well as the target, so the background goes
                // dark at once instead of fading in; the state moves on only when the effect
                // reports ready.
                gameEffectBackground.setToDarkOpac(1.0);
                gameEffectBackground.setDarkOpac(1.0);
                if (gameEffectBackground.isReady())
                {
                    getGame().addSound(SoundEffectParameters.SWORD_HIT03);
                    state = EndState.LEFT_SLASH;
                    duration = 30;
                    // Only the first entry of the boss list is checked, and an empty list leaves
                    // boss null.
                    if (!getGame().getBossList().isEmpty() && getGame().getBossList().get(0) instanceof SquidBoss)
                    {
                        boss = (SquidBoss)getGame().getBossList().get(0);
                    }
                }
            break;
            case LEFT_SLASH:
                sideSlash.step();
                // Example: once the last frame is reached, duration falls 30, 29, …, 0, so the
                // pause before the next slash is 30 move calls, during which print draws nothing
                // because it hides the last frame.
                if (sideSlash.isLastFrame())
                {
                    duration--;
                    if (duration <= 0)
                    {
                        getGame().addSound(SoundEffectParameters.SWORD_HIT01);
                        duration = 30;
                        sideSlash.setFirstFrame();
                        state = EndState.RIGHT_SLASH;
                    }
                }
            break;
            case RIGHT_SLASH:
                sideSlash.step();
                if (sideSlash.isLastFrame())
                {
                    duration--;
                    if (duration <= 0)
                    {                        
                        duration = 30;
                        sideSlash.setFirstFrame();
                        state = EndState.MIDDLE_SLASH;
                        getGame().addSound(SoundEffectParameters.SWORD_HIT02);
                    }
                }
            break;
            case MIDDLE_SLASH:
                downSlash.step();
                // After the down slash ends, the foreground is pushed to full light and the
                // fade-out waits until that flash is ready.
                if (downSlash.isLastFrame())
                {
                    gameEffectForeground.setToLightOpac(1.0);
                    if (gameEffectForeground.isReady())
                    {
                        state = EndState.FADE_OUT;
                        duration = 60;
                        if (boss != null)
                        {
                            boss.setDead();
                            // The longer 200-frame wait applies only when a squid boss was found
                            // and marked dead.
                            duration = 200;
                        }
                    }
                }
            break;
            case FADE_OUT:
                // All targets return to zero and EXIT is entered only when both effects are ready;
                // duration is untouched here, so it still holds the 60 or 200 set in MIDDLE_SLASH.
                gameEffectForeground.setToLightOpac(0);
                gameEffectForeground.setToDarkOpac(0);
                gameEffectBackground.setToLightOpac(0);
                gameEffectBackground.setToDarkOpac(0);
                if (gameEffectForeground.isReady() && gameEffectBackground.isReady())
                {
                    state = EndState.EXIT;
                }
            break;
            case EXIT:
                elfDone.step();
                duration--;
                if (duration <= 0)
                {
                    // Clamped at zero so the countdown stops there while the foreground darkens
                    // and the music volume target 0 is approached at the effect's dark rate;
                    // endLevel is reached only after the foreground reports ready.
                    duration = 0;
                    gameEffectForeground.setToDarkOpac(1.0);
                    // sound
                    getGame().getMidiSound().setToVolume(0, gameEffectForeground.getDarkRate());
                    if (gameEffectForeground.isReady())
                    {
                        endLevel(inNextAction, getGame().getLevel().isShowCompleteMessage());
                    }
                }
            break;
        }
        // Both effects advance once per frame after the switch, so targets set in any state above
        // take effect on the same frame.
        gameEffectBackground.move();
        gameEffectForeground.move();
    }

    /* 
     * Method implemented in interface
     */
    public void print()
    {
        Draw draw = getGame().getDraw();
        GamePlayer gamePlayer = getGame().getGamePlayer();
        // INIT shows the player as usual; every later state draws the elfDone animation at the
        // player's position instead.
        switch (state)
        {
            case INIT:
                gamePlayer.print();
            break;
            default:
                draw.drawImage(elfDone, gamePlayer, getGame().getLevel());
            break;
        }
        // The background is drawn after the player so it darkens the player, and before the
        // slashes so they stand out over it.
        gameEffectBackground.print();
        int xPos;
        int yPos;
        switch (state)
        {
            case LEFT_SLASH:
                // The first and last frames are skipped, so nothing shows while the slash is
                // rewound or during the 30-frame hold.
                if (!(sideSlash.isLastFrame() || sideSlash.isFirstFrame()))
                {
                    // Centres the frame on screen: with a 320x240 frame, the top-left corner sits
                    // 160 left of and 120 above the screen centre.
                    xPos = (LogicSwitch.GAME_WIDTH / 2) - (sideSlash.getWidth() / 2);
                    yPos = (LogicSwitch.GAME_HEIGHT / 2) - (sideSlash.getHeight() / 2);
                    draw.drawImage(sideSlash, xPos, yPos, true);
                }
            break;
            case RIGHT_SLASH:
                if (!(sideSlash.isLastFrame() || sideSlash.isFirstFrame()))
                {
                    xPos = (LogicSwitch.GAME_WIDTH / 2) - (sideSlash.getWidth() / 2);
                    yPos = (LogicSwitch.GAME_HEIGHT / 2) - (sideSlash.getHeight() / 2);
                    draw.drawImage(sideSlash, xPos, yPos, false);
                }
            break;
            case MIDDLE_SLASH:
                // Unlike the side slashes, the down slash stays drawn on its last frame while the
                // foreground flash builds.
                if (!downSlash.isFirstFrame())
                {
                    xPos = (LogicSwitch.GAME_WIDTH / 2) - (downSlash.getWidth() / 2);
                    yPos = (LogicSwitch.GAME_HEIGHT / 2) - (downSlash.getHeight() / 2);
                    draw.drawImage(downSlash.getAnimation(), xPos, yPos, false);
                }
            break;
        }
        gameEffectForeground.print();
    }

    /* 
     * method implemented in interface 
     */
    public LevelEndType getEndLevelType()
    {
        return LevelEndType.BOSS_SQUID;
    }

    /* 
     * method implemented in interface 
     */
    public void loadAction(){}

    /* 
     * method implemented in interface
     */
    public boolean isSkip()
    {
        return true;
    }

    /* 
     * method implemented in interface
     */
    public Logic getNewLogic()
    {
        return Logic.LEVEL_COMPLETE;
    }

    /* 
     * method implemented in interface
     */
    public boolean isPrint()
    {
        // isPrint returns the negation of isSkip, so false here.
        return !isSkip();
    }

}
