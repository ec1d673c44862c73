/*
 * A small stone that falls under the game's Move with its own speed limits. On each call in which
 * the player is within half the game width of it, it switches the player into the trip-on-stone
 * special action unless the player is already in it.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

/**
 * Trip stone which makes the game player to crash.
 */
public class TripStoneMovingLife extends MovingLife {

    private Animation stone;

    public TripStoneMovingLife(Position position, Game game) {
        super(position, MovingLifeType.TRIP_STONE, game);
        this.setAnimation();
        this.setProperties();
    }

    protected void setAnimation() {
        stone = this.getGame().getAnimation(12, 4, 269, 58, 1, 1, this.getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
    }

    /**
     * Sets the limits that Move uses: vertical acceleration 1 up to 11, horizontal acceleration
     * 0.5 up to 5, and a 12 by 4 body.
     */
    protected void setProperties() {
        this.setMaxYSpeed(11);
        this.setAccelerateY(1);
        this.setAccelerateX(0.5);
        this.setMaxXSpeed(5);
        this.setWidth(12);
        this.setHeight(4);
    }

    @Override
    public Animation getCorrectAnimation() {
        return stone;
    }

    @Override
    public void move() {
        Move move = this.getGame().getMove();
        GamePlayer gamePlayer = this.getGame().getGamePlayer();
        // Horizontal speed is cleared before each move, so the stone only falls and never slides.
        this.setxSpeed(0);
        // Closeness is tested by NumberUtil.isNear with a distance of half LogicSwitch.GAME_WIDTH.
        if (NumberUtil.isNear(gamePlayer, this, LogicSwitch.GAME_WIDTH / 2)) {
            // The check stops the state from being set again each call; the stone passes itself
            // along with the state.
            if (gamePlayer.getGamePlayerSpecialActionState() != GamePlayerSpecialActionState.TRIP_ON_STONE) {
                gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.TRIP_ON_STONE, this);
            }
        }
        move.move(this);
    }

    @Override
    public void print() {
        Draw draw = this.getGame().getDraw();
        NewLevel level = this.getGame().getLevel();
        draw.drawImage(stone, this, level);
    }
}
