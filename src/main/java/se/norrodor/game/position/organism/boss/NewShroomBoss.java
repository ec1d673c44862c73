/*
 * A mushroom boss fight, advanced once per tick by move() and drawn by print() from three separate
 * state machines: the overall fight state, the mouth and the eye. When the player comes close, a
 * dialog opens. When it closes, the music and health bar start and the boss alternates at random
 * between two attacks: queueing worm enemies that are released 30 ticks apart, or spitting out an
 * ammo item or an enemy. Bullets are tested only while the eye is fully open. setHurt pushes the
 * fight back to a short wait, and at zero health it switches every machine to its death sequence
 * and reopens the dialog. The remaining methods answer the dialog prompt's callbacks for choices,
 * the face portrait and sounds.
 */
package se.norrodor.game.position.organism.boss;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import se.norrodor.achivement.AchievementType;
import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogChoice;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.item.GunAmmoItem;
import se.norrodor.game.position.moving_object.ShroomEyeMovingObject;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.enemy.Enemy058;
import se.norrodor.game.position.organism.enemy.Enemy059;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.organism.interact_object.InteractObjectInterface;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.NumberUtil;

/**
 * Boss that also acts as a dialog partner; the InteractObject helpers drive its prompt, its
 * choices and the face and sound callbacks below.
 */
public class NewShroomBoss extends Boss implements InteractObjectInterface {

	/**
	 * While the eye is OPEN, reaching this many hits closes it early even if eyeDuration remains;
	 * hitCount is reset to 0 each time the eye closes.
	 */
	private static final int			MAX_HIT_COUNT			= 3;
	
	private Animation 					base;
	private Animation 					chin;
	private Animation 					eyeBlink;
	private Animation 					eyeHurt;
	private Animation 					eyeDeath;
	private Animation 					eyeDead;
	private Animation 					mouthSpit;
	private Animation 					mouthTalk;
	private Animation 					mouthHurt;
	private AnimationBatch				mouthDeathPart1;
	private AnimationBatch				mouthDeathPart2;
	private Animation					face;
	private BossState 					state;
	private BossEyeState 				eyeState;
	private BossMouthState 				mouthState;
	/**
	 * Set to 15 by setHurt and decremented once at the end of each move(); the eye and mouth HURT
	 * states return to normal when it reaches 0.
	 */
	private int 						hurtDuration;
	/**
	 * Countdown shared by ACTION_WAIT, both attack states and DEAD; what it times depends on the
	 * current state, and setHurt overwrites it.
	 */
	private int							actionDuration;
	private int 						actionCount; // Attack count to player
	/**
	 * Ticks left in OPEN or CLOSE before switching: 120 for the first open period after the
	 * dialog, then 240 on each switch.
	 */
	private int 						eyeDuration;
	private int 						mouthDuration;
	/**
	 * Counts the eye pieces thrown during the death animation (0 to 2) so that each is spawned
	 * exactly once.
	 */
	private int 						eyePopCount;
	private int 						hitCount; // For really sure he will blink
												// at least once
	private Position					cameraPosition;
	/**
	 * Enemies built by ACTION_ATTACK01 wait here and enter the game one at a time, paced by
	 * addEnemyDuration.
	 */
	private Queue<Enemy>				addEnemyQueue;
	/**
	 * Ticks until the next queued enemy is released; 30 after each release and before the first
	 * one of an attack.
	 */
	private int 						addEnemyDuration;
	/**
	 * -1 means no pending sound; executeSound plays the roar for value 1 and then resets it.
	 */
	private int							currentSound;
	private boolean						isFirstAdd; // For delay when first enemy adds
	/**
	 * Makes the puke sound play only once, on the first tick the death mouth starts animating.
	 */
	private boolean						puked;

	/**
	 * The dialog map must be registered here because move() and setHurt later fetch it with
	 * getDialogMap and change its current key.
	 */
	public NewShroomBoss(Game game, Position position) {
		super(game, position, BossType.NEW_SHROOM);
		setAnimation();
		setProperties();
		loadDialog();
	}
	
	/**
	 * The map is cached in the current game under this dialog parameter and is loaded from its
	 * path only when absent, so later boss instances reuse the same map and its current key.
	 */
	private void loadDialog() {
		InteractDialogMap dialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
		if (dialogMap == null) {
			dialogMap = getGame().loadDialogMap(getDialogParameter().getPath());
			getGame().getCurrentGame().addDialogMap(getDialogParameter(), dialogMap);
		}
	}
	
