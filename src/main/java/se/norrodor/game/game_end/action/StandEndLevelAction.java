/*
 * Ends a level after a delay given by the action string. The player keeps moving, slowing and
 * animating under normal physics while a countdown runs, then the shared game effect darkens and
 * the music fades at the same rate. The level ends only once the screen is fully dark and the
 * music volume has reached its target.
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
import se.norrodor.util.Logger;

public class StandEndLevelAction extends EndLevelAction
{
    
    /**
     * Number of move calls before the fade starts; stays 0 when inAction is null or not an
     * integer, so the fade starts on the first move.
     */
    private int duration;

    public StandEndLevelAction(Game inGame, String inAction)
    {
        super(inGame);
        if (inAction != null)
        {
            try
            {
                duration = Integer.parseInt(inAction);
            }
            catch (NumberFormatException e)
            {
                // A malformed value is logged and treated as zero delay rather than stopping the
                // level end.
                Logger.error("action value is not an integer: " + inAction);
                duration = 0;
            }
        }
    }

    /*
     * method implemented in interface
     */
    public void move()
    {
        move(getGame().getLevel().getNextAction());
    }

    /* 
     * method implemented in interface 
     */
    public void move(NextAction inNextAction)
    {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        Move move = getGame().getMove();
        GameEffect gameEffect = getGame().getGameEffect();
        NewLevel newLevel = getGame().getLevel();
        getGame().getController().setVisible(false);
        // calc stand end
        duration--;
        if (duration <= 0)
        {
            duration = 0;
            gameEffect.setToDarkOpac(1.0);
            // The effect is advanced only after the countdown, so the darkening does not begin
            // before the delay is over.
            gameEffect.move();
        }
        gamePlayer.moveSlowerX(getGame());
        move.move(gamePlayer);
        // The state is chosen after this frame's movement: in the air gives JUMP, on the ground
        // with any nonzero x speed gives SLIDE, otherwise STAND.
        if (gamePlayer.isInAir())
        {
            gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
        }
        else
        {
            if (gamePlayer.getxSpeed() != 0.00)
            {
                gamePlayer.setGamePlayerState(GamePlayerState.SLIDE);
            }
            else
            {
                gamePlayer.setGamePlayerState(GamePlayerState.STAND);
            }
        }
        getGame().getMidiSound().setToVolume(0, gameEffect.getDarkRate());
        // Both conditions must hold, so the level waits for the music fade as well as the screen
        // fade before ending.
        if (gameEffect.getDarkOpac() >= 1.0 && getGame().getMidiSound().isCorrectVolume())
        {
            endLevel(inNextAction, newLevel.isShowCompleteMessage());
        }
        gamePlayer.moveAnimation();
    }

    /* 
     * method implemetned in interface 
     */
    public void print()
    {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        gamePlayer.print();
    }

    /* 
     * method implemented in interface
     */
    public LevelEndType getEndLevelType()
    {
        return LevelEndType.STAND;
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
        return !isSkip();
    }

}
