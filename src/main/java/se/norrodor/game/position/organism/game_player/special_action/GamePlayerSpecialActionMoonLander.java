/*
 * Runs the moon-lander special action, in which the player steers a rotating craft that falls and
 * thrusts until it touches ground. Each move call reads left, right and up keys to set rotation,
 * facing and a drawing state, adds thrust along the current angle, then advances the shared
 * landerPosition through the game's Move. The player is copied onto the lander while it flies. On
 * first touchdown it triggers an explosion, a sound and an achievement, then counts frames down to
 * the level end. print draws the animation chosen by getAnimation for the state that move last
 * set.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.achivement.AchievementType;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GamePlayerSpecialActionMoonLander extends GamePlayerSpecialAction {
	private Animation lander;
	private Animation landerThrottle;
	private Animation landerTurn;
	/**
	 * Angle in radians, changed by 0.1 per frame while left or right is held, and passed to the
	 * rotated draw.
	 */
	private float rotate;
	private Position landerPosition;
	/**
	 * True until the first move call, so the lander starts from the player's position at that
	 * moment rather than at construction.
	 */
	private boolean init;
	private boolean landed;
	/**
	 * Frames still to wait after landing before the level ends, starting at 60.
	 */
	private int duration;
	/**
	 * Frames left before the thrust sound may play again.
	 */
	private int soundDuration;
	private MoonLanderState state;

	public GamePlayerSpecialActionMoonLander(Game game) {
		super(game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		lander = getGame().getAnimation(9, 13, 239, 403, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		landerThrottle = getGame().getAnimation(11, 21, 193, 403, 2, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
		landerTurn = getGame().getAnimation(11, 21, 216, 403, 2, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
	}

	private void setProperties() {
		rotate = 0;
		landerPosition = new Position();
		landerPosition.setMaxYSpeed(2);
		landerPosition.setMaxXSpeed(2);
		landerPosition.setAccelerateY(0.05);
		landerPosition.setAccelerateX(0.01);
		landed = false;
		init = true;
		duration = 60;
		state = MoonLanderState.NORMAL;
	}

	@Override
	public boolean move() {
		Move move = getGame().getMove();
		KeyInput keyInput = getGame().getInput().getKeyInput();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();

		if (init) {
			init = false;
			// After this, the lander is the moving body and the player only follows it.
			landerPosition.setPosition(gamePlayer);
		}
		level.getCamera().setCameraMode(Camera.CameraMode.GO_TO_CENTER, gamePlayer);

		// Reset every frame, so TURN or THROTTLE last only while a key is held; up overrides a
		// turn because it is checked after.
		state = MoonLanderState.NORMAL;
		if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
			rotate = (float)(((double)rotate) + 0.1);
			landerPosition.setLooksLeft(false);
			state = MoonLanderState.TURN;
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
			rotate = (float)(((double)rotate) - 0.1);
			landerPosition.setLooksLeft(true);
			state = MoonLanderState.TURN;
		}
		if (keyInput.isKeyPressed(KeyParameters.KEY_UP) && !landed) {
			state = MoonLanderState.THROTTLE;
			landerPosition.setInAir(true);
			// With rotate 0, sin is 0 and cos is 1, so thrust only lowers the y speed, pushing the
			// craft up on screen.
			landerPosition.addXSpeed(-Math.sin(rotate) * landerPosition.getAccelerateX(getGame()), getGame());
			landerPosition.addYSpeed(-Math.cos(rotate) * landerPosition.getAccelerateX(getGame()), getGame());
			// While up is held the sound plays, then six frames count 6 down to 0, so it repeats
			// every seventh frame; releasing resets it so the next press plays at once.
			if (soundDuration <= 0) {
				getGame().addSound(SoundEffectParameters.FLAME03);
				soundDuration = 6;
			} else {
				soundDuration--;
			}
		} else {
			soundDuration = 0;
		}

		// Shifting by a full turn leaves sin and cos unchanged, so thrust direction is the same
		// after the wrap.
		if (rotate > Math.PI) {
			rotate = (float)(((double)rotate) - Math.PI * 2);
		} else if (rotate < 0) {
			rotate = (float) (((double)rotate) + Math.PI * 2);
		}

		move.move(landerPosition);
		if (!landerPosition.isInAir()) {
			// The landed flag makes the explosion, sound and achievement happen once, while the
			// countdown below runs on each grounded frame.
			if (!landed) {
				landed = true;
				Effect effect = new Effect(EffectType.SPLOSION01, gamePlayer, getGame());
				getGame().addEffect(effect);
				SoundEffectParameters.addExplosionSound(getGame());
				getGame().addAchievement(AchievementType.LANDED_ON_THE_MOON);
			}

			duration--;
			if (duration <= 0) {
				getGame().getLevel().getLevelEnd().setEnd(true);
			}
		} else {
			getAnimation().step();
			// The player is only moved while flying, so after landing it stays where the lander
			// first touched.
			getGame().getGamePlayer().setPosition(landerPosition);
		}

		return false;
	}

	@Override
	public void print() {
		if (!landed) {
			Draw draw = getGame().getDraw();
			NewLevel level = getGame().getLevel();

			Animation animation = getAnimation();
			int x = landerPosition.getXPosition(animation, level);
			// The height comes from the base lander animation, not the chosen one, so the taller
			// throttle and turn frames share one vertical anchor.
			int y = landerPosition.getYPosition(lander, level) + 2;
			draw.drawImageRotate(animation, x, y, lander.getWidth() / 2, lander.getHeight() / 2, rotate, landerPosition.isLooksLeft());
		}
	}

	private Animation getAnimation() {
		Animation animation;
		switch (state) {
		case TURN:
			animation = landerTurn;
			break;
		case THROTTLE:
			animation = landerThrottle;
			break;
		case NORMAL:
		default:
			animation = lander;
			break;
		}
		return animation;
	}

	@Override
	public void moveAnimation() {
	}

	private enum MoonLanderState {
		NORMAL,
		TURN,
		THROTTLE
	}

	@Override
	public void reset() {
		// Also sets init again, so the next move re-anchors the lander on the player.
		setProperties();
	}
}
