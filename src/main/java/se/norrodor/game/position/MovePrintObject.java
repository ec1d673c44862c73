package se.norrodor.game.position;

import se.norrodor.screen.Animation;

/**
 * Interface for objects that can move and print themselves.
 */
public interface MovePrintObject {
    
    /**
     * Handles movement of the object.
     */
    public void move();
    
    /**
     * Draws the object on screen.
     */
    public void print();
    
	/**
	 * Returns the correct animation for the current state.
	 *
	 * @return The correct animation.
	 */
	public Animation getCorrectAnimation();
    
    /**
     * Returns the animation that should currently be displayed.
     *
     * @return The active animation.
     */
    public Animation getDisplayAnimation();
    
    /**
     * Checks if the object should be removed.
     *
     * @return True if object should be removed.
     */
    public boolean isRemove();
    
    /**
     * Returns the layer/order in which the object is printed.
     *
     * @return The print order.
     */
    public int getPrintOrder();

    /**
     * Draws the object with a direct coordinate offset.
     *
     * @param x The x offset.
     * @param y The y offset.
     */
    public void displayPrint(int x, int y);
}
