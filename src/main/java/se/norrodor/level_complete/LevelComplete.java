/*
 * Runs the level-complete screen as a tick-driven state machine, where move advances one step and
 * print draws whatever the current state reveals. The constructor credits dead enemies to the
 * player's account and freezes the account's numbers into texts. move walks from IN through the
 * reveal states to PRESS_ANY_KEY and OUT, fading the title and music and then calling nextAction.
 * Fireworks and their sparks share the movingThings list, which move updates and prunes and print
 * draws. nextAction must be set before move reaches OUT or the skipped-menu path, since both call
 * it.
 */
package se.norrodor.level_complete;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.Game;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.game_player.GamePlayerAccount;
import se.norrodor.input.KeyInput;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.main.logic.MovePrintLogic;
import se.norrodor.next_action.NextAction;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;
import se.norrodor.util.NumberUtil;

public class LevelComplete implements MovePrintLogic {
	/**
	 * Per-tick step for the title fade, the prompt blink and the music fade-out, so a full 0-to-1
	 * fade takes about 20 ticks.
	 */
	private static final float RATE = 0.05f;
	
	/**
	 * Half of this is the title's top margin (10 px), and the full value is the prompt's gap above
	 * the bottom edge.
	 */
	private static final int YSHIFT = 20;
	
	private final Game game;
	
	private Animation black;
	private Animation levelComplete;
	
	private NextAction nextAction;
	
	/**
	 * FireWork.explode appends sparks here while move is still looping over the list.
	 */
	private ArrayList<MovingThing> movingThings;
	
	/**
	 * When false, move skips the whole results sequence, stops the music and calls nextAction once
	 * the volume check passes.
	 */
	private boolean isShowCompleteMenu;
	
	/**
	 * Direction of the prompt blink; it starts false and is flipped on the first PRESS_ANY_KEY
	 * tick because pressOpacity is already 0.
	 */
	private boolean brighter;
	
	private ElfText pressKeyText;
	
	private ElfText enemiesLabelText;
	private ElfText enemiesText;
	private ElfText coinLabelText;
	private ElfText coinText;
	private ElfText totalCoinLabelText;
	private ElfText totalCoinText;
	private ElfText scoreLabelText;
	private ElfText scoreText;
	private ElfText totalScoreLabelText;
	private ElfText totalScoreText;
	
	private float opacity;
	private float pressOpacity;
	
	private CompleteState state;
	
	/**
	 * Countdown shared by all states: the pause before the next row appears, and in PRESS_ANY_KEY
	 * the gap between fireworks.
	 */
	private int duration;
	
	public LevelComplete(Game game) {
		this.game = game;
		
		setAnimation();
		setProperties();
		
		// Only the title opacity is cleared; state, texts and particles keep their values.
		reset();
	}
	
	private void setAnimation() {
		levelComplete = game.getAnimation(187, 18, 0, 0, 1, 1d, game.getImage(ImageParameters.GAME_TEXT_TILE01));
		black = game.getAnimation(AnimationType.COLOR_BLACK);
	}
	
	private void setProperties() {
		state = CompleteState.IN;
		
		movingThings = new ArrayList<MovingThing>();
		
		// Each construction adds one kill per dead enemy, so the enemies text below already
		// includes this level's kills.
		GamePlayerAccount gamePlayerAccount = game.getGamePlayer().getGamePlayerAccount();
		for(Enemy enemy : game.getEnemyList()) {
			if(!enemy.isAlive()) {
				gamePlayerAccount.addKilledEnemy();
			}
		}
		
		pressKeyText = game.getText(game.getLocalization("common-press-any-key"), FontType.NORMAL_FONT, -1, true);
		
		enemiesLabelText = game.getText(game.getLocalization("common-killed-enemies-label"), FontType.NORMAL_FONT, -1, true);
		coinLabelText = game.getText(game.getLocalization("common-coin-label"), FontType.NORMAL_FONT, -1, true);
		scoreLabelText = game.getText(game.getLocalization("common-score-label"), FontType.NORMAL_FONT, -1, true);
		
		totalCoinLabelText = game.getText(game.getLocalization("common-total-coin"), FontType.NORMAL_FONT, -1, true);
		totalScoreLabelText = game.getText(game.getLocalization("common-total-score"), FontType.NORMAL_FONT, -1, true);
		
		
		// The numbers are turned into text once here, so later account changes do not show on this
		// screen.
		enemiesText = game.getText("" + gamePlayerAccount.getEnemiesKilled(), FontType.NORMAL_FONT, -1, true);
		coinText = game.getText("" + gamePlayerAccount.getLevelCoins(), FontType.NORMAL_FONT, -1, true);
		scoreText = game.getText("" + gamePlayerAccount.getLevelScore(), FontType.NORMAL_FONT, -1, true);
		
		totalCoinText = game.getText("" + gamePlayerAccount.getCoins(), FontType.NORMAL_FONT, -1, true);
		totalScoreText = game.getText("" + gamePlayerAccount.getScore(), FontType.NORMAL_FONT, -1, true);
		
		isShowCompleteMenu = true;
	}
	
