/*
 * Runs a pig that stands, walks or gruffs at random until a slicing player bullet hits it, and
 * then plays a one-shot sliced animation while a rope grows out of it. Each tick, move() checks
 * bullets first, then advances the current state, then applies physics through the game's Move,
 * and finally re-anchors the rope to the pig. The rope grows until it passes its full length and
 * is then handed to the game. Until that moment, print() draws the rope itself.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.rope.Rope;
import se.norrodor.game.position.rope.VolvulusRope;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class PigMovingLife extends MovingLife {
	
	/**
	 * Final rope length. The first time the length passes this value, the rope is clamped to it
	 * and handed to the game.
	 */
	private static final int VOLVULUS_LENGTH = 256;
	/**
	 * Rope growth per sliced tick. Starting from zero, the length passes 256 on the 43rd tick (43
	 * * 6 = 258).
	 */
	private static final int VOLVULUS_SPEED = 6;

	private Animation walk;
	private Animation stand;
	private Animation gruff;
	private Animation grabbed;
	private Animation sliced;
	
	private PigState state;
	
	/**
	 * Gruff cycles left. It is set to 4 when GRUFF starts, and each pass of the gruff animation to
	 * its last frame uses one.
	 */
	private int gruffs;
	/**
	 * Ticks left in STAND or WALK. It starts at 0, so the first STAND tick picks an action at
	 * once.
	 */
	private int duration;
	
	private Rope rope;
	/**
	 * Becomes true once the rope has been handed to the game. After that the pig stops lengthening
	 * and drawing the rope.
	 */
	private boolean ropeAdded;
	
	public PigMovingLife(Position firstPosition, Game game) {
		super(firstPosition, MovingLifeType.PIG, game);
		
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		walk = getGame().getAnimation(53, 27, 0, 289, 7, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
		stand = getGame().getAnimation(53, 26, 0, 317, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
		gruff = getGame().getAnimation(53, 26, 53, 317, 2, 0.25, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
		grabbed = getGame().getAnimation(53, 38, 160, 317, 5, 0.25, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
		sliced = getGame().getAnimation(53, 61, 0, 356, 8, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
		
		// These three play once and stay on their last frame. GRUFF rewinds its animation by hand
		// for each cycle.
		sliced.setLoop(false);
		gruff.setLoop(false);
		grabbed.setLoop(false);
	}
	
	private void setProperties() {
		this.state = PigState.STAND;
		
		this.setWidth(53);
		this.setHeight(27);
		
		this.setMaxXSpeed(1);
		this.setMaxYSpeed(11);
		this.setChecksEdge(true);
		this.setTurnIfWall(true);
		this.setAccelerateX(0.5);
		this.setAccelerateY(1);
		this.setGravity(true);
		this.setFriction(0.1);
		
		ropeAdded = false;
		
		// Created up front so that rope.setPosition in move() has a target even before the pig is
		// sliced.
		rope = new VolvulusRope(getGame(), this, 1);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		Animation animation = null;
		
		switch (state) {
		case STAND:
			animation = stand;
			break;
		case WALK:
			animation = walk;
			break;
		case GRUFF:
			animation = gruff;
			break;
		case GRABBED:
			animation = grabbed;
			break;
		case SLICED:
			animation = sliced;
			break;
		default:
			break;
		}
		
		return animation;
	}
	
	@Override
	public void move() {
		Move move = getGame().getMove();
		
		// The loop does not break, so two slicing bullets hitting in the same tick each add the
		// blood sound.
		if (state != PigState.SLICED) {
			for (Bullet bullet : getGame().getGamePlayerBulletList()) {
				if (bullet.getObjectPain() == ObjectPain.SLICE && Collision.hitCheck(this, bullet)) {
					state = PigState.SLICED;
					SoundEffectParameters.addBloodSound(getGame());
				}
			}
		}
		
		switch (state) {
		case STAND:
			duration--;
			
			if (duration <= 0) {
				// A new STAND or WALK length of 30 to 89 ticks.
				duration = getGame().getRandom().nextInt(60) + 30;
				
				// An even chance of walking (0) or gruffing (1).
				int action = getGame().getRandom().nextInt(2);
				switch (action) {
				case 0:
					state = PigState.WALK;
					duration = getGame().getRandom().nextInt(60) + 30;
					setLooksLeft(getGame().getRandom().nextInt(2) == 0 ? true : false);
					break;
				default:
					state = PigState.GRUFF;
					gruffs = 4;
					break;
				}
			}
			
			// Horizontal speed is forced to zero while standing, so any leftover walk speed cannot
			// carry the pig.
			setxSpeed(0);
			break;
		case WALK:
			walk.step();
			
			moveFasterX(getGame());
			
			duration--;
			if (duration <= 0) {
				duration = getGame().getRandom().nextInt(60) + 30;
				state = PigState.STAND;
			}
			
			break;
		case GRUFF:
			gruff.step();
			// Each time the gruff animation reaches its last frame, one gruff is counted and the
			// animation is rewound. After 4 gruffs the pig goes back to STAND with a new random
			// duration.
			if (gruff.isLastFrame()) {
				gruffs--;
				gruff.setFirstFrame();
				if (gruffs <= 0) {
					state = PigState.STAND;
					duration = getGame().getRandom().nextInt(60) + 30;
				}
			}
			setxSpeed(0);
			
			break;
		case SLICED:
			// Slows the horizontal speed so a pig sliced while walking slides to a stop instead of
			// halting.
			moveSlowerX(getGame());
			sliced.step();
			if (!ropeAdded) {
				rope.setLength(rope.getLength() + VOLVULUS_SPEED);
				rope.move();
				
				if (rope.getLength() > VOLVULUS_LENGTH) {
					rope.setLength(VOLVULUS_LENGTH);
					ropeAdded = true;
					getGame().addRope(rope);
				}
			}
			break;
		default:
			break;
		}
		
		// Movement is applied after the state logic so that speed changes made this tick take
		// effect at once.
		move.move(this);
		
		// Runs even after the rope is handed off, so the rope the game now holds keeps following
		// the pig.
		rope.setPosition(this);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		int xPos = getXPosition(getCorrectAnimation(), level);
		int yPos = getYPosition(getCorrectAnimation(), level);
		
		int xMove = 0;
		int yMove = 0;
		
		if (getCorrectAnimation() == sliced) {
			// 34 is the sliced frame height 61 minus the body height 27.
			yMove = 34;
		}
		// Only the growing rope is drawn here. Once it is added to the game, the pig no longer
		// draws it.
		if (!ropeAdded && getCorrectAnimation() == sliced) {
			rope.print();
		}
		
		draw.drawImage(getCorrectAnimation(), xPos + xMove, yPos + yMove, isLooksLeft());
	}
	
	public enum PigState {
		STAND,
		WALK,
		GRUFF,
		GRABBED,
		SLICED;
	}

}
