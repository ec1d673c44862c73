/*
 * Plays a head-explosion death for the game player. A non-looping body animation is drawn at the
 * player's position, and a blood batch joins it once the body animation passes frame 6. move
 * advances both animations and keeps the player sliding with slowed horizontal speed, print draws
 * them, and reset rewinds them so the same instance can replay.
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

public class GamePlayerDeathHeadExplode extends GamePlayerDeath {
	
	private AnimationBatch blood;
	private AnimationBatch die;
	
	public GamePlayerDeathHeadExplode(Game game) {
		super(GamePlayerDeathType.DIE_HEAD_EXPLODE, game);
		setAnimation();
	}

	private void setAnimation() {
		die = getGame().getAnimationBatch(84, 64, 0, 265, 6, 16, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		blood = getGame().getAnimationBatch(38, 49, 0, 0, 13, 74, 0.5, getGame().getImage(ImageParameters.EFFECT_TILE09));
		// Both batches stop at their final frame instead of repeating.
		die.setLoop(false);
		blood.setLoop(false);
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		int x = (int)(gamePlayer.getXPosition(die.getAnimation(), level) + NumberUtil.getNegatedValue(-15, gamePlayer.isLooksLeft()));
		int y = gamePlayer.getYPosition(die.getAnimation(), level);
		draw.drawImage(die.getAnimation(), x, y, gamePlayer.isLooksLeft());
		// This uses the same threshold as move, so blood is only drawn while it is also being
		// stepped; changing one check without the other shows a frozen blood frame or steps it
		// unseen.
		if (die.getFrame() > 6) {
			x = (int)(gamePlayer.getXPosition(blood.getAnimation(), level) + NumberUtil.getNegatedValue(7, gamePlayer.isLooksLeft()));
			y = gamePlayer.getYPosition(blood.getAnimation(), level) + 9;
			draw.drawImage(blood.getAnimation(), x, y, false);	
		}
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		die.step();
		if (die.getFrame() > 6) {
			blood.step();
		}
		gamePlayer.moveSlowerX(getGame());
		move.move(gamePlayer);
	}

	@Override
	public void reset() {
		die.setFirstFrame();
		blood.setFirstFrame();
	}

}
