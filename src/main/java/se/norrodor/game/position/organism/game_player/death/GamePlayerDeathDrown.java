/*
 * Draws and advances the player's drowning death, using hat sprites when the weapon is HAT and
 * plain ones otherwise. While the player is in the air it shows a leg with the body stacked above
 * it, and on the ground it plays a fall sequence. Only the plain animations are stepped. The hat
 * ones copy their frames, so both sets stay in sync whichever set print picks.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerDeathDrown extends GamePlayerDeath {

	private Animation bodyHat;
	private Animation fallHat;
	private Animation body;
	private Animation fall;
	private Animation leg;
	
	public GamePlayerDeathDrown(Game game) {
		super(GamePlayerDeathType.DIE_DROWN, game);
		setAnimation();
	}
	
	private void setAnimation() {
		bodyHat = getGame().getAnimation(
				15, 31, 291, 190, 6, 0.25, 
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		fallHat = getFallHat();
		body = getGame().getAnimation(
				17, 25, 395, 265, 6, 0.25, 
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		fall = getFall();
		leg = getGame().getAnimation(
				12, 10, 441, 146, 2, 0.5, 
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
	}
	
	public void print() {
		NewLevel level = getGame().getLevel();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Draw draw = getGame().getDraw();
		Animation bodyAnimation = null;
		Animation fallAnimation = null;
		switch (gamePlayer.getGamePlayerWeapon()) {
		case HAT:
			bodyAnimation = bodyHat;
			fallAnimation = fallHat;
			break;
		default:
			bodyAnimation = body;
			fallAnimation = fall;
		}
		if (gamePlayer.isInAir()) {
			draw.drawImage(leg, gamePlayer, level);
			int xPosition = gamePlayer.getXPosition(bodyAnimation, level);
			// The body is raised by the leg's height so it sits on top of the leg, which is drawn
			// at the player's own position.
			int yPosition = gamePlayer.getYPosition(bodyAnimation, level) - leg.getHeight();
			draw.drawImage(bodyAnimation, xPosition, yPosition, gamePlayer.isLooksLeft());
		} else {
			int xGap = ((int)NumberUtil.getNegatedValue(7, gamePlayer.isLooksLeft()));
			int xPosition = gamePlayer.getXPosition(fallAnimation, level);
			int yPosition = gamePlayer.getYPosition(fallAnimation, level);
			// The hat fall sprite gets a further shift built from -5 and the facing flag, added to
			// the gap built from 7.
			if (fallAnimation == fallHat) {
				xPosition += (int)NumberUtil.getNegatedValue(-5, gamePlayer.isLooksLeft());
			}
			draw.drawImage(fallAnimation, xPosition + xGap, yPosition, gamePlayer.isLooksLeft());
		}
	}

	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		NewLevel level = getGame().getLevel();
		gamePlayer.moveSlowerX(getGame());
		// Bounce back when moving into a wall
		if ((level.isAll(gamePlayer.getX() + 2, gamePlayer.getY())
				|| level.isAll(gamePlayer.getX() + 1, gamePlayer.getY()))
				&& gamePlayer.getxSpeed() >= 0) {
			// The speed test stops a bounce when the player is already moving away. At speed 0
			// with walls on both sides, the right-hand branch wins and sets -1.
			gamePlayer.setxSpeed(-1);
		}
		else if ((level.isAll(gamePlayer.getX() - 2, gamePlayer.getY())
				|| level.isAll(gamePlayer.getX() - 1, gamePlayer.getY()))
				&& gamePlayer.getxSpeed() <= 0) {
			gamePlayer.setxSpeed(1);
		}
		else {
			gamePlayer.moveSlowerX(getGame());		
		}
		move.move(gamePlayer);
		if (gamePlayer.isInAir()) {
			// The fall is held at its start while airborne, so it plays from the beginning on
			// landing.
			fall.setFirstFrame();
			body.step();
			fallHat.setFrame(fall);
			bodyHat.setFrame(body);
		} else {
			// On the ground only fall advances, by 0.34 per tick, and body keeps its last frame.
			fall.step(0.34);
			fallHat.setFrame(fall);
		}
	}
	
	public void reset() {
		// Only the fall sequences rewind; body and leg keep their frames.
		fall.setFirstFrame();
		fallHat.setFirstFrame();
	}
	 
}
