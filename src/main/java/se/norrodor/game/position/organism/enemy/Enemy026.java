/*
 * Runs a shield-carrying ground enemy as a state machine: move() advances one tick and print() and
 * getCorrectAnimation() draw the animation that matches the current Enemy026State. While walking
 * it turns toward a nearby player on the same row and raises its shield when a player bullet
 * enters the square sight area in front of it. It also charges with a slow RACE wind-up, then a
 * fast RUN, and ends in a BLOCK bash, or strikes at close range. The duration field is a countdown
 * shared by several states. On death it throws four shield pieces into the air once.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.EnemyShieldLeftMovingObject;
import se.norrodor.game.position.moving_object.EnemyShieldPieceMovingObject;
import se.norrodor.game.position.moving_object.EnemyShieldPieceTwoMovingObject;
import se.norrodor.game.position.moving_object.EnemyShieldRightMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.NumberUtil;

public class Enemy026 extends Enemy {

	/**
	 * Distance passed to NumberUtil.isNear when deciding whether a close-range ATTACK starts, from
	 * both WALK and STAND.
	 */
	private static int ATTACK_DISTANCE = 30;
	
	private Enemy026State state;
	/**
	 * Tick countdown whose meaning depends on state: a delay before the next charge in WALK, the
	 * RACE wind-up, the shield hold time in BLOCK_ATTACK and the STAND time.
	 */
	private int duration;
	
	private Animation attack;
	private Animation run;
	private Animation walk;
	private AnimationBatch die;
	private Animation stand;
	private Animation block;
	private Animation blockAttack;
	private Animation blockWithdraw;
	
	/**
	 * Square area in front of the enemy that is checked for player bullets; move() repositions it
	 * every tick after movement.
	 */
	private Rectangle sightRect;
	
	public Enemy026(Game game, Position position) {
		super(game, position, EnemyType.ENEMY026);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		die = getGame().getAnimationBatch(76, 25, 0, 181, 6, 7, 0.5, getCorrectImage());
		walk = getGame().getAnimation(48, 25, 77, 207, 8, 0.5, getCorrectImage());
		run = getGame().getAnimation(48, 25, 77, 207, 8, 1.0, getCorrectImage());
		attack = getGame().getAnimation(50, 31, 0, 233, 5, 0.5, getCorrectImage());
		stand = getGame().getAnimation(45, 25, 462, 207, 1, 1.0, getCorrectImage());
		block = getGame().getAnimation(40, 32, 251, 233, 6, 0.5, getCorrectImage());
		blockAttack = getGame().getAnimation(40, 32, 251, 233, 4, 1.0, getCorrectImage());
		blockWithdraw = getGame().getAnimation(40, 32, 411, 233, 2, 0.5, getCorrectImage());
		
		// These animations do not loop, so move() can detect their end with isLastFrame() and
		// rewind them with setFirstFrame() before they are reused.
		attack.setLoop(false);
		die.setLoop(false);
		block.setLoop(false);
		blockAttack.setLoop(false);
		blockWithdraw.setLoop(false);
	}
	
	private void setProperties() {
		setPain(Properties.getDouble("d_enemy026-damage"));
		setMaxHealth(Properties.getDouble("d_enemy026-max-health"));
		setScore(Properties.getInteger("i_enemy026-score"));
		setHealth();
		state = Enemy026State.WALK;
		setMaxXSpeed(2);
		setAccelerateX(0.5);
		setAccelerateY(1);
		setMaxYSpeed(11);
		setWidth(50);
		setHeight(25);
		setChecksEdge(true);
		// Side length is the height, 25, and x and y are filled in by move().
		sightRect = new Rectangle(0, 0, getHeight(), getHeight());
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = null;
		int correctionX = 0;
		int correctionY = 0;
		
		switch (state) {
		case DIE:
			animation = die.getAnimation();
			break;
		case ATTACK:
			animation = attack;
			break;
		case WALK:
			animation = walk;
			break;
		case BLOCK:
			animation = block;
			break;
		case STAND:
			animation = stand;
			break;
		case RACE:
		case RUN:
			animation = run;
			break;
		case BLOCK_ATTACK:
			animation = blockAttack;
			break;
		case BLOCK_WITHDRAW:
			animation = blockWithdraw;
			break;
		}
		
		if (animation != null) {
			int x = getXPosition(animation, level) + correctionX;
			int y = getYPosition(animation, level) + correctionY;
			draw.drawImage(animation, x, y, isLooksLeft());
		}
	}

	@Override
	public void move() {
		Game game = getGame();
		Move move = game.getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		// BLOCK_ATTACK and BLOCK_WITHDRAW narrow the hit box to 16 each tick, so every tick starts
		// from the full width of 50.
		setWidth(50); // reset width if this enemy has been in block mode
		
		switch (state) {
		case DIE:
			die.step();
			moveSlowerX(game);
			break;
		case ATTACK:
			attack.step();
			if (attack.isLastFrame()) {
				attack.setFirstFrame();
				state = Enemy026State.WALK;
			}
			moveSlowerX(game);
			break;
		case WALK:
			walk.step();
			moveFasterX(game);
			
			// A bullet in sight takes priority over turning and attacking; both shield animations
			// are rewound so the raise and the later withdraw start from frame 0.
			if (isBulletInSight()) {
				state = Enemy026State.BLOCK_ATTACK;
				duration = 30;
				blockAttack.setFirstFrame();
				blockWithdraw.setFirstFrame();
			} else {
				if (NumberUtil.isNear(gamePlayer, this, 200)) {
					if (gamePlayer.getYPosition() == getYPosition() &&
							gamePlayer.isAlive()) {
						if (gamePlayer.getXPosition() < getXPosition()) {
							setLooksLeft(true);
						} else {
							setLooksLeft(false);
						}
					}
				}
				
				
				// Clamped at 0 so the RACE check below fires as soon as the delay set by ATTACK
				// (30) or BLOCK (60) has run out.
				duration--;
				if (duration <= 0) {
					duration = 0;
				}

				// A charge needs the player on exactly the same y, within 150 and no remaining
				// delay; otherwise a player within ATTACK_DISTANCE gets a plain attack. The attack
				// frame was already rewound when the previous ATTACK ended.
				if (gamePlayer.getYPosition() == getYPosition() &&
						NumberUtil.isNear(this, gamePlayer, 150) &&
						duration <= 0) {
					state = Enemy026State.RACE;
					duration = 30;					
				} else if (NumberUtil.isNear(gamePlayer, this, ATTACK_DISTANCE)) {
					if (gamePlayer.isAlive()) {
						state = Enemy026State.ATTACK;
						duration = 30;
					}
				}
			}
			break;
		case BLOCK:
			// Slowing twice per tick brakes the enemy quickly after a charge, while the bash
			// animation plays.
			moveSlowerX(game);moveSlowerX(game);
			block.step();
			if (block.isLastFrame()) {
				state = Enemy026State.WALK;
				block.setFirstFrame();
				duration = 60; // to make it long time to next attack
			}
			break;
		case STAND:
			duration--;
			if (duration <= 0) {
				duration = 30;
				state = Enemy026State.WALK;
			} else {
				if (NumberUtil.isNear(gamePlayer, this, ATTACK_DISTANCE) && gamePlayer.isAlive()) {
					attack.setFirstFrame();
					state = Enemy026State.ATTACK;
				}
			}
			moveSlowerX(game);
			break;
		case RACE:
			// Wind-up before a charge: it runs in place while decelerating for 30 ticks, then
			// switches to RUN.
			run.step();
			moveSlowerX(game);
			duration--;
			if (duration <= 0) {
				state = Enemy026State.RUN;
			}
			break;
		case RUN:
			run.step();
			// Charging raises the speed cap to 10; every exit to BLOCK puts it back to 2.
			setMaxXSpeed(10);
			moveFasterX(game);
			if (Collision.hitCheck(this, gamePlayer)) {
				state = Enemy026State.BLOCK;
				block.setFirstFrame();
				setMaxXSpeed(2);
			} else if (getXPosition() >= gamePlayer.getXPosition() && isLooksLeft() == false) {
				state = Enemy026State.BLOCK;
				block.setFirstFrame();
				setMaxXSpeed(2);
			} else if (getXPosition() <= gamePlayer.getXPosition() && isLooksLeft() == true) {
				state = Enemy026State.BLOCK;
				block.setFirstFrame();
				setMaxXSpeed(2);
			}
			break;
		case BLOCK_ATTACK:
			// Faces the player every tick so the raised shield stays between the two.
			if (gamePlayer.getXPosition() < getXPosition()) {
				setLooksLeft(true);
			} else {
				setLooksLeft(false);
			}
			setWidth(16); // when shield up
			moveSlowerX(game);
			blockAttack.step();
			duration--;
			// When the hold time runs out, the 30 written here is not used by BLOCK_WITHDRAW,
			// which ends only on its last frame; WALK then counts that 30 down before a charge is
			// allowed.
			if (duration <= 0) {
				duration = 30;
				state = Enemy026State.BLOCK_WITHDRAW;
			} else {
				if (isBulletInSight()) {
					duration = 30; // keep the shield up while bullets are in sight
				}
			}
			break;
		case BLOCK_WITHDRAW:
			setWidth(16); // when shield up
			moveSlowerX(game);
			blockWithdraw.step();
			if (blockWithdraw.isLastFrame()) {
				state = Enemy026State.WALK;
			}
			break;
		}
		
		// Wall turning is off while airborne, so only contact on the ground reverses direction.
		if (isInAir()) {
			setTurnIfWall(false);
		} else {
			setTurnIfWall(true);
		}
		
		move.move(this);
		
		// sight rect
		sightRect.x = getXPosition();
		// Places the square ahead of the enemy: facing left with width 50 and x 100 gives
		// sightRect.x 50, and the top edge sits one height above the y position.
		if (isLooksLeft()) {
			sightRect.x -= getWidth();
		}
		sightRect.y = getYPosition() - getHeight();
		
		// bullet hit enemy, or bullet hit block
		if (state != Enemy026State.BLOCK_ATTACK) {
			// With the shield raised in BLOCK_ATTACK, bullets are deflected instead of damaging
			// the enemy; in every other state, including BLOCK_WITHDRAW, they can hit.
			bulletHitEnemy();
		} else {
			blockBullet();
		}
		
		// enemy hit player
		if (state == Enemy026State.ATTACK && attack.getFrame() >= 2) {
			// hit now...
			enemyHitPlayer();
		} else if (state == Enemy026State.BLOCK &&
				Collision.hitCheck(gamePlayer, this)) {
			// The bash only lands when the player is not immune; it launches the player upward
			// with y speed -9 and a horizontal speed of 7 whose sign follows this enemy's facing
			// through NumberUtil.getNegatedValue.
			if (gamePlayer.getImmuneTime() <= 0) {
				enemyHitPlayer();
				gamePlayer.setInAir(true);
				gamePlayer.setySpeed(-9);
				gamePlayer.setxSpeed(NumberUtil.getNegatedValue(7, isLooksLeft()));
				getGame().addSound(SoundEffectParameters.GROUND_HIT);
			}
		}
		
		// The state check makes the shield pieces spawn only on the first tick after health is
		// gone.
		if (!isAlive() && state != Enemy026State.DIE) {
			state = Enemy026State.DIE;
			EnemyShieldLeftMovingObject left = new EnemyShieldLeftMovingObject(getGame(), this);
			EnemyShieldRightMovingObject right = new EnemyShieldRightMovingObject(getGame(), this); 
			EnemyShieldPieceMovingObject one = new EnemyShieldPieceMovingObject(getGame(), this);
			EnemyShieldPieceTwoMovingObject two = new EnemyShieldPieceTwoMovingObject(getGame(), this);
			left.setInAir(true);
			right.setInAir(true);
			one.setInAir(true);
			two.setInAir(true);
			// Each piece gets an independent random horizontal speed in [-3, 3).
			left.setxSpeed(getGame().getRandom().nextDouble() * 6 - 3);
			right.setxSpeed(getGame().getRandom().nextDouble() * 6 - 3);
			one.setxSpeed(getGame().getRandom().nextDouble() * 6 - 3);
			two.setxSpeed(getGame().getRandom().nextDouble() * 6 - 3);
			// Vertical speed is in (-9, -4], so every piece is thrown upward.
			left.setySpeed(getGame().getRandom().nextDouble() * (-5) - 4);
			right.setySpeed(getGame().getRandom().nextDouble() * (-5) - 4);
			one.setySpeed(getGame().getRandom().nextDouble() * (-5) - 4);
			two.setySpeed(getGame().getRandom().nextDouble() * (-5) - 4);
			// Raises each piece by half the height, -25 / 2 = -12 with integer division.
			left.addMoveScreenY(-getHeight() / 2);
			right.addMoveScreenY(-getHeight() / 2);
			one.addMoveScreenY(-getHeight() / 2);
			two.addMoveScreenY(-getHeight() / 2);
			game.addMovingObject(left);
			game.addMovingObject(right);
			game.addMovingObject(one);
			game.addMovingObject(two);
		}
		
	}
	
	/**
	 * Returns true as soon as any player bullet overlaps sightRect; an empty bullet list gives
	 * false.
	 */
	private boolean isBulletInSight() {
		for (Bullet bullet : getGame().getGamePlayerBulletList()) {
			if (Collision.hitCheck(sightRect, bullet.getRectangle())) {
				return true;
			}
		}
		return false;
	}
	
	private void blockBullet() {
		for (Bullet bullet : getGame().getGamePlayerBulletList()) {
			if (Collision.hitCheck(this, bullet)) {
				// A bullet with no bounces left is removed, while a bouncing bullet has its
				// horizontal speed reversed and flies back.
				if (bullet.getBounce() == 0) {
					bullet.setRemove(true);
				} else {
					bullet.setxSpeed(- bullet.getxSpeed());
				}
			}
		}
	}

	@Override
	public void enemyHitPlayer() {
		enemyHitPlayer(getPain(), ObjectPain.SLICE);
	}

	/**
	 * Uses the same state-to-animation mapping as print(), where RACE and RUN both show the run
	 * animation.
	 */
	@Override
	public Animation getCorrectAnimation() {
		Animation animation = null;
		
		switch (state) {
		case DIE:
			animation = die.getAnimation();
			break;
		case ATTACK:
			animation = attack;
			break;
		case WALK:
			animation = walk;
			break;
		case BLOCK:
			animation = block;
			break;
		case STAND:
			animation = stand;
			break;
		case RACE:
			animation = run;
			break;
		case RUN:
			animation = run;
			break;
		case BLOCK_ATTACK:
			animation = blockAttack;
			break;
		case BLOCK_WITHDRAW:
			animation = blockWithdraw;
			break;
		}
		
		return animation;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE03);
	}

	@Override
	public void deathAction(Bullet bullet) {
		dropItem(bullet);
	}
	
	enum Enemy026State {
		DIE, ATTACK, WALK, BLOCK, STAND, RACE, RUN, BLOCK_ATTACK, BLOCK_WITHDRAW
	}

}
