package se.norrodor.game.position.moving_life;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.FlamethrowerBullet;
import se.norrodor.game.position.foreground_object.DarknessInterface;
import se.norrodor.game.position.foreground_object.LargeTorchLightForegroundObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;

/**
 * Torch whose lit state is kept in its own light foreground object, not in a field here. The
 * light's size becomes the torch's size.
 */
public class LargeTorchMovingLife extends MovingLife implements DarknessInterface {
	private enum FireType {
		NORMAL, WALK_BY_LEFT
	}
	
	private Animation torch;
	private Animation fireTorch;
	private boolean init;
	private LargeTorchLightForegroundObject light;
	private FireType type;
	
	public LargeTorchMovingLife(Position position, Game game, String action) {
		super(position, MovingLifeType.LARGE_TORCH, game);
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
		init = true;
		setMoveScreenX(0.);
		setMoveScreenY(0.);
		// The light is created in the constructor but reaches the game only in init(), on the
		// first move.
		light = new LargeTorchLightForegroundObject(this, getGame());
		// Shifts the light up by its full height, because the torch is drawn and hit-tested above
		// its position (see print and getRectangle).
		light.addMoveScreenY(-light.getHeight());
		this.setWidth(light.getWidth());
		this.setHeight(light.getHeight());
		// The action has the form "TYPE[,flag]". Without an action, the torch is NORMAL and lit.
		if (this.getAction() != null) {
			String[] array = this.getAction().split(",");
			if (array.length > 0) {
				// valueOf throws IllegalArgumentException for any name that is not NORMAL or
				// WALK_BY_LEFT.
				FireType type = FireType.valueOf(array[0]);
				switch (type) {
				case NORMAL:
					this.type = type;
					if (array.length > 1) {
						// Only the flag "1" lights the torch. Any other flag leaves it dark.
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
					// Lights the torch
					light.setLight(true);
					this.type = FireType.NORMAL;
					break;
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
	
	/**
	 * Gets, the animation, that is before the eyes of the player.
	 * Depending if the torch is lit or not, different animation are shown.
	 * return 	the animation, that is before the eyes of the player
	 */
	@Override
	public Animation getCorrectAnimation() {
		return isLight()?fireTorch:torch;
	}
	
	/**
	 * Moves the object.
	 */
	@Override
	public void move() {
		// The light is added to the game once, on the first move.
		if (init) {
			init();
		}
		if (this.isLight()) {
			fireTorch.step();
		}
		// Check, if fire has hit the torch.
		for (Bullet bullet:getGame().getGamePlayerBulletList()) {
			if (bullet instanceof FlamethrowerBullet) {
				if (Collision.hitCheck(this, bullet)) {
					this.setLight(true);
				}
			}
		}
		// Check the state
		switch (type) {
		case NORMAL:
			// Do nothing
			break;
		case WALK_BY_LEFT:
			if (!isLight()) {
				// If the player has walked past the torch, the torch is lit.
				if (getGame().getGamePlayer().getXPosition() > getXPosition() + getWidth()/2) {
					setLight(true);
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
		int xShift = 0;
		// The light area is outlined only in the level editor.
		if (getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)) {
			light.print();
		}
		if (animation == fireTorch) {
			// The lit sprite is drawn one pixel further left than the unlit one.
			xShift = -1;
		}
		// Centres the sprite on the object's width with its bottom edge at the position. For
		// example, x 100, width 40 and sprite width 13 give 100 + 20 - 6 - 1 = 113.
		draw.drawImage(animation, getXPosition(level) + getWidth()/2 - animation.getWidth()/2 + xShift,
				getYPosition(level) - animation.getHeight(), false);
	}

	/**
	 * @return opacity or how dark the area around the object is
	 */
	@Override
	public float getOpacity() {
		return light.getOpacity();
	}

	/**
	 * @param opacity, or how dark the area around the object is
	 */
	@Override
	public void setOpacity(float opacity) {
		light.setOpacity(opacity);
	}
	
	/**
	 * Sets, if the area around the object is lit
	 * @param light
	 */
	@Override
	public void setLight(boolean light){
		this.light.setLight(light);
	}
	
	/**
	 * @return true, if area around the object is lit
	 */
	@Override
	public boolean isLight() {
		return light.isLight();
	}
	
	/**
	 * @return rectangle that is the position and size of the torch
	 */
	@Override
	public Rectangle getRectangle() {
		// Reuses the rectangle from getOldRectangle. The box rises from the position by the height
		// and grows by the current speed, so fast movement still overlaps.
		Rectangle rectangle = super.getOldRectangle();
		rectangle.x = getXPosition();
		rectangle.y = getYPosition() - (int) Math.abs(getySpeed()) - getHeight();
		rectangle.width = getWidth() + (int) Math.abs(getxSpeed());
		rectangle.height = getHeight() + (int) Math.abs(getySpeed());
		return rectangle;
	}

	/**
	 * @return print order
	 */
	@Override
	public int getPrintOrder() {
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see se.norrodor.game.position.Position#isOnScreen(se.norrodor.game.position.tile.NewLevel)
	 */
	@Override
	public boolean isOnScreen(NewLevel level) {
		// Counts as on screen whenever its light area is.
		return light.isOnScreen(level);
	}
	
	/**
	 * Inits, adds the light area to the game.
	 */
	@Override
	public void init(){
		// Guarded so that calls from both move and outside still add the light only once.
		if (init) {
			init = false;
			this.getGame().addForegroundObject(light);
		}
	}
}
