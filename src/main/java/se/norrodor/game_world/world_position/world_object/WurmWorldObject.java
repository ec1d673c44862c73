/*
 * Models a worm that walks sideways and dies when the player touches it in certain ways. move
 * steps the current animation, moves the living worm through the world's mover, then tests the
 * player's rectangle against the worm's. A kill switches the state to DEAD, plays a splat and
 * bumps the smash counter item. print and getCorrectAnimation read the same state, so the walk
 * animation shows while the worm is alive and the non-looping die animation shows afterwards. The
 * counter is found on the first move, by reading the world's item list then rather than at
 * construction.
 */
package se.norrodor.game_world.world_position.world_object;

import se.norrodor.collision.Collision;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldDirection;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_item.WorldItemObject;
import se.norrodor.game_world.world_position.world_item.WormSmashCounterItemObject;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.shape.Rectangle;

public class WurmWorldObject extends WorldObject {

    /**
     *
     * When the wurmWorldObject die a WormSmashCounterItemObject increases their count.
     */
    private WormSmashCounterItemObject counter;
    /**
     * True until the first move has searched the item list for a counter. It is cleared after one
     * search, so a world without a counter is not searched again.
     */
    private boolean init;
    /**
     * Goes only from ALIVE to DEAD; nothing here sets it back.
     */
    private WurmState state;
    private Animation walk;
    private Animation die;

    public WurmWorldObject(WorldPosition worldPosition, GameWorld gameWorld) {
        super(worldPosition, WorldObjectType.WURM, gameWorld);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        walk = getGameWorld().getAnimation(10, 4, 0, 0, 7, 0.25, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
        die = getGameWorld().getAnimation(12, 11, 0, 5, 5, 0.5, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
        // The death animation plays once instead of looping.
        die.setLoop(false);
    }

    private void setProperties() {
        init = true;
        setTurnIfWall(true);
        state = WurmState.ALIVE;
        setDirection(WorldDirection.WEST);
        // Starts west, then switches east when nextInt(2) gives 0, so each direction has an even
        // chance.
        if (getGameWorld().getRandom().nextInt(2) == 0) {
            setDirection(WorldDirection.EAST);
        }
        setMaxSpeed(0.25);
        // The hit box is 5 wide and as tall as the walk animation.
        setWidth(5);
        setHeight(walk.getHeight());
    }

    @Override
    public void move() {
        WorldPlayer player = getGameWorld().getWorldPlayer();

        if (counter == null && init == true) {
            // If several counter items exist, the last one in the list is kept.
            for (int i = 0; i < getGameWorld().getWorldItemObjectList().size(); i++) {
                WorldItemObject item = getGameWorld().getWorldItemObjectList().get(i);
                if (item instanceof WormSmashCounterItemObject) {
                    counter = (WormSmashCounterItemObject) item;
                }
            }
            init = false;
        }

        // Steps even when dead, so the die animation plays out.
        getCorrectAnimation().step();

        if (state == WurmState.ALIVE) {
            if (getDirection() == WorldDirection.EAST) {
                setXSpeed(getMaxSpeed());
                setFlip(true);
            } else {
                // Any direction other than EAST is forced to WEST, so the speed sign and the flip
                // match the direction.
                setDirection(WorldDirection.WEST);
                setXSpeed(-getMaxSpeed());
                setFlip(false);
            }
            getGameWorld().getWorldMove().move(this);
        }

        // Checked after moving, so the hit test uses the new position; because a kill sets DEAD,
        // the counter is bumped at most once per worm.
        if (state == WurmState.ALIVE) {
            int x1 = (int) player.getXPosition();
            int y1 = (int) player.getYPosition();
            int w1 = player.getWidth();
            int h1 = player.getHeight();
            Rectangle rec1 = new Rectangle(x1, y1, w1, h1);
            Rectangle rec2 = new Rectangle((int) getXPosition(), (int) getYPosition(), getWidth(), getHeight());
            if (Collision.hitCheck(rec1, rec2)) {
                // First kill case: the player's y is less than the worm's and adding ySpeed
                // reaches it, e.g. player y 10, worm y 12, ySpeed 3 gives 13 >= 12. The next case
                // mirrors this from the greater-y side.
                if (player.getYPosition() < getYPosition() && player.getYPosition() + player.getYSpeed() >= getYPosition()) {
                    getGameWorld().addSound(SoundEffectParameters.BLOOD_SPLAT01);
                    state = WurmState.DEAD;
                    if (counter != null) {
                        counter.addCount();
                    }
                } else if (player.getYPosition() > getYPosition() && player.getYPosition() + player.getYSpeed() <= getYPosition()) {
                    getGameWorld().addSound(SoundEffectParameters.BLOOD_SPLAT01);
                    state = WurmState.DEAD;
                    if (counter != null) {
                        counter.addCount();
                    }
                } else if (player.getXSpeed() != 0 && getYPosition() <= player.getYPosition()) {
                    getGameWorld().addSound(SoundEffectParameters.BLOOD_SPLAT01);
                    state = WurmState.DEAD;
                    if (counter != null) {
                        counter.addCount();
                    }
                }

            }
        }
    }

    @Override
    public void print() {
        int x1 = (int) getXPosition(getCorrectAnimation(), getGameWorld().getLevel());
        int y1 = (int) getYPosition(getCorrectAnimation(), getGameWorld().getLevel());

        if (state == WurmState.DEAD) {
            // A dead worm is shifted by half the die height along y.
            y1 = y1 + die.getHeight() / 2;
        }

        getGameWorld().getDraw().drawImage(getCorrectAnimation(), x1, y1, isFlip());
    }

    @Override
    public Animation getCorrectAnimation() {
        Animation a = null;

        switch (state) {
            case ALIVE:
                a = walk;
                break;
            case DEAD:
                a = die;
                break;
        }
        return a;
    }

    @Override
    public boolean addFirst() {
        // True only in the DEAD state.
        boolean b = false;
        switch (state) {
            case DEAD:
                b = true;
                break;
        }
        return b;
    }

    public boolean isAlive() {
        return state == WurmState.ALIVE;
    }

    private enum WurmState {

        ALIVE, DEAD;
    }
}
