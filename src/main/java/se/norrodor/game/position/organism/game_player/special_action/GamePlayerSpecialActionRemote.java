/*
 * Updates and draws the player while a remote object is being steered. Each tick, move holds the
 * player standing still, forwards control to the remote object through moveRemote, and sets the
 * special action back to NOTHING when the player is dead or no remote object is attached. print
 * draws the legs first and then the outfit from the height that printLegs returns.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerOutfit;

public class GamePlayerSpecialActionRemote extends GamePlayerSpecialAction
{
    public GamePlayerSpecialActionRemote(Game game)
    {
        super(game);
    }
            
    @Override
    public boolean move()
    {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        Move move = getGame().getMove();
         
        // The state and the zero horizontal speed are forced again on every tick, so the player
        // stays in place for as long as the remote object is being controlled.
        gamePlayer.setGamePlayerState(GamePlayerState.STAND);
        gamePlayer.setxSpeed(0);
                   
        // On death the action ends and the remote reference is cleared, but the rest of move,
        // including the Move step, still runs on this tick.
        if(!gamePlayer.isAlive() )
        {
            gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
            gamePlayer.setRemoteObject(null);
        }
        else if(gamePlayer.getRemoteObject()!=null)
        {
            // The remote object gets exactly one moveRemote call per tick, and the outfit
            // animation advances with the same true flag that moveAnimation uses.
            gamePlayer.getRemoteObject().moveRemote();
            gamePlayer.getGamePlayerOutfit().move(true);
        }
        else
        {
            gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
        }
                    
        // This is reached from all three branches, so the player is still handled by Move and the
        // legs still animate on the tick the action ends.
        move.move(gamePlayer);
        gamePlayer.getGamePlayerLeg().moveLegs();
                    
        return false;
    }
    
    @Override
    public void print()
    {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        // printLegs returns the y value where the outfit starts, so the legs must be printed
        // before the outfit.
        int yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);
          
        if(gamePlayer.getGamePlayerAction()==GamePlayerAction.WITHDRAW_WEAPON)
        {
            GamePlayerOutfit outfit = gamePlayer.getGamePlayerOutfit(gamePlayer.getGamePlayerWeapon());
            outfit.print(yStart);
        }
        else         
        {
            gamePlayer.getGamePlayerOutfit(gamePlayer.getGamePlayerWeapon()).print(yStart);
        }
    }
    
    @Override
    public void moveAnimation()
    {
        getGame().getGamePlayer().getGamePlayerOutfit().move(true);
    }
    
    @Override
    public void reset()
    {
    }
}
