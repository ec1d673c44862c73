package se.norrodor.game.position.organism.game_player.status_bar;

import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

/**
 * Status bar for normal play. The health bar widens with max health, and the extra weapon bar
 * fades in only while a secondary weapon is held.
 */
public class NormalStatusBar extends GamePlayerStatusBar {
	
	/**
	 * The drawn health bar is always at least this wide. The health fill also starts at this x
	 * offset.
	 */
	private final static int HEALTH_BAR_MIN_WIDTH = 34; // Minimum witdh for the helath bar.
	private final static int STAMINA_BAR_MAX_WIDTH = 178; // Maximum width for the weapon stamina bar.
	
	private Animation healthBar; // Shows players overall health.
	private Animation weaponStaminaBar; // Shows the stamina for the players current weapon.
	private Animation extraLifeBar; // A bar for holding extra lifes.
	private Animation moneyBar; // Shows how much moeny the player has acquired.
	private Animation extraWeaponBar; // A bar for displaying ammo for another weapon.

	private Animation health; // The colored indicator inside the health bar.
	private Animation stamina; // The colored indicator inside the stamina bar.
	private Animation extraLife; // Each extra life indicator.
	private Animation heart; // A heart symbol.
	
	private ElfText coinText; // For displaying the amount of coins.
	private ElfText extraAmmoText; // Displays the amount of ammo left for the second weapon.
	private ElfText ammoText; // Shows the amount of ammunition left.
	
	private int healthWidth;
	private int healthBarWidth; // The width for the actual helath bar.
	private int staminaWidth; // The actual staminawidth.
	
	private int extraLifeCount; // The visible extra life count.
	private float extraBarOpacity; // Opacity for the extra weapon bar.
	
	/**
	 * Creates a new normal status bar.
	 * 
	 * @param game - The parent.
	 */
	public NormalStatusBar(Game game) {
		super(game, GamePlayerStatusBarType.NORMAL_BAR);
		setAnimation();
		setProperties();
	}
	
	/**
	 * Sets all the animations for this status bar.
	 */
	private void setAnimation() {
		healthBar = getGame().getAnimation(256, 29, 0, 0, 1, 1, getCorrectImage());
		weaponStaminaBar = getGame().getAnimation(207, 24, 0, 30, 1, 1, getCorrectImage());
		extraLifeBar = getGame().getAnimation(36, 20, 115, 55, 1, 1, getCorrectImage());
		moneyBar = getGame().getAnimation(56, 17, 0, 55, 1, 1, getCorrectImage());
		extraWeaponBar = getGame().getAnimation(57, 19, 57, 55, 1, 1, getCorrectImage());
		
		extraLife = getGame().getAnimation(18, 6, 152, 55, 1, 1, getCorrectImage());
		
		health = getGame().getAnimation(1, 8, 223, 30, 1, 1, getCorrectImage());
		stamina = getGame().getAnimation(1, 8, 221, 30, 1, 1, getCorrectImage());
		
		heart = getGame().getAnimation(12, 15, 208, 30, 1, 1, getCorrectImage());
	}

	/**
	 * Sets the properties for this status bar.
	 */
	private void setProperties() {
		healthBarWidth = 0;
		extraLifeCount = 0;
		extraBarOpacity = 0;
		
		ammoText = getGame().getText(FontType.SMALL_NUMBER_FONT, -1);
		coinText = getGame().getText(FontType.SMALL_NUMBER_FONT, -1);
		extraAmmoText = getGame().getText(FontType.SMALL_NUMBER_FONT, -1);
	}
	
