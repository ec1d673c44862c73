/*
 * Plays a non-looping pop animation batch for the game player, drawn through the Draw overload
 * that places the image from the player and the level. Each move steps the batch and then applies
 * movement.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;

public class GamePlayerDeathPop extends GamePlayerDeath {

	private AnimationBatch pop;
	
	public GamePlayerDeathPop(Game game) {
		super(GamePlayerDeathType.DIE_POP, game);
		
		setAnimation();
	}

	private void setAnimation() {
		pop = getGame().getAnimationBatch(65, 56, 0, 0, 7, 19, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE06));
		pop.setLoop(false);
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		draw.drawImage(pop.getAnimation(), gamePlayer, level);
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		// There is no moveSlowerX call here, unlike the sliding deaths, so horizontal speed is
		// left unchanged when movement is applied.
		pop.step();
		move.move(gamePlayer);
	}

	@Override
	public void reset() {
		pop.setFirstFrame();
	}
}
