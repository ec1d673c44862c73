/*
 * A bridge hangs from a rope and collapses once the rope is cut. While the bridge is intact, every
 * sword-type bullet in the player's bullet list is tested against a separate rope hit box. A hit
 * plays a snap sound, starts the fall and records the special-action ItemIdentifier in the current
 * game. On the first move call that identifier is looked up, so a bridge that was cut before is
 * shown already fallen, at its last frames. Drawing picks the intact or the broken rope sprite
 * from the same isActivated flag.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.HorizontalSwordBullet;
import se.norrodor.game.position.bullet.SwordSpinBullet;
import se.norrodor.game.position.bullet.VerticalSwordBullet;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.util.Logger;
import se.norrodor.util.NumberUtil;

public class FallingBridgeMovingGround extends MovingGround {

    private AnimationBatch bridge;

    private Animation line;

    /**
     * Hit box for the intact rope, sized to the rope sprite; it serves both for the sword check
     * and for placing the rope when drawing.
     */
    private Position ropePosition;

    private Animation brokenLine;

    private boolean isActivated;

    private boolean soundAdded;

    /**
     * True until the first move call, which is where the saved item state is checked.
     */
    private boolean init;

    private ItemIdentifier identifier;

    public FallingBridgeMovingGround(Game game, Position position, String specialAction) {
        super(game, MovingGroundType.FALLING_BRIDGE, position);
        setSpecialAction(specialAction);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        bridge = getGame().getAnimationBatch(235, 185, 0, 0, 4, 13, 1.0, getGame().getImage(ImageParameters.MOVING_GROUND_TILE02));
        line = getGame().getAnimation(122, 157, 236, 556, 1, 1.0, getGame().getImage(ImageParameters.MOVING_GROUND_TILE02));
        brokenLine = getGame().getAnimation(54, 56, 359, 556, 5, 0.5, getGame().getImage(ImageParameters.MOVING_GROUND_TILE02));
        line.setLoop(false);
        bridge.setLoop(false);
        brokenLine.setLoop(false);
    }

    private void setProperties() {
        init = true;
        ropePosition = new Position();
        ropePosition.setPosition(this);
        ropePosition.setWidth(line.getWidth());
        ropePosition.setHeight(line.getHeight());
        // Shifts the rope box 123 pixels sideways from the bridge, with the sign chosen by
        // NumberUtil.getNegatedValue from the facing direction.
        ropePosition.addMoveScreenX(NumberUtil.getNegatedValue(-123, isLooksLeft()));
        isActivated = false;
        soundAdded = false;
        setWidth(165);
        setHeight(9);
        setItemIdentifierFromString(getSpecialAction());
    }

    private void setItemIdentifierFromString(String specialAction) {
        // A null or empty string leaves identifier null. An unknown name is logged and also leaves
        // it null, so the saved-state check on the first move is skipped.
        if (specialAction != null && specialAction.length() > 0) {
            try {
                identifier = ItemIdentifier.valueOf(specialAction);
            } catch (Exception e) {
                Logger.error("Couldn't parse ItemIdentifier: " + specialAction, e);
            }
        }
    }

    @Override
    public Animation getCorrectAnimation() {
        return bridge.getAnimation();
    }

    @Override
    public boolean hasWalls() {
        return true;
    }

    @Override
    public void move() {
        if (init) {
            init = false;
            if (identifier != null && getGame().getCurrentGame().hasItem(identifier)) {
                isActivated = true;
                brokenLine.setLastFrame();
                bridge.setLastFrame();
            }
        }
        if (isActivated) {
            bridge.step();
            brokenLine.step();
            // After the fall the collision height is 9; while intact the bridge uses 200.
            setHeight(9);
            // soundAdded limits the landing sound to one play, at the first frame whose index is 8
            // or more.
            if (!soundAdded && bridge.getFrame() >= 8) {
                soundAdded = true;
                getGame().addSound(SoundEffectParameters.GROUND_HIT);
            }
        } else {
            setHeight(200);
            for (Bullet bullet : getGame().getGamePlayerBulletList()) {
                // Only the three sword bullet types are checked against the rope box; other player
                // bullets are ignored.
                if (bullet instanceof SwordSpinBullet || bullet instanceof VerticalSwordBullet || bullet instanceof HorizontalSwordBullet) {
                    if (Collision.hitCheck(bullet, ropePosition)) {
                        getGame().addSound(SoundEffectParameters.ROPE_SNAP);
                        isActivated = true;
                        getGame().getCurrentGame().addItemIdentifier(identifier);
                    }
                }
            }
        }
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        //Bridge
        int x = getXPosition(bridge.getAnimation(), level) + (int) NumberUtil.getNegatedValue(-14, isLooksLeft());
        int y = getYPosition(bridge.getAnimation(), level);
        draw.drawImage(bridge.getAnimation(), x, y, isLooksLeft());
        if (isActivated) {
            //Broken rope
            x = getXPosition(brokenLine, level) + (int) NumberUtil.getNegatedValue(-179, isLooksLeft());
            y = getYPosition(brokenLine, level);
            draw.drawImage(brokenLine, x, y, isLooksLeft());
        } else {
            x = ropePosition.getXPosition(line, level);
            y = ropePosition.getYPosition(line, level);
            draw.drawImage(line, x, y, isLooksLeft());
        }
    }

}
