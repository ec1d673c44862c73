/*
 * A mushroom boss run as a per-frame state machine. move() advances the current BossState, steps
 * the matching animation, places hit rectangles and passes them to bulletHitBoss, and print()
 * draws the animation that belongs to the same state. setHurt() drives the phase changes by
 * health: the hat goes at 20 or below, the teeth at 10 or below, and death comes at zero unless a
 * ShroomDeadEnd level end is active. The state field is shared by move, print, getObjectPain and
 * setHurt, and setState can also change it from outside.
 */
package se.norrodor.game.position.organism.boss;

import java.util.ArrayList;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.game_end.ShroomDeadEnd;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.VomitBullet;
import se.norrodor.game.position.item.GunAmmoItem;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.VomitSplashMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.GunWeapon;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.NumberUtil;

public class BigShroomBoss extends Boss {
	
	/**
	 * Phases in rough play order; nothing in this class assigns DIVE, so it is reached only
	 * through setState.
	 */
	public static enum BossState {
		INIT, SWALLOW_KEY, WALK_HAT, LOSE_HAT, WALK_NO_HAT, BITE, LOSE_TEETH, WALK_NO_TEETH, VOMIT, DIE, DIVE
	}

	/**
	 * The animations marked non-looping in setAnimation are one-shot phases, and move() leaves
	 * each of them when isLastFrame() is true.
	 */
	private Animation swallowKey;
	private AnimationBatch walkHat;
	private AnimationBatch loseHat;
	private AnimationBatch walkNoHat;
	private Animation bite;
	private Animation loseTeeth;
	private AnimationBatch walkNoTeeth;
	private AnimationBatch vomit;
	private AnimationBatch die;
	private BossState state;
	private GunAmmoItem ammo;

	/**
	 * Only width and height are fixed; move() refills x and y on each frame of the phase that uses
	 * them. hitRectangleList01 is checked in WALK_HAT, hitRectangleList02 in WALK_NO_HAT and
	 * hitRectangleList03 in WALK_NO_TEETH.
	 */
	private Rectangle hitRectangle01;
	private Rectangle hitRectangle02;
	private Rectangle hitRectangle03;
	private Rectangle hitRectangle04;
	private ArrayList<Rectangle> hitRectangleList01;
	private ArrayList<Rectangle> hitRectangleList02;
	private ArrayList<Rectangle> hitRectangleList03;
	
	
	/**
	 * Both positions are only set here and exposed by getters. gamePlayerPosition starts 150
	 * screen units to the left of the spawn point.
	 */
	private Position originalPosition;
	private Position gamePlayerPosition;

	public BigShroomBoss(Game game, Position position) {
		super(game, position, BossType.BIG_SHROOM);
		originalPosition = new Position(position);
		gamePlayerPosition = new Position(position);
		gamePlayerPosition.addMoveScreenX(-150.0);
		setAnimation();
		setProperties();
		VomitSplashMovingObject.setBloodList(game);
	}

