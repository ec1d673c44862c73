/*
 * Runs and draws the player when no weapon is held, choosing a body animation from the player's
 * state. Walk frames follow the leg animation, and jump frames follow vertical speed, with an arm
 * counter that alternates between two frames. move() updates the counter and jump frame and then
 * calls move(true). move(true) ends any draw or withdraw action at once, because this outfit has
 * no weapon animation, and sets frames unless the player is shooting while alive. SWING returns no
 * animation, so print and move pass that state to the player's common outfit.
 */
package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerNothing extends GamePlayerOutfit {

    // Walk Animation
    private Animation walk;
    
    // Climb Animation
    private Animation climbLadder;
    private Animation climbPole;
    
    // Slide Animation
    private Animation slideLadder;
    private Animation slidePole;
    
    // Stand Animation
    private Animation stand;

    // Slide Animation
    private Animation slide;

    // Jump Animation
    private Animation jump;

    // Properties
    private double armFrame;

    // **************************************************************
    // Private methods
    // **************************************************************

    private Animation getCorrectAnimation() {

        Animation animation = null;
        GamePlayer gamePlayer = getGamePlayer();

        // SLIDE and DUCK reuse the stand frame, and RUN and WALK share walk. SWING and any state
        // not listed give null.
        switch(gamePlayer.getGamePlayerState()) {
        case STAND:
        case SLIDE:
        case DUCK:
            animation = stand;
            break;
        case RUN:
            animation = walk;
            break;
        case WALK:
            animation = walk;
            break;
        case JUMP:
            animation = jump;
            break;
        case CLIMB_LADDER: 
            // Moving down (ySpeed > 0) shows the single slide frame. Moving up or holding still
            // both show the climb animation.
            animation = gamePlayer.getySpeed() > 0 ? slideLadder : (gamePlayer.getySpeed() < 0 ? climbLadder : climbLadder);
            break;
        case CLIMB_POLE: 
            animation = gamePlayer.getySpeed() > 0 ? slidePole : (gamePlayer.getySpeed() < 0 ? climbPole : climbPole);
            break;
        default:
            break;
        }

        return animation;
    }

    // **************************************************************
    // Constructor
    // **************************************************************

    public GamePlayerNothing(GamePlayer gamePlayer) {

        super(gamePlayer, GamePlayerOutfitType.NOTHING);

        setAnimation();
    }

    // **************************************************************
    // Private methods
    // **************************************************************

    private void setAnimation() {

        walk = getGame().getAnimation(26, 22, 81, 415, 10, 0.5,
        		getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
        climbLadder = getGame().getAnimation(19, 29, 327, 473, 6, 0.5,
        		getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
        slideLadder = getGame().getAnimation(19, 29, 441, 473, 1, 1.0,
        		getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
        climbPole = getGame().getAnimation(24, 32, 115, 149, 5, 0.5,
        		getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
        slidePole = getGame().getAnimation(24, 32, 235, 149, 1, 1.0,
        		getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
        stand = getGame().getAnimation(19, 25, 352, 383, 1, 1.0,
        		getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
        slide = getGame().getAnimation(19, 25, 352, 383, 1, 1.0,
        		getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
        jump = getGame().getAnimation(26, 25, 307, 438, 7, 0.5,
        		getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
        		
        // Only stand is marked non-looping; the others keep their default.
        stand.setLoop(false);
    }

    // **************************************************************
    // Public Board methods
    // **************************************************************

    @Override
    public void print(int yStart) {

        GamePlayer gamePlayer = getGamePlayer();
        NewLevel level = getGame().getLevel();
        Draw draw = getGame().getDraw();
        Animation animation = getCorrectAnimation();
        int xShift = 0;
        int yShift = 0;

        // Each state nudges the drawn sprite. Standing, sliding and ducking use a 2-pixel vertical
        // drop and a horizontal 3 that depends on facing.
        switch (gamePlayer.getGamePlayerState()) { 
        case STAND: 
        case SLIDE:
        case DUCK:
            yShift = 2;
            xShift = (int)NumberUtil.getNegatedValue(3, gamePlayer.isLooksLeft());
            break;
        case RUN:
            yShift = 1;
            xShift = (int)NumberUtil.getNegatedValue(2, gamePlayer.isLooksLeft());
            if (gamePlayer.isLooksLeft()) {
                // Facing left, the run offset gets one extra pixel on top of the facing-dependent
                // 2.
                xShift = (int)NumberUtil.getNegatedValue(2, gamePlayer.isLooksLeft()) + 1;
            }
            break;
        case WALK:
            yShift = 1;
            xShift = (int)NumberUtil.getNegatedValue(1, gamePlayer.isLooksLeft());
            break;
        case JUMP:
            // yShift starts at 0, so a jump is drawn 3 pixels lower with no horizontal shift.
            yShift = yShift + 3;
            break;
        case SWING:
            // No animation is chosen for SWING, so the common outfit's drawing is all that
            // appears.
            gamePlayer.getGamePlayerCommon().print(yStart);
            break;
        case CLIMB_LADDER:
            // Only the slide pose, where ySpeed > 0, is moved one pixel right.
            if (gamePlayer.getySpeed() > 0) {
                xShift = 1;
            }
            break;
        case CLIMB_POLE:
            xShift = (int)NumberUtil.getNegatedValue(-2, gamePlayer.isLooksLeft());
            break;
        default:
            break;
        }

        if (animation != null) {
            int xPosition = gamePlayer.getXPosition(animation, level) + xShift; 
            int yPosition = gamePlayer.getYPosition(animation, level) + yShift + yStart; 
            draw.drawImage(animation, xPosition, yPosition, gamePlayer.isLooksLeft());
        }
    }

    @Override
    public void move() {

        // The counter steps 0, 0.5, 1.0, 1.5 and then wraps. Cast to int, that gives 0, 0, 1, 1,
        // so the arm frame toggles every two calls.
        armFrame += 0.5; 
        if (armFrame >= 2.0) {
            armFrame -= 2.0;
        }

        // The walk frame copies the leg's walk counter so the arms stay in step with the legs.
        walk.setFrame(getGamePlayer().getGamePlayerLeg().getlegWalk());

        switch (getGamePlayer().getGamePlayerState()) { 
        case JUMP:
            // Vertical speed picks the jump frame. Below -2 gives frames 0 or 1 from armFrame.
            // From -2 up to -1 gives 2; for example, ySpeed -2 fails < -2, passes < -1 and gives
            // frame 2. From -1 up to 1 gives 3, from 1 up to 2 gives 4, and 2 or more gives frames
            // 5 or 6. move(true) applies the same mapping again.
            if (getGamePlayer().getySpeed() < -2) {
                jump.setFrame((int)armFrame);
            } else if (getGamePlayer().getySpeed() < -1) {
                jump.setFrame(2);
            } else if (getGamePlayer().getySpeed() < 1) {
                jump.setFrame(3);
            } else if (getGamePlayer().getySpeed() < 2) {
                jump.setFrame(4);
            } else {
                jump.setFrame((int)armFrame + 5);
            }
            break;
        case SWING:
            getGamePlayer().getGamePlayerCommon().move();
            break;
        default:
            break;
        }

        move(true);
    }

    @Override
    public void move(boolean animateOnly) {

        GamePlayer gamePlayer = getGamePlayer();
        Animation animation = getCorrectAnimation();

        // Without a weapon, a draw or withdraw ends at once, so the player never gets stuck in
        // those actions.
        switch (gamePlayer.getGamePlayerAction()) {
        case DRAW_WEAPON:
        case WITHDRAW_WEAPON:
            gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
            break;
        default:
            break;
        }

        // Frames are left frozen while a living player shoots. A dead player still gets its frames
        // updated.
        if (gamePlayer.getGamePlayerAction() != GamePlayerAction.SHOOT || !gamePlayer.isAlive()) {
            switch (gamePlayer.getGamePlayerState()) { 
            case RUN:
                // The identity check makes sure the frame is only forced when the walk animation
                // was actually chosen.
                if (animation == walk) {
                    animation.setFrame(gamePlayer.getGamePlayerLeg().getlegWalk());
                }
                break;
            case WALK:
                if (animation == walk){
                    // Walking takes its frame from the leg's slow-walk animation rather than the
                    // plain walk counter used for running.
                    animation.setFrame(gamePlayer.getGamePlayerLeg().getlegWalkSlow().getFrame());
                }
                break;
            case JUMP:
                if (animation == jump) {
                    if (gamePlayer.getySpeed() < -2) {
                        animation.setFrame((int)armFrame);   
                    } else if (gamePlayer.getySpeed() < -1) {
                        animation.setFrame(2);
                    } else if (gamePlayer.getySpeed() < 1) {
                        animation.setFrame(3);
                    } else if (gamePlayer.getySpeed() < 2) {
                        animation.setFrame(4);
                    } else {
                        animation.setFrame((int)armFrame + 5);
                    }
                }
                break;
            case SWING:
                gamePlayer.getGamePlayerCommon().move();
                break;
            case CLIMB_LADDER:
                // The climb animation steps only while moving up. Sliding down uses a one-frame
                // animation, and standing still holds the current frame.
                if (gamePlayer.getySpeed() < 0) {
                    animation.step();
                }
                break;
            case CLIMB_POLE:
                if (gamePlayer.getySpeed() < 0) {
                    animation.step();
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    public boolean supportsSkip() {
        return true;
    }
    
    @Override
    public void exitLevel() {
    }

    @Override
    public void resetOutfit() {
        // Every animation, slide included, is rewound so the outfit starts clean.
        walk.setFirstFrame();
        climbLadder.setFirstFrame();
        slideLadder.setFirstFrame();
        climbPole.setFirstFrame();
        slidePole.setFirstFrame();
        slide.setFirstFrame();
        jump.setFirstFrame();
        stand.setFirstFrame();
    }
    
    @Override
    public void dropWeapon() {
    }
    
    @Override
    public void setDrawWeapon() {
        // There is no draw animation, so drawing finishes immediately.
        getGamePlayer().setGamePlayerAction(GamePlayerAction.NORMAL);
    }

    @Override
    public void setWithDrawWeapon() {
        // With nothing to withdraw, the pending weapon is equipped at once and the new weapon's
        // draw starts straight away.
        getGamePlayer().setGamePlayerWeapon(getGamePlayer().getChangeToWeapon());
        getGamePlayer().setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
    }
}
