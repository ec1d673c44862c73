/*
 * Draws the regular on-foot heads-up display: a centered bar with health, ammo and stamina, the
 * primary weapon's icon beside it, the extra-life count below, and coins and score in the
 * bottom-right corner. move() fades the bar, eases coins and score, refreshes the texts and also
 * advances the primary and secondary weapons, so those weapons are ticked from here. print() then
 * draws everything at the base fade.
 */
package se.norrodor.game.position.organism.game_player.status_bar;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class LightGamePlayerStatusBar extends GamePlayerStatusBar {

	private Animation statusBar, scoreBar, weaponBar, healthDot, skullBar, cross, ammoDot, staminaDot;
	private ElfText scoreText, coinsText, extraLifeText;
	
	public LightGamePlayerStatusBar(Game game) {
		super(game, GamePlayerStatusBarType.LIGHT_BAR);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		statusBar = getGame().getAnimation(72, 22, 0, 0, 1, 1, getGame().getImage(ImageParameters.STATUS_BAR_TILE01));
		scoreBar = getGame().getAnimation(107, 21, 0, 24, 1, 1, getGame().getImage(ImageParameters.STATUS_BAR_TILE01));
		weaponBar = getGame().getAnimation(23, 23, 86, 0, 1, 1, getGame().getImage(ImageParameters.STATUS_BAR_TILE01));
		skullBar = getGame().getAnimation(12, 14, 73, 0, 1, 1, getGame().getImage(ImageParameters.STATUS_BAR_TILE01));
		cross = getGame().getAnimation(7, 7, 73, 15, 1, 1, getGame().getImage(ImageParameters.STATUS_BAR_TILE01));
		healthDot = getGame().getAnimation(AnimationType.COLOR_HEALTH);
		staminaDot = getGame().getAnimation(AnimationType.COLOR_STAMINA);
		ammoDot = getGame().getAnimation(AnimationType.COLOR_AMMO);
	}

	private void setProperties() {
		scoreText = getGame().getText(FontType.SMALL_NUMBER_FONT, -1);
		coinsText = getGame().getText(FontType.SMALL_NUMBER_FONT, -1);
		extraLifeText = getGame().getText(FontType.LARGE_NUMBER_FONT, -1);
	}
	
	@Override
	public void move(){
		GamePlayer gamePlayer = getGame().getGamePlayer();
		super.move();
		scoreTick();
		// Shows the eased values from scoreTick rather than the inventory's, so the counts roll up
		// over several ticks.
		coinsText.setText(getCoins() + "");
		scoreText.setText(getScore() + "");
		extraLifeText.setText(gamePlayer.getExtraLife() + "");
		// Weapon action
		Weapon weapon = gamePlayer.getInventory().getWeapon(gamePlayer.getGamePlayerPrimaryWeapon());
		Weapon secondaryWeapon = gamePlayer.getInventory().getWeapon(gamePlayer.getGamePlayerSecondaryWeapon());
		// Either weapon slot can be empty, so each is checked before it is ticked.
		if (weapon != null) {
			weapon.move();
		}
		if (secondaryWeapon != null) {
			secondaryWeapon.move();
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		// Print game statistics
		draw.setOpacity(getOpacity());
		
		final int BORDER_OFFSET = 1;
		int x = LogicSwitch.GAME_WIDTH / 2 - statusBar.getWidth() / 2, y = 2;
		draw.drawImage(statusBar, x, y, false);

		int healthWidth = 69, healthHeight = 6;
		double lifePercent = gamePlayer.getHealth() / gamePlayer.getMaxHealth();
		// Same health scaling as the other bars: a fraction of 0.25 fills 17 of 69 pixels.
		draw.drawFixedSize(healthDot, x + BORDER_OFFSET, 3, (int) (healthWidth * lifePercent), healthHeight, false);
		
		draw.drawImage(skullBar, x + 33,
				statusBar.getHeight() + y + 1, false);
		draw.drawImage(cross, x + 46,
				statusBar.getHeight() + y + 5, false);
		extraLifeText.print(x + 52,
				35);
		
		Weapon weapon = gamePlayer.getInventory().getWeapon(gamePlayer.getGamePlayerPrimaryWeapon());
		// Weapon
		draw.drawImage(weaponBar, statusBar.getWidth() + x + BORDER_OFFSET, y, false);
		if(weapon != null){
			// Ammo
			healthHeight = 3;
			// The cast keeps the ratio fractional even for whole-number ammo: 5 of 20 ammo gives
			// 0.25 and a 17-pixel strip.
			double ammoPercent = (double) weapon.getAmmo() / weapon.getMaxAmmo();
			draw.drawFixedSize(ammoDot, x + BORDER_OFFSET, 13, (int) (healthWidth * ammoPercent), healthHeight, false);
			
			// Stamina
			double staminaPercent = weapon.getStamina() / weapon.getMaxStamina();
			// Stamina uses the same 3-pixel height and 69-pixel width as the ammo strip, seven
			// pixels lower.
			draw.drawFixedSize(staminaDot, x + BORDER_OFFSET, 20, (int) (healthWidth * staminaPercent), healthHeight, false);
			
			draw.drawImage(weapon.getDisplayAnimation(), x + 71, 4, false);
		}

		// Coins and score
		x = LogicSwitch.GAME_WIDTH - scoreBar.getWidth() - BORDER_OFFSET * 2;
		// Anchors the score box to the bottom-right corner with a two-pixel margin.
		y = LogicSwitch.GAME_HEIGHT - scoreBar.getHeight() - BORDER_OFFSET * 2;
		draw.drawImage(scoreBar, x, y, false);
		// Coins print above the score, both 27 pixels into the box.
		coinsText.print(x + 27, y + 8);
		scoreText.print(x + 27, y + 19);
		// Resets opacity so later drawing is not faded.
		draw.setOpacity(1);
	}

}
