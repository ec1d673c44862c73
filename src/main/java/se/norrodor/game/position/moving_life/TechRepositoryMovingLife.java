/*
 * Holds an item in a container that opens when its button is pressed, fades the item in and then
 * hands it to the game. The constructor builds two animation batches, an invisible walled ground
 * and a small button, and turns the action string into the item. The first move() call registers
 * the ground and button with the game. After a press, move() steps the container, fades the item
 * in and adds it to the game, while smoke and a single sound start at container frame 25. If the
 * item's identifier is already owned in the current game, setItem puts the repository straight
 * into its opened state.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.Item;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.item.ItemType;
import se.norrodor.game.position.moving_ground.InvisibleMovingGround;
import se.norrodor.game.position.moving_ground.SmallButtonMovingGround;
import se.norrodor.game.position.moving_object.WhiteSmokeMovingObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;

/**
 * Repository that releases an item when its button is pressed.
 */
public class TechRepositoryMovingLife extends MovingLife {
    /**
     * Latched true by the first button press and not cleared anywhere here, so the opening runs to
     * the end.
     */
    private boolean active;
    private AnimationBatch bottom;
    private AnimationBatch container;
    /**
     * True until the ground and button are added to the game; setItem clears it when the item is
     * already owned, so they are then not registered.
     */
    private boolean init;
    private SmallButtonMovingGround button;
    private InvisibleMovingGround ground;
    private Item item;
    /**
     * Set once the item has been handed to the game, which also stops print from drawing it.
     */
    private boolean itemAdded;
    /**
     * Fade level used when print draws the item, raised from 0 towards 1 during the opening.
     */
    private float itemOpacity;
    /**
     * Makes the acid sound play once, even though the frame test that triggers it stays true.
     */
    private boolean soundAdded;
    public TechRepositoryMovingLife(Position position, String action, Game game) {
        super(position, MovingLifeType.TECH_REPOSITORY, game);
        this.setAction(action);
        this.setAnimation();
        this.setProperties();
    }

    private void setAnimation() {
        bottom = this.getGame().getAnimationBatch(107, 24, 0, 160, 4, 5, 0.5, this.getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
        container = this.getGame().getAnimationBatch(36, 53, 0, 0, 14, 39, 0.34, this.getGame().getImage(ImageParameters.MOVING_LIFE_TILE06));
        // The bottom keeps cycling, while the container plays once so that isLastFrame can end the
        // smoke and bottom stepping.
        bottom.setLoop(true);
        container.setLoop(false);
    }

    /**
     * Runs after setAnimation because setItem may jump the container to its last frame.
     */
    private void setProperties() {
        ground = new InvisibleMovingGround(this.getGame(), this);
        button = new SmallButtonMovingGround(this.getGame(), this);
        ground.setWidth(102);
        ground.setHeight(24);
        ground.setHasWalls(true);
        // Places the button 24 up and 27 left of this object.
        button.addMoveScreenY(-24);
        button.addMoveScreenX(-27);
        this.setWidth(102);
        this.setHeight(24);
        // Set before setItem so that an already owned item can clear it again.
        this.init = true;
        itemAdded = false;
        itemOpacity = 0;
        if (this.getAction() != null) {
            this.setItem(this.getAction());
        }
    }

    @Override
    public Animation getCorrectAnimation() {
        return bottom.getAnimation();
    }

    @Override
    public void move() {
        if (init) {
            init = false;
            this.getGame().addMovingGround(ground);
            this.getGame().addMovingGround(button);
        }
        // The button is polled each call until pressed; after that the state is latched in active.
        if (!active && button.isPressed()) {
            active = true;
        }
        if (active) {
            container.step();
            // The bottom animation only moves while the container is still opening.
            if (!container.isLastFrame()) {
                bottom.step();
            }
            // From container frame 30 the opacity rises by 0.1 per call, clamped at 1, so it takes
            // about ten calls to reach full opacity, and the item is added on the call after that.
            if (container.getFrame() >= 30 && !itemAdded) {
                if (itemOpacity >= 1) {
                    this.getGame().addItem(item);
                    itemAdded = true;
                } else {
                    itemOpacity += 0.1;
                    if (itemOpacity >= 1) {
                        itemOpacity = 1;
                    }
                }
            }
        }
        // This test does not check active, so a smoke puff spawns every call while the container
        // frame is at least 25 and not yet the last.
        if (container.getFrame() >= 25 && !container.isLastFrame()) {
            WhiteSmokeMovingObject effect = new WhiteSmokeMovingObject(this.getGame(), this, WhiteSmokeMovingObject.WhiteSmokeType.values()[this.getGame().getRandom().nextInt(WhiteSmokeMovingObject.WhiteSmokeType.values().length)]);
            effect.addMoveScreenY(-45);
            // The random x offset lies within half the container width either side of its centre,
            // and the +7 matches the container's drawing offset in print.
            effect.addMoveScreenX(container.getWidth() / 2 - (this.getGame().getRandom().nextDouble() * container.getWidth()) + 7);
            effect.addMoveScreenY(this.getGame().getRandom().nextDouble() * 30);
            this.getGame().addMovingObject(effect);
        }
        // Plays on the first call that reaches frame 25.
        if (!soundAdded && container.getFrame() >= 25) {
            soundAdded = true;
            this.getGame().addSound(SoundEffectParameters.ACID);
        }
    }

    /**
     * The action has the form TYPE or TYPE,IDENTIFIER; a name that matches no enum constant makes
     * valueOf throw IllegalArgumentException.
     */
    private void setItem(String action) {
        if (action != null) {
            String[] args = action.split(",");
            ItemIdentifier identifier = null;
            if (args.length > 0) {
                ItemType type = ItemType.valueOf(args[0]);
                if (args.length > 1) {
                    identifier = ItemIdentifier.valueOf(args[1]);
                }
                item = Item.getNewItem(type, this, "", this.getGame());
                item.setGravity(false);
                // The item floats without gravity, positioned inside the container and shifted 7
                // right like the container drawing.
                item.addMoveScreenY(item.getHeight() / 2 - 50);
                item.addMoveScreenX(7);
                item.setItemIdentifier(identifier);
                if (identifier != null) {
                    // If the current game already has this identifier, the item is marked removed
                    // and the container, button, init flag and opacity are put straight into their
                    // finished state.
                    if (this.getGame().getCurrentGame().hasItem(identifier)) {
                        item.setRemove(true);
                        container.setLastFrame();
                        button.setPressed(true);
                        init = false;
                        itemOpacity = 1;
                    }
                }
            }
        }
    }

    @Override
    public void print() {
        // The bottom is drawn 2 right of this object, and the container 7 right and 24 up.
        Draw draw = this.getGame().getDraw();
        NewLevel level = this.getGame().getLevel();
        int x = this.getXPosition(bottom.getAnimation(), level) + 2;
        int y = this.getYPosition(bottom.getAnimation(), level);
        draw.drawImage(bottom.getAnimation(), x, y, false);
        x = this.getXPosition(container.getAnimation(), level) + 7;
        y = this.getYPosition(container.getAnimation(), level) - 24;
        draw.drawImage(container.getAnimation(), x, y, false);
        if (!itemAdded && item != null && !item.isRemove()) {
            // The opacity is reset to 1 afterwards so later draws are not faded.
            draw.setOpacity(itemOpacity);
            item.print();
            draw.setOpacity(1);
        }
    }

    @Override
    public int getPrintOrder() {
        // Returns 3 as this object's print order.
        return 3;
    }
}
