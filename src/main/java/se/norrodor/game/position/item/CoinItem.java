/*
 * Coin pickups in three grades: silver, gold, and bronze for any other item type. They sit in the
 * level without gravity, animate each frame, and pay out coins and score when the player touches
 * them. The constructor first builds the animation, then sets size, physics and the grade's value
 * and score. These replace the generic coin value passed to the superclass. Each frame, move()
 * applies movement, checks for a pickup, steps the animation and counts down the item's duration,
 * while print() draws the current frame at the item's opacity.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class CoinItem extends Item{
    private static String ITEM_NAME = "item-coin-name";
    private static String ITEM_DETAILS = "item-coin-description";
    
    private Animation coin;
    
    public CoinItem (Position position, ItemType itemType, Game game) {
        super(position, itemType, Properties.getInteger("i_item-coin-value"), 
                Properties.getInteger("i_item-coin-value"), game);
        setAnimation();
        setProperties();
    }
    
    /**
     * The three grades share the same image and frame settings and differ only in the fourth
     * argument; any type other than silver or gold falls to the bronze case.
     */
    private void setAnimation () {
        switch (getItemType()) {
            case COIN_SILVER:
            coin = getGame().getAnimation(10, 10, 97, 35, 8, 0.5, getCorrectImage());
            break;

            case COIN_GOLD:
            coin = getGame().getAnimation(10, 10, 97, 46, 8, 0.5, getCorrectImage());
            break;

            default: // Bronse will do .
            coin = getGame().getAnimation(10, 10, 97, 24, 8, 0.5, getCorrectImage());
            break;
        }
    }
    
    private void setProperties () {
        setWidth(9);
        setHeight(10);
        setGravity(false);
        setBounce(0.9);
        // Runs after the superclass constructor, so the grade's value and score overwrite the ones
        // passed to it there.
        setCoinValue();
    }
    
    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        // Opacity is set back to 1.0 right after the coin is drawn, so later drawing through the
        // shared Draw object is not faded, and printRectangle runs at full opacity.
        draw.setOpacity(getOpacity());
        draw.drawImage(coin, this, level);
        draw.setOpacity(1.0F);
        printRectangle(draw, level);
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        Move move = getGame().getMove();
        move.move(this);
        if (!isInAir())
            moveSlowerX(getGame());
        // Once the coin is flagged for removal, further overlap with the player pays nothing more,
        // so a single coin cannot pay out twice.
        if (intersects(gamePlayer) && !isRemove()) {
            itemPickUpEffect();
            getGame().addSound(SoundEffectParameters.COIN);
        }
        coin.step();
        tickDuration();
    }

    @Override
    public Animation getCorrectAnimation() {
        return coin;
    }

    private ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.ITEM_TILE01);
    }

    @Override
    public String getItemName() {
        return getGame().getLocalization(ITEM_NAME);
    }
    
    @Override
    public String getItemDetails() {
        return getGame().getLocalization(ITEM_DETAILS);
    }
    
    private void setCoinValue () {
        switch (getItemType()) {
            case COIN_SILVER:
                setValue(Properties.getInteger("i_item-coin-silver-value"));
                setScore(Properties.getInteger("i_item-coin-silver-score"));
            break;
            case COIN_GOLD:
                setValue(Properties.getInteger("i_item-coin-gold-value"));
                setScore(Properties.getInteger("i_item-coin-gold-score"));
            break;
            default:
                setValue(Properties.getInteger("i_item-coin-bronze-value"));
                setScore(Properties.getInteger("i_item-coin-bronze-score"));
            break;
        }
    }

    @Override
    public boolean isBuyable() {
        return false;
    }
    
    @Override
    public void itemPickUpEffect () {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        // The flag is set before the payout, so the guard in move() blocks repeats; coins come
        // from getValue() and score from getScore(), both chosen by setCoinValue.
        setRemove(true);
        gamePlayer.getInventory().addCoins(getValue());
        gamePlayer.getInventory().addScore(getScore());
    }    
}
