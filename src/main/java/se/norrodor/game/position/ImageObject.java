package se.norrodor.game.position;

import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

/**
 * Interface for objects that use image-based animations.
 */
public interface ImageObject {
    
    /**
     * Returns the correct image animation for the current state.
     *
     * @return The correct animation to use.
     */
    public Animation getCorrectAnimation();
    
    /**
     * Returns the currently active image.
     *
     * @return The active image.
     */
    public ElfImage getCorrectImage();
}
