/*
 * Runs an enemy drawn in two parts: legs chosen by getLegAnimation, with the bodyShoot body on
 * top. It walks toward the player, jumps when the player is near and higher, and fires bursts of
 * level bullets. move fires one Enemy017Bullet each time bodyShoot starts a cycle while the player
 * is within 200 and the fire cooldown is zero; after FIRE_STAMINA shots it pauses for 100 calls.
 * turnDuration, jumpDuration and fireDuration are cooldowns counted down on each call while alive,
 * and print uses the walk frame to bob the sprite.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.Enemy017Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy017 extends se.norrodor.game.position.organism.enemy.Enemy {

    /**
     * Enemy drawn as legs and body that walks, jumps towards the player and fires in bursts.
     */

    private static enum EnemyState {
        STAND, WALK
    }

    private EnemyState state;
    /**
     * Calls left before the enemy may turn toward the player again while on the ground.
     */
    private int turnDuration;
    /**
     * Calls left before another jump is allowed; it is set to 30 after each jump.
     */
    private int jumpDuration;
    /**
     * Pause between bursts; it is set to 100 when stamina runs out.
     */
    private int fireDuration;
    /**
     * Shots left in the current burst, counted down once per bullet.
     */
    private int fireStamina = FIRE_STAMINA;
    private Animation legWalk;
    private Animation legStand;
    private Animation legAir;
    private Animation die;
    private Animation bodyShoot;

    private static final int FIRE_STAMINA = 10;

    public Enemy017(final Game game, final Position position) {
        super(game, position, EnemyType.ENEMY017);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        legWalk = getAnimation(20, 9, 350, 32, 8, 0.5, getCorrectImage());
        legStand = getAnimation(12, 8, 295, 51, 1, 1, getCorrectImage());
        legAir = getAnimation(12, 12, 307, 51, 2, 1, getCorrectImage());
        bodyShoot = getAnimation(30, 23, 204, 51, 3, 0.5, getCorrectImage());
        die = getAnimation(36, 28, 0, 83, 7, 0.5, getCorrectImage());
        bodyShoot.setLoop(false);
        die.setLoop(false);
    }

    private void setProperties() {
        setPain(Properties.getDouble("d_enemy017-damage"));
        setMaxHealth(Properties.getDouble("d_enemy017-max-health"));
        setScore(Properties.getInteger("i_enemy017-score"));
        setHealth();
        state = EnemyState.WALK;
        setMaxYSpeed(11);
        setMaxXSpeed(4);
        setChecksEdge(true);
        setCheckCollision(true);
        // The hit box is a fixed 12 by 30, independent of the leg and body animations.
        setWidth(12);
        setHeight(30);
    }

    @Override
    public void print() {

        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        Animation legAnimation = getLegAnimation();
        Animation bodyAnimation = getCorrectAnimation();

        if (isAlive()) {
            // Legs are drawn first. The body is shifted 8 pixels according to the facing and
            // raised by the leg height minus 2 so it sits on the legs, and both parts are raised
            // by getSkip.
            int x = getXPosition(legAnimation, level);
            int y = getYPosition(legAnimation, level) - getSkip();
            draw.drawImage(legAnimation, x, y, isLooksLeft());
            x = (int)(getXPosition(bodyAnimation, level) + NumberUtil.getNegatedValue(8, isLooksLeft()));
            y = getYPosition(bodyAnimation, level) - legAnimation.getHeight() + 2 - getSkip();
            draw.drawImage(bodyAnimation, x, y, isLooksLeft());
        } else {
            draw.drawImage(die, this, level);
        }
    }

    /**
     * Bobs the sprite while walking: frames 0 and 5 lift it 2 pixels, and frames 1, 4 and 6 lift
     * it 1. Other frames and other leg animations give 0; for example, frame 0 draws both parts at
     * y-2.
     */
    private int getSkip() {
        int skip = 0;
        if (getLegAnimation() == legWalk) {
            if (legWalk.getFrame() == 0) {
                skip = 2;
            } else if (legWalk.getFrame() == 1) {
                skip = 1;
            } else if (legWalk.getFrame() == 2 || legWalk.getFrame() == 3) {
                skip = 0;
            } else if (legWalk.getFrame() == 4) {
                skip = 1;
            } else if (legWalk.getFrame() == 5) {
                skip = 2;
            } else if (legWalk.getFrame() == 6) {
                skip = 1;
            }
        }
        return skip;
    }

    @Override
    public void move() {

        Game game = getGame();
        Move move = getGame().getMove();
        GamePlayer gamePlayer = game.getGamePlayer();

        // Turning at walls is re-enabled on every call and is only switched off below, for this
        // call, when the player is near and lower.
        setTurnIfWall(true);

        // A dead enemy only slows down, moves and plays the death animation, with no firing,
        // turning or hit checks.
        if (!isAlive()) {

            moveSlowerX(game);
            move.move(this);
            die.step();

        } else {

            if (NumberUtil.isNear(this, gamePlayer, 200)) {
                if (fireDuration <= 0) {
                    // A shot fires only when bodyShoot is on its first frame. Stepping it at once
                    // leaves that frame, and the step further down carries it to its last frame
                    // and rewinds it, so each cycle of the animation fires one bullet.
                    if (bodyShoot.isFirstFrame()) {
                        bodyShoot.step();
                        fireStamina--;
                        Enemy017Bullet bullet = new Enemy017Bullet(getGame(), this);
                        bullet.addMoveScreenY(-getHeight()+20);
                        bullet.setInAir(true);
                        bullet.setxSpeed(NumberUtil.getNegatedValue(7, isLooksLeft()));
                        bullet.setySpeed(0);
                        game.addEnemyBullet(bullet);
                        getGame().addSound(SoundEffectParameters.GUN_BLAST);
                    }
                    // For example, with FIRE_STAMINA at 10, the tenth shot brings stamina to 0,
                    // which refills it and blocks firing for 100 calls.
                    if (fireStamina <= 0) {
                        fireStamina = FIRE_STAMINA;
                        fireDuration = 100;
                    }
                }
            }

            // In the air the enemy faces the player on every call; on the ground only once
            // turnDuration has run out.
            if (isInAir()) {
                if (gamePlayer.getXPosition() < getXPosition()) {
                    setLooksLeft(true);
                } else {
                    setLooksLeft(false);
                }
                moveFasterX(game);
            } else {
                legWalk.step();
                if (turnDuration <= 0) {
                    if (gamePlayer.getXPosition() < getXPosition()) {
                        setLooksLeft(true);
                    } else {
                        setLooksLeft(false);
                    }
                    turnDuration = 30;
                }
                moveFasterX(game);

                // It jumps with a y speed of -10 only when near, off cooldown and the player is
                // higher; a near player who is lower instead stops it turning at walls for this
                // call.
                if (NumberUtil.isNear(this, gamePlayer, 100) && jumpDuration <= 0
                        && gamePlayer.getYPosition() < getYPosition()) {
                    setInAir(true);
                    setySpeed(-10);
                    jumpDuration = 30;
                } else if (NumberUtil.isNear(this, gamePlayer, 100)) {
                    if (gamePlayer.getYPosition() > getYPosition()) {
                        setTurnIfWall(false);
                    }
                }
            }

            // A started shoot cycle is carried on to its end on each call, whatever the distance,
            // so the last shot of a burst still animates after the player leaves range.
            if (!bodyShoot.isFirstFrame()) {
                bodyShoot.step();
                if (bodyShoot.isLastFrame()) {
                    bodyShoot.setFirstFrame();
                }
            }

            // These counters tick down only while the enemy is alive.
            turnDuration = NumberUtil.tickDown(turnDuration);
            jumpDuration = NumberUtil.tickDown(jumpDuration);
            fireDuration = NumberUtil.tickDown(fireDuration);
            move.move(this);

            enemyHitPlayer();
            bulletHitEnemy();

            // This is set after move.move so the air legs match the updated speed: frame 0 while
            // rising, frame 1 while falling.
            if (isInAir()) {
                if (getySpeed() < 0) {
                    legAir.setFrame(0);
                } else {
                    legAir.setFrame(1);
                }
            }
        }
    }

    @Override
    public void enemyHitPlayer() {
        super.enemyHitPlayer(getPain(), ObjectPain.NORMAL_HIT);
    }

    /**
     * In the air, the legAir frame set in move is shown; on the ground the state picks the walking
     * or standing legs.
     */
    private Animation getLegAnimation() {
        Animation legAnimation;

        if (isInAir()) {
            legAnimation = legAir;
        } else {
            switch (state) {
                case WALK:
                    legAnimation = legWalk;
                    break;
                default:
                    legAnimation = legStand;
            }
        }

        return legAnimation;
    }

    @Override
    public Animation getCorrectAnimation() {
        return bodyShoot;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.ENEMY_TILE02);
    }

    @Override
    public void deathAction(Bullet bullet) {
        dropItem(bullet);
    }
}
