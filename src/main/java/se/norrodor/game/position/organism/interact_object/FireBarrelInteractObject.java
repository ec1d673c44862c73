/*
 * Models an explosive barrel that ignites when a player bullet that burns touches it. While
 * burning it throws out flames, and after a 60-frame fuse it removes itself, spawns two explosions
 * and blasts a block of tiles into flying stone debris. move() carries all the timing, and print()
 * hides the speech bubble once the barrel is lit.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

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
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class FireBarrelInteractObject extends InteractObject {
    private Animation barrel;

    private Effect explosion;
    /**
     * Fuse length in frames; it only counts down while burning.
     */
    private int duration;
    /**
     * Frames until the next flame. It starts at 0, so the first burning frame already emits one,
     * and after that one is emitted every third frame.
     */
    private int burnDuration;
    private boolean burning;

    public FireBarrelInteractObject(final Position position, final Game game) {
        super(position, game, InteractObjectType.FIRE_BARREL, DialogParameter.FIRE_BARREL);
        setAnimation();
        setProperties();
    }

    @Override
    protected void setAnimation() {
        barrel = getGame().getAnimation(64, 39, 97, 440, 1, 1.0, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
    }

    @Override
    protected void setProperties() {
        setWidth(64);
        setHeight(39);
        duration = 60;
        explosion = new Effect(EffectType.SPLOSION02, this, getGame());
        burning = false;
    }

    @Override
    public Animation getCorrectAnimation() {
        return barrel;
    }

    @Override
    public void move() {
        Move move = getGame().getMove();
        NewLevel level = getGame().getLevel();

        move.move(this);

        // The fuse runs out on the update after 60 burning frames, because the decrement happens
        // below this check.
        if (duration <= 0) {
            this.setRemove(true);
            explosion.setPosition(this);
            getGame().addEffect(explosion);
            Effect explosion2 = new Effect(EffectType.SPLOSION02, this, getGame());
            explosion2.addMoveScreenX(50.0);
            getGame().addEffect(explosion2);

            SoundEffectParameters.addExplosionSound(getGame());

            // Covers an 8-wide, 3-high tile area: columns getX()-2 to getX()+5 and rows getY()-3
            // to getY()-1.
            for (int x = getX() - 2; x < getX() + 6; ++x) {
                for (int y = getY() - 3; y < getY(); ++y) {
                    // Only tiles where level.isAll holds are replaced with tile (15,15), and each
                    // one spawns one debris stone.
                    if (level.isAll(x, y)) {
                        level.setTile(new TilePos((short) 15, (short) 15), x, y);

                        Position position = new Position(x, y, NewTile.TILE_SIZE / 2, NewTile.TILE_SIZE / 2);
                        // Debris gets an x speed in [-3, 3), a y speed in [-2, 2) and one of five
                        // variants.
                        position.setxSpeed(getGame().getRandom().nextDouble() * 6 - 3);
                        position.setySpeed(getGame().getRandom().nextDouble() * 4 - 2);
                        WallStoneMovingObject object = new WallStoneMovingObject(getGame(), position, getGame().getRandom().nextInt(5));
                        getGame().addMovingObject(object);
                    }
                }
            }
        }

        for (Bullet bullet : getGame().getGamePlayerBulletList()) {
            // Ignition is permanent: burning never resets, and the bullet itself is not removed.
            if (bullet.getObjectPain() == ObjectPain.BURN && Collision.hitCheck(this, bullet)) {
                burning = true;
            }
        }

        if (burning) {
            --duration;
            --burnDuration;
            if (burnDuration <= 0) {
                burnDuration = 3;

                // Uses a random fire type, placed one barrel height up at a random x offset; with
                // width 64 the offset is -32 plus 0 to 63.
                FireMovingObject fire = new FireMovingObject(getGame(), this, FireMovingObject.FireType.values()[getGame().getRandom().nextInt(FireMovingObject.FireType.values().length)]);
                fire.addMoveScreenY(-getHeight());
                fire.addMoveScreenX(-getWidth() / 2 + getGame().getRandom().nextInt(getWidth()));
                fire.setInAir(true);
                getGame().addMovingObject(fire);
            }
        }

        moveBubble();
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        draw.drawImage(barrel, this, level);
        if (!burning) {
            printBubble();
        }
    }

    @Override
    public void printFace() {
    }

    @Override
    public void action(ArrayList<String> actions) {
        standardAction(actions);
    }

}
