/*
 * Draws the heads-up display used while flying: a centered health bar with the extra-life count
 * below it, and a stall meter on the left. move() fades the display through the base class and
 * refreshes the extra-life text. print() draws at the base fade, then draws the stall meter with
 * this class's own opacity. That opacity rises only while the player's special action is the
 * airplane and the level is not starting.
 */
package se.norrodor.game.position.organism.game_player.status_bar;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionAirplane;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class AirplaneStatusBar extends GamePlayerStatusBar {

	private Animation healthBar, healthDot, skullBar, cross, stallMeter, stallColor;
	private ElfText extraLifeText, tiltBarText;
	/**
	 * Separate from the base class's fade value and used only for the stall meter.
	 */
	private float opacity;

	private GamePlayerSpecialActionAirplane special;
	
	public AirplaneStatusBar(Game game) {
		super(game, GamePlayerStatusBarType.AIR_PLANE_BAR);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		healthBar = getGame().getAnimation(72, 9, 0, 0, 1, 1, getGame().getImage(ImageParameters.STATUS_BAR_TILE01));
		healthDot = getGame().getAnimation(AnimationType.COLOR_HEALTH);
		skullBar = getGame().getAnimation(12, 14, 73, 0, 1, 1, getGame().getImage(ImageParameters.STATUS_BAR_TILE01));
		cross = getGame().getAnimation(7, 7, 73, 15, 1, 1, getGame().getImage(ImageParameters.STATUS_BAR_TILE01));
		stallMeter = getGame().getAnimation(9, 63, 8, 17, 1, 1, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		stallColor = getGame().getAnimation(1, 1, 0, 17, 1, 1, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
	}

	private void setProperties(){
		extraLifeText = getGame().getText(FontType.LARGE_NUMBER_FONT, -1);
		tiltBarText = getGame().getText(FontType.NORMAL_FONT, -1);
		opacity = 0;
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		super.move();
		// Keeps the base class's displayed coin and score counting, although this bar prints
		// neither.
		scoreTick();
		extraLifeText.setText(gamePlayer.getExtraLife() + "");
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// Print game statistics
		draw.setOpacity(getOpacity());

		final int BORDER_OFFSET = 1;
		int x = LogicSwitch.GAME_WIDTH / 2 - healthBar.getWidth() / 2, y = 2;
		draw.drawImage(healthBar, x, y, false);

		int healthWidth = 69, healthHeight = 6;
		double lifePercent = gamePlayer.getHealth() / gamePlayer.getMaxHealth();
		// The fill width scales with the health fraction: a fraction of 0.5 gives 34 of 69 pixels.
		draw.drawFixedSize(healthDot, x + BORDER_OFFSET, 3, (int) (healthWidth * lifePercent), healthHeight, false);
		
		draw.drawImage(skullBar, x + 28,
				healthBar.getHeight() + y + 1, false);
		draw.drawImage(cross, x + 41,
				healthBar.getHeight() + y + 5, false);
		extraLifeText.print(x + 47,
				25 - BORDER_OFFSET * 2);

		double stallPercent = 1;
		// Outside the airplane action, or while the level start runs, stallPercent stays 1 and
		// opacity keeps its last value.
		if(getGame().getGamePlayer().getGamePlayerSpecialAction() instanceof GamePlayerSpecialActionAirplane && !getGame().getLevel().getLevelStart().isStart()){
			opacity+=0.1;
			special = (GamePlayerSpecialActionAirplane)getGame().getGamePlayer().getGamePlayerSpecialAction();
			if(special.isStall()){
				stallPercent = 1;
			}else{
				double maxSpeed = special.getMaxSpeed();
				double stallMaxSpeed = special.getStallSpeed();
				double speed = special.getSpeed();
				double maxStallSpeed = maxSpeed - stallMaxSpeed;
				double currentStallSpeed = speed - stallMaxSpeed;
				// The fill grows as speed falls toward the stall speed. With max 10 and stall 4, a
				// speed of 7 gives 1 - 3/6 = 0.5, a speed of 4 gives a full bar and a speed of 10
				// an empty one.
				stallPercent = 1 - (currentStallSpeed / maxStallSpeed);
			}
		}

		// Stall bar
		x = BORDER_OFFSET * 10;
		y = 10 + BORDER_OFFSET * 10;
		// Printed before the opacity switch, so this text uses the base fade.
		tiltBarText.print(x, 15 - tiltBarText.getHeight());
		draw.setOpacity(opacity);
		draw.drawImage(stallMeter, x, y, false);
		if(stallPercent > 0){
			int stallHeight = (int) (60 * stallPercent);
			// The fill is anchored at the bottom, y 81: a fill of 0.5 is 30 pixels tall and spans
			// 51 to 81.
			draw.drawFixedSize(stallColor, 11, 81 - stallHeight, 7, stallHeight, false);
		}
		
		// Resets opacity so later drawing is not faded.
		draw.setOpacity(1);
	}
}
