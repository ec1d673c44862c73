/*
 * Plays a fall sequence while the player drops. It uses the hat sprite only for the DIE_FALL_HAT
 * type and the plain one for any other type passed in.
 */
package se.norrodor.game.position.organism.game_player.death;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GamePlayerDeathFall extends GamePlayerDeath {

	private Animation fall;
	
	public GamePlayerDeathFall(Game game, GamePlayerDeathType type) {
		super(type, game);
		setAnimation();
	}
	
	private void setAnimation() {
		switch(getType()) {
		case DIE_FALL_HAT:
			fall = getFallHat();
			break;
		default:
			fall = getFall();
			break;
		}
	}

	public void print() {
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		draw.drawImage(fall, gamePlayer, level);
	}

	public void move() {
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewWater water = getGame().getWater();
		// Landing in water hands the player over to the drowning death, but the rest of this tick
		// still steps fall and moves the player.
		if (water.isWater(gamePlayer)) {
			gamePlayer.setGamePlayerDeath(GamePlayerDeathType.DIE_DROWN);
		}
		// moveSlowerX is skipped while the player is in the air, so the airborne x motion is left
		// to Move alone.
		if (!gamePlayer.isInAir()) {
			gamePlayer.moveSlowerX(getGame());
		}
		fall.step();
		move.move(gamePlayer);
	}
	
	public void reset() {
		fall.setFirstFrame();
	}
	
}
