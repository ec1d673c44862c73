/*
 * Plays the ending after a shroom boss fight as a state machine that moves forward one step per
 * move() call, while print() draws the animation for the current state. The player walks to a
 * point 145 screen units from the boss and waits for the jump key. The player then jumps, hangs at
 * the top, dives onto the boss and fills a meter by pressing fire, and after that the screen fades
 * out. The boss is found lazily by setBoss(); if no boss is found, the level is ended at once and
 * the state goes to FADE_OUT. Once the screen is dark, the action hands itself to the game with
 * setLogic, and loadAction() loads the "world_stomach" world.
 */
package se.norrodor.game.game_end.action;

import se.norrodor.game.Game;
import se.norrodor.game.GameEffect;
import se.norrodor.game.game_end.LevelEndType;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.Blood02MovingObject;
import se.norrodor.game.position.moving_object.MovingObject;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.boss.NewShroomBoss;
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

public class NewShroomEndLevelAction extends EndLevelAction {
	
	/**
	 * Both move() and print() switch on this state; it only moves forward through the enum order,
	 * and INIT is left on the first move().
	 */
	private ShroomDeadEndState state = ShroomDeadEndState.INIT;
	/**
	 * Stays null until setBoss() finds a NewShroomBoss in the game's boss list, or until a caller
	 * sets it through the public setter.
	 */
	private NewShroomBoss boss;
	
	private Animation gamePlayerKnee;
	private Animation gamePlayerJump;
	private Animation gamePlayerRegret;
	private Animation gamePlayerLand;
	private Animation powerMeter;
	private Animation power;
	
	/**
	 * Counts the frames that REGRET holds on its last frame. It is reset to 60 each time JUMP
	 * hands over to REGRET.
	 */
	private int duration = 60;
	
	/**
	 * Each counted fire press adds this much to framePart, so one press fills a fifth of the
	 * meter.
	 */
	private double frameAcceleration;
	/**
	 * Taken from framePart on every LAND frame in which the meter is not yet full, so the meter
	 * drains back to zero if the player stops pressing.
	 */
	private double frameDrawBack;
	/**
	 * Fill level of the mash meter, kept in 0..1. Pressing on every frame gives 0.18, 0.36, 0.54,
	 * 0.72 and 0.90, since each step is +0.2 and then -0.02. The sixth press caps the value at
	 * exactly 1, which ends LAND.
	 */
	private double framePart;

	/**
	 * Spot the player walks to before jumping; it is set once in INIT from the boss position.
	 */
	private Position jumpPosition;

	public NewShroomEndLevelAction(Game game) {
		super(game);
		setAnimation();
		setProperties();
	}

	private void setProperties() {
		frameDrawBack = (double) 1 / 50 ;
		frameAcceleration = (double) 1 / 5;
		framePart = 0;
		jumpPosition = new Position();
	}
	