	private void setAnimation() {
		// All body parts are cut from the same tile image; the two death mouth batches and the
		// face portrait come from other images.
		base			= getGame().getAnimation(	 203,  190,   0,   0, 	 1, 1.0,	getGame().getImage(ImageParameters.BOSS_NEW_SHROOM_TILE01));
		chin			= getGame().getAnimation(	  68,   27, 263,  34, 	 1, 1.0,	getGame().getImage(ImageParameters.BOSS_NEW_SHROOM_TILE01));
		eyeBlink		= getGame().getAnimation(	  53,   33, 204,   0, 	 4, 0.25,	getGame().getImage(ImageParameters.BOSS_NEW_SHROOM_TILE01));
		eyeHurt			= getGame().getAnimation(	  60,   44, 417,   0, 	 1, 1.0,	getGame().getImage(ImageParameters.BOSS_NEW_SHROOM_TILE01));
		eyeDeath		= getGame().getAnimation(	  58,	33,   0, 191, 	 8, 0.5,	getGame().getImage(ImageParameters.BOSS_NEW_SHROOM_TILE01));
		eyeDead			= getGame().getAnimation(	  58,	33, 204,  34, 	 1, 1.0,	getGame().getImage(ImageParameters.BOSS_NEW_SHROOM_TILE01));
		mouthSpit		= getGame().getAnimation(	  75,	55, 204,  68, 	 2, 1.0,	getGame().getImage(ImageParameters.BOSS_NEW_SHROOM_TILE01));
		mouthTalk		= getGame().getAnimation(	  72,	57,  32, 257, 	 5, 0.25,	getGame().getImage(ImageParameters.BOSS_NEW_SHROOM_TILE01));
		mouthHurt		= getGame().getAnimation(	  75,	55, 279, 68, 	 1, 1.0,	getGame().getImage(ImageParameters.BOSS_NEW_SHROOM_TILE01));
		mouthDeathPart1	= getGame().getAnimationBatch(147,	112,   0,   0,   3,   12, 0.5, getGame().getImage(ImageParameters.BOSS_NEW_SHROOM_TILE02));
		mouthDeathPart2	= getGame().getAnimationBatch(147,	112,   0,   0,   3,    8, 0.5, getGame().getImage(ImageParameters.BOSS_NEW_SHROOM_TILE03));
		face			= getGame().getAnimation(	  101,  98, 293, 131,    2, 1.0,	getGame().getImage(ImageParameters.FACE_TILE01));
		
		// These are played to an end and then tested with isLastFrame or held with setLastFrame;
		// if they looped, eyeDeath would never reach the frame that sets the eye DEAD, and the
		// death mouth would never move on from part 1.
		eyeBlink.setLoop(false);
		eyeDeath.setLoop(false);
		mouthSpit.setLoop(false);
		mouthDeathPart1.setLoop(false);
		mouthDeathPart2.setLoop(false);
	}
	
