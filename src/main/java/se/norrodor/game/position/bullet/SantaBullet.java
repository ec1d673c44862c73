/*
 * A hopping bullet that bounces along the ground, attaches to the first organism it hits while
 * airborne, and pops when it falls into water or when its host dies. move runs a small state
 * machine on two inputs: whether organism is set and whether state is still NORMAL. While free and
 * NORMAL, each landing starts a new random hop. Entering water while airborne freezes it and
 * switches to DEATH_FLOWER so only the pop animation advances. isRemove ends the bullet once it
 * leaves the screen or the non-looping pop reaches its last frame, and reset restores the starting
 * state so the instance can be reused.
 */
package se.norrodor.game.position.bullet;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class SantaBullet extends Bullet {

    /**
     * NORMAL means free hopping; DEATH_FLOWER is set only in move on entering water and makes both
     * move and getCorrectAnimation use pop.
     */
    private enum BulletState {
        NORMAL, DEATH_FLOWER
    }

    /**
     * Offset from the host organism, drawn at random in setEnemy and added after every setPosition
     * while attached, so the bullet keeps the same spot on its host.
     */
    private int xShift;
    private int yShift;

    private BulletState state;
    /**
     * Null while the bullet is free; once set by setEnemy it is never cleared except by reset, and
     * move and getCorrectAnimation branch on it first.
     */
    private Organism organism;
    private Animation walk;
    private Animation humpSide;
    private Animation humpFront;
    private Animation pop;

    public SantaBullet(Game game, Position position) {
        super(game, position, ObjectPain.HUMP, BulletType.SANTA_BULLET);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        ElfImage i = getGame().getImage(ImageParameters.BULLET_TILE01);
        walk = getGame().getAnimation(9, 12, 190, 42, 4, 1, i);
        humpSide = getGame().getAnimation(7, 9, 175, 47, 2, 0.5, i);
        humpFront = getGame().getAnimation(7, 9, 160, 50, 2, 0.5, i);
        pop = getGame().getAnimation(14, 17, 227, 42, 2, 0.5, i);
        // Non-looping so pop reaches its last frame once, which is what lets isRemove retire the
        // bullet after popping.
        pop.setLoop(false);
    }

    private void setProperties() {
        setDamage(Properties.getDouble("d_bullet-santa-damage"));
        organism = null;
        setGravity(true);
        setWidth(9);
        setHeight(12);
        state = BulletState.NORMAL;
    }

    @Override
    public void print() {
        Animation a = getCorrectAnimation();
        Draw d = getGame().getDraw();
        NewLevel l = getGame().getLevel();
        d.drawImage(a, this, l);
    }

    @Override
    public void move() {
        Move m = getGame().getMove();
        NewWater w = getGame().getWater();
        if (organism == null) {
            // Horizontal slowdown applies only on the ground, so a hop keeps its launch speed
            // until it lands.
            if (!isInAir()) {
                moveSlowerX(getGame());
            }
            m.move(this);
            if (state != BulletState.NORMAL) {
                pop.step();
            } else {
                if (!isInAir()) {
                    Random r = getGame().getRandom();
                    NewLevel l = getGame().getLevel();
                    // Sound plays on about one landing in five (nextInt(5) == 0), and only when
                    // the bullet is visible.
                    if (r.nextInt(5) == 0 && isOnScreen(l)) {
                        getGame().addSound(SoundEffectParameters.ENEMY006_HEPP);
                    }
                    setInAir(false);
                    // Upward launch speed in (-8, -2]; for example nextDouble 0.5 gives -6 * 0.5 -
                    // 2 = -5.
                    setySpeed(-6 * r.nextDouble() - 2);
                    // Horizontal magnitude runs from 2 up to the max x speed, signed by
                    // isLooksLeft; with max 6 and nextDouble 0.5 it is (6 - 2) * 0.5 + 2 = 4.
                    setxSpeed(NumberUtil.getNegatedValue((getMaxXSpeed(getGame()) - 2) * r.nextDouble() + 2, isLooksLeft()));
                    addMoveScreenY(getySpeed(), l);
                } else {
                    // Water is tested only in the air, so a drop into water stops the bullet in
                    // place and from then on only pop steps.
                    if (w.isInWater(this)) {
                        state = BulletState.DEATH_FLOWER;
                        setxSpeed(0);
                        setySpeed(0);
                        setGravity(false);
                    } else {
                        walk.step();
                    }
                }
            }
        } else {
            // After the host dies, the bullet stays at its last position and plays pop, so
            // isRemove takes it out on the final frame.
            if (!organism.isAlive()) {
                pop.step();
            } else {
                setPosition(organism);
                addMoveScreenY(yShift);
                addMoveScreenX(xShift);
                humpFront.step();
                humpSide.step();
            }
        }
    }

    @Override
    public boolean isRemove() {
        NewLevel l = getGame().getLevel();
        return !isOnScreen(l) || pop.isLastFrame();
    }

    @Override
    public void bulletHitAction(Organism organism) {
        super.bulletHitAction(organism);
        // Only the first airborne hit attaches; hits while grounded or already attached still get
        // the base hit handling from super.
        if (this.organism == null && isInAir()) {
            setEnemy(organism);
        }
    }

    public Organism getOrganism() {
        return organism;
    }

    public void setEnemy(Organism organism) {
        Random r = getGame().getRandom();
        this.organism = organism;
        // xShift lies in [-w/2, w/2) and yShift in (-h, 0]; for a 16x20 organism with draws 0.75
        // and 0.5 this gives -8 + 12 = 4 and -10, truncated to int.
        this.xShift = (int) (-organism.getWidth() / 2 + organism.getWidth() * r.nextDouble());
        this.yShift = (int) (-organism.getHeight() * r.nextDouble());
    }

    @Override
    public Animation getCorrectAnimation() {
        return organism == null ? (state != BulletState.NORMAL ? pop : walk)
                : (!organism.isAlive() ? pop : humpFront);
    }

    @Override
    public void reset() {
        setRemove(false);
        // Rewinding pop is required: without it, isLastFrame would still hold from the last use
        // and isRemove would end the reused bullet at once.
        pop.setFirstFrame();
        organism = null;
        state = BulletState.NORMAL;
        setGravity(true);
    }

}
