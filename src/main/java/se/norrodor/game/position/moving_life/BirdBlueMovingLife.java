/*
 * Drives a bird without gravity through a State machine in move. Each tick the current state steps
 * an animation, steers through the moveFaster and moveSlower helpers, and counts duration down.
 * After that, a water check can force a climb, and then Move applies the motion.
 * getCorrectAnimation and print read the same state, so the sprite that is drawn matches the
 * latest state.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class BirdBlueMovingLife extends MovingLife {

	private Animation fly;
	private Animation stand;
	/**
	 * Counts the ticks left in the current state. It starts at 0, so the first FLY tick drops it
	 * to -1 and at once rolls a new random action.
	 */
	private int duration;
	private State state;
	
	public BirdBlueMovingLife(Position position, Game game) {
		super(position, MovingLifeType.BIRD_BLUE, game);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		fly = getGame().getAnimation(12, 11, 372, 56, 8, 1.0, getGame().getImage(ImageParameters.MOVING_LIFE_TILE05));
		stand = getGame().getAnimation(15, 10, 326, 56, 3, 1.0, getGame().getImage(ImageParameters.MOVING_LIFE_TILE05));
	}
	
	private void setProperties() {
		state = State.FLY;
		setTurnIfWall(true);
		setGravity(false);
		setHeight(11);
		setWidth(12);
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
		// Only STAND uses the stand animation; every flying state, LAND included, shares fly.
		switch (state) {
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
		case FLY:
			fly.step();
			duration--;
			if (duration <= 0) {
				// Picks one of four actions with equal chance. LAND and the facing flip leave
				// duration at or below 0, so after a flip the next FLY tick rolls again.
				switch (getGame().getRandom().nextInt(4)) {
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
					case 3:
						setLooksLeft(!isLooksLeft() ? true : false);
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
				// Cases 0 to 2 hold one of the three stand frames for 15 ticks. Case 3 takes off,
				// with 60 ticks of flight and a y speed of -2.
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
					stand.setFrame(2);
					duration = 15;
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
		
		// Runs after the state switch, so water overrides whatever state was just chosen: the bird
		// is forced into FLY_UP for 30 ticks at its full negative y speed.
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
		
		draw.drawImage(getCorrectAnimation(), x, y, isLooksLeft());

	}
	
	@Override
	public boolean isNearScreen(NewLevel level, int dist) {
		return super.isNearScreen(getGame().getLevel(), dist * 3);
	}
	
	
	
	enum State {
		FLY, 
		LAND, 
		STAND, 
		FLY_UP, 
		FLY_DOWN
	}
}
