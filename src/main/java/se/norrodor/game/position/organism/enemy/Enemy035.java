/*
 * Runs a melee enemy as a per-tick state machine that cycles STAND, WALK, PUSH and BREATHE until
 * it dies. move() is the driver: it advances the current state's timer or animation, periodically
 * turns to face the player, applies movement through the game's Move object, then resolves contact
 * and bullet hits. getCorrectAnimation() maps the same state field to the animation that print()
 * draws, so the two stay in step. deathAction() switches to the dying state and launches a
 * separate head object.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.Enemy36HeadMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy035 extends Enemy{
    
    /**
     * DIE has no exit in move(), so once entered the enemy only plays its non-looping death batch.
     */
    private enum EnemyState {
        
        STAND, WALK, PUSH, BREATHE, DIE;
    }
    
    private Animation stand, walk, push, breathe;
    private AnimationBatch die;
    private EnemyState state;
    /**
     * duration times the STAND and BREATHE states in ticks, and turnDuration is the cooldown
     * between facing changes; both start at zero.
     */
    private int duration, turnDuration;

    public Enemy035(final Game game, final Position position) {
        super(game, position, EnemyType.ENEMY035);
        this.setAnimation();
        this.setProperties();
    }

    private void setAnimation() {
        this.stand = this.getGame().getAnimation(18, 28, 125, 131, 1, 1, this.getCorrectImage());
        this.walk = this.getGame().getAnimation(17, 28, 323, 131, 8, 0.5, this.getCorrectImage());
        this.push = this.getGame().getAnimation(21, 28, 217, 131, 5, 0.5, this.getCorrectImage());
        this.breathe = this.getGame().getAnimation(18, 30, 144, 131, 4, 0.25, this.getCorrectImage());
        this.die = this.getGame().getAnimationBatch(66, 54, 0, 196, 7, 14, 0.5, this.getCorrectImage());
        this.die.setLoop(false);
        // Push must not loop because move() leaves PUSH only when this animation reaches its last
        // frame.
        this.push.setLoop(false);
    }

    private void setProperties() {
        this.setPain(Properties.getDouble("d_enemy035-damage"));
        this.setMaxHealth(Properties.getDouble("d_enemy035-max-health"));
        this.setScore(Properties.getInteger("i_enemy035-score"));
        this.setHealth();
        this.state = EnemyState.STAND;
        this.setWidth(18);
        this.setHeight(28);
        this.setMaxXSpeed(1.5);
        // The hitbox is 18 by 28, matching the stand frame size.
        this.setChecksEdge(true);
    }

    @Override
    public void print() {
        final Draw draw = this.getGame().getDraw();
        final NewLevel level = this.getGame().getLevel();
        draw.drawImage(this.getCorrectAnimation(), this, level);
    }

    @Override
    public void move() {
        final Game game = this.getGame();
        final GamePlayer gamePlayer = game.getGamePlayer();
        final NewLevel level = game.getLevel();
        final Move move = game.getMove();
        switch (this.state) {
        case STAND:
            this.moveSlowerX(game);
            // duration starts at 0, so on the first tick it drops to -1 and the enemy starts
            // walking at once; later STAND periods last the 15 ticks set by BREATHE.
            this.duration--;
            if (this.duration <= 0) {
                this.state = EnemyState.WALK;
                // This 60 is not read in WALK, which ends only on proximity.
                this.duration = 60;
            }
            break;
        case WALK:
            this.moveFasterX(game);
            this.walk.step();
            // The threshold is half of each width summed, minus one; for example, with a player
            // also 18 wide it is 9 + 9 - 1 = 17. So the push starts just before the two boxes
            // would touch.
            if (NumberUtil.isNear(gamePlayer, this, this.getWidth() / 2 + gamePlayer.getWidth() / 2 - 1)) {
                this.state = EnemyState.PUSH;
                // The frame is reset so that each push plays from the start, because the animation
                // does not loop.
                this.push.setFirstFrame();
            }
            break;
        case PUSH:
            this.moveSlowerX(game);
            this.push.step();
            if (this.push.isLastFrame()) {
                this.state = EnemyState.BREATHE;
                this.duration = 60;
            }
            break;
        case BREATHE:
            this.moveSlowerX(game);
            this.duration--;
            this.breathe.step();
            if (this.duration <= 0) {
                this.state = EnemyState.STAND;
                this.duration = 15;
            }
            break;
        case DIE:
            this.moveSlowerX(game);
            this.die.step();
            break;
        default:
            break;
        }
        // The enemy faces the player only while visible and alive, and then at most once every 60
        // ticks.
        if (this.isOnScreen(level) && this.isAlive()) {
            if (this.turnDuration <= 0) {
                this.setLooksLeft(gamePlayer.getXPosition() < this.getXPosition());
                this.turnDuration = 60;
            }
        }
        move.move(this);
        this.enemyHitPlayer();
        this.bulletHitEnemy();
        // The cooldown is clamped at zero so that the next visible, living tick can turn
        // immediately.
        this.turnDuration--;
        if (this.turnDuration <= 0) {
            this.turnDuration = 0;
        }
        // Water puts the enemy in DIE regardless of the current state, after this tick's movement
        // and hits have been handled.
        if (this.getGame().getWater().isWater(this)) {
            this.state = EnemyState.DIE;
        }
    }

    @Override
    public void enemyHitPlayer() {
        this.enemyHitPlayer(this.getPain(), ObjectPain.NORMAL_HIT);
    }

    @Override
    public Animation getCorrectAnimation() {
        Animation animation;
        switch (this.state) {
        case WALK:
            animation = this.walk;
            break;
        case PUSH:
            animation = this.push;
            break;
        case BREATHE:
            animation = this.breathe;
            break;
        case DIE:
            animation = this.die.getAnimation();
            break;
        // STAND and any other state fall back to the single-frame stand pose.
        default:
            animation = this.stand;
            break;
        }
        return animation;
    }

    @Override
    public ElfImage getCorrectImage() {
        return this.getGame().getImage(ImageParameters.ENEMY_TILE05);
    }

    @Override
    public void deathAction(final Bullet bullet) { 
        this.dropItem(bullet);
        this.state = EnemyState.DIE;
        final Enemy36HeadMovingObject head = new Enemy36HeadMovingObject(this.getGame(), this);
        // The head spawns 18 pixels above the body's position.
        head.addMoveScreenY(-18);
        // nextDouble() is in [0, 1), so the horizontal speed lands in [-3, 3) and the vertical
        // speed in (-10, -6]. The head always flies upward with a random sideways drift.
        head.setxSpeed(-3 + (this.getGame().getRandom().nextDouble() * 6));
        head.setySpeed(-6 - (this.getGame().getRandom().nextDouble() * 4));
        head.setInAir(true);
        this.getGame().addMovingObject(head);
    }
}
