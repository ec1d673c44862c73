/*
 * Covers the whole screen with a black fill whose opacity moves toward a target each tick, then
 * flags itself for removal on arrival. The factory in WorldEffect starts it at 0 and targets 1.
 * The setters let callers change the current or target opacity while it runs.
 */
package se.norrodor.game_world.world_effect;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game_world.GameWorld;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class FadeWorldEffect extends WorldEffect {
    /**
     * Step size handed to NumberUtil.getCloserTo on each move.
     */
    private static double FADE_RATE = 0.1;

    private float opacity, opacityDestination;
    private Animation blackLogicSwitchAnimation;

    public FadeWorldEffect(GameWorld gameWorld, float opacity, float opacityDestination) {
        super(WorldEffectType.FADE_WORLD, gameWorld);

        setAnimation();

        this.opacity = opacity;
        this.opacityDestination = opacityDestination;
    }

    private void setAnimation() {
        blackLogicSwitchAnimation = getGameWorld().getAnimation(AnimationType.COLOR_BLACK);
    }

    public float getOpacity() {
        return opacity;
    }

    public float getOpacityDestination() {
        return opacityDestination;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setOpacityDestination(float opacityDestination) {
        this.opacityDestination = opacityDestination;
    }

    @Override
    public void print() {
        Draw draw = getGameWorld().getDraw();

        draw.setOpacity(opacity);

        // The fill starts one pixel off-screen and is two pixels larger than the game area, so it
        // overlaps every edge.
        draw.drawFixedSize(blackLogicSwitchAnimation, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);

        draw.setOpacity(1);
    }

    @Override
    public void move() {
        opacity = (float) NumberUtil.getCloserTo(opacityDestination, opacity, FADE_RATE);

        // Removal needs an exact float match, so it happens only on the tick getCloserTo returns
        // opacityDestination itself.
        if (opacity == opacityDestination) {
            setRemove(true);
        }
    }
}
