/*
 * Plays the exit after the porridge boss fight. The player is pushed right each frame and drawn
 * with a single airborne frame, while the screen darkens at 0.01 and the music fades at the same
 * rate. When both are done, the dark rate saved at construction is put back and the level ends.
 */
package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.next_action.NextAction;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class PorrigeBossEndLevelAction extends EndLevelAction {
	
	private Animation gamePlayerAir;
	/**
	 * Holds the game effect's dark rate from construction time. move() replaces the rate with
	 * 0.01, and this value is restored just before endLevel.
	 */
	private float darkRate;

	public PorrigeBossEndLevelAction(Game game) {
		super(game);
		setAnimation();
		darkRate = getGame().getGameEffect().getDarkRate();
	}
	
	private void setAnimation() {
		gamePlayerAir = getGame().getAnimation(19, 26, 1, 78, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
	}

	@Override
	public void move() {
		move(getGame().getLevel().getNextAction());
	}

	@Override
	public void move(NextAction nextAction) {
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		GameEffect gameEffect = getGame().getGameEffect();
		NewLevel level = getGame().getLevel();
		
		getGame().getController().setVisible(false);
		// Speed is added on every frame, so the player speeds up to the right until the fade is
		// done.
		gamePlayer.addXSpeed(1, getGame());
		gamePlayer.setLooksLeft(false);
		move.move(gamePlayer);
		gameEffect.setToDarkOpac(1);
		gameEffect.setDarkRate(0.01);
		gameEffect.move();
		getGame().getMidiSound().setToVolume(0, gameEffect.getDarkRate());
		
		// The level cannot end until the screen is fully dark and the music has reached its target
		// volume.
		if (gameEffect.getDarkOpac() >= 1 && getGame().getMidiSound().isCorrectVolume()) {
			gameEffect.setDarkRate(darkRate);
			endLevel(nextAction, level.isShowCompleteMessage());
		}
	}

	@Override
	public void print() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		Draw draw = getGame().getDraw();
		
		// The same single-frame airborne image is drawn for the whole exit, in place of the
		// player's normal drawing.
		draw.drawImage(gamePlayerAir, gamePlayer, level);
	}

	@Override
	public LevelEndType getEndLevelType() {
		return LevelEndType.PORRIGE_BOSS_END;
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
