/*
 * A frog driven by a four-state machine: WAIT, JUMP, SWIM and GET_OUT_OF_WATER. On land it waits a
 * random number of ticks, then hops in a random direction; in water it makes repeated stroke-jumps
 * until a one-in-four roll sends it out. The swim animation, which does not loop, acts as a stroke
 * timer: leaving its first frame starts a stroke, and it is rewound when it reaches its last
 * frame. Each move ends by picking the jump frame from the vertical speed and handing the frog to
 * Move.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.util.NumberUtil;

public class FrogMovingLife extends MovingLife {

	/**
	 * Upward speed used by every hop, both on land and in water; it is applied as a negative y
	 * speed.
	 */
	private static final int JUMP_SPEED = 6;
	private enum FrogState {WAIT, JUMP, SWIM, GET_OUT_OF_WATER};

	/**
	 * A tick countdown: in WAIT it is the delay before the next hop and drops only while the frog
	 * is on screen; in SWIM it is the gap between strokes.
	 */
	private int duration;
	private FrogState state; 
	
	private Animation stand;
	private Animation jump; 
	private Animation swim;

	public FrogMovingLife(Position position, Game aGame) {
		super(position, MovingLifeType.FROG, aGame);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		stand = getGame().getAnimation(12, 7, 97, 73, 1, 1.0f, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		jump = getGame().getAnimation(22, 12, 64, 60, 3, 1.0f, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		swim = getGame().getAnimation(24, 20, 64, 39, 4, 0.5f, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		swim.setLoop(false);
	}

	private void setProperties() {
		state = FrogState.WAIT;
		
		setWidth(12);
		setHeight(7);
		setMaxXSpeed(3);
		setMaxYSpeed(11);
		setAccelerateX(0.5);
		setAccelerateY(1);
		setAirXAcceleration(0.5);
		setBounce(0);
		setFriction(1);
	}

	/**
	 * When in the air above water, the frog shows jump while swim sits on its first frame and
	 * shows swim while a stroke plays; elsewhere in the air it shows jump, and on the ground it
	 * shows stand.
	 */
	@Override
	public Animation getCorrectAnimation() {
		NewWater water = getGame().getWater();
		return isInAir() ? (water.isWater(this) ? (swim.isFirstFrame() ? jump : swim) : jump) : stand;
	}

	@Override
	public void move() {		
		Move move = getGame().getMove();
		NewWater water = getGame().getWater();

		switch(state) {
		case WAIT:
			moveSlowerX(getGame());
			
			// Water takes priority over both falling and the hop timer.
			if (water.isInWater(this)) {
				state = FrogState.SWIM;
				duration = 60;
				
			} else if (isInAir()) {
				state = FrogState.JUMP;
				
			} else if (duration <= 0) {
				// The hop goes left or right at random with an x speed of 3, negated when looking
				// left.
				state = FrogState.JUMP;
				setLooksLeft(getGame().getRandom().nextBoolean());
				setxSpeed(NumberUtil.getNegatedValue(3.0, isLooksLeft()));
				setySpeed(-JUMP_SPEED);
				setInAir(true);
				
			} else if (isOnScreen(getGame().getLevel())) {
				duration--;
			}
			break;
		case JUMP:
			if (water.isInWater(this)) {
				state = FrogState.SWIM;
				duration = 60;
				
			} else if (!isInAir()) {
				state = FrogState.WAIT;
				// Landing sets a wait of 15 to 74 ticks, since nextInt(60) gives 0 to 59.
				duration = getGame().getRandom().nextInt(60) + 15;
			}
			break;
		case SWIM:
			// A new stroke starts only after the previous one has rewound to the first frame; one
			// step moves swim off that frame, and the block below plays the rest.
			if (duration <= 0) {
				if (swim.isFirstFrame()) {
					setInAir(true);
					setySpeed(-JUMP_SPEED);
					setxSpeed(NumberUtil.getNegatedValue(3.0, isLooksLeft()));
					swim.step();
					
					// One stroke in four switches to GET_OUT_OF_WATER; the rest wait 30 ticks.
					if (getGame().getRandom().nextInt(4) == 0) {
						state = FrogState.GET_OUT_OF_WATER;
					} else {
						duration = 30;
					}
				}
				
			} else {
				duration--;
			}
			break;
		case GET_OUT_OF_WATER:
			// The frog keeps stroking whenever swim is idle until it is out of the water, then
			// makes one last hop and returns to JUMP.
			if (!water.isInWater(this)) {				
				state = FrogState.JUMP;
				setySpeed(-JUMP_SPEED);
				setxSpeed(NumberUtil.getNegatedValue(3.0, isLooksLeft()));
			
			} else {
				if (swim.isFirstFrame()) {
					setInAir(true);
					setySpeed(-JUMP_SPEED);
					setxSpeed(NumberUtil.getNegatedValue(3.0, isLooksLeft()));
					swim.step();
				}
			}
			break;
		}

		
		// This runs after the switch, so a stroke started this tick has already taken its first
		// step here.
		if (!swim.isFirstFrame()) {
			swim.step();
			
			if (swim.isLastFrame()) {
				swim.setFirstFrame();
			}
		}
		
		// Frame 0 is used below -2, frame 1 from -2 up to just under 2, and frame 2 from 2 up;
		// right after a hop, a speed of -6 gives frame 0.
		if (getySpeed() < -2) {
			jump.setFrame(0);
			
		} else if (getySpeed() < 2) {
			jump.setFrame(1);
			
		} else {
			jump.setFrame(2);
		}
		
		// Move runs last so that speeds set by the state machine take effect on the same tick.
		move.move(this);
	}

	@Override
	public void print() {
		getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
	}
}
