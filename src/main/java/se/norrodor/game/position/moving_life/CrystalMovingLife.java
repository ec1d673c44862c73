package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.foreground_object.CrystalFloorLightForegroundObject;
import se.norrodor.game.position.foreground_object.DarknessInterface;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;

/**
 * Moving life that contains the crystal.
 * 
 */
public class CrystalMovingLife extends MovingLife implements DarknessInterface {
	/**
	 * True until init() first runs; it makes sure the light is added to the game only once.
	 */
	private boolean init;
	private Animation lamp;
	private CrystalFloorLightForegroundObject light;
	
	public CrystalMovingLife(Position position, Game game) {
		super(position, MovingLifeType.CRYSTAL, game);
		setAnimation();
		setProperties();
	}

	/** Used to create animation. */
	private void setAnimation() {
		// Create the floor lamp image.
		lamp = getGame().getAnimation(12, 21, 159, 330, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
	}
	
	/** Used to set properties. */
	private void setProperties() {
		// Set properties
		init = true;
		setMoveScreenX(0);
		setMoveScreenY(0);
		
		// The light is built around this object, and its size becomes this object's size below.
		light = new CrystalFloorLightForegroundObject(this, getGame());
		// The light is raised by its own height so that it sits above the base position.
		light.addMoveScreenY(-light.getHeight());
		setWidth(light.getWidth());
		setHeight(light.getHeight());
		
		// The light starts switched on.
		light.setLight(true);
	}
	
	/**
	 * Return the current animation.
	 * 
	 * @return	the current animation
	 */
	@Override
	public Animation getCorrectAnimation() {
		// Always display this animation
		return lamp;
	}
	
	/**
	 * Update the moving life.
	 */
	public void move() {
		// The crystal never moves, so updating only triggers the one-time init().
		if (init == true)
			init();
	}

	/**
	 * Print the moving life to the screen.
	 */
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		// The lamp is centred on this object's width, and its bottom edge rests on the y position.
		Animation animation = getCorrectAnimation();
		// The light is printed here only under the level editor logic.
		if (getGame().isLogic(Logic.CREATE_LEVEL_EDITOR))
			light.print();
		// Draw the current animation
		draw.drawImage(animation, getXPosition(level) + (getWidth() / 2) - (animation.getWidth() / 2), getYPosition(level) - animation.getHeight(), false);
	}

	/**
	 * Get the opacity.
	 * 
	 * @return	opacity (between 0 and 1)
	 */
	@Override
	public float getOpacity() {
		// Delegate to the light
		return light.getOpacity();
	}

	/**
	 * Set the opacity.
	 * 
	 * @param opacity		opacity (between 0 and 1)
	 */
	@Override
	public void setOpacity(float opacity) {
		// Delegate to the light
		light.setOpacity(opacity);
	}

	/**
	 * Set if there is light or not.
	 * 
	 * @param light		true if there is light, otherwise false
	 */
	@Override
	public void setLight(boolean light) {
		// Delegate to the light
		this.light.setLight(light);
	}

	/**
	 * Check if there is light or not.
	 * 
	 * @return	true if there is light, otherwise false
	 */
	@Override
	public boolean isLight() {
		// Delegate to the light
		return light.isLight();
	}

	/**
	 * Get the rectangle.
	 * 
	 * @return	the rectangle that represents the moving life
	 */
	@Override
	public Rectangle getRectangle() {
		Rectangle rectangle = super.getOldRectangle();
		rectangle.x = getXPosition();
		// The box extends upward from y, which marks the bottom. It is widened by |x speed| and
		// grown upward by |y speed|.
		rectangle.y = getYPosition() - (int) Math.abs(getySpeed()) - getHeight();
		rectangle.width = getWidth() + (int) Math.abs(getxSpeed());
		rectangle.height = getHeight() + (int) Math.abs(getySpeed());
		return rectangle;
	}

	/**
	 * Get the print order.
	 * 
	 * @return	0
	 */
	@Override
	public int getPrintOrder() {
		return 0;
	}
	
	/**
	 * Return if the moving life is on the screen.
	 * 
	 * @param level			the current level
	 * @return				true if the light is on the screen, otherwise false
	 */
	@Override
	public boolean isOnScreen(NewLevel level) {
		// Visibility follows the light, whose bounds are raised above the base.
		return light.isOnScreen(level);
	}

	/**
	 * Used to init the moving life. Adds the light to the game
	 * the first time it is called.
	 */
	@Override
	public void init() {
		// init() may be reached both from move() and directly. Clearing the flag first keeps the
		// foreground object from being added twice.
		if (init == true) {
			init = false;
			getGame().addForegroundObject(light);
		}
	}
}
