/*
 * Torch entity whose lit state lives in a companion SmallTorchLightForegroundObject, so the
 * darkness system and this torch share one flag. The constructor parses the action string into a
 * fire type and a starting lit state. On its first call, move adds the light to the game's
 * foreground objects. Each move call then advances the flame and lights the torch when a
 * flamethrower bullet hits it or, for WALK_BY_LEFT, when the player walks past it. print draws
 * whichever sprite matches the lit state.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.FlamethrowerBullet;
import se.norrodor.game.position.foreground_object.DarknessInterface;
import se.norrodor.game.position.foreground_object.SmallTorchLightForegroundObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;

/**
 * Small torch that lights up the darkness when lit.
 */
public class SmallTorchMovingLife extends MovingLife implements DarknessInterface {
	/**
	 * NORMAL starts lit or unlit as the action says and lights only from flamethrower hits;
	 * WALK_BY_LEFT starts unlit and also lights when the player moves past it.
	 */
	private enum FireType {
		NORMAL,
		WALK_BY_LEFT
	}
	
	private Animation torch;
	private Animation fireTorch;
	private FireType type;
	/**
	 * True until the light has been added to the game's foreground objects; init clears it so that
	 * happens once.
	 */
	private boolean init;
	private SmallTorchLightForegroundObject light;
	
	/**
	 * Constructor of the class. 
	 */
	public SmallTorchMovingLife(Position position, Game game, String action) {
		super(position, MovingLifeType.SMALL_TORCH, game);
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
		init = true;
		setMoveScreenX(0);
		setMoveScreenY(0);
		// The torch's size is copied from the light, so collision and on-screen checks use the
		// light's area rather than the flame sprite.
		light = new SmallTorchLightForegroundObject(this, getGame());
		// Shifts the light up by its own height, matching print, which draws the torch with its
		// bottom at the y position.
		light.addMoveScreenY(-light.getHeight());
		setWidth(light.getWidth());
		setHeight(light.getHeight());
		// The action is 'TYPE' or 'TYPE,flag': 'NORMAL,0' starts unlit, and 'NORMAL' or 'NORMAL,1'
		// starts lit. A null action, or one like ',' that splits to an empty array, gives a lit
		// NORMAL torch. A first part that names no FireType makes valueOf throw
		// IllegalArgumentException.
		if (getAction() != null) {
			String[] array = getAction().split(",");
			if (array.length > 0) {
				FireType type = FireType.valueOf(array[0]);
				switch (type) {
					case NORMAL:
						this.type = type;
						if (array.length > 1) {
							light.setLight("1".equals(array[1]));
						} else {
							light.setLight(true);
						}
						break;
					case WALK_BY_LEFT:
						this.type = type;
						light.setLight(false);
						break;
					default:
						light.setLight(true);
						this.type = FireType.NORMAL;
				}
			} else {
				light.setLight(true);
				this.type = FireType.NORMAL;	
			}
		} else {
			light.setLight(true);
			this.type = FireType.NORMAL;
		}
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return isLight() ? fireTorch : torch;
	}

	@Override
	public void move() {
		// The light is registered lazily here, on the first move, not in the constructor.
		if (init) {
			init();
		}
		if (isLight()) {
			fireTorch.step();
		}
		
		// Check if the player used flamethrower.
		for (Bullet bullet : getGame().getGamePlayerBulletList()) {
			if (bullet instanceof FlamethrowerBullet) {
				if (Collision.hitCheck(this, bullet)) {
					setLight(true);
				}
			}
		}

		switch (type) {
			case WALK_BY_LEFT:
				// Lights once the player's x passes the torch's middle: a torch at x 100 with
				// width 40 lights when the player is beyond 120. The !isLight test keeps the sound
				// to a single play.
				if (!isLight() && getGame().getGamePlayer().getXPosition() > getXPosition() + getWidth() / 2) {
					setLight(true);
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
		// In the level editor the light is drawn here as well, so its area can be seen while
		// placing the torch.
		if (getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)) {
			light.print();
		}
		// Centres the sprite within the light's width and puts the sprite's bottom at the y
		// position. For example, width 100 and sprite width 12 give an x offset of 44.
		draw.drawImage(animation, getXPosition(level) + getWidth() / 2 - animation.getWidth() / 2, getYPosition(level) - animation.getHeight(), false);
	}
	
	@Override
	public float getOpacity() {
		return light.getOpacity();
	}

	@Override
	public void setOpacity(float opacity) {
		light.setOpacity(opacity);
	}

	@Override
	public void setLight(boolean light) {
		this.light.setLight(light);
	}

	@Override
	public boolean isLight() {
		return light.isLight();
	}

	@Override
	public Rectangle getRectangle() {
		// Fills the rectangle from getOldRectangle in place: it reaches upward from the y position
		// by the height, and it grows by the absolute x and y speeds.
		Rectangle rectangle = super.getOldRectangle();
		rectangle.x = getXPosition();
		rectangle.y = getYPosition() - (int) Math.abs(getySpeed()) - getHeight();
		rectangle.width = getWidth() + (int) Math.abs(getxSpeed());
		rectangle.height = getHeight() + (int) Math.abs(getySpeed());
		return rectangle;
	}
	
	@Override
	public int getPrintOrder() {
		return 0;
	}

	@Override
	public boolean isOnScreen(NewLevel level) {
		return light.isOnScreen(level);
	}
	
	@Override
	public void init() {
		// Calls after the first do nothing, so the light is never added twice.
		if (init) {
			init = false;
			getGame().addForegroundObject(light);
		}
	}
}
