/*
 * Runs a multi-part boss fight in which a body, a head, two hands and two legs are each a separate
 * positioned part with its own state machine. The outer move() steps a tick-based state machine
 * over BossState, using the shared duration and count fields as countdowns, and tells the parts
 * what to do by setting their states. It then moves every part, body first, because the head,
 * hands and legs place themselves relative to bossBody and to originalPosition, the home spot
 * recorded at construction. Damage comes from bullets through setHurt and from bullets striking
 * the small figure inside the open mouth. From outside, activate() raises the parts from below,
 * and init() starts the fight, which waits until two Enemy027 cannons are found.
 */
package se.norrodor.game.position.organism.boss;

import java.util.ArrayList;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.MissileBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.item.GunAmmoItem;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.GreySmokeMovingObject;
import se.norrodor.game.position.moving_object.WhiteSmokeMovingObject;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.enemy.Enemy027;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.NumberUtil;

/**
 * Boss whose own position only serves as the start point for the body; its x speed is used as the
 * body's horizontal velocity in every swaying state.
 */
public class MoonBossPart2 extends Boss {
	
	/**
	 * Current phase of the fight. While it is INACTIVE, move() returns before any part moves and
	 * print() draws nothing.
	 */
	private BossState state;
	private MoonBossBody bossBody;
	private MoonBossHead bossHead;
	private MoonBossHand bossLeftHand;
	private MoonBossHand bossRightHand;
	private MoonBossLeg bossLeftLeg;
	private MoonBossLeg bossRightLeg;
	/**
	 * Filled during INIT from the game's enemy list. Each attack in the swipe sequence fires the
	 * cannon on the side of the swiping hand.
	 */
	private Enemy027 canon1;
	private Enemy027 canon2;
	/**
	 * Direction of the side-to-side sway in the crush, laser and jump phases. It flips when the
	 * body passes 100 past home in either direction.
	 */
	private boolean moveLeft;
	/**
	 * Copy of the boss position taken at construction, before activate() shifts the parts. The
	 * body, hands and legs are clamped or snapped back to offsets from it.
	 */
	private Position originalPosition;
	private Animation animation;
	/**
	 * Counts the repetitions or sub-steps left in the current phase. MoonBossBody has no field of
	 * this name, so its death sequence reads and writes this field too.
	 */
	private int count;
	/**
	 * Per-tick countdown shared by all outer phases and also by MoonBossBody's death states. A
	 * phase that sets it to 0 acts on the very next tick, because the decrement takes it to -1.
	 */
	private int duration;
	/**
	 * Set when a JUMP phase begins; while it stays true the body does not sway, and it clears once
	 * both legs are airborne.
	 */
	private boolean jumpStart;

	private int canonDuration;

	/**
	 * getGame() must already work when setProperties runs, so the Boss superclass is set up first.
	 */
	public MoonBossPart2(Game game, Position position) {
		super(game, position, BossType.MOON_KING_PART2);
		setAnimation();
		setProperties();
	}

