/*
 * Acid gun pickup that bounces under the game's movement and shows an in-air or landed animation.
 * When the player touches it, it either grants the acid weapon or refills it. Each move moves the
 * item, slows it on the ground, steps whichever animation matches its state and checks for
 * contact. itemPickUpEffect branches on whether the inventory already holds an acid weapon,
 * records HAS_ACID_GUN on the player in both cases, marks the item for removal and adds its score.
 * isBuyable is the inverse of ownership, so the gun is offered only to a player without it.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.AcidWeapon;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class AcidGunItem extends Item {
    private static String ITEM_NAME = "weapon-acid-name";
    private static String ITEM_DETAILS = "weapon-acid-description";
    
    private Animation inAir;
    private Animation onGround;
    
    public AcidGunItem(Position position, Game game) {
        super(position, 
              ItemType.ACID_GUN, 
              Properties.getInteger("i_item-acid-refill-count"), 
              Properties.getInteger("i_item-acid-value"), 
              game);
        
        setAnimation();
        setProperties();
    }
    
    private void setAnimation() {
        inAir = getGame().getAnimation(20, 20, 0, 481, 8, 0.5, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
        onGround = getGame().getAnimation(21, 10, 161, 481, 3, 0.5, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
        // The landed animation plays once and then holds instead of repeating.
        onGround.setLoop(false);
    }

    private void setProperties() {
        setBounce(0.5);
        setWidth(20);
        setHeight(10);
    }
    
    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        draw.drawImage(getCorrectAnimation(), this, getGame().getLevel());
    }

    @Override
    public void move() {
        Move move = getGame().getMove();
        move.move(this);
        if (!isInAir()) {
            moveSlowerX(getGame());
        }
        
        // The animation is picked after moving, so it matches the air or ground state reached this
        // frame, and only that one advances.
        getCorrectAnimation().step();
        
        if (intersects(getGame().getGamePlayer())) {
            itemPickUpEffect();
        }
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
        GamePlayer gamePlayer = getGame().getGamePlayer();
        // First pickup: a fresh acid weapon account is built, and the weapon is added to the
        // inventory with the player's account. The item is then shown, the acid weapon selected
        // and the outfit set to draw it.
        if (gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.ACID) == null) {
            gamePlayer.getInventory().addWeapon(new AcidWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.ACID)), gamePlayer.getGamePlayerAccount());
            gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, this);
            getGame().addSound(SoundEffectParameters.NEW_ITEM);
            gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.ACID);
            gamePlayer.getGamePlayerOutfit().setDrawWeapon();
            
            gamePlayer.addItemIdentifier(ItemIdentifier.HAS_ACID_GUN);
        }
        else {
            // Already owned: the pickup only adds the refill count read from properties.
            gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.ACID).addAmmo(getRefillCount());
            gamePlayer.addItemIdentifier(ItemIdentifier.HAS_ACID_GUN);
        }
        setRemove(true);
        getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
    }

    @Override
    public boolean isBuyable() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        // Any AcidWeapon in the list makes the gun unbuyable; an empty list gives true.
        for (Weapon weapon : gamePlayer.getInventory().getWeaponList()) {
            if (weapon instanceof AcidWeapon) {
                return false;
            }
        }
        
        return true;
    }
}
