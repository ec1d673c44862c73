/*
 * A hat that falls and slides under the shared Move physics. setProperties gives it a 21 by 21
 * size, speed caps and x, y and air accelerations. Each move() call advances the hat animation,
 * applies moveSlowerX, then lets the game's Move object move it. print() hands the animation, the
 * object itself and the level to Draw.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class GamePlayerHatMovingObject extends MovingObject {

    private Animation hat;

    public GamePlayerHatMovingObject(Game game, Position position) {
        super(game, position);

        setAnimation();

        setProperties();
    }

    private void setAnimation() {
        // Uses the inherited getAnimation instead of getGame().getAnimation, unlike the other
        // pieces in this package.
        hat = getAnimation(21, 21, 375, 80, 4, 0.5, getCorrectImage());
    }


    protected void setProperties() {
        setWidth(21);
        setHeight(21);

        setMaxXSpeed(5);
        setMaxYSpeed(1);

        setAccelerateY(0.25);
        setAccelerateX(0.1);
        setAirXAcceleration(0.25);
    }

    @Override
    public void move() {
        Move move = getGame().getMove();

        hat.step();

        // Runs in the same call before move.move(this).
        moveSlowerX(getGame());

        move.move(this);
    }


    @Override
    public void print() {

        Draw draw = getGame().getDraw();
        NewLevel tiles = getGame().getLevel();

        draw.drawImage(hat, this, tiles);
    }

    @Override
    public Animation getCorrectAnimation() {
        return hat;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.GAME_PLAYER_TILE04);
    }
}
