/*
 * A gem pickup of a single kind that floats without gravity, loops its animation and, when the
 * player touches it, grants coins and score and flags itself for removal. The per-frame flow
 * matches the coin item: move, slow horizontally when on the ground, check for a pickup, step the
 * animation, then count down the duration.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;

public class DiamondItem extends Item {
    private static String ITEM_NAME = "item-diamond-name";
    private static String ITEM_DETAILS = "item-diamond-description";
    private Animation gem;
    
    public DiamondItem (Position position, Game game) {
        super(position, ItemType.DIAMOND, Properties.getInteger("i_item-diamond-value"), 
                Properties.getInteger("i_item-diamond-value"), game);
        setAnimation();
        setProperties();
    }
    
    private void setAnimation () {
        gem = getGame().getAnimation(13, 9, 0, 116, 4, 0.5, getGame().getImage(ImageParameters.ITEM_TILE01));
    }
    
    private void setProperties () {
        // Score comes from its own property and replaces whatever the superclass constructor set;
        // both value arguments passed there are read from i_item-diamond-value.
        setScore(Properties.getInteger("i_item-diamond-score"));
        setWidth(13);
        setHeight(9);
        setGravity(false);
        setBounce(0.9);
    }
    
    @Override
    public void print() {
        // Drawn at whatever opacity the Draw object currently has, with no rectangle drawn
        // afterwards.
        getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
    }

    @Override
    public void move() {
        Move move = getGame().getMove();
        GamePlayer gamePlayer = getGame().getGamePlayer();
        move.move(this);
        if (!isInAir()) 
            moveSlowerX(getGame());
        // The removal flag keeps a gem that still overlaps the player from paying out a second
        // time.
        if (intersects(gamePlayer) && !isRemove()) {
            itemPickUpEffect();
            getGame().addSound(SoundEffectParameters.COIN);
        }
        gem.step();
        tickDuration();
    }

    @Override
    public Animation getCorrectAnimation() {
        return gem;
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
    public boolean isBuyable() {
        return false;
    }
    
    
    @Override
    public void itemPickUpEffect () {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        setRemove(true);
        // Unlike the coin item, the coin amount here is getRefillCount() rather than getValue().
        gamePlayer.getInventory().addCoins(getRefillCount());
        gamePlayer.getInventory().addScore(getScore());
    }

    
    
}
