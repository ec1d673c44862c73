/*
 * A locked port set in the ground, run by a small state machine that advances once per move()
 * call. In NORMAL, a player bullet touching the lock either melts it (acid bullets) or makes it
 * wiggle. The player pressing fire against the lock makes it spin instead. The timed states count
 * duration down and fall back to NORMAL, except the melt, which leads to PORT_OPEN, where the port
 * animation plays through once. print() and getLockAnimation() draw from the same state, and
 * moveY() lets objects fall through until the port animation has reached its last frame.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.AcidGunBullet;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;

public class BigPortMovingGround extends DoorMovingGround {
	
	/**
	 * Current phase of the lock and port; only move() changes it, while print() and
	 * getLockAnimation() read it to choose what to draw.
	 */
	private PortState state;

	private AnimationBatch port;
	private Animation frame, lock, lockSpin, lockMelt, lockWiggle;
	/**
	 * Hitbox of the lock alone, tied to this ground and shifted 32 right and 2 up, so bullets and
	 * the player are tested against the lock rather than the whole port.
	 */
	private Position lockPosition;

	/**
	 * Countdown in move() calls for the timed states; because the switch happens only once it is
	 * already 0, a value of 30 lasts 31 calls.
	 */
	private int duration;
	/**
	 * Latches once the port animation reaches frame 6, so the ground-hit sound plays a single
	 * time.
	 */
	private boolean sound;
	

	public BigPortMovingGround(Game game, Position position) {
		super(game, MovingGroundType.BIG_PORT, position);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		port = getGame().getAnimationBatch(151, 110, 0, 0, 3, 11, 0.5, getGame().getImage(ImageParameters.MOVING_GROUND_TILE03));
		frame = getGame().getAnimation(136, 119, 303, 331, 1, 1, getGame().getImage(ImageParameters.MOVING_GROUND_TILE03));
		lock = getGame().getAnimation(15, 24, 0, 441, 10, 1, getGame().getImage(ImageParameters.MOVING_GROUND_TILE03));
		lockSpin = getGame().getAnimation(15, 24, 151, 441, 3, 1, getGame().getImage(ImageParameters.MOVING_GROUND_TILE03));
		lockMelt = getGame().getAnimation(15, 28, 197, 441, 5, 0.25, getGame().getImage(ImageParameters.MOVING_GROUND_TILE03));
		lockWiggle = getGame().getAnimation(20, 25, 54, 466, 5, 0.5, getGame().getImage(ImageParameters.MOVING_GROUND_TILE03));

		// The port stops on its last frame, which moveY() takes as fully open; the melt likewise
		// holds its last frame for the rest of its countdown.
		port.setLoop(false);
		lockMelt.setLoop(false);
	}

	private void setProperties() {
		setLooksLeft(false);
		state = PortState.NORMAL;
		sound = false;
		// The collision box is only the 151 by 10 floor strip of the port, not its full picture.
		setWidth(151);
		setHeight(10);
		lockPosition = new Position(this);
		lockPosition.setWidth(15);
		lockPosition.setHeight(24);
		lockPosition.addMoveScreenX(32);
		lockPosition.addMoveScreenY(-2);
	}

	@Override
	public Animation getCorrectAnimation() {
		return frame;
	}
	
	@Override
	public boolean hasWalls() {
		return false;
	}

	@Override
	public void move() {
		KeyInput keyInput = getGame().getInput().getKeyInput();
		GamePlayer gamePlayer = getGame().getGamePlayer();

		switch(state) {
		case NORMAL:
			// Only the first bullet touching the lock is handled each call, because the break ends
			// the scan; non-acid bullets are left in the list.
			for(Bullet bullet: getGame().getGamePlayerBulletList()) {
				if(Collision.hitCheck(lockPosition, bullet)) {
					if(bullet instanceof AcidGunBullet) {
						bullet.setRemove(true);
						getGame().addSound(SoundEffectParameters.ACID);
						state = PortState.LOCK_MELT;
						duration = 60;
					} else {
						SoundEffectParameters.addMetalSound(getGame());
						state = PortState.LOCK_WIGGLE;
						duration = 30;
					}
					break;
				}
			}

			if(Collision.hitCheck(getGame().getGamePlayer(), lockPosition) && keyInput.isKeyPressed(KeyParameters.KEY_FIRE)) {
				state = PortState.LOCK_SPIN;
				getGame().addSound(SoundEffectParameters.METAL04);
				// Consumes the fire press so later checks in the same or next frame do not see it
				// again.
				keyInput.removePressedKey(KeyParameters.KEY_FIRE);
				getGame().getGamePlayer().setGamePlayerSpecialActionState(GamePlayerSpecialActionState.PULL_LEVER);
				duration = 30;
			}
			break;
		case LOCK_SPIN:
			lockSpin.step();
			if(duration > 0) {
				duration--;
			} else {
				state = PortState.NORMAL;
				// After a spin the lock rests on a random one of its frames, so spinning changes
				// its look but never opens the port.
				lock.setFrame(getGame().getRandom().nextInt(lock.getFrames()));
			}
			break;
		case LOCK_WIGGLE:
			lockWiggle.step();
			if(duration > 0) {
				duration--;
			} else {
				state = PortState.NORMAL;
			}
			break;
		case LOCK_MELT:
			lockMelt.step();
			if(duration > 0) {
				duration--;
			} else {
				state = PortState.PORT_OPEN;
				// The melt ends with an explosion at the lock, then a 30-call pause in PORT_OPEN
				// before the port animation starts stepping.
				getGame().addEffect(new Effect(EffectType.SPLOSION01, lockPosition, getGame()));
				SoundEffectParameters.addExplosionSound(getGame());
				duration = 30;
			}
			break;
		case PORT_OPEN:
			if(duration > 0) {
				duration--;
			} else {
				port.step();
			}
			if(!sound && port.getFrame() >= 6) {
				sound = true;
				getGame().addSound(SoundEffectParameters.GROUND_HIT);
			}
			break;
		default:
			break;
		}

		//pressing up while standing at the port enters it
		if(keyInput.isKeyPressed(KeyParameters.KEY_UP)
				&& canEnter(gamePlayer) && gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.NOTHING) {
			// Passes this port along so the player's enter-door action knows which door it uses.
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.ENTER_DOOR, this);
		}
	}

	@Override
	public boolean moveY(Position oldPosition, Position position) {
		//collision in y works as normal once the port is fully open, otherwise objects pass through
		if(!port.isLastFrame()) {
			// Returning false means no vertical collision, so objects drop through the opening
			// until the port is fully open.
			return false;
		} else {
			return moveOriginalY(oldPosition, position);
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		int x = getXPosition(frame, level) - 15;
		int y = getYPosition(frame, level);
		draw.drawImage(frame, x, y, false);
		
		x = getXPosition(port.getAnimation(), level);
		y = getYPosition(port.getAnimation(), level);
		draw.drawImage(port.getAnimation(), x, y, false);

		Animation animation = getLockAnimation();
		if(animation != null) {
			x = lockPosition.getXPosition(animation, level);
			y = lockPosition.getYPosition(animation, level);
			// Keeps the bottom of taller lock sprites level with the 24-high lock: the wiggle is
			// 25 high so it moves 1 down, and the melt is 28 high so it moves 4 down.
			if(animation == lockWiggle) {
				y++;
			} else if(animation == lockMelt) {
				y += 4;
			}
			draw.drawImage(animation, x, y, false);
		}
	}

	/**
	 * PORT_OPEN has no lock picture, so null tells print() to skip the lock once it has melted.
	 */
	private Animation getLockAnimation() {
		Animation animation;
		switch(state) {
		case NORMAL: animation = lock; break;
		case LOCK_SPIN: animation = lockSpin; break;
		case LOCK_WIGGLE: animation = lockWiggle; break;
		case LOCK_MELT: animation = lockMelt; break;
		default: animation = null; break;
		}
		return animation;
	}

	@Override
	public boolean canEnter(Position position) {
		// The entry window is lopsided around the port's x: with the port at 200, an object on
		// this ground enters when its x is from 151 to 219.
		return isOnGround(position) && position.getXPosition() > getXPosition() - 50 && position.getXPosition() < getXPosition() + 20;
	}

	private enum PortState {
		NORMAL, LOCK_SPIN, LOCK_WIGGLE, LOCK_MELT, PORT_OPEN
	}
	
}
