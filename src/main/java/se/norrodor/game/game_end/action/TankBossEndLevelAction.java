/*
 * Runs the scripted ending after the tank boss fight. It waits in INIT until setTankBoss supplies
 * a boss, then lowers the music and opens that boss's dialog prompt. When the dialog closes, a
 * rope is lowered while the player walks to it, and once there the player draws the weapon and
 * plays a reach animation before the screen and music fade and the level ends. move() advances the
 * state and updates the player's outfit and legs directly. print() draws the player for the
 * current state and then the rope.
 */
package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.boss.TankBoss;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.rope.NormalRope;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.next_action.NextAction;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class TankBossEndLevelAction extends EndLevelAction
{

    private Animation reachForRope;

    /**
     * Frames to wait in REACH_FOR_ROPE before the fade; every path into that state sets it again,
     * to 120 after walking or 90 if the player already stood at the rope.
     */
    private int duration;
    private EndLevelState state;
    /**
     * The rope is placed at fixed x 24, y 1 and grows by 2 per frame during WALK_TO_ROPE; the
     * check is below 160, so from an even start it stops at exactly 160.
     */
    private NormalRope rope;

    private TankBoss boss;

    private enum EndLevelState {INIT, TALK, WALK_TO_ROPE, REACH_FOR_ROPE};

    public TankBossEndLevelAction(Game inGame)
    {
        super(inGame);
        setAnimation();
        setProperties();
    }

    private void setAnimation()
    {
        reachForRope = getGame().getAnimation(26, 34, 345, 212, 3, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
    }

    private void setProperties()
    {
        duration = 90;
        state = EndLevelState.INIT;
        rope = new NormalRope(getGame(), new Position(), 0);
        rope.setX(24);
        rope.setY(1);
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
        GamePlayer gamePlayer = getGame().getGamePlayer();
        Game game = getGame();
        Move move = getGame().getMove();
        switch (state)
        {
            case INIT:
                gamePlayer.moveSlowerX(getGame());
                move.move(gamePlayer);
                // Without a boss set through setTankBoss, INIT never ends and the player only
                // slows to a stop.
                if (boss != null)
                {
                    // The music is lowered to 0.05 during the dialog rather than silenced.
                    getGame().getMidiSound().setToVolume(0, 0.05F);
                    state = EndLevelState.TALK;
                    InteractObject.activatePrompt(boss.getInteractObject(), getGame());
                }
            break;
            case TALK:
                gamePlayer.moveSlowerX(getGame());
                move.move(gamePlayer);
                // The walk starts only once the dialog prompt opened in INIT is no longer active.
                if (!getGame().getDialogPrompt().isActive())
                {
                    state = EndLevelState.WALK_TO_ROPE;
                }
            break;
            case WALK_TO_ROPE:
                getGame().getController().setVisible(false);
                if (rope.getLength() < 160)
                {
                    rope.setLength(rope.getLength() + 2);
                }                
                gamePlayer.setGamePlayerState(GamePlayerState.WALK);
                // The player walks toward the rope, and the step that crosses it snaps the player
                // onto the rope's x and screen offset. Example: rope at 100, player at 130 moving
                // left to 96 is snapped back to 100 and stopped.
                if (rope.getXPosition() < gamePlayer.getXPosition())
                {
                    gamePlayer.setLooksLeft(true);
                    gamePlayer.moveFasterX(game);
                    move.move(gamePlayer);
                    if (rope.getXPosition() >= gamePlayer.getXPosition())
                    {
                        gamePlayer.setX(rope.getX());
                        gamePlayer.setMoveScreenX(rope.getMoveScreenX());
                        gamePlayer.setxSpeed(0);
                        state = EndLevelState.REACH_FOR_ROPE;
                        gamePlayer.setGamePlayerToWeapon(gamePlayer.getGamePlayerWeapon());
                        gamePlayer.getGamePlayerOutfit().setWithDrawWeapon();
                        // Only the dark target is set here; gameEffect.move is not called until
                        // duration runs out in REACH_FOR_ROPE, so the darkening waits for the
                        // reach animation.
                        gameEffect.setToDarkOpac(1.0);
                        duration = 120;
                    }
                }
                else if (rope.getXPosition() > gamePlayer.getXPosition())
                {
                    gamePlayer.setLooksLeft(false);
                    gamePlayer.moveFasterX(game);
                    move.move(gamePlayer);
                    if (rope.getXPosition() <= gamePlayer.getXPosition())
                    {
                        gamePlayer.setX(rope.getX());
                        gamePlayer.setMoveScreenX(rope.getMoveScreenX());
                        gamePlayer.setxSpeed(0);
                        state = EndLevelState.REACH_FOR_ROPE;
                        gamePlayer.setGamePlayerToWeapon(gamePlayer.getGamePlayerWeapon());
                        gamePlayer.getGamePlayerOutfit().setWithDrawWeapon();
                        gameEffect.setToDarkOpac(1.0);
                        duration = 120;
                    }
                }
                else
                {
                    // Already level with the rope: no snap is needed, the player stops and the
                    // shorter 90-frame wait is used.
                    gamePlayer.setxSpeed(0);
                    gamePlayer.setGamePlayerToWeapon(gamePlayer.getGamePlayerWeapon());
                    gamePlayer.getGamePlayerOutfit().setWithDrawWeapon();
                    state = EndLevelState.REACH_FOR_ROPE;
                    gameEffect.setToDarkOpac(1.0);
                    duration = 90;
                }
            break;
            case REACH_FOR_ROPE:
                getGame().getController().setVisible(false);
                gamePlayer.moveSlowerX(getGame());
                move.move(gamePlayer);
                reachForRope.step();
                // Counts down to zero, then each frame advances the fade, fades the music at the
                // effect's dark rate, and ends the level once the effect reports ready.
                if (duration > 0)
                {
                    duration--;
                }
                else
                {
                    gameEffect.move();
                    getGame().getMidiSound().setToVolume(0, gameEffect.getDarkRate());
                    if (gameEffect.isReady())
                    {
                        endLevel(inNextAction, newLevel.isShowCompleteMessage());
                    }
                }
            break;
        }
        // The special action or the outfit is advanced every frame in every state, which keeps the
        // weapon-draw started on reaching the rope running.
        if (gamePlayer.getGamePlayerSpecialAction() != null)
        {
            gamePlayer.getGamePlayerSpecialAction().move();
        }
        else
        {
            gamePlayer.getGamePlayerOutfit().move(true);
        }
        // WALK is forced for the whole walk, even though moveFasterX and move could otherwise
        // leave the player sliding or jumping.
        if (state == EndLevelState.WALK_TO_ROPE)
        {
            gamePlayer.setGamePlayerState(GamePlayerState.WALK);
        }
        else
        {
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
        }
        // Legs are moved last so they follow the state chosen just above.
        gamePlayer.getGamePlayerLeg().moveLegs();
    }

    /*
     * method implemented in interface
     */
    public void print()
    {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        NewLevel newLevel = getGame().getLevel();
        Draw draw = getGame().getDraw();
        switch (state)
        {
            case REACH_FOR_ROPE:
                // The reach animation replaces the player only after the weapon draw is over;
                // while the action is still WITHDRAW_WEAPON, control falls through into default
                // and the player is drawn normally.
                if (gamePlayer.getGamePlayerAction() != GamePlayerAction.WITHDRAW_WEAPON)
                {
                    draw.drawImage(reachForRope, gamePlayer, newLevel);
                    break;
                }
            default:
                if (gamePlayer.getGamePlayerSpecialAction() != null)
                {
                    gamePlayer.getGamePlayerSpecialAction().print();
                }
                else
                {
                    // printLegs returns the y at which the outfit is drawn, so the outfit sits on
                    // top of the legs.
                    int yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);
                    gamePlayer.getGamePlayerOutfit().print(yStart);
                }
        }
        // The rope is drawn after the player in every state, so it appears in front of the player.
        rope.print();
    }

    /* 
     * method implemented in interface 
     */
    public LevelEndType getEndLevelType()
    {
        return LevelEndType.TANK_BOSS;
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

    /**
     * Must be called for the sequence to leave INIT; the boss's interact object supplies the
     * dialog prompt.
     */
    public void setTankBoss(TankBoss inBoss)
    {
        boss = inBoss;
    }

    /*
     * method implemented in interface
     */
    public boolean isPrint()
    {
        return !isSkip();
    }

}
