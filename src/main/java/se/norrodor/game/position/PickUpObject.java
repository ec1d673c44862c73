package se.norrodor.game.position;

/**
 * Interface for objects that can be picked up or taken.
 */
public interface PickUpObject {
    
    /**
     * Checks if the object can be taken.
     *
     * @return True if the object is takeable.
     */
    public boolean isTakeable();
    
    /**
     * Checks if the object has been taken.
     *
     * @return True if taken.
     */
    public boolean isTaken();
    
    /**
     * Sets whether the object is considered to be in the air.
     *
     * @param inAir True if in the air.
     */
    public void setInAir(boolean inAir);
    
    /**
     * Updates the object's position.
     *
     * @param position The new position.
     */
    public void setPosition(Position position);
    
    /**
     * Sets whether the object has been taken.
     *
     * @param taken True if taken.
     */
    public void setTaken(boolean taken);
    
    /**
     * Sets the horizontal speed.
     *
     * @param xSpeed The xSpeed in pixels per step.
     */
    public void setxSpeed(double xSpeed);
    
    /**
     * Sets the vertical speed.
     *
     * @param ySpeed The ySpeed in pixels per step.
     */
    public void setySpeed(double ySpeed);
}