	/**
	 * The eye starts in CLOSE_WAIT, held on the last blink frame, and the mouth stays still until
	 * the player approaches.
	 */
	private void setProperties() {
		setPain(Properties.getDouble("d_boss-new-shroom-damage"));
		setMaxHealth(Properties.getDouble("d_boss-new-shroom-max-health"));
		setHealth();
		setWidth(115);
		setHeight(190);
		state				= BossState.INIT;
		eyeState			= BossEyeState.CLOSE_WAIT;
		mouthState			= BossMouthState.NORMAL;
		cameraPosition		= new Position();
		addEnemyQueue		= new LinkedList<>();
		currentSound		= -1;
		puked				= false;
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return base;
	}
	
	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		
		switch (state) {
		// INIT moves on to WAIT and falls through, so the distance check also runs on the first
		// tick.
		case INIT:
			state = BossState.WAIT;
			// no break
		case WAIT:
			// Triggers when the player is less than 250 pixels away horizontally. It fades the
			// music out, centres the camera on a point 9 pixels to one side (which side depends on
			// facing) and 4 pixels off vertically, and opens the dialog.
			if (Math.abs(gamePlayer.getXPosition() - this.getXPosition()) < 250) {
				getGame().getMidiSound().setToVolume(0.0f, 0.01f);
				state = BossState.TALK;
				eyeState = BossEyeState.OPEN_WAIT;
				mouthState = BossMouthState.TALK;
				cameraPosition.setPosition(this);
				cameraPosition.addX((int)NumberUtil.getNegatedValue(9.0, isLooksLeft()));
				cameraPosition.addY(-4);
				level.getCamera().setCameraMode(Camera.CameraMode.GO_TO_CENTER, cameraPosition);				
				InteractObject.activatePrompt(this, getGame());
			}
			break;
		// The mouth animates only while the boss's own text is still being shown; a closed,
		// inactive prompt means the dialog is over and the fight starts.
		case TALK:
			InteractDialogPrompt prompt = getGame().getDialogPrompt();
			if (!prompt.isGamePlayerDoneTalking()) {
				mouthTalk.setFirstFrame();
			} else if (!prompt.isDoneTalking() && prompt.isActive() && prompt.isOpen()) {
				mouthTalk.step();
			} else if (prompt.isActive()) {
				mouthTalk.setFirstFrame();
			} else {
				getGame().getMidiSound().setToVolume(1.0f, 1.0f);
				getGame().getMidiSound().readMidi(MusicParameters.BOSS01);
				getGame().getMidiSound().continueMidi();
				setHealthBarActive(true);
				state = BossState.ACTION_WAIT;
				eyeState = BossEyeState.OPEN;
				mouthState = BossMouthState.NORMAL;
				mouthTalk.setFirstFrame();
				// Later talks start from the "restart" key instead of replaying the opening.
				getGame().getCurrentGame().getDialogMap(getDialogParameter()).setCurrentKey("restart");
				eyeDuration	= 120;
			}
			break;
		case ACTION_WAIT:
			if (actionDuration > 0) {
				actionDuration--;
				break;
			}
			// Makes the first enemy queued by the next ACTION_ATTACK01 wait 30 ticks before its
			// release.
			isFirstAdd = true;
			// Each attack has a one-in-two chance, and each starts with a 30-tick lead-in.
			switch (getGame().getRandom().nextInt(2)) {
			case 0: // ACTION_ATTACK01
				state = BossState.ACTION_ATTACK01;
				actionCount = 5;
				actionDuration = 30;
				break;
			default: // ACTION_ATTACK02
				state = BossState.ACTION_ATTACK02;
				actionCount = 3;
				actionDuration = 30;
				break;
			}
			break;
		case ACTION_ATTACK01:
			// Shakes the screen by -1, 0 or 1 on each axis every tick of this attack.
			getGame().setScreenShift(getGame().getRandom().nextInt(3) - 1, getGame().getRandom().nextInt(3) - 1);
			
			// Trace: actionCount 5, actionDuration 30. The countdown runs 30 ticks, the next tick
			// queues an enemy and resets it, so one enemy is queued every 31 ticks. On the tick
			// after the fifth, the count is 0 and the boss waits 120 ticks.
			if (actionCount <= 0) {
				state = BossState.ACTION_WAIT;
				actionDuration = 120;
			} else if (actionDuration > 0) {
				actionDuration--;
			} else {
				actionCount--;
				actionDuration = 30;
				// The enemy is only queued here; the smoke and sound below mark its creation, and
				// the queue handler near the end of move() adds it to the game later.
				Enemy059 enemy = new Enemy059(getGame(), getGame().getGamePlayer());
				enemy.setY(getY());
				enemy.setMoveScreenY(getMoveScreenY());
				enemy.setxSpeed(0);
				enemy.setySpeed(0);
				enemy.setLooksLeft(false);
				addEnemyQueue.add(enemy);
				if (isFirstAdd) {
					addEnemyDuration = 30;
					isFirstAdd = false;
				}
				Effect smoke = new Effect(EffectType.GROUND_SMOKE, enemy, getGame());
				smoke.addMoveScreenX(-5);
				getGame().addEffect(smoke);
				getGame().addSound(SoundEffectParameters.WORM_POPUP);
			}
			break;
		// Three spits, 31 ticks apart; this state only starts HARKLE, and the mouth switch below
		// does the spawning.
		case ACTION_ATTACK02:
			if (actionCount <= 0) {
				state = BossState.ACTION_WAIT;
				actionDuration = 120;
			} else if (actionDuration > 0) {
				actionDuration--;
			} else {
				actionCount--;
				actionDuration = 30;
				mouthState = BossMouthState.HARKLE;
				mouthDuration = 10;
			}
			break;
		// After a 60-tick pause, part 1 plays to its last frame and then part 2 plays; print()
		// uses the same isLastFrame test to choose which part to draw.
		case DEAD:
			if (actionDuration > 0) {
				actionDuration--;
			} else {
				// Puke
				if (!puked) {
					puked = true;
					getGame().addSound(SoundEffectParameters.PUKE01);
				}
				if (!mouthDeathPart1.isLastFrame()) {
					mouthDeathPart1.step();
				} else {
					mouthDeathPart2.step();
				}
			}
			break;
		}
		
