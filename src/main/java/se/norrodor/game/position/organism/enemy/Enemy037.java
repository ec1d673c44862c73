/*
 * Runs a melee enemy that patrols, slices repeatedly when it touches the player, and then rests.
 * move() advances the STAND, WALK, ATTACK, BREATHE and DIE states each tick, deals contact damage
 * only from the ATTACK branch, and then moves the body and checks bullet hits.
 * getCorrectAnimation() and print() read the same state, and print() nudges the resting frames
 * horizontally. Death only drops an item and switches to the non-looping death animation.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy037 extends Enemy{
    
    private enum EnemyState {
        
        STAND, WALK, ATTACK, BREATHE, DIE;
    }
    
    private Animation stand, walk, attack, breathe;
    private AnimationBatch die;
    /**
     * count is the number of attack animation cycles left in one slicing burst.
     */
    private int count;
    /**
     * turnDuration is the cooldown between facing changes; duration times the STAND, WALK and
     * BREATHE states.
     */
    private int turnDuration, duration;
    private EnemyState state; 
    
    @Override
    public void deathAction(Bullet bullet) { 
        
        this.dropItem(bullet);
        this.state = EnemyState.DIE;
    }

    public Enemy037(final Game game, final Position position) {
        super(game, position, EnemyType.ENEMY037);
        this.setAnimation();
        this.setProperties();
    }

    private void setAnimation() {
        this.stand = this.getGame().getAnimation(18, 36, 466, 261, 1, 1, this.getCorrectImage());
        this.walk = this.getGame().getAnimation(20, 36, 305, 261, 8, 0.5, this.getCorrectImage());
        this.attack = this.getGame().getAnimation(41, 38, 181, 261, 3, 0.5, this.getCorrectImage());
        this.breathe = this.getGame().getAnimation(19, 36, 298, 377, 4, 1.0 / 16.0, this.getCorrectImage());
        this.die = this.getGame().getAnimationBatch(49, 38, 0, 301, 10, 11, 0.5, this.getCorrectImage());
        // The attack animation must not loop, because its last frame is what ends each slice cycle
        // in move().
        this.attack.setLoop(false);
        this.die.setLoop(false);
    }

    private void setProperties() {
        this.setPain(Properties.getDouble("d_enemy037-damage"));
        this.setMaxHealth(Properties.getDouble("d_enemy037-max-health"));
        this.setScore(Properties.getInteger("i_enemy037-score"));
        this.setHealth();
        this.setWidth(18);
        this.setHeight(36);
        this.setMaxXSpeed(2);
        this.state = EnemyState.STAND;
        this.setChecksEdge(true);
    }

    @Override
    public void print() {
        final Draw draw = this.getGame().getDraw();
        final NewLevel level = this.getGame().getLevel();
        final Animation animation = this.getCorrectAnimation();
        int x = this.getXPosition(animation, level);
        final int y = this.getYPosition(animation, level);
        if (animation == this.breathe) {
            // The breathe frames are drawn 3 pixels over, with the direction signed by facing.
            x += NumberUtil.getNegatedValue(3, this.isLooksLeft());
        }
        draw.drawImage(animation, x, y, this.isLooksLeft());
    }

    @Override
    public void move() {
        final Game game = this.getGame();
        final Move move = game.getMove();
        final GamePlayer gamePlayer = game.getGamePlayer();
        switch (this.state) {
        case STAND:
            this.moveSlowerX(game);
            this.duration--;
            // duration starts at 0, so the first tick goes straight to WALK. BREATHE also ends
            // with duration at 0 or below, so STAND lasts just one tick.
            if (this.duration <= 0) {
                this.state = EnemyState.WALK;
                this.duration = 240;
            }
            break;
        case WALK:
            this.walk.step();
            this.moveFasterX(game);
            this.duration--;
            if (this.duration <= 0) {
                this.state = EnemyState.BREATHE;
                this.duration = 60;
            }
            // This test comes after the timer test, so touching the player wins over the switch to
            // BREATHE on the same tick.
            if (Collision.hitCheck(this, gamePlayer)) {
                // Attack
                this.state = EnemyState.ATTACK;
                this.count = 4;
                this.attack.setFirstFrame();
            }
            break;
        case ATTACK:
            this.attack.step();
            this.moveSlowerX(game);
            if (this.attack.isLastFrame()) {
                // Each full play of the attack uses one count; starting from 4, four slices play
                // before a 120-tick rest.
                this.count--;
                if (this.count <= 0) {
                    this.state = EnemyState.BREATHE;
                    this.duration = 120;
                }
                this.attack.setFirstFrame();
            }
            // This is the only place in move() that damages the player, so contact during other
            // states hurts nothing here.
            this.enemyHitPlayer();
            break;
        case BREATHE:
            this.breathe.step();
            this.moveSlowerX(game);
            this.duration--;
            if (this.duration <= 0) {
                // duration is not reset, which is why the following STAND ends on its next tick.
                this.state = EnemyState.STAND;
            }
            this.breathe.step();
            break;
        case DIE:
            this.die.step();
            this.moveSlowerX(game);
            break;
        default:
            break;
        }
        // Facing is updated only when both y positions are exactly equal, while walking, and at
        // most once every 60 ticks.
        if (this.getYPosition() == gamePlayer.getYPosition()) {
            if (turnDuration <= 0 && state == EnemyState.WALK) {
                this.setLooksLeft(gamePlayer.getXPosition() < this.getXPosition());
                turnDuration = 60;
            }
        }
        // The cooldown stops at 0 rather than going negative.
        if (turnDuration > 0) {
            this.turnDuration--;
        }
        move.move(this);
        this.bulletHitEnemy();
        // Water forces DIE from any state, after movement and bullet checks.
        if (this.getGame().getWater().isWater(this)) {
            this.state = EnemyState.DIE;
        }
    }

    @Override
    public void enemyHitPlayer() {
        this.enemyHitPlayer(this.getPain(), ObjectPain.SLICE);
    }

    @Override
    public Animation getCorrectAnimation() {
        Animation animation;
        switch (this.state) {
        case WALK:
            animation = this.walk;
            break;
        case ATTACK:
            animation = this.attack;
            break;
        case BREATHE:
            animation = this.breathe;
            break;
        case DIE:
            animation = this.die.getAnimation();
            break;
        default:
            animation = this.stand;
            break;
        }
        return animation;
    }

    @Override
    public ElfImage getCorrectImage() {
        return this.getGame().getImage(ImageParameters.ENEMY_TILE04);
    }
}
