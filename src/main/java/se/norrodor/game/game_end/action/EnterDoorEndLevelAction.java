/*
 * Shows the game player going through a door. The player image fades out by RATE per tick. Once it
 * is gone, the screen darkens at a double pace and the music fades, and endLevel runs when both
 * are done. move lowers the opacity field that print reads, so each frame is drawn with the
 * opacity left by the latest move.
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
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class EnterDoorEndLevelAction extends EndLevelAction {

    /**
     * With opacity starting at 1, subtracting 0.05 each tick brings it to about zero after 20
     * ticks.
     */
    private static final float RATE = 0.05F;

    private Animation enterDoor;

    private float opacity;

    public EnterDoorEndLevelAction(Game game) {
        super(game);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        this.enterDoor = getGame().getAnimation(18, 32, 0, 321, 6, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
    }

    private void setProperties() {
        opacity = 1F;
    }

    @Override
    public void move() {
        move(getGame().getLevel().getNextAction());
    }

    @Override
    public void move(NextAction nextAction) {
        GameEffect gameEffect = getGame().getGameEffect();
        NewLevel level = getGame().getLevel();

        gameEffect.setToDarkOpac(1d);
        getGame().getController().setVisible(false);

        opacity -= RATE;

        // Once the player has faded out, the screen is darkened and the music fades out.

        if (opacity <= 0) {
            // Clamped so that print never passes a negative opacity to Draw.
            opacity = 0F;
            // Called twice, so the screen darkens at twice the per-tick step used by the boss
            // ending.
            gameEffect.move();
            gameEffect.move();

            getGame().getMidiSound().setToVolume(0, gameEffect.getDarkRate());
        }

        if (gameEffect.getDarkOpac() >= 1d && getGame().getMidiSound().isCorrectVolume()) {              // If the game screen is dark.
            endLevel(nextAction, level.isShowCompleteMessage());
        }

        // The animation is for appearance and nothing else.

        enterDoor.step();
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        GamePlayer gamePlayer = getGame().getGamePlayer();
        NewLevel level = getGame().getLevel();

        // Only the door animation is drawn, at the game player's position, and the opacity is
        // reset to 1 afterwards so that later drawing is not faded as well.
        draw.setOpacity(opacity);
        draw.drawImage(enterDoor, gamePlayer, level);
        draw.setOpacity(1F);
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
