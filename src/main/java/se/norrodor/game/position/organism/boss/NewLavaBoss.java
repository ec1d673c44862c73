/*
 * Runs a lava boss fight as a per-tick state machine in move(): the boss starts sunk below its
 * spawn point, rises when the player comes near, talks through the dialog prompt, then loops
 * through rising, attacking, sinking and shifting sideways until its health runs out. Two inner
 * helpers share the boss's state and position through getOuter(). LavaEye follows the boss, opens
 * and closes, fires the three bullet patterns and takes hits. PillarMover owns fourteen stone
 * pillars and cycles their heights during the fight. On death the boss sinks, drops a flame
 * thrower item and spawns explosions.
 */
package se.norrodor.game.position.organism.boss;

import java.util.ArrayList;

import se.norrodor.achivement.AchievementType;
import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogChoice;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.LavaBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.item.FlameThrowerItem;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.moving_ground.StonePillarMovingGround;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.organism.interact_object.InteractObjectInterface;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

/**
 * Also acts as a dialog speaker, so the game's prompt can call back into it for choices, actions,
 * sound and the face portrait.
 */
public class NewLavaBoss extends Boss implements InteractObjectInterface {
	
	/**
	 * Eye-state countdowns and attack counts live in LavaEye, separate from the boss's own
	 * duration.
	 */
	private LavaEye lavaEye;
	private PillarMover pillarMover;
	private AnimationBatch body1;
	private AnimationBatch body2;
	private Animation face;
	private BossState state;
	private Position startPosition;
	private Position cameraPosition;
	/**
	 * Cycles 0, 1, 2 across hides to choose where the boss rises next.
	 */
	private int bossPosition;
	/**
	 * Tick countdown reused by several boss states; each state sets it before relying on it.
	 */
	private int duration;
	/**
	 * Starts at 0, so the first death explosion in endExplosion fires at once.
	 */
	private int explosionDuration;
	private int currentSound;
	private boolean dropedWeapon;
	private boolean explodes;
	
	private enum BossState {
		INIT, INIT_WAIT, INIT_UNHIDE, INIT_TALK, UNHIDE, ATTACK, ATTACKING, HIDE, HIDDEN, DIE 
	}
	
	private enum EyeState {
		EYE_CLOSED, EYE_OPEN, ATTACK01, ATTACK02, ATTACK03
	}
	
	public NewLavaBoss(Game game, Position position) {
		super(game, position, BossType.NEW_LAVA);
		
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		// Two non-looping batches play one after the other as a single body cycle; move() steps
		// and resets them.
		body1 = getGame().getAnimationBatch(164, 154, 0, 0, 3, 9, 0.5, getGame().getImage(ImageParameters.BOSS_LAVA_TILE01));
		body2 = getGame().getAnimationBatch(164, 154, 0, 0, 3, 6, 0.5, getGame().getImage(ImageParameters.BOSS_LAVA_TILE02));
		face = getGame().getAnimation(52, 63, 370, 67, 1, 1.0, getGame().getImage(ImageParameters.FACE_TILE01));
		
		body1.setLoop(false);
		body2.setLoop(false);
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_boss-lava-damage"));
		setMaxHealth(Properties.getDouble("d_boss-lava-max-health"));
		setHealth();
		setWidth(70);
		setHeight(140);
		
		state = BossState.INIT;
		startPosition = new Position(this);
		
		dropedWeapon = false;
		explodes = false;
		
		lavaEye = new LavaEye();
		pillarMover = new PillarMover();
		cameraPosition = new Position();
		cameraPosition.setPosition(this);
		
		loadDialog();
	}

	/**
	 * Reuses the game's cached dialog map when there is one and rewinds it to its "restart" key,
	 * so a retried fight replays the intro dialog.
	 */
	private void loadDialog() {
		InteractDialogMap dialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
		
		if (dialogMap == null) {
			dialogMap = getGame().loadDialogMap(getDialogParameter().getPath());
			getGame().getCurrentGame().addDialogMap(getDialogParameter(), dialogMap);
		} else {
			dialogMap.setCurrentKey("restart");
		}
	}
	