		switch (mouthState) {
		// Holds the first spit frame for 10 ticks, then shows the last frame and spawns one thing.
		case HARKLE:
			if (mouthDuration > 0) {
				mouthDuration--;
				mouthSpit.setFirstFrame();
			} else {
				mouthState = BossMouthState.SPIT;
				mouthSpit.setLastFrame();
				mouthDuration = 10;
				boolean noAmmo = false;
				// noAmmo is true only if the player owns a gun with no ammo; with no gun at all it
				// stays false and the enemy branch is used.
				Weapon weapon = getGame().getGamePlayer().getInventory().getWeapon(GamePlayerWeaponType.GUN);
				if (weapon != null && weapon.getAmmo() < 1) {
					noAmmo = true;
				}
				// Item or enemy?
				if (noAmmo && getGame().getItemList().size() < 5) {
					getGame().addSound(SoundEffectParameters.SHROOM_BURP);
					GunAmmoItem item = new GunAmmoItem(this, getGame());
					item.setGravity(true);
					item.addMoveScreenY(-60);
					item.addMoveScreenX(NumberUtil.getNegatedValue(60, isLooksLeft()));
					item.setySpeed(-6);
					item.setxSpeed(NumberUtil.getNegatedValue(3, isLooksLeft()));
					item.setInAir(true);
					getGame().addItem(item);
				} else if (getGame().getEnemyList().size() > 5) {
					getGame().addSound(SoundEffectParameters.BLOWPIPE);
				} else {
					getGame().addSound(SoundEffectParameters.SHROOM_BURP);
					Enemy058 enemy = new Enemy058(getGame(), this);
					enemy.addMoveScreenY(-60);
					enemy.addMoveScreenX(NumberUtil.getNegatedValue(60, isLooksLeft()));
					enemy.setySpeed(-6);
					enemy.setxSpeed(NumberUtil.getNegatedValue(6, isLooksLeft()));
					enemy.setInAir(true);
					getGame().addEnemy(enemy);
				}
			}
			break;
		// Holds the spit frame for 10 ticks before the mouth returns to NORMAL.
		case SPIT:
			mouthSpit.setLastFrame();
			if (mouthDuration > 0) {
				mouthDuration--;
			} else {
				mouthState = BossMouthState.NORMAL;
			}
			break;
		// The TALK, NORMAL and DEAD mouth states have no case here and keep their state.
		case HURT:
			if (hurtDuration <= 0) {
				mouthState = BossMouthState.NORMAL;
			}
			break;
		}
		
		switch (eyeState) {
		// Stepping back toward the first frame opens the eye. It closes after eyeDuration runs out
		// or after MAX_HIT_COUNT hits, whichever comes first.
		case OPEN:
			eyeBlink.stepBack();
			if (eyeDuration > 0 && hitCount < MAX_HIT_COUNT) {
				eyeDuration--;
			} else {
				eyeDuration = 240;
				eyeState = BossEyeState.CLOSE;
				hitCount = 0;
			}
			break;
		case OPEN_WAIT:
			eyeBlink.stepBack();
			break;
		// Stepping forward closes the eye, and it stays closed for 240 ticks before reopening.
		case CLOSE:
			eyeBlink.step();
			if (eyeDuration > 0) {
				eyeDuration--;
			} else {
				eyeDuration = 240;
				eyeState = BossEyeState.OPEN;
			}
			break;
		case CLOSE_WAIT:
			eyeBlink.setLastFrame();
			break;
		// Returns to OPEN with whatever eyeDuration was left before the hit.
		case HURT:
			if (hurtDuration <= 0) {
				eyeState = BossEyeState.OPEN;
			}
			break;
		// The eyePopCount checks throw the first piece once the frame reaches 3 and the second
		// once it reaches 5, each only once, even if frames are skipped.
		case DEATH:
			eyeDeath.step();
			if (eyePopCount == 0 && eyeDeath.getFrame() >= 3) {
				eyePopCount++;
				ShroomEyeMovingObject object = new ShroomEyeMovingObject(getGame(), this);
				object.addMoveScreenY(-90);
				object.addMoveScreenX(NumberUtil.getNegatedValue(10, isLooksLeft()));
				object.setySpeed(-6);
				object.setxSpeed(NumberUtil.getNegatedValue(3, isLooksLeft()));
				getGame().addMovingObject(object);
				getGame().addSound(SoundEffectParameters.STONE_POP);
			} else if (eyePopCount == 1 && eyeDeath.getFrame() >= 5) {
				eyePopCount++;
				ShroomEyeMovingObject object = new ShroomEyeMovingObject(getGame(), this);
				object.addMoveScreenY(-90);
				object.addMoveScreenX(NumberUtil.getNegatedValue(40, isLooksLeft()));
				object.setySpeed(-4);
				object.setxSpeed(NumberUtil.getNegatedValue(4, isLooksLeft()));
				getGame().addMovingObject(object);
				getGame().addSound(SoundEffectParameters.STONE_POP);
			}
			// Reaching the end of the non-looping death animation grants the achievement once,
			// because DEAD has no case here.
			if (eyeDeath.isLastFrame()) {
				eyeState = BossEyeState.DEAD;
				getGame().addAchievement(AchievementType.SHROOM_KILLER);
			}
			break;
		}

