package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.util.NumberUtil;

/**
 * Common leg for the player.
 * Part of GamePlayer.
 */
public class GamePlayerLeg {

    private final GamePlayer gamePlayer;

    private Animation legStand;
    private Animation legRun;
    private Animation legJump;
    private Animation legSlide;
    private Animation legDuck;
    private Animation legDuckGlide;
    private Animation legWalk;
    private AnimationBatch legCutBlood;

    /**
     * Creates a new common leg for the player.
     * 
     * @param gamePlayer the game player
     */
    public GamePlayerLeg(GamePlayer gamePlayer) {
        this.gamePlayer = gamePlayer;
        setAnimation();
    }

    /**
     * Sets animation for legs.
     */
    private void setAnimation() {

        final var image = getGame().getImage(ImageParameters.GAME_PLAYER_TILE01);

        // stand 1 frame
        legStand = getGame().getAnimation(10, 9, 499, 75, 1, 1d, image);

        // run (special), 10 frames
        legRun = getGame().getAnimation(18, 9, 260, 149, 10, 0.5d, image);

        // jump (special), 5 frames
        legJump = getGame().getAnimation(12, 10, 441, 146, 5, 0.5d, image);

        // slide 1 frame
        legSlide = getGame().getAnimation(12, 9, 499, 65, 1, 1d, image);

        // duck 1 frame
        legDuck = getGame().getAnimation(12, 5, 496, 97, 1, 1d, image);

        // duckGlide 1 frame
        legDuckGlide = getGame().getAnimation(13, 4, 496, 103, 1, 1d, image);

        // walk (special), 10 frames
        legWalk = getGame().getAnimation(13, 9, 253, 183, 10, 0.5d, image);

        // cut leg
        legCutBlood = getGame().getAnimationBatch(38, 49, 0, 0, 13, 74, 0.5, getGame().getImage(ImageParameters.EFFECT_TILE09));
        // The cut-blood batch plays once instead of repeating.
        legCutBlood.setLoop(false);
    }

    private Game getGame() {
        return gamePlayer.getGame();
    }

    /**
     * Moves the legs that are built in the specific tile.
     */
    public final void moveLegs() {
        // Run and walk share one step counter: both branches advance legRun and copy its frame
        // into legWalk, so legWalk never steps on its own and switching between run and walk keeps
        // the leg phase.
        Animation animation = getCorrectAnimation();
        if (animation == legRun) {
            // walk follows the run frame
            legRun.step();
            legWalk.setFrame(legRun);
        } else if (animation == legWalk) {
            // Walking advances legRun, not legWalk, so walk and run stay on the same frame index.
            legRun.step();
            legWalk.setFrame(legRun);
        } else if (animation == legJump) {
            // set correct frame depending on speed
            if (gamePlayer.getySpeed() < -2) {
                animation.setFrame(0);
            } else if (gamePlayer.getySpeed() < 0) {
                animation.setFrame(1);
            } else if (gamePlayer.getySpeed() < 2) {
                animation.setFrame(2);
            } else { // (ySpeed >= 2)
                animation.setFrame(3);
            }
        }
    }

    /**
     * Prints the legs that are built in the specific tile.
     * 
     * @param gamePlayer the game player that will be printed
     * @param useSkipValue true to use skip value
     * @return vertical position move in pixels
     */
    public final int printLegs(final GamePlayer gamePlayer, final boolean useSkipValue) {
        // The game, draw and level come from the gamePlayer parameter, which shadows the field.
        final var game = gamePlayer.getGame();
        final var draw = game.getDraw();
        final var level = game.getLevel();

        final Animation animation = getCorrectAnimation();

        // if player looks left, turns images
        final boolean looksLeftX = gamePlayer.isLooksLeft();

        // normally 0, 0 for all legs
        int xMove = 0;
        final int yMove = 0;

        int verticalMove = 0;

        // is images moved depending on state
        switch (gamePlayer.getGamePlayerState()) {
            case STAND:
                if (gamePlayer.isLooksLeft()) {
                    xMove = 1;
                }
                break;
            case RUN:
                if (!gamePlayer.isLooksLeft()) {
                    xMove = 1;
                }
                break;
            case WALK:
                // The offset is mirrored by facing: walk moves +1 right and -1 left, slide +2 and
                // -2. STAND shifts only when facing left, while RUN, JUMP and DUCK shift only when
                // facing right.
                xMove = (int) NumberUtil.getNegatedValue(1d, gamePlayer.isLooksLeft());
                break;
            case JUMP:
                if (!gamePlayer.isLooksLeft()) {
                    xMove = 1;
                }
                break;
            case SLIDE: // move 2 pixel
                xMove = (int) NumberUtil.getNegatedValue(2d, gamePlayer.isLooksLeft());
                break;
            case DUCK: // gliding duck uses a lower leg height
                // This test must match the xSpeed check in getCorrectAnimation, which picks
                // legDuckGlide for the same condition.
                if (gamePlayer.getxSpeed() != 0) {
                    // A gliding duck reports one pixel less than the leg height, for example
                    // height 4 gives -3. If this came out 0 (height 1), the return would fall back
                    // to -height.
                    verticalMove = -animation.getHeight() + 1;
                }
                if (!gamePlayer.isLooksLeft()) {
                    xMove = 1;
                }
                break;
        }

        // check if this image could be skipped depending on move (up and down move effect)
        final int skipValue = getSkip(animation, useSkipValue);

        int retval = 0;
        // draw image only when an image is sent in
        if (animation != null) {

            // adjust x and y position for the origin of the image
            final int adjustedPositionX = gamePlayer.getXPosition(animation, level) + xMove;
            int adjustedPositionY = gamePlayer.getYPosition(animation, level) + yMove + skipValue;

            draw.drawImage(animation, adjustedPositionX, adjustedPositionY, looksLeftX);
            // The return value is how far up the body above the legs sits: minus the leg height,
            // or verticalMove for a gliding duck, plus the skip. For example a 9-pixel leg on run
            // frame 3 returns -9 + -2 = -11. It is 0 when no leg is drawn.
            retval = verticalMove != 0 ? verticalMove : -animation.getHeight();
            retval += skipValue;
        }

        return retval;
    }

