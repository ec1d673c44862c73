/*
 * A fixed lamp that owns a light-area foreground object, takes its own width and height from that
 * area, and passes opacity, the lit flag and the on-screen test straight through to it. The light
 * area is created already lit in the constructor but is only handed to the game on the first
 * move() or an explicit init(); the init flag makes sure it is added once. print() draws the lamp
 * centred horizontally on the light area's width, and in the level editor it also draws the light
 * area itself.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.foreground_object.DarknessInterface;
import se.norrodor.game.position.foreground_object.LightBulbLightForegroundObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;

public class LightBulbMovingLife extends MovingLife implements DarknessInterface {

	private Animation lamp;
	private boolean init;
	private LightBulbLightForegroundObject light;

	public LightBulbMovingLife(Position position, Game game) {
		super(position, MovingLifeType.LIGHT_BULB, game);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		lamp = getGame().getAnimation(	7, 41, 159, 274, 2, 1., 
				getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
	}
	
	private void setProperties() {
		init = true;
		setMoveScreenX(0.);
		setMoveScreenY(0.);
		light = new LightBulbLightForegroundObject(this, getGame());
		light.addMoveScreenY(0.);
		// The size is the light area's, not the lamp image's, so collision and the centring in
		// print() use the larger light bounds.
		this.setWidth(light.getWidth());
		this.setHeight(light.getHeight());
		light.setLight(true);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return lamp;
	}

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
		// The light area is drawn here only in the level editor, where it is shown so it can be
		// placed.
		if (getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)) {
			light.print();
		}
		// Centres the lamp on the object's width: a width of 200 and an animation width of 40 draw
		// the lamp at x + 100 - 20, 80 pixels right of the object's x.
		draw.drawImage(animation, getXPosition(level) + getWidth()/2 - animation.getWidth()/2,
				getYPosition(level), false);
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
	public void setLight(boolean lit){
		light.setLight(lit);
	}
	
	@Override
	public boolean isLight() {
		return light.isLight();
	}
	
	@Override
	public Rectangle getRectangle() {
		// Reuses the rectangle from getOldRectangle and widens it by the current speeds: y moves
		// up by |ySpeed|, and width and height grow by |xSpeed| and |ySpeed|.
		Rectangle rectangle = super.getOldRectangle();
		rectangle.x = getXPosition();
		rectangle.y = getYPosition() - (int) Math.abs(getySpeed());
		rectangle.width = getWidth() + (int) Math.abs(getxSpeed());
		rectangle.height = getHeight() + (int) Math.abs(getySpeed());
		return rectangle;
	}

	@Override
	public int getPrintOrder() {
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see se.norrodor.game.position.Position#isOnScreen(se.norrodor.game.position.tile.NewLevel)
	 */
	@Override
	public boolean isOnScreen(NewLevel level) {
		// The lamp counts as on screen whenever its light area is, even if the lamp image itself
		// is not.
		return light.isOnScreen(level);
	}
	
	/**
	 * Specific items, that has to be done at game start.
	 * In this class, a light area is added to the game.
	 */
	@Override
	public void init(){
		if (init) {
			init = false;
			getGame().addForegroundObject(light);
		}
	}

}
