/*
 * A stationary pillar piece that only draws itself. Its animation is built once from the place
 * tile sheet, and move does nothing. Another caller can push that animation to its last frame
 * through destroyPillar, and print draws whatever frame the animation currently holds.
 */
package se.norrodor.game_world.world_position.world_object;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ForcePillarTopRightWorldObject extends WorldObject {

    private Animation pillar;

    public ForcePillarTopRightWorldObject(WorldPosition worldPosition, GameWorld gameWorld) {
        super(worldPosition, WorldObjectType.FORCE_PILLAR_RIGHT_TOP, gameWorld);

        setAnimation();
    }

    private void setAnimation() {
        pillar = getGameWorld().getAnimation(25, 57, 161, 103, 2, 1f, getGameWorld().getImage(ImageParameters.WORLD_PLACE_TILE02));
    }

    @Override
    public void move() {

    }

    /**
     * Jumps straight to the final frame instead of stepping, because move never advances this
     * animation here. The change shows the next time print runs.
     */
    public void destroyPillar() {
        pillar.setLastFrame();
    }

    @Override
    public void print() {
        Draw draw = getGameWorld().getDraw();
        WorldLevel level = getGameWorld().getLevel();

        draw.drawImage(pillar, this, level);
    }

    @Override
    public Animation getCorrectAnimation() {
        return pillar;
    }
}
