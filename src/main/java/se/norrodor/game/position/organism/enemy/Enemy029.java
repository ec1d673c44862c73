/*
 * Runs a spike trap: a gear is drawn at the enemy's position, and a spike kept in spikePosition
 * rests one spike-height below it. When triggered, the spike rises with growing upward speed until
 * it is a gear height above the enemy, holds for 30 ticks, and then sinks 2 units per tick back to
 * rest. In proximity mode, a spike touching a living player kills them at once and switches to
 * ELF_SPIKED, which shows an impaled-player animation in place of the spike. Timed mode, set from
 * the extra string, instead calls enemyHitPlayer on every rising tick and has no instant kill.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.death.GamePlayerDeathType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy029 extends Enemy {

    private enum EnemyState {
        WAIT,
        ATTACK,
        BACKUP,
        
        TIME_WAIT,
        TIME_ATTACK,
        TIME_BACKUP,
        
        /**
         * Final state: no case leaves it, so the trap keeps showing the impaled player.
         */
        ELF_SPIKED;
    }
    
    private Animation gear;
    private Animation spike;
    private Animation elfSpiked;
    
    private Position spikePosition;
    
    private EnemyState state;
    private int duration;
    
    private int timeDuration;
    private int currentDuration;
    
    public Enemy029(Game game, Position position, String extra) {
        super(game, position, EnemyType.ENEMY029, extra);
        
        setAnimation();
        setProperties();
        setExtra();
    }
    
    /**
     * Exactly two comma-separated integers, such as "90,30", select timed mode: the first rise
     * comes after 30 ticks and later rises come every 90 ticks. A null extra or any other part
     * count keeps proximity mode, and non-numeric parts make parseInt throw.
     */
    private void setExtra() {
        if (this.getExtra() != null) {
            String[] array = this.getExtra().split(",");
            if (array.length == 2) {
                timeDuration = Integer.parseInt(array[0]);
                currentDuration = Integer.parseInt(array[1]);
                
                state = EnemyState.TIME_WAIT;
            }
        }
    }
    
    private void setAnimation() {
        gear = getGame().getAnimation(
            32, 16,
            173, 265,
            6, 0.5,
            this.getCorrectImage());
        
        spike = getGame().getAnimation(
            16, 32,
            492, 233,
            1, 1,
            this.getCorrectImage());
        
        elfSpiked = getGame().getAnimation(
            23, 44,
            0, 191,
            13, 0.5,
            this.getGame().getImage(ImageParameters.ENEMY_TILE06));
        elfSpiked.setLoop(false);
    }
    
    private void setProperties() {
        this.setMaxHealth(Properties.getDouble("d_enemy029-max-health"));
        this.setScore(Properties.getInteger("i_enemy029-score"));
        this.setHealth();
        
        state = EnemyState.WAIT;
        
        spikePosition = new Position();
        spikePosition.setPosition(this);
        spikePosition.setWidth(spike.getWidth());
        spikePosition.setHeight(spike.getHeight());
        
        // Moves the resting spike one spike-height below the enemy; each retract ends back at this
        // offset.
        spikePosition.addMoveScreenY(spikePosition.getHeight());
    }
    
    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        
        // The impaled animation replaces the spike image instead of being drawn over it.
        if (state == EnemyState.ELF_SPIKED) {
            draw.drawImage(elfSpiked, spikePosition, level);
        }
        else {
            draw.drawImage(spike, spikePosition, level);
        }
        draw.drawImage(gear, this, level);
        
        draw.drawRectangle(spikePosition.getRectangle(), level);
    }
    
    @Override
    public void move() {
        Game game = getGame();
        GamePlayer gamePlayer = game.getGamePlayer();
            
        switch (state) {
            case WAIT:
                // Unlike the crusher, there is no isAlive check here, so the trap also fires near
                // a dead player.
                if (Math.abs(gamePlayer.getXPosition() - this.getXPosition()) < 32) {
                    state = EnemyState.ATTACK;
                    this.getGame().addSound(SoundEffectParameters.SPIKE_TRAP);
                }
                break;
            case ATTACK:
                gear.step();
                // Adds -3 to the vertical speed each tick, so the rise speeds up.
                spikePosition.addYSpeed(-3, game);
                spikePosition.addMoveScreenY(spikePosition.getySpeed());
                
                // The spike stops when it reaches a gear height above the enemy's y, and it is
                // snapped to exactly that offset.
                if (spikePosition.getYPosition() <= this.getYPosition() - gear.getHeight()) {
                    spikePosition.setPosition(this);
                    spikePosition.addMoveScreenY(-gear.getHeight());
                    state = EnemyState.BACKUP;
                    duration = 30;
                }
                
                // GamePlayer touch
                if (gamePlayer.isAlive() && Collision.hitCheck(gamePlayer, spikePosition)) {
                    SoundEffectParameters.addBloodSound(this.getGame());
                    state = EnemyState.ELF_SPIKED;
                    // Kills outright instead of dealing pain. The trap faces the player's
                    // direction so the impaled animation matches it.
                    gamePlayer.setHealth(0);
                    gamePlayer.setGamePlayerDeath(GamePlayerDeathType.DIE_DISAPPEAR);
                    this.setLooksLeft(gamePlayer.isLooksLeft());
                    spikePosition.setLooksLeft(gamePlayer.isLooksLeft());
                    gamePlayer.getGamePlayerOutfit().dropWeapon();
                }
                break;
            case BACKUP:
                duration--;
                if (duration <= 0) {
                    
                    gear.stepBack();
                    duration = 0;
                    // Sinks at a constant 2 units per tick; the last step can overshoot the
                    // resting offset, which the snap below corrects.
                    spikePosition.setySpeed(2);
                    spikePosition.addMoveScreenY(spikePosition.getySpeed());
                    
                    if (spikePosition.getYPosition() >= this.getYPosition() + spikePosition.getHeight()) {
                        spikePosition.setPosition(this);
                        spikePosition.addMoveScreenY(spikePosition.getHeight());
                        state = EnemyState.WAIT;
                    }
                }
                break;
                
            case TIME_WAIT:
                // The countdown is decremented at the end of move; here it is only tested and
                // reloaded.
                if (currentDuration <= 0) {
                    state = EnemyState.TIME_ATTACK;
                    currentDuration = timeDuration;
                }
                break;
            case TIME_ATTACK:
                gear.step();
                spikePosition.addYSpeed(-3, game);
                spikePosition.addMoveScreenY(spikePosition.getySpeed());
                
                if (spikePosition.getYPosition() <= this.getYPosition() - gear.getHeight()) {
                    spikePosition.setPosition(this);
                    spikePosition.addMoveScreenY(-gear.getHeight());
                    state = EnemyState.TIME_BACKUP;
                    duration = 30;
                }
                
                // Damage is applied on every tick of the timed rise, including the tick that
                // reaches the top.
                this.enemyHitPlayer();
                break;
            case TIME_BACKUP:
                duration--;
                if (duration <= 0) {
                    
                    gear.stepBack();
                    duration = 0;
                    spikePosition.setySpeed(2);
                    spikePosition.addMoveScreenY(spikePosition.getySpeed());
                    
                    if (spikePosition.getYPosition() >= this.getYPosition() + spikePosition.getHeight()) {
                        spikePosition.setPosition(this);
                        spikePosition.addMoveScreenY(spikePosition.getHeight());
                        state = EnemyState.TIME_WAIT;
                    }
                }
                break;
                
            case ELF_SPIKED:
                elfSpiked.step();
                // Pins the impaled animation at the raised spike height each tick while it plays.
                spikePosition.setPosition(this);
                spikePosition.addMoveScreenY(-gear.getHeight());
                break;
        }
        
        // Runs in every state and is clamped at 0, so in proximity mode it just stays 0.
        currentDuration--;
        if (currentDuration <= 0) {
            currentDuration = 0;
        }
    }
    
    @Override
    public void enemyHitPlayer() {
        // Uses small-bullet pain with the spike as the hit area; only the timed cycle calls this.
        enemyHitPlayer(this.getPain(), ObjectPain.SMALL_BULLET, spikePosition);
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
