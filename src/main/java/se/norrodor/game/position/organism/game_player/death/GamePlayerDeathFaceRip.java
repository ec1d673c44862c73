/*
 * Shows the face-rip death as a one-shot animation batch drawn with a horizontal offset, while
 * move keeps running the player through moveSlowerX and Move each tick.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerDeathFaceRip extends GamePlayerDeath {

	private AnimationBatch death;
	
	public GamePlayerDeathFaceRip(Game game) {
		super(GamePlayerDeathType.DIE_FACE_RIP, game);
		setAnimation();
	}

	private void setAnimation() {
		death = getGame().getAnimationBatch(
				36, 30, 0, 223, 14, 15, 0.25, 
				getGame().getImage(ImageParameters.GAME_PLAYER_TILE05));
		// Without looping, the batch stays on its final frame instead of starting over.
		death.setLoop(false);
	}

	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// The shift is derived from 7 and the facing flag, and is added to the player's usual x
		// for this animation.
		int xPosition = (int) (gamePlayer.getXPosition(death.getAnimation(), level) + 
				NumberUtil.getNegatedValue(7, gamePlayer.isLooksLeft()));
		int yPosition = gamePlayer.getYPosition(death.getAnimation(), level);
		draw.drawImage(death.getAnimation(), xPosition, yPosition, gamePlayer.isLooksLeft());
	}

	public void move() {
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		gamePlayer.moveSlowerX(getGame());
		move.move(gamePlayer);
		// The frame advances after the position update, so the next print shows the new frame at
		// the new place.
		death.step();
	}
	
	public void reset() {
		death.setFirstFrame();
	}
	
}
