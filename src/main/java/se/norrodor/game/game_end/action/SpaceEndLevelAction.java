/*
 * Ends a space level by fading to dark while scrolling the player rightward. Once the darkness is
 * full and the music has reached its target volume, it calls endLevel with the level's
 * show-complete flag. Because isSkip is true, isPrint reports false, and the next logic is
 * LEVEL_COMPLETE.
 */
package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.next_action.NextAction;

public class SpaceEndLevelAction extends EndLevelAction {
	public SpaceEndLevelAction(Game game) {
		super(game);
	}
	@Override
	public void move() {
		move(getGame().getLevel().getNextAction());
	}
	@Override
	public void move(NextAction nextAction) {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		GameEffect gameEffect = getGame().getGameEffect();
		NewLevel level = getGame().getLevel();
		getGame().getController().setVisible(false);
		gameEffect.setToDarkOpac(1);
		gameEffect.move();
		// Shifts the player 6 screen units right on each call while the screen darkens.
		gamePlayer.addMoveScreenX(6, level);
		getGame().getMidiSound().setToVolume(0, gameEffect.getDarkRate());
		// Both conditions must hold in the same call, so a slow music fade holds the level open
		// after the screen is already dark.
		if (gameEffect.getDarkOpac() >= 1 && getGame().getMidiSound().isCorrectVolume()) {
			endLevel(nextAction, level.isShowCompleteMessage());
		}
		gamePlayer.moveAnimation();
	}

	@Override
	public void print() {
		getGame().getGamePlayer().print();
	}
	@Override
	public LevelEndType getEndLevelType() {
		return LevelEndType.SPACE;
	}

	@Override
	public void loadAction() {
		//Do nothing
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
