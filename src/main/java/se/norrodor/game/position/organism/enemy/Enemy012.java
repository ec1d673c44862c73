/*
 * A slow walker that, while alive and on screen, faces the player, walks and counts down a random
 * timer. When the timer runs out, it plays a non-looping shoot animation, slows down and fires one
 * seed bullet once the frame reaches 3, then rewinds to walking. The isShooting flag limits it to
 * one seed per pass. Off screen the shoot animation keeps stepping and the tree slows, but nothing
 * is fired. Once dead, it only plays its die animation and coasts, and deathAction scatters ten
 * leaves.
 */
package se.norrodor.game.position.organism.enemy;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.SeedBullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.LeafMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

/**
 * A slow moving tree that shoots seeds.
 * 
 *
 */
public class Enemy012 extends Enemy {

	/**
	 * Set on every on-screen walking tick and cleared after firing, which limits it to one seed
	 * per pass through the shoot animation.
	 */
	private boolean isShooting;
	/**
	 * On-screen walking ticks left before the next shot; it is not decremented off screen.
	 */
	private int duration;
	private Animation walk;
	private Animation shoot;
	private Animation die;
	
	public Enemy012(Game game, Position position) {
		super(game, position, EnemyType.ENEMY012);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		walk = getGame().getAnimation(15, 18, 374, 394, 8, 1.0, getCorrectImage());
		shoot = getGame().getAnimation(27, 27, 211, 394, 6, 0.5, getCorrectImage());
		die = getGame().getAnimation(35, 30, 0, 388, 6, 0.5, getCorrectImage());
		// shoot is rewound by hand at its last frame; die stops on its last frame.
		shoot.setLoop(false);
		die.setLoop(false);
	}
	
	private void setProperties() {
		setPain(Properties.getDouble("d_enemy012-damage"));
		setMaxHealth(Properties.getDouble("d_enemy012-max-health"));
		setScore(Properties.getInteger("i_enemy012-score"));
		setHealth();
		
		setMaxXSpeed(0.25);
		
		setWidth(15);
		setHeight(18);
		
		setChecksEdge(true);
		
		setLeaf(true);
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		Animation animation = getCorrectAnimation();
		NewLevel level = getGame().getLevel();
		draw.drawImage(animation, this, level);
	}
	
	@Override
	public void move() {
		Random random = getGame().getRandom();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		NewLevel level = getGame().getLevel();
		
		// While dead, only the die animation, slowdown and movement run, with no contact or bullet
		// checks.
		if(!isAlive()) {
			die.step();
			moveSlowerX(getGame());
			move.move(this);
		} else {
			if(shoot.isFirstFrame() && isOnScreen(level)) {
				duration--;
				setLooksLeft(gamePlayer.getXPosition() < getXPosition());
				moveFasterX(getGame());
				walk.step();
				isShooting = true;
			}
			// A new wait of 0..99 is drawn as the shot starts; a roll of 0 makes the next walking
			// tick go to -1 and shoot again at once.
			if(duration <= 0) {
				duration = random.nextInt(100);
				// This step leaves the first frame, so the next check also steps it and slows the
				// tree within the same tick.
				shoot.step();
			}
			// Also runs whenever off screen, so the shoot animation keeps cycling there and the
			// tree slows.
			if(!shoot.isFirstFrame() || !isOnScreen(level)) {
				shoot.step();
				moveSlowerX(getGame());
			}
			// Fires once the shoot frame reaches 3: the seed starts 27 up, with y speed in [-9,
			// -4) and x speed in [-3, 3).
			if(isShooting && shoot.getFrame() >= 3 && isOnScreen(level)) {
				SeedBullet bullet = new SeedBullet(getGame(), this);
				bullet.addMoveScreenY(-27);
				bullet.setySpeed(random.nextDouble() * -5 - 4);
				bullet.setxSpeed(random.nextDouble() * 6 - 3);
				getGame().addEnemyBullet(bullet);
				getGame().addSound(SoundEffectParameters.WOOD04);
				isShooting = false;
			}
			// Rewinding makes the next tick a walking tick again.
			if(shoot.isLastFrame()) {
				shoot.setFirstFrame();
			}
			move.move(this);
			enemyHitPlayer();
			bulletHitEnemy();
		}
	}
	
	@Override
	public void enemyHitPlayer() {
		// Contact uses 0.5 and SMALL_BULLET as the pain type instead of the base defaults.
		super.enemyHitPlayer(0.5, ObjectPain.SMALL_BULLET);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		// Priority: die when dead, then shoot on any frame other than the first, otherwise walk.
		return !isAlive() ? die : !shoot.isFirstFrame() ? shoot : walk;
	}
	
	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE01);
	}
	
	@Override
	public EnemyType getEnemyType() {
		return EnemyType.ENEMY012;
	}

	@Override
	public void deathAction(Bullet bullet) {
		Random random = getGame().getRandom();
		// Ten leaves start the enemy height plus up to 6 more up, with x speed in [-3, 3) and y
		// speed in [-4, -2).
		for(int i = 0;i < 10;i++) {
			LeafMovingObject leaf = new LeafMovingObject(getGame(), this);
			leaf.addMoveScreenY(-getHeight() - random.nextDouble() * 6);
			leaf.setxSpeed(random.nextDouble() * 6 - 3);
			leaf.setySpeed(random.nextDouble() * -2 - 2);
			getGame().addMovingObject(leaf);
		}
		dropItem(bullet);
	}

}
