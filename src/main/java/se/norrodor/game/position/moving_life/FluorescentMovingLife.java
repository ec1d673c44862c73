/*
 * A fluorescent light fixture that owns a FluorescentLightForegroundObject and passes opacity,
 * on/off state and on-screen checks to it. The constructor creates the light, raises it by half
 * its height, gives the fixture the light's size and turns the light on. On the first move, init
 * adds the light to the game's foreground objects and clears a flag, so this happens once. print
 * draws the light itself only in the CREATE_LEVEL_EDITOR state, then draws the fixture sprite
 * centred horizontally above the y position.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.foreground_object.DarknessInterface;
import se.norrodor.game.position.foreground_object.FluorescentLightForegroundObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;

public class FluorescentMovingLife extends MovingLife implements DarknessInterface {

	/**
	 * Set in setProperties and cleared by init; while true, each move call tries to register the
	 * light.
	 */
	private boolean init;

	private Animation lightSource;
	private FluorescentLightForegroundObject light;
	
	public FluorescentMovingLife(Position position, Game aGame) {
		super(position, MovingLifeType.FLUORESCENT, aGame);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		lightSource = getGame().getAnimation(64, 4, 213, 259, 2, 1.0f, getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));		
	}

	private void setProperties() {
		init = true;
		setMoveScreenX(0);
		setMoveScreenY(0);		

		// Raising the light by only half its height puts its vertical middle on the fixture's
		// position, unlike a full-height lift.
		light = new FluorescentLightForegroundObject(this, getGame());
		light.addMoveScreenY(-light.getHeight() / 2);
		
		// Copying the light's size makes the collision box and the sprite centring match the
		// light's extent.
		setWidth(light.getWidth());
		setHeight(light.getHeight());
		
		light.setLight(true);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return lightSource;
	}

	/**
	 * Deferring init to the first move keeps the constructor from adding objects to the game.
	 */
	@Override
	public void move() {
		if (init) {
			init();
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();

		// Only in this logic state does the fixture print its own light.
		if (getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)) {
			light.print();
		}

		// Integer halves centre the sprite: width 60 and sprite width 20 place it at x + 20, with
		// its bottom edge at the y position.
		draw.drawImage(animation, getXPosition(level) + getWidth() / 2 - animation.getWidth() / 2, getYPosition(level) - animation.getHeight(), false);
	}
	
	@Override
	public float getOpacity() {
		return light.getOpacity();
	}
	
	@Override
	public void setOpacity(float anOpacity) {
		light.setOpacity(anOpacity);
	}

	@Override
	public void setLight(boolean aLight) {
		light.setLight(aLight);
	}
	
	@Override
	public boolean isLight() {
		return light.isLight();
	}
	
	/**
	 * The box starts at x and extends upward from y by the height, and both speeds widen it; for
	 * example, x speed -4 and width 60 give width 64.
	 */
	@Override
	public Rectangle getRectangle() {
		Rectangle rectangle = super.getOldRectangle();

		rectangle.x = getXPosition();
		rectangle.y = getYPosition() - (int)Math.abs(getySpeed()) - getHeight();
		rectangle.width = getWidth() + (int) Math.abs(getxSpeed());
		rectangle.height = getHeight() + (int) Math.abs(getySpeed());

		return rectangle;
	}
	
	@Override
	public int getPrintOrder() {
		return 0;
	}
	
	/**
	 * Whether the fixture counts as on screen depends on the light, not on the small sprite.
	 */
	@Override
	public boolean isOnScreen(NewLevel aLevel) {
		return light.isOnScreen(aLevel);
	}
	
	@Override
	public void init() {
		if (init) {
			init = false;
			
			getGame().addForegroundObject(light);
		}
	}
}
