/*
 * Ends the level at once with a fade. On each frame the shared game effect's dark target is set to
 * full and the effect is advanced, the music volume follows at the effect's dark rate, and the
 * level ends once the screen is fully dark and the volume is correct. The player is neither moved
 * nor animated, so print draws it in the pose it had when the level ended.
 */
package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.next_action.NextAction;

public class ToneOutEndLevelAction extends EndLevelAction
{

    public ToneOutEndLevelAction(Game inGame)
    {
        super(inGame);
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
        GameEffect gameEffect = getGame().getGameEffect();
        NewLevel newLevel = getGame().getLevel();
        // calc screen tone out
        gameEffect.setToDarkOpac(1.0);
        // Calling move twice advances the fade two steps per frame, where StandEndLevelAction
        // advances it one.
        gameEffect.move();
        gameEffect.move();
        getGame().getMidiSound().setToVolume(0, gameEffect.getDarkRate());
        getGame().getController().setVisible(false);
        // Both the screen and the music fade must finish before endLevel is called.
        if (gameEffect.getDarkOpac() >= 1.0 && getGame().getMidiSound().isCorrectVolume())
        {
            endLevel(inNextAction, newLevel.isShowCompleteMessage());
        }
    }

    /* 
     * method implemented in interface 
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
        return LevelEndType.TONE_OUT;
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
