package se.norrodor.game.background_effect;

/**
 * Some background effects that exist.
 * 
 * 
 */
public enum BackgroundEffectType {
    /**
     * Has no case in getBackgroundEffect, so it yields null there.
     */
    NOTHING,
    LIGHTNING01,
    LIGHTNING02;
}