	private void setAnimation() {
		gamePlayerKnee = getGame().getAnimation(23, 26, 0, 140, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		gamePlayerJump = getGame().getAnimation(33, 29, 397, 112, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		gamePlayerRegret = getGame().getAnimation(32, 24, 397, 87, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		gamePlayerLand = getGame().getAnimation(30, 12, 0, 127, 11, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		powerMeter = getGame().getAnimation(10, 63, 8, 17, 1, 1, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		power = getGame().getAnimation(7, 60, 0, 17, 1, 1, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));

		// These three must not loop. REGRET waits for isLastFrame(), LAND's frame is set directly
		// from framePart, and print() stops drawing the landing once its last frame is reached.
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
		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		
		// The jump key is thrown away while a dialog prompt is open, so PREPARE_JUMP cannot start
		// the jump behind the dialog.
		if (prompt.isActive()) {
			keyInput.removePressedKey(KeyParameters.KEY_JUMP);
		}

		switch (state) {
		case INIT:
			setBoss();
			getGame().getMidiSound().setToVolume(0, 0.05f);
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
			state = ShroomDeadEndState.GO_TO_PLACE;
			if (boss == null) {
				state = ShroomDeadEndState.FADE_OUT;
			} else {
				jumpPosition.setPosition(boss);
				// The sign of the 145-unit offset comes from the way the boss looks, so the jump
				// spot is on one side of the boss or the other.
				jumpPosition.addMoveScreenX(NumberUtil.getNegatedValue(145, boss.isLooksLeft()));
			}
			// falls through: the player starts walking in the same frame
		case GO_TO_PLACE:
			// The walk direction depends on which side of the target the player is on. Once the
			// player reaches or passes the target, the position is snapped to it, so an overshoot
			// on the last step is undone. The player is then turned opposite to the boss's facing.
			if (jumpPosition.getXPosition() >= gamePlayer.getXPosition()) {
				gamePlayer.setLooksLeft(false);
				gamePlayer.moveFasterX(gamePlayer.getAccelerateX(game), 1, getGame());
				move.move(gamePlayer);
				if (jumpPosition.getXPosition() <= gamePlayer.getXPosition()) {
					gamePlayer.setPosition(jumpPosition);
					state = ShroomDeadEndState.PREPARE_JUMP;
					gamePlayer.setLooksLeft(!boss.isLooksLeft());
					gamePlayer.setxSpeed(0);
					gamePlayer.setLooksLeft(!boss.isLooksLeft());
				}
			} else {
				gamePlayer.setLooksLeft(true);
				gamePlayer.moveFasterX(gamePlayer.getAccelerateX(game), 1, getGame());
				move.move(gamePlayer);
				if (jumpPosition.getXPosition() >= gamePlayer.getXPosition()) {
					gamePlayer.setPosition(jumpPosition);
					state = ShroomDeadEndState.PREPARE_JUMP;
					gamePlayer.setLooksLeft(!boss.isLooksLeft());
					gamePlayer.setxSpeed(0);
					gamePlayer.setLooksLeft(!boss.isLooksLeft());
				}
			}
			// Only the leg and outfit animations are advanced here, because print() uses the
			// player's own drawing in this state.
			if (gamePlayer.isInAir()) {
				gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
				gamePlayer.getGamePlayerLeg().moveLegs();
			} else {
				gamePlayer.setGamePlayerState(GamePlayerState.WALK);
				gamePlayer.getGamePlayerLeg().moveLegs();
				gamePlayer.getGamePlayerOutfit().move(true);
			}
			break;
		case PREPARE_JUMP:
			// The jump starts at y speed -9, with x speed 2 in the direction the player faces.
			if (keyInput.isKeyPressed(KeyParameters.KEY_JUMP)) {
				getGame().addSound(SoundEffectParameters.JUMP);
				state = ShroomDeadEndState.JUMP;
				gamePlayer.setInAir(true);
				gamePlayer.setySpeed(-9);
				gamePlayer.setxSpeed(NumberUtil.getNegatedValue(2, gamePlayer.isLooksLeft()));
			}
			break;
		case JUMP:
			move.move(gamePlayer);
			// A y speed of zero or more means the rise is over, so the action moves on to the
			// pause at the top.
			if (gamePlayer.getySpeed() >= 0) {
				state = ShroomDeadEndState.REGRET;
				duration = 60;
			}
			break;
		case REGRET:
			gamePlayerRegret.step();
			// The regret animation plays once, then holds its last frame for 60 frames before the
			// dive. The jump animation is set to its last frame so that the dive shows that frame.
			if (gamePlayerRegret.isLastFrame()) {
				duration--;
				if (duration <= 0) {
					state = ShroomDeadEndState.DIVE;
					gamePlayerJump.setLastFrame();
				}
			}
			break;
		case DIVE:
			move.move(gamePlayer);
			// The dive ends when the player is 25 units above the boss's y position. The player is
			// snapped to the boss, offset by 25 on the screen, stopped, and ten blood particles
			// are sprayed with y speed in [-9, -4) and x speed in [-2, 2).
			if (gamePlayer.getYPosition() >= boss.getYPosition() - 25) {
				gamePlayer.setY(boss.getY());
				gamePlayer.setMoveScreenY(boss.getMoveScreenY() - 25);
				gamePlayer.setxSpeed(0);
				gamePlayer.setySpeed(0);
				state = ShroomDeadEndState.LAND;
				SoundEffectParameters.addBloodSound(getGame());
				for (int i = 0; i < 10; i++) {
					MovingObject movingObjectBlood = Blood02MovingObject.getBlood(gamePlayer, getGame());
					movingObjectBlood.setySpeed(-4 - getGame().getRandom().nextDouble() * 5);
					movingObjectBlood.setxSpeed(-2 + getGame().getRandom().nextDouble() * 4);
					movingObjectBlood.setInAir(true);
					getGame().addMovingObject(movingObjectBlood);
				}
			}
			
			break;
		case LAND:
			// The controller is put into its MASH state on every LAND frame.
			getGame().getController().setScreenControllerState(ScreenControllerState.MASH);
			if(keyInput.isKeyPressed(KeyParameters.KEY_FIRE)) {
				SoundEffectParameters.addBloodSound(getGame());
				for (int i = 0; i < 5; i++) {
					MovingObject movingObjectBlood = Blood02MovingObject.getBlood(gamePlayer, getGame());
					movingObjectBlood.setySpeed(-4 - getGame().getRandom().nextDouble() * 5);
					movingObjectBlood.setxSpeed(-2 + getGame().getRandom().nextDouble() * 4);
					movingObjectBlood.setInAir(true);
					getGame().addMovingObject(movingObjectBlood);
				}
				MovingObject gore = gamePlayer.getGore(gamePlayer);
				// getGore may return nothing; in that case only blood is sprayed.
				if (gore != null) {
					gore.setySpeed(-4 - getGame().getRandom().nextDouble() * 6);
					gore.setxSpeed(2 - getGame().getRandom().nextDouble() * 4);
					getGame().addMovingObject(gore);
				}
				// All keys are cleared after each counted press, so each press adds to the meter
				// once.
				keyInput.unpressAllKeys();
				framePart += frameAcceleration;
				if (framePart > 1) {
					framePart = 1;
				}
			}
			
			// Maps the fill level to a landing frame. If getFrames() gives 11, a fill of 0.5 shows
			// frame (int)(0.5*10) = 5.
			gamePlayerLand.setFrame((int) (framePart * (gamePlayerLand.getFrames()-1)));

			// Comparing with == is exact here, because the cap above sets the value to exactly 1.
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
			// Hides the controller, darkens toward full opacity at 0.01 and fades the music at the
			// same rate. Once the dark opacity is at least 1, control goes to goToWorldStomach().
			getGame().getController().setVisible(false);
			game.getGameEffect().setToDarkOpac(1.0);
			game.getGameEffect().setDarkRate(0.01);
			getGame().getMidiSound().setToVolume(0, gameEffect.getDarkRate());
			if (getGame().getGameEffect().getDarkOpac() >= 1) {
				goToWorldStomach();
			}
			break;
		default:
			break;
		}
	}
	
	private void goToWorldStomach() {
		getGame().setLogic(this);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		
		// The boss lookup also runs here, so drawing before the first move() can still end the
		// level when no boss is present.
		setBoss();
		
		switch (state) {
		case PREPARE_JUMP:
			draw.drawImage(gamePlayerKnee, gamePlayer, level);
			break;
		case JUMP:
			draw.drawImage(gamePlayerJump, gamePlayer, level);
			break;
		case REGRET:
			draw.drawImage(gamePlayerRegret, gamePlayer, level);
			break;
		case DIVE:
			draw.drawImage(gamePlayerJump, gamePlayer, level);
			break;
		case LAND:
			// The landing animation and the meter stop being drawn once the landing reaches its
			// last frame.
			if (!gamePlayerLand.isLastFrame()) {
				draw.drawImage(gamePlayerLand, gamePlayer, level);

				int xPos = LogicSwitch.GAME_WIDTH / 2;
				draw.drawImage(powerMeter, xPos, 43, false);
				
				// The fill is drawn upward from the bottom of the meter. If the power image is 60
				// high and the fill is 0.5, meterHeight is 30, so the fill starts at y 74 and
				// reaches the bottom edge at 104.
				int meterHeight = (int) (power.getHeight() * framePart);
				
				draw.drawFixedSize(power, xPos + 1, power.getHeight() + 44 - meterHeight, power.getWidth(), meterHeight, false);
				
			}

			break;
		case FADE_OUT:
			break;
		default:
			// INIT and GO_TO_PLACE fall here and use the player's normal drawing.
			gamePlayer.print();
			break;
		}
	}
	
	private void setBoss() {
		if (boss == null) {
			// The loop variable hides the field. When more than one NewShroomBoss is listed, the
			// last one wins. The null check below reads the field again once the loop has ended.
			for (Boss boss : getGame().getBossList()) {
				if (boss instanceof NewShroomBoss) {
					this.boss = (NewShroomBoss) boss;
				}
			}
			if (boss == null) {
				// The level is ended with false, where the other end actions pass the level's
				// show-complete-message flag.
				endLevel(getGame().getLevel().getNextAction(), false);
			}
		}
	}

	@Override
	public LevelEndType getEndLevelType() {
		return LevelEndType.BOSS_BIG_SHROOM;
	}
	
	public void setBoss(NewShroomBoss boss) {
		this.boss = boss;
	}

	@Override
	public void loadAction() {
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
		return !isSkip();
	}

	private enum ShroomDeadEndState {
		INIT, GO_TO_PLACE, PREPARE_JUMP, JUMP, REGRET, DIVE, LAND, FADE_OUT;
	}
}
