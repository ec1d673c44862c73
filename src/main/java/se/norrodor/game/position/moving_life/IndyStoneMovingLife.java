/*
 * Implements a stone that, once the player comes within `LogicSwitch.GAME_WIDTH` of it by
 * `NumberUtil.isNear`, puts the player into the INDY special action state and passes itself along.
 * Its non-looping animation advances only after `setActivated(true)` has been called. `restart()`
 * sets it inactive and back to its first frame.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class IndyStoneMovingLife extends MovingLife {
    private boolean isActivated;
    private Animation stone;

    public IndyStoneMovingLife(Position position, Game game) {
        super(position, MovingLifeType.INDY_STONE, game);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        // With looping off, the animation stays on its last frame once finished. Only `restart`
        // rewinds it.
        stone = getGame().getAnimation(7, 16, 226, 49, 6, .25, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
        stone.setLoop(false);
    }

    private void setProperties() {
        isActivated = false;
    }

    @Override
    public Animation getCorrectAnimation() {
        return stone;
    }

    @Override
    public void move() {
        final GamePlayer gamePlayer = getGame().getGamePlayer();
        if (NumberUtil.isNear(this, gamePlayer, LogicSwitch.GAME_WIDTH)) {
            // The guard stops the state from being set again every frame while the player is near
            // and already in INDY. Once the stone is activated, it stops setting the state at all.
            if (!isActivated && gamePlayer.getGamePlayerSpecialActionState() != GamePlayerSpecialActionState.INDY) {
                gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.INDY, this);
            }
        }
        // While inactive the stone stays on whichever frame it last reached, which is the first
        // frame after construction or `restart`.
        if (isActivated) {
            stone.step();
        }
    }

    @Override
    public void print() {
        final Draw draw = getGame().getDraw();
        final NewLevel level = getGame().getLevel();
        draw.drawImage(stone, this, level);
    }

    public boolean isActivated() {
        return isActivated;
    }

    public void setActivated(boolean isActivated) {
        this.isActivated = isActivated;
    }

    /**
     * Deactivates the stone and resets its animation.
     */
    public void restart() {
        isActivated = false;
        stone.setFirstFrame();
    }

    @Override
    public int getPrintOrder() {
        return 1;
    }
}
