/*
 * A simpler fire bowl with no light object. Its lit state is a plain boolean, its size is taken
 * from the flame animation, and it is drawn through the standard drawImage call. The action string
 * and the flamethrower lighting work as in SmallFireBowlMovingLife, but WALK_BY_LEFT triggers once
 * the player's x passes the bowl's x rather than its midpoint.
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

public class SmallFireBowlNoLightMovingLife extends MovingLife {
	private enum FireType {
		NORMAL, WALK_BY_LEFT
	}

	private FireType type;
	/**
	 * This holds the lit state that getCorrectAnimation and move both read.
	 */
	private boolean isLight;

	private Animation bowl;
	private Animation fireBowl;

	public SmallFireBowlNoLightMovingLife(Position position, Game game, String action) {
		super(position, MovingLifeType.SMALL_FIRE_BOWL_NO_LIGHT, game);
		setAction(action);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		bowl = getGame().getAnimation(20, 5, 397, 131, 1, 1.0, getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
		fireBowl = getGame().getAnimation(22, 33, 381, 211, 5, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
	}

	private void setProperties() {
		setWidth(fireBowl.getWidth());
		setHeight(fireBowl.getHeight());

		if (getAction() != null) {
			// The same "TYPE[,flag]" format applies: "NORMAL,0" starts unlit, "NORMAL" or a null
			// action starts lit, and "WALK_BY_LEFT" starts unlit.
			String[] action = getAction().split(",");

			if (action.length > 0) {
				FireType type = FireType.valueOf(action[0]);
				switch (type) {
					case WALK_BY_LEFT:
						this.type = type;
						isLight = false;
						break;
					case NORMAL:
						this.type = type;
						if (action.length > 1) {
							isLight = "1".equals(action[1]);
						}
						else {
							isLight = true;
						}
						break;
					default:
						isLight = true;
						this.type = FireType.NORMAL;
						break;
				}
			}
			else {
				isLight = true;
				this.type = FireType.NORMAL;
			}
		}
		else {
			isLight = true;
			this.type = FireType.NORMAL;
		}
	}

	@Override
	public Animation getCorrectAnimation() {
		return isLight ? fireBowl : bowl;
	}

	@Override
	public void move() {
		if (isLight) {
			fireBowl.step();
		}

		for (Bullet bullet : getGame().getGamePlayerBulletList()) {
			if (bullet instanceof FlamethrowerBullet) {
				if (Collision.hitCheck(this, bullet)) {
					// A flamethrower hit only ever sets the flag to true; nothing in this class
					// clears it.
					isLight = true;
				}
			}
		}

		switch (type) {
			case WALK_BY_LEFT:
				// This compares against the bowl's x position with no width added. The !isLight
				// guard keeps the sound to one play.
				if (!isLight && getGame().getGamePlayer().getXPosition() > getXPosition()) {
					isLight = true;
					getGame().addSound(SoundEffectParameters.FLAME03);
				}

				break;
			case NORMAL:
			default:
				break;
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();

		Animation animation = getCorrectAnimation();

		draw.drawImage(animation, this, level);
	}

	@Override
	public int getPrintOrder() {
		return 0;
	}
}
