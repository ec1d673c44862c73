/*
 * A large ice block, drawn at half opacity, floats in water. It moves with the game's Move, using
 * a negative water acceleration and a water y speed limit of 2. Each moveY call in which the base
 * class reports true adds 0.125 to the block's y speed, provided the block is in water and the
 * moved object is the player.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class IceBlockLargeMovingGround extends MovingGround {

    private Animation ice;

    private Position oldPosition;

    public IceBlockLargeMovingGround(Game game, Position position) {
        super(game, MovingGroundType.ICE_BLOCK_LARGE, position);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        ice = getGame().getAnimation(256, 48, 124, 136, 1, 1.0, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
    }

    private void setProperties() {
        oldPosition = new Position();
        setWidth(ice.getWidth());
        setHeight(ice.getHeight());
        setAccelerateX(0.1);
        setAccelerateY(1);
        setFriction(0.1);
        setWaterAcceleration(-0.1);
        setMaxWaterYSpeed(2);
    }

    @Override
    public Animation getCorrectAnimation() {
        return ice;
    }

    @Override
    public boolean hasWalls() {
        return true;
    }

    @Override
    public void move() {
        Move move = getGame().getMove();
        // The snapshot is taken before move.move so that setObjectPos gets the position from
        // before this frame's movement.
        oldPosition.setPosition(this);
        move.move(this);
        setObjectPos(oldPosition);
    }

    @Override
    public boolean moveY(Position oldPosition, Position position) {
        if (super.moveY(oldPosition, position)) {
            if (getGame().getWater().isWater(this) && position instanceof GamePlayer) {
                addYSpeed(0.125, getGame());
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        // Opacity is reset to 1.0 right after drawing so that later draws through the same Draw
        // are not affected.
        draw.setOpacity(0.5f);
        draw.drawImage(ice, this, getGame().getLevel());
        draw.setOpacity(1.0f);
    }

}