	@Override
	public void reset() {
		opacity = 0f;
	}
	
	public void setNextAction(NextAction nextAction) {
		this.nextAction = nextAction;
	}
	
	@Override
	public void move() {
		KeyInput keyInput = game.getInput().getKeyInput();
		
		HashMap<Integer, BasicPosition> map = keyInput.getScreenTouch();
		
		game.getController().setVisible(false);
		
		if(!isShowCompleteMenu) {
			game.getMidiSound().stopMIDI();
			
			// Until the volume check passes, this branch repeats every tick.
			if(game.getMidiSound().isCorrectVolume()) {
				nextAction.action();
			}
		}
		else {
			// A key press while the results are counting up skips straight to the end
			switch(state) {
				case IN:
				case LEVEL_COMPLETE:
				case PRESS_ANY_KEY:
				case OUT:
					break;
				// Only the reveal states accept a skip. unpressAllKeys clears the press so the
				// PRESS_ANY_KEY case below does not read it again as the key that leaves the
				// screen.
				default:
					if(keyInput.isKeyPressed(KeyParameters.KEY_JUMP) ||
							keyInput.isKeyPressed(KeyParameters.KEY_FIRE) ||
							keyInput.isKeyPressed(KeyParameters.KEY_START) ||
							!map.isEmpty()) {
						game.addSound(SoundEffectParameters.SWITCH);
						
						state = CompleteState.PRESS_ANY_KEY;
						
						keyInput.unpressAllKeys();
					}
					break;
			}
			
			switch(state) {
				case IN:
					// IN lasts one tick: it starts the clear music and moves on with duration at
					// 0.
					game.getMidiSound().readMidi(MusicParameters.CLEAR_MUSIC, false);
					game.getMidiSound().continueMidi();
					
					state = CompleteState.LEVEL_COMPLETE;
					
					duration = 0;
					break;
				// Pauses after each row appears: 15 after the title, 15 after enemies, 30 after
				// coins, 15 after score and 15 after totals. opacity stays at 1 after the title
				// fade, so the later opacity checks pass as soon as duration runs out.
				case LEVEL_COMPLETE:
					if(duration > 0) {
						duration--;
					}
					else {
						if(opacity >= 1.0f) {
							duration = 15;
							
							game.addSound(SoundEffectParameters.GROUND_HIT);
							
							state = CompleteState.SHOW_ENEMIES_KILLED;
						}
						else {
							opacity = (float)NumberUtil.getCloserTo(1d, opacity, RATE);
						}
					}
					break;
				case SHOW_ENEMIES_KILLED:
					if(duration > 0) {
						duration--;
					}
					else {
						if(opacity >= 1.0f) {
							duration = 15;
							
							game.addSound(SoundEffectParameters.GROUND_HIT);
							
							state = CompleteState.SHOW_COIN;
						}
					}
					break;
				case SHOW_COIN:
					if(duration > 0) {
						duration--;
					}
					else {
						if(opacity >= 1.0f) {
							duration = 30;
							
							game.addSound(SoundEffectParameters.GROUND_HIT);
							
							state = CompleteState.SHOW_SCORE;
						}
					}
					break;
				case SHOW_SCORE:
					if(duration > 0) {
						duration--;
					}
					else {
						if(opacity >= 1.0f) {
							duration = 15;
							
							game.addSound(SoundEffectParameters.GROUND_HIT);
							
							state = CompleteState.SHOW_TOTAL;
						}
					}
					break;
				case SHOW_TOTAL:
					if(duration > 0) {
						duration--;
					}
					else {
						if(opacity >= 1.0f) {
							duration = 15;
							
							state = CompleteState.PRESS_ANY_KEY;
						}
					}
					break;
				
				// Any key or touch moves to OUT, while the blink and the firework timer still run
				// for this tick.
				case PRESS_ANY_KEY:
					if(!keyInput.getPressedKeys().isEmpty() ||
							!map.isEmpty()) {
						game.addSound(SoundEffectParameters.SWITCH);
						
						state = CompleteState.OUT;
					}
					
					// pressOpacity bounces between 0 and 1 at RATE, about 20 ticks each way, so
					// one blink takes about 40 ticks.
					if(brighter) {
						pressOpacity = (float)NumberUtil.getCloserTo(1d, pressOpacity, RATE);
						if(pressOpacity >= 1f) {
							brighter = false;
						}
					}
					else {
						pressOpacity = (float)NumberUtil.getCloserTo(0d, pressOpacity, RATE);
						if(pressOpacity <= 0f) {
							brighter = true;
						}
					}
					
					if(duration > 0) {
						duration--;
					}
					else {
						// The first firework starts when the leftover countdown expires, then one
						// every 90 ticks.
						movingThings.add(new FireWork());
						duration = 90;
					}
					break;
				// No new fireworks start here. nextAction waits until the title, the prompt and
				// the music have faded and every spark has died out.
				case OUT:
					opacity = (float)NumberUtil.getCloserTo(0, opacity, RATE);
					pressOpacity = (float)NumberUtil.getCloserTo(0, pressOpacity, RATE);
					game.getMidiSound().setToVolume(0f, RATE);
					
					if(opacity <= 0f && pressOpacity <= 0f && game.getMidiSound().isCorrectVolume() && movingThings.isEmpty()) {
						nextAction.action();
					}
					break;
			}
			
			// An index loop is used because explode adds sparks during the loop; size is read
			// again on each pass, so new sparks also move this tick. Stepping i back after a
			// removal keeps the next element from being skipped.
			for(int i = 0;i < movingThings.size();i++) {
				MovingThing movingThing = movingThings.get(i);
				
				movingThing.move();
				
				if(movingThing.isRemove) {
					movingThings.remove(i);
					
					i--;
				}
			}
		}
	}

