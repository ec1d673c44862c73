/*
 * A pickup that gives the player a shotgun, or extra ammunition if one is already owned. Each
 * tick, move applies the game's shared movement, slows horizontal travel once the item is on the
 * ground, and steps whichever animation matches its airborne state; print draws that same
 * animation. On pick-up, a missing shotgun is added with a fresh weapon account, shown through the
 * special action, equipped and drawn, while an owned one gets the refill count as ammo. Score is
 * added in both cases, and isBuyable turns false once any inventory weapon is a ShotgunWeapon.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.ShotgunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ShotgunItem extends Item {

	private static String ITEM_NAME = "item-shotgun-name";
	private static String ITEM_DETAILS = "item-shotgun-description";
	
	private Animation inAir;
	private Animation onGround;

	public ShotgunItem(Position position, Game game) {
		// The configured refill count goes to the base class and is later used as the ammo added
		// when a shotgun is already owned.
		super(position, ItemType.SHOTGUN, Properties.getInteger("i_item-shotgun-refill-count"),
				Properties.getInteger("i_item-shotgun-value"), game);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		inAir = getGame().getAnimation(16, 17, 191, 116, 8, 0.5,getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
		onGround = getGame().getAnimation(16, 8, 320, 116, 3, 0.5,getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01));
		// The ground animation plays once and then stops, while the in-air one keeps its default
		// looping.
		onGround.setLoop(false);
	}
	
	private void setProperties() {
		setWidth(16);
		setHeight(8);
		setGravity(false);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();
		draw.drawImage(animation, this, level);
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		move.move(this);
		// Slowing applies only on the ground, so a thrown or dropped item keeps its horizontal
		// speed while airborne.
		if(!isInAir()) moveSlowerX(getGame());
		// Only the currently selected animation advances; the other keeps its frame until the
		// airborne state changes.
		getCorrectAnimation().step();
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
		// A null lookup for the shotgun type is what separates the first pick-up from a later ammo
		// refill.
		if(gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.SHOTGUN) == null) {
			gamePlayer.getInventory().addWeapon(new ShotgunWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.SHOTGUN)), gamePlayer.getGamePlayerAccount());
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, this);
			getGame().addSound(SoundEffectParameters.NEW_ITEM);
			gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.SHOTGUN);
			gamePlayer.getGamePlayerOutfit().setDrawWeapon();
		}else{
			// The ammo added equals the refill count read from the configuration in the
			// constructor.
			gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.SHOTGUN).addAmmo(getRefillCount());
		}
		// The score is added outside the branch, so both a new shotgun and an ammo refill give
		// points.
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
	}

	@Override
	public boolean isBuyable() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// The check is by class rather than by weapon type, so any ShotgunWeapon instance in the
		// list blocks buying.
		for(Weapon weapon:gamePlayer.getInventory().getWeaponList()){
			if(weapon instanceof ShotgunWeapon) return false;
		}
		return true;
	}
}
