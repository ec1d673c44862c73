/*
 * Plays the level ending in which the player trips into a hole: the player runs right until near
 * the level's right edge, gets pushed upward, falls below the bottom of the level, and the screen
 * fades to dark before the level ends. The private EndState field drives both move, which updates
 * physics, sounds and the fade, and print, which picks the sprite to draw. It moves one way only,
 * from RUN_TO_EDGE to TRIP. The fade uses its own GameEffect that starts fully transparent. The
 * on-screen controller is hidden on every move call.
 */
package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.next_action.NextAction;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class TripInHoleEndLevelAction extends EndLevelAction {

    private GameEffect gameEffect;
    /**
     * Starts as RUN_TO_EDGE and is switched to TRIP by move. Nothing switches it back.
     */
    private EndState state;
    private Animation trip;

    public TripInHoleEndLevelAction(Game game) {
        super(game);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        trip = getGame().getAnimation(19, 26, 1, 78, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
    }

    private void setProperties() {
        state = EndState.RUN_TO_EDGE;
        // A new effect is used rather than the game's shared one, so the fade starts at zero
        // opacity no matter what the shared effect holds.
        gameEffect = getGame().getNewGameEffect();
        gameEffect.setDarkOpac(0);
        gameEffect.setLightOpac(0);
        gameEffect.setToDarkOpac(0);
        gameEffect.setToLightOpac(0);
    }

    @Override
    public void move() {
        move( getGame().getLevel().getNextAction() );
    }

    @Override
    public void move(NextAction nextAction) {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        NewLevel level = getGame().getLevel();
        Move move = getGame().getMove();
        getGame().getController().setVisible(false);

        switch (state) {
            case TRIP:
                // The fade starts only once the player has dropped below the last row. Until then
                // only move.move, at the end of this method, drives the fall.
                if (gamePlayer.getY() > level.getLevelHeight()-1) {
                    gamePlayer.setxSpeed(0);
                    gameEffect.setToDarkOpac(1);
                    // The level ends only after the fade reports ready, and health is reset before
                    // endLevel is called.
                    if (gameEffect.isReady()) {
                        gamePlayer.setHealth();
                        endLevel(nextAction, true);
                    }
                    gameEffect.move();
                }
                break;
            case RUN_TO_EDGE:
                gamePlayer.setGamePlayerState(GamePlayerState.RUN);
                gamePlayer.moveFasterX(getGame());
                gamePlayer.moveAnimation();
                // The switch happens 13 units before the right edge. For a level width of 200, it
                // happens on the first frame with x above 187.
                if (gamePlayer.getX() > level.getLevelWidth()-13) {
                    state = EndState.TRIP;
                    gamePlayer.setInAir(true);
                    // A negative vertical speed pushes the player upward while in the air, giving
                    // the arc before the fall into the hole.
                    gamePlayer.setySpeed(-5);
                    getGame().addSound(SoundEffectParameters.JUMP);
                    getGame().addSound(SoundEffectParameters.GAME_PLAYER_III);
                }
                break;
        }
        // Physics runs after the state logic, so the upward push set on the switching frame
        // already applies on that frame.
        move.move(gamePlayer);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        Game game = getGame();
        GamePlayer gamePlayer = game.getGamePlayer();
        NewLevel level = game.getLevel();

        switch (state) {
            case TRIP:
                draw.drawImage(trip, gamePlayer, level);
                break;
            case RUN_TO_EDGE:
                gamePlayer.print();
                break;
        }
        gameEffect.print();
    }

    @Override
    public LevelEndType getEndLevelType() {
        return LevelEndType.TRIP_IN_HOLE;
    }

    /**
     * Skip the level end action.
     * @return true
     */
    @Override
    public boolean isSkip() {
        return true;
    }

    /**
     * Get new logic action.
     * @return complete
     */
    @Override
    public Logic getNewLogic() {
        return Logic.LEVEL_COMPLETE;
    }

    /**
     * Do not print, as the action is skipped.
     *
     * @return false
     */
    @Override
    public boolean isPrint() {
        return !isSkip();
    }

    @Override
    public void loadAction() {

    }

    private enum EndState {
        TRIP, RUN_TO_EDGE
    }

}
