/*
 * Flamethrower pickup that falls under gravity, shows an air or ground animation, and on contact
 * with the player either grants the flamethrower or tops up its ammo. The constructor builds both
 * animations and then the physics settings. Each frame move() runs the shared Move logic, steps
 * whichever animation matches the current air state, and calls itemPickUpEffect() when the item
 * overlaps the player. Picking it up also switches the player to the flamethrower, marks the level
 * end, removes the item behind a vanish effect and adds its score. isBuyable() lets a shop offer
 * it only while the player holds no flamethrower.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.FlamethrowerWeapon;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class FlameThrowerItem extends Item {
	
	private static String ITEM_NAME = "item-flame-thrower-name";
	private static String ITEM_DETAILS = "item-flame-thrower-description";
	
	private Animation inAir;
	private Animation onGround;

	public FlameThrowerItem(Position position, Game game) {
		
		// Refill count and value come from configuration; the refill count is the ammo added when
		// the player already owns a flamethrower.
		super(position, ItemType.FLAME_THROWER, 
				Properties.getInteger("i_item-flamethrower-refill-count"), 
				Properties.getInteger("i_item-flamethrower-value"),
				game);
		setAnimation();
		setProperties();
		
	}
	
	private void setAnimation() {
		
		inAir = getGame().getAnimation(24, 24, 39, 77, 8, 0.5, getGame().getImage(ImageParameters.ITEM_TILE01));
		onGround = getGame().getAnimation(24, 5, 155, 58, 4, 0.5, getGame().getImage(ImageParameters.ITEM_TILE01));
		// Only the ground animation has looping turned off; the air animation keeps the default.
		onGround.setLoop(false);
		
	}
	
	private void setProperties() {

		setWidth(24);
		setHeight(12);
		setMaxXSpeed(5);
		// Vertical speed is capped at the tile size, horizontal speed at 5.
		setMaxYSpeed(NewTile.TILE_SIZE);
		setAccelerateX(0.5);
		setAccelerateY(1.0);
		setAirXAcceleration(0.5);
		setGravity(true);

	}
	
	@Override
	public void print() {
		
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		if (isInAir()) {
			draw.drawImage(inAir, this, level);
		} else {
			draw.drawImage(onGround, this, level);
		}
		
	}

	@Override
	public void move() {
		
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		move.move(this);
		// getCorrectAnimation() chooses by isInAir(), so only the animation being shown advances
		// and the other keeps its frame.
		getCorrectAnimation().step();
		
		if (intersects(gamePlayer)) {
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
		
		// First pickup: a new weapon is added and the player shows this item. Later pickups only
		// add getRefillCount() ammo to the existing weapon.
		if (gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.FLAMETHROWER) == null) {
			
			gamePlayer.getInventory().addWeapon(new FlamethrowerWeapon(gamePlayer, 
					WeaponAccount.getNew(GamePlayerWeaponType.FLAMETHROWER)), gamePlayer.getGamePlayerAccount());
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, this);
			
		} else {
			
			gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.FLAMETHROWER).addAmmo(getRefillCount());
			
		}
		
		getGame().addSound(SoundEffectParameters.NEW_ITEM);
		// Runs after both branches, so the player is switched to the flamethrower and draws it
		// even when only ammo was added.
		gamePlayer.setGamePlayerToWeapon(GamePlayerWeaponType.FLAMETHROWER);
		gamePlayer.getGamePlayerOutfit().setWithDrawWeapon();
		// Picking up this item flags the level as ended.
		getGame().getLevel().getLevelEnd().setEnd(true);
		
		setRemove(true);
		Effect effect = new Effect(EffectType.ITEM_VANISH, this, getGame());
		getGame().addEffect(effect);
		
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());

	}

	@Override
	public boolean isBuyable() {
		boolean buyable;
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// Any FlamethrowerWeapon in the weapon list makes it unbuyable; an empty list gives true.
		for (Weapon weapon : gamePlayer.getInventory().getWeaponList()) {
			if (weapon instanceof FlamethrowerWeapon) {
				buyable = false;
				return buyable;
			}
		}
		buyable = true;
		return buyable;
	}
	
}
