/*
 * Drives a crusher: a fixed gear plus a hand that falls under gravity, hurts the player on the way
 * down, pauses at the ground and winds back up. The hand has its own Position, which also backs an
 * invisible walled moving ground created on the first move call and resynced to it at the end of
 * every call. A proximity cycle (WAIT, ATTACK, BACKUP) fires when the player is within 32 pixels
 * horizontally; a parallel timed cycle (TIME_*) is chosen by the extra string and fires on a
 * countdown. A kill shows a crushed-player animation and blood under the hand.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.moving_ground.InvisibleMovingGround;
import se.norrodor.game.position.moving_object.BloodFromGroundMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy060 extends Enemy {
    private EnemyState state;
    /**
     * Calls of pause at the bottom before the hand rises: 30 on impact, pinned to 0 while rising.
     */
    private int duration;
    /**
     * Timed-mode countdown, decremented once per move call and clamped at 0; it starts at the
     * extra's second value and is reset to timeDuration when each timed attack starts.
     */
    private int currentDuration;
    private int timeDuration;
    private Animation gear;
    /**
     * Set when a hand hit leaves the player dead and not cleared afterwards, so the crushed
     * animation keeps being drawn.
     */
    private boolean crushed;
    /**
     * Calls to wait after impact before the crushed-player animation starts stepping.
     */
    private int crushedDuration;
    private AnimationBatch gamePlayerCrushed;
    private Animation hand;
    private Position handPosition;
    /**
     * Created in move's INIT or TIME_INIT state rather than the constructor, yet move uses it at
     * the end of every call, so the state must start in one of those two.
     */
    private InvisibleMovingGround ground;

    public Enemy060(Game game, Position position, String extra) {
        super(game, position, EnemyType.ENEMY060, extra);
        setAnimation();
        setProperties();
        // Runs after setProperties so that a valid extra replaces the INIT state set there.
        setExtra();
    }

    // Extra "interval,initialDelay" switches the enemy to timed attacks
    private void setExtra() {
        if (getExtra() != null) {
            // Only exactly two comma-separated parts switch modes; null or any other count keeps
            // proximity mode, and a non-numeric part makes Integer.parseInt throw. With "120,30"
            // the first timed drop comes after about 30 calls, then one every 120 calls as long as
            // a full drop-and-return takes fewer calls than that.
            String[] array = getExtra().split(",");
            if (array.length == 2) {
                timeDuration = Integer.parseInt(array[0]);
                currentDuration = Integer.parseInt(array[1]);
                state = EnemyState.TIME_INIT;
            }
        }
    }

    private void setAnimation() {
        gear = getGame().getAnimation(32, 16, 33, 203, 4, 0.5, getCorrectImage());
        hand = getGame().getAnimation(32, 112, 0, 203, 1, 1.0, getCorrectImage());
        gamePlayerCrushed = getGame().getAnimationBatch(29, 23, 0, 372, 17, 18, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE03));
        gear.setLoop(false);
        gamePlayerCrushed.setLoop(false);
    }

    private void setProperties() {
        setPain(Properties.getDouble("d_enemy060-damage"));
        setMaxHealth(Properties.getDouble("d_enemy060-max-health"));
        setScore(Properties.getInteger("i_enemy060-score"));
        setHealth();
        state = EnemyState.INIT;
        handPosition = new Position();
        // The hand starts at the enemy's own spot, sized like the hand animation.
        handPosition.setPosition(this);
        handPosition.setWidth(hand.getWidth());
        handPosition.setHeight(hand.getHeight());
        crushedDuration = 30;
        crushed = false;
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        draw.drawImage(hand, handPosition, level);
        draw.drawImage(gear, this, level);
        if (crushed) {
            int x = handPosition.getXPosition(gamePlayerCrushed.getAnimation(), level);
            int y = handPosition.getYPosition(level);
            // The crushed player is drawn unflipped, one pixel above the hand's y.
            draw.drawImage(gamePlayerCrushed.getAnimation(), x, y - 1, false);
        }
        draw.drawRectangle(handPosition.getRectangle(), level);
    }

    @Override
    public void move() {
        Game game = getGame();
        NewLevel level = getGame().getLevel();
        GamePlayer gamePlayer = game.getGamePlayer();

        switch(state) {
            case INIT: {
                ground = new InvisibleMovingGround(getGame(), handPosition);
                ground.setWidth(handPosition.getWidth());
                ground.setHeight(handPosition.getHeight());
                ground.setHasWalls(true);
                getGame().addMovingGround(ground);
                state = EnemyState.WAIT;
                break;
            }
            case WAIT: {
                // Triggers only for a living player whose x is less than 32 pixels from the
                // enemy's, on either side.
                if (gamePlayer.isAlive() && Math.abs(gamePlayer.getXPosition() - getXPosition()) < 32) {
                    state = EnemyState.ATTACK;
                }
                break;
            }
            case ATTACK: {
                gear.step();
                // Gravity is added to the hand's speed before the move is applied, so the drop
                // accelerates on each call.
                handPosition.addYSpeed(handPosition.getAccelerateY(game), game);
                handPosition.addMoveScreenY(handPosition.getySpeed());
                if (gamePlayer.isAlive()) {
                    // Damage applies only while the player's y minus half its height exceeds the
                    // hand's y, and it is retried on every falling call.
                    if (gamePlayer.getYPosition() - gamePlayer.getHeight() / 2 > handPosition.getYPosition()) {
                        enemyHitPlayer();
                        // Reading liveness straight after the hit is how a kill by this hand is
                        // detected.
                        if (!gamePlayer.isAlive()) {
                            crushed = true;
                        }
                    }
                }
                // On impact the hand stops, the 30-call pause and the crushed animation's 30-call
                // delay are reset, and three smoke puffs spawn at the hand, two shifted 10 pixels
                // to opposite sides; the ground-hit sound is skipped once the player is crushed.
                if (level.isGround(handPosition)) {
                    handPosition.setMoveScreenY(0.0);
                    state = EnemyState.BACKUP;
                    duration = 30;
                    gamePlayerCrushed.setFirstFrame();
                    crushedDuration = 30;
                    Effect effect1 = new Effect(EffectType.GROUND_HIT_SMOKE, handPosition, getGame());
                    Effect effect2 = new Effect(EffectType.GROUND_HIT_SMOKE, handPosition, getGame());
                    Effect effect3 = new Effect(EffectType.GROUND_HIT_SMOKE, handPosition, getGame());
                    effect2.addMoveScreenX(NumberUtil.getNegatedValue(10.0, true));
                    effect3.addMoveScreenX(NumberUtil.getNegatedValue(10.0, false));
                    getGame().addEffect(effect1);
                    getGame().addEffect(effect2);
                    getGame().addEffect(effect3);
                    if (!crushed) {
                        getGame().addSound(SoundEffectParameters.GROUND_HIT);
                    }
                }
                break;
            }
            case BACKUP: {
                // isCrushed is true only on the call that takes duration from 1 to 0, so blood
                // spawns once per impact; later rising calls see duration 0 and skip it.
                boolean isCrushed = duration > 0;
                duration--;
                if (duration <= 0) {
                    if (isCrushed && crushed) {
                        BloodFromGroundMovingObject object = new BloodFromGroundMovingObject(getGame(), handPosition);
                        getGame().addMovingObject(object);
                    }
                    // While rising, the gear steps back one frame and the hand lifts 2 units per
                    // call until it reaches the enemy's y, where y and moveScreenY are snapped to
                    // the enemy's values to drop any overshoot.
                    gear.stepBack();
                    duration = 0;
                    handPosition.setySpeed(-2.0);
                    handPosition.addMoveScreenY(handPosition.getySpeed());
                    if (handPosition.getYPosition() <= getYPosition()) {
                        handPosition.setY(getY());
                        handPosition.setMoveScreenY(getMoveScreenY());
                        state = EnemyState.WAIT;
                    }
                }
                break;
            }
            case TIME_INIT: {
                ground = new InvisibleMovingGround(getGame(), handPosition);
                ground.setWidth(handPosition.getWidth());
                ground.setHeight(handPosition.getHeight());
                ground.setHasWalls(true);
                getGame().addMovingGround(ground);
                state = EnemyState.TIME_WAIT;
                break;
            }
            case TIME_WAIT: {
                // currentDuration is decremented at the end of every move call, including during
                // the attack, so the next interval starts counting when the drop begins.
                if (currentDuration <= 0) {
                    state = EnemyState.TIME_ATTACK;
                    currentDuration = timeDuration;
                }
                break;
            }
            case TIME_ATTACK: {
                gear.step();
                handPosition.addYSpeed(handPosition.getAccelerateY(game), game);
                handPosition.addMoveScreenY(handPosition.getySpeed());
                if (gamePlayer.isAlive()) {
                    if (gamePlayer.getYPosition() - gamePlayer.getHeight() / 2 > handPosition.getYPosition()) {
                        enemyHitPlayer();
                        if (!gamePlayer.isAlive()) {
                            crushed = true;
                        }
                    }
                }
                if (level.isGround(handPosition)) {
                    handPosition.setMoveScreenY(0.0);
                    state = EnemyState.TIME_BACKUP;
                    duration = 30;
                    gamePlayerCrushed.setFirstFrame();
                    crushedDuration = 30;
                    // Timed drops run whether or not the enemy is visible, so smoke and sound are
                    // made only when it is on screen; otherwise this mirrors ATTACK.
                    if (isOnScreen(level)) {
                        Effect effect1 = new Effect(EffectType.GROUND_HIT_SMOKE, handPosition, getGame());
                        Effect effect2 = new Effect(EffectType.GROUND_HIT_SMOKE, handPosition, getGame());
                        Effect effect3 = new Effect(EffectType.GROUND_HIT_SMOKE, handPosition, getGame());
                        effect2.addMoveScreenX(NumberUtil.getNegatedValue(10.0, true));
                        effect3.addMoveScreenX(NumberUtil.getNegatedValue(10.0, false));
                        getGame().addEffect(effect1);
                        getGame().addEffect(effect2);
                        getGame().addEffect(effect3);
                        if (!crushed) {
                            getGame().addSound(SoundEffectParameters.GROUND_HIT);
                        }
                    }
                }
                break;
            }
            case TIME_BACKUP: {
                boolean isCrushed = duration > 0;
                duration--;
                if (duration <= 0) {
                    if (isCrushed && crushed) {
                        BloodFromGroundMovingObject object = new BloodFromGroundMovingObject(getGame(), handPosition);
                        getGame().addMovingObject(object);
                    }
                    gear.stepBack();
                    duration = 0;
                    handPosition.setySpeed(-2.0);
                    handPosition.addMoveScreenY(handPosition.getySpeed());
                    if (handPosition.getYPosition() <= getYPosition()) {
                        handPosition.setY(getY());
                        handPosition.setMoveScreenY(getMoveScreenY());
                        state = EnemyState.TIME_WAIT;
                    }
                }
                break;
            }
        }
        if (crushed) {
            // After a kill, the crushed animation waits crushedDuration calls, then steps once per
            // call with looping off.
            crushedDuration--;
            if (crushedDuration <= 0) {
                gamePlayerCrushed.step();
            }
        }
        // Keeps the invisible ground on the hand's current spot so it moves with the hand.
        ground.setPosition(handPosition);
        currentDuration--;
        if (currentDuration <= 0) {
            currentDuration = 0;
        }
    }

    @Override
    public void enemyHitPlayer() {
        // The hand's Position, not the enemy's box, is passed as the source of the crushing hit.
        enemyHitPlayer(getPain(), ObjectPain.CRUSH, handPosition);
    }

    @Override
    public Animation getCorrectAnimation() {
        return gear;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.ENEMY_TILE07);
    }

    @Override
    public void deathAction(Bullet bullet) {
        dropItem(bullet);
    }

    @Override
    public boolean isTarget() {
        return false;
    }

    @Override
    public int getPrintOrder() {
        return -1;
    }

    private enum EnemyState {
        INIT, WAIT, ATTACK, BACKUP, TIME_INIT, TIME_WAIT, TIME_ATTACK, TIME_BACKUP;
    }
}
