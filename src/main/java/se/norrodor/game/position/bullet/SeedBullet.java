/*
 * A small seed that flies under the movement system and, once it is no longer airborne, removes
 * itself and spawns an Enemy012FlowerMovingObject built from this bullet. A wall contact turns on
 * gravity so the seed drops instead of staying up. A hit on a game player turns its vertical speed
 * upward. reset clears only the removal flag.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.Enemy012FlowerMovingObject;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class SeedBullet extends Bullet {

    private Animation bullet;

    public SeedBullet(Game game, Position position) {
        super(game, position, ObjectPain.NORMAL_HIT, BulletType.SEED_BULLET);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        ElfImage i = getGame().getImage(ImageParameters.BULLET_TILE01);
        bullet = getGame().getAnimation(4, 4, 168, 42, 4, 0.5, i);
    }

    private void setProperties() {
        setDamage(Properties.getDouble("d_bullet-seed-damage"));
        setWidth(4);
        setHeight(4);
    }

    @Override
    public void print() {
        Draw d = getGame().getDraw();
        NewLevel l = getGame().getLevel();
        d.drawImage(bullet, this, l);

    }

    @Override
    public void move() {
        Move m = getGame().getMove();
        m.move(this);
        bullet.step();
        // Gravity is off until a wall is touched; after that the seed falls until move sees it
        // grounded.
        if (isWall(getGame().getLevel())) {
            setGravity(true);
        }
        // The landing check runs in the same tick as the move, so the flower is added and the seed
        // flagged for removal on the first tick it is grounded.
        if (!isInAir()) {
            setxSpeed(0);
            setRemove(true);
            Enemy012FlowerMovingObject p = new Enemy012FlowerMovingObject(getGame(), this);
            getGame().addMovingObject(p);
        }
    }

    @Override
    public void bulletHitAction(Organism o) {
        super.bulletHitAction(o);
        if (o instanceof GamePlayer) {
            // Forces the vertical speed negative whatever its sign: 3 becomes -3 and -3 stays -3,
            // so a seed that hits the player leaves upward.
            setySpeed(-Math.abs(getySpeed()));
        }
    }

    @Override
    public Animation getCorrectAnimation() {
        return bullet;
    }

    @Override
    public void reset() {
        setRemove(false);
    }

}
