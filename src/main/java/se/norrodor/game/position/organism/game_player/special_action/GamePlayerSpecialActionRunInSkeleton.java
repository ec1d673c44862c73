/*
 * Runs a scripted sequence with the skeleton king. It finds the SkeletonKingMovingLife in the
 * moving-life list, waits for the player to land and runs at it. On contact the player is thrown
 * up, the skeleton drops its head, and the player lies on the ground for 60 ticks, hops, waits
 * another 60 ticks, then keeps running. state and duration carry the sequence across ticks. print
 * picks the sprite from state alone, and reset rewinds both for the next run.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.moving_life.SkeletonKingMovingLife;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerSpecialActionRunInSkeleton extends GamePlayerSpecialAction
{
    private Animation elf;
    private Animation elfShocked;
    
    private SpecialState state;    
    /**
     * Set in INIT and kept across ticks; reset does not clear it.
     */
    private SkeletonKingMovingLife skeleton;
    
    /**
     * Tick countdown shared by HIT_GROUND and SHORT_WAIT, each starting from 60.
     */
    private int duration;
    
    public GamePlayerSpecialActionRunInSkeleton(Game game)
    {
        super(game);
        setAnimation();
        setProperties();
    }
    
    private void setAnimation()
    {
        // elf is set not to loop, and it is advanced only in HIT_GROUND.
        elf = getGame().getAnimation(23, 30, 404, 49, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
        elfShocked = getGame().getAnimation(21, 32, 249, 403, 1, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
        elf.setLoop(false);
    }   
    
    private void setProperties()
    {
        state = SpecialState.INIT;
        duration = 60;
    }
    
    @Override
    public boolean move()
    {
        boolean result = true;
        Move move = getGame().getMove();
        GamePlayer gamePlayer = getGamePlayer();
        
        switch(state)
        {
            case INIT:
                
                // If the list holds several skeleton kings, the last one found is used.
                for (MovingLife life : getGame().getMovingLifeList())
                {
                    if(life instanceof SkeletonKingMovingLife)
                    {
                        skeleton = (SkeletonKingMovingLife) life;
                    }
                }
                
                // With no skeleton the action ends at once, and this early return skips the Move
                // step for the tick.
                if(skeleton==null)
                {
                    gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
                    return result;
                }
                
                state = SpecialState.GO_TO_GROUND;    
                
            // No break here once on the ground, so RUN's code also runs this tick; while still in
            // the air the tick ends here.
            case GO_TO_GROUND:
                
                // Once landed the state changes to RUN. While still in the air, horizontal speed
                // is zeroed and the JUMP pose is shown.
                if(!gamePlayer.isInAir())
                {
                    state = SpecialState.RUN;      
                }
                else
                {
                    gamePlayer.setxSpeed(0);
                    gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
                    getGamePlayer().getGamePlayerOutfit().move(true);
                    break;
                }
                
            case RUN:
                
                gamePlayer.setGamePlayerState(GamePlayerState.RUN);
                getGamePlayer().getGamePlayerOutfit().move(true);
                // The player faces the skeleton: looksLeft is true when the skeleton's x is less
                // than the player's.
                gamePlayer.setLooksLeft(skeleton.getXPosition()<gamePlayer.getXPosition());
                gamePlayer.moveFasterX(getGame());
                
                // On contact the player gets a y speed of -5, is marked in the air and gets an x
                // speed from getNegatedValue(-2, looksLeft). The sound plays and the skeleton's
                // head drop is triggered, all within a single tick.
                if(Collision.hitCheck(gamePlayer, skeleton))
                {
                    state = SpecialState.FLY;
                    gamePlayer.setySpeed(-5);
                    gamePlayer.setInAir(true);
                    gamePlayer.setxSpeed(NumberUtil.getNegatedValue(-2, gamePlayer.isLooksLeft()));
                    getGame().addSound(SoundEffectParameters.GROUND_HIT);
                    skeleton.setDropHead();
                }
                break;
                
            case FLY:
                
                // FLY leaves the speeds to Move and only waits for the landing.
                if(!gamePlayer.isInAir())
                {
                    state = SpecialState.HIT_GROUND;
                    getGame().addSound(SoundEffectParameters.LAND01);
                }
                break;
                
            case HIT_GROUND:
                
                // Starting from 60, the first 60 ticks only count down to 0 and slow the player.
                // On the 61st tick the hop below fires.
                elf.step();
                gamePlayer.moveSlowerX(getGame());
                
                if(duration>0)
                {
                    duration--;
                    break;
                }
                
                // Hop with a y speed of -5 and refill duration to 60 for SHORT_WAIT.
                gamePlayer.setySpeed(-5);
                gamePlayer.setInAir(true);
                duration = 60;
                state = SpecialState.SHORT_WAIT;
                break;
                        
            case SHORT_WAIT:
                
                // Waits 60 ticks, then keeps waiting until the hop has landed.
                if(duration>0)
                {
                    duration--;
                    break;
                }
                
                if(!gamePlayer.isInAir())
                {
                    state = SpecialState.RUN_PICKUP;
                }
                break;
                
            case RUN_PICKUP:
                
                gamePlayer.moveFasterX(getGame());
                gamePlayer.setGamePlayerState(GamePlayerState.RUN);
                break;
        }     
       
        // Every path except the early return in INIT reaches this, including the in-air break from
        // GO_TO_GROUND.
        move.move(gamePlayer);     
        
        return false;
    }
    
    @Override
    public void print()
    {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        GamePlayer gamePlayer = getGame().getGamePlayer();
        
        switch(state)
        {
            case INIT:
            case GO_TO_GROUND:
            case RUN:
            case RUN_PICKUP:
                // yStart is declared in this case and is visible for the whole switch, which is
                // why SHORT_WAIT below can assign it without declaring it.
                int yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);
                gamePlayer.getGamePlayerOutfit().print(yStart);
                break;
                
            // While thrown and lying down, the elf animation replaces the legs and outfit.
            case FLY:
            case HIT_GROUND:
                draw.drawImage(elf, gamePlayer, level);
                break;
                
            case SHORT_WAIT:
                
                // During the hop the normal legs and outfit are drawn; after landing the shocked
                // frame shows until RUN_PICKUP.
                if(gamePlayer.isInAir())
                {
                    yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);
                    gamePlayer.getGamePlayerOutfit().print(yStart);
                }
                else
                {
                    draw.drawImage(elfShocked, gamePlayer, level);
                }
                break;
        }
    }
    
    @Override
    public void moveAnimation()
    {
    }
    
    @Override
    public void reset()
    {
        // Returns to INIT with duration 60 and rewinds elf; skeleton and elfShocked are left
        // unchanged.
        setProperties();
        elf.setFirstFrame();
    }
    
    private enum SpecialState
    {
        INIT, GO_TO_GROUND, RUN, FLY, HIT_GROUND, SHORT_WAIT, RUN_PICKUP;
    }
}
