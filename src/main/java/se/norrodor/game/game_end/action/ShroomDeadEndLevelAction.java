/*
 * Plays the scripted ending after the big shroom boss dies, as a state machine that move advances
 * and print draws according to the same state field. move explodes the bouncing shroom grounds and
 * walks the player onto the dying boss. It then waits for a jump and runs a leap, pause and dive
 * onto the boss. Last, the player must mash fire or rock the horizontal tilt to fill a meter
 * before the screen fades to dark. Both move and print call setBoss first so the boss is looked up
 * lazily, and when the fade ends this object is installed as the game's logic; its loadAction
 * loads the game world named "world_stomach".
 */
package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_ground.BouncingShroom01MovingGround;
import se.norrodor.game.position.moving_ground.BouncingShroom02MovingGround;
import se.norrodor.game.position.moving_ground.BouncingShroomSideMovingGround;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.moving_object.Blood02MovingObject;
import se.norrodor.game.position.moving_object.MovingObject;
import se.norrodor.game.position.organism.boss.BigShroomBoss;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.enter_world.FadeInEnterWorld;
import se.norrodor.game_world.world_position.WorldDirection;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.next_action.NextAction;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen_controller.ScreenControllerState;
import se.norrodor.util.NumberUtil;

public class ShroomDeadEndLevelAction extends EndLevelAction {
	/**
	 * Stages in the order move advances them; INIT falls straight through into SHROOMO_DIE within
	 * the same call.
	 */
	private enum ShroomDeadEndState {
		INIT, SHROOMO_DIE, GAME_PLAYER_JUMP_ON_BOSS, LAND_ON_BOSS, GAME_PLAYER_JUMP, GAME_PLAYER_REGRET, GAME_PLAYER_DIVE,
		GAME_PLAYER_LAND, FADE_OUT
	}
	/**
	 * Found by setBoss from the game's boss list; while it is null, move returns without changing
	 * state.
	 */
	private BigShroomBoss boss;
	private ShroomDeadEndState state = ShroomDeadEndState.INIT;
	private Animation gamePlayerKnee, gamePlayerJump, gamePlayerRegret, gamePlayerLand, powerMeter, power;
	/**
	 * framePart is the mash meter from 0 to 1: each mash adds frameAcceleration and each call
	 * without a completed meter subtracts frameDrawBack. tilt keeps the last signed horizontal
	 * tilt, so a shake counts only when the direction flips.
	 */
	private double frameAcceleration, frameDrawBack, framePart, tilt;
	/**
	 * Countdown in move calls, reset to 60 on entering GAME_PLAYER_REGRET, where it ticks only
	 * once the regret animation sits on its last frame.
	 */
	private int duration = 60;
	
