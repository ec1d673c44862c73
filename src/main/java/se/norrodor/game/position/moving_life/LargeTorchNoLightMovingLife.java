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
 * Same torch with the same action format, but without a light area. The lit state is a plain
 * field.
 */
public class LargeTorchNoLightMovingLife extends MovingLife {
	private enum FireType {
		NORMAL, WALK_BY_LEFT
	}
	
	private Animation torch;
	private Animation fireTorch;
	private FireType type;
	private boolean isLight;
	
	public LargeTorchNoLightMovingLife(Position position, Game game, String action) {
		super(position, MovingLifeType.LARGE_TORCH_NO_LIGHT, game);
		this.setAction(action);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		torch = getGame().getAnimation(	5, 52, 496, 107, 1, 1., 
				getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
		fireTorch = getGame().getAnimation(	13, 70, 430, 107, 5, 0.5, 
				getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
	}
	
	private void setProperties() {
		// The size is taken from the lit sprite, so the hit box is the same lit or unlit.
		this.setWidth(fireTorch.getWidth());
		this.setHeight(fireTorch.getHeight());
		if (this.getAction() != null) {
			String[] array = this.getAction().split(",");
			if (array.length > 0) {
				// valueOf throws IllegalArgumentException for an unknown type name.
				FireType type = FireType.valueOf(array[0]);
				switch (type) {
				case NORMAL:
					this.type = type;
					if (array.length > 1) {
						// Only the flag "1" lights the torch. With no flag, it starts lit.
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
					// Lights the torch
					isLight = true;
					this.type = FireType.NORMAL;
					break;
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
	
	/**
	 * Gets, the animation, that is before the eyes of the player.
	 * Depending if the torch is lit or not, different animation are shown.
	 * return 	the animation, that is before the eyes of the player
	 */
	@Override
	public Animation getCorrectAnimation() {
		return isLight ? fireTorch:torch;
	}
	
	/**
	 * Moves the object.
	 */
	@Override
	public void move() {
		if (isLight) {
			fireTorch.step();
		}
		// Check, if fire has hit the torch.
		for (Bullet bullet:getGame().getGamePlayerBulletList()) {
			if (bullet instanceof FlamethrowerBullet) {
				if (Collision.hitCheck(this, bullet)) {
					isLight = true;
				}
			}
		}
		// Check the state
		switch (type) {
		case NORMAL:
			// Do nothing
			break;
		case WALK_BY_LEFT:
			if (!isLight) {
				// If the player has walked past the torch, the torch is lit.
				if (getGame().getGamePlayer().getXPosition() > getXPosition()) {
					isLight = true;
					getGame().addSound(SoundEffectParameters.FLAME03);
				}
			}
			break;
		}

	}

	/**
	 * Draws the torch on the screen.
	 */
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();
		draw.drawImage(animation, this, level);
	}

	/**
	 * @return print order
	 */
	@Override
	public int getPrintOrder() {
		return 0;
	}
}
