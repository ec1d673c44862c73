/*
 * A pole-and-flag checkpoint that activates when the player touches it. While it is the game's
 * current checkpoint, its flag fades in; when another checkpoint takes over, the flag fades out.
 * Each move call checks collision and, on the first touch, records this checkpoint on the game and
 * plays a sound. print always draws the pole and draws the flag at its current opacity.
 * loadCheckPoint passes this object to the game's setLogic, and loadAction reloads the level by
 * name, takes one life, restores health and places the player here.
 */
package se.norrodor.game.position.checkpoint;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * If the player is dead, the game should reload this level and put the player
 * at this checkpoint
 * 
 */
public class RespawnEverythingCheckPoint extends CheckPoint implements LoadAction {
	private Animation pole;
	private Animation flag;
	private boolean isActivated;
	/**
	 * Opacity changes by 0.1 per move call and is clamped to 0..1, so a full fade in or out takes
	 * about ten calls.
	 */
	private static final float OPACITY_RATE = 0.1f;
	private float opacity;

	public RespawnEverythingCheckPoint(Position position, Game game) {
		super(position, CheckPointType.RESPAWN_EVERYTHING, game);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		pole = getGame().getAnimation(8, 48, 0, 20, 1, 1.0, getGame().getImage(ImageParameters.CHECKPOINT_TILE01));
		flag = getGame().getAnimation(26, 19, 0, 0, 12, 1.0, getGame().getImage(ImageParameters.CHECKPOINT_TILE01));
	}

	private void setProperties() {
		isActivated = false;
		opacity = 0f;
		// The size matches the pole's 8 by 48 frame, so the area tested by Collision.hitCheck is
		// the pole alone.
		setWidth(8);
		setHeight(48);
	}

	@Override
	public void loadCheckPoint() {
		getGame().setLogic(this);
	}

	@Override
	public void move() {
		Game game = getGame();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// If player move past checkpoint set it as activated unless the the checkpoint isn't the set checkpoint anymore
		if (Collision.hitCheck(this, gamePlayer) && !isActivated) {
			isActivated = true;
			game.setCheckPoint(this);
			getGame().addSound(SoundEffectParameters.CHECKPOINT);
		}
		else if (isActivated && game.getCheckPoint() != this) {
			isActivated = false;
		}
		else if (isActivated) {
			// The flag animates only on later calls, not on the call that activates it.
			flag.step();
		}
		
		if (isActivated) {
			opacity += OPACITY_RATE;
			if (opacity > 1f) {
				opacity = 1f;
			}
		}
		else {
			opacity -= OPACITY_RATE;
			if (opacity < 0) {
				opacity = 0;
			}
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(pole, this, level);
		if (opacity > 0f) {
			// The flag sits left of the pole with a one-pixel gap; with a 26-wide flag, x lies 27
			// pixels left of the pole.
			int x = getXPosition(level) - flag.getWidth() - 1;
			int y = getYPosition(level) + 5 - pole.getHeight();
			draw.setOpacity(opacity);
			draw.drawImage(flag, x, y, true);
			// Opacity is reset to full so that later draws are not faded.
			draw.setOpacity(1f);
		}
	}

	@Override
	public void printGameCreator() {
		print();
	}

	@Override
	public Animation getCorrectAnimation() {
		return pole;
	}

	@Override
	public boolean isPrint() {
		return !isSkip();
	}

	@Override
	public void loadAction() {
		Game currentGame = getGame();
		NewLevel level = currentGame.getLevel();
		// The level is loaded into a new Game, so the player changes below apply to the new game's
		// player, not the current one.
		Game game = currentGame.getLoad().loadGameLevel(level.getName());
		GamePlayer gamePlayer = game.getGamePlayer();
		gamePlayer.addExtraLife(-1);
		gamePlayer.setHealth();
		gamePlayer.setPosition(this);
		
		// Set game created
		game.setCurrentMovePrintLogic(game);
		// The new game becomes the active move/print logic and is moved once before its
		// level-start flag is cleared and the music resumes.
		game.move();
		game.getLevel().getLevelStart().setStart(false);
		game.getMidiSound().continueMidi();
		getGame().setScreenShift(0, 0);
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
