/*
 * A barrel that catches fire when a burning player bullet touches it and then explodes. It moves
 * through the game's Move each call. Once burning, it counts down 60 calls while spawning a flame
 * every third call, then removes itself, shows an explosion and plays a sound. The explosion also
 * clears a block of tiles above it and spawns flying stones.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.FireMovingObject;
import se.norrodor.game.position.moving_object.WallStoneMovingObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.game.position.tile.TilePos;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * TNT barrel.
 */
public class TntBarrelMovingLife extends MovingLife {

    private Animation barrel;
    /**
     * Burn calls left before the explosion; it only decreases while burning.
     */
    private int duration;
    /**
     * Set by a burning bullet hit and never cleared, so the fuse cannot be put out.
     */
    private boolean burning;
    /**
     * Starts at 0, so the first burning call spawns a flame at once; after that a flame spawns
     * every 3 calls.
     */
    private int burnDuration;
    /**
     * Created up front and only repositioned to the barrel when it explodes.
     */
    private Effect explosion;

    public TntBarrelMovingLife(Position position, Game game) {
        super(position, MovingLifeType.TNT_BARREL, game);
        this.setAnimation();
        this.setProperties();
    }

    private void setAnimation() {
        barrel = this.getGame().getAnimation(64, 39, 97, 440, 1, 1, this.getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
    }

    private void setProperties() {
        this.setWidth(64);
        this.setHeight(39);
        duration = 60;
        explosion = new Effect(EffectType.SPLOSION02, this, this.getGame());
        burning = false;
    }

    @Override
    public Animation getCorrectAnimation() {
        return barrel;
    }

    @Override
    public void move() {
        Move move = this.getGame().getMove();
        NewLevel level = this.getGame().getLevel();
        move.move(this);
        // Reached after 60 burning calls.
        if (duration <= 0) {
            this.setRemove(true);
            explosion.setPosition(this);
            this.getGame().addEffect(explosion);
            SoundEffectParameters.addExplosionSound(this.getGame());
            // Blow away the surrounding tiles and spawn flying stones.
            for (int x = this.getX() - 2; x < this.getX() + 5; x++) {
                // Covers 7 columns from x-2 to x+4 and the 3 rows above the barrel; for a barrel
                // at tile (10, 20) that is columns 8 to 14 and rows 17 to 19.
                for (int y = this.getY() - 3; y < this.getY(); y++) {
                    if (level.isAll(x, y)) {
                        // Each tile that level.isAll accepts is overwritten with one fixed tile
                        // position, and a stone is spawned at that tile.
                        level.setTile(new TilePos((short) 15, (short) 15), x, y);
                        // The stone starts at the centre of the cleared tile.
                        Position position = new Position(x, y, NewTile.TILE_SIZE / 2, NewTile.TILE_SIZE / 2);
                        // Each stone gets a random variant from 0 to 4.
                        WallStoneMovingObject object = new WallStoneMovingObject(this.getGame(), position, this.getGame().getRandom().nextInt(5));
                        this.getGame().addMovingObject(object);
                    }
                }
            }
        }
        for (Bullet bullet : this.getGame().getGamePlayerBulletList()) {
            // Only player bullets that cause BURN pain and overlap the barrel can light it.
            if (bullet.getObjectPain() == ObjectPain.BURN) {
                if (Collision.hitCheck(this, bullet)) {
                    burning = true;
                }
            }
        }
        if (burning) {
            duration--;
            burnDuration--;
            if (burnDuration <= 0) {
                burnDuration = 3;
                FireMovingObject fire = new FireMovingObject(this.getGame(), this, FireMovingObject.FireType.values()[this.getGame().getRandom().nextInt(FireMovingObject.FireType.values().length)]);
                fire.addMoveScreenY(-this.getHeight());
                // Flames appear at the top of the barrel at a random x between -width/2 and
                // width/2-1; for width 64 that is -32 to 31.
                fire.addMoveScreenX(-this.getWidth() / 2 + this.getGame().getRandom().nextInt(this.getWidth()));
                fire.setInAir(true);
                this.getGame().addMovingObject(fire);
            }
        }
    }

    @Override
    public void print() {
        Draw draw = this.getGame().getDraw();
        NewLevel level = this.getGame().getLevel();
        draw.drawImage(barrel, this, level);
    }
}
