/*
 * Runs a ranged enemy that walks, stops to raise its weapon, fires three plasma shots, lowers the
 * weapon, and repeats. move() advances the state machine each tick, refreshes facing on a 30-tick
 * cycle, moves the body, and checks contact and bullet hits. getCorrectAnimation() and print()
 * read the same state and animations, and print() shifts the wider attack frames so that the body
 * stays aligned. On death, a head and two arms are spawned as free-flying objects.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.WhitePlasmaBullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.Enemy036ArmMovingObject;
import se.norrodor.game.position.moving_object.Enemy36HeadMovingObject;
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

public class Enemy036 extends Enemy{
    
    private enum EnemyState {
        
        STAND, WALK, PUSH, PREPARE_ATTACK, ATTACK, WITHDRAW_ATTACK, BREATHE, DIE;
    }
    
    private Animation stand, walk, push, prepareAttack, attack, breathe;
    private AnimationBatch die;
    private EnemyState state;
    /**
     * duration is the tick timer for the current state, reused between shots in ATTACK;
     * turnDuration counts down to the next facing update.
     */
    private int duration, turnDuration;
    /**
     * count is the shot counter for one attack burst, set to 4 when the burst begins.
     */
    private int count;
    
    @Override
    public void deathAction(Bullet bullet) {
        
        this.dropItem(bullet);
        this.state = EnemyState.DIE;
        final Enemy36HeadMovingObject head = new Enemy36HeadMovingObject(this.getGame(), this);
        // The head starts 18 pixels up and the arms 15 pixels up. Each piece independently gets a
        // sideways speed in [-3, 3) and an upward speed in (-10, -6], because nextDouble() is in
        // [0, 1).
        head.addMoveScreenY(-18);
        head.setxSpeed(-3 + (this.getGame().getRandom().nextDouble() * 6));
        head.setySpeed(-6 - (this.getGame().getRandom().nextDouble() * 4));
        head.setInAir(true);
        this.getGame().addMovingObject(head);
        
        final Enemy036ArmMovingObject arm1 = new Enemy036ArmMovingObject(this.getGame(), this);
        final Enemy036ArmMovingObject arm2 = new Enemy036ArmMovingObject(this.getGame(), this);
        arm1.addMoveScreenY(-15);
        arm1.setxSpeed(-3 + (this.getGame().getRandom().nextDouble() * 6));
        arm1.setySpeed(-6 - (this.getGame().getRandom().nextDouble() * 4));
        arm1.setInAir(true);
        arm2.addMoveScreenY(-15);
        arm2.setxSpeed(-3 + (this.getGame().getRandom().nextDouble() * 6));
        arm2.setySpeed(-6 - (this.getGame().getRandom().nextDouble() * 4));
        arm2.setInAir(true);
        this.getGame().addMovingObject(arm1);
        this.getGame().addMovingObject(arm2);
    }
    
    public Enemy036(final Game game, final Position position) {
        super(game, position, EnemyType.ENEMY036);
        this.setAnimation();
        this.setProperties();
    }

    private void setAnimation() {
        this.walk = this.getGame().getAnimation(16, 28, 352, 160, 8, 0.5, this.getCorrectImage());
        this.stand = this.getGame().getAnimation(18, 28, 460, 131, 1, 1, this.getCorrectImage());
        this.attack = this.getGame().getAnimation(40, 28, 73, 305, 5, 0.5, this.getCorrectImage());
        this.prepareAttack = this.getGame().getAnimation(24, 28, 231, 160, 5, 0.5, this.getCorrectImage());
        this.push = this.getGame().getAnimation(21, 28, 125, 162, 5, 0.5, this.getCorrectImage());
        this.die = this.getGame().getAnimationBatch(62, 65, 0, 0, 8, 18, 0.5, this.getCorrectImage());
        this.die.setLoop(false);
        this.push.setLoop(false);
        // prepareAttack is non-looping so that isLastFrame() and isFirstFrame() can end
        // PREPARE_ATTACK and WITHDRAW_ATTACK, which play it forwards and backwards.
        this.prepareAttack.setLoop(false);
        // attack is non-looping so that after each shot it holds its last frame, which
        // getCorrectAnimation() replaces with the raised-weapon pose.
        this.attack.setLoop(false);
    }

    private void setProperties() {    
        this.setPain(Properties.getDouble("d_enemy036-damage"));
        this.setMaxHealth(Properties.getDouble("d_enemy036-max-health"));
        this.setScore(Properties.getInteger("i_enemy036-score"));
        this.setHealth();
        this.state = EnemyState.STAND;
        this.setMaxXSpeed(1.5);
        this.setWidth(18);
        this.setHeight(28);
        this.setChecksEdge(true);
    }

    @Override
    public void print() {
        final Draw draw = this.getGame().getDraw();
        final NewLevel level = this.getGame().getLevel();
        final Animation animation = this.getCorrectAnimation();
        int x = this.getXPosition(animation, level);
        final int y = this.getYPosition(animation, level);
        // Attack frames are 40 wide and prepare frames 24 wide against an 18-wide body. The x
        // position is therefore shifted by 10 or 3 pixels, signed by facing, to keep the body in
        // place.
        if (animation == this.attack) {
            x += NumberUtil.getNegatedValue(10, this.isLooksLeft());
        } else if (animation == this.prepareAttack) {
            x += NumberUtil.getNegatedValue(3, this.isLooksLeft());
        }
        draw.drawImage(animation, x, y, this.isLooksLeft());
    }

    @Override
    public void move() {
        final Game game = this.getGame();
        final GamePlayer gamePlayer = game.getGamePlayer();
        final Move move = game.getMove();
        final NewLevel level = game.getLevel();
        switch (this.state) {
        case STAND:
            this.moveSlowerX(game);
            this.duration--;
            // The test is strict, so a STAND set to 15 lasts 16 ticks. The initial duration of 0
            // ends STAND on the first tick.
            if (this.duration < 0) {
                this.state = EnemyState.WALK;
                this.duration = 60;
            }
            break;
        case WALK:
            this.moveFasterX(game);
            this.walk.step();
            this.duration--;
            if (this.duration <= 0) {
                // The enemy attacks only when visible; off screen it keeps walking and checks
                // again every 30 ticks.
                if (this.isOnScreen(level)) {
                    this.state = EnemyState.PREPARE_ATTACK;
                    this.prepareAttack.setFirstFrame();
                } else {
                    this.duration = 30;
                }
            }
            break;
        case PUSH:
            this.moveSlowerX(game);
            this.push.step();
            if (this.push.isLastFrame()) {
                this.state = EnemyState.STAND;
                this.duration = 15;
            }
            break;
        case PREPARE_ATTACK:
            this.moveSlowerX(game);
            this.prepareAttack.step();
            if (this.prepareAttack.isLastFrame()) {
                this.state = EnemyState.ATTACK;
                // duration is 0 when this state is entered, because WALK only leaves at exactly 0.
                // The first ATTACK tick therefore takes it below 0 and fires at once.
                this.count = 4;
            }
            break;
        case ATTACK:
            this.attack.step();
            this.moveSlowerX(game);
            this.duration--;
            if (this.duration < 0) {
                // count goes 4 to 3, 2 and 1, firing each time, and reaches 0 on the fourth
                // expiry, so each burst fires three shots 16 ticks apart.
                this.count--;
                if (this.count <= 0) {
                    this.state = EnemyState.WITHDRAW_ATTACK;
                    // Withdrawal plays prepareAttack backwards from its last frame, reversing the
                    // raise.
                    this.prepareAttack.setLastFrame();
                    this.duration = 15;
                } else {
                    // Shot
                    final WhitePlasmaBullet bullet = new WhitePlasmaBullet(this.getGame(), this);
                    bullet.addMoveScreenY(-9);
                    bullet.setInAir(true);
                    // The bullet leaves 9 pixels above the position and flies level at speed 8,
                    // with the sign chosen from the facing.
                    bullet.setxSpeed(NumberUtil.getNegatedValue(8, this.isLooksLeft()));
                    bullet.setySpeed(0);
                    this.getGame().addEnemyBullet(bullet);
                    this.getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
                    this.duration = 15;
                    // Restarting attack replays the firing frames for the shot just fired.
                    this.attack.setFirstFrame();
                }
            }
            break;
        case WITHDRAW_ATTACK:
            this.moveSlowerX(game);
            this.prepareAttack.stepBack();
            if (this.prepareAttack.isFirstFrame()) {
                this.state = EnemyState.STAND;
                this.duration = 15;
            }
            break;
        case BREATHE:
            this.moveSlowerX(game);
            break;
        case DIE:
            this.moveSlowerX(game);
            this.die.step();
            break;
        default:
            break;
        }
        // The timer is decremented before the test, so a facing change happens once it goes below
        // zero, roughly every 31 ticks.
        this.turnDuration--;
        if (this.isOnScreen(level) && this.isAlive() && this.turnDuration < 0) {
            this.setLooksLeft(gamePlayer.getXPosition() < this.getXPosition() ? true : false);
            this.turnDuration = 30;
        } else {
            // Off screen or dead, the timer still wraps back to 30, so it never runs far negative.
            if (this.turnDuration < 0) {
                this.turnDuration = 30;
            }
        }
        move.move(this);
        this.enemyHitPlayer();
        // Bullet hits are checked after moving, so they use this tick's position.
        this.bulletHitEnemy();
        // Water forces DIE from any state, after this tick's movement and hit checks.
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
        case PREPARE_ATTACK:
        case WITHDRAW_ATTACK:
            animation = this.prepareAttack;
            break;
        case ATTACK:
            // Between shots the attack animation sits on its last frame, and the raised-weapon
            // pose is drawn in its place until the next shot resets it.
            animation = this.attack.isLastFrame() ? this.prepareAttack : this.attack;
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
        return this.getGame().getImage(ImageParameters.ENEMY_TILE05);
    }
}
