/*
 * Runs a scripted fly-by as a state machine stepped once per `move`. INIT finds the first
 * `MothershipMovingLife` in the moving-life list. WAIT triggers when the player's x minus the
 * ship's x drops below 1000; it then points the camera at the mothership, freezes the player,
 * starts the mothership and changes the music. READY waits 60 frames. FLY_BY moves the ship 32
 * units right each frame, fires a `LargeBazookaBullet` every third on-screen frame, and removes
 * the ship once it is off screen after having fired.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.LargeBazookaBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class LargeSpaceshipMovingLife extends MovingLife {
    /**
     * The states run in declaration order, and each one moves only to the next.
     */
    enum State {
        INIT,
        WAIT,
        READY,
        FLY_BY;
    }
    private Animation spaceship;
    private State state;
    /**
     * This must be found during INIT, because WAIT dereferences it as soon as it triggers.
     */
    private MothershipMovingLife mothership;
    private int duration;
    private boolean hasDroppedBombs;
    /**
     * Frames left until the next bomb. It starts at 0, so the first on-screen frame of FLY_BY
     * fires.
     */
    private int bulletDuration;
    
    public LargeSpaceshipMovingLife(Position position, Game game) {
        super(position, MovingLifeType.LARGE_SPACESHIP, game);
        setAnimation();
        setProperties();
    }
    
    private void setAnimation() {
        spaceship = getGame().getAnimation(512, 211, 0, 221, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE04));
    }

    private void setProperties() {
        setWidth(spaceship.getWidth());
        setHeight(spaceship.getHeight());
        setGravity(false);
        setCheckCollision(false);
        state = State.INIT;
    }
    
    @Override
    public Animation getCorrectAnimation() {
        return spaceship;
    }
    
    @Override
    public void move() {
        final GamePlayer gamePlayer = getGame().getGamePlayer();
        switch (state) {
        case INIT:
            state = State.WAIT;
            for (final MovingLife movingLife : getGame().getMovingLifeList()) {
                if (movingLife instanceof MothershipMovingLife) {
                    mothership = (MothershipMovingLife) movingLife;
                    break;
                }
            }
            break;
        case WAIT:
            // The difference is negative whenever the player is left of the ship, so that case
            // also triggers. For example, a ship at 5000 triggers for a player at 4100 (900) or at
            // 0 (-5000).
            if (gamePlayer.getXPosition() - getXPosition() < 1000) {
                getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.GO_TO_CENTER, mothership.getLookPosition());
                duration = 60;
                state = State.READY;
                gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.STAND_DO_NOT_MOVE);
                mothership.begin();
                getGame().getMidiSound().setToMusic(MusicParameters.TRAGEDY, .02f);
            }
            break;
        case READY:
            duration--;
            if (duration <= 0) {
                state = State.FLY_BY;
            }
            break;
        case FLY_BY:
            // The ship keeps moving while off screen. Removal waits for `hasDroppedBombs`, so a
            // ship that starts the pass off screen is not removed before it crosses.
            addMoveScreenX(32);
            if (isOnScreen(getGame().getLevel())) {
                // Bombs drop at a counter of 0, which is then reset to 3 and decremented to 2. The
                // next two frames bring it to 1 and then 0, so every third on-screen frame fires.
                if (bulletDuration <= 0) {
                    bulletDuration = 3;
                    getGame().addEnemyBullet(new LargeBazookaBullet(getGame(), this));
                }
                bulletDuration--;
                hasDroppedBombs = true;
                duration--;
                if (duration <= 0) {
                    duration = 30;
                }
            } else {
                if (hasDroppedBombs) {
                    setRemove(true);
                }
            }
            break;
        }
    }

    @Override
    public void print() {
        final Draw draw = getGame().getDraw();
        draw.drawImage(getCorrectAnimation(), this, getGame().getLevel());
    }

    @Override
    public boolean isNearScreen(NewLevel level, int dist) {
        return true;
    }
}
