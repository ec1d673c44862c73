/*
 * Acid ammunition pickup that floats without gravity and refills the player's acid weapon on
 * contact. On its first move it removes itself unless the player's account already has the acid
 * weapon. After that, each move steps the animation, moves the item, slows it horizontally on the
 * ground and checks for contact with the player. Contact runs itemPickUpEffect, which adds the
 * refill count read from properties and marks the item for removal; move then plays a sound and
 * adds the item's score. isBuyable offers it only when a carried acid weapon is below its maximum
 * ammo.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.AcidWeapon;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;

public class AcidAmmoItem extends Item {
    
    private static String NAME = "item-acid-ammo-name";
    private static String DESCRIPTION = "item-acid-ammo-description";
    
    private Animation acid;

    public AcidAmmoItem(Position position, Game game) {
        super(position, ItemType.ACID_AMMO, 
                Properties.getInteger("i_item-acid-ammo-refill-count"), 
                Properties.getInteger("i_item-acid-ammo-value"), game);
        
        setAnimation();
        setProperties();
    }
    
    private void setAnimation() {
        acid = getGame().getAnimation(8, 11, 180, 64, 7, 0.5, getGame().getImage(ImageParameters.ITEM_TILE01));
    }

    private void setProperties() {
        setGravity(false);
        setWidth(8);
        setHeight(11);
    }

    @Override
    public void print() {
        getGame().getDraw().drawImage(acid, this, getGame().getLevel());
    }

    @Override
    public void move() {
        // The init flag is cleared here, so the ownership check happens only on the first move.
        if (isInit()) {
            setInit(false);
            
            if (!getGame().getGamePlayer().getGamePlayerAccount().hasWeapon(GamePlayerWeaponType.ACID)) {
                setRemove(true);
                return;
            }
        }
        
        acid.step();
        Move move = getGame().getMove();
        GamePlayer gamePlayer = getGame().getGamePlayer();
        
        move.move(this);
        if (!isInAir()) {
            // Horizontal slowdown is applied only while the item rests, not while it is in the
            // air.
            moveSlowerX(getGame());
        }
        
        if (intersects(gamePlayer)) {
            itemPickUpEffect();
            getGame().addSound(SoundEffectParameters.GUN_NO_AMMO);
            getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
        }
    }

    @Override
    public Animation getCorrectAnimation() {
        return acid;
    }

    @Override
    public String getItemName() {
        return getGame().getLocalization(NAME);
    }

    @Override
    public String getItemDetails() {
        return getGame().getLocalization(DESCRIPTION);
    }

    @Override
    public void itemPickUpEffect() {
        // When the inventory has no acid weapon the cast yields null, so no ammo is added, but the
        // item is still marked for removal.
        AcidWeapon weapon = (AcidWeapon) getGame().getGamePlayer().getInventory().getWeapon(GamePlayerWeaponType.ACID);
        if (weapon != null) {
            weapon.addAmmo(getRefillCount());
            getGame().getCurrentGame().addItemIdentifier(ItemIdentifier.HAS_ACID_GUN);
        }
        setRemove(true);
    }

    @Override
    public boolean isBuyable() {
        boolean buyable = false;
        
        GamePlayer gamePlayer = getGame().getGamePlayer();
        // Only the first AcidWeapon in the list decides, because the loop breaks after it; with
        // none the result stays false. Example: ammo 3 of max 10 gives true, 10 of 10 gives false.
        for (Weapon weapon : gamePlayer.getInventory().getWeaponList()) {
            if (!(weapon instanceof AcidWeapon)) {
                continue;
            }
            
            AcidWeapon gun = (AcidWeapon) weapon;
            if (gun.getAmmo() < gun.getMaxAmmo()) {
                buyable = true;
            }
            
            break;
        }
        
        return buyable;
    }
}
