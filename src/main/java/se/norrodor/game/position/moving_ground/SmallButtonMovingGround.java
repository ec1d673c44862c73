/*
 * A 10 by 10 pressure button. A weighted object that the inherited moveY supports latches
 * isPressed and plays a switch sound on the first press. move() steps the two-frame animation
 * toward pressed or released and sets the height to 6 on frame 1. isPressed() reports the
 * animation's last frame rather than the flag, and the flag is cleared only through setPressed.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class SmallButtonMovingGround extends MovingGround {

    private Animation button;
    /**
     * Latched to true by moveY; only setPressed sets it back.
     */
    private boolean isPressed;

    public SmallButtonMovingGround(Game game, Position position) {
        super(game, MovingGroundType.SMALL_BUTTON, position);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        button = getGame().getAnimation(16, 10, 397, 149, 2, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
        button.setLoop(false);
    }

    private void setProperties() {
        // The standard properties are applied first, so this 10 by 10 size overrides them.
        setStandardProperties();

        setWidth(10);
        setHeight(10);
    }

    @Override
    public Animation getCorrectAnimation() {
        return button;
    }

    @Override
    public boolean hasWalls() {
        return false;
    }

    @Override
    public void move() {
        // The animation moves at most one frame per tick, so the reported state follows the flag
        // with a lag.
        if(isPressed) {
            button.step();
        } else {
           button.stepBack();
        }
        setHeight();
    }

    private void setHeight() {

        // Frame 1 gives height 6; every other frame gives height 10.
        switch (button.getFrame()) {
            case 1:
                setHeight(6);
                break;
            default:
                setHeight(10);
                break;
        }
    }

    /**
     * Reads the animation, not the field, so callers see "pressed" only after move() has reached
     * the last frame.
     */
    public boolean isPressed() {
        return button.isLastFrame();
    }

    @Override
    public boolean moveY(Position oldPosition, Position position) {
        // Only supported objects can press the button; weightless ones are supported without
        // pressing it, and the sound plays only on the change from released to pressed.
        if(super.moveY(oldPosition, position)) {
            if(position.getWeight() > 0) {
                if(!isPressed) {
                    getGame().addSound(SoundEffectParameters.SWITCH);
                }
                isPressed = true;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();

        draw.drawImage(getCorrectAnimation(), this, level);
    }

    public void setPressed(boolean isPressed) {
        this.isPressed = isPressed;
    }
}
