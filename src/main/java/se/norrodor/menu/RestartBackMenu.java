/*
 * Drives the death screen frame by frame through a small state machine: a countdown after the
 * player dies, then either a fade back to the world map, a restart or back menu, or a game-over
 * hand-off. move updates state, fades, touch and key input and returns false while the menu should
 * not take over. print draws the darkening overlay and the two choices. A GameEffect, the MIDI
 * volume and a shared frame counter gate every transition, so a state only advances once the fade
 * and music have reached their targets.
 */
package se.norrodor.menu;

import java.util.HashMap;

import se.norrodor.achivement.AchievementType;
import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.game.position.checkpoint.CheckPoint;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Draw;
import se.norrodor.splash_screen.GameOverSplashScreen;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

/**
 * Skärm som visas om spelaren dör. "Restart Level" laddar om check pointen och startar om. "Back to menu" går till huvudmenyn. 
 */
public class RestartBackMenu implements LoadAction {

	/**
	 * Pre-rendered localized texts, built once in the constructor; positions are derived from
	 * their size.
	 */
	private ElfText restartAnimation;
	private ElfText backAnimation;
	/**
	 * Which choice is highlighted and acted on when the menu exits; starts at CONTINUE.
	 */
	private MenuSelect select;
	private MenuState state;
	/**
	 * Text opacity, faded toward 0.75 while choosing and back to 0 on exit; EXIT waits for it to
	 * be 0.
	 */
	private float opacity;
	private Game game;
	/**
	 * Touch hit boxes for the two texts; only x and y are recomputed each frame.
	 */
	private BasicPosition restartPosition;
	private BasicPosition backPosition;
	/**
	 * Frame counter reused by several states: 120 before reacting to a death, 30 before returning
	 * to the world, 60 before the game-over splash.
	 */
	private int duration;
	private boolean isActive;
	/**
	 * Screen darkening overlay; setToDarkOpac sets a target that move steps toward at the dark
	 * rate.
	 */
	private GameEffect gameEffect;

	public RestartBackMenu(Game game) {
		this.game = game;
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		restartAnimation = game.getText(game.getLocalization("menu-restartlevel"), FontType.LARGE_FONT, -1, true);
		backAnimation = game.getText(game.getLocalization("menu-backtomenu"), FontType.LARGE_FONT, -1, true);
	}

	private void setProperties() {
		gameEffect = game.getNewGameEffect();
		gameEffect.setDarkRate(0.1);
		gameEffect.setDarkOpac(0);
		gameEffect.setToDarkOpac(0);
		gameEffect.setLightOpac(0);
		gameEffect.setToLightOpac(0);
		state = MenuState.WAIT;
		select = MenuSelect.CONTINUE;
		isActive = false;
		duration = 120;
		opacity = 0;
		// The sizes here are fixed boxes for touch tests; setBasicPosition then places them.
		restartPosition = new BasicPosition(0, 0, 180, 13);
		backPosition = new BasicPosition(0, 0, 154, 13);
		setBasicPosition();
	}


	/**
	 * Centers each text horizontally. For example, with a game width of 320 and a text width of
	 * 180, x is 160 - 90 = 70. Back sits at its own height plus 110, which puts it 10 pixels below
	 * the restart row when both texts are equally tall.
	 */
	private void setBasicPosition() {
		restartPosition.setX(LogicSwitch.GAME_WIDTH / 2 - restartAnimation.getWidth() / 2);
		restartPosition.setY(100);
		backPosition.setX(LogicSwitch.GAME_WIDTH / 2 - backAnimation.getWidth() / 2);
		backPosition.setY(backAnimation.getHeight() + 110);
	}

	public void reset() {
		setProperties();
	}