	@Override
	public Animation getCorrectAnimation() {
		// body2 is shown only once body1 has reached its last frame, matching the stepping order
		// in move().
		return body1.isLastFrame() ? body2.getAnimation() : body1.getAnimation();
	};
	
	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		switch (state) {
		// Sets up once: the camera is fixed above the boss, the boss is pushed down by its own
		// height to start hidden, and the pillars are registered. No break follows, so the same
		// tick goes on into INIT_WAIT.
		case INIT:
			cameraPosition.addMoveScreenY(-80);
			cameraPosition.addMoveScreenX(-10);
			
			getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.OLD, cameraPosition);
			addMoveScreenY(getHeight());
			pillarMover.init();
			
			state = BossState.INIT_WAIT;
		case INIT_WAIT:
			// The player must come within 250 pixels horizontally; the player is then frozen and
			// the boss waits 120 ticks before rising.
			if (Math.abs(gamePlayer.getXPosition()-getXPosition()) < 250) {
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.STAND_DO_NOT_MOVE);
				state = BossState.INIT_UNHIDE;
				duration = 120;
			}
			break;
		case INIT_UNHIDE:
			if (duration > 0) {
				duration--;
				break;
			}
			// Rises 4 pixels per tick while the screen shakes by a random -2 to 2 on each axis.
			addMoveScreenY(-4);
			getGame().setScreenShift(getGame().getRandom().nextInt(5)-2, getGame().getRandom().nextInt(5)-2);
			
			// Snaps back to the exact start position once it has reached or passed it, then opens
			// the dialog and the eye.
			if (startPosition.getYPosition() >= getYPosition()) {
				InteractObject.activatePrompt(this, getGame());
				setY(startPosition.getY());
				setMoveScreenY(startPosition.getMoveScreenY());
				lavaEye.setState(EyeState.EYE_OPEN);
				state = BossState.INIT_TALK;
			}
			break;
		case INIT_TALK:
			InteractDialogPrompt prompt = getGame().getDialogPrompt();
			
			// The fight starts only after the player has closed the prompt; the 60 set last is the
			// pause before the first attack.
			if (!prompt.isActive()) {
				getGame().getMidiSound().setToMusic(MusicParameters.BOSS01, 0.05F);
				setHealthBarActive(true);
				getGame().getCurrentGame().getDialogMap(getDialogParameter()).setCurrentKey("restart");
				duration = 120;
				state = BossState.ATTACK;
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
				gamePlayer.getGamePlayerOutfit().setDrawWeapon();
				duration = 60;
			}
			break;
		case UNHIDE:
			addMoveScreenY(-4);
			
			if (startPosition.getYPosition() >= getYPosition()) {
				setY(startPosition.getY());
				setMoveScreenY(startPosition.getMoveScreenY());
				lavaEye.setState(EyeState.EYE_OPEN);
				state = BossState.ATTACK;
			}
			break;
		case ATTACK:
			if (duration > 0) {
				duration--;
				break;
			}
			
			// Stays in ATTACK, retrying every tick, until the eye's blink animation has fully
			// opened; one of the three attacks is then chosen at random.
			if (lavaEye.isEyeOpen()) {
				if (lavaEye.isEyeOpen()) {
					state = BossState.ATTACKING;

					switch (getGame().getRandom().nextInt(3)) {
					case 0:
						lavaEye.setState(EyeState.ATTACK01);
						break;
					case 1:
						lavaEye.setState(EyeState.ATTACK02);
						break;
					case 2:
						lavaEye.setState(EyeState.ATTACK03);
						break;
					default:
						break;
					}
					break;
				}
				
				state = BossState.HIDE;
			}
			break;
		case ATTACKING:
			// LavaEye returns itself to EYE_CLOSED after its last shot, which ends ATTACKING.
			if (!lavaEye.isAttack()) {
				state = BossState.HIDE;
			}
			break;
		case HIDE:
			addMoveScreenY(2);
			
			// Sinks 2 pixels per tick until a full body height below the start, then parks exactly
			// at that hidden spot for 60 ticks.
			if (getYPosition() > startPosition.getYPosition()+getHeight()) {
				duration--;
				setY(startPosition.getY());
				setMoveScreenY(startPosition.getMoveScreenY());
				addMoveScreenY(getHeight());
				state = BossState.HIDDEN;
				duration = 60;
			}
			break;
		case HIDDEN:
			if (duration > 0) {
				duration--;
				break;
			}
			
			// Rising always starts from the start X plus an offset. Example: bossPosition goes 0
			// to 1 (+150), then 2 (-150), then 3, which is reset to 0 and leaves the boss at the
			// start X.
			setX(startPosition.getX());
			setMoveScreenX(startPosition.getMoveScreenX());
			state = BossState.UNHIDE;
			bossPosition++;
			
			if (bossPosition == 1) {
				addMoveScreenX(150);
			} else if (bossPosition == 2) {
				addMoveScreenX(-150);
			} else {
				bossPosition = 0;
			}
			break;
		case DIE:
			// Keeps sinking; once fully under, explodes is cleared and the body explosions stop.
			if (getYPosition() > startPosition.getYPosition()+getHeight()) {
				explodes = false;
			} else {
				addMoveScreenY(2);
				
				// The flame thrower and its level identifier are added only on the first sinking
				// tick; the item is placed at the start X and thrown upward by one tile per tick.
				if (!dropedWeapon) {
					getGame().getCurrentGame().getItemIdentifiers().add(ItemIdentifier.LAVA_PLACE_EXPLODE);
					dropedWeapon = true;
					FlameThrowerItem item = new FlameThrowerItem(this, getGame());
					item.setySpeed(-NewLevel.TILE_SIZE);
					item.setxSpeed(0);
					item.setX(startPosition.getX());
					item.setMoveScreenX(startPosition.getMoveScreenX());
					getGame().addItem(item);
				}
			}
			
			duration--;
			
			// While exploding, one explosion every 10 ticks at a random point within the body
			// width and the upper half of its height.
			if (duration <= 0 && explodes) {
				Effect effect;
				
				if (getGame().getRandom().nextBoolean()) {
					effect = new Effect(EffectType.SPLOSION01, new Position(), getGame());
				} else {
					effect = new Effect(EffectType.SPLOSION03, new Position(), getGame());
				}
				
				effect.setPosition(this);
				effect.addMoveScreenX(getGame().getRandom().nextInt(getWidth())-getWidth()/2);
				effect.addMoveScreenY(-getGame().getRandom().nextInt(getHeight())/2 - getHeight()/2);
				getGame().addEffect(effect);
				duration = 10;
				SoundEffectParameters.addExplosionSound(getGame());
			}
			break;
		}
		
		// body1 steps until its last frame, then body2 steps; when body2 also ends, both rewind so
		// the cycle repeats.
		if (body1.isLastFrame()) {
			body2.step();
			
			if (body2.isLastFrame()) {
				body1.setFirstFrame();
				body2.setFirstFrame();
			}
		} else {
			body1.step();
		}
		
		// Runs once, on the first tick after health is gone. Setting duration to 0 makes the DIE
		// branch spawn an explosion on the next tick, and the all-zero pillar pattern sends every
		// pillar back to its original height.
		if (state != BossState.DIE && !isAlive()) {
			state = BossState.DIE;
			lavaEye.setState(EyeState.EYE_CLOSED);
			setHealthBarActive(false);
			pillarMover.setBlockDestination();
			duration = 0;
			explodes = true;
			getGame().addAchievement(AchievementType.HOT_DEATH);
		}
		
		lavaEye.move();
		pillarMover.move();
		endExplosion();
		bossHitGamePlayer(getPain(), ObjectPain.BURN);
	}
	
	public void setBreakPillars() {
		pillarMover.breakPillars = true;
	}
	
	/**
	 * Runs every tick while health is at or below zero: the screen shakes continuously and, every
	 * 5 ticks, an explosion appears at a random point inside the camera's view.
	 */
	private void endExplosion() {
		if (getHealth() <= 0) {
			getGame().setScreenShift(getGame().getRandom().nextInt(5)-2, getGame().getRandom().nextInt(5)-2);
			explosionDuration--;
			
			if (explosionDuration <= 0) {
				explosionDuration = 5;
				SoundEffectParameters.addExplosionSound(getGame());
				Position position = new Position(getGame().getLevel().getCamera());
				position.addMoveScreenX(getGame().getRandom().nextInt(LogicSwitch.GAME_WIDTH));
				position.addMoveScreenY(getGame().getRandom().nextInt(LogicSwitch.GAME_HEIGHT));
				Effect effect = new Effect(EffectType.SPLOSION01, position, getGame());
				getGame().addEffect(effect);
			}
		}
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		draw.drawImage(getCorrectAnimation(), this, level);
		lavaEye.print();
	}
	
	@Override
	public ObjectPain getObjectPain() {
		return ObjectPain.BURN;
	}

	@Override
	public void setHurt(Bullet bullet) {
		// Starts a 15-tick hurt flash on the eye before the health change and the bullet's own hit
		// action.
		getGame().addSound(SoundEffectParameters.SQUID_ROAR02);
		lavaEye.hurtDuration = 15;
		addHealth(bullet);
		bullet.bulletHitAction(this);
	}
	
	/**
	 * Lets the inner classes reach the boss instance, since this inside them means the inner
	 * object.
	 */
	private NewLavaBoss getOuter() {
		return this;
	}
	
	@Override
	public void executeChoice(InteractDialogChoice choice, InteractDialogPrompt interactDialogPrompt) {
		InteractObject.executeChoice(this, choice, getDialogParameter(), getGame());
	}

	@Override
	public final void action(ArrayList<String> actions) {
		InteractObject.standardAction(actions, this, getGame());
	}

	@Override
	public void printFace() {
		Draw draw = getGame().getDraw();
		InteractDialogPrompt prompt = getGame().getDialogPrompt();

		// Puts the face near the lower right corner of the dialog prompt.
		int x = prompt.getXStart()+prompt.getWidth()-face.getWidth()+5;
		int y = prompt.getYStart()+prompt.getHeight()-45;
		
		draw.setOpacity(1);
		draw.drawImage(face, x, y, true);
		draw.setOpacity(1);
	}

	@Override
	public DialogParameter getDialogParameter() {
		return DialogParameter.BOSS_LAVA;
	}

	@Override
	public void executeSound() {
		// Only sound number 1 plays anything; other values are ignored.
		switch (getCurrentSound()) {
		case 1:
			getGame().addSound(SoundEffectParameters.LAVA_TALK01);
			break;
		}
	}

	@Override
	public void setCurrentSound(int sound) {
		currentSound = sound;
	}

	@Override
	public int getCurrentSound() {
		return currentSound;
	}
	
	/**
	 * Moves a row of pillars, created relative to the boss, through a fixed rotation of height
	 * patterns.
	 */
	private class PillarMover extends Position {
		
		private ArrayList<StonePillarMovingGround> groundList;
		/**
		 * Each row gives, for each pillar by index, how many tiles it sits below its original
		 * position; negative values raise it.
		 */
		private ArrayList<Integer[]> pillarPosition;
		private Integer[] resetPillar;
		private int duration;
		/**
		 * Set through setBreakPillars; once true, pillars drop one by one.
		 */
		private boolean breakPillars;
		private int breakIndex;
		private int breakDuration;
		
		private PillarMover() {
			setProperties();
		}
		
		public void setBlockDestination() {
			setBlockDestination(resetPillar);
		}

		private void setProperties() {
			groundList = new ArrayList<StonePillarMovingGround>();
			pillarPosition = new ArrayList<Integer[]>();
			// Fourteen zeros return every pillar to its original height, used when the boss dies.
			resetPillar = new Integer[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0};
			pillarPosition.add(new Integer[]{-2,-2,-2,-2,-2,-2,-2,-2,-2,-2,-2,-2,-2,-2});

			pillarPosition.add(new Integer[]{0,5,5,2,2,1,1,3,3,5,1,1,1,0});
			pillarPosition.add(new Integer[]{2,2,2,5,5,5,2,2,5,5,5,2,2,2});
			pillarPosition.add(new Integer[]{1,1,1,1,1,1,1,1,1,1,1,1,1,1});
			pillarPosition.add(new Integer[]{5,3,3,0,0,0,5,5,0,0,0,3,3,5});
			pillarPosition.add(new Integer[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0});
			
			// Fourteen pillars, 32 pixels apart: x offsets run from -224 to 192 around the boss,
			// each placed 32 pixels lower.
			int xShift = -224;
			
			for (int i = 0; i < 14; i++) {
				StonePillarMovingGround ground = new StonePillarMovingGround(getGame(), getOuter());
				ground.addMoveScreenX(xShift);
				ground.addMoveScreenY(32);
				ground.setOriginalPosition();
				xShift += 32;
				groundList.add(ground);
			}
			
			duration = 0;
		}
		
		/**
		 * Each pillar's destination is set to where it already is, so it holds still until the
		 * fight starts.
		 */
		private void init() {
			for (StonePillarMovingGround ground : groundList) {
				ground.setDestination(ground);
				getGame().addMovingGround(ground);
			}
		}
		
		private void move() {
			switch (getOuter().state) {
				case INIT:
				case INIT_WAIT:
				case INIT_UNHIDE:
				case INIT_TALK:
				case DIE:
					break;
				// During the fight a new pattern is applied every 240 ticks; duration starts at 0,
				// so the first pattern applies on the first fight tick.
				default:
					if (duration > 0) {
						duration--;
					} else {
						setBlockDestinations();
						duration = 240;
					}
					break;
			}
			
			breakPillars();
		}

		private void breakPillars() {
			if (breakPillars) {
				breakDuration--;
				
				// Drops the next pillar by its own height every 30 ticks, in list order, until the
				// index passes the last pillar.
				if (breakDuration <= 0 && breakIndex < groundList.size()) {
					StonePillarMovingGround ground = groundList.get(breakIndex);
					Position position = new Position(ground);
					position.addMoveScreenY(ground.getHeight());
					ground.setDestination(position);
					breakIndex++;
					breakDuration = 30;
				}
			}
		}

		private void setBlockDestinations() {
			// Moves the first pattern to the end of the list, so the six patterns repeat in order.
			Integer[] list = pillarPosition.remove(0);
			pillarPosition.add(list);
			setBlockDestination(list);
		}
		
		private void setBlockDestination(Integer[] list) {
			int i = 0;
			// Each destination is rebuilt from the pillar's original position plus the pattern
			// value in tiles, so patterns don't add up; the pattern must hold at least as many
			// entries as there are pillars.
			for (StonePillarMovingGround ground : groundList) {
				ground.setDestination(ground.getOriginalPosition());
				ground.getDestination().addMoveScreenY(list[i]*NewTile.TILE_SIZE);
				i++;
			}
		}
	}
	
	/**
	 * The boss's eye: re-anchored to the boss each tick, it blinks open or closed, runs attack
	 * patterns, and takes hits only while fully open.
	 */
	private class LavaEye extends Position {
		private Animation eyeHurt;
		private Animation eyeMove;
		private AnimationBatch eyeBlink;
		
		private EyeState state;
		private int duration;
		private int hurtDuration;
		/**
		 * Number of volleys, shots or waves left in the current attack.
		 */
		private int count;
		private int xShift;
		
		private LavaEye() {
			setAnimation();
			setProperties();
		}
		
		private void setAnimation() {
			eyeBlink = getGame().getAnimationBatch(27, 27, 0, 0, 9, 14, 0.5, getGame().getImage(ImageParameters.BOSS_LAVA_TILE03));
			eyeHurt = getGame().getAnimation(27, 27, 136, 28, 1, 1.0, getGame().getImage(ImageParameters.BOSS_LAVA_TILE03));
			eyeMove = getGame().getAnimation(27, 27, 0, 55, 5, 1.0, getGame().getImage(ImageParameters.BOSS_LAVA_TILE03));
			
			eyeBlink.setLoop(false);
		}
		
		private void setProperties() {
			state = EyeState.EYE_CLOSED;
			setWidth(27);
			setHeight(27);
		}
		
		private void move() {
			setEyePosition();
			
			switch (state) {
			// Closed and open are not instant: the blink animation steps back or forward one frame
			// per tick.
			case EYE_CLOSED:
				eyeBlink.stepBack();
				break;
			case EYE_OPEN:
				eyeBlink.step();
				break;
			// Each attack shows its eye frame, waits out the 30-tick wind-up from setState, then
			// fires until count is used up and closes the eye.
			case ATTACK01:
				eyeMove.setFrame(1);
				
				if (duration > 0) {
					duration--;
					break;
				}
				
				if (count > 0) {
					attack01();
					break;
				}
				
				state = EyeState.EYE_CLOSED;
				eyeMove.setFrame(0);
				break;
			case ATTACK02:
				eyeMove.setFrame(3);
				
				if (duration > 0) {
					duration--;
					break;
				}
				
				if (count > 0) {
					attack02();
					break;
				}
				
				state = EyeState.EYE_CLOSED;
				eyeMove.setFrame(0);
				break;
			case ATTACK03:
				eyeMove.setFrame(4);
				
				if (duration > 0) {
					duration--;
					break;
				}
				
				if (count > 0) {
					attack03();
					break;
				}
				
				state = EyeState.EYE_CLOSED;
				eyeMove.setFrame(0);
				break;
			}
			
			if (hurtDuration > 0) {
				hurtDuration--;
			}
			
			if (isEyeOpen()) {
				bulletHitEye();
			}
		}
		
		private void attack01() {
			double rotate = 0;
			
			// every other volley is rotated by half a step
			if (count % 2 == 0) {
				rotate = 0.125*Math.PI;
			}
			
			for (int i = 0; i < 8; i++) {
				LavaBullet bullet = new LavaBullet(getGame(), this);
				bullet.setGravity(false);
				bullet.setCheckCollision(false);
				bullet.addMoveScreenY(-getHeight()/2 + bullet.getHeight()/2);
				// With sine on x and cosine on y, angle 0 sends the first bullet straight along
				// +y.
				bullet.setxSpeed(Math.sin(rotate)*5);
				bullet.setySpeed(Math.cos(rotate)*5);
				rotate += 0.25*Math.PI;
				getGame().addEnemyBullet(bullet);
			}
			
			getGame().addSound(SoundEffectParameters.FLAME02);
			count--;
			duration = 30;
		}
		
		/**
		 * One shot at speed 5 aimed at the player's current position, repeated for 8 shots 15
		 * ticks apart.
		 */
		private void attack02() {
			LavaBullet bullet = new LavaBullet(getGame(), this);
			bullet.setGravity(false);
			bullet.setCheckCollision(false);
			bullet.addMoveScreenY(-getHeight()/2 + bullet.getHeight()/2);
			Position position1 = new Position(this);
			Position position2 = new Position(getGame().getGamePlayer());
			double rotate = NumberUtil.getAngle(position1, position2);
			bullet.setxSpeed(Math.cos(rotate)*5);
			bullet.setySpeed(Math.sin(rotate)*5);
			getGame().addEnemyBullet(bullet);
			getGame().addSound(SoundEffectParameters.FLAME02);
			count--;
			duration = 15;
		}

		private void attack03() {
			// move() already counts duration down before calling here, so the eruption branch runs
			// once every sixth tick.
			if (duration > 0) {
				duration--;
			} else {
				duration = 5;
				// Paired eruptions spread outward 50 pixels further each time, mirrored on both
				// sides. Example: starting at 15, the first pair lands at plus and minus 65.
				xShift += 50;
				addLavaBullet(xShift);
				addLavaBullet(-xShift);
				getGame().addSound(SoundEffectParameters.FLAME02);
				
				// A wave ends once the offset passes the screen width; the next restarts at 15 or
				// 40, staggering where the eruptions land.
				if (xShift > LogicSwitch.GAME_WIDTH) {
					count--;
					
					if (count%2 == 0) {
						xShift = 15;
					} else {
						xShift = 40;
					}
				}
			}
		}
		
		private void addLavaBullet(int xShift) {
			// Created from the boss rather than the eye, so eruptions rise from the boss's level,
			// launched upward at speed 10 with a lava eruption effect attached.
			LavaBullet bullet = new LavaBullet(getGame(), getOuter());
			bullet.addMoveScreenY(0);
			bullet.addMoveScreenX(xShift);
			bullet.setySpeed(-10.0);
			bullet.setInAir(true);
			getGame().addEnemyBullet(bullet);
			Effect effect = new Effect(EffectType.LAVA_ERUPTION, bullet, getGame());
			getGame().addEffect(effect);
		}
		
		private void setEyePosition() {
			setPosition(getOuter());
			// The eye sits 100 pixels above and 8 pixels left of the boss position.
			addMoveScreenY(-100);
			addMoveScreenX(-8);
		}
		
		private void print() {
			Draw draw = getGame().getDraw();
			NewLevel level = getGame().getLevel();
			
			Animation animation = getCorrectAnimation();
			
			if (animation != null) {
				draw.drawImage(animation, this, level);
			}
		}
		
		private Animation getCorrectAnimation() {
			Animation animation;
			
			switch (state) {
			case EYE_CLOSED:
			case EYE_OPEN:
				// The hurt frame overrides everything; a fully closed eye (blink on its first
				// frame) gives null, which print() skips.
				animation = hurtDuration > 0 ? eyeHurt : eyeBlink.isFirstFrame() ? null : eyeBlink.getAnimation();
				break;
			default:
				animation = hurtDuration > 0 ? eyeHurt : eyeMove;
				break;
			}
			
			return animation;
		}
		
		private void bulletHitEye() {
			// Checks every player bullet against the eye; each overlapping bullet goes to setHurt.
			for (Bullet bullet : getGame().getGamePlayerBulletList()) {
				if (Collision.hitCheck(bullet, this)) {
					setHurt(bullet);
				}
			}
		}
		
		private boolean isEyeOpen() {
			// Open means the non-looping blink has reached its last frame.
			return eyeBlink.isLastFrame();
		}
		
		private boolean isAttack() {
			boolean result;
			
			switch (state) {
			case ATTACK01:
			case ATTACK02:
			case ATTACK03:
				result = true;
				break;
			default:
				result = false;
			}
			
			return result;
		}
		
		private void setState(EyeState newState) {
			state = newState;
			
			// Each attack gets a 30-tick wind-up and its shot count; attack 3 also resets the
			// eruption offset.
			switch (state) {
			case ATTACK01:
				duration = 30;
				count = 4;
				break;
			case ATTACK02:
				duration = 30;
				count = 8;
				break;
			case ATTACK03:
				duration = 30;
				count = 4;
				xShift = 15;
				break;
			default:
				break;
			}
		}
	}
}
