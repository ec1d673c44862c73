/*
 * A shotgun knocked loose from a player that flies off and lands. getObject creates it at the
 * player's position with a random launch speed. move matches the facing to the horizontal speed
 * and runs moveNormal. print draws the air or ground animation chosen by the in-air flag.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class ShotgunMovingObject extends MovingObject{
    private Animation inAir;
    private Animation onGround;

    public ShotgunMovingObject(Game game, Position position) {
        super(game, position);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        inAir = getGame().getAnimation(16, 17, 191, 116, 8, 0.5, getCorrectImage());
        onGround = getGame().getAnimation(16, 8, 320, 116, 3, 0.5, getCorrectImage());
        // The ground animation plays once and holds, unlike the air animation.
        onGround.setLoop(false);
    }

    @Override
    protected void setProperties() {
        setBounce(0.5);
        setWidth(16);
        setHeight(16);
    }

    @Override
    public void move() {
        // Facing follows the sign of the horizontal speed. At zero, the last facing is kept.
        if (getxSpeed() > 0)
            setLooksLeft(false);
        else if (getxSpeed() < 0)
            setLooksLeft(true);

        moveNormal(true);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();

        Animation animation = getCorrectAnimation();
        draw.drawImage(animation, this, level);
    }

    /**
     * The player is passed as the starting Position. The horizontal speed falls in [-3, 3): for
     * example, a draw of 0.25 gives 0.25 * 6 - 3 = -1.5, so the gun turns left on its first move.
     * The vertical speed falls in (-8, 0]. Setting the in-air flag makes the first draw use the
     * air animation.
     */
    public static ShotgunMovingObject getObject(GamePlayer gamePlayer) {
        Game game = gamePlayer.getGame();
        ShotgunMovingObject object = new ShotgunMovingObject(game, gamePlayer);

        object.setxSpeed(game.getRandom().nextDouble() * 6 - 3);
        object.setySpeed(-game.getRandom().nextDouble() * 8);
        object.setInAir(true);

        return object;
    }

    @Override
    public Animation getCorrectAnimation() {
        return isInAir()? inAir : onGround;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
    }
}
