/*
 * A floating stone pickup that grants the STONE weapon. Gravity is off, and it bobs up and down.
 * On its first move call it removes itself if the player's account lacks the STONE weapon. After
 * that, each move applies the shared Move, checks contact with the player, steps the animation and
 * advances the phase that print uses for the bob. Pickup adds a StoneWeapon only when the
 * inventory has none. Score and removal follow on every pickup.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.KnifeWeapon;
import se.norrodor.game.position.organism.game_player.weapon.StoneWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class StoneWeaponItem extends Item {

	private static String ITEM_NAME = "weapon-stone-name";
	private static String ITEM_DETAILS = "weapon-stone-description";
	private Animation bullet;
	/**
	 * Bobbing phase. Each move call advances it by 0.05 through NumberUtil.addRotate. print
	 * offsets y by sin(rotate) * 3, which is always within -3 to 3 pixels.
	 */
	private double rotate;
	
	public StoneWeaponItem(final Position position, final Game game) {
		super(position, ItemType.STONE, 0, Properties.getInteger("i_item-stone-value"), game);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		bullet = getGame().getAnimation(7, 6, 132, 54, 1, 1.0, getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	
	private void setProperties() {
		setGravity(false);
		setWidth(7);
		setHeight(6);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		int x = getXPosition(bullet, level);
		int y = getYPosition(bullet, level);
		
		// The cast truncates toward zero. For example, with y = 10 and sin(rotate) = 0.5, the
		// stone is drawn at 11.
		draw.drawImage(bullet, x, (int) (y + (Math.sin(rotate) * 3)), isLooksLeft());		
	}

	@Override
	public void move() {
		// The init flag is cleared at once, so the account check runs only on the first move call.
		if (isInit()) {
			setInit(false);
			// The check uses the account's hasWeapon, while pickup and isBuyable check the
			// inventory.
			if (!getGame().getGamePlayer().getGamePlayerAccount().hasWeapon(GamePlayerWeaponType.STONE)) {
				setRemove(true);
				return;
			}
		}
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		move.move(this);
		// Contact is tested after moving, so the pickup uses this frame's position.
		if (intersects(gamePlayer)) {
			itemPickUpEffect();
		}
		bullet.step();
		rotate = NumberUtil.addRotate(rotate, 0.05);
	}

	@Override
	public Animation getCorrectAnimation() {
		return bullet;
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
		
		Weapon weapon =  gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.STONE); 
		// The weapon, show-object state and new-item sound come only when the inventory has no
		// STONE weapon. Score and removal happen on every pickup.
		if (weapon == null) {
			// A fresh STONE WeaponAccount goes with the new weapon. addWeapon also receives the
			// player's account.
			gamePlayer.getInventory().addWeapon(new StoneWeapon(getGame().getGamePlayer(), WeaponAccount.getNew(GamePlayerWeaponType.STONE)), gamePlayer.getGamePlayerAccount());
		    gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, this);
			getGame().addSound(SoundEffectParameters.NEW_ITEM);
		}
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
		setRemove(true);		
	}

	@Override
	public boolean isBuyable() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// The test is instanceof over the whole weapon list, so any StoneWeapon subtype also makes
		// the item unbuyable.
		for (Weapon weapon : gamePlayer.getInventory().getWeaponList()) {
			if (weapon instanceof StoneWeapon) {
				return false;
			}
		}
		return true;
	}
}
