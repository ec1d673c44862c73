/*
 * Plays a scripted end sequence for the player after the moon boss fight, as one state value that
 * move() advances once per frame and print() reads to choose what to draw. Each frame move()
 * forces the controller into prompt mode, finds the MoonBossPart3 boss and the hat container if it
 * has not found them yet, and then runs the current state. The sequence goes from flying into the
 * container, through waiting out the boss's talk, catching the hat and powering up, to a
 * button-mashing charge that fires a star bullet. addPowerForce and addStars spawn random
 * particles on frame counters that the states share. reset() restores the starting fields and
 * rewinds the animations.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.bullet.StarBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_life.HatContainerMovingLife;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.moving_life.WindowMovingLife;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.boss.MoonBossPart3;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen_controller.ScreenControllerState;
import se.norrodor.util.NumberUtil;

public class GamePlayerSpecialActionMoonKingEnd extends GamePlayerSpecialAction {

	/**
	 * States in the order move() reaches them; every transition moves forward, and HAT_WAIT has no
	 * way out.
	 */
	private enum EndLevelState {
		FLY, HIT_WALL, SLIDE_DOWN, SIT_WAIT01, SIT_WAIT02, SIT_WAIT03, SIT_GET_HAT, HAT_RISE, HAT_SPIN, HAT_GET_POWER01, HAT_GET_POWER02, HAT_GET_POWER03, HAT_GET_POWER04, HAT_IN_AIR, HAT_LAND, HAT_STAND, HAT_TOSS_CHARGE, HAT_TOSS, HAT_WAIT;
	}
	
	private EndLevelState state;
	private MoonBossPart3 boss;
	private HatContainerMovingLife container;
	
	/**
	 * Becomes true during FLY once the player reaches 40 above the boss, after which no more
	 * vertical nudging happens.
	 */
	private boolean correctHeight;
	
	/**
	 * Frame countdown reused by several states: 120 in SIT_GET_HAT, 60 in HAT_SPIN, and 0 in
	 * HAT_STAND, which the first decrement takes to -1 so that state lasts one frame.
	 */
	private int duration;
	/**
	 * Number of times a looping phase replays: 4 for HAT_SPIN, 4 for HAT_GET_POWER03 and 20 for
	 * HAT_GET_POWER04.
	 */
	private int count;
	
	private Animation fly;
	private Animation hitWall;
	private Animation slideDown;
	private Animation sitWait;
	private Animation sitGetHat;
	private Animation hatRise;
	private Animation hatSpin;
	private Animation hatGetPower01;
	private Animation hatGetPower02;
	private Animation hatGetPower03;
	private Animation hatGetPower04;
	private Animation hatInAir;
	private Animation hatLand;
	private Animation hatStand;
	private Animation hatToss;
	private Animation hatTalk;
	private Animation saiyanPower;
	private Animation powerMeter;
	private Animation power;
	
	/**
	 * Frames left before the next power-force effect (effectDuration) and the next star
	 * (effectDuration2); setProperties never resets them, so they carry over between states and
	 * resets.
	 */
	private int effectDuration;
	private int effectDuration2;
	
	/**
	 * During the charge, each fire press adds energyDraw and every frame drains energyRecharge.
	 * For example, pressing every 5 frames gains 0.5 and loses 0.25, a net 0.25 per press, so it
	 * takes 24 presses to reach the cap of 6.
	 */
	private double energyDraw;
	private double energyDrawn;
	private double energyRecharge;
	
	public GamePlayerSpecialActionMoonKingEnd(Game game) {
		super(game);
		
		setAnimation();
		
		setProperties();
	}
	
	private void setAnimation() {
		// All player frames come from one tile sheet; the power meter frame and its fill come from
		// a second sheet.
		fly = getGame().getAnimation(34, 23, 0, 78, 11, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		hitWall = getGame().getAnimation(27, 34, 321, 113, 7, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		slideDown = getGame().getAnimation(23, 30, 404, 49, 3, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		sitWait = getGame().getAnimation(22, 23, 337, 49, 3, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		sitGetHat = getGame().getAnimation(32, 45, 0, 102, 10, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		hatRise = getGame().getAnimation(24, 31, 291, 148, 8, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		hatSpin = getGame().getAnimation(19, 31, 232, 180, 8, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		hatGetPower01 = getGame().getAnimation(21, 31, 0, 179, 11, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		hatGetPower02 = getGame().getAnimation(25, 51, 210, 212, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		hatGetPower03 = getGame().getAnimation(20, 53, 0, 211, 8, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		hatGetPower04 = getGame().getAnimation(16, 52, 161, 211, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		hatInAir = getGame().getAnimation(19, 42, 474, 37, 2, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		hatLand = getGame().getAnimation(29, 38, 286, 212, 2, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		hatStand = getGame().getAnimation(19, 30, 484, 148, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		hatToss = getGame().getAnimation(29, 30, 0, 148, 10, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		hatTalk = getGame().getAnimation(19, 30, 385, 180, 6, 0.25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		saiyanPower = getGame().getAnimation(44, 64, 337, 394, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE04));
		powerMeter = getGame().getAnimation(10, 63, 8, 17, 1, 1, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		power = getGame().getAnimation(7, 60, 0, 17, 1, 1, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01));
		// The states that wait on isLastFrame use these non-looping animations; HAT_SPIN,
		// HAT_GET_POWER03 and HAT_GET_POWER04 replay theirs a counted number of times with
		// setFirstFrame.
		hitWall.setLoop(false);
		slideDown.setLoop(false);
		sitGetHat.setLoop(false);
		hatRise.setLoop(false);
		hatSpin.setLoop(false);
		hatGetPower01.setLoop(false);
		hatGetPower02.setLoop(false);
		hatGetPower03.setLoop(false);
		hatGetPower04.setLoop(false);
		hatLand.setLoop(false);
		hatToss.setLoop(false);
	}
	
	/**
	 * Shared by the constructor and reset(). It leaves container, duration, count and the effect
	 * counters untouched.
	 */
	private void setProperties() {
		state = EndLevelState.FLY;
		boss = null;
		correctHeight = false;
		energyDraw = 0.5;
		energyDrawn = 0;
		energyRecharge = 0.05;
	}
	
	@Override
	public boolean move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		KeyInput keyInput = getGame().getInput().getKeyInput();
		
		// Set on every frame, so HAT_TOSS_CHARGE must switch to MASH again each frame after this
		// line.
		getGame().getController().setScreenControllerState(ScreenControllerState.PROMPT);
		getGame().getGamePlayer().getStatusBar().setActive(false);
		
		// The search repeats each frame until a match is found; if the list holds several
		// MoonBossPart3, the last one wins.
		if ( boss == null ) {
			for ( Boss currentBoss : getGame().getBossList() ) {
				if ( currentBoss instanceof MoonBossPart3 )
					boss = (MoonBossPart3)currentBoss;
			}
		}
		
		// Same lazy lookup for the hat container; the last HatContainerMovingLife in the list
		// wins.
		if ( container == null ) {
			for ( MovingLife movingLife : getGame().getMovingLifeList() ) {
				if ( movingLife instanceof HatContainerMovingLife )
					container = (HatContainerMovingLife)movingLife;
			}
		}
		
		switch ( state ) {
			case FLY:
				fly.step();
				gamePlayer.setySpeed(0);
				gamePlayer.setLooksLeft(false);
				
				// Vertical speed is zeroed, so the player travels only horizontally, at a speed
				// that moveFasterX raises.
				gamePlayer.moveFasterX(getGame());
				gamePlayer.addMoveScreenX(gamePlayer.getxSpeed());
				
				// Nudges the player one unit per frame toward 40 above the boss; the flag is set
				// as soon as the check after a nudge finds the player at or past that target.
				if ( boss != null && !correctHeight ) {
					if ( boss.getYPosition() - 40 < gamePlayer.getYPosition() ) {
						gamePlayer.addMoveScreenY(-1);
						if ( boss.getYPosition() - 40 >= gamePlayer.getYPosition() )
							correctHeight = true;
					} else if ( boss.getYPosition() - 40 > gamePlayer.getYPosition() ) {
						gamePlayer.addMoveScreenY(1);
						if ( boss.getYPosition() - 40 <= gamePlayer.getYPosition() )
							correctHeight = true;
					}
				}
				
				// On contact the container breaks and the player is placed half the container's
				// width plus 5 to its left; with a width of 40 that is 25 units.
				if ( Collision.hitCheck(gamePlayer, container) ) {
					container.breakContainer();
					
					state = EndLevelState.HIT_WALL;
					gamePlayer.setxSpeed(0);
					gamePlayer.setX(container.getX());
					gamePlayer.setMoveScreenX(container.getMoveScreenX());
					gamePlayer.addMoveScreenX(-container.getWidth() / 2 - 5);
				}
				
				// One explosion per FLY frame, at a random spot inside the game area offset from
				// the camera.
				Effect effect = new Effect(EffectType.SPLOSION01, getGame().getLevel().getCamera(), getGame());
				effect.addMoveScreenX(getGame().getRandom().nextInt(LogicSwitch.GAME_WIDTH));
				effect.addMoveScreenY(getGame().getRandom().nextInt(LogicSwitch.GAME_HEIGHT));
				getGame().addEffect(effect);
				
				break;
			case HIT_WALL:
				hitWall.step();
				// Normal movement applies gravity until the player is grounded; the player then
				// faces left for the rest of the sequence.
				move.move(gamePlayer);
				if ( !gamePlayer.isInAir() ) {
					state = EndLevelState.SLIDE_DOWN;
					gamePlayer.setLooksLeft(true);
				}
				break;
			case SLIDE_DOWN:
				if ( slideDown.isLastFrame() )
					state = EndLevelState.SIT_WAIT01;
				else
					slideDown.step();
				break;
			case SIT_WAIT01:
				sitWait.step();
				// Waits for the boss to reach its end position and starts its closing talk;
				// SIT_WAIT02 then waits for that dialog to close before the hat drops.
				if ( boss.isAtEnd() ) {
					boss.activateEndTalk();
					state = EndLevelState.SIT_WAIT02;
				}
				break;
			case SIT_WAIT02:
				sitWait.step();
				if ( !getGame().getDialogPrompt().isActive() ) {
					container.setHatFall();
					state = EndLevelState.SIT_WAIT03;
				}
				break;
			case SIT_WAIT03:
				sitWait.step();
				// Catching the hat removes it from the container and starts the pickup at frame 1;
				// the 120-frame hold has to run out before the last frame can end the state.
				if ( Collision.hitCheck(gamePlayer, container.getHat()) ) {
					container.removeHat();
					state = EndLevelState.SIT_GET_HAT;
					sitGetHat.setFrame(1);
					duration = 120;
				}
				break;
			case SIT_GET_HAT:
				sitGetHat.step();
				if ( duration > 0 )
					duration--;
				else if ( sitGetHat.isLastFrame() )
					state = EndLevelState.HAT_RISE;
				break;
			case HAT_RISE:
				// The rise pauses completely while a dialog prompt is open.
				if ( !getGame().getDialogPrompt().isActive() ) {
					hatRise.step();
					if ( hatRise.isLastFrame() ) {
						state = EndLevelState.HAT_SPIN;
						duration = 60;
						count = 4;
					}
				}
				break;
			case HAT_SPIN:
				hatSpin.step();
				
				// For the first 60 frames the player drifts up one unit per frame, while the spin
				// plays 4 full times, counted down to 0.
				if ( duration > 0 ) {
					duration--;
					gamePlayer.addMoveScreenY(-1);
				}
				
				if ( hatSpin.isLastFrame() ) {
					count--;
					if ( count <= 0 )
						state = EndLevelState.HAT_GET_POWER01;
					else
						hatSpin.setFirstFrame();
				}
				break;
			case HAT_GET_POWER01:
				hatGetPower01.step();
				
				if ( hatGetPower01.isLastFrame() )
					state = EndLevelState.HAT_GET_POWER02;
				
				// The argument is the number of frames between effects, so a smaller value gives
				// denser particles.
				addPowerForce(5);
				break;
			case HAT_GET_POWER02:
				hatGetPower02.step();
				
				if ( hatGetPower02.isLastFrame() ) {
					state = EndLevelState.HAT_GET_POWER03;
					count = 4;
				}
				
				addPowerForce(3);
				break;
			case HAT_GET_POWER03:
				hatGetPower03.step();
				
				if ( hatGetPower03.isLastFrame() ) {
					count--;
					if ( count > 0 )
						hatGetPower03.setFirstFrame();
					else {
						// After the fourth pass the windows shatter and the phase with the aura
						// overlay starts, which plays 20 passes.
						breakWindows();
						state = EndLevelState.HAT_GET_POWER04;
						count = 20;
					}
				}
				
				addPowerForce(2);
				break;
			case HAT_GET_POWER04:
				hatGetPower04.step();
				saiyanPower.step();
				
				if ( hatGetPower04.isLastFrame() ) {
					count--;
					if ( count > 0 )
						hatGetPower04.setFirstFrame();
					else {
						state = EndLevelState.HAT_IN_AIR;
					}
				}
				
				// An interval of 0 makes the countdown reach zero on every call, so an effect
				// spawns each frame.
				addPowerForce(0);
				break;
			case HAT_IN_AIR:
				hatInAir.step();
				// The player falls under normal movement until grounded.
				move.move(gamePlayer);
				
				if ( !gamePlayer.isInAir() )
					state = EndLevelState.HAT_LAND;
				
				addPowerForce(2);
				break;
			case HAT_LAND:
				hatLand.step();
				if ( hatLand.isLastFrame() ) {
					duration = 0;
					state = EndLevelState.HAT_STAND;
				}
				addPowerForce(5);
				break;
			case HAT_STAND:
				duration--;
				if ( duration <= 0 )
					state = EndLevelState.HAT_TOSS_CHARGE;
				addPowerForce(5);
				break;
			case HAT_TOSS_CHARGE:
				getGame().getController().setScreenControllerState(ScreenControllerState.MASH);
				
				// The charge drains each frame but never goes below 0. The particle interval is 6
				// minus the charge, truncated: at 4.5 it is 1, and at 0 it is 6, which addStars
				// ignores.
				energyDrawn -= energyRecharge;
				if ( energyDrawn < 0 )
					energyDrawn = 0;
				
				addPowerForce((int)(6 - energyDrawn));
				addStars((int)(6 - energyDrawn));
				
				// The press is removed so that holding the key counts once. Reaching 6 starts the
				// toss at frame 6 and fires a star up and forward at speed 5 from 10 above. The
				// break skips the setFrame below so that frame 6 stays.
				if ( keyInput.isKeyPressed(KeyParameters.KEY_FIRE) ) {
					keyInput.removePressedKey(KeyParameters.KEY_FIRE);
					energyDrawn += energyDraw;
					if ( energyDrawn >= 6 ) {
						energyDrawn = 6;
						state = EndLevelState.HAT_TOSS;
						hatToss.setFrame(6);
						
						StarBullet bullet = new StarBullet(gamePlayer, getGame());
						bullet.setySpeed(-5);
						bullet.setxSpeed(NumberUtil.getNegatedValue(5, gamePlayer.isLooksLeft()));
						bullet.addMoveScreenX(NumberUtil.getNegatedValue(5, gamePlayer.isLooksLeft()));
						bullet.addMoveScreenY(-10);
						getGame().addGamePlayerBullet(bullet);
						break;
					}
				}
				
				// While charging, the toss animation shows the charge level as a frame from 0 to
				// 5, the integer part of energyDrawn.
				hatToss.setFrame((int)energyDrawn);
				break;
			case HAT_TOSS:
				hatToss.step();
				
				if ( hatToss.isLastFrame() )
					state = EndLevelState.HAT_WAIT;
				break;
			case HAT_WAIT:
				Game game = getGame();
				InteractDialogPrompt prompt = game.getDialogPrompt();
				// The talk animation runs only while a prompt exists and the player is still
				// speaking; otherwise it rests on its first frame.
				if ( prompt == null || prompt.isGamePlayerDoneTalking() )
					hatTalk.setFirstFrame();
				else
					hatTalk.step();
				break;
		}
		
		// Returns false on every path.
		return false;
	}
	
	/**
	 * Breaks every window in the moving-life list and plays one glass sound for them all.
	 */
	private void breakWindows() {
		for ( MovingLife life : getGame().getMovingLifeList() ) {
			if ( life instanceof WindowMovingLife ) {
				WindowMovingLife window = (WindowMovingLife) life;
				window.breakWindow();
			}
		}
		
		getGame().addSound(SoundEffectParameters.GLASS_BREAK);
	}

	/**
	 * Counts down and, when the count expires, restarts it at resetDuration and spawns one of two
	 * force effects at random.
	 */
	private void addPowerForce(int resetDuration) {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		effectDuration--;
		
		if ( effectDuration <= 0 ) {
			effectDuration = resetDuration;
			
			Effect effect;
			
			if ( getGame().getRandom().nextBoolean() )
				effect = new Effect(EffectType.POWER_FORCE01, gamePlayer, getGame());
			else
				effect = new Effect(EffectType.POWER_FORCE02, gamePlayer, getGame());
			
			// Vertical offset runs from 32 down to 32 minus (height + 64); for a 30-tall player
			// that is 32 down to -62. Horizontal offset is -18 to 17.
			effect.addMoveScreenY(32 - getGame().getRandom().nextDouble() * (gamePlayer.getHeight() + 64));
			effect.addMoveScreenX(getGame().getRandom().nextInt(36) - 18);
			
			getGame().addEffect(effect);
		}
	}
	
	private void addStars(int resetDuration) {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		// Only intervals 0 to 5 spawn stars, so an empty charge (interval 6) produces none.
		if ( resetDuration >= 0 && resetDuration < 6 ) {
			effectDuration2--;
			
			if ( effectDuration2 <= 0 ) {
				effectDuration2 = resetDuration;
				
				Effect effect;
				
				if ( getGame().getRandom().nextBoolean() )
					effect = new Effect(EffectType.POWER_STAR01, gamePlayer, getGame());
				else
					effect = new Effect(EffectType.POWER_STAR02, gamePlayer, getGame());
				
				effect.addMoveScreenY(-gamePlayer.getHeight() / 2);
				
				// Each star is flung in a random direction at speed 7 from half the player's
				// height up. It is moved twice before being added, so it appears already clear of
				// the centre.
				double rotate = getGame().getRandom().nextDouble() * 2 * Math.PI;
				
				effect.setxSpeed(Math.sin(rotate) * 7);
				effect.setySpeed(Math.cos(rotate) * 7);
				effect.move();
				effect.move();
				
				getGame().addEffect(effect);
			}
		}
		
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		Animation animation = null;
		
		int xShift = 0;
		int yShift = 0;
		
		switch ( state ) {
			case FLY:
				animation = fly;
				break;
			case HIT_WALL:
				animation = hitWall;
				break;
			case SLIDE_DOWN:
				animation = slideDown;
				break;
			case SIT_WAIT01:
			case SIT_WAIT02:
			case SIT_WAIT03:
				animation = sitWait;
				break;
			case SIT_GET_HAT:
				animation = sitGetHat;
				xShift = (int)NumberUtil.getNegatedValue(-5, gamePlayer.isLooksLeft());
				break;
			case HAT_RISE:
				animation = hatRise;
				xShift = (int)NumberUtil.getNegatedValue(-1, gamePlayer.isLooksLeft());
				break;
			case HAT_SPIN:
				animation = hatSpin;
				break;
			case HAT_GET_POWER01:
				animation = hatGetPower01;
				break;
			case HAT_GET_POWER02:
				animation = hatGetPower02;
				xShift = (int)NumberUtil.getNegatedValue(1, gamePlayer.isLooksLeft());
				break;
			case HAT_GET_POWER03:
				animation = hatGetPower03;
				break;
			case HAT_GET_POWER04:
				animation = hatGetPower04;
				xShift = (int)NumberUtil.getNegatedValue(-1, gamePlayer.isLooksLeft());
				break;
			case HAT_IN_AIR:
				animation = hatInAir;
				break;
			case HAT_LAND:
				animation = hatLand;
				break;
			case HAT_STAND:
				animation = hatStand;
				break;
			case HAT_TOSS_CHARGE:
				animation = hatToss;
				break;
			case HAT_TOSS:
				animation = hatToss;
				xShift = (int)NumberUtil.getNegatedValue(1, gamePlayer.isLooksLeft());
				break;
			case HAT_WAIT:
				animation = hatTalk;
				break;
		}
		
		if ( animation != null ) {
			// The aura is drawn first, at 75% opacity and 4 lower, so the player appears in front
			// of it.
			if ( state == EndLevelState.HAT_GET_POWER04 ) {
				int x = gamePlayer.getXPosition(saiyanPower, level);
				int y = gamePlayer.getYPosition(saiyanPower, level);
				draw.setOpacity(0.75f);
				draw.drawImage(saiyanPower, x, y + 4, false);
				draw.setOpacity(1);
			}
			
			int x = gamePlayer.getXPosition(animation, level);
			int y = gamePlayer.getYPosition(animation, level);
			draw.drawImage(animation, x + xShift, y + yShift, gamePlayer.isLooksLeft());
			
			// The meter sits at the horizontal centre at y 43, and its fill is cut to the charge
			// fraction. If the fill is 60 tall, a charge of 3 gives 30 pixels starting at y 74.
			if ( state == EndLevelState.HAT_TOSS_CHARGE ) {
				int xPos = LogicSwitch.GAME_WIDTH / 2;
				
				draw.drawImage(powerMeter, xPos, 43, false);
				
				double energy = energyDrawn / 6;
				
				// The meter fills from the bottom up
				int meterHeight = (int)(power.getHeight() * energy);
				
				draw.drawFixedSize(power, xPos + 1, power.getHeight() + 44 - meterHeight, power.getWidth(), meterHeight, false);
			}
		}
	}

	/**
	 * True once the star bullet has been fired, that is, in HAT_TOSS and HAT_WAIT.
	 */
	public boolean hasThrownStar() {
		switch ( state ) {
			case HAT_TOSS:
			case HAT_WAIT:
				return true;
		}
		
		return false;
	}
	
	/**
	 * Animations are stepped inside move() instead.
	 */
	@Override
	public void moveAnimation() {
	}
	
	/**
	 * Returns the sequence to FLY with a fresh charge and rewinds the state animations.
	 */
	@Override
	public void reset() {
		setProperties();
		
		fly.setFirstFrame();
		hitWall.setFirstFrame();
		slideDown.setFirstFrame();
		sitWait.setFirstFrame();
		sitGetHat.setFirstFrame();
		hatRise.setFirstFrame();
		hatSpin.setFirstFrame();
		hatGetPower01.setFirstFrame();
		hatGetPower02.setFirstFrame();
		hatGetPower03.setFirstFrame();
		hatGetPower04.setFirstFrame();
		hatInAir.setFirstFrame();
		hatLand.setFirstFrame();
		hatStand.setFirstFrame();
		hatToss.setFirstFrame();
	}

}
