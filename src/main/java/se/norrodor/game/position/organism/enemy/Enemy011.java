/*
 * A spawner that, while alive and on screen, plays its house animation through once, launches one
 * Enemy006 upward at the last frame, then holds on the first frame for a random 30–89 ticks before
 * repeating. activeGnomes tracks launched gnomes so at most MAX_GNOMES tracked ones exist at once,
 * and cleanEnemy prunes removed or dead ones at the end of every move. On death it switches to a
 * non-looping explode animation, releases five untracked gnomes, and is flagged for removal once
 * that animation reaches its last frame. It deals no contact damage.
 */
package se.norrodor.game.position.organism.enemy;

import java.util.ArrayList;
import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

/**
 * A house that shoots gnomes.
 * 
 *
 */
public class Enemy011 extends Enemy {

	/**
	 * Cap on tracked live gnomes; half of it (5) is also the number released on death.
	 */
	private static final int MAX_GNOMES = 10;
	
	/**
	 * Ticks left to hold the house animation on its first frame before the next launch cycle.
	 */
	private int duration;
	private Animation house;
	private Animation smoke;
	private Animation explode;
	private ArrayList<Enemy> activeGnomes;
	
	public Enemy011(Game game, Position position) {
		super(game, position, EnemyType.ENEMY011);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		house = getGame().getAnimation(29, 22, 248, 371, 5, 0.5, getCorrectImage());
		smoke = getGame().getAnimation(10, 14, 335, 88, 4, 0.25, getCorrectImage());
		explode = getGame().getAnimation(44, 40, 0, 310, 11, 0.5, getCorrectImage());
		// Neither animation loops. house is rewound by hand in move; explode is left to stop on
		// its last frame, which triggers removal.
		explode.setLoop(false);
		house.setLoop(false);
	}
	
	private void setProperties() {
		setPain(Properties.getDouble("d_enemy011-damage"));
		setMaxHealth(Properties.getDouble("d_enemy011-max-health"));
		setScore(Properties.getInteger("i_enemy011-score"));
		setHealth();
		
		setMaxXSpeed(5);
		setMaxYSpeed(10);
		
		setWidth(22);
		setHeight(29);

		setChecksEdge(false);
		setTurnIfWall(false);

		setBloodAmount(0);
		setGoreAmount(0);
		
		activeGnomes = new ArrayList<Enemy>();
	}
	
	@Override
	public void print() {
		NewLevel level = getGame().getLevel();
		Draw draw = getGame().getDraw();
		
		if(isAlive()) {
			draw.drawImage(house, this, level);
			
			// The smoke sits 5 units to one side with the sign set by facing, and one smoke height
			// above the house position, lowered by 2. It is drawn at half opacity, and opacity is
			// reset to 1 so later draws are unaffected.
			int x = (int) (getXPosition(level) + NumberUtil.getNegatedValue(-5, isLooksLeft()));
			int y = getYPosition(house, level) - smoke.getHeight() + 2;
			draw.setOpacity(0.5f);
			draw.drawImage(smoke, x, y, false);
			draw.setOpacity(1.0f);
		} else {
			draw.drawImage(explode, this, level);
		}
	}
	
	@Override
	public void move() {
		Move move = getGame().getMove();
		NewLevel level = getGame().getLevel();
		
		// Grounded slowdown applies whether alive or dead.
		if(!isInAir()) {
			moveSlowerX(getGame());
		}
		
		if(!isAlive()) {
			explode.step();
		} else if(isOnScreen(level)) {
			// Holds on the first frame while the wait lasts; once duration is 0, the house
			// animation steps again each tick until its last frame.
			if(duration > 0 && house.isFirstFrame()) {
				duration--;
				if(duration < 0) {
					duration = 0;
				}
			} else {
				house.step();
				if(house.isLastFrame()) {
					// nextInt(60) yields 0..59, so the wait is 30..89 ticks.
					duration = getGame().getRandom().nextInt(60)+30;
					house.setFirstFrame();
					// The launch is skipped, not deferred, when the cap is reached; the animation
					// still rewinds and a new wait starts.
					if(activeGnomes.size() < MAX_GNOMES) {
						Enemy006 enemy = new Enemy006(getGame(), this);
						enemy.setySpeed(-5);
						// Gnome starts with y speed -5 and x speed 2, its sign set by facing
						// through getNegatedValue.
						enemy.setxSpeed(NumberUtil.getNegatedValue(2, isLooksLeft()));
						getGame().addEnemy(enemy);
						activeGnomes.add(enemy);
						getGame().addSound(SoundEffectParameters.BUTTON);
					}
				}
			}
		}
		
		smoke.step();
		
		// explode only steps while dead, so this is reached only after death.
		if(explode.isLastFrame()) {
			setRemove(true);
		}
		
		move.move(this);
		bulletHitEnemy();
		
		cleanEnemy();
	}
	
	private void cleanEnemy() {
		// After a removal, i is stepped back so the element that shifted into slot i is still
		// checked. Example: [deadA, b] removes deadA, i goes to -1, then 0 checks b.
		for(int i = 0;i < activeGnomes.size();i++) {
			Enemy enemy = activeGnomes.get(i);
			if(enemy.isRemove() || !enemy.isAlive()) {
				activeGnomes.remove(i);
				i--;
			}
		}
	}
	
	@Override
	public void setHurt(Bullet bullet) {
		// Only a living house reacts. SLICE hits are handled here: damage, blood, three leaves and
		// a knock into the air, with gore and deathAction only when that hit kills. Every other
		// pain type goes to Enemy.setHurt.
		if(isAlive()) {
			switch(bullet.getObjectPain()) {
			case SLICE:
				addHealth(-bullet.getDamage());
				addBlood(bullet);
				addLeaf(3);
				setInAir(true);
				if(!isAlive()) {
					addGore(bullet);
				}
				if(!isAlive()) {
					deathAction(bullet);
				}
				break;
			default:
				super.setHurt(bullet);
				break;
			}
		}
	}
	
	@Override
	public void enemyHitPlayer() {
		
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return isAlive() ? house : explode;
	}
	
	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE01);
	}
	
	@Override
	public EnemyType getEnemyType() {
		return EnemyType.ENEMY011;
	}

	@Override
	public void deathAction(Bullet bullet) {
		Random random = getGame().getRandom();
		SoundEffectParameters.addExplosionSound(getGame());
		
		// Five gnomes with y speed in (-7, 0] and x speed in [-3, 3); they are not added to
		// activeGnomes.
		for(int i = 0;i < MAX_GNOMES / 2;i++) {
			Enemy006 enemy = new Enemy006(getGame(), this);
			enemy.setySpeed(random.nextDouble() * -7);
			enemy.setxSpeed(random.nextDouble() * 6 - 3);
			getGame().addEnemy(enemy);
		}
		
		dropItem(bullet);
	}

}
