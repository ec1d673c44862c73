/*
 * Spawns falling water drops at random intervals while it is near the screen. Its own small marker
 * is drawn only when the game is not in GAME logic.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_object.WaterDropMovingObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * Dropping water drops.
 */
public class WaterDropMovingLife extends MovingLife {

    private Animation animation;
    /**
     * Calls left until the next drop; it starts at 0, so the first call near the screen spawns a
     * drop at once.
     */
    private int duration;

    public WaterDropMovingLife(Position position, Game game) {
        super(position, MovingLifeType.WATER_DROP, game);
        this.setAnimation();
    }

    private void setAnimation() {
        animation = this.getGame().getAnimation(7, 7, 322, 481, 1, 1, this.getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
    }

    @Override
    public Animation getCorrectAnimation() {
        return animation;
    }

    @Override
    public void move() {
        NewLevel level = this.getGame().getLevel();
        // Away from the screen the countdown pauses and no drops spawn.
        if (this.isNearScreen(level, 30)) {
            if (duration > 0) {
                duration--;
            } else {
                // nextInt(10)+10 gives 10 to 19, and the spawning call comes one call after the
                // count runs out, so drops are 11 to 20 calls apart.
                duration = this.getGame().getRandom().nextInt(10) + 10;
                WaterDropMovingObject object = new WaterDropMovingObject(this.getGame(), this);
                this.getGame().addMovingObject(object);
            }
        }
    }

    @Override
    public void print() {
        if (!this.getGame().isLogic(Logic.GAME)) {
            Draw draw = this.getGame().getDraw();
            NewLevel level = this.getGame().getLevel();
            draw.drawImage(animation, this, level);
        }
    }
}
