/*
 * Places a fixed spike hazard with no gravity that is not a target and ignores moving ground. Its
 * facing picks the kind: looking left means a ground spike, otherwise a ceiling spike.
 * enemyHitPlayer() kills an overlapping player who falls onto a ground spike. A ceiling spike
 * kills a player rising into it from below, unless a hat is held during a special action. Its kill
 * moves spikeCeiling to frame 1, after which move() randomly drips blood.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.PickUpObject;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.moving_ground.HatMovingGround;
import se.norrodor.game.position.moving_object.Blood01MovingObject;
import se.norrodor.game.position.moving_object.Blood02MovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.death.GamePlayerDeathType;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialAction;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.shape.Rectangle;

public class Enemy015 extends Enemy {
	/**
	 * spikeCeiling has two frames, and it is moved to frame 1 when it kills. spikeGround has one
	 * frame.
	 */
	private Animation spikeCeiling;
	private Animation spikeGround;
	
	public Enemy015(Game game, Position position) {
		super(game, position, EnemyType.ENEMY015);
		
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		spikeCeiling = getGame().getAnimation(16, 16, 366, 15, 2, 1, getCorrectImage());
		spikeGround = getGame().getAnimation(16, 16, 398, 15, 1, 1, getCorrectImage());
	}
	
	private void setProperties() {
		// Gravity is off, so the spike stays where it was placed.
		setGravity(false);
		setWidth(16);
		setHeight(16);
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		draw.drawImage(getCorrectAnimation(), this, level);
		printRectangle(draw, level, getRectangle());
	}
	
	@Override
	public void move() {
		enemyHitPlayer();
		
		// Once the ceiling spike has left its first frame, each tick has a 1-in-30 chance to drip,
		// split evenly between the two blood kinds.
		if (!spikeCeiling.isFirstFrame() && getGame().getRandom().nextInt(30) == 0) {
			if (getGame().getRandom().nextInt(2) == 0) {
				Blood01MovingObject blood = Blood01MovingObject.getBlood(this, getGame());
				// nextInt(9)-4 scatters the drop by -4..4 pixels around the spike.
				blood.addMoveScreenX(getGame().getRandom().nextInt(9) - 4);
				blood.setxSpeed(0);
				blood.setySpeed(0);
				blood.getCorrectAnimation().setLastFrame();
				getGame().addMovingObject(blood);
			} else {
				Blood02MovingObject blood = Blood02MovingObject.getBlood(this, getGame());
				blood.addMoveScreenX(getGame().getRandom().nextInt(9) - 4);
				blood.setxSpeed(0);
				blood.setySpeed(0);
				getGame().addMovingObject(blood);
			}
		}
	}
	
	@Override
	public void enemyHitPlayer() {		
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		Rectangle rect1 = gamePlayer.getRectangle(3);
		Rectangle rect2 = getRectangle();
		
		boolean hit = Collision.hitCheck(rect1, rect2);
		boolean headProtect = false;
		
		GamePlayerSpecialAction action = gamePlayer.getGamePlayerSpecialAction();
		PickUpObject object = gamePlayer.getPickUpObject();
		
		// The instanceof test holds for any non-null special action, so the head is protected
		// whenever some special action is active and the held object is a HatMovingGround.
		if (action instanceof GamePlayerSpecialAction && object instanceof HatMovingGround) {
			headProtect = true;
		}
		
		if (hit && gamePlayer.isAlive()) {
			boolean looksLeft = gamePlayer.isLooksLeft();
			
			// looking left marks a ground spike, otherwise the spike hangs from the ceiling
			if (isLooksLeft()) {
				// A ground spike kills only a player who is falling (y speed above 0).
				if (gamePlayer.getySpeed() > 0) {
					gamePlayer.kill();
					gamePlayer.setGamePlayerDeath(GamePlayerDeathType.DIE_LEG_SPIKE);
					// The dead player is snapped to the spike and keeps the facing it had before
					// the hit.
					gamePlayer.setPosition(this);
					gamePlayer.setLooksLeft(looksLeft);
					gamePlayer.getGamePlayerOutfit().dropWeapon();
				}
			} else {
				// The player's top (y minus height) must lie below the spike's top. For a spike at
				// y=100 with height 16 (top 84), a player at y=120 with height 30 (top 90) is
				// killed, while one at y=110 (top 80) is not.
				if (headProtect == false && gamePlayer.getySpeed() < 0 && (gamePlayer.getYPosition() - gamePlayer.getHeight()) > (getYPosition() - getHeight())) {
					gamePlayer.kill();
					gamePlayer.setGamePlayerDeath(GamePlayerDeathType.DIE_HEAD_SPIKE);
					gamePlayer.setPosition(this);
					gamePlayer.addMoveScreenY(25);
					gamePlayer.setLooksLeft(looksLeft);
					// Frame 1 shows the spike as having struck, and it also enables the blood drip
					// in move().
					spikeCeiling.setFrame(1);
					gamePlayer.getGamePlayerOutfit().dropWeapon();;
				}
			}
		}
	}
	
	@Override
    public Animation getCorrectAnimation() {
    	return isLooksLeft() ? spikeGround : spikeCeiling;
    }
	
	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE02);
	}
	
	@Override
	public EnemyType getEnemyType() {
		return EnemyType.ENEMY015;
	}
	
	@Override
	public void deathAction(Bullet bullet) {
		// Death does nothing beyond dropping an item.
		dropItem(bullet);
	}
	
	@Override
	public boolean isTarget() {
		return false;
	}
	
	@Override
	public boolean ignoreMovingGround() {
		return true;
	}
}
