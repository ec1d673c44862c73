package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Teeth01MovingObject extends MovingObject {
	private static double RATE = 0.20;				// How fast should the teeth grow
	private static double FADE_RATE = 0.00;			// How fast should it fade away
	private float opac;								// The current opacity
	private double zoom;							// The current zoom of the teeth
	private AnimationBatch gore;
	
	/**
	 * Constructs a moving object
	 * 
	 * @param game The game you are in
	 * @param position The start position of the moving object
	 */
	public Teeth01MovingObject(Game game, Position position) {
		super(game, position);
		this.setAnimation();
		this.setProperties();
	}

	/**
	 * Sets or loads the teeth animation
	 */
	private void setAnimation() {
		gore = getGame().getAnimationBatch(59, 53, 0, 0, 8, 14, 1, this.getCorrectImage());
	}
	
	/**
	 * Sets up properties
	 */
	protected void setProperties() {
		opac = 1;
	}
	
	/**
	 * Moves the moving object
	 */
	public void move() {
		// Zoom grows by 0.2 per tick, so the zoom > 3 check removes it after about 15 ticks.
		this.zoom += RATE;			// Increase the size
		// With FADE_RATE at 0.00 the opacity stays 1, so only the zoom limit ends it.
		this.opac -= FADE_RATE;		// Fading the teeth
		
		// Remove the teeth
		if(opac <= 0) {
			opac = 0;
			this.setRemove(true);
		} else if(zoom > 3) {
			this.setRemove(true);
		}
		
		gore.step();
	}
	
	/**
	 * Prints the teeth on the screen
	 */
	public void print()	{
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		// The shift applies only while the position is read. It is set back to 0 before drawing so
		// it does not carry into other lookups.
		getGame().setVRShift((int)(-zoom * 2));
		
		// Shift the position while it grows
		int x = this.getXPosition(this.getCorrectAnimation(), level);
		int y = this.getYPosition(this.getCorrectAnimation(), level) + this.getCorrectAnimation().getHeight() / 2;
		
		getGame().setVRShift(0);
		
		draw.setOpacity(opac);
		draw.drawImageZoom(this.getCorrectAnimation(), x, y, this.isLooksLeft(), zoom);
		// Opacity goes back to 1 so later draws are not faded.
		draw.setOpacity(1);
	}

	public Animation getCorrectAnimation() {
		return gore.getAnimation();
	}
	
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE04);
	}
	
	/**
	 * This builds a new object on each call. reset starts zoom at 0 and opacity at 1 and clears
	 * the remove flag.
	 */
	public static Teeth01MovingObject getBlood(Position position, Game game) {
		Teeth01MovingObject object = new Teeth01MovingObject(game, position);
		
		object.reset();
		object.setPosition(position);
		
		return object;
	}
	
	private void reset() {
		opac = 1;
		zoom = 0;
		this.setRemove(false);
	}
	
}
