package se.norrodor.libgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.parameters.DialogParameter;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	@Test
	public void theSmithsDialogLeadsToTheShopWhereCoinsBuyAnExtraLife() throws Exception {
		Launcher launcher = Level02.start(0);
		Game game = Level02.game(launcher);
		GamePlayer gamePlayer = game.getGamePlayer();
		InteractObject smith = game.getInteractObjectList().get(1);

		// No coins: the shop opens, but nothing is bought.
		Level02.walkTo(launcher, smith, "RIGHT");
		openShop(launcher, game);
		launcher.step("RIGHT");
		launcher.step("S");
		assertEquals(3, gamePlayer.getExtraLife());
		assertEquals(0, gamePlayer.getInventory().getCoins());
		leaveShop(launcher, game);

		// Three gold coins further on, then back to the smith.
		for (int i = 0; i < 40 && gamePlayer.getInventory().getCoins() < 30; i++) {
			launcher.step("RIGHT");
		}
		assertEquals(30, gamePlayer.getInventory().getCoins());
		Level02.walkTo(launcher, smith, "LEFT");
		openShop(launcher, game);
		launcher.step("RIGHT");
		launcher.step("S");
		assertEquals(4, gamePlayer.getExtraLife());
		assertEquals(10, gamePlayer.getInventory().getCoins());
		leaveShop(launcher, game);
		assertFalse(launcher.isFinished());
	}

	@Test
	public void anItemIsBoughtOnlyWhenTheCoinsReachItsPriceAndItCanBeBought() throws Exception {
		Launcher launcher = Level02.start(19);
		Game game = Level02.game(launcher);
		GamePlayer gamePlayer = game.getGamePlayer();
		Level02.walkTo(launcher, game.getInteractObjectList().get(1), "RIGHT");
		openShop(launcher, game);
		launcher.step("RIGHT");

		// The extra life costs 20.
		launcher.step("S");
		assertEquals(3, gamePlayer.getExtraLife());
		assertEquals(19, gamePlayer.getInventory().getCoins());
		gamePlayer.getInventory().setCoins(20);
		launcher.step("S");
		assertEquals(4, gamePlayer.getExtraLife());
		assertEquals(0, gamePlayer.getInventory().getCoins());

		// With the most lives a player can have, no extra life is sold, whatever the coins.
		gamePlayer.setExtraLife(gamePlayer.getMaxExtraLife());
		gamePlayer.getInventory().setCoins(100);
		launcher.step("S");
		assertEquals(100, gamePlayer.getInventory().getCoins());
	}

	/**
	 * Fire opens the smith's dialog, shows its text, and takes the first choice: the shop.
	 */
	private static void openShop(Launcher launcher, Game game) {
		for (int i = 0; i < 6 && game.getInventoryMenuHandler().isEmpty(); i++) {
			launcher.step("S");
			launcher.frames(20);
		}
		assertEquals(GamePlayerSpecialActionState.INVENTORY, game.getGamePlayer().getGamePlayerSpecialActionState());
	}

	/**
	 * Down to the leave button, fire: the smith's buy_done words, then the dialog closes.
	 */
	private static void leaveShop(Launcher launcher, Game game) {
		launcher.step("DOWN");
		launcher.step("S");
		launcher.frames(20);
		assertTrue(game.getInventoryMenuHandler().isEmpty());
		assertEquals("buy_done", game.getCurrentGame().getDialogMap(DialogParameter.MR_BLACKSMITH_MAN_SHOP).getCurrentKey());
		for (int i = 0; i < 6 && game.getDialogPrompt().isActive(); i++) {
			launcher.step("S");
			launcher.frames(20);
		}
		assertFalse(game.getDialogPrompt().isActive());
	}
}