	@Override
	public void print() {
		Draw draw = game.getDraw();
		
		int x = LogicSwitch.GAME_WIDTH / 2;
		int y = YSHIFT / 2;
		
		// The black backdrop and the particles are drawn first, so the texts sit on top of them.
		draw.drawFixedSize(black, 0, 0, LogicSwitch.GAME_WIDTH, LogicSwitch.GAME_HEIGHT, false);
		
		Iterator<MovingThing> iterator = movingThings.iterator();
		while(iterator.hasNext()) {
			MovingThing movingThing = iterator.next();
			
			movingThing.print();
		}
		
		// This opacity is left on for the title and every row, so the rows fade out with the title
		// in OUT.
		draw.setOpacity(opacity);
		draw.drawImage(levelComplete, x - levelComplete.getWidth() / 2, y, false);
		
		y += 50;
		
		// The nested checks make rows build up: SHOW_COIN shows enemies and coins. Rows land at y
		// 60, 80 and 100, then 20 extra pixels put the totals at 140 and 160.
		if(state != CompleteState.IN && state != CompleteState.LEVEL_COMPLETE) {
			y += printText(enemiesLabelText, enemiesText, x, y);
			
			if(state != CompleteState.SHOW_ENEMIES_KILLED) {
				y += printText(coinLabelText, coinText, x, y);
				
				if(state != CompleteState.SHOW_COIN) {
					y += printText(scoreLabelText, scoreText, x, y);
					
					if(state != CompleteState.SHOW_SCORE) {
						y += 20;
						
						y += printText(totalCoinLabelText, totalCoinText, x, y);
						y += printText(totalScoreLabelText, totalScoreText, x, y);
						
						if(state != CompleteState.SHOW_SCORE) {
							// pressOpacity starts at 0, so the prompt is invisible during
							// SHOW_TOTAL and appears once the blink begins.
							draw.setOpacity(pressOpacity);
							
							pressKeyText.print(x - pressKeyText.getWidth() / 2, LogicSwitch.GAME_HEIGHT - pressKeyText.getHeight() - YSHIFT);
							
							draw.setOpacity(1f);
						}
					}
				}
			}
		}
	}
	
	// Prints the label left and the value right aligned around x, returns the line height
	private int printText(ElfText label, ElfText text, int x, int y) {
		// The label starts 100 px left of x and the value ends 100 px right of it. The fixed 20 px
		// step ignores the text height.
		int diff = 100;
		int ySpace = 20;
		
		label.print(x - diff, y);
		text.print(x + diff - text.getWidth(), y);
		
		return ySpace;
	}
	
	public void setShowCompleteMenu(boolean isShowCompleteMenu) {
		this.isShowCompleteMenu = isShowCompleteMenu;
	}
	
