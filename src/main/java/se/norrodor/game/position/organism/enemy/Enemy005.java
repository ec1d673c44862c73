/*
 * An enemy that starts untransformed, playing an idle evolving loop. When the player first comes
 * within 140 it plays its transformation once. After that it moves, jumps at the player within 64
 * and slashes within 35. Each tick, move() updates facing, speed, the attack state and the alive
 * animations, then applies movement, drowning, bullet hits and the jump frame. getCorrectAnimation
 * maps the alive state, isTransformed and attack to one animation, and sets the death offset that
 * print subtracts. kill and deathAction set the death state that picks one of the three die
 * animations.
 */
package se.norrodor.game.position.organism.enemy;

import java.util.ArrayList;
import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.CutBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.Enemy005Arm;
import se.norrodor.game.position.moving_object.Enemy005ArmZoom;
import se.norrodor.game.position.moving_object.Enemy005SkullMovingObject;
import se.norrodor.game.position.moving_object.MovingObject;
import se.norrodor.game.position.organism.Attack;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy005 extends Enemy {
	
	/**
	 * The death states pick die01, die02 or die03 once health is gone; NORMAL is only the starting
	 * value.
	 */
	private enum Enemy005State {
		NORMAL,
		DEATH_FROM_FRONT,
		DEATH_FROM_BACK,
		DEATH_FLOWER
	}
	
	private Animation walk;
	private Animation evolving;
	private Animation evolved;
	private Animation attack01;
	private Animation jump;
	
	private Animation die01;
	private Animation die02;
	private Animation die03;
	
	private Enemy005State state;

	/**
	 * move() uses these as the maximum x speed: jumpXSpeed while in the air, walkXSpeed on the
	 * ground.
	 */
	private double jumpXSpeed;
	private double walkXSpeed;
	
	private Attack attack;
	private boolean isTransformed;
	
	private final Random random;
	
	/**
	 * bloodTimer counts ticks until the next blood pop; bloodDuration caps how many ticks bleeding
	 * lasts. Both only count down while die03 is shown.
	 */
	private int bloodTimer;
	private int bloodDuration;
	
	/**
	 * Offsets subtracted from the drawn position; only getCorrectAnimation sets xShift, for the
	 * two directional death animations.
	 */
	private int xShift;
	private int yShift;
	
	public Enemy005(Position position, Game game) {
		super(game, position, EnemyType.ENEMY005);
		jumpXSpeed = 3;
		walkXSpeed = 1;
		
		xShift = yShift = 0;
		
		setAnimation();
		setProperties();
			
		attack = Attack.NOTHING;
		isTransformed = false;
		
		random = new Random();
	}
	
	private void setAnimation() {
		walk = getGame().getAnimation(52, 23, 0, 225, 7, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE01));
		evolving = getGame().getAnimation(16, 16, 354, 71, 4, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE01));
		evolved = getGame().getAnimation(74, 25, 0, 156, 4, 0.25, getGame().getImage(ImageParameters.ENEMY_TILE01));
		attack01 = getGame().getAnimation(72, 17, 0, 182, 4, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE01));
		jump = getGame().getAnimation(25, 40, 297, 156, 4, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE01));
		
		die01 = getGame().getAnimation(59, 26, 0, 129, 7, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE01));
		die02 = getGame().getAnimation(36, 24, 0, 200, 8, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE01));
		die03 = getGame().getAnimation(23, 27, 0, 41, 8, 0.34, getGame().getImage(ImageParameters.ENEMY_TILE01));

		// These stop on their last frame, so isLastFrame checks in move() can end the
		// transformation and the slash, and death poses hold.
		evolved.setLoop(false);
		die01.setLoop(false);
		die02.setLoop(false);
		die03.setLoop(false);
		attack01.setLoop(false);
		jump.setLoop(false);

	}
	
	private void setProperties() {
		setPain(Properties.getDouble("d_enemy005-damage"));
		setMaxHealth(Properties.getDouble("d_enemy005-max-health"));
		setScore(Properties.getInteger("i_enemy005-score"));
		setHealth();
		state = Enemy005State.NORMAL;
		setMaxXSpeed(walkXSpeed);
		setMaxYSpeed(10);
		
		setWidth(14);
		setHeight(18);
		
		setChecksEdge(true);
		setTurnIfWall(true);
		
		setJumpSpeed(9);
		
		bloodTimer = 0;
		bloodDuration = 300;
	}
	
	@Override
	public void print() {
		// Reset before getCorrectAnimation so a stale death offset is never applied; that call may
		// set xShift again for die01 or die02.
		xShift = 0;
		yShift = 0;
		
		Draw draw = getGame().getDraw();

		Animation animation = getCorrectAnimation();
		NewLevel level = getGame().getLevel();
		int xPosition = getXPosition(animation, level) - xShift;
		int yPosition = getYPosition(animation, level) - yShift;
		
		draw.drawImage(animation, xPosition, yPosition, isLooksLeft());
	}

	@Override
	public void move() {
		Game game = getGame();
		Move move = game.getMove();
		GamePlayer gamePlayer = game.getGamePlayer();
		NewWater water = getGame().getWater();
		
		// Facing only follows the player on the ground, so a jump keeps the direction it started
		// with.
		if (isAlive() && NumberUtil.isNear(this, gamePlayer, 64) && !isInAir()) {
			if (getXPosition() < gamePlayer.getXPosition()) {
				setLooksLeft(false);
			}
			else {
				setLooksLeft(true);
			}
		}
		
		if (!isAlive()) {
			moveSlowerX(getGame());
		}
		else {
			if (isInAir()) {
				setMaxXSpeed(jumpXSpeed);
			}
			else {
				setMaxXSpeed(walkXSpeed);
			}
			
			// The enemy accelerates only when transformed and not slashing, so it slows to a stop
			// while evolving or cutting.
			if (attack != Attack.GROUND_ATTACK && isTransformed) {
				moveFasterX(getGame());
			}
			else {
				moveSlowerX(getGame());
			}
		}

		// Check animation
		if (isAlive()) {
			// Transformation starts the first time the player is within 140. Once evolved is past
			// its first frame it keeps stepping whatever the distance, until the last frame sets
			// isTransformed. Because evolved does not loop, it then rests on its last frame and
			// this branch is not taken again.
			if ((NumberUtil.isNear(this, gamePlayer, 140) && isTransformed == false) || evolved.isFirstFrame() == false && evolved.isLastFrame() == false) {
				evolved.step();
				if (evolved.isLastFrame()) {
					isTransformed = true;
				}
			}
			else if (!isTransformed) {
				evolving.step();
			}
			else if (attack == Attack.GROUND_ATTACK) {
				attack01.step();
				// A new CutBullet is added on every tick of the slash animation, not just once per
				// attack.
				game.addEnemyBullet(new CutBullet(this, getGame()));
				if (attack01.isLastFrame()) {
					attack = Attack.NOTHING;
				}
			}
			else if (NumberUtil.isNear(this, gamePlayer, 35) && attack != Attack.GROUND_ATTACK) {
				attack = Attack.GROUND_ATTACK;
				attack01.setFirstFrame();
			}
			else if (NumberUtil.isNear(this, gamePlayer, 64) && attack == Attack.NOTHING && !isInAir()) {
				// Jump
				if (isLooksLeft()) {
					// The jump's horizontal speed takes its sign from the current facing.
					setxSpeed(-jumpXSpeed);
				}
				else {
					setxSpeed(jumpXSpeed);
				}
				jump();
				attack = Attack.JUMP_ATTACK;
			}
			else {
				if (isInAir()) {
					attack = Attack.JUMP_ATTACK;
				}
				else {
					attack = Attack.NOTHING;
					
					// Walk
					walk.step();
				}
			}
		}
		
		// Add blood
		if (getCorrectAnimation() == die03 && bloodDuration > 0) {
			if (bloodTimer <= 0) {
				bloodTimer = random.nextInt(30) + 10;
				Effect effect = new Effect(EffectType.BLOOD_POP, this, getGame());
				// The pop is offset 15–19 horizontally, signed by facing through getNegatedValue,
				// and 0–9 upward.
				effect.addMoveScreenX(NumberUtil.getNegatedValue(random.nextInt(5) + 15, isLooksLeft()));
				effect.addMoveScreenY(-random.nextInt(10));
				getGame().addEffect(effect);
			}
			else {
				--bloodTimer;
			}
			--bloodDuration;
		}
		
		move.move(this);
		
		if (water.isInWater(this)) {
			kill(ObjectPain.DROWN);
		}
		
		// Death animations are stepped here, after movement; the alive animations were already
		// stepped above.
		if (!isAlive()) {
			Animation animation = getCorrectAnimation();
			animation.step();
		}
		
		enemyHitPlayer();
		bulletHitEnemy();
		
		// Special jump animation
		if (isAlive() && isInAir() && isTransformed && attack != Attack.GROUND_ATTACK) {
			if (getySpeed() < 0) {
				jump.setFrame(0);
			}
			else {
				jump.setFrame(1);
			}
		}
	}

	/**
	 * Contact does nothing; damage comes only from the CutBullets spawned while slashing.
	 */
	@Override
	public void enemyHitPlayer() {
	}

	@Override
	public ArrayList<Bullet> bulletHitEnemy() {
		// Each bullet that hit first hurts this enemy, then runs its own hit action; the same list
		// is returned to the caller.
		ArrayList<Bullet> bullets = bulletHit();
		for (Bullet bullet : bullets) {
			setHurt(bullet);
			bullet.bulletHitAction(this);
		}
		return bullets;
	}

	@Override
	public Animation getCorrectAnimation() {
		Animation animation;
		if (!isAlive()) {
			// Example: DEATH_FROM_FRONT gives xShift of 10 signed by facing, and DEATH_FROM_BACK
			// the same with -10. DEATH_FLOWER falls to die03 with no shift.
			switch (state) {
			case DEATH_FROM_FRONT:
				xShift = (int) NumberUtil.getNegatedValue(10, isLooksLeft());
				animation = die01;
				break;
				
			case DEATH_FROM_BACK:
				xShift = (int) NumberUtil.getNegatedValue(-10, isLooksLeft());
				animation = die02;
				break;
	
			default:
				animation = die03;
				break;
			}
		}
		else {
			if (!isTransformed) {
				// Before transformation, evolved is shown once it has left its first frame;
				// otherwise the idle evolving loop is shown.
				if (evolved.isFirstFrame() == false) {
					animation = evolved;
				}
				else {
					animation = evolving;
				}
			}
			else if (attack == Attack.GROUND_ATTACK) {
				animation = attack01;
			}
			else {
				if (isInAir()) {
					animation = jump;
				}
				else {
					animation = walk;
				}
			}
		}
		return animation;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE01);
	}

	@Override
	public EnemyType getEnemyType() {
		return EnemyType.ENEMY005;
	}

	public void setTransformed(boolean isTransformed) {
		this.isTransformed = isTransformed;
	}

	@Override
	public void deathAction(Bullet bullet) {
		// With a null bullet, nothing is changed and no item drops; the state set by kill stays.
		if (bullet != null) {
			switch (bullet.getObjectPain()) {
				case FLOWER:
					
					break;
		
				default:
					// Bullet and enemy facing the same way means the shot came from behind, giving
					// DEATH_FROM_BACK; otherwise DEATH_FROM_FRONT. A FLOWER death keeps the state
					// kill set.
					if (bullet != null && bullet.isLooksLeft() == isLooksLeft()) {	
						if (bullet.isLooksLeft() == isLooksLeft()) {
							state = Enemy005State.DEATH_FROM_BACK;
						}
					}
					else {
						state = Enemy005State.DEATH_FROM_FRONT;
					}
					
					// Dying in mid-air removes the body and replaces it with a flying skull and a
					// blood explosion.
					if (isInAir()) {
						setRemove(true);
						Enemy005SkullMovingObject skull = new Enemy005SkullMovingObject(getGame(), this);
						Effect effect = new Effect(EffectType.BLOOD_EXPLOSION01, this, getGame());
						effect.addMoveScreenY(effect.getHeight() / 2);
						getGame().addMovingObject(skull);
						getGame().addEffect(effect);
					}
					
					MovingObject arm1;
					Random random = getGame().getRandom();
					
					// In one case in three, the first arm is a zoom arm sent straight up at speed
					// -4. Otherwise it is thrown with y speed -4 to -9 and x speed -5 to 5, and
					// faces the way it flies.
					if (random.nextInt(3) == 0) {
						arm1 = new Enemy005ArmZoom(getGame(), this);
						arm1.setInAir(true);
						arm1.setySpeed(-4);
						arm1.setxSpeed(0);
						arm1.addMoveScreenY(-4);
					}
					else {
						arm1 = new Enemy005Arm(getGame(), this);
						arm1.addMoveScreenY(-getHeight());
						arm1.setySpeed(-4 - random.nextDouble() * 5);
						arm1.setxSpeed(random.nextDouble() * 10 - 5);
						arm1.setLooksLeft(arm1.getxSpeed() < 0);
					}
					
					Enemy005Arm arm2 = new Enemy005Arm(getGame(), this);
					arm2.addMoveScreenY(-getHeight());
					arm2.setySpeed(-4 - random.nextDouble() * 5);
					arm2.setxSpeed(random.nextDouble() * 10 - 5);
					arm2.setLooksLeft(arm2.getxSpeed() < 0);
					
					getGame().addMovingObject(arm1);
					getGame().addMovingObject(arm2);
					break;
			}
			
			// Items drop for every non-null bullet, FLOWER included.
			dropItem(bullet);
		}
	}

	@Override
	public void kill(ObjectPain objectPain) {
		// Drowning and flower pain both map to DEATH_FLOWER (die03); every other pain maps to
		// DEATH_FROM_FRONT.
		setHealth(0);
		switch (objectPain) {
			case FLOWER:
			case DROWN:
				state = Enemy005State.DEATH_FLOWER;
				break;
	
			default:
				state = Enemy005State.DEATH_FROM_FRONT;
				break;
		}
	}

}
