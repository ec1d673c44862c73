/*
 * Runs a scripted end sequence as a state machine that advances one step per move() call. INIT
 * removes the enemies, fires the manual spawn points and finds the rock statue. GO_TO_PILLAR walks
 * the player right to a fixed spot near the level's right edge. PART1 to PART6 then play player
 * animations, with PART4 a balance game that fills a power bar. RUN borrows the SCARED_RUN action
 * for a countdown before handing control to it. print() draws the animation that getAnimation()
 * picks for the current state, and reset() rewinds everything to INIT.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_life.IndyStoneMovingLife;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.moving_life.RockStatueMovingLife;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.spawn_point.ManualSpawnPoint;
import se.norrodor.game.position.spawn_point.SpawnPoint;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerSpecialActionIndy extends GamePlayerSpecialAction {

	/**
	 * The player's stop position in GO_TO_PILLAR is level width minus X_SHIFT, and the walk also
	 * needs the screen offset to reach MOVE_SCREEN_X_SHIFT.
	 */
	private static int X_SHIFT = 13;
	private static int MOVE_SCREEN_X_SHIFT = 9; 
	
	private Animation part1;
	private Animation part2;
	private Animation part3;
	private Animation part4;
	private Animation part5;
	private Animation part6;
	private Animation meter;
	private Animation arrow;
	private Animation powerMeter;
	private Animation power;
	
	
	
	/**
	 * meterPos is the arrow's pixel offset along the meter, kept between 0 and the meter width;
	 * meterValue is the power bar fill, kept between 0.0 and 1.0.
	 */
	private double meterPos;
	private double meterValue;
	private RockStatueMovingLife rockStatue;
	private EndingState state;
	
	/**
	 * loop counts the replays of part2 still to come; duration is a tick countdown shared by PART6
	 * and RUN.
	 */
	private int loop;
	private int duration;
	
	/**
	 * meterSpeed moves by meterAcceleration per adjustment and is clamped to [-1, 1]. valueRate is
	 * the change in fill per tick, so an empty bar needs 200 ticks in a row inside the middle band
	 * to fill.
	 */
	private double meterAcceleration;
	private double meterSpeed;
	private double valueRate;
	
	public GamePlayerSpecialActionIndy(Game game) {
		super(game);
		this.setAnimation();
		this.setProperties();
	}
	
	private void setAnimation() {
		// All six part animations use 28x31 frames from the same player sheet and are drawn at the
		// player's position.
		this.part1 = this.getGame().getAnimation(28, 31, 70, 140, 8, 0.5, this.getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		this.part2 = this.getGame().getAnimation(28, 31, 295, 140, 2, 0.25, this.getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		this.part3 = this.getGame().getAnimation(28, 31, 57, 172, 13, 0.5, this.getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		this.part4 = this.getGame().getAnimation(28, 31, 0, 167, 2, 0.25, this.getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		this.part5 = this.getGame().getAnimation(28, 31, 0, 204, 8, 0.5, this.getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		this.part6 = this.getGame().getAnimation(28, 31, 225, 204, 4, 0.5, this.getGame().getImage(ImageParameters.GAME_PLAYER_TILE03));
		// Meter
		this.meter = this.getGame().getAnimation(84, 7, 154, 0, 1, 1.0, this.getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		// Arrow
		this.arrow = this.getGame().getAnimation(6, 5, 154, 8, 1, 1.0, this.getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		// Power meter
		this.powerMeter = this.getGame().getAnimation(10, 63, 8, 17, 1, 1.0, this.getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		this.power = this.getGame().getAnimation(7, 60, 0, 17, 1, 1.0, this.getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		
		// Parts 1, 2, 3 and 5 do not loop, so isLastFrame() marks their end; part2 is replayed by
		// hand through setFirstFrame().
		this.part1.setLoop(false);
		this.part2.setLoop(false);
		this.part3.setLoop(false);
		this.part5.setLoop(false);
		this.part6.setLoop(true);
	}
	
	private void setProperties() {
		this.state = EndingState.INIT;
		this.loop = 4;
		this.duration = 60;
		this.meterAcceleration = 0.25;
		this.meterSpeed = 0.0;
		this.valueRate = 0.005;
		this.meterValue = 0.0; 
	}
	
	@Override
	public boolean move() {
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		NewLevel level = this.getGame().getLevel();
		Move move = this.getGame().getMove();
		KeyInput input = this.getGame().getInput().getKeyInput();
		// The fire key press is dropped on every tick, whatever the state.
		input.removePressedKey(KeyParameters.KEY_FIRE);
		switch(this.state) {
		case INIT:
			// INIT runs once, and walking starts in the same tick because the GO_TO_PILLAR block
			// after the switch sees the new state.
			this.getGame().getMidiSound().setToMusic(MusicParameters.THEME, 0.02f);
			this.state = EndingState.GO_TO_PILLAR;
			for(Enemy enemy : this.getGame().getEnemyList()) {
				enemy.setRemove(true);
			}
			for(SpawnPoint spawnPoint : this.getGame().getSpawnPointList()) {
				if(spawnPoint instanceof ManualSpawnPoint) {
					ManualSpawnPoint manualSpawnPoint = (ManualSpawnPoint)spawnPoint;
					manualSpawnPoint.spawn();
				}
			}
			// If several rock statues exist, the last one in the list is kept.
			for(MovingLife movingLife : this.getGame().getMovingLifeList()) {
				if(movingLife instanceof RockStatueMovingLife) {
					this.rockStatue = (RockStatueMovingLife)movingLife;
				}
			}
			break;
		case GO_TO_PILLAR:
			// Nothing to do here; the walk is handled after the switch.
			break;
		case PART1:
			this.getAnimation().step();
			if(this.getAnimation().isLastFrame()) {
				this.state = EndingState.PART2;
			}
			break;
		case PART2:
			this.getAnimation().step();
			// loop starts at 4 and drops by one at each last frame before it reaches 0, so part2
			// plays five times before PART3. loop is set back to 4 for the next run.
			if(this.getAnimation().isLastFrame() && this.loop <= 0) {
				this.state = EndingState.PART3;
				this.loop = 4;
			}
			else if(this.getAnimation().isLastFrame()) {
				this.getAnimation().setFirstFrame();
				this.loop--;
			}
			break;
		case PART3:
			this.getAnimation().step();
			if(this.getAnimation().isLastFrame()) {
				this.state = EndingState.PART4;
			}
			break;
		case PART4:
			this.getAnimation().step();
			
			// Keep the arrow near the middle of the meter to fill the power bar
			this.meterSpeed += NumberUtil.getNegatedValue(this.meterAcceleration, this.getGame().getRandom().nextBoolean());
			if(input.isKeyPressed(KeyParameters.KEY_LEFT)) {
				this.meterSpeed -= this.meterAcceleration;
			}
			else if(input.isKeyPressed(KeyParameters.KEY_RIGHT)) {
				this.meterSpeed += this.meterAcceleration;
			}
			else if(input.getHorizontalTilt() < 0.0) {
				this.meterSpeed -= this.meterAcceleration;
			}
			else if(input.getHorizontalTilt() > 0.0) {
				this.meterSpeed += this.meterAcceleration;
			}
			// Example: a speed of 0.75 plus 0.25 plus 0.25 would be 1.25, so it is clamped to 1.0,
			// or at most one pixel per tick.
			if(this.meterSpeed > 1.0) {
				this.meterSpeed = 1.0;
			}
			else if(this.meterSpeed < -1.0) {
				this.meterSpeed = -1.0;
			}
			this.meterPos += this.meterSpeed;
			// Hitting either end of the meter empties the bar at once.
			if(this.meterPos < 0.0) {
				this.meterPos = 0.0;
				this.meterValue = 0.0;
			}
			else if(this.meterPos > meter.getWidth()) {
				this.meterPos = this.meter.getWidth();
				this.meterValue = 0.0;
			}
			
			// The bar fills only while the arrow is less than 10 pixels from the integer middle of
			// the meter, and it drains anywhere else.
			int middle = this.meter.getWidth() / 2;
			if(Math.abs(this.meterPos - middle) < 10) {
				this.meterValue += this.valueRate;
				if(this.meterValue > 1.0) {
					this.meterValue = 1.0;
				}
			}
			else {
				this.meterValue -= this.valueRate;
				if(this.meterValue < 0.0) {
					this.meterValue = 0.0;
				}
			}
			
			// A full bar ends the balance game.
			if(this.meterValue >= 1.0) {
				this.state = EndingState.PART5;
			}
			break;
		case PART5:
			this.getAnimation().step();
			
			// These branches are exclusive and run in priority order. The statue being active and
			// ready starts PART6. An inactive statue is activated when part5 ends. The stone under
			// the player is activated once from frame 3 on, with a switch sound.
			if(this.rockStatue.isActive() && this.rockStatue.isReady()) {
				this.getGame().getMidiSound().stopMIDI();
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_CONFUSED);
				this.getGame().addSound(SoundEffectParameters.EXPLOSION01);
				this.state = EndingState.PART6;
				this.duration = 60;
			}
			else if(this.rockStatue.isActive() == false && this.getAnimation().isLastFrame()) {
				this.rockStatue.activate(); 
			}
			else if(this.getAnimation().getFrame() >= 3 && this.getMovePrintObject() instanceof IndyStoneMovingLife
					&& ((IndyStoneMovingLife)this.getMovePrintObject()).isActivated() == false) {
				((IndyStoneMovingLife)this.getMovePrintObject()).setActivated(true);
				this.getGame().addSound(SoundEffectParameters.SWITCH);
			}
			break;
		case PART6:
			this.getAnimation().step();
			// PART6 holds for duration ticks. Then the player turns left, the camera returns from
			// the centre, and the hero track starts with volume set from 0.0 toward 1.0.
			if(this.duration > 0) {
				this.duration--;
			}
			else {
				this.duration = 60;
				this.state = EndingState.RUN;
				gamePlayer.setLooksLeft(true);
				level.getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, gamePlayer);
				this.getGame().getMidiSound().readMidi(MusicParameters.HERO);
				this.getGame().getMidiSound().setToVolume(0.0f, 1.0f);
				this.getGame().getMidiSound().setVolume();
				this.getGame().getMidiSound().setToVolume(1.0f, 0.05f);
				this.getGame().getMidiSound().continueMidi();
			}
			break;
		case RUN:
			// Animation and drawing come from the SCARED_RUN action while this class still moves
			// the player left. When duration runs out, control passes to SCARED_RUN and move()
			// returns true.
			gamePlayer.getGamePlayerSpecialAction(GamePlayerSpecialActionState.SCARED_RUN).moveAnimation();
			gamePlayer.setLooksLeft(true);
			gamePlayer.moveFasterX(this.getGame());
			move.move(gamePlayer);
			
			if(gamePlayer.isInAir()) {
				gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
			}
			else {
				gamePlayer.setGamePlayerState(GamePlayerState.RUN);
			}
			
			this.duration--;
			if(this.duration <= 0) {
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SCARED_RUN);
				return true;
			}
			break;
		default:
			break;
		}
		if(this.state == EndingState.GO_TO_PILLAR) {
			// Go forward to the pillar and start the end sequence once standing there
			gamePlayer.setLooksLeft(false);
			// Walking continues while the player is at or left of the stop x and is either not
			// exactly there or has a screen offset still below MOVE_SCREEN_X_SHIFT. Otherwise,
			// including overshoot, the position is snapped and speed zeroed.
			if(gamePlayer.getX() <= level.getLevelWidth() - X_SHIFT && (gamePlayer.getMoveScreenX() < MOVE_SCREEN_X_SHIFT || gamePlayer.getX() != level.getLevelWidth() - X_SHIFT)) {
				gamePlayer.moveFasterX(this.getGame());
				move.move(gamePlayer);
				if(gamePlayer.isInAir()) {
					gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
				}
				else {
					gamePlayer.setGamePlayerState(GamePlayerState.RUN);
				}
			}
			else {
				gamePlayer.setX(level.getLevelWidth() - X_SHIFT);
				gamePlayer.setMoveScreenX(MOVE_SCREEN_X_SHIFT);
				gamePlayer.setxSpeed(0.0);
				move.move(gamePlayer);
				// PART1 waits for the player to be on the ground; then the camera centres on the
				// statue.
				if(gamePlayer.isInAir() == false) {
					this.state = EndingState.PART1;
					level.getCamera().setCameraMode(Camera.CameraMode.GO_TO_CENTER, rockStatue.getCameraPos());
				}
			}
		}
		// The outfit animates every tick except the final RUN tick, which returns early.
		gamePlayer.getGamePlayerOutfit().move();
		return false;
	}

	@Override
	public void print() {
		Game game = this.getGame();
		GamePlayer gamePlayer = game.getGamePlayer();
		Draw draw = this.getGame().getDraw();
		Animation animation = this.getAnimation();
		NewLevel level = game.getLevel();
		// During RUN, drawing is handed to SCARED_RUN as well.
		if(this.state == EndingState.RUN) {
			gamePlayer.getGamePlayerSpecialAction(GamePlayerSpecialActionState.SCARED_RUN).print();
		}
		else {
			if(animation != null) {
				draw.drawImage(animation, gamePlayer, level);
			}
			else {
				// getAnimation() is null in INIT and GO_TO_PILLAR, so the normal legs and outfit
				// are drawn.
				int yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);
				gamePlayer.getGamePlayerOutfit().print(yStart);
			}
			switch(this.state) {
			case PART4:
				// The meter is centred on the screen and the arrow is centred over meterPos. The
				// power bar sits 20 pixels to the left and fills upward: at meterValue 0.5, half
				// the bar height is drawn, starting halfway down.
				final int x = LogicSwitch.GAME_WIDTH / 2 - meter.getWidth() / 2;
				draw.drawImage(this.meter, x, 50, false);
				draw.drawImage(this.arrow, (int)this.meterPos + x - this.arrow.getWidth() / 2, 43, false);
				draw.drawImage(this.powerMeter, x - 20, 40, false);
				int meterHeight = (int)(this.power.getHeight() * this.meterValue);
				draw.drawFixedSize(this.power, x - 20 + 1, this.power.getHeight() + 41 - meterHeight, this.power.getWidth(), meterHeight, false);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns null for INIT, GO_TO_PILLAR and RUN.
	 */
	private Animation getAnimation() {
		Animation animation;
		switch(this.state) {
		case PART1:
			animation = this.part1;
			break;
		case PART2:
			animation = this.part2;
			break;
		case PART3:
			animation = this.part3;
			break;
		case PART4:
			animation = this.part4;
			break;
		case PART5:
			animation = this.part5;
			break;
		case PART6:
			animation = this.part6;
			break;
		default:
			animation = null;
			break;
		}
		return animation;
	}
	@Override
	public void moveAnimation() {

	}
	
	@Override
	public void reset() {
		this.part1.setFirstFrame();
		this.part2.setFirstFrame();
		this.part3.setFirstFrame();
		this.part4.setFirstFrame();
		this.part5.setFirstFrame();
		this.part6.setFirstFrame();
		this.meterPos = this.meter.getWidth() / 2;
		this.meterValue = 0.0;
		this.rockStatue = null;
		this.duration = 60;
		this.state = EndingState.INIT;
	}

	private enum EndingState {
		INIT, GO_TO_PILLAR, PART1, PART2, PART3, PART4, PART5, PART6, RUN;
	}
	
}
