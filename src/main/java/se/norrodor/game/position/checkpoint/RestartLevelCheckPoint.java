/*
 * An invisible checkpoint that never moves or draws and has no animation; it only restarts the
 * level. loadCheckPoint registers it as the game's logic. loadAction reloads the level by name,
 * takes a life and restores health through the current game's player account, places the reloaded
 * game's player at this checkpoint and makes the new game active.
 */
package se.norrodor.game.position.checkpoint;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayerAccount;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.screen.Animation;

/**
 * If the player is dead, the game should go back and reload this level
 * 
 */
public class RestartLevelCheckPoint extends CheckPoint implements LoadAction {

	public RestartLevelCheckPoint(Position position, Game game) {
		super(position, CheckPointType.RESTART_LEVEL, game);
	}
	
	@Override
	public void loadCheckPoint() {
		getGame().setLogic(this);
	}
	
	

	@Override
	public void move() {
	}

	@Override
	public void print() {

	}

	@Override
	public void printGameCreator() {
	}

	@Override
	public Animation getCorrectAnimation() {
		return null;
	}

	@Override
	public boolean isPrint() {
		return !isSkip();
	}

	@Override
	public void loadAction() {
		Game currentGame = getGame();
		NewLevel level = currentGame.getLevel();
		Game game = currentGame.getLoad().loadGameLevel(level.getName());
		// Life and health are changed on the account reached through the current game, not on the
		// reloaded game's player.
		GamePlayerAccount gamePlayer = getGame().getCurrentGame().getGamePlayerAccount();
		gamePlayer.addExtraLife(-1);
		gamePlayer.setHealth();
		game.getGamePlayer().setPosition(this);
		// Set game created
		game.move();
		// The screen shift is reset on the new game, and the old game then hands move/print
		// control over to it.
		game.setScreenShift(0, 0);
		getGame().setCurrentMovePrintLogic(game);
	}

	@Override
	public boolean isSkip() {
		return false;
	}

	@Override
	public Logic getNewLogic() {
		return Logic.GAME;
	}
}
