/*
 * Mushroom splash droplets drawn from a fixed static pool. setList builds the pool once with a
 * random droplet type for each entry. getObject hands the entries out in rotation, resetting each
 * one and moving it to the requested position. Each splash runs Move until it is no longer in the
 * air, then flags itself for removal.
 */
package se.norrodor.game.position.moving_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class ShroomSplash extends MovingObject {
    private Animation animation;
    // Pool of reusable splashes, handed out in turn.
    private static ArrayList<ShroomSplash> list;

    private ShroomSplash(Game game, Position position, int type) {
        super(game, position);

        setAnimation(type);
        setProperties();
    }

    private void setAnimation(int type) {
        // Type 0 takes one sprite region; any other type takes a second, smaller one. The pool
        // passes only 0 or 1.
        if (type == 0)
            animation = getGame().getAnimation(5, 5, 294, 16, 1, 1.0, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
        else
            animation = getGame().getAnimation(2, 2, 300, 16, 1, 1.0, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
    }

    @Override
    protected void setProperties() {
        setMaxYSpeed(11);
        setAccelerateY(1);
        setBounce(0.8);
    }

    @Override
    public void move() {
        Move move = getGame().getMove();

        move.move(this);

        // Contact is checked after the move, so the splash is removed on the same tick it stops
        // being airborne.
        if (!isInAir())
            setRemove(true);
    }

    @Override
    public void print() {
        getGame().getDraw().drawImage(animation, this, getGame().getLevel());
    }

    @Override
    public Animation getCorrectAnimation() {
        return animation;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.MOVING_GROUND_TILE01);
    }

    public static void setList(Game game) {
        // The pool is built only once. Later calls, even with another Game, leave it unchanged.
        // setList must run before getObject, since list is null until then.
        if (list == null) {
            list = new ArrayList<ShroomSplash>();

            for (int i = 0; i < 30; i++)
                list.add(new ShroomSplash(game, new Position(), game.getRandom().nextInt(2)));
        }
    }

    public static ShroomSplash getObject(Position position) {
        // The head of the list is moved to the tail, so with 30 entries the 31st call returns the
        // first splash again, whether or not it is still falling.
        ShroomSplash object = list.get(0);
        list.remove(0);
        list.add(object);
        // Clearing the removal flag is all reset does; the speeds left over from the last use are
        // not touched here.
        object.reset();
        object.setPosition(position);

        return object;
    }

    public void reset() {
        setRemove(false);
    }
}
