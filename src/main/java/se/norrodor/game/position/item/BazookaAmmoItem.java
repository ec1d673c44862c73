/*
 * Bazooka ammunition pickup that floats without gravity and refills the player's bazooka on
 * contact. The first move removes the item unless the player's account has the bazooka. Later
 * moves slow it when grounded, step the animation, move it and test for contact. On contact,
 * itemPickUpEffect adds the score first, then adds the refill count to the bazooka if the
 * inventory has one, records HAS_BAZOOKA_GUN on the current game and marks the item for removal;
 * move then plays the reload sound. isBuyable offers it only while a carried bazooka is below its
 * maximum ammo.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.BazookaWeapon;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class BazookaAmmoItem extends Item {

    private static String ITEM_NAME = "item-bazookaammo-name";
    private static String ITEM_DETAILS = "item-bazookaammo-description";

    private Animation ammo;

    public BazookaAmmoItem(Position position, Game game) {
        super(position, 
              ItemType.BAZOOKA_AMMO, 
              Properties.getInteger("i_item-bazooka-ammo-refill-count"), 
              Properties.getInteger("i_item-bazooka-ammo-value"), 
              game);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        ammo = getGame().getAnimation(13, 13, 202, 31, 4, 0.5, getGame().getImage(ImageParameters.ITEM_TILE01));
    }

    private void setProperties() {
        setGravity(false);
        setWidth(13);
        setHeight(13);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();

        draw.drawImage(ammo, this, level);
    }

    @Override
    public void move() {
        Move move = getGame().getMove();

        // Runs once: clearing the flag first means the ownership test is not repeated.
        if (isInit()) {
            setInit(false);

            if (!getGame().getGamePlayer().getGamePlayerAccount().hasWeapon(GamePlayerWeaponType.BAZOOKA)) {
                setRemove(true);
                return;
            }
        }

        if (!isInAir()) {
            moveSlowerX(getGame());
        }

        ammo.step();
        move.move(this);

        // The isRemove guard skips pickup once the item is already flagged for removal, so score
        // and ammo are not added twice.
        if (intersects(getGame().getGamePlayer()) && !isRemove()) {
            itemPickUpEffect();
            getGame().addSound(SoundEffectParameters.SHOTGUN_RELOAD);
        }
    }

    @Override
    public Animation getCorrectAnimation() {
        return ammo;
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

        Weapon weapon = getGame().getGamePlayer().getInventory().getWeapon(GamePlayerWeaponType.BAZOOKA);
        // With no bazooka in the inventory, the score is still given and the item still removed,
        // but no ammo is added.
        if (weapon != null) {
            BazookaWeapon bazooka = (BazookaWeapon) weapon;
            bazooka.addAmmo(getRefillCount());
            
            getGame().getCurrentGame().addItemIdentifier(ItemIdentifier.HAS_BAZOOKA_GUN);
        }
        setRemove(true);
    }

    @Override
    public boolean isBuyable() {
        boolean buyable = false;

        GamePlayer gamePlayer = getGame().getGamePlayer();
        // Only the first BazookaWeapon counts. For example, ammo 2 of max 6 gives true, 6 of 6
        // gives false, and no bazooka gives false.
        for (Weapon weapon : gamePlayer.getInventory().getWeaponList()) {
            if (!(weapon instanceof BazookaWeapon)) {
                continue;
            }

            BazookaWeapon gun = (BazookaWeapon) weapon;
            if (gun.getAmmo() < gun.getMaxAmmo()) {
                buyable = true;
            }

            break;
        }

        return buyable;
    }
}
