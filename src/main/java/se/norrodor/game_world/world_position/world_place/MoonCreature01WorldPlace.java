/*
 * Moves a wandering creature that idles near its spawn point and walks toward the player when
 * close. On INIT it waits 120 ticks, or removes itself if the current game's last place equals its
 * original position. When a wait runs out, it heads for the player and calls action() if the
 * player is within DISTANCE. Otherwise it picks a random nearby spot and waits 30 ticks. The
 * movement code runs on every tick: facing, stepping toward the destination, fading in, and
 * resetting to the spawn invisibly after landing on water.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.WorldDirection;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.tile.WorldTile;
import se.norrodor.game_world.world_position.world_level.tile.WorldTileType;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class MoonCreature01WorldPlace extends WorldPlace {
    private static String PLACE_NAME = "place-name-moon-creature01";
    /**
     * Serves both as the chase radius and as the width of the random wander box around the spawn
     * point.
     */
    private static final int DISTANCE = 50;
    /**
     * Distance stepped toward the destination on each tick.
     */
    private static final double SPEED = 0.75;
    
    private Animation walkSide;
    private Animation walkSouth;
    private Animation walkNorth;
    private Animation shadow;
    private int duration;
    private CreatureState state;
    /**
     * Drawing opacity, set to 0 after a water reset and faded back toward 1 in move().
     */
    private float opacity;
    /**
     * Fixed spawn point captured at construction; it serves as the wander centre, the water reset
     * point and the value returned by getOriginalWorldPosition().
     */
    private WorldPosition originalPosition;
    private WorldPosition destinationPosition;

    public MoonCreature01WorldPlace(String levelName, WorldPosition position, GameWorld gameWorld) {
        super(levelName, PLACE_NAME, WorldPlaceType.MOON_CREATURE01, position, null, gameWorld);
        setAnimation();
        setProperties();
    }
    
    private void setAnimation() {
        walkSide  = getGameWorld().getAnimation(13, 16, 109, 31, 4, 0.5, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01)); 
        walkSouth = getGameWorld().getAnimation(17, 14, 162, 33, 4, 0.5, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01)); 
        walkNorth = getGameWorld().getAnimation(17, 14, 64,  48 , 4, 0.5, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01)); 
        shadow   = getGameWorld().getAnimation(11, 4,  101,  0 ,  1, 1,   getGameWorld().getImage(ImageParameters.WORLD_PLAYER_TILE01));
    }
    
    private void setProperties() {
        state = CreatureState.INIT;
        // Both positions are separate objects seeded from the current position, so later changes
        // to the destination do not move the spawn point.
        originalPosition = new CleanWorldPosition(this);
        destinationPosition = new CleanWorldPosition(this);
        setMaxSpeed(1);
        setMaxZSpeed(6);
        setJumpAcceleration(1);
        setWidth(12);
        setHeight(7);
        opacity= 1;
    }

    @Override
    public Animation getCorrectAnimation() {
        return walkSide;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE03);
    }

    @Override
    public void move() { 
        final WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();
        switch(state) {
            // Cases fall through on purpose: INIT runs into WAIT, and both run into default. The
            // movement code therefore runs every tick unless INIT removes the creature.
            case INIT: {
                duration = 120;
                state = CreatureState.WAIT;
                // Removal breaks out before any movement, so a removed creature never steps.
                if(getGameWorld().getCurrentGame().isLastPlace(originalPosition)) {
                    setRemove(true);
                    break;
                }
            }
            case WAIT: {
                if(duration>0) {
                    duration--;
                    // Within 2 units of the destination, the destination is snapped to the current
                    // position so the creature stops instead of circling.
                    if(NumberUtil.getDistance(destinationPosition, this)<=2) {
                        destinationPosition.setPosition(this);
                    }
                } else {
                    // Chasing sets the destination to the player but leaves duration at 0, so this
                    // branch repeats each tick and calls action() on every tick while the player
                    // is within 50.
                    if(NumberUtil.getDistance(this, worldPlayer)<DISTANCE) {
                        destinationPosition.setPosition(worldPlayer);
                        action();
                    } else {
                        destinationPosition.setPosition(originalPosition);
                        // nextInt(50) − 25 gives an offset from −25 to 24 on each axis, so targets
                        // stay inside a 50-unit box around the spawn point.
                        destinationPosition.addMoveScreenX(getGameWorld().getRandom().nextInt(DISTANCE)-DISTANCE/2);
                        destinationPosition.addMoveScreenY(getGameWorld().getRandom().nextInt(DISTANCE)-DISTANCE/2);
                        duration = 30;
                    }
                }
            }
            default: {
                setDirection();
                NumberUtil.moveCloserTo(destinationPosition, this, SPEED);
                walkSide.step();
                walkNorth.step();
                walkSouth.step();
                if(opacity<1) {
                    // Each tick moves opacity 0.05 closer to 1, so a full fade-in from 0 takes 20
                    // ticks.
                    opacity = (float) NumberUtil.getCloserTo(1, opacity, 0.05);
                }
                getGameWorld().getWorldMove().move(this);
                // Landing on water hides the creature and puts it back at the spawn point with a
                // 30-tick wait.
                if(isWater()) {
                    state = CreatureState.WAIT;
                    opacity = 0;
                    setPosition(originalPosition);
                    destinationPosition.setPosition(originalPosition);
                    duration = 30;
                }
            }
        }        
    }
    
    private void setDirection() {
        // With no speed on either axis it faces SOUTH. Otherwise it picks a direction from the
        // angle to the destination, in quarters centred on 0, π/2, π and 3π/2.
        if(getXSpeed()==0&&getYSpeed()==0) {
            setDirection(WorldDirection.SOUTH);
        } else {
            final double angle = NumberUtil.getAngle(this, destinationPosition);
            setFlip(false);
            if(angle<Math.PI/4||angle>Math.PI*7/4) {
                setDirection(WorldDirection.EAST);
            } else if(angle<Math.PI*3/4) {
                setDirection(WorldDirection.SOUTH);
            } else if(angle<Math.PI*5/4) {
                // Only WEST flips the shared side-walking animation; EAST uses it unflipped.
                setDirection(WorldDirection.WEST);
                setFlip(true);
            } else {
                setDirection(WorldDirection.NORTH);
            }
        }
    }
    
    private boolean isWater() {
        final WorldTile tile = getGameWorld().getLevel().getTile(this);
        // The water check counts only when the Z offset is zero or above, and only on a tile that
        // exists.
        return tile!=null&&tile.getTileType()==WorldTileType.WATER&&getMoveScreenZ()>=0;
    }

    @Override
    public void print() {
        Animation animation = null;
        // A direction without a case leaves animation null, so nothing is drawn, not even the
        // shadow.
        switch(getDirection()) {
            case NORTH: {
                animation = walkNorth;
                break;
            }
            case SOUTH: {
                animation = walkSouth; 
                break;
            }
            case WEST:
            case EAST: {
                animation = walkSide;
                break;
            }
        }    
        if(animation!=null) {
            printShadow(shadow, this, getGameWorld());
            getGameWorld().getDraw().setOpacity(opacity);
            getGameWorld().getDraw().drawImage(animation, this, getGameWorld().getLevel());
            // Opacity is put back to 1 so later draws are not faded.
            getGameWorld().getDraw().setOpacity(1);
        }
    }
    
    @Override
    public WorldPosition getOriginalWorldPosition() {
        return originalPosition;
    }
    
    /**
     * Only INIT and WAIT exist; the walking behaviour lives in the switch's default branch,
     * reached by fall-through.
     */
    private enum CreatureState {
        INIT,
        WAIT;
    }
}