    /**
     * Gets correct animation depending on game state and player actions.
     * 
     * @return correct animation depending on game state and player actions
     */
    public final Animation getCorrectAnimation() {

        Animation animation;
        switch (gamePlayer.getGamePlayerState()) {
            case STAND: // stand 1 frame
                animation = legStand;
                break;
            case RUN: // run (special), 10 frames
                animation = legRun;
                break;
            case WALK: // walk (special), 10 frames
                animation = legWalk;
                break;
            case JUMP: // jump (special), 5 frames
                animation = legJump;
                break;
            case SLIDE: // slide 1 frame
                animation = legSlide;
                break;
            case DUCK: // duck 1 frame
                // duckGlide 1 frame
                animation = gamePlayer.getxSpeed() != 0 ? legDuckGlide : legDuck;
                break;
            default: // no leg animation for other game states
                animation = null;
        }
        return animation;
    }

    /**
     * Gets current skip value for correct leg depending on game state.
     * 
     * The skip Value is added to y-position.
     * 
     * @param useSkipValue true to use skip value
     * @return current skip value for correct leg depending on game state
     */
    public final int getSkip(final boolean useSkipValue) {
        // The animation is recomputed from the current state, so the value matches what printLegs
        // would use right now.
        final Animation animation = getCorrectAnimation();
        return getSkip(animation, useSkipValue);
    }

    /**
     * Gets the skip value
     * 
     * @param animation current animation
     * @param useSkipValue true if skip value should be used
     * @return the skip value
     */
    private int getSkip(final Animation animation, final boolean useSkipValue) {

        int skipValue = 0;
        if (useSkipValue) {

            if (animation != null) {

                // only takes run (special), 10 frames
                if (animation == legRun) {
                    // Only legRun bobs: frames 2-4 lift by 1, 2, 1 pixels and frames 7-9 repeat
                    // that, so there are two bobs per 10-frame cycle. Walk copies legRun's frame
                    // but is a different object, so walking never gets a skip.
                    switch (animation.getFrame()) {
                        case 2:
                            skipValue = -1;
                            break;
                        case 3:
                            skipValue = -2;
                            break;
                        case 4:
                            skipValue = -1;
                            break;
                        case 7:
                            skipValue = -1;
                            break;
                        case 8:
                            skipValue = -2;
                            break;
                        case 9:
                            skipValue = -1;
                            break;
                        default:
                            // do nothing, skip value is 0
                    }
                }
            }
        }
        return skipValue;
    }

    /**
     * Gets the stand leg animation.
     * 
     * @return the stand leg animation
     */
    public Animation getLegStand() {
        return legStand;
    }

    /**
     * Gets the run leg animation.
     * 
     * @return the run leg animation
     */
    public Animation getlegWalk() {
        return legRun;
    }

    /**
     * Gets the walk leg animation.
     * 
     * @return the walk leg animation
     */
    public Animation getlegWalkSlow() {
        return legWalk;
    }

    /**
     * Gets the jump leg animation.
     * 
     * @return the jump leg animation
     */
    public Animation getlegJump() {
        return legJump;
    }

    /**
     * Gets the slide leg animation.
     * 
     * @return the slide leg animation
     */
    public Animation getlegSlide() {
        return legSlide;
    }

    /**
     * Gets the cut leg animation.
     * 
     * @return the cut leg animation
     */
    public AnimationBatch getLegCutBlood() {
        return legCutBlood;
    }
}