	private AnimationType getRandomColor() {
		AnimationType aniamtionType;
		
		// nextInt(5) gives 0 to 4, so 4 falls to the default colour and each of the five colours
		// is equally likely.
		switch(game.getRandom().nextInt(5)) {
			case 0:
				aniamtionType = AnimationType.COLOR_AMIGA_BLUE;
				break;
			case 1:
				aniamtionType = AnimationType.COLOR_AMMO;
				break;
			case 2:
				aniamtionType = AnimationType.COLOR_HEALTH;
				break;
			case 3:
				aniamtionType = AnimationType.COLOR_WHITE;
				break;
			default:
				aniamtionType = AnimationType.COLOR_MURKY_GREEN;
				break;
		}
		
		return aniamtionType;
	}
	
	private abstract class MovingThing {
		public double x;
		public double y;
		
		public double xSpeed;
		public double ySpeed;
		
		public double gravity;
		
		/**
		 * Set by a subclass's move; the loop in LevelComplete.move then drops the thing from
		 * movingThings.
		 */
		public boolean isRemove;
		
		public MovingThing() {
			isRemove = false;
		}
		
		public abstract void move();
		public abstract void print();
	}

	private class FireWork extends MovingThing {
		private Animation fireWork;
		
		private float opacity;
		
		private FireWork() {
			fireWork = game.getAnimation(getRandomColor());
			
			gravity = 0.25d;
			
			opacity = 1f;
			
			x = game.getRandom().nextInt(LogicSwitch.GAME_WIDTH);
			y = LogicSwitch.GAME_HEIGHT;
			
			xSpeed = 0d;
			// y grows downward, so the rocket starts at the bottom edge moving up at 8 to 10 px
			// per tick. Gravity of 0.25 brings this to 0 in 32 to 40 ticks, a rise of about 130 to
			// 205 px.
			ySpeed = -10d + game.getRandom().nextDouble() * 2;
		}
		
		@Override
		public void move() {
			ySpeed = NumberUtil.getCloserTo(0d, ySpeed, gravity);
			
			y += ySpeed;
			
			// Bursts at the top of the arc, and explode also flags removal, so each rocket bursts
			// once.
			if(ySpeed >= 0d) {
				explode();
			}
		}
		
		private void explode() {
			SoundEffectParameters.addExplosionSound(game);
			
			// Twenty sparks start at the rocket's spot, with sideways speed from -2 to 2 and
			// upward speed from 0 to 4.
			for(int i = 0;i < 20;i++) {
				Glim glim = new Glim();
				
				glim.xSpeed = game.getRandom().nextDouble() * 4 - 2;
				glim.ySpeed = game.getRandom().nextDouble() * -4;
				
				glim.x = this.x;
				glim.y = this.y;
				
				movingThings.add(glim);
			}
			
			isRemove = true;
		}
		
		@Override
		public void print() {
			Draw draw = game.getDraw();
			
			draw.setOpacity(opacity);
			draw.drawFixedSize(fireWork, (int)x, (int)y, 2, 4, false);
			draw.setOpacity(1f);
		}
	}
	
	private class Glim extends MovingThing {
		private Animation glim;
		
		private int width;
		
		private float opacity;
		
		private Glim() {
			glim = game.getAnimation(AnimationType.COLOR_WHITE);
			
			// Each spark is a 1 or 2 px square.
			width = game.getRandom().nextInt(2) + 1;
			
			gravity = 0.5d;
			
			opacity = 1f;
		}
		
		@Override
		public void move() {
			// Sideways drift fades by 0.02 per tick, and vertical speed eases toward a 2 px per
			// tick fall.
			xSpeed = NumberUtil.getCloserTo(0d, xSpeed, 0.02d);
			ySpeed = NumberUtil.getCloserTo(2d, ySpeed, 0.05d);
			
			// Losing 0.01 per tick gives each spark about 100 ticks of life, which also limits how
			// long OUT waits for the list to empty.
			opacity = (float)NumberUtil.getCloserTo(0d, opacity, 0.01d);
			
			y += ySpeed;
			x += xSpeed;
			
			if(opacity <= 0f) {
				isRemove = true;
			}
		}
		
		@Override
		public void print() {
			Draw draw = game.getDraw();
			
			draw.setOpacity(opacity);
			draw.drawFixedSize(glim, (int)x, (int)y, width, width, false);
			draw.setOpacity(1f);
		}
	}
	
	/**
	 * move steps through these states in declared order, and print's nested checks rely on each
	 * later state showing all earlier rows.
	 */
	private enum CompleteState {
		IN,
		LEVEL_COMPLETE,
		SHOW_ENEMIES_KILLED,
		SHOW_COIN,
		SHOW_SCORE,
		SHOW_TOTAL,
		PRESS_ANY_KEY,
		OUT
	}
	
}
