/*
 * Shows a short-lived notice that pops upward and stays fully visible for 30 moves. It then fades
 * by 0.05 opacity per move and marks itself for removal once opacity reaches zero, about 20 moves
 * later. The world's mover applies its Z speed and jump acceleration on each move.
 */
package se.norrodor.game_world.world_position.world_object;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class AttackNoticeWorldObject extends WorldObject {

    private Animation notice;
    private int duration;
    private float opacity;
    private static final float RATE = 0.05f;

    public AttackNoticeWorldObject(final WorldPosition position, final GameWorld gameWorld) {
        super(position, WorldObjectType.ATTACK_NOTICE, gameWorld);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        notice = getGameWorld().getAnimation(31, 26, 0, 31, 1, 1d, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
    }

    private void setProperties() {
        duration = 30;
        opacity = 1f;
        setWidth(31);
        setHeight(26);
        setJumpAcceleration(1d);
        setMaxZSpeed(5d);
        // The negative Z speed starts it moving upward from where it spawned.
        setZSpeed(-5d);
    }

    @Override
    public void move() {
        duration--;
        if(duration <= 0){
            // Pinning duration at 0 keeps it from counting down further while the notice fades.
            duration = 0;
            opacity -= RATE;
            if(opacity <= 0f){
                setRemove(true);
            }
        }
        getGameWorld().getWorldMove().move(this);
    }

    @Override
    public void print() {
        final Draw draw = getGameWorld().getDraw();
        final WorldLevel level = getGameWorld().getLevel();
        draw.setOpacity(opacity);
        draw.drawImage(getCorrectAnimation(), this, level);
        // Opacity is reset so that later drawing is not faded.
        draw.setOpacity(1f);
    }

    @Override
    public Animation getCorrectAnimation() {
        return notice;
    }

    @Override
    public boolean ignoreCollision() {
        return false;
    }
}
