/*
 * A breakable brick that falls under gravity, bounces, slides to a stop on the ground and can be
 * picked up by the player. Each move steps physics, records the before and after positions, and
 * passes player bullets to collisionEffect. collisionEffect lowers health and marks the brick
 * broken; once broken, the brick drops its walls, stops supporting objects in moveY and plays its
 * one-shot crumble animation.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class BrickMovingGround extends MovingGround {

	private Animation brick;
	/**
	 * Hit points, starting at 5; the brick breaks at zero or below.
	 */
	private double health;
	private boolean isBroken;
	
	/**
	 * Reused scratch copy of the position from before the last physics step.
	 */
	private Position oldPosition;
	
	public BrickMovingGround(Game game, Position position) {
		super(game, MovingGroundType.BRICK, position);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		this.brick = getGame().getAnimation(16, 16, 338, 50, 7, 0.5, this.getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
		this.brick.setLoop(false);
	}
	
	private void setProperties() {
		setWidth(this.brick.getWidth());
		setHeight(this.brick.getHeight());
		setAccelerateY(2.0);
		setBounce(0.4);
		this.health = 5;
		this.isBroken = false;
		this.oldPosition = new Position();
	}
	
	public Animation getCorrectAnimation() {
		return this.brick;
	}
	
	public boolean hasWalls() {
		return !this.isBroken;
	}
	
	public void move() {
		Move move = getGame().getMove();
		// Friction is applied only while resting, so a thrown brick keeps its horizontal speed in
		// the air.
		if (isInAir() == false) {
			moveSlowerX(getGame());
		}
		this.oldPosition.setPosition(this);
		move.move(this);
		addObjectPosition(this.oldPosition, this);
		if (this.isBroken == true) {
			this.brick.step();
		}
		// A bullet is passed to collisionEffect unless it both checks collision and does not
		// ignore moving ground.
		for (Bullet bullet : getGame().getGamePlayerBulletList()) {
			if (bullet.isCheckCollision() == true && bullet.ignoreMovingGround() == false) {
				continue;
			}
			collisionEffect(bullet);
		}
	}
	
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(getCorrectAnimation(), this, level);
		draw.drawRectangle(this, level);
	}
	
	public boolean isTakeable() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		KeyInput keyInput = getGame().getInput().getKeyInput();
		// Pickable only when the player is alive, not using the HAT weapon, overlapping the brick,
		// at or above it, and pressing pick-up.
		if (gamePlayer.getGamePlayerWeapon() != GamePlayerWeaponType.HAT && 
			Collision.hitCheck(gamePlayer, this) == true && 
			gamePlayer.getYPosition() <= getYPosition() && 
			keyInput.isPickUpPressed() == true && 
			gamePlayer.isAlive() == true) {
			return true;
		}
		return false;
	}
	
	public int getPrintOrder() {
		return 2;
	}
	public boolean moveY(Position oldPosition, Position position) {
		// A broken brick no longer holds anything up; an intact one uses the MovingGround landing
		// check.
		return (this.isBroken == true) ? false : super.moveY(oldPosition, position);
	}
	
	public void collisionEffect(Position position) {
		if (this.isBroken == false) {
			// Health already at zero marks the brick broken on the next call, whether or not
			// anything hit it.
			if (this.health <= 0) {
				this.isBroken = true;				
			}
			else if (position instanceof Bullet && Collision.hitCheck(this, position) == true) {
				Bullet bullet = (Bullet) position;
				getGame().addSound(SoundEffectParameters.GROUND_HIT);
				// Exploding bullets break the brick outright regardless of remaining health.
				if (bullet.getObjectPain() == ObjectPain.EXPLODE) {			
					this.health = 0;
					this.isBroken = true;
					bullet.bulletHitAction(null);
				}
				else {
					bullet.setRemove(true);
					// Other bullets are consumed and their damage taken off health through
					// NumberUtil.getCloserTo.
					this.health = NumberUtil.getCloserTo(0, this.health, bullet.getDamage());
					if (this.health <= 0) {
						this.isBroken = true;
					}
				}
			}
		}
	}
	
}
