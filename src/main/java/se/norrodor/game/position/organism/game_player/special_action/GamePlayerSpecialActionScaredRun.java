/*
 * Drives the player with the normal movement helpers but draws a scared body on its own
 * animations. move ends the action and slows the player when a dialog prompt is active. Otherwise
 * it applies left/right, duck, climb and jump input, runs Move, and then advances the animations.
 * In swing and climb states print and move fall back to the regular legs and outfit. In all other
 * states one body animation is chosen from being in the air, the x speed and how far bodySlowDown
 * has run. bodySlowDown works as the switch between walking and standing: it steps forward while
 * the player is stopped and back while moving, and its first and last frames decide which body is
 * drawn.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerMove;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerSpecialActionScaredRun extends GamePlayerSpecialAction
{
    private Animation bodyWalk;
    private Animation bodyStand;
    private Animation standLeg;
    private Animation bodySlowDown;
    private Animation bodyJump;
            
    public GamePlayerSpecialActionScaredRun(Game game)
    {
        super(game);
        setAnimation();
        setProperties();
    }
    
    private void setAnimation()
    {
        bodyWalk = getGame().getAnimation(38, 22, 297, 26, 4, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
        bodyStand = getGame().getAnimation(21, 25, 446, 0, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
        standLeg = getGame().getAnimation(11, 10, 450, 26, 4, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
        bodySlowDown = getGame().getAnimation(37, 25, 297, 0, 4, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
        bodyJump = getGame().getAnimation(37, 47, 0, 0, 8, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
        // bodySlowDown does not loop, so its first and last frames can mark the end of the move
        // into standing or back into walking.
        bodySlowDown.setLoop(false);
    }   
    
    private void setProperties()
    {
    }
    
    @Override
    public boolean move()
    {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        KeyInput keyInput = getGame().getInput().getKeyInput();
                
        // An open dialog ends the action; Move is not called on that tick.
        if(getGame().getDialogPrompt().isActive())
        {
            gamePlayer.moveSlowerX(getGame());
            gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
        }
        else
        {         
            // Input helpers run before Move, and the animation below reads the state they and Move
            // leave.
            GamePlayerMove.moveLeftAndRight(gamePlayer, keyInput);
            GamePlayerMove.duck(gamePlayer, keyInput);
            GamePlayerMove.climb(getGame());
            GamePlayerMove.jump(gamePlayer, keyInput, false);
            getGame().getMove().move(gamePlayer);     
            
            // Swing and climb states use the ordinary outfit animation; every other state uses
            // this class's body animations.
            switch(getGamePlayer().getGamePlayerState())
            {
                case SWING:
                case CLIMB_LADDER:
                case CLIMB_POLE:
                    getGamePlayer().getGamePlayerOutfit().move(true);
                    break;
                default:
                    moveAnimation(); 
            }
        }
        
        return false;
    }
    
    @Override
    public void print()
    {
        Draw draw = getGame().getDraw();
        int yShift = 0;
        
        switch(getGamePlayer().getGamePlayerState())
        {
            case SWING:
            case CLIMB_LADDER:
            case CLIMB_POLE:
                yShift = getGamePlayer().getGamePlayerLeg().printLegs(getGamePlayer(), true);
                getGamePlayer().getGamePlayerOutfit().print(yShift);
                break;
                
            default:
                
                int xShift = 0;
                // Standing still on the ground: the stand leg is drawn shifted by
                // getNegatedValue(2, looksLeft). yShift is still 0 here, and afterwards it becomes
                // minus the leg's height so the body sits on top of the leg.
                if(getGamePlayer().getxSpeed()==0 && !getGamePlayer().isInAir())
                {
                    xShift = (int) NumberUtil.getNegatedValue(2, getGamePlayer().isLooksLeft());   
                    int x = getGamePlayer().getXPosition(standLeg, getGame().getLevel())+xShift;
                    int y = getGamePlayer().getYPosition(standLeg, getGame().getLevel())+yShift;
                    draw.drawImage(standLeg, x, y, getGamePlayer().isLooksLeft());
                    yShift = -standLeg.getHeight();
                }
                else
                {
                    yShift = getGamePlayer().getGamePlayerLeg().printLegs(getGamePlayer(), true);
                }

                Animation body;
                // Body order: in the air the jump body is drawn 6 lower. When stopped, the
                // slow-down body shows until its last frame, then the stand body, both 4 lower.
                // When moving while slow-down has not rewound to its first frame, the slow-down
                // body is shown. Otherwise the walk body is drawn. Each body gets its own x offset
                // by facing.
                if(getGamePlayer().isInAir())
                {
                    body =  bodyJump;
                    yShift += 6;
                    xShift = (int) NumberUtil.getNegatedValue(-15, getGamePlayer().isLooksLeft());
                }
                else if(getGamePlayer().getxSpeed()==0)
                {
                    if(!bodySlowDown.isLastFrame())
                    {
                        body = bodySlowDown;
                        yShift += 4;
                        xShift = (int) NumberUtil.getNegatedValue(-14, getGamePlayer().isLooksLeft());
                    }
                    else
                    {
                        body = bodyStand;
                        yShift += 4;
                        xShift = (int) NumberUtil.getNegatedValue(-6, getGamePlayer().isLooksLeft());
                    }
                }
                else if(!bodySlowDown.isFirstFrame())
                {
                    body = bodySlowDown;
                    yShift += 4;
                    xShift = (int) NumberUtil.getNegatedValue(-14, getGamePlayer().isLooksLeft());
                }
                else
                {
                    body = bodyWalk;
                    xShift = (int) NumberUtil.getNegatedValue(-14, getGamePlayer().isLooksLeft());
                }
                int x = getGamePlayer().getXPosition(body, getGame().getLevel())+xShift;
                int y = getGamePlayer().getYPosition(body, getGame().getLevel())+yShift;
                draw.drawImage(body, x, y, getGamePlayer().isLooksLeft());
                break;
        }
    }
    
    @Override
    public void moveAnimation()
    {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        
        // The jump frame is picked from y-speed bands. Below -9 gives frame 0, below -5 gives 1,
        // below -2 gives 2, below 2 gives 3, below 5 gives 4, and 5 or more gives 7. A y speed of
        // -6 therefore shows frame 1.
        if(gamePlayer.isInAir())
        {
            if(gamePlayer.getySpeed()<-9)
            {
                bodyJump.setFrame(0);
            }
            else if(gamePlayer.getySpeed()<-5)
            {
                bodyJump.setFrame(1);
            }
            else if(gamePlayer.getySpeed()<-2)
            {
                bodyJump.setFrame(2);
            }
            else if(gamePlayer.getySpeed()<2)
            {
                bodyJump.setFrame(3);
            }
            else if(gamePlayer.getySpeed()<5)
            {
                bodyJump.setFrame(4);
            }
            else if(gamePlayer.getySpeed()<2)
            {
                bodyJump.setFrame(5);
            }
            else if(gamePlayer.getySpeed()<5)
            {
                bodyJump.setFrame(6);
            }
            else
            {
            bodyJump.setFrame(7);
            }
        }
        else if(gamePlayer.getxSpeed()!=0)
        {
            // While moving, slow-down is rewound one frame per tick, and walking resumes only
            // after it reaches its first frame.
            if(!bodySlowDown.isFirstFrame())
            {
                bodySlowDown.stepBack();
            } 
            else
            {
                bodyWalk.step();
            }
        }
        else
        {
            // While stopped, slow-down advances; once it reaches its last frame, the stand body
            // and stand leg animate each tick, matching the bodies that print picks.
            bodySlowDown.step();
            if(bodySlowDown.isLastFrame())
            {
                bodyStand.step();
                standLeg.step();
            }
        }
    }
    
    @Override
    public void reset()
    {
    }
}
