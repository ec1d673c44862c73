/*
 * Torch variant that keeps its lit state in its own boolean and has no light object, so it only
 * switches between the unlit and burning sprites. The constructor parses the action string into a
 * fire type and a starting state. Each move call advances the flame and lights the torch when a
 * flamethrower bullet hits it or, for WALK_BY_LEFT, when the player passes it.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.FlamethrowerBullet;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * Small torch that can be lit but gives no light.
 */
public class SmallTorchNoLightMovingLife extends MovingLife {
	private enum FireType {
		NORMAL,
		WALK_BY_LEFT
	}
	
	private Animation torch;
	private Animation fireTorch;
	private FireType type;
	/**
	 * Starts as the action sets it; nothing in this class turns it back off.
	 */
	private boolean isLight;
	
	/**
	 * Constructor of the class. 
	 */
	public SmallTorchNoLightMovingLife(Position position, Game game, String action) {
		super(position, MovingLifeType.SMALL_TORCH_NO_LIGHT, game);
		setAction(action);
		setAnimation();
		setProperties();
	}
	
	/**
	 * Set the animation of the instance.
	 */
	private void setAnimation() {
		torch = getGame().getAnimation(5, 20, 424, 116, 1, 1, this.getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
		fireTorch = getGame().getAnimation(12, 44, 320, 211, 5, 0.5, this.getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
	}
	
	/**
	 * Set the properties.
	 */
	private void setProperties() {
		// Size comes from the burning sprite, so the hit box used for the flamethrower check stays
		// the same whether or not the torch is lit.
		setWidth(fireTorch.getWidth());
		setHeight(fireTorch.getHeight());
		// Same format as the lighting torch: 'NORMAL,0' starts unlit, 'NORMAL' or 'NORMAL,1'
		// starts lit, and 'WALK_BY_LEFT' starts unlit. A null action, or one that splits to an
		// empty array, gives a lit NORMAL torch, and an unknown first part makes valueOf throw
		// IllegalArgumentException.
		if (getAction() != null) {
			String[] array = getAction().split(",");
			if (array.length > 0) {
				FireType type = FireType.valueOf(array[0]);
				switch (type) {
					case NORMAL:
						this.type = type;
						if (array.length > 1) {
							isLight = "1".equals(array[1]);
						} else {
							isLight = true;
						}
						break;
					case WALK_BY_LEFT:
						this.type = type;
						isLight = false;
						break;
					default:
						isLight = true;
						this.type = FireType.NORMAL;
				}
			} else {
				isLight = true;
				this.type = FireType.NORMAL;	
			}
		} else {
			isLight = true;
			this.type = FireType.NORMAL;
		}
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return isLight ? fireTorch : torch;
	}

	@Override
	public void move() {
		if (isLight) {
			fireTorch.step();
		}
		
		// Check if the player used flamethrower.
		for (Bullet bullet : getGame().getGamePlayerBulletList()) {
			if (bullet instanceof FlamethrowerBullet) {
				if (Collision.hitCheck(this, bullet)) {
					isLight = true;
				}
			}
		}

		switch (type) {
			case WALK_BY_LEFT:
				// Unlike the lighting torch, this triggers as soon as the player's x passes the
				// torch's left edge; the flag check keeps the sound to one play.
				if (!isLight && getGame().getGamePlayer().getXPosition() > getXPosition()) {
					isLight = true;
					getGame().addSound(SoundEffectParameters.FLAME03);
				}
				break;
		
			default:
				break;
		}
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw(); 
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();
		// Uses the drawImage overload that takes this entity and the level, whereas the lighting
		// torch works out its own centred coordinates.
		draw.drawImage(animation, this, level);
	}
	
	@Override
	public int getPrintOrder() {
		return 0;
	}
}
