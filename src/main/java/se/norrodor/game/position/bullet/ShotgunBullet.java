/*
 * A gravity-free pellet that wobbles around its base velocity. Each tick, move advances an angle
 * by the pellet's random rate and adds sine and cosine offsets, scaled by random radii, to the
 * speeds. It then moves and restores the base speeds, so the wobble never builds up. After moving,
 * a chain of wall, screen and level-edge tests flags the pellet for removal on the first one that
 * matches.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class ShotgunBullet extends Bullet {

    private Animation bullet;
    /**
     * Angle step per tick in [-π/4, -π/8) radians; degree starts at 0 and advances by this each
     * move.
     */
    private double rate;
    private double heightRadian;
    private double widthRadian;
    private double degree;
    /**
     * Reused probe position, placed just above the pellet each tick for the ceiling test, so move
     * allocates nothing.
     */
    private Position temp;

    public ShotgunBullet(Position position, Game game) {
        super(game, position, ObjectPain.SMALL_BULLET, BulletType.SHOTGUN_BULLET);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        bullet = getGame().getAnimation(4, 4, 97, 51, 1, 1, getCorrectImage());
    }

    private void setProperties() {
        setDamage(Properties.getDouble("d_bullet-shotgun-damage"));
        // For example, nextDouble 0.5 gives 0.5 * π/8 - π/4 = -3π/16.
        rate = ((getGame()).getRandom().nextDouble() * Math.PI / 8) - (Math.PI / 4);
        // Wobble amplitudes in [0, 7), drawn separately for y and x so pellets from the same shot
        // spread differently.
        heightRadian = (getGame()).getRandom().nextDouble() * 7;
        widthRadian = (getGame()).getRandom().nextDouble() * 7;
        temp = new Position();
        setInAir(true);
        setTurnIfWall(false);
        setGravity(false);
        setWidth(4);
        setHeight(4);
        setMaxXSpeed(16.0);
        setMaxYSpeed(16.0);
    }

    @Override
    public void print() {
        Draw d = getGame().getDraw();
        NewLevel l = getGame().getLevel();
        d.drawImage(getCorrectAnimation(), this, l);
    }

    @Override
    public void move() {
        NewLevel l = getGame().getLevel();
        Move m = getGame().getMove();
        degree = NumberUtil.addRotate(degree, rate);
        // The sine goes to x and the cosine to y; with degree π/2 the full widthRadian is added to
        // x and nothing to y.
        double incX = Math.sin(degree) * widthRadian;
        double incY = Math.cos(degree) * heightRadian;
        double maxSpeedX = getxSpeed();
        double maxSpeedY = getySpeed();
        setxSpeed(maxSpeedX + incX);
        setySpeed(maxSpeedY + incY);
        m.move(this);
        // Restoring after m.move keeps the stored speeds at their base values; without it each
        // tick's offset would be added onto the last.
        setxSpeed(maxSpeedX);
        setySpeed(maxSpeedY);
        temp.setPosition(this);
        // The probe sits height + 1 above the pellet, so a solid cell directly overhead removes
        // it.
        temp.addMoveScreenY(-getHeight() - 1);
        // At offset 0, a solid cell at getX() - 1 removes the pellet; the next branch mirrors this
        // at TILE_SIZE with getX() + 1.
        if (getMoveScreenX() == 0 && l.isAll(getX() - 1, getY())) {
            setRemove(true);
        } else if (getMoveScreenX() == NewLevel.TILE_SIZE && l.isAll(getX() + 1, getY())) {
            setRemove(true);
        } else if (l.isAll(temp.getX(), temp.getY())) {
            setRemove(true);
        } else if (!isOnScreen(l)) {
            setRemove(true);
        } else if (!isInAir()) {
            setRemove(true);
        } else if (getX() <= 0 && getMoveScreenX() <= 0) {
            setRemove(true);
        } else if (l.getLevelWidth() - 1 <= getX()) {
            setRemove(true);
        }
    }

    @Override
    public double getDamage() {
        return super.getDamage();
    }

    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.BULLET_TILE01);
    }

    @Override
    public Animation getCorrectAnimation() {
        return bullet;
    }

    @Override
    public void bulletHitAction(Organism o) {
        super.bulletHitAction(o);
    }

    /**
     * The pellet ignores moving ground.
     */
    @Override
    public boolean ignoreMovingGround() {
        return true;
    }

    @Override
    public void reset() {
        setRemove(false);
    }

}
