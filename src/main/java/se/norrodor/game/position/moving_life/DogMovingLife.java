package se.norrodor.game.position.moving_life;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

/**
 * Moving life that contains the dog.
 * 
 */
public class DogMovingLife extends MovingLife {
	private Animation walk, walkLeash;
	private Animation stand, standLeash;
	private Animation dead;
	private Animation rope;
	private DogState state;
	/**
	 * Ticks left in the current WALK or STAND state. It starts at 0, so the first STAND tick
	 * switches to WALK.
	 */
	private int duration;
	/**
	 * Ticks until the dog may turn toward the player again, which stops it flipping every tick.
	 */
	private int turnDuration;
	private boolean hasLeash;
	/**
	 * A copy of the given position, so later changes to the caller's object do not move the rope
	 * end.
	 */
	private Position leashPosition;

	public DogMovingLife(Position position, Game game) {
		super(position, MovingLifeType.DOG, game);
		setAnimation();
		setProperties();
	}

	/** Used to create animation. */
	private void setAnimation() {
		// Create the walk with leash animation
		walkLeash = getGame().getAnimation(14, 8, 387, 284, 8, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
		// Create the walk without leash animation
		walk = getGame().getAnimation(14, 8, 387, 275, 8, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
		// Create the stand with leash animation
		standLeash = getGame().getAnimation(14, 8, 372, 298, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
		// Create the stand without leash animation
		stand = getGame().getAnimation(14, 8, 372, 289, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
		// Create the rope animation
		rope = getGame().getAnimation(AnimationType.COLOR_BROWN);
		// Create the dead animation
		dead = getGame().getAnimation(14, 4, 387, 293, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
	}
	
	/** Used to set properties. */
	private void setProperties() {
		// Set the property
		state = DogState.STAND;
		hasLeash = false;
		setWidth(14);
		setHeight(8);
		setMaxXSpeed(2);
		setMaxYSpeed(11);
		setChecksEdge(true);
		setTurnIfWall(true);
		setAccelerateX(0.125);
		setAccelerateY(1);
		setGravity(true);
		setFriction(0.2);
	}
	
	/**
	 * Return the current animation.
	 * 
	 * @return	the current animation
	 */
	@Override
	public Animation getCorrectAnimation() {
		Animation animation = null;
			// Get the correct animation
		switch (state) {
		case WALK:
			animation = hasLeash?walkLeash:walk;
			break;
		case STAND:
			animation = hasLeash?standLeash:stand;
			break;
		case DEAD:
			animation = dead;
			break;
		}
		return animation;
	}

	/**
	 * Update the moving life.
	 */
	public void move() {
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		if (hasLeash) {
			switch (state) {
			case WALK:
				walkLeash.step();
				moveFasterX(getGame());
				if (--duration <= 0) {
					// nextInt(60) + 30 gives the next state between 30 and 89 ticks.
					duration = getGame().getRandom().nextInt(60) + 30;
					state = DogState.STAND;
				}
				break;
				
			case STAND:
				if (--duration <= 0) {
					duration = getGame().getRandom().nextInt(60) + 30;
					state = DogState.WALK;
					duration = getGame().getRandom().nextInt(60) + 30;
					// A leashed dog starts each walk facing the leash point. It faces right when
					// the point is at or to the right of the dog.
					setLooksLeft(leashPosition.getXPosition() >= getXPosition()?false:true);
				} else {
					moveSlowerX(getGame());
				}
				break;
				
			case DEAD:
				// Once dead, the dog only slows down and never leaves DEAD.
				moveSlowerX(getGame());
				break;
			}
		} else {
			switch (state) {
			case WALK:
				walk.step();
				moveFasterX(getGame());
				if (--duration <= 0) {
					duration = getGame().getRandom().nextInt(60) + 30;
					state = DogState.STAND;
				}
				break;
				
			case STAND:
				if (--duration <= 0) {
					duration = getGame().getRandom().nextInt(60) + 30;
					state = DogState.WALK;
					duration = getGame().getRandom().nextInt(60) + 30;
					// A free dog picks a random direction for each walk.
					setLooksLeft(getGame().getRandom().nextInt(2) == 0);
				} else {
					moveSlowerX(getGame());
				}
				break;
				
			case DEAD:
				moveSlowerX(getGame());
				break;
			}
			// Follow the game player when near
			if (NumberUtil.isNear(this, gamePlayer, 150) && state != DogState.DEAD) {
				if (NumberUtil.isNear(this, gamePlayer, 32)) {
					state = DogState.STAND;
					duration = 30;
				} else {
					state = DogState.WALK;
					duration = 30;
				}
				if (turnDuration <= 0) {
					setLooksLeft(gamePlayer.getXPosition() >= getXPosition()?false:true);
					// The next turn toward the player can happen in 15 to 29 ticks.
					turnDuration = getGame().getRandom().nextInt(15) + 15;
				}
			}
		}
		// Turn duration
		turnDuration = NumberUtil.tickDown(turnDuration);
		// Move to the correct direction
		move.move(this);
	}

	/**
	 * Print the moving life to the screen.
	 */
	public void print() {
		Draw draw = getGame().getDraw();
		Animation animation = getCorrectAnimation();
		NewLevel level = getGame().getLevel();
		if (hasLeash) {
			// The rope runs from the leash point to the dog's x, one pixel high and one pixel
			// above the leash y. Example: leash at 100 and dog at 80 gives width -20, so the rope
			// starts 20 pixels left of the leash point.
			int width = getXPosition() - leashPosition.getXPosition();
			int x = leashPosition.getXPosition(level);
			int y = leashPosition.getYPosition(level) - 1;
			if (width < 0) {
				width = Math.abs(width);
				x = x - width;
			}
			draw.drawFixedSize(rope, x, y, width, 1, false);
		}
		// Draw the current animation
		draw.drawImage(animation, this, level);
	}
	
	/**
	 * Set to dead.
	 */
	public void setDead() {
		// Set the state
		state = DogState.DEAD;
	}

	/**
	 * Give the dog a leash.
	 * 
	 * @param leashPosition	the leash position
	 */
	public void setLeash(Position leashPosition) {
		hasLeash = true;
		this.leashPosition = new Position(leashPosition);
		// A leash lowers the top speed from 2 to 1.
		setMaxXSpeed(1);
	}
	/**
	 * Check if the moving life has a leash or not.
	 * 
	 * @return true if the moving has a leash, otherwise false
	 */
	public boolean hasLeash() {
		return hasLeash;
	}

	/**
	 * Contains all dog states.
	 * 
	 * <ul>
	 * <li>WALK: the dog walks</li>
	 * <li>STAND: the dog stand still</li>
	 * <li>DEAD: the dog is dead</li>
	 * </ul>
	 *
	 */
	public enum DogState {
		WALK,
		STAND,
		DEAD;
	}
}