		// The eye can be hit only when it is OPEN and its blink is back at the first frame. The
		// rectangle uses the same 23 and -83 offsets that print() uses for the eye, so the hit
		// area covers the drawn eye.
		if (eyeState == BossEyeState.OPEN && eyeBlink.isFirstFrame()) {
			Rectangle rectangle = new Rectangle(0, 0, eyeBlink.getWidth(), eyeBlink.getHeight());
			rectangle.x = getXPosition() - (eyeBlink.getWidth()/2) + (int)NumberUtil.getNegatedValue(23, isLooksLeft());
			rectangle.y = getYPosition() - eyeBlink.getHeight() - 83;
			ArrayList<Rectangle> list = new ArrayList<>();
			list.add(rectangle);
			bulletHitBoss(list);
		}
		
		// Decremented after both switches, so the HURT cases see the value from before this tick.
		if (hurtDuration > 0) {
			hurtDuration--;
		}
		

		// Releases at most one queued enemy per 30 ticks. The release keeps running while the boss
		// is hurt or waiting, so a hit does not cancel enemies already queued.
		if (!addEnemyQueue.isEmpty()) {
			if (addEnemyDuration > 0) {
				addEnemyDuration--;
			} else {
				Enemy enemy = addEnemyQueue.poll();
				if (enemy != null) {
					getGame().addEnemy(enemy);
					addEnemyDuration = 30;
				}
			}
		}
		
		// Contact damage to the player applies only while the boss is alive.
		if (isAlive()) {
			bossHitGamePlayer(getPain(), ObjectPain.NORMAL_HIT);
		}
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		// Base
		int x = getXPosition(base, level);
		int y = getYPosition(base, level);
		draw.drawImage(base, x, y, isLooksLeft());
		
		// Mouth
		switch (mouthState) {
		// NORMAL shares the talk sprite, which is kept on its first frame outside TALK.
		case NORMAL:
		case TALK:
			x = getXPosition(mouthTalk, level) + (int)NumberUtil.getNegatedValue(24, isLooksLeft());
			y = getYPosition(mouthTalk, level) - chin.getHeight();
			draw.drawImage(mouthTalk, x, y, isLooksLeft());
			break;
		case HARKLE:
		case SPIT:
			x = getXPosition(mouthSpit, level) + (int)NumberUtil.getNegatedValue(26, isLooksLeft());
			y = getYPosition(mouthSpit, level) - chin.getHeight();
			draw.drawImage(mouthSpit, x, y, isLooksLeft());
			break;
		case HURT:
			x = getXPosition(mouthHurt, level) + (int)NumberUtil.getNegatedValue(26, isLooksLeft());
			y = getYPosition(mouthHurt, level) - chin.getHeight();
			draw.drawImage(mouthHurt, x, y, isLooksLeft());
			break;
		}
		
		// While dead, the death mouth batch replaces the chin, and the mouth switch above draws
		// nothing because DEAD has no case there.
		switch (state) {
		case DEAD:
			if (!mouthDeathPart1.isLastFrame()) {
				x = getXPosition(mouthDeathPart1.getAnimation(), level) + (int)NumberUtil.getNegatedValue(62, isLooksLeft());
				y = getYPosition(mouthDeathPart1.getAnimation(), level);
				draw.drawImage(mouthDeathPart1.getAnimation(), x, y, isLooksLeft());
			} else {
				x = getXPosition(mouthDeathPart2.getAnimation(), level) + (int)NumberUtil.getNegatedValue(62, isLooksLeft());
				y = getYPosition(mouthDeathPart2.getAnimation(), level);
				draw.drawImage(mouthDeathPart2.getAnimation(), x, y, isLooksLeft());
			}
			break;
		default:
			// Chin
			x = getXPosition(chin, level) + (int)NumberUtil.getNegatedValue(22, isLooksLeft());
			y = getYPosition(chin, level);
			draw.drawImage(chin, x, y, isLooksLeft());
			break;
		}
		
