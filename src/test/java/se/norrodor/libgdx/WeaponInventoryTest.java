/*
 * Plays level02 through the Launcher and drives the player's weapons with key steps and direct
 * inventory calls, checking which weapon is held, chosen, fired or kept. Level02.start and
 * Level02.game give the launcher and its running Game, and pickUpTheGun walks right until the gun
 * is in hand. The last test takes a new game's player from the main menu instead, and calls
 * Inventory and GamePlayerAccount directly to check the one-weapon-per-kind rule and the primary
 * and secondary slots. Keys are F for the inventory, S for fire and A for jump, as the steps below
 * use them.
 */
package se.norrodor.libgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.GunBullet;
import se.norrodor.game.position.item.GunItem;
import se.norrodor.game.position.moving_life.HelicopterMovingLife;
import se.norrodor.game.position.bullet.StarBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAccount;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.DoubleGunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.GunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.KnifeWeapon;
import se.norrodor.game.position.organism.game_player.weapon.NoWeapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.organism.inventory.Inventory;

@RunWith(RobolectricTestRunner.class)
public class WeaponInventoryTest {

	@Test
	public void withTheGunPickedUpTheInventoryChoosesTheWeaponThatFires() throws Exception {
		Launcher launcher = Level02.start(0);
		Game game = Level02.game(launcher);
		GamePlayer gamePlayer = game.getGamePlayer();
		pickUpTheGun(launcher, gamePlayer);
		assertEquals(GamePlayerSpecialActionState.NOTHING, gamePlayer.getGamePlayerSpecialActionState());

		// F opens the inventory on its first slot, the hat; fire chooses it, F closes.
		launcher.step("F");
		// A non-empty inventory menu handler means the menu is open.
		assertFalse(game.getInventoryMenuHandler().isEmpty());
		launcher.step("S");
		assertEquals(GamePlayerWeaponType.HAT, gamePlayer.getGamePlayerWeapon());
		launcher.step("F");
		// Fifty frames pass before the check that the menu handler has emptied.
		launcher.frames(50);
		assertTrue(game.getInventoryMenuHandler().isEmpty());
		launcher.step("S");
		// A hat shot makes a StarBullet, and the gun's ammo stays at 50, which shows the shot did
		// not come from the gun.
		assertTrue(game.getGamePlayerBulletList().get(0) instanceof StarBullet);
		assertEquals(50, gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.GUN).getAmmo());
		// With the hat as the primary weapon, F opens nothing.
		launcher.step("F");
		assertTrue(game.getInventoryMenuHandler().isEmpty());
		assertFalse(launcher.isFinished());
	}

	@Test
	public void withTheDoubleGunHeldTheGunItemKeepsTheDoubleGun() throws Exception {
		// The two extra strings make the player start with the hat and a double gun.
		Launcher launcher = Level02.start(0, "GAME_PLAYER_WEAPON=HAT,-1", "GAME_PLAYER_WEAPON=DOUBLE_GUN,10");
		Game game = Level02.game(launcher);
		GamePlayer gamePlayer = game.getGamePlayer();
		// Walks right for at most 20 steps and stops early once no GunItem is left in the item
		// list, which means the item was taken. The 60 frames then let the pickup settle.
		for (int i = 0; i < 20 && game.getItemList().stream().anyMatch(item -> item instanceof GunItem); i++) {
			launcher.step("RIGHT");
		}
		launcher.frames(60);
		assertFalse(game.getItemList().stream().anyMatch(item -> item instanceof GunItem));
		// No plain gun beside the double gun, and the weapon in hand is one the player holds.
		assertFalse(gamePlayer.getInventory().hasWeapon(GamePlayerWeaponType.GUN));
		assertTrue(gamePlayer.getInventory().hasWeapon(GamePlayerWeaponType.DOUBLE_GUN));
		assertEquals(GamePlayerWeaponType.DOUBLE_GUN, gamePlayer.getGamePlayerWeapon());
		assertFalse(launcher.isFinished());
	}

	@Test
	public void theKingShotFiresTheHeldGunThoughTheDoubleGunIsOwnedToo() throws Exception {
		Launcher launcher = Level02.start(0);
		Game game = Level02.game(launcher);
		GamePlayer gamePlayer = game.getGamePlayer();
		pickUpTheGun(launcher, gamePlayer);
		// Adds a double gun straight to the inventory, so the player owns both kinds while holding
		// the plain gun.
		gamePlayer.getInventory().addWeapon(new DoubleGunWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.DOUBLE_GUN)), gamePlayer.getGamePlayerAccount());
		// Stores the gun's ammo so the scripted shot can be checked as costing exactly one round
		// of that gun, not of the double gun.
		int ammo = gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.GUN).getAmmo();

		// DwarfKingInteractObject starts this scripted shot; it fires the gun in hand.
		gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOOT_KING);
		// Thirty frames give the scripted shot time to fire.
		launcher.frames(30);
		assertEquals(ammo - 1, gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.GUN).getAmmo());
		assertFalse(game.getGamePlayerBulletList().isEmpty());
		assertFalse(launcher.isFinished());
	}

	@Test
	public void fireShootsFromTheHelicopterAndJumpCrashesIt() throws Exception {
		Launcher launcher = Level02.start(0);
		Game game = Level02.game(launcher);
		GamePlayer gamePlayer = game.getGamePlayer();
		// Places a helicopter at the player's position and adds it to the game, so the first fire
		// boards it rather than shooting.
		HelicopterMovingLife helicopter = new HelicopterMovingLife(new Position(gamePlayer), game);
		game.addMovingLife(helicopter);

		// Fire boards the helicopter; a later fire shoots its gun and leaves it flying.
		launcher.step("S");
		assertEquals(helicopter, gamePlayer.getRemoteObject());
		// Twenty frames pass between boarding and the next fire.
		launcher.frames(20);
		launcher.step("S");
		// After the second fire the helicopter is still in the game, and a GunBullet from its gun
		// is in the player's bullet list.
		assertFalse(helicopter.isRemove());
		assertTrue(game.getGamePlayerBulletList().stream().anyMatch(bullet -> bullet instanceof GunBullet));
		// Jump crashes it and hands control back.
		launcher.step("A");
		assertTrue(helicopter.isRemove());
		assertNull(gamePlayer.getRemoteObject());
	}

	@Test
	public void weaponsAreKeptOnePerKindAndSwitchingSetsThePrimaryOrSecondarySlot() throws Exception {
		Launcher launcher = new Launcher();
		launcher.fast = true;
		launcher.start(null);
		launcher.step("until:MAIN_MENU");
		// Takes the player of a new game from the main menu without starting a level, so only the
		// inventory and account calls act on it.
		GamePlayer gamePlayer = launcher.getLogicSwitch().getNewGame().getGamePlayer();
		GamePlayerAccount account = gamePlayer.getGamePlayerAccount();
		Inventory inventory = gamePlayer.getInventory();

		// A new player holds the hat only.
		assertEquals(GamePlayerWeaponType.HAT, account.getCurrentWeapon());
		assertEquals(GamePlayerWeaponType.HAT, account.getPrimaryWeapon());
		assertNull(account.getSecondaryWeapon());

		// One weapon of each kind; the knife is a secondary weapon.
		inventory.addWeapon(new GunWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.GUN)), account);
		// The second GUN is a duplicate kind and is not added. That gives two main weapons (hat
		// and gun), one extra weapon (the knife) and three account entries (hat, gun and knife).
		inventory.addWeapon(new GunWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.GUN)), account);
		inventory.addWeapon(new KnifeWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.KNIFE)), account);
		assertEquals(2, inventory.getWeaponList().size());
		assertEquals(1, inventory.getExtraWeaponList().size());
		assertEquals(3, account.getWeaponAccountList().size());

		// Choosing the knife sets the current and secondary weapon and leaves the hat as primary.
		// Choosing the gun next replaces the hat as primary, and the knife stays secondary.
		gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.KNIFE);
		assertEquals(GamePlayerWeaponType.KNIFE, account.getCurrentWeapon());
		assertEquals(GamePlayerWeaponType.KNIFE, account.getSecondaryWeapon());
		assertEquals(GamePlayerWeaponType.HAT, account.getPrimaryWeapon());
		gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.GUN);
		assertEquals(GamePlayerWeaponType.GUN, account.getPrimaryWeapon());
		assertEquals(GamePlayerWeaponType.KNIFE, account.getSecondaryWeapon());

		// Removing a weapon takes it out of the account too, and "no weapon" gives way to a real one.
		inventory.removeWeapon(GamePlayerWeaponType.GUN, account);
		assertFalse(account.hasWeapon(GamePlayerWeaponType.GUN));
		// After removeAllWeapons, adding NOTHING and then GUN leaves one weapon, the gun. NOTHING
		// is no longer in the account either.
		inventory.removeAllWeapons(account);
		inventory.addWeapon(new NoWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.NOTHING)), account);
		inventory.addWeapon(new GunWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.GUN)), account);
		assertEquals(1, inventory.getWeaponList().size());
		assertTrue(inventory.hasWeapon(GamePlayerWeaponType.GUN));
		assertFalse(account.hasWeapon(GamePlayerWeaponType.NOTHING));
	}

	/**
	 * Walks right onto level02's gun and waits until the player holds it.
	 */
	private static void pickUpTheGun(Launcher launcher, GamePlayer gamePlayer) {
		// Stops once the gun is in hand or after 20 steps, and the assertion below fails if the
		// walk never reached it.
		for (int i = 0; i < 20 && gamePlayer.getGamePlayerWeapon() != GamePlayerWeaponType.GUN; i++) {
			launcher.step("RIGHT");
		}
		launcher.frames(60);
		assertEquals(GamePlayerWeaponType.GUN, gamePlayer.getGamePlayerWeapon());
	}
}