	private void setAnimation() {
		swallowKey = getGame().getAnimation(132, 167, 0, 610, 7, 0.33, getGame().getImage(
				ImageParameters.BOSS_BIG_SHROOM_TILE04));
		walkHat = getGame().getAnimationBatch(132, 164, 0, 0, 7, 12, 0.5, getGame().getImage(
				ImageParameters.BOSS_BIG_SHROOM_TILE05));
		loseHat = getGame().getAnimationBatch(203, 169, 0, 329, 4, 9, 0.5, getGame().getImage(
				ImageParameters.BOSS_BIG_SHROOM_TILE05));
		walkNoHat = getGame().getAnimationBatch(97, 123, 0, 0, 5, 12, 0.5, getGame().getImage(
				ImageParameters.BOSS_BIG_SHROOM_TILE02));
		bite = getGame().getAnimation(124, 125, 0, 778, 4, 0.5, getGame().getImage(
				ImageParameters.BOSS_BIG_SHROOM_TILE04));
		loseTeeth = getGame().getAnimation(144, 120, 0, 489, 5, 0.5, getGame().getImage(
				ImageParameters.BOSS_BIG_SHROOM_TILE04));
		walkNoTeeth = getGame().getAnimationBatch(99, 123, 0, 0, 5, 12, 0.5, getGame().getImage(
				ImageParameters.BOSS_BIG_SHROOM_TILE01));
		vomit = getGame().getAnimationBatch(108, 119, 0, 0, 4, 11, 0.25, getGame().getImage(
				ImageParameters.BOSS_BIG_SHROOM_TILE03));
		die = getGame().getAnimationBatch(273, 122, 0, 0, 3, 12, 0.5, getGame().getImage(
				ImageParameters.BOSS_BIG_SHROOM_TILE04));
		// BITE and VOMIT are rewound with setFirstFrame in move() so they can replay, while the
		// others run once.
		swallowKey.setLoop(false);
		loseHat.setLoop(false);
		bite.setLoop(false);
		loseTeeth.setLoop(false);
		vomit.setLoop(false);
		die.setLoop(false);
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_boss-big-shroom-damage"));
		setMaxHealth(Properties.getDouble("d_boss-big-shroom-max-health"));
		setHealth();
		setWidth(95);
		setHeight(125);
		state = BossState.INIT;
		setMaxXSpeed(2.0);
		setMaxYSpeed(11.0);
		setAccelerateX(0.1);
		setAccelerateY(1.0);
		setFriction(1.0);
		setGravity(true);
		setChecksEdge(true);
		setBloodAmount(3.0);
		hitRectangle01 = new Rectangle(0, 0, 132, 28);
		hitRectangle02 = new Rectangle(0, 0, 64, 36);
		hitRectangle03 = new Rectangle(0, 0, 32, 49);
		hitRectangle04 = new Rectangle(0, 0, 12, 38);
		hitRectangleList01 = new ArrayList<Rectangle>();
		hitRectangleList01.add(hitRectangle01);
		hitRectangleList01.add(hitRectangle02);
		hitRectangleList02 = new ArrayList<Rectangle>();
		hitRectangleList02.add(hitRectangle03);
		hitRectangleList03 = new ArrayList<Rectangle>();
		hitRectangleList03.add(hitRectangle04);
	}

	public AnimationBatch getDieAnimation() {
		return die;
	}

	@Override
	public void move() {
		Game game = getGame();
		NewLevel level = game.getLevel();
		GamePlayer gamePlayer = game.getGamePlayer();
		Move move = game.getMove();
		Camera camera = level.getCamera();
		if (!isAlive() && level.getLevelEnd() instanceof ShroomDeadEnd) {
			// a dead boss stays still once the shroom level end has taken over
		} else {
			if (gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.GUN) != null) {
				GunWeapon weapon = (GunWeapon) gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.GUN);
				if (weapon != null) {
					// Ammo drops when the gun is empty and either no drop has happened yet or the
					// last drop has left the item list. A drop still lying in the list blocks a
					// new one, so this boss has at most one waiting at a time.
					if (ammo == null && weapon.getAmmo() <= 0) {
						setAmmo();
					} else if (weapon.getAmmo() <= 0 && getGame().getItemList().contains(ammo) == false) {
						setAmmo();
					}
				}
			}