	public ShroomDeadEndLevelAction(Game game) {
		super(game);
		setAnimation();
		setProperties();
	}
	private void setProperties() {
		frameDrawBack = 0.02;
		frameAcceleration = 0.2;
		
		framePart = 0;
	}
	private void setAnimation() {
		gamePlayerKnee = getGame().getAnimation(23, 26, 0, 140, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		gamePlayerJump = getGame().getAnimation(33, 29, 397, 112, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		gamePlayerRegret = getGame().getAnimation(32, 24, 397, 87, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		gamePlayerLand = getGame().getAnimation(30, 12, 0, 127, 11, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		
		powerMeter = getGame().getAnimation(10, 63, 8, 17, 1, 1, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		power = getGame().getAnimation(7, 60, 0, 17, 1, 1, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		
		// Knee, regret and land do not loop, so isLastFrame can mark their end; the jump animation
		// is reused for both the leap and the dive.
		gamePlayerKnee.setLoop(false);
		gamePlayerRegret.setLoop(false);
		gamePlayerLand.setLoop(false);
	}
	@Override
	public void move() {
		move(getGame().getLevel().getNextAction());
	}

	@Override
	public void move(NextAction nextAction) {
		Game game = getGame();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		KeyInput keyInput = getGame().getInput().getKeyInput();
		GameEffect gameEffect = game.getGameEffect();
		// When no boss is found, setBoss ends the level, so nothing else runs this call.
		setBoss();
		if (boss == null) {
			return;
		}
		switch (state) {
		case INIT:
			// Every bouncing shroom variant in the moving ground list is exploded here; INIT is
			// left right after, so this runs once.
			for (MovingGround ground : getGame().getMovingGroundList()) {
				if (ground instanceof BouncingShroom01MovingGround) {
					BouncingShroom01MovingGround shroom = (BouncingShroom01MovingGround) ground;
					shroom.explode();
				} else if (ground instanceof BouncingShroom02MovingGround) {
					BouncingShroom02MovingGround shroom = (BouncingShroom02MovingGround) ground;
					shroom.explode();
				}
				else if (ground instanceof BouncingShroomSideMovingGround) {
					BouncingShroomSideMovingGround shroom = (BouncingShroomSideMovingGround) ground;
					shroom.explode();
				}
			}
			// Quiet the music
			getGame().getMidiSound().setToVolume(0, 0.05f);
			// Make sure nothing more will happen to the gamePlayer
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
			state = ShroomDeadEndState.SHROOMO_DIE;
			// fall through
		case SHROOMO_DIE:
			// Move player towards shroom boss if necessary
			if (gamePlayer.getXPosition() < boss.getXPosition()) {
				gamePlayer.setLooksLeft(false);
				gamePlayer.moveFasterX(1, gamePlayer.getMaxWalkSpeed(game), game);
				move.move(gamePlayer);
				// Overshooting the boss's x snaps the player onto it with zero speed, so the exact
				// equality test below can pass.
				if (gamePlayer.getXPosition() > boss.getXPosition()) {
					gamePlayer.setX(boss.getX());
					gamePlayer.setMoveScreenX(boss.getMoveScreenX());
					gamePlayer.setxSpeed(0);
					gamePlayer.setLooksLeft(boss.isLooksLeft());
				}
				gamePlayer.setGamePlayerState(GamePlayerState.WALK);
				gamePlayer.getGamePlayerLeg().moveLegs();
				gamePlayer.getGamePlayerOutfit().move(true);
			} else if (gamePlayer.getXPosition() > boss.getXPosition()) {
				gamePlayer.setLooksLeft(true);
				gamePlayer.moveFasterX(1, gamePlayer.getMaxWalkSpeed(game), game);
				move.move(gamePlayer);
				if (gamePlayer.getXPosition() < boss.getXPosition()) {
					gamePlayer.setX(boss.getX());
					gamePlayer.setMoveScreenX(boss.getMoveScreenX());
					gamePlayer.setxSpeed(0);
					gamePlayer.setLooksLeft(boss.isLooksLeft());
				}
				gamePlayer.setGamePlayerState(GamePlayerState.WALK);
				gamePlayer.getGamePlayerLeg().moveLegs();
				gamePlayer.getGamePlayerOutfit().move(true);
			} else {
				gamePlayer.setxSpeed(0);
				gamePlayer.setLooksLeft(boss.isLooksLeft());
			}
			// The die animation steps on every call while the player walks; the leap starts only
			// when it is on its last frame, the player is grounded and the player is exactly at
			// the boss's x.
			boss.getDieAnimation().step();
			boss.setState(BigShroomBoss.BossState.DIE);
			if (boss.getDieAnimation().isLastFrame() && !gamePlayer.isInAir() && gamePlayer.getXPosition() == boss.getXPosition()) {
				gamePlayer.setLooksLeft(boss.isLooksLeft());
				state = ShroomDeadEndState.GAME_PLAYER_JUMP_ON_BOSS;
				gamePlayerJump.setFirstFrame();
				// Give game player a small speed
				gamePlayer.setxSpeed(NumberUtil.getNegatedValue(-1.5, gamePlayer.isLooksLeft()));
				gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
				// Facing is re-derived from the sign of the new x speed.
				gamePlayer.setLooksLeft(gamePlayer.getxSpeed() < 0);
				gamePlayer.setySpeed(-8.0);
				gamePlayer.setInAir(true);
				gamePlayer.getGamePlayerOutfit().move(true);
			}
			break;
		case GAME_PLAYER_JUMP_ON_BOSS:
			gamePlayer.getGamePlayerOutfit().move(true);
			move.move(gamePlayer);
			// Landing is detected only on the way down, with positive y speed, once the player is
			// within 59 of the boss's y.
			if (gamePlayer.getySpeed() > 0 && gamePlayer.getYPosition() >= boss.getYPosition() - 59) {
				gamePlayer.setGamePlayerState(GamePlayerState.STAND);
				gamePlayer.setLooksLeft(boss.isLooksLeft());
				state = ShroomDeadEndState.LAND_ON_BOSS;
				duration = 60;
			}
			break;
		case LAND_ON_BOSS:
			gamePlayer.setLooksLeft(boss.isLooksLeft());
			// Waits until the jump key is pressed, then leaps with y speed -6 and x speed of size
			// 4 signed by facing.
			if (keyInput.isKeyPressed(KeyParameters.KEY_JUMP)) {
				getGame().addSound(SoundEffectParameters.JUMP);
				gamePlayer.setySpeed(-6.0);
				gamePlayer.setInAir(true);
				gamePlayer.setxSpeed(NumberUtil.getNegatedValue(4, gamePlayer.isLooksLeft()));
				state = ShroomDeadEndState.GAME_PLAYER_JUMP;
			}
			break;
		case GAME_PLAYER_JUMP:
			move.move(gamePlayer);
			// The jump ends at the apex, when the y speed stops being negative.
			if (gamePlayer.getySpeed() >= 0) {
				state = ShroomDeadEndState.GAME_PLAYER_REGRET;
				duration = 60;
			}
			break;
		case GAME_PLAYER_REGRET:
			gamePlayerRegret.step();
			if (gamePlayerRegret.isLastFrame()) {
				duration--;
				if (duration <= 0) {
					state = ShroomDeadEndState.GAME_PLAYER_DIVE;
					// The dive is drawn with the jump animation held on its last frame.
					gamePlayerJump.setLastFrame();
				}
			}
			break;
		case GAME_PLAYER_DIVE:
			move.move(gamePlayer);
			// The player falls until within 25 of the boss's y, is pinned there with all speed
			// cleared, and the boss switches to DIVE; ten blood drops spray with y speed from -4
			// to -9 and x speed from -2 to 2.
			if (gamePlayer.getYPosition() >= boss.getYPosition() - 25) {
				gamePlayer.setY(boss.getY());
				gamePlayer.setMoveScreenY(boss.getMoveScreenY() - 25);
				gamePlayer.setxSpeed(0);
				gamePlayer.setySpeed(0);
				boss.setState(BigShroomBoss.BossState.DIVE);
				state = ShroomDeadEndState.GAME_PLAYER_LAND;
				SoundEffectParameters.addBloodSound(getGame());
				for (int i = 0; i < 10; i++) {
					MovingObject object = Blood02MovingObject.getBlood(gamePlayer, getGame());
					object.setySpeed(-4 - 5 * getGame().getRandom().nextDouble());
					object.setxSpeed(-2 + 4 * getGame().getRandom().nextDouble());
					object.setInAir(true);
					getGame().addMovingObject(object);
				}
			}
			break;
		case GAME_PLAYER_LAND:
			getGame().getController().setScreenControllerState(ScreenControllerState.MASH);
			boolean shake = false;
			// A shake counts when the tilt changes sign, from zero or less to positive or from
			// positive to negative; a zero reading never updates tilt, so the stick must alternate
			// sides.
			double newTilt = keyInput.getHorizontalTilt();
			if (tilt <= 0 && newTilt > 0) {
				tilt = newTilt;
				shake = true;
			} else if (tilt > 0 && newTilt < 0) {
				tilt = newTilt;
				shake = true;
			}
			if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE) || shake) {
				SoundEffectParameters.addBloodSound(getGame());
				for (int i = 0; i < 5; i++) {
					MovingObject object = Blood02MovingObject.getBlood(gamePlayer, getGame());
					object.setySpeed(-4 - 5 * getGame().getRandom().nextDouble());
					object.setxSpeed(-2 + 4 * getGame().getRandom().nextDouble());
					object.setInAir(true);
					getGame().addMovingObject(object);
				}
				MovingObject gore = gamePlayer.getGore(gamePlayer);
				if (gore != null) {
					gore.setySpeed(-4 - 6 *  getGame().getRandom().nextDouble());
					gore.setxSpeed(2 - 4 * getGame().getRandom().nextDouble());
					getGame().addMovingObject(gore);
				}
				// Clearing the keys makes a held fire key count as one mash.
				keyInput.unpressAllKeys();
				framePart += frameAcceleration;
				if (framePart > 1) {
					framePart = 1;
				}
			}
			// Maps framePart onto a land frame: with 11 frames, 0.5 gives (int)(0.5 * 10) = 5.
			gamePlayerLand.setFrame((int)(framePart * (gamePlayerLand.getFrames() - 1)));
			// Clamping sets exactly 1, so only a mash that takes the meter past 1 reaches
			// FADE_OUT. Otherwise the meter loses 0.02 per call, so mashes worth 0.2 each must
			// come more often than once per ten calls to make progress.
			if (framePart == 1) {
				state = ShroomDeadEndState.FADE_OUT;
			} else {
				framePart -= frameDrawBack;
				if (framePart < 0) {
					framePart = 0;
				}
			}
			break;
		case FADE_OUT:
			getGame().getController().setVisible(false);
			// Each call sets the darkness target and rate and fades the music at the same rate;
			// the move on waits until the game effect reports full darkness.
			game.getGameEffect().setToDarkOpac(1.0);
			game.getGameEffect().setDarkRate(0.01);
			getGame().getMidiSound().setToVolume(0, gameEffect.getDarkRate());
			if (getGame().getGameEffect().getDarkOpac() >= 1) {
				goToWorldStomach();
			}
			break;
		}
	}
	private void goToWorldStomach() {
		// Installs this action as the game's current logic once the screen is dark.
		getGame().setLogic(this);
	}
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		setBoss();
		switch (state) {
		case SHROOMO_DIE:
			gamePlayer.print();
			break;
		case GAME_PLAYER_JUMP_ON_BOSS:
			gamePlayer.print();
			break;
		case LAND_ON_BOSS:
			draw.drawImage(gamePlayerKnee, gamePlayer, level);
			break;
		case GAME_PLAYER_JUMP:
			draw.drawImage(gamePlayerJump, gamePlayer, level);
			break;
		case GAME_PLAYER_REGRET:
			draw.drawImage(gamePlayerRegret, gamePlayer, level);
			break;
		case GAME_PLAYER_DIVE:
			draw.drawImage(gamePlayerJump, gamePlayer, level);
			break;
		case GAME_PLAYER_LAND:
			// Once the land animation reaches its last frame, nothing is drawn in this state,
			// including the meter.
			if (!gamePlayerLand.isLastFrame()) {
				draw.drawImage(gamePlayerLand, gamePlayer, level);
				int xPos = LogicSwitch.GAME_WIDTH / 2;
			draw.drawImage(powerMeter, xPos, 43, false);
			// The fill grows upward from a bottom edge at 44 plus the bar height: with a 60-high
			// bar and framePart 0.5, meterHeight is 30 and the fill is drawn from y 74.
			int meterHeight = (int)(power.getHeight() * framePart);
			draw.drawFixedSize(power, xPos + 1, power.getHeight() + 44 - meterHeight, power.getWidth(), meterHeight, false);
			}
			break;
		case FADE_OUT:
			break;
		default:
			gamePlayer.print();
			break;
		}
	}
	private void setBoss() {
		if (boss == null) {
			// If several BigShroomBoss entries exist, the last one in the list wins.
			for (Boss boss : getGame().getBossList()) {
				if (boss instanceof BigShroomBoss) {
					this.boss = (BigShroomBoss) boss;
				}
			}
			// If no shroom boss found leave this world
			if  (boss == null) {
				endLevel(getGame().getLevel().getNextAction(), false);
			}
		}
	}
	@Override
	public LevelEndType getEndLevelType() {
		return LevelEndType.BOSS_BIG_SHROOM;
	}
	public void setBoss(Boss boss) {
		// The cast throws ClassCastException for any other Boss subtype.
		this.boss = (BigShroomBoss) boss;
	}

	@Override
	public void loadAction() {
		// Loads the stomach world, starts its music, fades it in and makes it the active
		// move/print logic, then moves it once before turning the world player, if any, to face
		// south.
		GameWorld gameWorld = getGame().loadGameWorld("world_stomach");
		gameWorld.getLevel().playWorldMusic();
		gameWorld.setEnterWorld(new FadeInEnterWorld(gameWorld));
		getGame().setCurrentMovePrintLogic(gameWorld);
		gameWorld.move();
		if (gameWorld.getWorldPlayer() != null) {
			gameWorld.getWorldPlayer().setDirection(WorldDirection.SOUTH);
		}
	}

	@Override
	public boolean isSkip() {
		return false;
	}
	@Override
	public Logic getNewLogic() {
		return Logic.WORLD_GAME;
	}

	@Override
	public boolean isPrint() {
		// Always true, because isSkip returns false.
		return !isSkip();
	}
}
