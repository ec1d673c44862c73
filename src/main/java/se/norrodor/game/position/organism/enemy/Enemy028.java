/*
 * Runs a crusher trap: a gear is drawn at the enemy's own position, and a hand block kept in
 * handPosition falls under game gravity, crushes the player, holds, then rises back 2 units per
 * tick. On the first move, an invisible moving ground is built from the hand, and it is moved onto
 * the hand at the end of every tick so the player can stand on it. Proximity mode (INIT, WAIT,
 * ATTACK, BACKUP) fires when the player is within 32 units horizontally. Timed mode (the TIME_
 * states) is chosen by the extra string and fires whenever the currentDuration countdown reaches
 * zero. If a hit kills the player, a crushed-player overlay plays, and blood spawns when the hand
 * starts to rise.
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

public class Enemy028 extends Enemy {

    /**
     * The INIT to BACKUP states form the proximity cycle and the TIME_ states form the timed
     * cycle; neither cycle ever moves into the other.
     */
    private enum EnemyState {
        INIT,
        WAIT,
        ATTACK,
        BACKUP,
        
        TIME_INIT,
        TIME_WAIT,
        TIME_ATTACK,
        TIME_BACKUP;
    }
    
    private Animation gear;
    private Animation hand;
    
    private Position handPosition;
    
    /**
     * Set only when the hand's hit leaves the player dead; crushedDuration then counts the ticks
     * before the overlay animation starts to advance.
     */
    private boolean crushed;
    private int crushedDuration;
    
    private EnemyState state;
    /**
     * Ticks the hand stays down after a ground hit before it starts to rise.
     */
    private int duration;
    
    private InvisibleMovingGround ground;
    
    private AnimationBatch gamePlayerCrushed;
    
    /**
     * Timed-mode period and the ticks left until the next drop; both stay 0 in proximity mode.
     */
    private int timeDuration;
    private int currentDuration;
    
    public Enemy028(Game game, Position position, String extra) {
        super(game, position, EnemyType.ENEMY028, extra);
        
        // setAnimation must run before setProperties, which sizes handPosition from the hand
        // animation, and setExtra must run last so its TIME_INIT overrides the INIT set in
        // setProperties.
        setAnimation();
        setProperties();
        setExtra();
    }
    
    /**
     * Switches to timed mode only when extra splits into exactly two comma-separated parts. For
     * example, "120,60" gives a first drop after 60 ticks and then one every 120 ticks once each
     * cycle finishes. A null extra or any other part count keeps proximity mode, and a non-numeric
     * part makes Integer.parseInt throw NumberFormatException.
     */
    private void setExtra() {
        if (this.getExtra() != null) {
            String[] array = this.getExtra().split(",");
            if (array.length == 2) {
                timeDuration = Integer.parseInt(array[0]);
                currentDuration = Integer.parseInt(array[1]);
                
                state = EnemyState.TIME_INIT;
            }
        }
    }
    
    private void setAnimation() {
        gear = getGame().getAnimation(
            32, 16,
            173, 265,
            6, 0.5,
            this.getCorrectImage());
        
        hand = getGame().getAnimation(
            32, 112,
            480, 46,
            1, 1,
            this.getCorrectImage());
        
        gamePlayerCrushed = getGame().getAnimationBatch(
            29, 23,
            0, 372,
            17, 18,
            0.5, this.getCorrectImage());
        // The crushed overlay does not loop; it is rewound with setFirstFrame at each ground hit.
        gamePlayerCrushed.setLoop(false);
    }
    
    private void setProperties() {
        this.setPain(Properties.getDouble("d_enemy028-damage"));
        this.setMaxHealth(Properties.getDouble("d_enemy028-max-health"));
        this.setScore(Properties.getInteger("i_enemy028-score"));
        this.setHealth();
        
        state = EnemyState.INIT;
        
        // The hand starts at the enemy's own position, with the hand image's size, and that is
        // where every rise ends.
        handPosition = new Position();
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
        
        // The hand is drawn before the gear so the gear covers the top of it.
        draw.drawImage(hand, handPosition, level);
        draw.drawImage(gear, this, level);
        
        if (crushed) {
            int x = handPosition.getXPosition(gamePlayerCrushed.getAnimation(), level);
            int y = handPosition.getYPosition(level);
            draw.drawImage(gamePlayerCrushed.getAnimation(), x, y, false);
        }
        
        // Outlines the hand's hit rectangle on every frame.
        draw.drawRectangle(handPosition.getRectangle(), level);
    }
    
    @Override
    public void move() {
        Game game = getGame();
        NewLevel level = getGame().getLevel();
        GamePlayer gamePlayer = game.getGamePlayer();
            
        switch (state) {
            case INIT:
                // Runs once: the platform that tracks the hand is registered with the game here,
                // so ground is set before the unconditional ground.setPosition at the end of this
                // same tick.
                ground = new InvisibleMovingGround(this.getGame(), handPosition);
                ground.setWidth(handPosition.getWidth());
                ground.setHeight(handPosition.getHeight());
                ground.setHasWalls(true);
                this.getGame().addMovingGround(ground);
                
                state = EnemyState.WAIT;
                break;
            case WAIT:
                // Starts a drop only for a living player whose x is less than 32 units from the
                // enemy's x.
                if (gamePlayer.isAlive() && Math.abs(gamePlayer.getXPosition() - this.getXPosition()) < 32) {
                    state = EnemyState.ATTACK;
                }
                break;
            case ATTACK:
                gear.step();
                // Each tick the fall speed grows by the game's acceleration, and the hand moves by
                // the new speed.
                handPosition.addYSpeed(handPosition.getAccelerateY(game), game);
                handPosition.addMoveScreenY(handPosition.getySpeed());
                
                // A hit needs the player's y minus half their height to exceed the hand's y; while
                // this holds, enemyHitPlayer runs again on every falling tick.
                if (gamePlayer.isAlive() && gamePlayer.getYPosition() - (gamePlayer.getHeight() / 2) > handPosition.getYPosition()) {
                    this.enemyHitPlayer();
                    
                    if (!gamePlayer.isAlive()) {
                        crushed = true;
                    }
                }
                
                // Ground check
                if (level.isGround(handPosition)) {
                    // On landing, the hand holds for 30 ticks, and the crushed overlay is rewound
                    // with its own 30-tick delay restarted.
                    handPosition.setMoveScreenY(0);
                    state = EnemyState.BACKUP;
                    duration = 30;
                    
                    gamePlayerCrushed.setFirstFrame();
                    crushedDuration = 30;
                    
                    // Three smoke puffs: one at the hand, and two shifted 10 units sideways
                    // through getNegatedValue with opposite flags.
                    Effect effect1 = new Effect(EffectType.GROUND_HIT_SMOKE, handPosition, this.getGame());
                    Effect effect2 = new Effect(EffectType.GROUND_HIT_SMOKE, handPosition, this.getGame());
                    Effect effect3 = new Effect(EffectType.GROUND_HIT_SMOKE, handPosition, this.getGame());
                    effect2.addMoveScreenX(NumberUtil.getNegatedValue(10, true));
                    effect3.addMoveScreenX(NumberUtil.getNegatedValue(10, false));
                    
                    this.getGame().addEffect(effect1);
                    this.getGame().addEffect(effect2);
                    this.getGame().addEffect(effect3);
                    
                    // The thud sound is skipped when the player was crushed.
                    if (!crushed) {
                        this.getGame().addSound(SoundEffectParameters.GROUND_HIT);
                    }
                }
                break;
            case BACKUP:
                // Records whether the hold was still running before this decrement, so blood
                // spawns only once. With duration 1, wasActive is true, duration drops to 0, and
                // blood spawns. On the next tick, wasActive is false and nothing spawns.
                boolean wasActive = duration > 0;
                
                duration--;
                if (duration <= 0) {
                    
                    if (wasActive) {
                        if (crushed) {
                            BloodFromGroundMovingObject object = new BloodFromGroundMovingObject(getGame(), handPosition);
                            getGame().addMovingObject(object);
                        }
                    }
                    
                    gear.stepBack();
                    // Pins duration at 0 during the rise so it never goes below zero.
                    duration = 0;
                    handPosition.setySpeed(-2);
                    handPosition.addMoveScreenY(handPosition.getySpeed());
                    
                    // Once the hand reaches or passes the enemy's y, it is snapped back exactly to
                    // the resting position before waiting again.
                    if (handPosition.getYPosition() <= this.getYPosition()) {
                        handPosition.setY(this.getY());
                        handPosition.setMoveScreenY(this.getMoveScreenY());
                        state = EnemyState.WAIT;
                    }
                }
                break;
                
            case TIME_INIT:
                ground = new InvisibleMovingGround(this.getGame(), handPosition);
                ground.setWidth(handPosition.getWidth());
                ground.setHeight(handPosition.getHeight());
                ground.setHasWalls(true);
                this.getGame().addMovingGround(ground);
                
                state = EnemyState.TIME_WAIT;
                break;
            case TIME_WAIT:
                // The countdown itself runs at the end of move, so here it is only tested and
                // reloaded with the period.
                if (currentDuration <= 0) {
                    state = EnemyState.TIME_ATTACK;
                    currentDuration = timeDuration;
                }
                break;
            case TIME_ATTACK:
                gear.step();
                handPosition.addYSpeed(handPosition.getAccelerateY(game), game);
                handPosition.addMoveScreenY(handPosition.getySpeed());
                
                if (gamePlayer.isAlive() && gamePlayer.getYPosition() - (gamePlayer.getHeight() / 2) > handPosition.getYPosition()) {
                    this.enemyHitPlayer();
                    
                    if (!gamePlayer.isAlive()) {
                        crushed = true;
                    }
                }
                
                // Ground check
                if (level.isGround(handPosition)) {
                    handPosition.setMoveScreenY(0);
                    state = EnemyState.TIME_BACKUP;
                    duration = 30;
                    
                    gamePlayerCrushed.setFirstFrame();
                    crushedDuration = 30;
                    
                    // Unlike the proximity cycle, timed drops make smoke and sound only while the
                    // enemy is on screen.
                    if (this.isOnScreen(level)) {
                        Effect effect1 = new Effect(EffectType.GROUND_HIT_SMOKE, handPosition, this.getGame());
                        Effect effect2 = new Effect(EffectType.GROUND_HIT_SMOKE, handPosition, this.getGame());
                        Effect effect3 = new Effect(EffectType.GROUND_HIT_SMOKE, handPosition, this.getGame());
                        effect2.addMoveScreenX(NumberUtil.getNegatedValue(10, true));
                        effect3.addMoveScreenX(NumberUtil.getNegatedValue(10, false));

                        this.getGame().addEffect(effect1);
                        this.getGame().addEffect(effect2);
                        this.getGame().addEffect(effect3);

                        if (!crushed) {
                            this.getGame().addSound(SoundEffectParameters.GROUND_HIT);
                        }
                    }
                }
                break;
            case TIME_BACKUP:
                boolean wasActiveTime = duration > 0;
                
                duration--;
                if (duration <= 0) {
                    
                    if (wasActiveTime) {
                        if (crushed) {
                            BloodFromGroundMovingObject object = new BloodFromGroundMovingObject(getGame(), handPosition);
                            getGame().addMovingObject(object);
                        }
                    }
                    
                    gear.stepBack();
                    duration = 0;
                    handPosition.setySpeed(-2);
                    handPosition.addMoveScreenY(handPosition.getySpeed());
                    
                    if (handPosition.getYPosition() <= this.getYPosition()) {
                        handPosition.setY(this.getY());
                        handPosition.setMoveScreenY(this.getMoveScreenY());
                        state = EnemyState.TIME_WAIT;
                    }
                }
                break;
        }
        
        // After the 30-tick delay, the crushed overlay advances one frame per tick.
        if (crushed) {
            crushedDuration--;
            if (crushedDuration <= 0) {
                gamePlayerCrushed.step();
            }
        }
        
        // Keeps the invisible platform on the hand in every state.
        ground.setPosition(handPosition);
        
        // The countdown falls every tick in every state and is clamped at 0, so a long cycle makes
        // the next timed drop start as soon as the trap is back in TIME_WAIT.
        currentDuration--;
        if (currentDuration <= 0) {
            currentDuration = 0;
        }
    }
    
    @Override
    public void enemyHitPlayer() {
        enemyHitPlayer(this.getPain(), ObjectPain.CRUSH, handPosition);
    }
    
    @Override
    public Animation getCorrectAnimation() {
        return gear;
    }
    
    @Override
    public ElfImage getCorrectImage() {
        return this.getGame().getImage(ImageParameters.ENEMY_TILE03);
    }
    
    @Override
    public void deathAction(Bullet bullet) {
        dropItem(bullet);
    }
    
    @Override
    public int getPrintOrder() {
        return -1;
    }
    
    @Override
    public boolean isTarget() {
        return false;
    }
}