			// Only SWALLOW_KEY keeps the player frozen. INIT freezes the player and falls straight
			// into SWALLOW_KEY, so the freeze is not undone until the intro ends.
			if (state != BossState.SWALLOW_KEY && gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.STAND_DO_NOT_MOVE) {
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			}
			switch (state) {
			case INIT:
				// The fight starts once the boss is on screen and within 160 of the player. The
				// camera is then centred on the boss and the music starts fading out.
				if (isOnScreen(level) && NumberUtil.isNear(this, gamePlayer, 160.0)) {
					gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.STAND_DO_NOT_MOVE);
					camera.setCameraMode(Camera.CameraMode.GO_TO_CENTER, this);
					getGame().getMidiSound().setToVolume(0.0f, 0.05f);
					state = BossState.SWALLOW_KEY;
				} else {
					break;
				}
				// fall through: swallowing the key starts in the same frame
			case SWALLOW_KEY:
				// The key animation waits until the camera has arrived. The phase ends only when
				// the last frame is reached and the fade has finished; then boss music starts, the
				// camera returns to the player and the health bar appears.
				if(camera.onPlace()) {
					setLooksLeft(gamePlayer.getXPosition() < this.getXPosition());
					swallowKey.step();
					if (swallowKey.isLastFrame() && getGame().getMidiSound().isCorrectVolume()) {
						getGame().getMidiSound().readMidi(MusicParameters.BOSS01);
						getGame().getMidiSound().continueMidi();
						state = BossState.WALK_HAT;
						camera.setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, gamePlayer);
						setHealthBarActive(true);
					}
				}
				break;
			case WALK_HAT:
				walkHat.step();
				moveFasterX(game);
				// Worked example: the 132-wide brim band is centred on the boss x, so it starts 66
				// to the left. Its top sits 164, the walkHat frame height, above the boss y, plus
				// 32. The 64x36 cap rectangle is also centred and sits at the very top of the
				// frame.
				hitRectangle01.x = getXPosition() - (hitRectangle01.width / 2);
				hitRectangle01.y = getYPosition() - walkHat.getAnimation().getHeight() + 32;
				hitRectangle02.x = getXPosition() - (hitRectangle02.width / 2);
				hitRectangle02.y = getYPosition() - walkHat.getAnimation().getHeight();
				bulletHitBoss(hitRectangleList01);
				break;
			case LOSE_HAT:
				// bulletHitBoss is not called while the hat falls; the phase ends on the last
				// loseHat frame.
				this.setxSpeed(0.0);
				loseHat.step();
				if (loseHat.isLastFrame()) {
					state = BossState.WALK_NO_HAT;
				}
				break;
			case WALK_NO_HAT:
				// hitRectangle03 sits at the frame edge on the facing side. With the 97-wide frame
				// and integer division, facing left it starts at x - 48, and facing right it ends
				// at x + 48. Its top is 49 + 35 above the boss y.
				if (isLooksLeft()) {
					hitRectangle03.x = getXPosition() - (walkNoHat.getAnimation().getWidth() / 2);
				} else {
					hitRectangle03.x = getXPosition() + (walkNoHat.getAnimation().getWidth() / 2) - hitRectangle03.width;
				}
				hitRectangle03.y = getYPosition() - hitRectangle03.height - 35;
				// Within 60 of the player, this case has no break and falls into BITE on the same
				// frame.
				if (!NumberUtil.isNear(this, gamePlayer, 60.0)) {
					walkNoHat.step();
					moveFasterX(game);
					bulletHitBoss(hitRectangleList02);
					break;
				}
				// close to the player: bite
			case BITE:
				setLooksLeft(gamePlayer.getXPosition() < this.getXPosition());
				this.setxSpeed(0.0);
				// Storing BITE makes the next frames enter BITE directly instead of going through
				// the distance test.
				state = BossState.BITE;
				bite.step();
				if (bite.isLastFrame()) {
					state = BossState.WALK_NO_HAT;
					// Rewinding both makes the next bite play from the start and the walk resume
					// from its first frame.
					bite.setFirstFrame();
					walkNoHat.setFirstFrame();
				}
				break;
			case LOSE_TEETH:
				this.setxSpeed(0.0);
				loseTeeth.step();
				if (loseTeeth.isLastFrame()) {
					state = BossState.WALK_NO_TEETH;
				}
				break;
			case WALK_NO_TEETH:
				// The ground is probed 6 units ahead in the facing direction at the boss y. No
				// ground there means a ledge, which switches to VOMIT.
				if (isLooksLeft() && !level.isGround(getX() - 6, getY())) {
					state = BossState.VOMIT;
				} else if (!isLooksLeft() && !level.isGround(getX() + 6, getY())) {
					state = BossState.VOMIT;
				}
				if (state != BossState.VOMIT) {
					if (isLooksLeft()) {
						// Placed on the side opposite to hitRectangle03 for the same facing, with
						// the same 35-unit lift.
						hitRectangle04.x = getXPosition() + (walkNoHat.getAnimation().getWidth() / 2) - hitRectangle04.width;
					} else {
						hitRectangle04.x = getXPosition() - (walkNoHat.getAnimation().getWidth() / 2);
					}
					hitRectangle04.y = getYPosition() - hitRectangle04.height - 35;
					walkNoTeeth.step();
					moveFasterX(game);
					bulletHitBoss(hitRectangleList03);
					break;
				}
				// at an edge: vomit
			case VOMIT:
				this.setxSpeed(0.0);
				vomit.step();
				// One vomit bullet is spawned on every frame of this phase, including the frame it
				// starts.
				addVomit();
				if (vomit.isLastFrame()) {
					state = BossState.WALK_NO_TEETH;
					vomit.setFirstFrame();
					// Turning around after the vomit sends the boss back away from the ledge.
					setLooksLeft(!(isLooksLeft()));
				}
				break;
			case DIE:
				this.setxSpeed(0.0);
				die.step();
				break;
			case DIVE:
				this.setxSpeed(0.0);
				break;
			}
			// While the boss is alive, every player bullet that overlaps its full rectangle is
			// removed, even if it misses the hit rectangles.
			if(isAlive()) {
				for(Bullet bullet : getGame().getGamePlayerBulletList()) {
					if(Collision.hitCheck(getRectangle(), bullet.getRectangle())) {
						bullet.setRemove(true);
					}
				}
			}
			// Contact damage uses getObjectPain, so touching the boss during BITE counts as a
			// bite.
			if(Collision.hitCheck(gamePlayer, this) && isAlive()) {
				bossHitGamePlayer(getPain(), getObjectPain());
			}
			move.move(this);
		}
	}

	private void addVomit() {
		Bullet bullet = new VomitBullet(getGame(), this);
		bullet.setInAir(true);
		// The upward speed is drawn from (-8, -4]. The start point is shifted by a y offset in
		// [-60, -20) and an x offset in [-25, 25).
		bullet.setySpeed(getGame().getRandom().nextDouble() * -4.0 - 4.0);
		bullet.addMoveScreenY(-40.0+ (getGame().getRandom().nextDouble() * 40.0 - 20.0));
		bullet.addMoveScreenX(getGame().getRandom().nextDouble() * 50.0 - 25.0);
		double t = vomit.getFrame() + 1;
		double n = vomit.getFrames();
		double div = t / n;
		// The x speed falls linearly over the animation: speed = 4 - 8(t/n). For n = 4, frames 0
		// to 3 give 2, 0, -2 and -4, so the stream sweeps from ahead of the boss to behind it. The
		// sign is flipped through getNegatedValue by the facing.
		double speed = 4.0 - (8.0 * div);
		bullet.setxSpeed(NumberUtil.getNegatedValue(speed, isLooksLeft()));
		getGame().addEnemyBullet(bullet);
	}

	private void setAmmo() {
		ammo = new GunAmmoItem(this, getGame());
		getGame().addItem(ammo);
		ammo.addMoveScreenY(-20.0);
		// The item pops up with an upward speed of -5 and a random sideways speed between 0 and 3,
		// and gravity brings it down in an arc.
		ammo.setxSpeed(NumberUtil.getNegatedValue(getGame().getRandom().nextDouble() * 3.0, isLooksLeft()));
		ammo.setySpeed(-5.0);
		ammo.setInAir(true);
		ammo.setGravity(true);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation;
		int xShift = 0;
		switch (state) {
		case INIT:
		case SWALLOW_KEY:
			animation = swallowKey;
			break;
		case WALK_HAT:
			animation = walkHat.getAnimation();
			// xShift offsets frames of different sizes so they line up with the boss position, and
			// it is mirrored by the facing.
			xShift = (int) NumberUtil.getNegatedValue(+6.0, isLooksLeft());
			break;
		case LOSE_HAT:
			animation = loseHat.getAnimation();
			xShift = (int) NumberUtil.getNegatedValue(-40.0, isLooksLeft());
			break;
		case WALK_NO_HAT:
			animation = walkNoHat.getAnimation();
			break;
		case BITE:
			animation = bite;
			break;
		case LOSE_TEETH:
			animation = loseTeeth;
			break;
		case WALK_NO_TEETH:
			animation = walkNoTeeth.getAnimation();
			break;
		case VOMIT:
			animation = vomit.getAnimation();
			break;
		case DIE:
		// DIVE falls to the default and draws the die animation.
		default:
			animation = die.getAnimation();
			xShift = (int) NumberUtil.getNegatedValue(+20.0, isLooksLeft());
			break;
		}
		int x = getXPosition(animation, level) + xShift;
		int y = getYPosition(animation, level);
		draw.drawImage(animation, x, y, isLooksLeft());
		draw.drawRectangle(hitRectangle01, level);
		draw.drawRectangle(hitRectangle02, level);
		draw.drawRectangle(hitRectangle03, level);
		draw.drawRectangle(hitRectangle04, level);
	}

	@Override
	public ObjectPain getObjectPain() {
		ObjectPain objectPain;
		// Only BITE gives a different pain type; every other state counts as SMALL_BULLET.
		switch (state) {
		case BITE:
			objectPain = ObjectPain.BITE;
			break;
		case DIE:
		case INIT:
		case SWALLOW_KEY:
		case WALK_HAT:
		case LOSE_HAT:
		case WALK_NO_HAT:
		case LOSE_TEETH:
		case WALK_NO_TEETH:
		case VOMIT:
		case DIVE:
		default:
			objectPain = ObjectPain.SMALL_BULLET;
			break;
		}
		return objectPain;
	}
	
	public BossState getBossState() {
		return state;
	}
	
	public void setState(BossState state) {
		this.state = state;
	}
	
	public Position getOriginalPosition() {
		return originalPosition;
	}
	
	public Position getGamePlayerPosition() {
		return gamePlayerPosition;
	}

	@Override
	public void setHurt(Bullet bullet) {
		setHealth(getHealth() - bullet.getDamage());
		getGame().addSound(SoundEffectParameters.ENEMY_GROAL01);
		addBlood(bullet);
		// The death check comes first. With a ShroomDeadEnd active, zero health returns the boss
		// to WALK_NO_TEETH instead of DIE, and move() then holds it still because it is no longer
		// alive.
		if (getHealth() <= 0.0) {
			if (getGame().getLevel().getLevelEnd() instanceof ShroomDeadEnd) {
				state = BossState.WALK_NO_TEETH;
			} else {
				state = BossState.DIE;
				setHealthBarActive(false);
			}
		} else if (getHealth() <= 10.0 && state != BossState.VOMIT && state != BossState.WALK_NO_TEETH) {
			state = BossState.LOSE_TEETH;
		}
		// This comes after the teeth check. At 15 health in WALK_HAT the boss goes to LOSE_HAT. At
		// 8 health, LOSE_TEETH is set first, this test then fails, and the hat phase is skipped.
		if (getHealth() <= 20.0 && state == BossState.WALK_HAT) {
			state = BossState.LOSE_HAT;
		}
	}

	public AnimationBatch getWalkAnimation() {
		return walkNoTeeth;
	}

	/**
	 * Returns the current frame of the hat walk whatever the state.
	 */
	@Override
	public Animation getCorrectAnimation() {
		return walkHat.getAnimation();
	}

}
