package se.norrodor.game.position.moving_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

/**
 * Splash drops taken from a static pool of 50. Each one is removed as soon as it lands.
 */
public class VomitSplashMovingObject extends MovingObject {
	private static ArrayList<VomitSplashMovingObject> list;	// All the splash objects
	
	private Animation animation;		// The animation of the splash
	
	/**
	 * Constructs a vomit splash object
	 * 
	 * @param game The game you are in
	 * @param position The position of the splash
	 * @param type The type of splash
	 */
	private VomitSplashMovingObject(Game game, Position position, int type) {
		// Only setBloodList creates these, so every splash comes from the pool.
		super(game, position);
		this.setAnimation(type);
		this.setProperties();
	}
	
	/**
	 * Sets an animation depending on type
	 * 
	 * @param type The type of splash
	 */
	private void setAnimation(int type) {
		// Type 0 or below uses the first frame, type 1 the second, and anything above 1 the third.
		if(type <= 0) {
			animation = getGame().getAnimation(5, 5, 118, 127, 1, 1, this.getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
		} else if(type <= 1) {
			animation = getGame().getAnimation(4, 3, 124, 127, 1, 1, this.getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
		} else {
			animation = getGame().getAnimation(2, 2, 130, 127, 1, 1, this.getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
		}
	}
	
	/**
	 * Sets the properties
	 */
	protected void setProperties() {
		
	}
	
	/**
	 * Moves the splash
	 */
	public void move()	{
		// Move the splash
		this.moveNormal(false);
		
		// Remove if you are on the ground
		if(this.isInAir() == false) {
			// Removal happens on the first tick it is not in the air.
			this.setRemove(true);
		}
	}
	
	/**
	 * Prints the splash
	 */
	@Override
	public void print() {
		NewLevel level = getGame().getLevel();
		Draw draw = getGame().getDraw();
		
		draw.drawImage(animation, this, level);
	}
	
	public Animation getCorrectAnimation() {
		return animation;
	}
	
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}
	
	/**
	 * Creates the list of splash objects if it does not exist yet
	 * 
	 * @param game The game you are playing
	 */
	public static void setBloodList(Game game) {
		// The pool is built once. Later calls, even with another game, keep the first pool.
		if(list == null) {
			list = new ArrayList<VomitSplashMovingObject>();
			for(int i = 0; i < 50; i++) {
				// nextInt(3) gives types 0 to 2.
				list.add(new VomitSplashMovingObject(game, new Position(), game.getRandom().nextInt(3)));
			}
		}
	}
	
	/**
	 * Gets a splash object, reusing the oldest one in the list
	 * 
	 * @param position The start position of the splash
	 * 
	 * @return The splash
	 */
	public static VomitSplashMovingObject getBlood(Position position) {
		// setBloodList must run first, or list is null. The first entry moves to the end, so each
		// object returns every 50 calls, even while still falling.
		VomitSplashMovingObject object = list.get(0);
		list.remove(0);
		list.add(object);
		object.reset();
		object.setPosition(position);
		return object;
	}

	public void reset() {
		// This clears the remove flag from its last landing so the reused splash is kept.
		this.setRemove(false);
	}
}
