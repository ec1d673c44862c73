/*
 * Shows the game player teleporting out. The first move plays a sound once, and the non-looping
 * teleport animation steps every tick. The music fades from the start, and once duration runs out
 * the darkening target is set. endLevel runs when the screen is dark and the volume has arrived.
 * print draws the animation only until its last frame, so after that the player is no longer
 * shown.
 */
package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.next_action.NextAction;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class EnterTeleporterEndLevelAction extends EndLevelAction {

    private int duration;

    private Animation enterDoor;

    /**
     * True only until the first move call, which uses it to play the plasma sound exactly once.
     */
    private boolean init;

    public EnterTeleporterEndLevelAction(Game game) {
        super(game);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        this.enterDoor = getGame().getAnimation(21, 39, 73, 473, 6, 1.0, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
        this.enterDoor.setLoop(false);
    }

    private void setProperties() {
        init = true;

        // 60 ticks pass before the darkening target is set.
        duration = 60;
    }

    @Override
    public void move() {
        move(getGame().getLevel().getNextAction());
    }

    @Override
    public void move(NextAction nextAction) {
        GameEffect gameEffect = getGame().getGameEffect();
        NewLevel level = getGame().getLevel();

        getGame().getController().setVisible(false);

        if (init) {
            init = false;

            getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
        }

        // The animation is for appearance and nothing else.

        enterDoor.step();

        duration--;

        if (duration <= 0) {
            // Held at zero, so every later tick sets the target again without counting further
            // down.
            duration = 0;
            gameEffect.setToDarkOpac(1d);
        }

        // Called from the very first tick, so the music starts fading before the darkening target
        // is set.
        getGame().getMidiSound().setToVolume(0, gameEffect.getDarkRate());

        // When the volume is low and the screen is as dark as possible
        // the game will end.

        if (gameEffect.getDarkOpac() >= 1d && getGame().getMidiSound().isCorrectVolume()) {              // If the game screen is dark.
            endLevel(nextAction, level.isShowCompleteMessage());
        }
    }

    @Override
    public void print() {
        // Only the teleport animation is drawn, and only until its last frame.

        if (!enterDoor.isLastFrame()) {
            Draw draw = getGame().getDraw();
            GamePlayer gamePlayer = getGame().getGamePlayer();
            NewLevel level = getGame().getLevel();

            // The x position is shifted by 2.0, with a sign that NumberUtil.getNegatedValue picks
            // from the facing direction, so the offset follows the way the player looks.
            int x = (int) (gamePlayer.getXPosition(enterDoor, level) + NumberUtil.getNegatedValue(2.0, gamePlayer.isLooksLeft()));
            int y = gamePlayer.getYPosition(enterDoor, level);

            draw.drawImage(enterDoor, x, y, gamePlayer.isLooksLeft());
        }
    }

    @Override
    public LevelEndType getEndLevelType() {
        return LevelEndType.ENTER_DOOR;
    }

    @Override
    public void loadAction() {}

    @Override
    public boolean isSkip() {
        return true;
    }

    @Override
    public Logic getNewLogic() {
        return Logic.LEVEL_COMPLETE;
    }

    @Override
    public boolean isPrint() {
        return !isSkip();
    }
}
