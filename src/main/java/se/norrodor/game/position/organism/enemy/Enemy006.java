/*
 * A small enemy that hops toward the player and latches on when it touches them mid-hop. While
 * latched it rides along at a random offset and hurts the player every tick. It is thrown off when
 * the player lands after a jump, or dies. grabbedOrganism being non-null marks the latched state;
 * grabbedPosition holds the offset, and duration is a cooldown that blocks an instant re-grab.
 * When dead it either drowns in water while airborne, or plays a one-shot pop and is then removed.
 */
package se.norrodor.game.position.organism.enemy;

import java.util.Random;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy006 extends Enemy {
	
	private Animation walk;
	private Animation inAir;
	private Animation humpSide;
	private Animation humpFront;
	private Animation drown;
	private Animation pop;

	/**
	 * Set once the player it rides is airborne, so the next landing throws it off. While loose it
	 * also selects inAir, until the next ground hop clears it.
	 */
	private boolean air;
	/**
	 * Re-grab cooldown in ticks: set to 30 when thrown off, decremented every tick, floored at 0.
	 */
	private int duration;
	
	/**
	 * Offset from the player's position while latched; both coordinates are re-randomized on each
	 * grab.
	 */
	private BasicPosition grabbedPosition;
	private Position grabbedOrganism;

	public Enemy006(Game game, Position position) {
		super(game, position, EnemyType.ENEMY006);
		
		setAnimation();		
		setProperties();
	}

	private void setAnimation() {
		ElfImage image = getGame().getImage(ImageParameters.ENEMY_TILE01);
		walk = getGame().getAnimation(9, 12, 193, 81, 4, 1.0, image);
		inAir = getGame().getAnimation(10, 12, 278, 81, 1, 1.0, image);
		humpSide = getGame().getAnimation(7, 9, 230, 81, 2, 0.5, image);
		humpFront = getGame().getAnimation(7, 9, 230, 91, 2, 0.5, image);
		drown = getGame().getAnimation(8, 14, 245, 81, 4, 0.5, image);
		pop = getGame().getAnimation(14, 17, 289, 81, 2, 0.5, image);
		pop.setLoop(false);
	}
	
	private void setProperties() {
		setPain(Properties.getDouble("d_enemy006-damage"));
		setMaxHealth(Properties.getDouble("d_enemy006-max-health"));
		setScore(Properties.getInteger("i_enemy006-score"));
		setHealth();

		setTurnIfWall(false);
		setWidth(8);
		setHeight(10);
		
		grabbedOrganism = null;
		
		setMaxXSpeed(4);
		setJumpSpeed(7);
		
		air = false;
		
		duration = 0;
		
		grabbedPosition = new BasicPosition(1.0, 1.0, 10, 10);
		
		setGoreAmount(0.0);
		setBloodAmount(0.5);
	}

	@Override
	public void print() {
		Animation animation = getCorrectAnimation();
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		draw.drawImage(animation, this, level);
		printRectangle(draw, level);
	}

	@Override
	public void move() {
		Random random = getGame().getRandom();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		Move move = getGame().getMove();
		NewWater water = getGame().getWater();
		
		// Pop does not loop, so reaching its last frame means the death is finished and the enemy
		// can be removed.
		if (!isAlive() && pop.isLastFrame()) {
			setRemove(true);
		}
		else {
			if (!isAlive()) {
				// A dead enemy that is airborne in water keeps moving and drowning; anywhere else
				// it only steps the pop and skips all movement.
				if (water.isInWater(this) && isInAir()) {
					moveSlowerX(getGame());
					drown.step();
				}
				else {
					pop.step();
					return;
				}
			}
			
			// Speed is saved before move.move. If x speed is zero afterwards, that is taken as a
			// wall hit, and the saved speed is reversed along with the facing.
			double xs = getxSpeed();
			
			// Walk
			walk.step();
			
			// Move on its own
			move.move(this);
			
			// Turn if wall
			if (getxSpeed() == 0) {
				setxSpeed(-xs);
				setLooksLeft(!isLooksLeft());
			}
					
			// Check if drown in water
			if (water.isInWater(this)) {
				kill(ObjectPain.DROWN);
			}
			// Grabbed by player
			else if (grabbedOrganism != null) {
				// Follow player
				setPosition(gamePlayer);
				// Adding the player's current speed keeps the rider on the player's position for
				// this tick's movement.
				addMoveScreenX(grabbedPosition.getX() + gamePlayer.getxSpeed(), level);
				addMoveScreenY(grabbedPosition.getY() + gamePlayer.getySpeed(), level);
				
				// Player jump
				if (gamePlayer.isInAir() && gamePlayer.isAlive()) {
					air = true;
				}
				// Player land
				else if ((air && !gamePlayer.isInAir()) || !gamePlayer.isAlive()) {
					grabbedOrganism = null;
					
					// Jump
					setPosition(gamePlayer);
					addMoveScreenY(-getGame().getRandom().nextInt(gamePlayer.getHeight()));
					setxSpeed(random.nextDouble() * 6 - 3);
					setySpeed(-random.nextDouble() * 9 - 2);
					setInAir(true);
					
					duration = 30;
				}
				
				humpSide.step();
				humpFront.step();
				
				// The player takes damage on every tick the enemy stays latched.
				gamePlayer.setHurt(getPain(), ObjectPain.HUMP, getxSpeed());
			}
			else if (!isInAir()) {
				// On the ground it hops each tick it lands. It makes a sound in one case in five
				// when on screen. Jump speed is 2 to the jump speed (7), and x speed 2 to the max
				// x speed (4), toward the player.
				if (random.nextInt(5) == 0 && isOnScreen(level)) {
					getGame().addSound(SoundEffectParameters.ENEMY006_HEPP);
				}
				jump(random.nextDouble() * (getJumpSpeed() - 2) + 2);
				
				setLooksLeft(gamePlayer.getXPosition() < getXPosition());
				setxSpeed(NumberUtil.getNegatedValue(random.nextDouble() * (getMaxXSpeed(getGame()) - 2) + 2, isLooksLeft()));
				air = false;
			}
			// Check if grabbable
			else if (Collision.hitCheck(this, gamePlayer) && duration <= 0 && gamePlayer.isAlive()) {
				grabbedOrganism = gamePlayer;
				grabbedPosition.setX(random.nextDouble() * gamePlayer.getWidth() - gamePlayer.getWidth() / 2);
				grabbedPosition.setY(random.nextDouble() * -gamePlayer.getHeight());
				setPosition(gamePlayer);
				addMoveScreenX(grabbedPosition.getX(), level);
				addMoveScreenY(grabbedPosition.getY(), level);
			}
			
			--duration;
			if (duration <= 0) {
				duration = 0;
			}
			
			bulletHitEnemy();
		}
	}

	@Override
	public void enemyHitPlayer() {
		// Contact damage uses this enemy's pain value with SMALL_BULLET as the pain type.
		super.enemyHitPlayer(getPain(), ObjectPain.SMALL_BULLET);
	}

	@Override
	public Animation getCorrectAnimation() {
		Animation animation;
		NewWater water = getGame().getWater();
		
		if (grabbedOrganism != null) {
			// Adding width/2 maps the offset to 0..width across the player. Example with width 12
			// and x -5: 1 is below 4, the left third, so it faces right with humpSide. The right
			// third faces left; the middle uses humpFront.
			if (grabbedPosition.getX() + grabbedOrganism.getWidth() / 2 < grabbedOrganism.getWidth() / 3) {
				setLooksLeft(false);
				animation = humpSide;
			}
			else if (grabbedPosition.getX() + grabbedOrganism.getWidth() / 2 > grabbedOrganism.getWidth() * 2 / 3) {
				setLooksLeft(true);
				animation = humpSide;
			}
			else {
				animation = humpFront;
			}
		}
		else {
			if (!isAlive()) {
				if (water.isInWater(this) && isInAir()) {
					animation = drown;
				}
				else {
					animation = pop;
				}
			}
			else {
				if (air) {
					animation = inAir;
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
		return EnemyType.ENEMY006;
	}

	@Override
	public void deathAction(Bullet bullet) {
		dropItem(bullet);
	}

	@Override
	public int getPrintOrder() {
		return 8;
	}

}
