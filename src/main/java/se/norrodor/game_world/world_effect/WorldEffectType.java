/*
 * Effect kinds; each constant's name is the text getNewWorldEffectFromString accepts.
 */
package se.norrodor.game_world.world_effect;

public enum WorldEffectType {
    FADE_WORLD,
    BLACK_CIRCLE,
    GAME_SAVED,
    WATER,
    BLACK_CIRCLE_OPAC
}
