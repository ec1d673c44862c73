/*
 * A butterfly or bee that flutters around the point where it was created. Each frame it chases a
 * destination one axis at a time and picks a new random destination near its start point once it
 * reaches it. It is not affected by gravity or collision checks. It is removed when a player
 * bullet of type NET hits it.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.BulletType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class Butterfly01MovingLife
    extends MovingLife
{

    /**
     * Chosen by type in setAnimation; its size also sets the hit box in setProperties.
     */
    private Animation animation;

    /**
     * Fixed start point that every new destination is measured from.
     */
    private Position original;
    /**
     * Current target; after each arrival it is reset from original plus a random offset on the
     * reached axis.
     */
    private Position destination;

    public Butterfly01MovingLife(Position position, MovingLifeType type, Game game)
    {
        super(position, type, game);
        // setAnimation must run before setProperties, because setProperties reads the animation's
        // width and height.
        setAnimation();
        setProperties();
    }

    private void setAnimation()
    {
        switch (getType())
        {
        case BUTTERFLY01:
            this.animation = getGame().getAnimation(11, 9, 422, 0, 6, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
            break;
        case BUTTERFLY02:
            this.animation = getGame().getAnimation(11, 6, 422, 10, 6, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
            break;
        case BUTTERFLY03:
            this.animation = getGame().getAnimation(11, 6, 422, 17, 6, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
            break;
        case BEE01:
            this.animation = getGame().getAnimation(11, 10, 464, 24, 2, 1.0, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
            break;
        default:
            break;
        }
    }

    private void setProperties()
    {
        setMaxXSpeed(0.5);
        setMaxYSpeed(0.5);
        setAirXAcceleration(0.05);

        setAccelerateX(0.05);
        setAccelerateY(0.05);
        setWaterAcceleration(0.05);

        setGravity(false);
        setCheckCollision(false);

        setWidth(animation.getWidth());
        setHeight(animation.getHeight());

        // Both start as copies built from this spawn position, so the first frame finds no
        // distance to cover and picks a new target at once.
        this.destination = new Position(this);
        this.original = new Position(this);
    }

    @Override
    public void move()
    {
        Move move = getGame().getMove();
        Game game = getGame();
        if (destination.getXPosition() < getXPosition())
        {
            setLooksLeft(true);
        }
        else
        {
            setLooksLeft(false);
        }
        // The x speed is updated here and again in the branches below.
        moveFasterX(getGame());
        if (destination.getYPosition() < getYPosition())
        {
            moveFasterUp(getGame());
        }
        else
        {
            moveFasterDown(getGame());
        }

        setInAir(true);

        // w is the span and h its half, so each offset nextDouble() * w - h lies in [-10, 10). For
        // example, 0.75 gives 15 - 10 = 5 screen units to the right of original.
        int w = 20;
        int h = 10;

        // Speeds are saved so each axis can be moved alone: the other axis speed is zeroed for the
        // move.move call and then restored.
        double ys = getySpeed();
        double xs = getxSpeed();
        if (getXPosition() > destination.getXPosition())
        {
            addXSpeed(-getAccelerateX(game), game);
            setySpeed(0);

            move.move(this);

            setySpeed(ys);
            // The destination has been passed or reached on x, so a new x target is drawn around
            // original; y keeps its current target.
            if (getXPosition() <= destination.getXPosition())
            {
                destination.setX(original.getX());
                destination.setMoveScreenX(original.getMoveScreenX());
                destination.addMoveScreenX((game.getRandom().nextDouble() * w) - h);
            }
        }
        else if (getXPosition() < destination.getXPosition())
        {
            addXSpeed(getAccelerateX(game), game);
            setySpeed(0);

            move.move(this);

            setySpeed(ys);
            if (getXPosition() >= destination.getXPosition())
            {
                destination.setX(original.getX());
                destination.setMoveScreenX(original.getMoveScreenX());
                destination.addMoveScreenX((game.getRandom().nextDouble() * w) - h);
            }
        }
        else
        {
            // Already exactly on the target's x, so a new target is drawn at once. Then a move is
            // made with x speed zeroed, so this move covers only y.
            destination.setX(original.getX());
            destination.setMoveScreenX(original.getMoveScreenX());
            destination.addMoveScreenX((game.getRandom().nextDouble() * w) - h);

            setxSpeed(0);
            move.move(this);
            setxSpeed(xs);
        }

        // Same scheme for y: y moves with x speed zeroed, and a new y target is drawn on arrival.
        if (getYPosition() > destination.getYPosition())
        {
            addYSpeed(-getAccelerateY(game), game);
            setxSpeed(0);

            move.move(this);

            setxSpeed(xs);
            if (getYPosition() <= destination.getYPosition())
            {
                destination.setY(original.getY());
                destination.setMoveScreenY(original.getMoveScreenY());
                destination.addMoveScreenY((game.getRandom().nextDouble() * w) - h);
            }
        }
        else if (getYPosition() < destination.getYPosition())
        {
            addYSpeed(getAccelerateY(game), game);
            setxSpeed(0);

            move.move(this);

            setxSpeed(xs);
            if (getYPosition() >= destination.getYPosition())
            {
                destination.setY(original.getY());
                destination.setMoveScreenY(original.getMoveScreenY());
                destination.addMoveScreenY((game.getRandom().nextDouble() * w) - h);
            }
        }
        else
        {
            destination.setY(original.getY());
            destination.setMoveScreenY(original.getMoveScreenY());
            destination.addMoveScreenY((game.getRandom().nextDouble() * w) - h);

            setxSpeed(0);
            move.move(this);
            setxSpeed(xs);
        }

        // Facing is set again after moving, because the position and the destination may both have
        // changed.
        setLooksLeft(getXPosition() > destination.getXPosition());

        for (Bullet bullet : getGame().getGamePlayerBulletList())
        {
            // Only NET bullets remove the creature; other bullet types pass through with no
            // effect.
            if (Collision.hitCheck(bullet, this) && (bullet.getType() == BulletType.NET))
            {
                setRemove(true);
            }
        }

        this.animation.step();
    }

    @Override
    public void print()
    {
        Draw draw = getDraw();
        NewLevel level = getGame().getLevel();

        int x = getXPosition(animation, level);
        int y = getYPosition(animation, level);

        // The image is flipped while moving left, judged by the sign of the x speed rather than by
        // looksLeft.
        draw.drawImage(animation, x, y, (getxSpeed() < 0));
    }

    @Override
    public int getPrintOrder()
    {
        // Draw layer for this creature.
        return 7;
    }

    @Override
    public Animation getCorrectAnimation()
    {
        return this.animation;
    }
}
