/*
 * The kinds of foreground effect that the factory method turns into effect objects.
 */
package se.norrodor.game.foreground_effect;

public enum ForegroundEffectType {

    DARKNESS,
    RED_ALERT

}
