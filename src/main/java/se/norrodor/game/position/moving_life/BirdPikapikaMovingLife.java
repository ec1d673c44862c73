/*
 * Adds an EAT state to the bird state machine. Each tick, move steps the current State, counts
 * duration down, rolls random actions, forces a climb in water, and then passes the bird to Move.
 * getCorrectAnimation and print follow the same state. Eating plays a non-looping animation once
 * and then returns to standing. The flying roll here has no facing flip.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class BirdPikapikaMovingLife extends MovingLife {

	private Animation fly;
	private Animation stand;
	private Animation eat;
	
	/**
	 * Counts the ticks left in a timed state. Its starting value of 0 makes the first FLY tick
	 * roll an action straight away.
	 */
	private int duration;
	private State state;
	
	public BirdPikapikaMovingLife(Position position, Game game) {
		super(position, MovingLifeType.BIRD_PIKAPIKA, game);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		fly = getGame().getAnimation(22, 39, 0, 59, 12, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE05));
		stand = getGame().getAnimation(22, 16, 421, 0, 3, 1.0, getGame().getImage(ImageParameters.MOVING_LIFE_TILE05));
		eat = getGame().getAnimation(30, 18, 0, 0, 14, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE05));
		// Looping is turned off so that isLastFrame can end the EAT state after a single pass.
		eat.setLoop(false);
	}
	
	private void setProperties() {
		setHeight(22);
		setWidth(39);
		state = State.FLY;
		setTurnIfWall(true);
		setGravity(false);
		setMaxYSpeed(2);
		setMaxXSpeed(5);
		setMaxWaterYSpeed(2);
		setMaxWaterXSpeed(5);
		setAirXAcceleration(0.25);
		setAccelerateX(0.25);
		setAccelerateY(0.1);
		setFriction(0.25);
	}
	
	
	@Override
	public Animation getCorrectAnimation() {
		Animation correctAnimation;
		switch (state) {
		case EAT:
			correctAnimation = eat;
			break;
		case FLY:
			correctAnimation = fly;
			break;
		case LAND:
			correctAnimation = fly;
			break;
		case STAND:
			correctAnimation = stand;
			break;
		case FLY_UP:
			correctAnimation = fly;
			break;
		case FLY_DOWN:
			correctAnimation = fly;
			break;
		default:
			correctAnimation = null;
			break;
		}
		return correctAnimation;
	}
	
	@Override
	public void move() {
		Move move = getGame().getMove();
		switch (state) {
		case EAT:
			eat.step();
			// On the last frame the animation is rewound and the bird stands for 15 ticks. If it
			// becomes airborne mid-meal, the state switches to FLY without rewinding.
			if (eat.isLastFrame()) {
				eat.setFirstFrame();
				duration = 15;
				state = State.STAND;
			}
			moveSlowerX(getGame());
			if (isInAir()) {
				state = State.FLY;
			}
			break;
		case FLY:
			fly.step();
			duration--;
			if (duration <= 0) {
				// Three equal outcomes. LAND leaves duration as it is, and duration is set to 15
				// again on touchdown.
				switch (getGame().getRandom().nextInt(3)) {
					case 0:
						state = State.FLY_DOWN;
						duration = 15;
					break;
					case 1:
						state = State.FLY_UP;
						duration = 15;
					break;
					case 2:
						state = State.LAND;
					break;
				}
				
			} else if (!isInAir()) {
					state = State.STAND;
					duration = 15;
			}
			moveFasterX(getGame());
			break;
		case LAND:
			fly.step();
			if (!isInAir()) {
				duration = 15;
				state = State.STAND;
			}
			moveFasterX(getGame());
			moveFasterDown(getGame());
			break;
		case STAND:
			moveSlowerX(getGame());
			duration--;
			if (duration <= 0) {
				// Each of four outcomes is equally likely: one of two stand frames for 15 ticks,
				// eating, or takeoff with 60 ticks of flight and a y speed of -2. Eating leaves
				// duration unchanged, since EAT ends on its last frame.
				switch (getGame().getRandom().nextInt(4)) {
				case 0:
					stand.setFrame(0);
					duration = 15;
					break;
				case 1:
					stand.setFrame(1);
					duration = 15;
					break;
				case 2:
					state = State.EAT;
					break;
				case 3:
					state = State.FLY;
					duration = 60;
					setySpeed(-2);
					setInAir(true);
					break;
				}
			}
			if (isInAir()) {
				state = State.FLY;
			}
			break;
		case FLY_UP:
			duration--;
			if (duration <= 0) {
				state = State.FLY;
			}
			moveFasterX(getGame());
			moveFasterUp(getGame());
			if (!isInAir()) {
				state = State.STAND;
				duration = 15;
			}
			fly.step();
			break;
		case FLY_DOWN:
			duration--;
			if (duration <= 0) {
				state = State.FLY;
			}
			moveFasterX(getGame());
			moveFasterDown(getGame());
			if (!isInAir()) {
				state = State.STAND;
				duration = 15;
			}
			fly.step();
			break;
		default:
			break;
		}
		
		// Runs last, so water overrides both EAT and the other states: the bird climbs in FLY_UP
		// for 30 ticks at full negative y speed.
		if (getGame().getWater().isWater(this)) {
			state = State.FLY_UP;
			duration = 30;
			setySpeed(-getMaxYSpeed(getGame()));
		}
		
		move.move(this);

	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		int x;
		int y;
		
		x = getXPosition(getCorrectAnimation(), level);
		y = getYPosition(getCorrectAnimation(), level);
		
		// EAT frames are shifted 22 - 18 = 4 units sideways, with the sign set by facing through
		// NumberUtil.getNegatedValue. Flying states are drawn 11 lower, and their case falls
		// through into the break in default.
		switch (state) {
		case EAT:
			x = (int) (x + NumberUtil.getNegatedValue(22 - 18, isLooksLeft()));
			break;
		case FLY:
		case LAND:
		case FLY_DOWN:
		case FLY_UP:
			y = y + 11;
		default:
			break;
		}
		
		draw.drawImage(getCorrectAnimation(), x, y, isLooksLeft());

	}
	
	@Override
	public boolean isNearScreen(NewLevel level, int dist) {
		return super.isNearScreen(getGame().getLevel(), dist * 3);
	}
	
	
	
	enum State {
		EAT,
		FLY, 
		LAND, 
		STAND, 
		FLY_UP, 
		FLY_DOWN
	}
}
