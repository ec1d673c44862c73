/*
 * Drives a ladder-climbing enemy as a state machine that advances once per move call. WALK follows
 * the player and switches to CLIMB_UP or CLIMB_DOWN at a ladder when the player is higher or
 * lower. It switches to TOSS when the player is near and the cooldown has run out. TOSS throws one
 * StoneBullet on the toss animation's first frame and returns to WALK on its last frame. The
 * shared duration and turnDuration counters drop by one per call and are clamped at zero, and
 * getCorrectAnimation maps the same state to the animation that print draws.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.StoneBullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy016 extends se.norrodor.game.position.organism.enemy.Enemy {

    /**
     * Enemy that can climb ladders, carry and toss stones.
     */

    private static enum EnemyState {
        WALK, STAND, TOSS, CLIMB_UP, CLIMB_DOWN, DIE, CARRY_WAIT, CARRY
    }

    /**
     * Starts as STAND from setProperties; move reads and rewrites it on each call, and
     * getCorrectAnimation picks the drawn animation from it.
     */
    private EnemyState state;
    /**
     * Toss cooldown in move calls: it is set to 30 after each throw, and STAND or WALK switch to
     * TOSS only once it is back to 0.
     */
    private int duration;
    /**
     * Calls left before WALK may turn to face the player again; it is reset to 30 after each turn.
     */
    private int turnDuration;
    private Animation walk;
    private Animation stand;
    private Animation toss;
    private Animation climb;
    private Animation die;

    public Enemy016(final Game game, final Position position) {
        super(game, position, EnemyType.ENEMY016);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        walk = getAnimation(20, 29, 0, 20, 8, 0.5, getCorrectImage());
        stand = getAnimation(12, 28, 161, 20, 1, 1, getCorrectImage());
        toss = getAnimation(24, 28, 174, 20, 3, 0.5, getCorrectImage());
        climb = getAnimation(17, 29, 247, 21, 6, 0.5, getCorrectImage());
        die = getAnimation(29, 32, 0, 50, 7, 0.5, getCorrectImage());
        // Both are set not to loop, which move relies on, since TOSS ends when toss reports its
        // last frame.
        die.setLoop(false);
        toss.setLoop(false);
    }

    private void setProperties() {
        setPain(Properties.getDouble("d_enemy016-damage"));
        setMaxHealth(Properties.getDouble("d_enemy016-max-health"));
        setScore(Properties.getInteger("i_enemy016-score"));
        setHealth();
        state = EnemyState.STAND;
        duration = 0;
        setMaxYSpeed(11);
        setMaxXSpeed(5);
        setChecksEdge(true);
        setCheckCollision(true);
        // The hit size is taken from the stand animation, whatever the current state.
        setWidth(stand.getWidth());
        setHeight(stand.getHeight());
    }

    @Override
    public void print() {
        NewLevel level = getGame().getLevel();
        Draw draw = getGame().getDraw();
        draw.drawImage(getCorrectAnimation(), this, level);
    }

    @Override
    public void move() {
        Game game = getGame();
        GamePlayer gamePlayer = game.getGamePlayer();
        NewLevel level = game.getLevel();
        Move move = game.getMove();

        // A dead enemy is forced into DIE and its death animation advanced here, before the
        // switch, so the DIE case only has to slow it down.
        if (!isAlive()) {
            state = EnemyState.DIE;
            setClimbing(false);
            die.step();
        }

        if (state != EnemyState.CLIMB_DOWN || state != EnemyState.CLIMB_UP) {
            setClimbing(false);
        }

        switch (state) {
            case WALK:
                // Smaller y is higher, as CLIMB_UP uses a negative y speed. A ladder one row above
                // starts a climb up only when the player is higher, lowering getY by one and
                // setting the screen offset to TILE_SIZE-1. A ladder at its own cell starts a
                // climb down only when the player is lower.
                if (level.isLadder(getX(), getY()-1)) {
                    if (gamePlayer.getYPosition() < getYPosition()) {
                        state = EnemyState.CLIMB_UP;
                        setY(getY()-1);
                        setMoveScreenY(NewTile.TILE_SIZE-1);
                    }
                } else if (level.isLadder(getX(), getY())) {
                    if (gamePlayer.getYPosition() > getYPosition()) {
                        state = EnemyState.CLIMB_DOWN;
                        setMoveScreenY(1);
                    }
                }

                // This is checked after the ladder test, so a near player with duration 0
                // overrides a climb chosen just above.
                if (duration <= 0) {
                    if (NumberUtil.isNear(this, gamePlayer, 100)) {
                        state = EnemyState.TOSS;
                    }
                }

                // The enemy only walks when neither a climb nor a toss was chosen in this call.
                if (state == EnemyState.WALK) {
                    walk.step();

                    // Facing is rechecked at most once every 30 calls, so the enemy does not flip
                    // on each call while the player stands close by.
                    if (turnDuration <= 0) {
                        if (gamePlayer.getXPosition() < getXPosition()) {
                            setLooksLeft(true);
                        } else {
                            setLooksLeft(false);
                        }
                        turnDuration = 30;
                    }

                    moveFasterX(game);
                }
                break;
            case TOSS:
                moveSlowerX(game);
                // The throw happens only on the first frame, so one toss cycle throws one stone;
                // setFirstFrame below rewinds the animation for the next toss.
                if (toss.isFirstFrame()) {
                    addBullet();
                    duration = 30;
                }
                toss.step();

                if (toss.isLastFrame()) {
                    state = EnemyState.WALK;
                    toss.setFirstFrame();
                }
                break;
            case CLIMB_UP:
                // Climbing goes on while level.isLadder reports a ladder at the enemy, with x
                // speed zeroed and a fixed y speed of -2; off the ladder the enemy returns to
                // WALK.
                if (level.isLadder(this)) {
                    setxSpeed(0);
                    climb.step();
                    setClimbing(true);
                    setySpeed(-2);
                } else {
                    state = EnemyState.WALK;
                    setClimbing(false);
                    moveSlowerX(game);
                }
                break;
            case CLIMB_DOWN:
                if (level.isLadder(this)) {
                    setxSpeed(0);
                    // Climbing down plays the climb animation backwards with a y speed of +2.
                    climb.stepBack();
                    setClimbing(true);
                    setySpeed(2);
                } else {
                    state = EnemyState.WALK;
                    setClimbing(false);
                    moveSlowerX(game);
                }
                break;
            case DIE:
                moveSlowerX(game);
                break;
            case STAND:
                moveSlowerX(game);
                // STAND leaves at once while duration is 0, as it is after setProperties: to TOSS
                // if the player is near, otherwise to WALK.
                if (duration <= 0){
                    if (NumberUtil.isNear(this, gamePlayer, 100)) {
                        state = EnemyState.TOSS;
                    } else {
                        state = EnemyState.WALK;
                    }
                }
                break;
            case CARRY:
                moveFasterX(getGame());
                walk.step();
                break;
        }

        // Clamping keeps both counters at zero between uses, so tests like duration <= 0 stay
        // true; for example, duration 30 after a toss reaches 0 after 30 calls.
        duration--;
        turnDuration--;
        if (duration < 0) {
            duration = 0;
        }
        if (turnDuration < 0) {
            turnDuration = 0;
        }

        // Physics and the hit checks run after the state logic, in every state including DIE.
        move.move(this);
        enemyHitPlayer();
        bulletHitEnemy();
    }

    private void addBullet() {
        StoneBullet bullet = new StoneBullet(getGame(), this);
        // getNegatedValue flips 5 and 7 according to the bullet's facing, which comes from this
        // enemy, so the offset and speed follow the direction the enemy faces.
        double xShift = NumberUtil.getNegatedValue(5, bullet.isLooksLeft());
        double xSpeed = NumberUtil.getNegatedValue(7, bullet.isLooksLeft());
        bullet.addMoveScreenX(xShift, getGame().getLevel());
        // The stone starts getHeight()-20 higher than where it would otherwise be placed.
        bullet.addMoveScreenY(-getHeight()+20);
        bullet.setxSpeed(xSpeed);
        bullet.setInAir(true);
        // nextInt(3) yields 0, 1 or 2 with equal chance, so the stone gets one of three upward
        // speeds, -7, -5 or -3, varying its arc.
        int rand = getGame().getRandom().nextInt(3);
        switch(rand) {
            case 0:
                bullet.setySpeed(-7);
                break;
            case 1:
                bullet.setySpeed(-5);
                break;
            case 2:
                bullet.setySpeed(-3);
                break;
        }
        getGame().addEnemyBullet(bullet);
    }

    @Override
    public void enemyHitPlayer() {
        super.enemyHitPlayer(getPain(), ObjectPain.NORMAL_HIT);
    }

    @Override
    public Animation getCorrectAnimation() {
        Animation animation;
        switch (state) {
            case WALK:
                animation = walk;
                break;
            case TOSS:
                animation = toss;
                break;
            case DIE:
                animation = die;
                break;
            case CLIMB_DOWN:
            case CLIMB_UP:
                animation = climb;
                break;
            case CARRY:
                animation = walk;
                break;
            default:
                animation = stand;
        }
        return animation;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.ENEMY_TILE02);
    }

    @Override
    public void deathAction(Bullet bullet) {
        dropItem(bullet);
    }

    /**
     * move's switch has no case for CARRY_WAIT, so only the counters, physics and hit checks run
     * until the state is changed, for example by setCarryRun.
     */
    public void setCarry() {
        state = EnemyState.CARRY_WAIT;
    }

    /**
     * CARRY moves and animates like walking but never turns, climbs or tosses.
     */
    public void setCarryRun() {
        state = EnemyState.CARRY;
    }
}
