/*
 * Rocket that tilts a little further each tick, moves, and explodes once it is no longer in the
 * air. The explosion copies the bullet's position into two prebuilt effects, vibrates, plays an
 * explosion sound, scatters three white and three grey smoke puffs around the impact and marks the
 * bullet for removal. Leaving the screen removes it without any effect. An organism hit runs only
 * the base hit handling, and reset restores nothing, so tilt and effects carry over.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.GreySmokeMovingObject;
import se.norrodor.game.position.moving_object.MovingObject;
import se.norrodor.game.position.moving_object.WhiteSmokeMovingObject;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class LargeBazookaBullet extends Bullet {

    /**
     * Radians added to the tilt each tick, with its sign chosen by getNegatedValue from the facing
     * direction.
     */
    private static double RATE = 0.05;

    private Animation bullet;
    /**
     * Current tilt in radians, kept within -PI/2 to PI/2 by move and passed to the rotating draw
     * call.
     */
    private double rotate;
    private Effect explosion;
    private Effect smoke;

    /**
     * Default constructor
     *
     * @param game a Game object
     * @param position a Position object
     */
    public LargeBazookaBullet(final Game game, final Position position) {
        super(game, position, ObjectPain.EXPLODE, BulletType.LARGE_BAZOOKA_BULLET);

        this.setAnimation();
        this.setProperties();
    }

    private void setAnimation() {
        this.bullet = this.getGame().getAnimation(31, 21, 209, 60, 1, 1.0, this.getGame().getImage(ImageParameters.BULLET_TILE01));
    }

    private void setProperties() {
        this.setDamage(Properties.getDouble("d_bullet-large-bazooka-damage"));

        // Both effects start with an empty Position; move copies the bullet's position into them
        // before adding them to the game.
        this.explosion = new Effect(EffectType.SPLOSION02, new Position(), this.getGame());
        this.smoke = new Effect(EffectType.SMOKE01, new Position(), this.getGame());
    }

    @Override
    public Animation getCorrectAnimation() {
        return this.bullet;
    }

    @Override
    public void print() {
        final Draw draw = this.getGame().getDraw();
        final NewLevel level = this.getGame().getLevel();
        int x = this.getXPosition(this.bullet, level);
    	final int y = this.getYPosition(this.bullet, level);

    	// Rotation pivots on the image centre, half its width and half its height, and the facing
    	// flag is passed on to the draw call.
    	draw.drawImageRotate(this.bullet, x, y, this.bullet.getWidth() / 2, this.bullet.getHeight() / 2, this.rotate, this.isLooksLeft());
    }

    @Override
    public void move() {
        final Move move = this.getGame().getMove();

        // Example: starting at 0 with RATE 0.05 the tilt is 1.55 after 31 ticks and would be 1.60
        // after 32, so from then on it is clamped to PI/2, about 1.571.
        this.rotate += NumberUtil.getNegatedValue(RATE, this.isLooksLeft());

        // Limit the rotation to a quarter turn either way
        if (this.rotate > Math.PI / 2) {
            this.rotate = Math.PI / 2;
        } else if (this.rotate < -Math.PI / 2) {
            this.rotate = -Math.PI / 2;
        }

        move.move(this);

        // Being out of the air after this tick's move triggers the explosion; there is no separate
        // wall check.
        if (!this.isInAir()) {
        	this.getGame().vibrate(50);
            this.explosion.setPosition(this);
            this.smoke.setPosition(this);
            this.getGame().addEffect(this.smoke);
            this.getGame().addEffect(this.explosion);
            this.setRemove(true);
            SoundEffectParameters.addExplosionSound(this.getGame());

            // Each of the three rounds adds one white and one grey puff of a random type, each
            // shifted horizontally by nextInt(65) - 32, giving an offset from -32 to 32.
            for (int i = 0; i < 3; i++) {
	            //Add smoke
	            int random = this.getGame().getRandom().nextInt(WhiteSmokeMovingObject.WhiteSmokeType.values().length);
	            MovingObject object = new WhiteSmokeMovingObject(this.getGame(), this, WhiteSmokeMovingObject.WhiteSmokeType.values()[random]);
	            object.setPosition(this);
	            object.addMoveScreenX(this.getGame().getRandom().nextInt(65) - 32);
	            this.getGame().addMovingObject(object);
	
	            random = this.getGame().getRandom().nextInt(GreySmokeMovingObject.GreySmokeType.values().length);
	            object = new GreySmokeMovingObject(this.getGame(), this, GreySmokeMovingObject.GreySmokeType.values()[random]);
	            object.setPosition(this);
	            object.addMoveScreenX(this.getGame().getRandom().nextInt(65) - 32);
	            this.getGame().addMovingObject(object);
            }
        } else if (!this.isOnScreen(this.getGame().getLevel())) {
            this.setRemove(true);
        }
    }

    @Override
    public void bulletHitAction(final Organism organism) {
        // Unlike ground contact, an organism hit neither explodes nor removes the bullet here.
        super.bulletHitAction(organism);
    }

    /**
     * Nothing is restored: tilt and the two effect instances keep their current state.
     */
    @Override
    public void reset() {
    }
}