	/**
	 * Returns false while the player is alive, during the death countdown and once the game-over
	 * delay has run out; otherwise it returns true after advancing the overlay. Positions are
	 * recomputed first so the touch tests use the current layout.
	 */
	public boolean move() {
		KeyInput keyInput = game.getInput().getKeyInput();
		GamePlayer gamePlayer = game.getGamePlayer();
		NewLevel level = game.getLevel();
		setBasicPosition();
		if(state == MenuState.ACTIVE) {
			HashMap<Integer, BasicPosition> map = keyInput.getScreenTouch();
			// Touch only works in ACTIVE and outside VR. Back is tested first, so a touch inside
			// both boxes picks back.
			if(game.isVR() == false) {
				if(Collision.hitCheck(backPosition, map)) {
					keyInput.unpressAllKeys();
					game.addSound(SoundEffectParameters.SWITCH);
					select = MenuSelect.BACK;
					state = MenuState.EXIT;
					gameEffect.setToDarkOpac(1);
					game.vibrate(50);
				} else if(Collision.hitCheck(restartPosition, map)) {
					keyInput.unpressAllKeys();
					game.addSound(SoundEffectParameters.SWITCH);
					gameEffect.setToDarkOpac(1);
					state = MenuState.EXIT;
					select = MenuSelect.CONTINUE;
					game.vibrate(50);
				}
			}
		}
		// Only the active menu (or a player out of lives) reaches the selection handling below the switch
		menuHandling: {
			// Running out of lives inside BACK_TO_WORLD switches to ACTIVE and falls through to
			// the game-over branch below.
			switch(state) {
				case WAIT:
					if(gamePlayer.isAlive()) {
						return false;
					} else {
						duration--;
						if(duration <= 0) {
							// A level marked back-to-world spends one life and fades out without
							// showing the menu; otherwise the menu appears over a partial 0.75
							// darkening.
							if(level.isBackToWorld()) {
								state = MenuState.BACK_TO_WORLD;
								gamePlayer.addExtraLife(-1);
								game.getMidiSound().setToVolume(0, gameEffect.getDarkRate());
								gameEffect.setToDarkOpac(1);
								duration = 30;
							} else {
								state = MenuState.ACTIVE;
								duration = 60;
								game.getMidiSound().setToVolume(0, 0.025f);
								gameEffect.setToDarkOpac(0.75);
							}
						} else {
							return false;
						}
					}
					break menuHandling;
				case ACTIVE:
					break;
				case BACK_TO_WORLD:
					if(gamePlayer.getExtraLife() <= 0) {
						state = MenuState.ACTIVE;
						break;
					} else if(gameEffect.isReady() && game.getMidiSound().isCorrectVolume()) {
						// The 30-frame pause only counts down once both the fade and the music
						// volume are done; then the level's next action runs.
						if(duration > 0) {
							duration--;
						} else {
							level.getNextAction().action();
						}
					}
					break menuHandling;
				case EXIT:
					game.getController().setVisible(false);
					// The choice is only carried out when darkness, text opacity and music have
					// all settled, so the switch never happens mid-fade.
					if(gameEffect.isReady() && opacity == 0 && game.getMidiSound().isCorrectVolume()) {
						state = MenuState.WAIT;
						isActive = false;
						switch(select) {
							case CONTINUE:
								retry();
								break;
							case BACK:
								game.getMidiSound().stopMIDI();
								// Passing this object as the LoadAction makes getNewLogic pick
								// MAIN_MENU.
								game.setLogic(this);
								reset();
								break;
							default:
								break;
						}
					}
					opacity = (float) NumberUtil.getCloserTo(0, opacity, 0.1);
					break menuHandling;
				default:
					break menuHandling;
			}
			game.getController().setVisible(false);
			// Game over: the overlay moves here and again at the end of move, so it darkens twice
			// per frame until the delay runs out and returns early.
			if(gamePlayer.getExtraLife() <= 0) {
				game.addAchievement(AchievementType.THE_END_IS_NIGH);
				gameEffect.setToDarkOpac(1);
				gameEffect.move();
				duration--;
				if(duration <= 0) {
					if(gameEffect.isReady() && game.getMidiSound().isCorrectVolume()) {
						game.setLogic(this);
						game.setCurrentMovePrintLogic(new GameOverSplashScreen(game));
						game.getController().hideController();
					}
					return false;
				}
			} else {
				opacity = (float) NumberUtil.getCloserTo(0.75f, opacity, 0.1);
				// Up or down toggles between the two choices; start, jump or fire confirms one.
				// Keys are cleared on every call, so each press acts only once.
				switch(select) {
					case BACK:
						if(keyInput.isKeyPressed(KeyParameters.KEY_UP, KeyParameters.KEY_DOWN)) {
							game.addSound(SoundEffectParameters.STONE_POP);
							select = MenuSelect.CONTINUE;
						} else if(keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_JUMP, KeyParameters.KEY_FIRE)) {
							game.addSound(SoundEffectParameters.SWITCH);
							gameEffect.setToDarkOpac(1);
							state = MenuState.EXIT;
						}
						keyInput.unpressAllKeys();
						break;
					case CONTINUE:
						if(keyInput.isKeyPressed(KeyParameters.KEY_UP, KeyParameters.KEY_DOWN)) {
							game.addSound(SoundEffectParameters.STONE_POP);
							select = MenuSelect.BACK;
						} else if(keyInput.isKeyPressed(KeyParameters.KEY_START, KeyParameters.KEY_JUMP, KeyParameters.KEY_FIRE)) {
							game.addSound(SoundEffectParameters.SWITCH);
							gameEffect.setToDarkOpac(1);
							state = MenuState.EXIT;
						}
						keyInput.unpressAllKeys();
						break;
					default:
						break;
				}
			}
		}
		gameEffect.move();
		return true;
	}

	/**
	 * Reloads the last checkpoint and rebuilds this menu's state for the next death.
	 */
	private void retry() {
		CheckPoint checkPoint = game.getCheckPoint();
		checkPoint.loadCheckPoint();
		reset();
	}


	/**
	 * Texts are skipped on game over and during the return to the world. The unselected one is
	 * drawn at half opacity, for example 0.375 when opacity is 0.75. Opacity is then reset to 1 so
	 * later drawing is not faded.
	 */
	public void print() {
		GamePlayer gamePlayer = game.getGamePlayer();
		Draw draw = game.getDraw();
		gameEffect.print();
		if(gamePlayer.getExtraLife() > 0 && state != MenuState.BACK_TO_WORLD) {
			int x = (int) restartPosition.getX();
			int y = (int) restartPosition.getY();
			if(select == MenuSelect.CONTINUE) {
				draw.setOpacity(opacity);
			} else {
				draw.setOpacity(opacity * 0.5f);
			}
			restartAnimation.print(x, y);
			x = (int) backPosition.getX();
			y = (int) backPosition.getY();
			if(select == MenuSelect.BACK) {
				draw.setOpacity(opacity);
			} else {
				draw.setOpacity(opacity * 0.5f);
			}
			backAnimation.print(x, y);
			draw.setOpacity(1);
		}
	}

	@Override
	public void loadAction() {

	}
	
	/**
	 * Always true, and isPrint returns its negation, so isPrint is always false.
	 */
	@Override
	public boolean isSkip() {
		return true;
	}
	
	/**
	 * WAIT covers the alive period and the death countdown. ACTIVE shows the choices,
	 * BACK_TO_WORLD fades out to the next action, and EXIT fades out before acting on the
	 * selection.
	 */
	private enum MenuState {
		WAIT,
		ACTIVE,
		BACK_TO_WORLD,
		EXIT,
	}
	
	private enum MenuSelect {
		CONTINUE,
		BACK,
	}

	/**
	 * This is the logic that follows whenever this object is passed to setLogic, both on back to
	 * menu and on game over.
	 */
	@Override
	public Logic getNewLogic() {
		return Logic.MAIN_MENU;
	}

	public boolean isActive() {
		return isActive;
	}

	@Override
	public boolean isPrint() {
		return !isSkip();
	}
	
}
