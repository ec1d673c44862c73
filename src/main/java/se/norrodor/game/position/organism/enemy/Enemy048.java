/*
 * A gear enemy that wakes when it has moved a sprite width inside the right side of the screen,
 * then tracks the player's height, and later charges. After waking, it moves 2 units per move
 * toward the player's y for 120 moves while its x speed is held at 2. It then switches to a charge
 * that slows its vertical motion and raises its x acceleration and top speed. Bullet and contact
 * checks run before the shared Move object moves it, so they use the position from the previous
 * move.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy048 extends Enemy {

	private AnimationBatch gear;
	
	/**
	 * Vertical tracking step in screen units per move; it is separate from the engine's own y
	 * speed.
	 */
	private double ySpeed;
	private boolean isCharge;
	private boolean activated;
	
	/**
	 * Moves of tracking left before the charge starts; it counts from 120.
	 */
	private int duration;
	
	public Enemy048(Game game, Position position) {
		super(game, position, EnemyType.ENEMY048);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		gear = getGame().getAnimationBatch(57, 12, 191, 236, 4, 11, 0.5, getCorrectImage());
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_enemy048-damage"));
		setMaxHealth(Properties.getDouble("d_enemy048-max-health"));
		setScore(Properties.getInteger("i_enemy048-score"));
		setHealth();
		
		setWidth(57);
		setHeight(12);
		
		setGravity(false);
		setAccelerateX(0.25);
		setAccelerateY(0.25);
		setAirXAcceleration(0.25);
		setMaxXSpeed(6);
		setMaxYSpeed(2);
		ySpeed = 2;
		
		setBloodAmount(0);
		setGoreAmount(0);
		
		isCharge = false;
		activated = false;
		duration = 120;
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();

		draw.drawImage(gear.getAnimation(), this, level);
	}

	@Override
	public void move() {
		NewLevel level = getGame().getLevel();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		
		setLooksLeft(true);
		// On the move that it wakes, the later branches are skipped, so tracking starts on the
		// next move.
		if (activated == false && getXPosition(level) < LogicSwitch.GAME_WIDTH - gear.getWidth()) {
			activated = true;
		}
		else if (activated && isCharge == false) {
			duration--;
			if (duration <= 0) {
				isCharge = true;
			}
			setxSpeed(2);
			if (gamePlayer.getYPosition() < getYPosition()) {
				addMoveScreenY(-ySpeed);
				// If the step passes the player, the gear snaps to the player's exact tile and
				// offset, so it does not jitter around the player's height.
				if (gamePlayer.getYPosition() >= getYPosition()) {
					setY(gamePlayer.getY());
					setMoveScreenY(gamePlayer.getMoveScreenY());
				}
			}
			else if (gamePlayer.getYPosition() > getYPosition()) {
				addMoveScreenY(ySpeed);
				if (gamePlayer.getYPosition() <= getYPosition()) {
					setY(gamePlayer.getY());
					setMoveScreenY(gamePlayer.getMoveScreenY());
				}
			}
		}
		else if (isCharge) {
			// Each move of the charge brakes the vertical speed and raises the limits, to
			// acceleration 1 and top speed 15; repeating these setters has no further effect.
			moveSlowerY(getGame(), getAccelerateY(getGame()));
			setLooksLeft(true);
			moveFasterX(getGame());
			setAirXAcceleration(1);
			setMaxXSpeed(15);
		}
		
		gear.step();
		
		enemyHitPlayer();
		bulletHit();
		
		// Movement comes last, so the charge limits set above already apply on this move.
		move.move(this);
	}

	@Override
	public void enemyHitPlayer() {
		enemyHitPlayer(getPain());
	}

	@Override
	public Animation getCorrectAnimation() {
		return gear.getAnimation();
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.ENEMY_TILE06);
	}

	@Override
	public void deathAction(Bullet bullet) {
		Effect effect = new Effect(EffectType.SPLOSION02, this, getGame());
		getGame().addEffect(effect);
		
		SoundEffectParameters.addExplosionSound(getGame());
		
		setRemove(true);
	}
	
}
