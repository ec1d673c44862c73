/*
 * An extra-life pickup drawn as two stacked animations: the item itself from the item image and
 * sparkles from the effect image. It hovers without gravity and, on contact with the player, adds
 * extra lives and score and leaves a vanishing effect. Unlike the coin and gem items, its move()
 * neither slows it on the ground nor counts down a duration. It can be bought only while the
 * player is below their extra-life limit.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class ExtraLifeItem extends Item{
    private static String ITEM_NAME = "item-extra-life-name";
    private static String ITEM_DETAILS = "item-extra-life-description";
    
    private Animation extraLife;
    private Animation sparkels;
    
    public ExtraLifeItem(Position position, Game game) {
        super (position, ItemType.EXTRA_LIFE, 1, 
                Properties.getInteger("i_item-extra-life-value"), game);
        setAnimation();
        setProperties();
    }
    
    private void setAnimation () {
        extraLife = getGame().getAnimation(7, 8, 178, 22, 8, 0.5, getGame().getImage(ImageParameters.ITEM_TILE01));
        sparkels = getGame().getAnimation(7, 9, 413, 104, 4, 0.5, getCorrectImage());
    }
     
    private void setProperties () {
        // Size is taken from the main animation, so the hit box matches it rather than the
        // sparkles.
        setWidth(extraLife.getWidth());
        setHeight(extraLife.getHeight());
        setGravity(false);
    }
    
    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        int x = getXPosition(sparkels, level);
        int y = getYPosition(sparkels, level);
        // The sparkles are drawn first and shifted down by their own height, then the main
        // animation is drawn over them at its own position.
        draw.drawImage(sparkels, x, sparkels.getHeight() + y, false);
        x = getXPosition(extraLife, level);
        y = getYPosition(extraLife, level);
        draw.drawImage(extraLife, x, y, false);
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        Move move = getGame().getMove();
        move.move(this);
        sparkels.step();
        extraLife.step();
        // The removal flag stops a second pickup while the item still overlaps the player.
        if (intersects(gamePlayer) && !isRemove()) {
            itemPickUpEffect();
            getGame().addSound(SoundEffectParameters.EXTRA_LIFE);
        }
    }

    @Override
    public Animation getCorrectAnimation() {
        return extraLife;
    }

    private ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.EFFECT_TILE01);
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
        GamePlayer gamePlayer = getGame().getGamePlayer();
        setRemove(true);
        // Lives added equal getRefillCount(); score goes to the player's account rather than to
        // the inventory used by the coin and gem items.
        gamePlayer.addExtraLife(getRefillCount());
        getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
        Effect effect = new Effect(EffectType.ITEM_VANISH, this, getGame());
        getGame().addEffect(effect);
    }

    @Override
    public boolean isBuyable() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        // The comparison is strict, so the item cannot be bought at exactly the maximum: with a
        // maximum of 3, a current count of 3 gives false and 2 gives true.
        return gamePlayer.getMaxExtraLife() > gamePlayer.getExtraLife();
    }

    
    
}
