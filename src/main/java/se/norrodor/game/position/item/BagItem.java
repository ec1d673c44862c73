/*
 * Bag pickup with zero refill count and zero score that is never offered for sale. Pickup only
 * adds its score, which is the zero passed to the constructor. Two animations are built from the
 * same sheet, and getCorrectAnimation returns the air or ground one according to isInAir.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;

public class BagItem extends Item {

    private static String ITEM_NAME = "item-bag-name";
    private static String ITEM_DETAILS = "item-bag-description";

    private Animation inAir;
    private Animation onGround;

    public BagItem(Position position, Game game) {
        super(position, ItemType.BAG_ITEM, 0, 0, game);
        setAnimation();
    }

    private void setAnimation() {
        onGround = getGame().getAnimation(18, 13, 0, 172, 8, 0.5, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
        inAir = getGame().getAnimation(13, 13, 380, 157, 8, 0.5, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
        // The ground animation is set not to loop, so it plays once and holds.
        onGround.setLoop(false);
    }

    @Override
    public void print() {

    }

    @Override
    public void move() {

    }

    @Override
    public Animation getCorrectAnimation() {
        return isInAir() ? inAir : onGround;
    }

    @Override
    public String getItemName() {
        return getGame().getLocalization(ITEM_NAME);
    }

    @Override
    public String getItemDetails() {
        return getGame().getLocalization(ITEM_DETAILS);
    }

    @Override
    public void itemPickUpEffect() {
        getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
    }

    @Override
    public boolean isBuyable() {
        return false;
    }
}
