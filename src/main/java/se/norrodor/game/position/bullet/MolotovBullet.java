/*
 * Thrown molotov that moves through the game's Move, spins while airborne and sets fire where it
 * lands or to what it hits. move slows it in water and on the ground, advances it, turns angle by
 * RATE in the direction of travel and keeps the angle within one turn. On landing it calls addBurn
 * and leaves a stationary fire bullet. addFire adds one random flame particle on every move call.
 * addBurn marks the bottle removed, and both the landing block and bulletHitAction skip a removed
 * bottle, so only one burn happens.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.FireMovingObject;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;

public class MolotovBullet extends Bullet {

	private static final double RATE = 0.2;
	private Animation animation;
	private double angle;
	private boolean forward;

	public MolotovBullet(Game game, Position organism) {
		super(game, organism, ObjectPain.BURN, BulletType.MOLOTOV);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
        animation = getGame().getAnimation(5, 10, 154, 50, 1, 1.0, getGame().getImage(ImageParameters.BULLET_TILE01));
	}

	private void setProperties() {
		setDamage(Properties.getDouble("d_bullet-molotov-damage"));
		setMaxXSpeed(11);
		setBounce(0);
		setMaxHit(-1);
		setWidth(animation.getWidth());
		setHeight(animation.getHeight());
	}

	@Override
	public Animation getCorrectAnimation() {
		return animation;
	}

	@Override
	public void print() {
		int x = getXPosition(animation, getGame().getLevel());
		int y = getYPosition(animation, getGame().getLevel());
        // Drawn rotated by the spin angle around its centre and mirrored by its facing.
        getGame().getDraw().drawImageRotate(animation, x, y, animation.getWidth() / 2, animation.getHeight() / 2, angle, isLooksLeft());
	}

	@Override
	public void move() {
        NewWater water = getGame().getWater();

        if (water.isWater(this)) {
            moveSlowerX(getGame());
        }
        
        Move move = getGame().getMove();
        move.move(this);

        if (isInAir()) {
            // Zero x speed leaves forward unchanged, so a bottle that stops horizontally in the
            // air keeps spinning the same way.
            if (getxSpeed() > 0) {
                forward = true;
            } else if (getxSpeed() < 0) {
                forward = false;
            }

            if (forward) {
                angle -= RATE;
            } else {
                angle += RATE;
            }
        } else {
            moveSlowerX(getGame());
        }

        // Keeps angle between 0 and 2π. For example, 0.1 spun forward once becomes -0.1, then 2π -
        // 0.1 ≈ 6.18.
        while (angle < 0) {
            angle += 2 * Math.PI;
        }
        while (angle > 2 * Math.PI) {
            angle -= 2 * Math.PI;
        }

        // Landing acts once, because addBurn sets the remove flag and later frames skip this
        // block. The extra ObjectFireBullet at the bottle is pinned with x speed 0.
        if (!isInAir() && !isRemove()) {
            addBurn(this, null);
            ObjectFireBullet ofb = new ObjectFireBullet(getGame(), this);
            ofb.setxSpeed(0);
            getGame().addGamePlayerBullet(ofb);
        }
        // Runs on every move call, including the landing frame.
        addFire();
	}
	
    public void addFire() {
        // Fire type is picked uniformly from all FireType values. The particle is offset -5 on
        // screen Y, with y speed in (-2, 0] and x speed in [-1, 1).
        int index = getGame().getRandom().nextInt(FireMovingObject.FireType.values().length);
        FireMovingObject.FireType fireType = FireMovingObject.FireType.values()[index];
        FireMovingObject fire = new FireMovingObject(getGame(), this, fireType);
        getGame().addMovingObject(fire);
        fire.addMoveScreenY(-5);
        fire.setySpeed(getGame().getRandom().nextDouble()*-2);
        fire.setxSpeed((getGame().getRandom().nextDouble()*2-1));
    }

	@Override
	public void bulletHitAction(Organism organism) {
		super.bulletHitAction(organism);
		// A bottle already removed by landing or an earlier hit does nothing. Otherwise a living
		// organism gets the burn, which also removes the bottle.
		if (!isRemove()) {
			if (organism.isAlive()) {
				addBurn(organism, organism);
			}
		}
	}
	
	private void addBurn(Position movingObject, Organism organism) {
		setRemove(true);
		Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
		getGame().addEffect(effect);
		getGame().addSound(SoundEffectParameters.FLAME02);
		// The fire bullet is built from organism. On landing, move passes null here, so only the
		// second fire bullet created in move is placed at the bottle.
		ObjectFireBullet fireBullet = new ObjectFireBullet(getGame(), organism);
		getGame().addGamePlayerBullet(fireBullet);
	}

	@Override
	public void reset() {
		setRemove(false);
		// Rewinds the animation and clears removal. Spin angle, direction and speeds keep their
		// values.
		animation.setFirstFrame();
	}
}
