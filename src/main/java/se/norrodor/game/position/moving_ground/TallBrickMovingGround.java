/*
 * A breakable brick with 10 health that acts as solid ground until it is broken. Each move() call
 * moves the brick, reports the old and new position to addObjectPosition, plays the break
 * animation once broken, and runs bullet checks on the player's bullets. collisionEffect breaks
 * the brick at once for exploding bullets and otherwise lowers health by the bullet's damage. Once
 * isBroken is set, hasWalls and moveY both return false.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class TallBrickMovingGround extends MovingGround {

    private Animation brick;
    private double health;
    private boolean isBroken;
    private Position oldPosition;

    public TallBrickMovingGround(Game game, Position position) {
        super(game, MovingGroundType.TALL_BRICK, position);

        this.setAnimation();
        this.setProperties();
    }

    private void setAnimation() {
        this.brick = this.getGame().getAnimation(16, 32, 225, 50, 7, 0.5, this.getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
        // The break animation is not looped.
        this.brick.setLoop(false);
    }

    private void setProperties() {
        this.setWidth(16);
        this.setHeight(32);

        this.isBroken = false;
        this.health = 10;

        this.oldPosition = new Position();
    }

    @Override
    public Animation getCorrectAnimation() {
        return this.brick;
    }

    @Override
    public boolean hasWalls() {
        return !this.isBroken;
    }

    @Override
    public void move() {
        Move move = this.getGame().getMove();

        this.oldPosition.setPosition(this);

        move.move(this);
        this.addObjectPosition(this.oldPosition, this);

        if (this.isBroken) {
            // The animation only advances after breaking. Before that it stays on its first frame.
            this.brick.step();
        }

        for (Bullet bullet : this.getGame().getGamePlayerBulletList()) {
            // Only bullets with isCheckCollision false or ignoreMovingGround true are handled by
            // this loop.
            if (!bullet.isCheckCollision() || bullet.ignoreMovingGround()) {
                this.collisionEffect(bullet);
            }
        }
    }

    @Override
    public boolean moveY(Position oldPosition, Position position) {
        // Short-circuits: a broken brick never calls super.moveY and always returns false.
        return !this.isBroken && super.moveY(oldPosition, position);
    }

    @Override
    public void print() {
        Draw draw = this.getGame().getDraw();
        draw.drawImage(this.getCorrectAnimation(), this, this.getGame().getLevel());
    }

    @Override
    public void collisionEffect(Position position) {
        if (!this.isBroken) {
            // Once health is at or below 0, the next call breaks the brick whatever position is
            // passed in, without a hit test.
            if (this.health <= 0) {
                this.isBroken = true;
            } else if (position instanceof Bullet && Collision.hitCheck(this, position)) {
                Bullet bullet = (Bullet)position;
                this.getGame().addSound(SoundEffectParameters.GROUND_HIT);
                // An exploding bullet sets health to 0 and breaks the brick in one hit, then runs
                // the bullet's hit action with null.
                if (bullet.getObjectPain() == ObjectPain.EXPLODE) {
                    this.health = 0;
                    this.isBroken = true;
                    bullet.bulletHitAction(null);
                } else {
                    bullet.setRemove(true);
                    // The new health comes from NumberUtil.getCloserTo with target 0 and the
                    // bullet's damage. If that reaches 0 or below, the brick breaks in the same
                    // call.
                    this.health = NumberUtil.getCloserTo(0, this.health, bullet.getDamage());
                    if (this.health <= 0) {
                        this.isBroken = true;
                    }
                }
            }
        }
    }
}
