/*
 * Runs the player off the screen when a level is left normally, either to the right or to the
 * left. Each move() hides the controller, darkens the screen, fades the music toward zero and
 * pushes the player onward. The level ends only when the screen is fully dark and the music has
 * reached its target volume.
 */
package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.next_action.NextAction;

public class NormalEndLevelAction extends EndLevelAction {
	
	/**
	 * Fixed in the constructor from the exit direction and returned by getEndLevelType().
	 */
	private final LevelEndType type;
	private boolean isEndRight;

	public NormalEndLevelAction(Game game, boolean isEndRight) {
		super(game);
		this.isEndRight = isEndRight;
		if (isEndRight) {
			type = LevelEndType.NORMAL_RIGHT;
		} else {
			type = LevelEndType.NORMAL_LEFT;
		}
	}

	@Override
	public void move() {
		move(getGame().getLevel().getNextAction());
	}

	@Override
	public void move(NextAction nextAction) {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		GameEffect gameEffect = getGame().getGameEffect();
		NewLevel level = getGame().getLevel();
		
		getGame().getController().setVisible(false);
		gameEffect.setToDarkOpac(1);
		gameEffect.move();
		gameEffect.move();

		getGame().getMidiSound().setToVolume(0, gameEffect.getDarkRate());

		// The player's state follows whether the player is airborne, so the animation shows a jump
		// in the air and a run on the ground.
		if (gamePlayer.isInAir()) {
			gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
		} else {
			gamePlayer.setGamePlayerState(GamePlayerState.RUN);
		}

		if (isEndRight) {
			gamePlayer.setLooksLeft(false);
			gamePlayer.moveFasterX(getGame());
		} else {
			gamePlayer.setLooksLeft(true);
			gamePlayer.moveFasterX(getGame());
		}
		
		move.move(gamePlayer);
		
		// The level ends only after both fades are done, and it passes on the level's own flag for
		// showing the complete message.
		if (gameEffect.getDarkOpac() >= 1 && getGame().getMidiSound().isCorrectVolume()) {
			endLevel(nextAction, level.isShowCompleteMessage());
		}
		
		// The animation still steps on the frame that ends the level.
		gamePlayer.moveAnimation();
	}

	@Override
	public void print() {
		GamePlayer gamePlayer = getGame().getGamePlayer();

		gamePlayer.print();
	}

	@Override
	public LevelEndType getEndLevelType() {
		return type;
	}

	@Override
	public void loadAction() {
		
	}

	@Override
	public boolean isSkip() {
		return true;
	}

	@Override
	public Logic getNewLogic() {
		return Logic.LEVEL_COMPLETE;
	}

	@Override
	public boolean isPrint() {
		return !isSkip();
	}

}
