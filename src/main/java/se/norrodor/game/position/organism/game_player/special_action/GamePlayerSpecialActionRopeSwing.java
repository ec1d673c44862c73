/*
 * Handles the player hanging on a rope. On each tick move reads the keys: jump without up lets go,
 * resets the double-jump count and launches a jump. Otherwise left and right add swing speed to
 * the rope, while up and down climb along it through addGrep. print places the sprite at the grip
 * point from the rope's angle, and it picks the climb or swing animation from the climbing flag
 * that move set on the same tick. moveAnimation picks the swing frame from the rope speed and the
 * facing. move returns true on the ticks the rope is left and false while hanging.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerMove;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMove;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMoveDoubleJump;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMoveType;
import se.norrodor.game.position.rope.Rope;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GamePlayerSpecialActionRopeSwing extends GamePlayerSpecialAction
{
    /**
     * Per-tick swing push, scaled by rope.getSpeedAdd(). With a speedAdd of 1, holding right adds
     * 0.002 to the rope speed on each tick.
     */
    private static double SWING_ACCELERATION = 0.002;
    
    private Animation swing;
    private Animation climb;
    /**
     * Valid only for the current tick; print reads it to choose climb over swing.
     */
    private boolean climbing;

    public GamePlayerSpecialActionRopeSwing(Game game)
    {
        super(game);
        setAnimation();
    }
    
    private void setAnimation()
    {
        swing = getGame().getAnimation(42, 34, 338, 193, 8, 3, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
        climb = getGame().getAnimation(30, 32, 331, 300, 6, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
    }
        
    @Override
    public boolean move()
    {
        boolean result = true;
        GamePlayer gamePlayer = getGame().getGamePlayer();
        KeyInput keyInput = getGame().getInput().getKeyInput();
        Rope rope = gamePlayer.getRope();
        
        // Cleared at the start of every tick, so it is true only on a tick where up or down is
        // actually held.
        climbing = false;
        
        // No Move step runs in this method, and print places the sprite from the rope, so the
        // player's own speeds are cleared while hanging.
        gamePlayer.setxSpeed(0);
        gamePlayer.setySpeed(0);
                
        // With no rope the action ends and the camera is set to FROM_CENTER_TO_OLD; result stays
        // true.
        if(rope==null)
        {
            gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
            getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, gamePlayer);
            gamePlayer.setRope(null);
        }
        else 
        {   
            // Jump counts as letting go only when up is not held at the same time.
            if(keyInput.isKeyPressed(KeyParameters.KEY_JUMP) && !keyInput.isKeyPressed(KeyParameters.KEY_UP))
            {
                gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
                getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, gamePlayer);
                gamePlayer.setRope(null);
                gamePlayer.getGamePlayerOutfit().setDrawWeapon();
                
                // The double-jump count is set to 0 before the jump from the rope.
                SpecialMove specialMove = gamePlayer.getGamePlayerSpecialMove().get(SpecialMoveType.DOUBLE_JUMP);
                if (specialMove != null && specialMove instanceof SpecialMoveDoubleJump)
                {
                    ((SpecialMoveDoubleJump) specialMove).setJump(0);
                }
                
                GamePlayerMove.jump(gamePlayer, keyInput, true); 
                
                // Right is checked before left, so holding both launches to the right at speed 5.
                // With neither key held, xSpeed stays at the 0 set above.
                if(keyInput.isKeyPressed(KeyParameters.KEY_RIGHT))
                {
                    gamePlayer.setxSpeed(5);
                    rope.setSpeed(0);
                }
                else if(keyInput.isKeyPressed(KeyParameters.KEY_LEFT))
                {
                    gamePlayer.setxSpeed(-5);
                    rope.setSpeed(0);
                }
            }
            else 
            {
                // Only one key acts per tick, in the order left, right, up, down. Holding left and
                // up therefore swings and does not climb. Up moves the grip by -1 and plays the
                // climb animation backwards.
                if(keyInput.isKeyPressed(KeyParameters.KEY_LEFT))
                {
                    rope.addSpeed(-SWING_ACCELERATION*rope.getSpeedAdd());
                }
                else if(keyInput.isKeyPressed(KeyParameters.KEY_RIGHT))
                {
                    rope.addSpeed(SWING_ACCELERATION*rope.getSpeedAdd());
                }
                else if(keyInput.isKeyPressed(KeyParameters.KEY_UP))
                {
                    climbing = true;
                    climb.stepBack();
                    rope.addGrep(-1);  
                }
                else if(keyInput.isKeyPressed(KeyParameters.KEY_DOWN))
                {
                    climbing = true;
                    climb.step();
                    rope.addGrep(1);   
                }
                                
                // The swing frame is refreshed every tick, even while climbing, so it is current
                // when the player stops climbing.
                moveAnimation();
                
                // The player's size is set to 20 by 20 on every tick spent on the rope.
                gamePlayer.setWidth(20);
                gamePlayer.setHeight(20);
                       
                result = false;
            }
        }   
        
        return result;
    }

    @Override
    public void print()
    {
        Draw draw = getGame().getDraw();
        GamePlayer gamePlayer = getGame().getGamePlayer();
        NewLevel level = getGame().getLevel();
        Rope rope = gamePlayer.getRope();
        
        // Grip point = rope anchor + grepPos along the rope direction, with sin for x and cos for
        // y. Angle 0 with grepPos 40 gives an offset of (0, 40). An angle of π/2 gives about (40,
        // 0), truncated by the int cast.
        double sin = Math.sin(rope.getAngle());
        double cos = Math.cos(rope.getAngle());
        
        int xPosition = rope.getXPosition(level) + (int) (rope.getGrepPos()*sin);
        int yPosition = rope.getYPosition(level) + (int) (rope.getGrepPos()*cos);
        
        if (climbing)
        {
            // Both sprites are shifted up 13 pixels and left by half their width. The climb sprite
            // moves one more pixel right when the player faces right.
            yPosition -= 13;
            xPosition -= climb.getWidth()/2;
            if (!gamePlayer.isLooksLeft())
            {
                xPosition++;
            }
            draw.drawImageRotate(climb, xPosition, yPosition, 21, 13, rope.getAngle(), !gamePlayer.isLooksLeft()); 
        }
        else
        {
            yPosition -= 13;
            xPosition -= swing.getWidth()/2;
            draw.drawImageRotate(swing, xPosition, yPosition, 21, 13, rope.getAngle(), !gamePlayer.isLooksLeft()); 
        }
    }
    
    @Override
    public void moveAnimation()
    {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        
        // When facing left, a speed below -0.05 gives frame 0, a speed in [-0.05, 0.05) gives
        // frame 1, and anything higher gives frame 2. When facing right the outer frames are
        // swapped, so a speed of 0.1 gives frame 2 facing left but frame 0 facing right.
        if(gamePlayer.isLooksLeft())
        {
            if (gamePlayer.getRope().getRopeSpeed()<-0.05)
            {
                swing.setFrame(0);
            }
            else if (gamePlayer.getRope().getRopeSpeed()<0.05)
            {
                swing.setFrame(1);
            }
            else
            {
                swing.setFrame(2);
            }
        }
        else
        {
            if (gamePlayer.getRope().getRopeSpeed()<-0.05)
            {
                swing.setFrame(2);
            }
            else if (gamePlayer.getRope().getRopeSpeed()<0.05)
            {
                swing.setFrame(1);
            }
            else
            {
                swing.setFrame(0);
            }
        }
    }
    
    @Override
    public void reset()
    {
        // This depends on the player having a rope set, because moveAnimation reads getRope()
        // without a check.
        moveAnimation();
    }
}
