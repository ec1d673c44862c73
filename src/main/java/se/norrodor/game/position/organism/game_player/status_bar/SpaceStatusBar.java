/*
 * Draws the space-mode heads-up display: a centred health bar with the extra-life count beneath
 * it, a coin and score panel in the lower right, and a row of eight button animations along the
 * bottom left. The constructor loads every sprite and text once. Each tick, move() refreshes the
 * three number texts from the player and the base class. print() draws everything at the base
 * class opacity. getButton hands out the same button animations by index, in the order they are
 * drawn.
 */
package se.norrodor.game.position.organism.game_player.status_bar;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.Game;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

public class SpaceStatusBar extends GamePlayerStatusBar {
	
	private Animation healthBar;
	private Animation healthDot;
	private Animation skullBar;
	private Animation cross;
	private Animation scoreBar;
	
	private Animation speedButton;
	private Animation gunButton;
	private Animation sideButton;
	private Animation spreadButton;
	private Animation ultraButton;
	private Animation missileButton;
	private Animation extraButton;
	private Animation lazerButton;
	
	private ElfText scoreText;
	private ElfText coinsText;
	private ElfText extraLifeText;
	
	public SpaceStatusBar(Game game) {
		super(game, GamePlayerStatusBarType.SPACE_BAR);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		healthBar = getGame().getAnimation(72, 9, 0, 0, 1, 1, getGame().getImage(ImageParameters.STATUS_BAR_TILE01));
		healthDot = getGame().getAnimation(AnimationType.COLOR_HEALTH);
		skullBar = getGame().getAnimation(12, 14, 73, 0, 1, 1, getGame().getImage(ImageParameters.STATUS_BAR_TILE01));
		cross = getGame().getAnimation(7, 7, 73, 15, 1, 1, getGame().getImage(ImageParameters.STATUS_BAR_TILE01));
		scoreBar = getGame().getAnimation(107, 21, 0, 24, 1, 1, getGame().getImage(ImageParameters.STATUS_BAR_TILE01));
		
		// The button sprites share one sheet column and a 9-pixel height, with rows 10 pixels
		// apart; only their widths differ.
		speedButton = getGame().getAnimation(23, 9, 27, 22, 4, 1, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		gunButton = getGame().getAnimation(19, 9, 27, 32, 4, 1, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		sideButton = getGame().getAnimation(19, 9, 27, 42, 4, 1, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		spreadButton = getGame().getAnimation(27, 9, 27, 52, 4, 1, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		ultraButton = getGame().getAnimation(23, 9, 27, 62, 4, 1, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		missileButton = getGame().getAnimation(31, 9, 27, 72,  4, 1, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		extraButton = getGame().getAnimation(23, 9, 27, 82, 4, 1, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		lazerButton = getGame().getAnimation(23, 9, 27, 92, 4, 1, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
	}
	
	private void setProperties() {
		scoreText = getGame().getText(FontType.SMALL_NUMBER_FONT, -1);
		coinsText = getGame().getText(FontType.SMALL_NUMBER_FONT, -1);
		extraLifeText = getGame().getText(FontType.LARGE_NUMBER_FONT, -1);
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		super.move();
		// scoreTick runs before the texts are set, so the coins and score shown include any change
		// it makes this tick.
		scoreTick();
		coinsText.setText(""+getCoins());
		scoreText.setText(""+getScore());
		// The extra-life count is shown as the raw number, with no upper limit.
		extraLifeText.setText(""+gamePlayer.getExtraLife());
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		draw.setOpacity(getOpacity());
		// The 69-pixel fill drawn from x+1 sits inside the 72-pixel healthBar frame loaded in
		// setAnimation.
		int barLength = 69;
		int x = LogicSwitch.GAME_WIDTH/2-healthBar.getWidth()/2;
		int y = 2;
		draw.drawImage(healthBar, x, y, false);
		int barHeight = 6;
		double health = (gamePlayer.getHealth()/gamePlayer.getMaxHealth());
		// The fill width is 69 times the health fraction, truncated; for example, a fraction of
		// 0.5 gives 34 pixels.
		draw.drawFixedSize(healthDot, x+1, 3, (int)((double)barLength*health), barHeight, false);
		// The skull sits one pixel below the health bar (y = 2+9+1 = 12), with the cross and life
		// count to its right; the text's y of 23 is fixed rather than derived.
		draw.drawImage(skullBar, x+28, healthBar.getHeight()+y+1, false);
		draw.drawImage(cross, x+41, healthBar.getHeight()+y+5, false);
		extraLifeText.print(x+47, 23);
		
		// The panel is inset 2 pixels from the right and bottom edges, with coins on the upper
		// line and score on the lower.
		x = LogicSwitch.GAME_WIDTH-scoreBar.getWidth()-2;
		y = LogicSwitch.GAME_HEIGHT-scoreBar.getHeight()-2;
		draw.drawImage(scoreBar, x, y, false);
		coinsText.print(x+27, y+8);
		scoreText.print(x+27, y+19);
	
		// Buttons run left to right with a 1-pixel gap, each x advanced by the previous width:
		// speed at 5, gun at 5+23+1 = 29. This order matches getButton's indices 0 to 7.
		x = 5;
		y = LogicSwitch.GAME_HEIGHT-speedButton.getHeight()-5;
	
		draw.drawImage(speedButton, x, y, false);
		x += speedButton.getWidth()+1;
		draw.drawImage(gunButton, x, y, false);
		x += gunButton.getWidth()+1;
		draw.drawImage(sideButton, x, y, false);
		x += sideButton.getWidth()+1;
		draw.drawImage(missileButton, x, y, false);
		x += missileButton.getWidth()+1;
		draw.drawImage(extraButton, x, y, false);
		x += extraButton.getWidth()+1;
		draw.drawImage(spreadButton, x, y, false);
		x += spreadButton.getWidth()+1;
		draw.drawImage(lazerButton, x, y, false);
		x += lazerButton.getWidth()+1;
		draw.drawImage(ultraButton, x, y, false);
		x += ultraButton.getWidth()+1;
		
		// Opacity goes back to 1 so that later drawing is not faded by this bar's opacity.
		draw.setOpacity(1);
	}

	/**
	 * Indices 0 to 6 select specific buttons; any other value, including 7 and negatives, returns
	 * ultraButton.
	 */
	public Animation getButton(int button) {
		Animation ret;
		
		switch (button) {
		case 0:
			ret = speedButton;
			break;
		case 1:
			ret = gunButton;
			break;
		case 2:
			ret = sideButton;
			break;
		case 3:
			ret = missileButton;
			break;
		case 4:
			ret = extraButton;
			break;
		case 5:
			ret = spreadButton;
			break;
		case 6:
			ret = lazerButton;
			break;
		default:
			ret = ultraButton;
			break;
		}
		
		return ret;
	}
}