		// Eye
		switch (eyeState) {
		case HURT:
			x = getXPosition(eyeHurt, level) + (int)NumberUtil.getNegatedValue(26, isLooksLeft());
			y = getYPosition(eyeHurt, level) - 79;
			draw.drawImage(eyeHurt, x, y, isLooksLeft());
			break;
		case OPEN:
		case OPEN_WAIT:
		case CLOSE:
		case CLOSE_WAIT:
			x = getXPosition(eyeBlink, level) + (int)NumberUtil.getNegatedValue(23, isLooksLeft());
			y = getYPosition(eyeBlink, level) - 83;
			draw.drawImage(eyeBlink, x, y, isLooksLeft());
			break;
		case DEATH:
			x = getXPosition(eyeDeath, level) + (int)NumberUtil.getNegatedValue(25, isLooksLeft());
			y = getYPosition(eyeDeath, level) - 83;
			draw.drawImage(eyeDeath, x, y, isLooksLeft());
			break;
		case DEAD:
			x = getXPosition(eyeDead, level) + (int)NumberUtil.getNegatedValue(25, isLooksLeft());
			y = getYPosition(eyeDead, level) - 83;
			draw.drawImage(eyeDead, x, y, isLooksLeft());
			break;
		}
	}
	
	@Override
	public ObjectPain getObjectPain() {
		return ObjectPain.NORMAL_HIT;
	}
	
	@Override
	public void setHurt(Bullet bullet) {
		if (bullet != null) {
			getGame().addSound(SoundEffectParameters.SQUID_ROAR02);
			state = BossState.ACTION_WAIT;
			eyeState = BossEyeState.HURT;
			mouthState = BossMouthState.HURT;
			actionDuration = 30;
			hurtDuration = 15;
			hitCount++;
			addHealth(bullet);
			if (getHealth() <= 0) {
				actionDuration = 60;
				state = BossState.DEAD;
				eyeState = BossEyeState.DEATH;
				mouthState = BossMouthState.DEAD;
				setHealthBarActive(false);
				face.setLastFrame();
				getGame().getCurrentGame().getDialogMap(getDialogParameter()).setCurrentKey("death1");
				InteractObject.activatePrompt(this, getGame());
			}
		}
	}

	public boolean isNearScreen() {
		return true;
	}

	@Override
	public final void action(ArrayList<String> actions) {
		InteractObject.standardAction(actions, this, getGame());
	}

	@Override
	public void executeChoice(InteractDialogChoice choice, InteractDialogPrompt interactDialogPrompt) {
		InteractObject.executeChoice(this, choice, getDialogParameter(), getGame());		
	}
	
	@Override
	public void printFace() {
		Draw draw = getGame().getDraw();
		
		// Face
		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 25;
		int y = prompt.getYStart() + prompt.getHeight() - 55;
		draw.setOpacity(1.0f);
		draw.drawImage(face, x, y, true);
		draw.setOpacity(1.0f);
	}

	@Override
	public DialogParameter getDialogParameter() {
		return DialogParameter.BOSS_SHROOM;
	}
	
	@Override
	public void executeSound() {
		if (getCurrentSound() == 1) {
			getGame().addSound(SoundEffectParameters.SQUID_ROAR02);
		}
		setCurrentSound(-1);
	}

	@Override
	public void setCurrentSound(int sound) {
		this.currentSound = sound;
		
	}

	@Override
	public int getCurrentSound() {
		return currentSound;
	}
	
	// ----- Private enum -----
	private enum BossState {
		 INIT
		,WAIT
		,TALK
		,ACTION_WAIT
		,ACTION_ATTACK01
		,ACTION_ATTACK02
		,DEAD
	}
	
	private enum BossEyeState {
		HURT, OPEN, OPEN_WAIT, CLOSE, CLOSE_WAIT, DEATH, DEAD
	}
	
	private enum BossMouthState {
		NORMAL, HARKLE, SPIT, HURT, TALK, DEAD
	}
}
