/*
 * Shows a cup that breaks when any player bullet hits it. Breaking sets every
 * SlowPorrigeMovingGround in the game moving. After that, each tick lengthens a falling-sand
 * column by one segment, up to eight, and steps the sand-pile batch. When the batch reaches its
 * last frame, every PorrigeMonsterBoss is activated and an achievement is added, once. print()
 * draws the column, the cup, the pile while it lasts, and an intact or broken bottom.
 */
package se.norrodor.game.position.moving_life;

import java.util.ArrayList;

import se.norrodor.achivement.AchievementType;
import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.moving_ground.SlowPorrigeMovingGround;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.boss.PorrigeMonsterBoss;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;

public class PorrigeCupMovingLife extends MovingLife {
	
	/**
	 * Nine identical 16-pixel looping segments, stacked to draw the falling column.
	 */
	private ArrayList<Animation> sandFall;
	private Animation sandStart;
	private Animation sandEnd;
	private Animation cup;
	private Animation bottom;
	private Animation brokenBottom;
	private AnimationBatch sandPile;
	
	private boolean broken;
	/**
	 * Guard that makes boss activation and the achievement happen only once.
	 */
	private boolean activateBoss;
	/**
	 * Number of sand segments drawn. It grows by one per tick after breaking.
	 */
	private int currentFall;
	/**
	 * Index of the first segment drawn. It stays 0 here, so the column starts right at the cup.
	 */
	private int skipFall;
	
	private SlowPorrigeMovingGround porrige;

	public PorrigeCupMovingLife(Position firstPosition, Game game) {
		super(firstPosition, MovingLifeType.PORRIGE_CUP, game);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		cup = getGame().getAnimation(252, 128, 0, 17, 1, 1, getGame().getImage(ImageParameters.BOSS_PORRIGE_MONSTER_TILE03));
		bottom = getGame().getAnimation(130, 22, 253, 76, 1, 1, getGame().getImage(ImageParameters.BOSS_PORRIGE_MONSTER_TILE03));
		brokenBottom = getGame().getAnimation(130, 22, 253, 53, 1, 1, getGame().getImage(ImageParameters.BOSS_PORRIGE_MONSTER_TILE03));
		
		sandEnd = getGame().getAnimation(86, 9, 369, 0, 1, 1, getGame().getImage(ImageParameters.BOSS_PORRIGE_MONSTER_TILE03));
		sandStart = getGame().getAnimation(86, 9, 369, 10, 1, 1, getGame().getImage(ImageParameters.BOSS_PORRIGE_MONSTER_TILE03));
		
		sandPile = getGame().getAnimationBatch(202, 52, 0, 146, 2, 12, 0.125, getGame().getImage(ImageParameters.BOSS_PORRIGE_MONSTER_TILE03));
		
		sandFall = new ArrayList<Animation>();
		for (int i = 0; i < 9; i++) {
			Animation sand = getGame().getAnimation(92, 16, 0, 0, 4, 0.5, getGame().getImage(ImageParameters.BOSS_PORRIGE_MONSTER_TILE03));
			sand.setLoop(true);
			sandFall.add(sand);
		}
		
		sandPile.setLoop(false);
	}
	
	private void setProperties() {
		currentFall = 0;
		skipFall = 0;
		broken = false;
		activateBoss = false;
		this.setWidth(240);
		this.setHeight(120);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return cup;
	}

	@Override
	public void move() {
		if (broken) {
			currentFall++;
			// Capped at size - 1, so at most 8 of the 9 segments are drawn (indices 0 to 7).
			if (currentFall >= sandFall.size()) {
				currentFall = sandFall.size() - 1;
			}
			
			for (Animation animation : sandFall) {
				animation.step();
			}
			
			sandPile.step();
			
			// The batch does not loop, so it stays on its last frame. The flag stops the
			// activation from repeating on later ticks.
			if (sandPile.isLastFrame() && !activateBoss) {
				activateBoss();
				getGame().addAchievement(AchievementType.WRATH_OF_THE_PORRIGE);
			}
		}
		
		// This check comes after the broken branch, so the column starts growing on the tick after
		// the hit.
		if (!broken) {
			for (Bullet bullet : getGame().getGamePlayerBulletList()) {
				if (Collision.hitCheck(bullet, this)) {
					broken = true;
					
					for (MovingGround mg : getGame().getMovingGroundList()) {
						if (mg instanceof SlowPorrigeMovingGround) {
							porrige = (SlowPorrigeMovingGround)mg;
							porrige.setMove(true);
							// The break sound is added once for each slow porridge ground found.
							getGame().addSound(SoundEffectParameters.GLASS_BREAK);
						}
					}
				}
			}
		}
	}
	
	private void activateBoss() {
		activateBoss = true;
		for (Boss bossItem : getGame().getBossList()) {
			if (bossItem instanceof PorrigeMonsterBoss) {
				PorrigeMonsterBoss boss = (PorrigeMonsterBoss)bossItem;
				boss.activate();
			}
		}
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		int xPos = getXPosition(sandFall.get(0), level);
		int yPos = getYPosition(sandFall.get(0), level);
		
		// With skipFall at 0, this means at least one segment exists. For example, on the first
		// tick after breaking, currentFall is 1.
		if (broken && skipFall != currentFall) {
			yPos += sandFall.get(0).getHeight() * skipFall;
			// The 86-wide cap is centred on a 92-wide segment: (92 - 86) / 2 = 3. It is drawn just
			// above the column.
			draw.drawImage(sandStart, xPos + 3, yPos - sandStart.getHeight(), isLooksLeft());
			for (int i = skipFall; i < currentFall; i++) {
				draw.drawImage(sandFall.get(i), xPos, yPos, isLooksLeft());
				yPos += sandFall.get(i).getHeight();
			}
			// The bottom cap is drawn only while the column is still growing. Once currentFall
			// reaches 8, the column ends without it.
			if (currentFall < sandFall.size() - 1) {
				draw.drawImage(sandEnd, xPos + 3, yPos, isLooksLeft());
			}
		}
		
		xPos = getXPosition(cup, level);
		yPos = getYPosition(cup, level);
		
		draw.drawImage(cup, xPos, yPos, isLooksLeft());
		// The pile disappears on the same tick its last frame triggers the boss.
		if (!sandPile.isLastFrame()) {
			draw.drawImage(sandPile.getAnimation(), xPos + 26, yPos - sandPile.getAnimation().getHeight(), isLooksLeft());
		}
		yPos += cup.getHeight();
		// Centres the 130-wide bottom under the 252-wide cup: (252 - 130) / 2 = 61.
		xPos += 61;
		
		if (broken) {
			draw.drawImage(brokenBottom, xPos, yPos, isLooksLeft());
		} else {
			draw.drawImage(bottom, xPos, yPos, isLooksLeft());
		}
	}
	
	@Override
	public int getPrintOrder() {
		return 1;
	}

}