	/**
	 * Uses the same image region as the body's hip frame; only getCorrectAnimation returns it,
	 * since print() draws the parts instead.
	 */
	private void setAnimation() {
		animation = getGame().getAnimation(244, 56, 0, 146, 1, 1, getCorrectImage());
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_boss-moon-part2-damage"));
		setMaxHealth(Properties.getDouble("d_boss-moon-part2-max-health"));
		setHealth();
		// The body must exist before the head, hands and legs are placed, because every
		// setStartPosition and setHeadPosition reads bossBody.
		bossBody = new MoonBossBody(this);
		bossHead = new MoonBossHead();
		bossLeftHand = new MoonBossHand(true);
		bossRightHand = new MoonBossHand(false);
		bossLeftLeg = new MoonBossLeg(true);
		bossRightLeg = new MoonBossLeg(false);
		bossHead.setHeadPosition();
		bossLeftHand.setStartPosition();
		bossRightHand.setStartPosition();
		bossLeftLeg.setStartPosition();
		bossRightLeg.setStartPosition();
		// Taken after the part placement but before any state change; activate() later moves the
		// parts 400 down, while this home stays where it is.
		originalPosition = new Position();
		originalPosition.setPosition(this);
		// In the level editor the boss starts straight in INIT so it looks for its cannons at
		// once; otherwise it stays hidden and frozen until activate() or init() is called.
		if(getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)){
			state = BossState.INIT;
		}else{
			state = BossState.INACTIVE;
		}
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return animation;
	}

	private ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE01);
	}

	@Override
	public void move() {
		int shift = 100;
		switch(state){
			case DIE:
				break;
			// The body sways while the hands take turns crushing. The x speed is stepped by 0.5
			// through addxSpeed and added to the body's screen x, and it is zeroed at each turn.
			case ATTACK_CRUSH:
				if(moveLeft){
					addxSpeed(-0.5, 3, getGame());
					bossBody.addMoveScreenX(getxSpeed());
					if(bossBody.getXPosition() < originalPosition.getXPosition() - shift){
						moveLeft = false;
						setxSpeed(0);
					}
				}else{
					addxSpeed(0.5, 3, getGame());
					bossBody.addMoveScreenX(getxSpeed());
					if(bossBody.getXPosition() > originalPosition.getXPosition() + shift){
						moveLeft = true;
						setxSpeed(0);
					}
				}
				// Trace from MOVE_GROUND_DOWN, which sets count 6 and duration 100. After 100
				// ticks, count 6 is even, so the left hand crushes; then every 60 ticks the right
				// (5), left (4), right (3), left (2) and right (1) hands crush. At count 0 the
				// hands reset and the fight returns to PREPARE_ACTION with 100 ticks.
				duration--;
				if(duration <= 0){
					if(count <= 0){
						state = BossState.PREPARE_ACTION;
						bossHead.setBossHeadState(BossHeadState.OPEN_MOUTH);
						bossBody.setBossBodyState(BossBodyState.MOVE_GROUND_UP);
						bossLeftHand.setBossHandState(BossHandState.RESET_HAND);
						bossRightHand.setBossHandState(BossHandState.RESET_HAND);
						duration = 100;
					}else{
						if(count % 2 == 0){
							bossLeftHand.setBossHandState(BossHandState.ATTACK_CRUSH);
							duration = 60;
						}else{
							bossRightHand.setBossHandState(BossHandState.ATTACK_CRUSH);
							duration = 60;
						}
					}
					count--;
				}
				break;
			// Slower sway, stepped by 0.25, while the eye laser fires. Entered with count 1 and
			// duration 100 from PREPARE_ATTACK_LAZER.
			case ATTACK_LAZER:
				shift = 100;
				if(moveLeft){
					addxSpeed(-0.25, 2.5, getGame());
					bossBody.addMoveScreenX(getxSpeed());
					if(bossBody.getXPosition() < originalPosition.getXPosition() - shift){
						setxSpeed(0);
						moveLeft = false;
					}
				}else{
					addxSpeed(0.25, 2.5, getGame());
					bossBody.addMoveScreenX(getxSpeed());
					if(bossBody.getXPosition() > originalPosition.getXPosition() + shift){
						setxSpeed(0);
						moveLeft = true;
					}
				}
				duration--;
				// With count 1, the laser turns off after the first 100 ticks and the swaying goes
				// on for another 100. On the second expiry, count is 0, so the boss goes back to
				// PREPARE_ACTION with 200 ticks.
				if(duration <= 0){
					if(count == 1){
						bossHead.setBossHeadState(BossHeadState.LAZER_EYE_OFF);
						bossHead.setFireLazer(false);
						duration = 100;
						count--;
					}else{
						state = BossState.PREPARE_ACTION;
						bossHead.setBossHeadState(BossHeadState.OPEN_MOUTH);
						bossBody.setBossBodyState(BossBodyState.MOVE_GROUND_UP);
						duration = 200;
					}
				}
				break;
			// Hub of the swipe sequence: each time the body reaches one end of its sweep, it comes
			// back here with duration 0 and the next swipe starts on the following tick.
			case ATTACK_SWIPE:
				duration--;
				if(duration <= 0){
					// Trace from MOVE_SWIPE_DOWN, which sets count 5 after a first sweep left with
					// no hand attacking. The swipes run right (5, odd), left (4), right (3), left
					// (2) and right (1). Each swipe sends the body toward the swiping hand's side,
					// and at count 0 the boss goes back to PREPARE_ACTION.
					if(count <= 0){
						state = BossState.PREPARE_ACTION;
						bossHead.setBossHeadState(BossHeadState.OPEN_MOUTH);
						bossBody.setBossBodyState(BossBodyState.MOVE_GROUND_UP);
						bossLeftHand.setBossHandState(BossHandState.RESET_HAND);
						bossRightHand.setBossHandState(BossHandState.RESET_HAND);
						duration = 200;
					}else{
						if(count % 2 == 0){
							bossLeftHand.setBossHandState(BossHandState.ATTACK_HAND_SWIPE);
							state = BossState.ATTACK_SWIPE_LEFT;
							if(canon1 != null){
								canon1.fire();
							}
						}else{
							bossRightHand.setBossHandState(BossHandState.ATTACK_HAND_SWIPE);
							state = BossState.ATTACK_SWIPE_RIGHT;
							if(canon2 != null){
								canon2.fire();
							}
						}
					}
					count--;
				}
				break;
			// The body sweeps left until it is past home minus 100. It is then snapped to exactly
			// home minus 100, so the next sweep starts from a fixed point, and the left hand rises
			// again for its next swipe.
			case ATTACK_SWIPE_LEFT:
				addxSpeed(-0.5, 3, getGame());
				bossBody.addMoveScreenX(getxSpeed());
				if(bossBody.getXPosition() < originalPosition.getXPosition() - shift){
					setxSpeed(0);
					bossBody.setX(originalPosition.getX());
					bossBody.setMoveScreenX(originalPosition.getMoveScreenX());
					bossBody.addMoveScreenX(-shift);
					duration = 0;
					state = BossState.ATTACK_SWIPE;
					bossLeftHand.setBossHandState(BossHandState.PREPARE_SWIPE_ATTACK);
				}
				break;
			// Mirror of the left sweep: the body is snapped to exactly home plus 100 and the right
			// hand is raised again.
			case ATTACK_SWIPE_RIGHT:
				addxSpeed(0.5, 3, getGame());
				bossBody.addMoveScreenX(getxSpeed());
				if(bossBody.getXPosition() > originalPosition.getXPosition() + shift){
					setxSpeed(0);
					bossBody.setX(originalPosition.getX());
					bossBody.setMoveScreenX(originalPosition.getMoveScreenX());
					bossBody.addMoveScreenX(shift);
					duration = 0;
					state = BossState.ATTACK_SWIPE;
					bossRightHand.setBossHandState(BossHandState.PREPARE_SWIPE_ATTACK);
				}
				break;
			case INACTIVE:
				// Returns instead of breaking, so while inactive the parts stay frozen and the
				// death check does not run.
				return;
			case INIT:
				// The scan repeats every tick until both fields are set. The first Enemy027 goes
				// to canon1 and any later one overwrites canon2. Because the scan repeats, a
				// single Enemy027 lands in both fields on the second tick. With none, the boss
				// stays in INIT.
				for(Enemy enemy:getGame().getEnemyList()){
					if(enemy instanceof Enemy027){
						if(canon1 == null){
							canon1 = (Enemy027) enemy;
						}else{
							canon2 = (Enemy027) enemy;
						}
					}
				}
				// The health bar appears only once the fight actually starts. The duration that
				// init() set is still untouched and becomes the first PREPARE_ACTION wait.
				if(canon1 != null && canon2 != null){
					state = BossState.PREPARE_ACTION;
					setHealthBarActive(true);
				}
				break;
			case JUMP:
				// Each jumping tick shakes the screen by a random -3 to 3 on each axis, and
				// launches the player whenever they are on the ground, with a random jump value
				// from 5 to 9.
				getGame().vibrate(30);
				getGame().setScreenShift(getGame().getRandom().nextInt(7) - 3, getGame().getRandom().nextInt(7) - 3);
				if(!getGame().getGamePlayer().isInAir()){
					getGame().getGamePlayer().jump(getGame().getRandom().nextInt(5) + 5);
				}
				if(jumpStart){
					if(bossRightLeg.isInAir() && bossLeftLeg.isInAir()){
						jumpStart = false;
					}
				}else{
					if(moveLeft){
						addxSpeed(-0.5, 2.5, getGame());
						bossBody.addMoveScreenX(getxSpeed());
						if(bossBody.getXPosition() < originalPosition.getXPosition() - shift){
							setxSpeed(0);
							moveLeft = false;
						}
					}else{
						addxSpeed(0.5, 2.5, getGame());
						bossBody.addMoveScreenX(getxSpeed());
						if(bossBody.getXPosition() > originalPosition.getXPosition() + shift){
							setxSpeed(0);
							moveLeft = true;
						}
					}
				}
				// Both legs are asked to jump every tick; a leg relaunches only after it has
				// landed, is back in NOTHING and its cooldown has run out.
				bossRightLeg.jump();
				bossLeftLeg.jump();
				duration--;
				if(duration <= 0){
					// After 300 ticks the jumping stops and the screen shake is cleared. JUMP_WAIT
					// then sees count 0 and sends the boss to the middle.
					state = BossState.JUMP_WAIT;
					getGame().setScreenShift(0, 0);
				}
				break;
			// The body is brought back to home at up to 4 per step and snapped on overshoot. The
			// legs keep hopping until the body is exactly home, which only the snap guarantees.
			// Once both legs have landed, the boss lowers back down.
			case JUMP_TO_MIDDLE:
				if(bossBody.getXPosition() < originalPosition.getXPosition()){
					addxSpeed(0.5, 4.0, getGame());
					bossBody.addMoveScreenX(getxSpeed());
					if(bossBody.getXPosition() > originalPosition.getXPosition()){
						setxSpeed(0);
						bossBody.setX(originalPosition.getX());
						bossBody.setMoveScreenX(originalPosition.getMoveScreenX());
					}
					bossRightLeg.jump();
					bossLeftLeg.jump();
				}else if(bossBody.getXPosition() > originalPosition.getXPosition()){
					addxSpeed(-0.5, 4.0, getGame());
					bossBody.addMoveScreenX(getxSpeed());
					if(bossBody.getXPosition() < originalPosition.getXPosition()){
						setxSpeed(0);
						bossBody.setX(originalPosition.getX());
						bossBody.setMoveScreenX(originalPosition.getMoveScreenX());
					}
					bossRightLeg.jump();
					bossLeftLeg.jump();
				}else if(!bossRightLeg.isInAir() && !bossLeftLeg.isInAir()){
					state = BossState.MOVE_DOWN;
					count = 1;
					duration = 100;
				}
				break;
			// Entered from MOVE_UP with count 1 and duration 100. After 100 ticks count drops to 0
			// and a 300-tick JUMP begins, and the next expiry goes to JUMP_TO_MIDDLE, so each
			// cycle has exactly one jump phase.
			case JUMP_WAIT:
				duration--;
				if(duration <= 0){
					if(count <= 0){
						state = BossState.JUMP_TO_MIDDLE;
					}else{
						count--;
						duration = 300;
						state = BossState.JUMP;
						jumpStart = true;
						// The right leg gets a 15-tick cooldown, so it leaves the ground 15 ticks
						// after the left leg and the legs land out of step.
						bossRightLeg.duration = 15;
					}
				}
				break;
			// Entered with count 1 and duration 100. After 100 ticks the body starts down and the
			// left leg lifts; 45 ticks later the right leg lifts and the mouth opens. The
			// staggered steps give the two legs different timing.
			case MOVE_DOWN:
				duration--;
				if(duration <= 0){
					if(count == 1){
						bossBody.setBossBodyState(BossBodyState.MOVE_DOWN);
						bossLeftLeg.setBossLegState(BossLegState.MOVE_DOWN_LIFT);
						count--;
						duration = 45;
					}else{
						bossRightLeg.setBossLegState(BossLegState.MOVE_DOWN_LIFT);
						duration = 100;
						count = 1;
						state = BossState.PREPARE_ACTION;
						bossHead.setBossHeadState(BossHeadState.OPEN_MOUTH);
					}
				}
				break;
			case MOVE_GROUND_DOWN:
				duration--;
				if(duration <= 0){
					bossBody.setBossBodyState(BossBodyState.MOVE_GROUND_DOWN);
					bossLeftHand.setBossHandState(BossHandState.PREPARE_CRUSH_ATTACK);
					bossRightHand.setBossHandState(BossHandState.PREPARE_CRUSH_ATTACK);
					state = BossState.ATTACK_CRUSH;
					duration = 100;
					// Six crushes follow; see the trace in ATTACK_CRUSH.
					count = 6;
					moveLeft = true;
				}
				break;
			case MOVE_SWIPE_DOWN:
				duration--;
				if(duration <= 0){
					bossBody.setBossBodyState(BossBodyState.MOVE_GROUND_DOWN);
					bossLeftHand.setBossHandState(BossHandState.PREPARE_SWIPE_ATTACK);
					bossRightHand.setBossHandState(BossHandState.PREPARE_SWIPE_ATTACK);
					// Goes straight into a left sweep. duration 100 is not read there, because the
					// sweep ends on position and then sets duration to 0.
					state = BossState.ATTACK_SWIPE_LEFT;
					duration = 100;
					count = 5;
				}
				break;
			// Entered with count 1 and duration 0, so on the next tick the body starts rising to
			// 200 above home and the left leg lifts. Thirty ticks later the right leg lifts and
			// JUMP_WAIT starts with 100 ticks.
			case MOVE_UP:
				duration--;
				if(duration <= 0){
					if(count == 1){
						bossBody.setBossBodyState(BossBodyState.MOVE_UP);
						bossLeftLeg.setBossLegState(BossLegState.MOVE_UP_LIFT);
						count--;
						duration = 30;
					}else{
						bossRightLeg.setBossLegState(BossLegState.MOVE_UP_LIFT);
						duration = 100;
						count = 1;
						state = BossState.JUMP_WAIT;
					}
				}
				break;
			case PREPARE:
				// Set by activate(); the parts still move each tick while the body rises from
				// below, but no attack runs until init().
				break;
			case PREPARE_ACTION:
				// Recentres the body at up to 4 per step and snaps it to home on overshoot, so the
				// next attack starts from the home spot.
				if(bossBody.getXPosition() < originalPosition.getXPosition()){
					addxSpeed(0.5, 4.0, getGame());
					bossBody.addMoveScreenX(getxSpeed());
					if(bossBody.getXPosition() > originalPosition.getXPosition()){
						setxSpeed(0);
						bossBody.setX(originalPosition.getX());
						bossBody.setMoveScreenX(originalPosition.getMoveScreenX());
					}
				}else if(bossBody.getXPosition() > originalPosition.getXPosition()){
					addxSpeed(-0.5, 4.0, getGame());
					bossBody.addMoveScreenX(getxSpeed());
					if(bossBody.getXPosition() < originalPosition.getXPosition()){
						setxSpeed(0);
						bossBody.setX(originalPosition.getX());
						bossBody.setMoveScreenX(originalPosition.getMoveScreenX());
					}
				}
				duration--;
				// Zeroing duration makes the chosen phase act on the very next tick. nextInt(3)
				// picks the climb-and-jump, swipe or laser sequence with equal odds.
				if(duration <= 0){
					duration = 0;
					switch(getGame().getRandom().nextInt(3)){
						case 0:
							state = BossState.MOVE_UP;
							count = 1;
							break;
						case 1:
							state = BossState.MOVE_SWIPE_DOWN;
							break;
						case 2:
							state = BossState.PREPARE_ATTACK_LAZER;
							count = 1;
							break;
						default:
							state = BossState.MOVE_GROUND_DOWN;
							break;
					}
				}
				break;
			// Entered with count 1 and duration 0. On the next tick the body lowers and the eyes
			// switch to laser frames; after 100 more ticks the beam fires, which also queues one
			// missile volley, and ATTACK_LAZER starts with count 1.
			case PREPARE_ATTACK_LAZER:
				duration--;
				if(duration <= 0){
					if(count == 1){
						bossBody.setBossBodyState(BossBodyState.MOVE_GROUND_DOWN);
						bossHead.setBossHeadState(BossHeadState.LAZER_EYE);
						duration = 100;
						moveLeft = true;
						count--;
					}else{
						state = BossState.ATTACK_LAZER;
						bossHead.setFireLazer(true);
						count = 1;
						duration = 100;
					}
				}
				break;
			default:
				break;
		
		}
		// Body first, because the head, hands and legs read bossBody's position while they move.
		bossBody.move();
		bossHead.move();
		bossLeftHand.move();
		bossRightHand.move();
		bossLeftLeg.move();
		bossRightLeg.move();
		// Runs once, because state becomes DIE. Setting the body to DIE_DOWN zeroes the shared
		// duration, and MoonBossBody then runs the explosion, crawl and revive sequence on its
		// own.
		if(!isAlive() && !state.equals(BossState.DIE)){
			getGame().getMidiSound().stopMIDI();
			bossBody.setBossBodyState(BossBodyState.DIE_DOWN);
			state = BossState.DIE;
			setHealthBarActive(false);
			bossLeftLeg.setBossLegState(BossLegState.MOVE_DOWN_DROP);
			bossRightLeg.setBossLegState(BossLegState.MOVE_DOWN_DROP);
			bossLeftHand.setBossHandState(BossHandState.RESET_HAND);
			bossRightHand.setBossHandState(BossHandState.RESET_HAND);
		}
		canonDuration--;
		if(canonDuration <= 0){
			canonDuration = 0;
		}
	}

	@Override
	public void print() {
		if(!state.equals(BossState.INACTIVE)){
			bossBody.print();
			bossHead.print();
			bossLeftHand.print();
			bossRightHand.print();
			bossLeftLeg.print();
			bossRightLeg.print();
		}
	}
	
	@Override
	public ObjectPain getObjectPain(){
		return ObjectPain.CRUSH;
	}
	
	@Override
	public void setHurt(Bullet bullet){
		addHealth(bullet);
		getGame().addSound(SoundEffectParameters.ENEMY_GROAL01);
		addBlood(bullet);
		bullet.bulletHitAction(this);
	}
	
	@Override
	public int getPrintOrder(){
		return -1;
	}

	private enum BossState{
		INACTIVE, INIT, MOVE_UP, MOVE_DOWN, ATTACK_CRUSH, ATTACK_SWIPE, MOVE_GROUND_DOWN, PREPARE_ACTION, MOVE_SWIPE_DOWN, ATTACK_SWIPE_LEFT,
		ATTACK_SWIPE_RIGHT, PREPARE_ATTACK_LAZER, ATTACK_LAZER, JUMP, JUMP_WAIT, JUMP_TO_MIDDLE, DIE, PREPARE
	}

	/**
	 * Lets the inner part classes hand the outer boss to other code, such as bulletHitAction, and
	 * read its state.
	 */
	public MoonBossPart2 getOuter(){
		return this;
	}
	
	/**
	 * Head that rides on top of the body with a slow bob. Its jaw opens to expose a small target
	 * figure and shows ammo drops, and it fires a vertical eye laser with a missile volley.
	 */
	private class MoonBossHead extends Position{

		private BossHeadState state;
		private Animation head;
		private Animation jaw;
		/**
		 * Jaw opening in pixels, kept between 0 and 24; the jaw sprite and the target figure move
		 * down by this amount.
		 */
		private int jawShift;
		private Animation moonKing;
		private Animation staff;
		private Animation leftEye;
		private Animation rightEye;
		private double rotate;
		private int duration;
		private boolean fireLazer;
		private Animation leftEyeLazer;
		private Animation rightEyeLazer;
		/**
		 * One-shot flag: set when the laser turns on, and consumed by the next move() to launch
		 * exactly one volley.
		 */
		private boolean addMissiles;
		private Animation leftLazerStart;
		private Animation leftLazerStop;
		private Animation rightLazerStart;
		private Animation rightLazerStop;
		private ArrayList<Animation> leftLazers;
		private ArrayList<Animation> rightLazers;
		/**
		 * Damage box 50 wide and 200 tall; lazerHitPlayer centres it on the head's x each tick.
		 */
		private Rectangle lazerRectangle;
		/**
		 * Hit box 27 by 23 for the figure inside the mouth. Bullets only hit it while the jaw is
		 * fully open in OPEN_MOUTH.
		 */
		private Position moonKingPosition;
		private boolean printMoonKing;
		/**
		 * Ticks to wait after the figure becomes visible before its non-looping animation starts
		 * to play.
		 */
		private int moonKingDuration;
		
		
		public MoonBossHead() {
			setAnimation();
			setProperties();
		}

		private void setAnimation() {
			head = getGame().getAnimation(133, 147, 308, 0, 1, 1, getCorrectImage());
			jaw = getGame().getAnimation(65, 85, 351, 148, 1, 1, getCorrectImage());
			moonKing = getGame().getAnimation(27, 23, 203, 355, 6, 0.25, getCorrectImage());
			staff = getGame().getAnimation(3, 22, 199, 356, 1, 1, getCorrectImage());
			leftEye = getGame().getAnimation(19, 21, 106, 324, 9, 0.5, getCorrectImage());
			rightEye = getGame().getAnimation(19, 21, 106, 324, 9, 0.5, getCorrectImage());
			leftEyeLazer = getGame().getAnimation(19, 21, 350, 273, 5, 0.5, getCorrectImage());
			rightEyeLazer = getGame().getAnimation(19, 21, 350, 273, 5, 0.5, getCorrectImage());
			moonKing.setLoop(false);
			leftEye.setLoop(false);
			rightEye.setLoop(false);
			leftEyeLazer.setLoop(false);
			rightEyeLazer.setLoop(false);
			leftLazers = new ArrayList<>();
			rightLazers = new ArrayList<>();
			for(int i = 0;i < 10;i++){
				leftLazers.add(getGame().getAnimation(13, 13, 106, 307, 4, 0.5, getCorrectImage()));
				rightLazers.add(getGame().getAnimation(13, 13, 106, 307, 4, 0.5, getCorrectImage()));
			}
			leftLazerStart = getGame().getAnimation(18, 20, 106, 346, 4, 0.5, getCorrectImage());
			leftLazerStop = getGame().getAnimation(58, 29, 0, 475, 4, 0.5, getCorrectImage());
			rightLazerStart = getGame().getAnimation(18, 20, 106, 346, 4, 0.5, getCorrectImage());
			rightLazerStop = getGame().getAnimation(58, 29, 0, 475, 4, 0.5, getCorrectImage());
		}

		private void setProperties() {
			setWidth(133);
			setHeight(147);
			state = BossHeadState.NOTHING;
			moonKingPosition = new Position();
			moonKingPosition.setWidth(27);
			moonKingPosition.setHeight(23);
			setMoonKingPosition();
			moonKingDuration = 15;
			printMoonKing = false;
			lazerRectangle = new Rectangle(0, 0, 50, 200);
			addTarget(moonKingPosition);
		}

		/**
		 * Turning the beam on also queues a missile volley. Turning it off leaves addMissiles as
		 * it is.
		 */
		public void setFireLazer(boolean fireLazer) {
			this.fireLazer = fireLazer;
			if(fireLazer){
				addMissiles = true;
			}
		}

		public void move() {
			// The head is re-anchored to the body every tick before the bob is added, so the bob
			// never builds up. (sin+1)/2*4 ranges from 0 to 4; at rotate of pi/2 the head is 4
			// lower.
			rotate = NumberUtil.addRotate(rotate, 0.1);
			setHeadPosition();
			addMoveScreenY(((Math.sin(rotate) + 1) / 2) * 4);
			switch(state){
				case CLOSE_MOUTH:
					jawShift--;
					if(jawShift <= 0){
						jawShift = 0;
						state = BossHeadState.NOTHING;
					}
					break;
				case LAZER_EYE:
					jawShift--;
					if(jawShift <= 0){
						jawShift = 0;
					}
					leftEyeLazer.step();
					rightEyeLazer.step();
					break;
				case LAZER_EYE_OFF:
					jawShift--;
					if(jawShift <= 0){
						jawShift = 0;
					}
					leftEyeLazer.stepBack();
					rightEyeLazer.stepBack();
					if(leftEyeLazer.isFirstFrame() && rightEyeLazer.isFirstFrame()){
						state = BossHeadState.NOTHING;
					}
					break;
				case NOTHING:
					jawShift--;
					if(jawShift <= 0){
						jawShift = 0;
					}
					break;
				// The jaw opens by 1 per tick up to 24. Only while it is fully open are bullets
				// tested against the figure. setBossHeadState gives 240 ticks, or init() gives
				// 120.
				case OPEN_MOUTH:
					jawShift++;
					if(jawShift >= 24){
						jawShift = 24;
						bulletHitMoonKing();
					}
					duration--;
					// When the mouth closes, an ammo pickup is thrown from the body: it starts 150
					// higher, with an upward speed of 7 and gravity on. No pickup is thrown once
					// the outer boss is dying.
					if(duration <= 0){
						state = BossHeadState.CLOSE_MOUTH;
						duration = 0;
						if(getOuter().state != BossState.DIE){
							GunAmmoItem item = new GunAmmoItem(bossBody, getGame());
							item.addMoveScreenY(-150);
							item.setySpeed(-7);
							item.setGravity(true);
							getGame().addItem(item);
						}
					}
					break;
				case OPEN_MOUTH_DO_NOT_CLOSE:
					jawShift++;
					if(jawShift >= 24){
						jawShift = 24;
					}
					break;
				// Holds the jaw fully open. After 30 ticks it marks the level end on every tick,
				// as long as the player is still alive.
				case SCREAM:
					duration--;
					jawShift = 24;
					if(duration <= 0){
						if(getGame().getGamePlayer().isAlive()){
							getGame().getLevel().getLevelEnd().setEnd(true);
						}
					}
					break;
				case TURN_ON:
					jawShift--;
					if(jawShift <= 0){
						jawShift = 0;
					}
					leftEye.step();
					rightEye.step();
					if(leftEye.isFirstFrame() && rightEye.isFirstFrame()){
						state = BossHeadState.NOTHING;
					}
					break;
				default:
					break;
				
			}
			// The figure's animation starts 15 ticks after it becomes visible, and because it does
			// not loop it stays on its last frame.
			if(printMoonKing){
				if(moonKingDuration > 0){
					moonKingDuration--;
				}else{
					moonKing.step();
				}
			}
			setMoonKingPosition();
			if(addMissiles){
				addMissiles = false;
				addMissiles();
			}
			if(fireLazer){
				leftLazerStart.step();
				leftLazerStop.step();
				rightLazerStart.step();
				rightLazerStop.step();
				for(int i = 0;i < leftLazers.size();i++){
					leftLazers.get(i).step();
					rightLazers.get(i).step();
				}
			}
			lazerHitPlayer();
			addSmoke();
		}
		
		/**
		 * The box's top is 60 above the head's y. Contact while the beam is on hurts the player
		 * with BURN.
		 */
		private void lazerHitPlayer(){
			if(fireLazer){
				GamePlayer gamePlayer = getGame().getGamePlayer();
				lazerRectangle.x = getXPosition() - lazerRectangle.width / 2;
				lazerRectangle.y = getYPosition() - 60;
				if(Collision.hitCheck(lazerRectangle, gamePlayer.getRectangle())){
					gamePlayer.setHurt(getPain(), ObjectPain.BURN, getxSpeed());
				}
			}
		}

		/**
		 * Index loop over the player's bullet list; each bullet that overlaps the figure deals
		 * damage, leaves blood at the figure, and gets the outer boss as the thing it hit.
		 */
		private void bulletHitMoonKing() {
			for(int i = 0;i < getGame().getGamePlayerBulletList().size();i++){
				Bullet bullet = getGame().getGamePlayerBulletList().get(i);
				if(Collision.hitCheck(bullet, moonKingPosition)){
					addHealth(bullet);
					addBlood(bullet, moonKingPosition);
					bullet.bulletHitAction(getOuter());
				}
			}
		}

		/**
		 * Follows the head with a 5-pixel horizontal offset chosen by facing. Vertically it sits
		 * at jawShift minus 39, so 39 above the head anchor when closed and 15 above when fully
		 * open.
		 */
		private void setMoonKingPosition() {
			moonKingPosition.setPosition(this);
			moonKingPosition.addMoveScreenX(NumberUtil.getNegatedValue(5, isLooksLeft()));
			moonKingPosition.addMoveScreenY(jawShift - 39);
		}

		/**
		 * The head sits 100 below the body's top. getBodyTopPosition is the negated sum of the
		 * frame heights 56, 38 and 145 plus the breathing shifts, so it lies between -238 and
		 * -230, and the head ends up between 138 and 130 above the body anchor.
		 */
		public void setHeadPosition() {
			setPosition(bossBody);
			addMoveScreenY(bossBody.getBodyTopPosition() + 100);
		}
		
		public void print(){
			Draw draw = getGame().getDraw();
			NewLevel level = getGame().getLevel();
			// The jaw is drawn first so that the head drawn later covers its top; it hangs 18
			// lower, plus the jaw opening.
			int x = getXPosition(jaw, level);
			int y = getYPosition(jaw, level) + jawShift + 18;
			draw.drawImage(jaw, x, y, isLooksLeft());
			if(printMoonKing){
				x = moonKingPosition.getXPosition(moonKing, level);
				y = moonKingPosition.getYPosition(moonKing, level);
				draw.drawImage(moonKing, x, y, isLooksLeft());
				// The staff is added beside the figure only from animation frame 4 onward.
				if(moonKing.getFrame() >= 4){
					draw.drawImage(staff, x + 23, y + 1, false);
				} 
			}
			x = getXPosition(head, level);
			y = getYPosition(head, level);
			draw.drawImage(head, x, y, isLooksLeft());
			// Eyes sit 67 below the head's top. Subtracting the frame height and adding it back in
			// drawImage cancel out, so the eye is drawn at exactly that y. Laser frames are used
			// while the laser is on or turning off.
			y = getYPosition(head, level) + 67;
			if(state == MoonBossPart2.BossHeadState.LAZER_EYE || state == MoonBossPart2.BossHeadState.LAZER_EYE_OFF){
				y -= leftEyeLazer.getHeight();
				x = getXPosition(leftEyeLazer, level) + 20;
				draw.drawImage(leftEyeLazer, x, y + leftEyeLazer.getHeight(), false);
			}else{
				y -= leftEye.getHeight();
				x = getXPosition(leftEye, level) + 20;
				draw.drawImage(leftEye, x, y + leftEye.getHeight(), false);
			}
			y = getYPosition(head, level) + 67;
			if(state == MoonBossPart2.BossHeadState.LAZER_EYE || state == MoonBossPart2.BossHeadState.LAZER_EYE_OFF){
				y -= rightEyeLazer.getHeight();
				x = getXPosition(rightEyeLazer, level) - 20;
				draw.drawImage(rightEyeLazer, x, y + rightEyeLazer.getHeight(), true);
			}else{
				y -= rightEye.getHeight();
				x = getXPosition(rightEye, level) - 20;
				draw.drawImage(rightEye, x, y + rightEye.getHeight(), true);
			}
			if(fireLazer){
				printLazer();
			}
		}

		/**
		 * Beam columns start 55 above the head and are drawn 20 pixels to either side of the
		 * centre. A start cap is followed by up to 10 segments, each placed below the previous
		 * one, and a stop cap ends the beam.
		 */
		private void printLazer() {
			Draw draw = getGame().getDraw();
			NewLevel level = getGame().getLevel();
			Position position = new Position(this);
			position.addMoveScreenY(-55);
			int yShift = 0;
			int x = position.getXPosition(leftLazerStart, level);
			int y = position.getYPosition(leftLazerStart, level);
			draw.drawImage(leftLazerStart, x + 20, y, false);
			draw.drawImage(rightLazerStart, x - 20, y, false);
			y += leftLazerStart.getHeight();
			for(int i = 0;i < leftLazers.size();i++){
				Animation leftAnimation = leftLazers.get(i);
				Animation rightAnimation = rightLazers.get(i);
				x = position.getXPosition(leftAnimation, level);
				draw.drawImage(leftAnimation, x + 20, y, false);
				draw.drawImage(rightAnimation, x - 20, y, false);
				y += leftAnimation.getHeight();
				// The ground probe moves the position's Y by one for each segment drawn. When the
				// level reports ground there, the position is moved to that Y with its screen
				// offset cleared, and the stop cap goes there. If no ground is found within 10
				// segments, the cap sits right under the last segment.
				yShift++;
				if(level.isGround(position.getX(), position.getY() + yShift)){
					position.setY(position.getY() + yShift);
					position.setMoveScreenY(0);
					y = position.getYPosition(leftLazerStop, level);
					break;
				}
			}
			x = position.getXPosition(leftLazerStop, level);
			draw.drawImage(leftLazerStop, x + 20, y, false);
			draw.drawImage(rightLazerStop, x - 20, y, false);
		}

		/**
		 * Entering OPEN_MOUTH always restarts the 240-tick timer. SCREAM gets 30 ticks and a roar;
		 * its missing break only falls into the empty default.
		 */
		public void setBossHeadState(BossHeadState state) {
			this.state = state;
			switch(state){
				case OPEN_MOUTH:
					duration = 240;
					break;
				case SCREAM:
					duration = 30;
					getGame().addSound(SoundEffectParameters.SQUID_ROAR01);
				default:
					break;
			
			}
		}
		
	}
	
	/**
	 * Four missiles start from the head and alternate facing, beginning left. Their x offsets are
	 * -22, -11, 0 and 11, they start 115 up with an upward speed of 11, and they are added as
	 * enemy bullets.
	 */
	private void addMissiles() {
		int xShift = -22;
		boolean isLeft = true;
		for(int i = 0;i < 4;i++){
			Position temp = new Position(bossHead);
			temp.setLooksLeft(isLeft);
			MissileBullet bullet = new MissileBullet(getGame(), temp);
			if(isLeft){
				isLeft = false;
			}else{
				isLeft = true;
			}
			bullet.addMoveScreenX(xShift);
			bullet.addMoveScreenY(-115);
			bullet.setySpeed(-11);
			getGame().addEnemyBullet(bullet);
			xShift += 11;
		}
	}

	private enum BossHeadState{
		NOTHING, OPEN_MOUTH, CLOSE_MOUTH, LAZER_EYE, TURN_ON, LAZER_EYE_OFF, SCREAM, OPEN_MOUTH_DO_NOT_CLOSE
	}
	
	/**
	 * Called on every head tick. The spawn point is random across the head's width, 115 up.
	 * Nothing spawns above two thirds of max health, white smoke spawns above half, and grey at or
	 * below half. With max 300: health 250 gives none, 180 gives white, 150 gives grey.
	 */
	private void addSmoke() {
		Position temp = new Position(bossHead);
		temp.addMoveScreenX(-bossHead.getWidth() / 2 + getGame().getRandom().nextInt(bossHead.getWidth()));
		temp.addMoveScreenY(-115);
		temp.setySpeed(-11);
		if(!(getHealth() > getMaxHealth() * (2.0 / 3.0))){
			if(getHealth() > getMaxHealth() / 2.0){
				int random = getGame().getRandom().nextInt(WhiteSmokeMovingObject.WhiteSmokeType.values().length);
				WhiteSmokeMovingObject object = new WhiteSmokeMovingObject(getGame(), temp, WhiteSmokeMovingObject.WhiteSmokeType.
															values()[random]);
				object.setPrintOrder(-1);
				object.setPosition(temp);
				getGame().addMovingObject(object);
			}else{
				int random = getGame().getRandom().nextInt(GreySmokeMovingObject.GreySmokeType.values().length);
				GreySmokeMovingObject object = new GreySmokeMovingObject(getGame(), temp, GreySmokeMovingObject.
														GreySmokeType.values()[random]);
				object.setPosition(temp);
				object.setPrintOrder(-1);
				getGame().addMovingObject(object);
			}
		}
	}
	
	/**
	 * Hand whose sprite is picked from 12 images: vertical or horizontal, open or closed, and size
	 * type 0 (big), 1 (medium) or anything else (small). type moves one step at a time, so a hand
	 * grows or shrinks over several ticks.
	 */
	private class MoonBossHand extends Position{

		private BossHandState state;
		private boolean isLeft;
		private int duration;
		private Animation verticalOpenHandBig;
		private Animation verticalOpenHandMedium;
		private Animation verticalOpenHandSmall;
		private Animation horizontalOpenHandBig;
		private Animation horizontalOpenHandMedium;
		private Animation horizontalOpenHandSmall;
		private Animation verticalClosedHandBig;
		private Animation verticalClosedHandMedium;
		private Animation verticalClosedHandSmall;
		private Animation horizontalClosedHandBig;
		private Animation horizontalClosedHandMedium;
		private Animation horizontalClosedHandSmall;
		private boolean isVertical;
		private boolean isHandClosed;
		private int type;
		private Animation arm;
		/**
		 * Vertical offset of the arm sprite, set together with the arm frame by setArmPosition
		 * from how far the hand is from its rest height.
		 */
		private int armShift;
		
		public MoonBossHand(boolean isLeft) {
			this.isLeft = isLeft;
			setAnimation();
			setProperties();
		}

		/**
		 * Rest spot: 70 above the body and 125 to the side chosen by isLeft through
		 * NumberUtil.getNegatedValue; facing matches the side.
		 */
		public void setStartPosition() {
			setPosition(bossBody);
			addMoveScreenY(-70);
			addMoveScreenX(NumberUtil.getNegatedValue(-125, isLeft));
			setLooksLeft(isLeft);
		}

		private void setAnimation() {
			verticalOpenHandBig = getGame().getAnimation(105, 165, 0, 203, 1, 1, getCorrectImage());
			verticalOpenHandMedium = getGame().getAnimation(95, 103, 106, 203, 1, 1, getCorrectImage());
			verticalOpenHandSmall = getGame().getAnimation(93, 30, 245, 148, 1, 1, getCorrectImage());
			horizontalOpenHandBig = getGame().getAnimation(165, 105, 0, 369, 1, 1, getCorrectImage());
			horizontalOpenHandMedium = getGame().getAnimation(103, 95, 318, 379, 1, 1, getCorrectImage());
			horizontalOpenHandSmall = getGame().getAnimation(30, 93, 287, 379, 1, 1, getCorrectImage());
			verticalClosedHandBig = getGame().getAnimation(73, 120, 202, 203, 1, 1, getCorrectImage());
			verticalClosedHandMedium = getGame().getAnimation(73, 87, 276, 222, 1, 1, getCorrectImage());
			verticalClosedHandSmall = getGame().getAnimation(73, 42, 276, 179, 1, 1, getCorrectImage());
			horizontalClosedHandBig = getGame().getAnimation(120, 73, 166, 379, 1, 1, getCorrectImage());
			horizontalClosedHandMedium = getGame().getAnimation(87, 73, 409, 303, 1, 1, getCorrectImage());
			horizontalClosedHandSmall = getGame().getAnimation(42, 73, 366, 303, 1, 1, getCorrectImage());
			arm = getGame().getAnimation(13, 91, 417, 148, 2, 1, getCorrectImage());
		}

		private void setProperties() {
			type = 2;
			isVertical = false;
			isHandClosed = true;
			state = BossHandState.FOLLOW_BODY;
			setBounce(0.5);
		}
		
		/**
		 * Orientation is chosen first, then closed or open, then type, where 0 is big, 1 is medium
		 * and any other value is small.
		 */
		private Animation getHandAnimation(){
			return isVertical ? isHandClosed ? type == 0 ? verticalClosedHandBig : type == 1 ? verticalClosedHandMedium : 
						verticalClosedHandSmall : type == 0 ? verticalOpenHandBig : type == 1 ? verticalOpenHandMedium : verticalOpenHandSmall
						: isHandClosed ? type == 0 ? horizontalClosedHandBig : type == 1 ? horizontalClosedHandMedium : horizontalClosedHandSmall
								: type == 0 ? horizontalOpenHandBig : type == 1 ? horizontalOpenHandMedium : horizontalOpenHandSmall;
		}

		public void move() {
			Move move = getGame().getMove();
			switch(state){
				// The hand grows one size per tick while the shared Move physics drops it. On
				// landing it goes back to PREPARE_CRUSH_ATTACK, so it rises and waits for the next
				// crush order.
				case ATTACK_CRUSH:
					isVertical = true;
					isHandClosed = true;
					type--;
					if(type < 0){
						type = 0;
					}
					move.move(this);
					if(!isInAir()){
						duration = 5;
						state = BossHandState.PREPARE_CRUSH_ATTACK;
						type = 0;
					}
					setCorrectXPosition();
					break;
				// Holds the hand 200 above the body, small, until the outer state machine orders a
				// crush.
				case ATTACK_CRUSH_WAIT:
					isVertical = true;
					isHandClosed = true;
					type = 2;
					setY(bossBody.getY());
					setMoveScreenY(bossBody.getMoveScreenY());
					addMoveScreenY(-200);
					setCorrectXPosition();
					break;
				// While a swipe runs, the hand keeps following the body's x and grows one size
				// every 20 ticks.
				case ATTACK_HAND_SWIPE:
					move.move(this);
					duration--;
					if(duration <= 0){
						type--;
						if(type < 0){
							type = 0;
						}
						duration = 20;
					}
					setCorrectXPosition();
					break;
				case ATTACK_HAND_SWIPE_WAIT:
					setY(bossBody.getY());
					setMoveScreenY(bossBody.getMoveScreenY());
					addMoveScreenY(-200);
					state = BossHandState.ATTACK_HAND_SWIPE_WAIT;
					type = 2;
					setCorrectXPosition();
					break;
				// After death, the hand rises 3 per tick until it is level with home, snapping if
				// it overshoots. Because the check uses an exact match, the snap is what stops the
				// rise. Once level, it shrinks one size every 3 ticks.
				case CRAWL:
					if(getYPosition() != originalPosition.getYPosition()){
						addMoveScreenY(-3);
						if(getYPosition() < originalPosition.getYPosition()){
							setY(originalPosition.getY());
							setMoveScreenY(originalPosition.getMoveScreenY());
							duration = 0;
						}
					}else{
						duration--;
						if(duration <= 0){
							duration = 3;
							type++;
							if(type > 2){
								type = 2;
							}
						}
					}
					break;
				// Snaps to the rest spot every tick. When fully small, orientation goes back to
				// horizontal and closed.
				case FOLLOW_BODY:
					type++;
					if(type > 2){
						type = 2;
						isVertical = false;
						isHandClosed = true;
					}
					setStartPosition();
					break;
				// Rises 5 per tick until it is 200 above the body, then snaps to exactly that
				// height and waits for the crush order.
				case PREPARE_CRUSH_ATTACK:
					isVertical = true;
					isHandClosed = true;
					type++;
					if(type > 2){
						type = 2;
					}
					setCorrectXPosition();
					addMoveScreenY(-5);
					if(getYPosition() + 200 <= bossBody.getYPosition()){
						setY(bossBody.getY());
						setMoveScreenY(bossBody.getMoveScreenY());
						addMoveScreenY(-200);
						state = BossHandState.ATTACK_CRUSH_WAIT;
						type = 2;
					}
					setCorrectXPosition();
					break;
				case PREPARE_SWIPE_ATTACK:
					isVertical = false;
					isHandClosed = true;
					type++;
					if(type > 2){
						type = 2;
					}
					setCorrectXPosition();
					addMoveScreenY(-5);
					if(getYPosition() + 200 <= bossBody.getYPosition()){
						setY(bossBody.getY());
						setMoveScreenY(bossBody.getMoveScreenY());
						addMoveScreenY(-200);
						state = BossHandState.ATTACK_HAND_SWIPE_WAIT;
						type = 2;
					}
					break;
				// Moves the hand 4 per tick toward 70 above the body. When a step reaches or
				// crosses that height, the hand snaps to it and goes back to FOLLOW_BODY;
				// otherwise isReset stays false and it keeps moving.
				case RESET_HAND:
					type++;
					if(type > 2){
						type = 2;
						isVertical = false;
						isHandClosed = true;
					}
					boolean isReset = true;
					if(bossBody.getYPosition() >= getYPosition() + 70){
						addMoveScreenY(4);
						if(bossBody.getYPosition() <= getYPosition() + 70){
							setY(bossBody.getY());
							setMoveScreenY(bossBody.getMoveScreenY());
							addMoveScreenY(-70);
						}else{
							isReset = false;
						}
					}else if(bossBody.getYPosition() <= getYPosition() + 70){
						addMoveScreenY(-4);
						if(bossBody.getYPosition() >= getYPosition() + 70){
							setY(bossBody.getY());
							setMoveScreenY(bossBody.getMoveScreenY());
							addMoveScreenY(-70);
						}else{
							isReset = false;
						}
					}
					if(isReset){
						state = BossHandState.FOLLOW_BODY;
					}
					setCorrectXPosition();
					break;
			}
			// The size follows the current sprite, so the hand's collision box matches what is
			// drawn.
			setWidth(getHandAnimation().getWidth());
			setHeight(getHandAnimation().getHeight());
			handHitPlayer();
			// Either hand's move refreshes both arms, so the arm frames stay current even if only
			// one hand changed.
			setArmPosition(bossLeftHand);
			setArmPosition(bossRightHand);
		}

		/**
		 * The distance is measured from the rest height 70 above the body. Under 50 the arm uses
		 * frame 0; from 50 to 99 it uses frame 1; from 100 to 189 it uses frame 1 moved up 45;
		 * from 190 up it uses frame 0 moved up 90. For a hand held 200 above the body, |-200+70| =
		 * 130, which gives frame 1 moved up 45.
		 */
		private void setArmPosition(MoonBossHand hand) {
			hand.armShift = 0;
			hand.arm.setFrame(0);
			int shift = Math.abs(hand.getYPosition() - bossBody.getYPosition() + 70);
			if(shift >= 50){
				if(shift < 100){
					hand.arm.setFrame(1);
				}else if(shift < 190){
					hand.arm.setFrame(1);
					hand.armShift = -45;
				}else{
					hand.armShift = -90;
				}
			}
		}

		/**
		 * Touching the hand hurts only while it is crushing (CRUSH) or swiping (NORMAL_HIT); in
		 * every other state contact does no harm.
		 */
		private void handHitPlayer() {
			GamePlayer gamePlayer = getGame().getGamePlayer();
			if(Collision.hitCheck(this, gamePlayer)){
				switch(state){
					case ATTACK_CRUSH:
						gamePlayer.setHurt(getPain(), ObjectPain.CRUSH, getxSpeed());
						break;
					case ATTACK_HAND_SWIPE:
						gamePlayer.setHurt(getPain(), ObjectPain.NORMAL_HIT, getxSpeed());
						break;
					default:
						break;
				
				}
			}
		}
		
		/**
		 * Horizontal sprites are moved further out by half their width, less 18 for big or 7 for
		 * medium, so the wide image stays beside the body. A big hand 165 wide moves 82-18=64
		 * more; a medium hand 103 wide moves 51-7=44 more; a small one does not move.
		 */
		public void setCorrectXPosition(){
			setX(bossBody.getX());
			setMoveScreenX(bossBody.getMoveScreenX());
			addMoveScreenX(NumberUtil.getNegatedValue(-125, isLeft));
			setLooksLeft(isLeft);
			if(!isVertical){
				int xShift = getHandAnimation().getWidth() / 2;
				if(type == 0){
					xShift -= 18;
					addMoveScreenX(NumberUtil.getNegatedValue(xShift, isLeft));
				}else if(type == 1){
					xShift -= 7;
					addMoveScreenX(NumberUtil.getNegatedValue(xShift, isLeft));
				}
			}
		}

		public void print() {
			Draw draw = getGame().getDraw();
			NewLevel level = getGame().getLevel();
			Animation animation = getHandAnimation();
			int x = getXPosition(animation, level);
			int y = getYPosition(animation, level);
			// During the death wait and revive, the arm is only drawn while the hand is less than
			// 170 above the body.
			if((bossBody.state != BossBodyState.DIE_WAIT && bossBody.state != BossBodyState.DIE_REVIVE) || getYPosition() > bossBody.getYPosition() - 170){
				printArm();
			}
			draw.drawImage(animation, x, y, isLooksLeft());
		}

		private void printArm() {
			Draw draw = getGame().getDraw();
			NewLevel level = getGame().getLevel();
			Animation animation = arm;
			// The arm hangs 200 above the body anchor, 123 to the side of its hand, with the
			// body's shake added so it jitters with the torso.
			int x = (int) (bossBody.getXPosition(animation, level) + NumberUtil.getNegatedValue(123, bossRightHand == this));
			x += bossBody.shakeX;
			int y = bossBody.getYPosition(level) - 200;
			draw.drawImage(animation, x, y + armShift, false);
		}

		public void setBossHandState(BossHandState state) {
			this.state = state;
			switch(state){
				case ATTACK_CRUSH:
					duration = 5;
					break;
				case ATTACK_HAND_SWIPE:
					duration = 20;
					break;
				case RESET_HAND:
					duration = 5;
					break;
				// Crawling starts from a big, open, vertical hand that then shrinks in the CRAWL
				// state.
				case CRAWL:
					duration = 3;
					type = 0;
					isVertical = true;
					isHandClosed = false;
					break;
				default:
					break;
			
			}
		}
		
	}
	
	private enum BossHandState{
		FOLLOW_BODY, PREPARE_CRUSH_ATTACK, ATTACK_CRUSH_WAIT, ATTACK_CRUSH, ATTACK_HAND_SWIPE_WAIT, ATTACK_HAND_SWIPE, RESET_HAND, 
		PREPARE_SWIPE_ATTACK, CRAWL
	}
	
	/**
	 * Torso drawn as hip, waist and chest stacked upward, with a breathing sway and a small random
	 * shake. Its states move it between heights measured from home: 200 above, home, 95 below,
	 * and, during death, 300 below.
	 */
	private class MoonBossBody extends Position{
		
		private BossBodyState state;
		private Animation body;
		private Animation waist;
		private Animation hip;
		private double rotate;
		private double waistShift;
		private double bodyShift;
		/**
		 * Random jitter for the current tick, also read by the hands' arms and the legs'
		 * connectors so all of them shake together.
		 */
		private int shakeX;
		private int shakeY;
		
		public MoonBossBody(Position position) {
			super(position);
			setAnimation();
			setProperties();
		}
		
		private void setAnimation(){
			body = getGame().getAnimation(307, 145, 0, 0, 1, 1, getCorrectImage());
			waist = getGame().getAnimation(66, 38, 350, 234, 1, 1, getCorrectImage());
			hip = getGame().getAnimation(244, 56, 0, 146, 1, 1, getCorrectImage());
		}
		
		private void setProperties() {
			state = BossBodyState.NOTHING;
		}

		/**
		 * Offset from the body anchor to the top of the chest: all three frame heights stacked,
		 * less the breathing shifts.
		 */
		public int getBodyTopPosition(){
			return (int) (-hip.getHeight() - waist.getHeight() - body.getHeight() + waistShift + bodyShift);
		}
		
		public void move(){
			rotate = NumberUtil.addRotate(rotate, 0.1);
			// Both shifts follow the same sine: waistShift ranges from 1 to 5 and bodyShift from 0
			// to 4, so the chest sways more than the waist.
			waistShift = ((Math.sin(rotate) + 1) / 2) * 4 + 1;
			bodyShift = ((Math.sin(rotate) + 1) / 2) * 4;
			shakeX = 0;
			shakeY = 0;
			switch(state){
				// The body sinks 2 per tick to 300 below home and then waits. setBossBodyState
				// zeroed duration, so the first explosion comes at once. Because this case falls
				// through into DIE_WAIT, duration drops by 2 per tick, so after each reset to 10
				// the next explosion comes every fifth tick.
				case DIE_DOWN:
					addMoveScreenY(2);
					if(bossBody.getYPosition() >= originalPosition.getYPosition() + 300){
						bossBody.setY(originalPosition.getY());
						bossBody.setMoveScreenY(originalPosition.getMoveScreenY());
						bossBody.addMoveScreenY(300);
						state = BossBodyState.DIE_WAIT;
						duration = 150;
						count = 2;
					}
					duration--;
					if(duration <= 0){
						Effect effect = new Effect(EffectType.SPLOSION02, bossBody, getGame());
						// Explosion spots are random across the chest width, centred on the body,
						// and up to one chest height above the anchor.
						effect.addMoveScreenX(-body.getWidth() / 2 + getGame().getRandom().nextDouble() * body.getWidth());
						effect.addMoveScreenY(-getGame().getRandom().nextDouble() * body.getHeight());
						getGame().addEffect(effect);
						SoundEffectParameters.addExplosionSound(getGame());
						duration = 10;
					}
					// falls through into DIE_WAIT
				case DIE_WAIT:
					// After sinking, count 2 and 150 ticks run. When they expire the left hand
					// starts crawling; 100 ticks later the right hand does; 100 ticks after that
					// the body starts to rise for 200 ticks.
					duration--;
					if(duration <= 0){
						if(count == 0){
							duration = 200;
							state = BossBodyState.DIE_REVIVE;
						}else{
							if(count == 1){
								bossRightHand.setBossHandState(BossHandState.CRAWL);
								duration = 100;
								count--;
							}else{
								bossLeftHand.setBossHandState(BossHandState.CRAWL);
								duration = 100;
								count--;
							}
						}
					}
					break;
				// Rises 2 per tick to 95 below home, then makes the head scream, which ends the
				// level after 30 ticks if the player is alive.
				case DIE_REVIVE:
					addMoveScreenY(-2);
					if(bossBody.getYPosition() <= originalPosition.getYPosition() + 95){
						bossBody.setY(originalPosition.getY());
						bossBody.setMoveScreenY(originalPosition.getMoveScreenY());
						bossBody.addMoveScreenY(95);
						bossHead.setBossHeadState(BossHeadState.SCREAM);
						state = BossBodyState.NOTHING;
					}
					break;
				case MOVE_DOWN:
					addMoveScreenY(2);
					if(bossBody.getYPosition() >= originalPosition.getYPosition()){
						bossBody.setY(originalPosition.getY());
						bossBody.setMoveScreenY(originalPosition.getMoveScreenY());
						state = BossBodyState.NOTHING;
					}
					break;
				case MOVE_GROUND_DOWN:
					addMoveScreenY(2);
					if(bossBody.getYPosition() >= originalPosition.getYPosition() + 95){
						bossBody.setY(originalPosition.getY());
						bossBody.setMoveScreenY(originalPosition.getMoveScreenY());
						bossBody.addMoveScreenY(95);
						state = BossBodyState.NOTHING;
					}
					break;
				// Used after activate(): the body rises from 400 below home to 95 below at 2 per
				// tick, about 153 ticks, and then stays clamped there because this state never
				// changes by itself.
				case MOVE_GROUND_FROM_BOTTOM:
					addMoveScreenY(-2);
					if(bossBody.getYPosition() <= originalPosition.getYPosition() + 95){
						bossBody.setY(originalPosition.getY());
						bossBody.setMoveScreenY(originalPosition.getMoveScreenY());
						bossBody.addMoveScreenY(95);
					}
					break;
				case MOVE_GROUND_UP:
					addMoveScreenY(-2);
					if(bossBody.getYPosition() <= originalPosition.getYPosition()){
						bossBody.setY(originalPosition.getY());
						bossBody.setMoveScreenY(originalPosition.getMoveScreenY());
						state = BossBodyState.NOTHING;
					}
					break;
				// Rises 2 per tick to 200 above home and marks itself airborne.
				case MOVE_UP:
					addMoveScreenY(-2);
					setInAir(true);
					if(bossBody.getYPosition() + 200 <= originalPosition.getYPosition()){
						bossBody.setY(originalPosition.getY());
						bossBody.setMoveScreenY(originalPosition.getMoveScreenY());
						bossBody.addMoveScreenY(-200);
						state = BossBodyState.NOTHING;
					}
					break;
				case NOTHING:
					break;
				default:
					break;
			
			}
			// Shake values are drawn fresh every tick: x from -1 to 1, y 0 or 1.
			shakeX = getGame().getRandom().nextInt(3) - 1;
			shakeY = getGame().getRandom().nextInt(2);
		}
		
		public void print(){
			Draw draw = getGame().getDraw();
			NewLevel level = getGame().getLevel();
			int x = bossBody.getXPosition(waist, level);
			// The waist sits on top of the hip, and the chest sits on top of both; the hip and
			// chest shake in opposite vertical directions.
			int y = (int) (bossBody.getYPosition(waist, level) - hip.getHeight() + waistShift);
			draw.drawImage(waist, x, y, false);
			x = bossBody.getXPosition(hip, level);
			y = bossBody.getYPosition(hip, level);
			draw.drawImage(hip, x + shakeX, y - shakeY, false);
			x = bossBody.getXPosition(body, level);
			y = (int) (bossBody.getYPosition(body, level) - hip.getHeight() - waist.getHeight() + waistShift + bodyShift);
			draw.drawImage(body, x + shakeX, y + shakeY, false);
		}

		public void setBossBodyState(BossBodyState state) {
			this.state = state;
			switch(state){
				case DIE_DOWN:
					// This writes the outer boss's duration, which starts the death explosion
					// timer at zero.
					duration = 0;
				default:
					break;
			
			}
		}
		
	}
	
	
	
	private enum BossBodyState{
		MOVE_UP, MOVE_DOWN, NOTHING, MOVE_GROUND_DOWN, MOVE_GROUND_UP, DIE_DOWN, DIE_WAIT, DIE_REVIVE, MOVE_GROUND_FROM_BOTTOM
	}
	
	/**
	 * Leg under one side of the body that hops under physics, lifts and drops in step with the
	 * body's height changes, and is drawn with a short connector up to the hip.
	 */
	private class MoonBossLeg extends Position{

		private BossLegState state;
		private boolean isLeft;
		private Animation leg;
		private Animation smallLeg;
		/**
		 * Cooldown in ticks before jump() may launch the leg again. JUMP_WAIT sets the right leg's
		 * to 15 to stagger the legs.
		 */
		private int duration;
		
		public MoonBossLeg(boolean isLeft) {
			this.isLeft = isLeft;
			setAnimation();
			setProperties();
		}
		
		/**
		 * The cooldown is floored at 0. A launch needs the leg on the ground, the cooldown done
		 * and the state NOTHING; it then jumps with a vertical speed of -8.
		 */
		public void jump(){
			duration--;
			if(duration < 0){
				duration = 0;
			}
			if(!isInAir() && duration <= 0){
				if(state == BossLegState.NOTHING){
					setBossLegState(BossLegState.JUMP);
					setySpeed(-8);
					setInAir(true);
				}
			}
		}

		/**
		 * The foot starts one leg height (147) below the body and 92 to the side chosen by isLeft.
		 */
		public void setStartPosition() {
			setPosition(bossBody);
			addMoveScreenY(leg.getHeight());
			addMoveScreenX(NumberUtil.getNegatedValue(-92, isLeft));
			setLooksLeft(isLeft);
		}

		private void setAnimation() {
			leg = getGame().getAnimation(67, 147, 442, 0, 1, 1, getCorrectImage());
			smallLeg = getGame().getAnimation(13, 91, 417, 148, 2, 1, getCorrectImage());
		}

		private void setProperties() {
			state = BossLegState.NOTHING;
			setWidth(67);
			setHeight(147);
		}

		public void move() {
			Move move = getGame().getMove();
			switch(state){
				// Used after activate(): the leg tracks one leg height below the rising body.
				case FOLLOW_BODY:
					setY(bossBody.getY());
					setMoveScreenY(bossBody.getMoveScreenY());
					addMoveScreenY(leg.getHeight());
					break;
				// The shared Move physics carries the jump; each landing plays an explosion sound
				// and lets the leg jump again.
				case JUMP:
					move.move(this);
					if(!isInAir()){
						SoundEffectParameters.addExplosionSound(getGame());
						state = BossLegState.NOTHING;
						duration = 0;
					}
					break;
				// Falls under physics with bounce 0.5; on landing bounce goes back to 0.
				case MOVE_UP_DROP:
					move.move(this);
					if(!isInAir()){
						state = BossLegState.NOTHING;
						setBounce(0);
					}
					break;
				// Lifts the leg 6 per tick until it is 50 above home, then drops it under physics.
				case MOVE_UP_LIFT:
					addMoveScreenY(-6);
					setInAir(true);
					if(getYPosition() + 50 <= originalPosition.getYPosition()){
						state = BossLegState.MOVE_UP_DROP;
						setBounce(0.5);
					}
					break;
				// Lowers the leg 3.5 per tick to one leg height below home, then snaps it there.
				case MOVE_DOWN_DROP:
					addMoveScreenY(3.5);
					setInAir(true);
					if(getYPosition() >= originalPosition.getYPosition() + leg.getHeight()){
						state = BossLegState.NOTHING;
						setY(originalPosition.getY());
						setMoveScreenY(originalPosition.getMoveScreenY());
						addMoveScreenY(leg.getHeight());
					}
					break;
				// Lifts the leg 4 per tick until it is 50 above home, then lowers it at a fixed
				// speed.
				case MOVE_DOWN_LIFT:
					addMoveScreenY(-4);
					setInAir(true);
					if(getYPosition() + 50 <= originalPosition.getYPosition()){
						state = BossLegState.MOVE_DOWN_DROP;
					}
					break;
				case NOTHING:
					break;
				default:
					break;
			
			}
			// The leg never hangs more than 60 past its normal 147 below the body; any lower, it
			// is pulled back to that limit.
			if(getYPosition() - leg.getHeight() - 60 > bossBody.getYPosition()){
				setY(bossBody.getY());
				setMoveScreenY(bossBody.getMoveScreenY());
				addMoveScreenY(leg.getHeight() + 60);
			}
			smallLeg.setFrame(1);
			setCorrectXPosition();
			legHitPlayer();
			// The connector uses frame 0 when the leg is more than one leg height below the body,
			// and frame 1 otherwise.
			if(getYPosition() - leg.getHeight() > bossBody.getYPosition()){
				smallLeg.setFrame(0);
			}else{
				smallLeg.setFrame(1);
			}
		}
		
		/**
		 * During a jump, falling onto the player crushes and rising into them is a normal hit.
		 * While dropping after a lift, contact always crushes. Contact in other states does no
		 * harm.
		 */
		private void legHitPlayer() {
			GamePlayer gamePlayer = getGame().getGamePlayer();
			switch(state){
				case JUMP:
					if(Collision.hitCheck(this, gamePlayer)){
						if(getySpeed() > 0){
							gamePlayer.setHurt(getPain(), ObjectPain.CRUSH, getxSpeed());
						}else{
							gamePlayer.setHurt(getPain(), ObjectPain.NORMAL_HIT, getxSpeed());
						}
					}
					break;
				case MOVE_UP_DROP:
					if(Collision.hitCheck(this, gamePlayer)){
						gamePlayer.setHurt(getPain(), ObjectPain.CRUSH, getxSpeed());
					}
					break;
				default:
					break;
			
			}
		}
		
		private void setCorrectXPosition(){
			setX(bossBody.getX());
			setMoveScreenX(bossBody.getMoveScreenX());
			addMoveScreenX(NumberUtil.getNegatedValue(-92, isLeft));
			setLooksLeft(isLeft);
		}

		public void print() {
			Draw draw = getGame().getDraw();
			NewLevel level = getGame().getLevel();
			printLeg();
			draw.drawImage(leg, this, level);
		}
		
		/**
		 * The connector is drawn only when the leg is at least 100 below the body. It sits 30
		 * above the body anchor and 92 to the leg's side; the left one moves one pixel left, and
		 * both jitter with the body's shake.
		 */
		private void printLeg() {
			Draw draw = getGame().getDraw();
			NewLevel level = getGame().getLevel();
			if(getYPosition() >= bossBody.getYPosition() + 100){
				int x = (int) (bossBody.getXPosition(smallLeg, level) + 
						NumberUtil.getNegatedValue(92, bossLeftLeg != this));
				int y = bossBody.getYPosition(level) - 30;
				if(bossLeftLeg == this){
					x--;
				}
				draw.drawImage(smallLeg, x + bossBody.shakeX, y, false);
			}
		}

		public void setBossLegState(BossLegState state) {
			this.state = state;
		}
		
	}
	
	private enum BossLegState{
		MOVE_UP_LIFT, MOVE_UP_DROP, MOVE_DOWN_LIFT, MOVE_DOWN_DROP, NOTHING, JUMP, FOLLOW_BODY
	}

	/**
	 * Moves every part 400 down and sets the body rising to 95 below home. Because PREPARE does
	 * not return early, the parts keep moving. The mouth stays open and the hands and legs track
	 * the body.
	 */
	public void activate() {
		state = BossState.PREPARE;
		int yShift = 400;
		bossBody.addMoveScreenY(yShift);
		bossHead.addMoveScreenY(yShift);
		bossLeftHand.addMoveScreenY(yShift);
		bossRightHand.addMoveScreenY(yShift);
		bossLeftLeg.addMoveScreenY(yShift);
		bossRightLeg.addMoveScreenY(yShift);
		bossBody.setBossBodyState(BossBodyState.MOVE_GROUND_FROM_BOTTOM);
		bossHead.setBossHeadState(BossHeadState.OPEN_MOUTH_DO_NOT_CLOSE);
		bossLeftHand.setBossHandState(BossHandState.FOLLOW_BODY);
		bossRightHand.setBossHandState(BossHandState.FOLLOW_BODY);
		bossLeftLeg.setBossLegState(BossLegState.FOLLOW_BODY);
		bossRightLeg.setBossLegState(BossLegState.FOLLOW_BODY);
	}

	/**
	 * Starts the fight: the figure in the mouth becomes visible, the body rises to home, and the
	 * hands reset. The head's 240-tick mouth timer is cut to 120, and 200 ticks are set aside for
	 * the first PREPARE_ACTION, which begins once both cannons are found.
	 */
	public void init() {
		state = BossState.INIT;
		bossHead.printMoonKing = true;
		bossHead.setBossHeadState(BossHeadState.OPEN_MOUTH);
		bossBody.setBossBodyState(BossBodyState.MOVE_GROUND_UP);
		bossLeftHand.setBossHandState(BossHandState.RESET_HAND);
		bossRightHand.setBossHandState(BossHandState.RESET_HAND);
		duration = 200;
		bossHead.duration = 120;
	}
	
	/**
	 * Returns the head part itself, the same object that getBossHead returns.
	 */
	public Position getJawPosition(){
		return bossHead;
	}

	public Position getBossHead() {
		return bossHead;
	}
	
}
