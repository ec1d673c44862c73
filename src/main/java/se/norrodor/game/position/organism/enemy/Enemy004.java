/*
 * A ground enemy that hops around at random, faces the player when close, and plays a death
 * animation chosen by how it died. Each call to move flips isOpen, so while alive the drawn sprite
 * alternates between the open-mouth and closed-mouth animations every tick, and move picks that
 * sprite's frame from the vertical speed. The kill and deathAction methods set state, which
 * getCorrectAnimation reads for both print and move. While dead, the body keeps moving, slows
 * horizontally and steps through a one-shot death animation.
 */
package se.norrodor.game.position.organism.enemy;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

/**
 * This class is a simple landed enemy that jumps...
 */
public class Enemy004 extends Enemy {
    // Sprites
    private Animation mouthOpened;
    private Animation mouthClosed;
    private Animation die01;
    private Animation die02;
    // Internal variables
    private Enemy004State state;
    private boolean isOpen;

    /**
     * Constructor.
     *
     * @param position Element that describes the position/tile number this enemy has and the size.
     */
    public Enemy004(final Position position, final Game game) {
        super(game, position, EnemyType.ENEMY004);
        setAnimation();
        setProperties();
    }

    /**
     * Method to initiate the sprite animations
     */
    private void setAnimation() {
        mouthOpened = getGame().getAnimation(21, 23, 361, 47, 4, 1.0, getGame().getImage(ImageParameters.ENEMY_TILE01));
        mouthClosed = getGame().getAnimation(21, 23, 361, 23, 4, 1.0, getGame().getImage(ImageParameters.ENEMY_TILE01));
        die01 = getGame().getAnimation(62, 25, 0, 103, 7, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE01));
        die02 = getGame().getAnimation(20, 22, 361, 0, 7, 0.3333333333333333, getGame().getImage(ImageParameters.ENEMY_TILE01));
        // The death animations are set not to loop, while the mouth animations keep their default
        // looping setting.
        die01.setLoop(false);
        die02.setLoop(false);
    }

    /**
     * Method to set the properties of this enemy.
     */
    private void setProperties() {
        setPain(Properties.getDouble("d_enemy004-damage"));
        setMaxHealth(Properties.getDouble("d_enemy004-max-health"));
        setScore(Properties.getInteger("i_enemy004-score"));
        // Runs after setMaxHealth, so health is set once the maximum from the properties is known.
        setHealth();
        state = Enemy004State.NORMAL;

        setMaxXSpeed(4.0);
        setMaxYSpeed(11.0);
        setJumpSpeed(9.0);
        setWidth(20);
        setHeight(20);
        setChecksEdge(true);
    }

    @Override
    public void print() {
        final Draw draw = getGame().getDraw();
        final Animation animation = getCorrectAnimation();
        draw.drawImage(animation, this, getGame().getLevel());
    }

    @Override
    public void move() {
        final GamePlayer gamePlayer = getGame().getGamePlayer();
        final Move move = getGame().getMove();
        final Random random = getGame().getRandom();
        final NewWater water = getGame().getWater();

        // This flips on every tick, even when dead, but only the NORMAL state reads it.
        isOpen = !isOpen;

        // A dead enemy still moves under physics and slows down horizontally, and its death
        // animation advances one step per tick.
        if (!isAlive()) {
            moveSlowerX(getGame());
            move.move(this);
            getCorrectAnimation().step();
        } else {
            if (isInAir()) {
                move.move(this);
            } else {
                // Facing changes only when the player is within 50; otherwise the previous
                // direction is kept.
                if (NumberUtil.isNear(gamePlayer, this, 50.0)) {
                    if (gamePlayer.getXPosition() < this.getXPosition()) {
                        setLooksLeft(true);
                    } else {
                        setLooksLeft(false);
                    }
                }

                // The speed lies between 2 and the maximum. With a maximum of 4.0 and a random
                // value of 0.5 this gives 0.5*2+2 = 3.0, which becomes -3.0 when looking left.
                setxSpeed(NumberUtil.getNegatedValue(random.nextDouble() * (getMaxXSpeed(getGame()) - 2.0) + 2.0, isLooksLeft()));
                // The jump strength is a random fraction of the jump speed, so it lies in [0, 9).
                jump(random.nextDouble() * getJumpSpeed());
            }

            // Drowning goes through kill with DROWN, which shows the DEATH_FLOWER animation.
            if (water.isInWater(this)) {
                this.kill(ObjectPain.DROWN);
            }

            enemyHitPlayer();
            bulletHitEnemy();

            // The water, player or bullet checks above may have killed it, so frames are set only
            // if it is still alive.
            if (isAlive()) {
                final Animation animation = getCorrectAnimation();

                if (!isInAir()) {
                    animation.setFrame(0);
                } else {
                    // The frame follows the vertical speed: -3 gives frame 1, 0 gives frame 2, and
                    // 5 gives frame 3.
                    if (this.getySpeed() < -2.0) {
                        animation.setFrame(1);
                    } else if (this.getySpeed() < 2.0) {
                        animation.setFrame(2);
                    } else {
                        animation.setFrame(3);
                    }
                }
            }
        }
    }

    @Override
    public void enemyHitPlayer() {
        super.enemyHitPlayer(this.getPain(), ObjectPain.BITE);
    }

    @Override
    public Animation getCorrectAnimation() {
        Animation animation;

        switch (state) {
            case DEATH_FLOWER:
                animation = die02;
                break;
            case DEATH:
                animation = die01;
                break;
            default:
                // The frame set in move applies to whichever mouth animation is active this tick.
                animation = isOpen ? mouthOpened : mouthClosed;
                break;
        }

        return animation;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.ENEMY_TILE01);
    }

    @Override
    public EnemyType getEnemyType() {
        return EnemyType.ENEMY004;
    }

    @Override
    public void deathAction(final Bullet bullet) {
        // A null bullet gives the plain death and drops no item. A bullet drops an item and picks
        // the death animation from its pain type.
        if (bullet == null) {
            state = Enemy004State.DEATH;
        } else {
            dropItem(bullet);

            switch (bullet.getObjectPain()) {
                case FLOWER:
                    state = Enemy004State.DEATH_FLOWER;
                    break;
                default:
                    state = Enemy004State.DEATH;
                    break;
            }
        }
    }

    @Override
    public void kill(final ObjectPain objectPain) {
        // Setting health to zero is what makes isAlive report a dead enemy. The pain type then
        // only chooses the animation.
        setHealth(0.0);

        switch (objectPain) {
            case FLOWER:
            case DROWN:
                state = Enemy004State.DEATH_FLOWER;
                break;
            default:
                state = Enemy004State.DEATH;
                break;
        }
    }

    /**
     * NORMAL is the living state. The other two pick which death animation getCorrectAnimation
     * returns.
     */
    private enum Enemy004State {
        NORMAL, DEATH_FLOWER, DEATH
    }
}