	@Override
	public void move() {
		Game game = getGame();
		GamePlayer gamePlayer = game.getGamePlayer();
		Weapon weapon = gamePlayer.getInventory().getWeapon(gamePlayer.getGamePlayerPrimaryWeapon());
		Weapon secondaryWeapon = gamePlayer.getInventory().getWeapon(gamePlayer.getGamePlayerSecondaryWeapon());
		
		super.move();
		// Each point of max health adds 16 px. For example, max health 5 gives 80 px, drawn as
		// 80+34 = 114 px of the 256 px image.
		int toHealthBarWidth = (int)(gamePlayer.getMaxHealth()*16.0);
		// The width is not set outright. It goes through getCloserTo with a step of 3, toward the
		// target, each move.
		healthBarWidth = (int) NumberUtil.getCloserTo(toHealthBarWidth, healthBarWidth, 3);
		// The fill is the health share of the current bar width. It is eased the same way.
		healthWidth = (int)NumberUtil.getCloserTo(healthBarWidth*(gamePlayer.getHealth()/gamePlayer.getMaxHealth()), healthWidth, 3);
		
		// The cast to double keeps stamina/max from truncating. For example, 50/100 gives 89 of
		// 178 px. With no weapon the bar shows full.
		if (weapon != null)
			staminaWidth = (int)(((double)STAMINA_BAR_MAX_WIDTH*weapon.getStamina())/weapon.getMaxStamina());
		else
			staminaWidth = STAMINA_BAR_MAX_WIDTH;
		
		// "I" replaces the count when there is no weapon or the max ammo is below 1.
		if (weapon == null)
			ammoText.setText("I");
		else if (weapon.getMaxAmmo() < 1)
			ammoText.setText("I");
		else
			ammoText.setText(weapon.getAmmo()+"/"+weapon.getMaxAmmo());
		if (secondaryWeapon != null) {
			if (secondaryWeapon.getMaxAmmo() < 1)
				extraAmmoText.setText("I");
			else
				extraAmmoText.setText(secondaryWeapon.getAmmo()+"/"+secondaryWeapon.getMaxAmmo());
		} else
			extraAmmoText.setText("");
		
		// Capped at 9 because each life is 2 px of the 18 px strip, so 9 fills it.
		if (gamePlayer.getExtraLife() > 9)
			extraLifeCount = 9;
		else
			extraLifeCount = gamePlayer.getExtraLife(); 
		
		// With a secondary weapon the bar fades toward the overall opacity, otherwise toward 0,
		// passing a step of 0.1.
		if (secondaryWeapon != null)
			extraBarOpacity = (float)NumberUtil.getCloserTo(getOpacity(), extraBarOpacity, 0.1);
		else
			extraBarOpacity = (float)NumberUtil.getCloserTo(0, extraBarOpacity, 0.1);
		
		scoreTick();
		coinText.setText(String.valueOf(getCoins()));
		
		// Weapons move after their values are read, so the bar shows each weapon as it was before
		// this tick's update.
		if (weapon != null)
			weapon.move();
		if (secondaryWeapon != null)
			secondaryWeapon.move();
	}
	
	@Override
	public void print() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Weapon weapon = gamePlayer.getInventory().getWeapon(gamePlayer.getGamePlayerPrimaryWeapon());
		Weapon secondaryWeapon = gamePlayer.getInventory().getWeapon(gamePlayer.getGamePlayerSecondaryWeapon());
		Draw draw = getGame().getDraw();
		draw.setOpacity(getOpacity());
		
		int x = 0;
		int y = 0;
		// Only the left part of the image is cut out, so the bar's visible length follows the max
		// health.
		draw.drawFixedPart(healthBar, x, y, 0, 0, healthBarWidth+HEALTH_BAR_MIN_WIDTH , healthBar.getHeight(), false);
		draw.drawFixedSize(health, 34, 10, healthWidth, health.getHeight(), false);
		// Placed right where the visible health bar ends.
		draw.drawImage(extraLifeBar, healthBarWidth+34, 4, false);
		// The 18 offset skips the frame of extraLifeBar. The width reveals 2 px per counted life.
		draw.drawFixedPart(extraLife, healthBarWidth+34+18, 11, 0, 0, extraLifeCount*2, extraLife.getHeight(), false);
		draw.drawImage(heart, 8, 6, false);
		
		x = 0;
		y = LogicSwitch.GAME_HEIGHT-weaponStaminaBar.getHeight();
		draw.drawImage(weaponStaminaBar, x, y, false);
		draw.drawFixedSize(stamina, 27, y+15, staminaWidth, stamina.getHeight(), false);
		// Right-aligned so the ammo text always ends at x 62.
		ammoText.print(62-ammoText.getWidth(ammoText.getText()), y+12);
		if (weapon != null)
			draw.drawImage(weapon.getAmmoAnimation(), 5, y+5, false);
		
		x = LogicSwitch.GAME_WIDTH-extraWeaponBar.getWidth();
		// Stacked above the money bar with a 2 px gap.
		y = LogicSwitch.GAME_HEIGHT-extraWeaponBar.getHeight()-moneyBar.getHeight()-2;
		// Uses its own fading opacity. The overall opacity is restored right after, for the money
		// bar.
		draw.setOpacity(extraBarOpacity);
		draw.drawImage(extraWeaponBar, x, y, false);
		if (secondaryWeapon != null)
			draw.drawImage(secondaryWeapon.getAmmoAnimation(), x+42, y+5, false);
		extraAmmoText.print(x+37-extraAmmoText.getWidth(extraAmmoText.getText()), y+17);
		draw.setOpacity(getOpacity());
		
		x = LogicSwitch.GAME_WIDTH-moneyBar.getWidth();
		y = LogicSwitch.GAME_HEIGHT-moneyBar.getHeight();
		draw.drawImage(moneyBar, x, y, false);
		coinText.print(x+39-coinText.getWidth(coinText.getText()), y+11);
		// Reset so later drawing is not faded.
		draw.setOpacity(1);
	}
	
	/**
	* Returns the correct image file.
	* 
	* @return ElfImage with the correct image file.
	*/
	private ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.STATUS_BAR_TILE02);
	}
}
