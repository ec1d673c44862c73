/*
 * Bazooka pickup that falls under gravity, bounces, and grants the bazooka or refills it when the
 * player touches it. The first move removes the item at once if the player's account already has
 * the bazooka. Otherwise each move slows it on the ground, steps the animation for its air or
 * ground state, moves it and checks contact. itemPickUpEffect adds the score, then either creates
 * and equips a new bazooka or adds refill ammo. In both cases it records HAS_BAZOOKA_GUN on the
 * current game and marks the item for removal. isBuyable returns false once any bazooka is
 * carried.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.BazookaWeapon;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class BazookaItem extends Item {
    private static String ITEM_NAME = "item-bazooka-name";
    private static String ITEM_DETAILS = "item-bazooka-description";
    
    private Animation inAir;
    private Animation onGround;
    
    public BazookaItem(Position position, Game game) {
        super(position, 
              ItemType.BAZOOKA, 
              Properties.getInteger("i_item-bazooka-refill-count"), 
              Properties.getInteger("i_item-bazooka-value"), 
              game);
        
        setAnimation();
        setProperties();
    }
    
    private void setAnimation() {
        inAir = getGame().getAnimation(34, 34, 42, 146, 8, 0.5, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE04));
        // The landed animation is a single frame that does not loop, and its size of 34 by 11
        // matches the collision width and height set below, even while the larger in-air frames
        // are shown.
        onGround = getGame().getAnimation(34, 11, 315, 146, 1, 1.0, getGame().getImage(ImageParameters.MOVING_OBJECT_TILE04));
        onGround.setLoop(false);
    }

    private void setProperties() {
        setBounce(0.5);
        setWidth(34);
        setHeight(11);
        setMaxXSpeed(5.0);
        setMaxYSpeed(11.0);
        setAccelerateX(0.5);
        setAccelerateY(1.0);
        setAirXAcceleration(0.5);
        setGravity(true);
    }
    
    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        draw.drawImage(getCorrectAnimation(), this, getGame().getLevel());
    }

    @Override
    public void move() {
        Move move = getGame().getMove();
        
        if (isInit()) {
            setInit(false);
            
            // Unlike the ammo pickup, this removes the item when the bazooka is already owned, so
            // it is gone before it can be picked up.
            if (getGame().getGamePlayer().getGamePlayerAccount().hasWeapon(GamePlayerWeaponType.BAZOOKA)) {
                setRemove(true);
                return;
            }
        }
        
        if (!isInAir()) {
            moveSlowerX(getGame());
        }
        
        // The animation is chosen before moving, so it reflects the air or ground state from the
        // previous frame.
        getCorrectAnimation().step();
        move.move(this);
        
        // Skipping items already flagged for removal keeps the pickup from running twice.
        if (intersects(getGame().getGamePlayer()) && !isRemove()) {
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
        
        // Score is granted before the branch, so it is added whether the gun is new or a refill.
        getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
        
        if (gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.BAZOOKA) == null) {
            // First pickup: a fresh weapon account is created, and the gun is added to the
            // inventory against the player's account. The gun is then shown, equipped and drawn,
            // with the new-item sound.
            gamePlayer.getInventory().addWeapon(new BazookaWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.BAZOOKA)), gamePlayer.getGamePlayerAccount());
            gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, this);
            getGame().addSound(SoundEffectParameters.NEW_ITEM);
            gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.BAZOOKA);
            gamePlayer.getGamePlayerOutfit().setDrawWeapon();
            getGame().getCurrentGame().addItemIdentifier(ItemIdentifier.HAS_BAZOOKA_GUN);
        }
        else {
            // Already owned: only the refill count read from properties is added, with the reload
            // sound.
            gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.BAZOOKA).addAmmo(getRefillCount());
            getGame().getCurrentGame().addItemIdentifier(ItemIdentifier.HAS_BAZOOKA_GUN);
            getGame().addSound(SoundEffectParameters.SHOTGUN_RELOAD);
        }
        setRemove(true);
    }

    @Override
    public boolean isBuyable() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        for (Weapon weapon : gamePlayer.getInventory().getWeaponList()) {
            if (weapon instanceof BazookaWeapon) {
                return false;
            }
        }
        
        return true;
    }
}
