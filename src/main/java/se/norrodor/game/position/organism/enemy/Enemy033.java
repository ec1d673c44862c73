/*
 * Runs one enemy as a per-tick state machine. move() advances the current EnemyState and counts
 * down duration, jumpDuration and attackDuration to time the transitions, then passes the enemy to
 * the game's Move and checks contact with the player and with bullets. print() draws whatever
 * getCorrectAnimation() returns for the state, so each animation is stepped in move() and shown in
 * print(). The constructor must run setAnimation() before anything reads the animation fields;
 * setHurt() handles slicing hits itself and hands every other pain type to the superclass.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.ToyBearBullet;
import se.norrodor.game.position.bullet.ToyGlassesBullet;
import se.norrodor.game.position.bullet.ToyPearBullet;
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

public class Enemy033 extends Enemy {
    /**
     * Applied as a negative y speed when the enemy jumps toward a player above it.
     */
    private static int JUMP_SPEED = 11;
    private Animation stand, walk, jump, toss, attack;
    private AnimationBatch die;

    private EnemyState state;

    /**
     * Toss cycles left in TOSS: set to 4, decremented at the last frame of each cycle, and also
     * used to scale the thrown bullet's x speed.
     */
    private int count;
    /**
     * Jump cooldown: set to 60 on a jump, then decremented and clamped at zero after each move(),
     * so a new jump is allowed only at zero.
     */
    private int jumpDuration;
    /**
     * Attack cooldown with the same 60-tick set, decrement and clamp scheme as jumpDuration,
     * checked before TOSS or ATTACK is chosen.
     */
    private int attackDuration;

    /**
     * Countdown for the current state; each state resets it to its own length when it switches.
     */
    private int duration;

    public Enemy033(final Game game, final Position position) {
        super(game, position, EnemyType.ENEMY033);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        stand = getGame().getAnimation(18, 35, 463, 0, 1, 1.0, getCorrectImage());
        walk = getGame().getAnimation(28, 35, 0, 119, 8, 0.5, getCorrectImage());
        jump = getGame().getAnimation(18, 34, 482, 0, 1, 1.0, getCorrectImage());
        toss = getGame().getAnimation(35, 35, 397, 60, 3, 0.5, getCorrectImage());
        attack = getGame().getAnimation(38, 34, 225, 119, 2, 0.5, getCorrectImage());
        die = getGame().getAnimationBatch(66, 59, 0, 0, 7, 13, 0.5, getCorrectImage());

        // Attack and toss do not loop, so move() rewinds them with setFirstFrame() itself.
        attack.setLoop(false);
        die.setLoop(false);
        attack.setLoop(false);
        toss.setLoop(false);
    }

    private void setProperties() {
        setPain(Properties.getDouble("d_enemy033-damage"));
        setMaxHealth(Properties.getDouble("d_enemy033-max-health"));
        setScore(Properties.getInteger("i_enemy033-score"));
        setHealth();
        state = EnemyState.STAND;
        // The enemy stands for 30 ticks before its first walk.
        duration = 30;
        setWidth(18);
        setHeight(35);
        setMaxXSpeed(4);
        setFriction(0.1);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        Animation animation = getCorrectAnimation();
        NewLevel level = getGame().getLevel();
        int xPosition = getXPosition(animation, level);
        int yPosition = getYPosition(animation, level);

        draw.drawImage(animation, xPosition, yPosition, isLooksLeft());
    }

    @Override
    public void move() {
        Game game = getGame();
        Move move = game.getMove();
        GamePlayer gamePlayer = game.getGamePlayer();
        NewLevel level = getGame().getLevel();

        // This check runs before the switch, so a killed enemy enters DIE on the same tick
        // whatever state it was in.
        if(!isAlive() && state != EnemyState.DIE) {
            state = EnemyState.DIE;
        }

        switch(state) {
            case STAND:
                moveSlowerX(game);
                duration--;

                // STAND lasts 30 ticks at start or after tossing, and 15 after a charge; WALK then
                // makes a decision every 15 ticks.
                if(duration <= 0) {
                    state = EnemyState.WALK;
                    duration = 15;
                }
                break;
            case WALK:
                // Off screen the walk animation and acceleration are skipped, but the transitions
                // below still run.
                if(isOnScreen(level)) {
                    walk.step();
                    moveFasterX(game);
                }

                // Leaving the ground for any reason counts as a jump, so the JUMP branch only
                // waits for the landing.
                if(isInAir()) {
                    state = EnemyState.JUMP;
                    break;
                }
                else if(gamePlayer.getYPosition() < getYPosition() && isJumpable() && jumpDuration <= 0) {
                    jumpDuration = 60;
                    state = EnemyState.JUMP;
                    setySpeed(-JUMP_SPEED);
                    setxSpeed(NumberUtil.getNegatedValue(3, isLooksLeft()));
                    setInAir(true);
                    break;
                }
                else if(NumberUtil.isNear(this, gamePlayer, 150) && gamePlayer.getYPosition() > getYPosition()) {
                    setChecksEdge(false);
                }
                else {
                    setChecksEdge(true);
                }

                duration--;

                // Every 15 ticks near the player it may turn to face them. It then picks TOSS or
                // ATTACK 50/50 if the attack cooldown is over, and it resets the timer in any
                // case.
                if(NumberUtil.isNear(this, gamePlayer, 150) && duration <= 0) {
                    if(gamePlayer.isInAir() || gamePlayer.getYPosition() == getYPosition()) {
                        if(gamePlayer.getXPosition() < getXPosition()) {
                            setLooksLeft(true);
                        }
                        else {
                            setLooksLeft(false);
                        }
                    }

                    if(attackDuration <= 0) {
                        attackDuration = 60;

                        if(getGame().getRandom().nextBoolean()) {
                            state = EnemyState.TOSS;
                            count = 4;
                        }
                        else {
                            state = EnemyState.ATTACK;
                            attack.setFirstFrame();
                            // The charge starts at x speed 11 in the facing direction, and the
                            // ATTACK state ends once that speed falls to exactly zero.
                            setxSpeed(NumberUtil.getNegatedValue(11, isLooksLeft()));
                        }
                    }

                    duration = 15;
                }
                break;
            case DIE:
                moveSlowerX(game);
                die.step();
                break;
            case JUMP:
                moveFasterX(game);

                // On landing it faces the player if within 150 and returns to WALK.
                if(!isInAir()) {
                    if(NumberUtil.isNear(this, gamePlayer, 150)) {
                        if(gamePlayer.getXPosition() < getXPosition()) {
                            setLooksLeft(true);
                        }
                        else {
                            setLooksLeft(false);
                        }
                    }

                    state = EnemyState.WALK;
                }
                break;
            case TOSS:
                moveSlowerX(game);

                // A bullet is spawned on each tick that the toss animation is on its first frame;
                // the rewind at the end of a cycle brings it back there.
                if(toss.isFirstFrame()) {
                    Bullet bullet;

                    switch(getGame().getRandom().nextInt(3)) {
                        case 0:
                            bullet = new ToyGlassesBullet(getGame(), this);
                            break;
                        case 1:
                            bullet = new ToyPearBullet(getGame(), this);
                            break;
                        default:
                            bullet = new ToyBearBullet(getGame(), this);
                            break;
                    }

                    // Integer division: a height of 35 raises the bullet by 17.
                    bullet.addMoveScreenY(-getHeight() / 2);
                    bullet.setySpeed(-8);
                    // The x speed is 8 minus the cycles left: with count 4 it is 4 and with count
                    // 1 it is 7, so later throws fly farther.
                    bullet.setxSpeed(NumberUtil.getNegatedValue(8 - count, isLooksLeft()));
                    bullet.setInAir(true);
                    getGame().addEnemyBullet(bullet);
                }

                if(toss.isLastFrame()) {
                    count--;

                    if(count <= 0) {
                        state = EnemyState.STAND;
                        duration = 30;
                    }

                    toss.setFirstFrame();
                }
                else {
                    toss.step();
                }
                break;
            case ATTACK:
                moveSlowerX(game);
                attack.step();

                if(getxSpeed() == 0) {
                    attack.setFirstFrame();
                    state = EnemyState.STAND;
                    duration = 15;
                }
                break;
        }

        // Wall turning is on only on the ground, so a wall hit during a jump does not reverse
        // facing.
        if(isInAir()) {
            setTurnIfWall(false);
        }
        else {
            setTurnIfWall(true);
        }

        move.move(this);

        // Cooldowns tick after movement and are clamped at zero, so the `<= 0` checks stay true
        // until they are set again.
        attackDuration--;

        if(attackDuration < 0) {
            attackDuration = 0;
        }

        jumpDuration--;

        if(jumpDuration < 0) {
            jumpDuration = 0;
        }

        enemyHitPlayer();
        bulletHitEnemy();
    }

    /**
     * Returns true if either of the two cells at y-1 and y-2, in the column one step ahead in the
     * facing direction, is ground.
     */
    private boolean isJumpable() {
        NewLevel level = getGame().getLevel();
        int topY = getY() - 1;
        int topX = getX() + (int)NumberUtil.getNegatedValue(1, isLooksLeft());

        for(int y = topY; y > topY - 2; y--) {
            if(level.isGround(topX, y)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void enemyHitPlayer() {
        super.enemyHitPlayer(getPain(), ObjectPain.NORMAL_HIT);
    }

    @Override
    public Animation getCorrectAnimation() {
        switch(state) {
            case STAND:
            // Any state without its own case falls back to the standing frame.
            default:
                return stand;
            case WALK:
                return walk;
            case DIE:
                return die.getAnimation();
            case JUMP:
                return jump;
            case TOSS:
                return toss;
            case ATTACK:
                return attack;
        }
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.ENEMY_TILE04);
    }

    @Override
    public void deathAction(Bullet bullet) {
        dropItem(bullet);
    }

    @Override
    public void setHurt(Bullet bullet) {
        // Hits on a dead enemy are ignored. A slice lowers health, adds blood and 3 leaves and
        // throws the enemy into the air; if the slice kills, gore and deathAction follow.
        if(isAlive()) {
            switch(bullet.getObjectPain()) {
                case SLICE:
                    addHealth(-bullet.getDamage());
                    addBlood(bullet);
                    addLeaf(3);
                    setInAir(true);

                    if(!isAlive()) {
                        addGore(bullet);
                    }

                    if(!isAlive()) {
                        deathAction(bullet);
                    }

                    break;
                default:
                    super.setHurt(bullet);
                    break;
            }
        }
    }

    private enum EnemyState {
        STAND,
        WALK,
        DIE,
        JUMP,
        TOSS,
        ATTACK,
    }
}
