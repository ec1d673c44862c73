/*
 * Always-lit lamp whose light lives in a companion SpaceLampLightForegroundObject. The
 * DarknessInterface methods all delegate to that object. Construction sizes the lamp from the
 * light and switches it on, and the first move call adds the light to the game's foreground
 * objects. After that, each move only advances the glowing animation.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.foreground_object.DarknessInterface;
import se.norrodor.game.position.foreground_object.SpaceLampLightForegroundObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;

/**
 * Space lamp that lights up the darkness.
 */
public class SpaceLampMovingLife extends MovingLife implements DarknessInterface {
	private Animation lightSource;
	/**
	 * True until init has added the light to the foreground objects.
	 */
	private boolean init;
	private SpaceLampLightForegroundObject light;
	
	/**
	 * Constructor of the class. 
	 */
	public SpaceLampMovingLife(Position position, Game game) {
		super(position, MovingLifeType.SPACE_LAMP, game);
		setAnimation();
		setProperties();
	}
	
	/**
	 * Set the animation of the instance.
	 */
	private void setAnimation() {
		lightSource = getGame().getAnimation(8, 32, 0, 352, 6, 0.5, this.getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
	}
	
	/**
	 * Set the properties.
	 */
	private void setProperties() {
		init = true;
		setMoveScreenX(0);
		setMoveScreenY(0);
		light = new SpaceLampLightForegroundObject(this, getGame());
		// Shifts the light up by half its height, so it is centred on the y position, where print
		// centres the lamp sprite.
		light.addMoveScreenY(-light.getHeight() / 2);
		// Collision and visibility use the light's size, not the sprite's.
		setWidth(light.getWidth());
		setHeight(light.getHeight());
		light.setLight(true);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return lightSource;
	}

	@Override
	public void move() {
		if (init) {
			init();
		}
		lightSource.step();
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw(); 
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();
		if (getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)) {
			light.print();
		}
		// Centres the sprite on both axes: horizontally within the light's width and vertically on
		// the y position. For example, a sprite 10 wide in a 100 wide area starts 45 in.
		draw.drawImage(animation, getXPosition(level) + getWidth() / 2 - animation.getWidth() / 2, getYPosition(level) - animation.getHeight() / 2, false);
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
		// Same box as the torch: it reaches upward from the y position by the height and grows by
		// the absolute speeds, filling the rectangle from getOldRectangle in place.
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
		// Later calls do nothing, so the light is added only once.
		if (init) {
			init = false;
			getGame().addForegroundObject(light);
		}
	}
}
