/*
 * A small fish that swims without gravity. At times it picks a random swim state (level, down or
 * up), and it turns around whenever the tile ahead blocks it. move changes speeds according to the
 * state, flips the facing, steps the animation, counts down the state timer, and finally applies
 * the movement through Move.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class SmallFishMovingLife extends MovingLife {
	private enum FishState {
		SWIM, SWIM_DOWN, SWIM_UP
	}

	private Animation fish;

	private FishState state;
	/**
	 * This counts the ticks left in the current state. It starts at 0, so the first move picks a
	 * random state at once.
	 */
	private int duration;

	public SmallFishMovingLife(Position position, Game game) {
		super(position, MovingLifeType.SMALL_FISH, game);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		fish = getGame().getAnimation(15, 7, 444, 85, 4, 0.25, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
	}

	private void setProperties() {
		state = FishState.SWIM;

		setMaxXSpeed(1.0);
		setMaxWaterYSpeed(0.5);
		setMaxWaterXSpeed(0.5);

		setMaxYSpeed(8.0);
		setAirXAcceleration(0.125);
		setWaterAcceleration(0.03125);

		setAccelerateX(0.125);

		setGravity(false);
	}

	@Override
	public Animation getCorrectAnimation() {
		return fish;
	}

	@Override
	public void move() {
		NewLevel level = getGame().getLevel();
		Move move = getGame().getMove();
		Game game = getGame();
		NewWater water = getGame().getWater();

		setInAir(true);

		switch (state) {
			case SWIM_DOWN:
				moveFasterX(getGame());

				moveFasterDown(game);
				// With ground just below, the vertical speed is cleared and duration is set to 0.
				// The countdown later in the same tick then reaches -1 and forces a new state.
				if (level.isGround(getX(), getY() + 1)) {
					duration = 0;
					setySpeed(0.0);
				}
				break;
			case SWIM_UP:
				// If the tile above is no longer water, the fish heads back down, which keeps it
				// below the surface. With ground above, it instead stops and picks a new state.
				if (!water.isWater(getX(), getY() - 1)) {
					state = FishState.SWIM_DOWN;
				}
				else if (level.isGround(getX(), getY() - 1)) {
					duration = 0;
					setySpeed(0.0);
				}

				moveFasterX(getGame());

				moveFasterUp(game);
				break;
			case SWIM:
			default:
				moveSlowerY(game, getWaterAcceleration());
				moveFasterX(getGame());
				break;
		}

		// The fish turns around when the tile in front of it, on the side it faces, matches
		// level.isAll.
		if (isLooksLeft() && level.isAll(getX() - 1, getY())) {
			setLooksLeft(!isLooksLeft());
		}
		else if (!isLooksLeft() && level.isAll(getX() + 1, getY())) {
			setLooksLeft(!isLooksLeft());
		}

		fish.step();

		duration--;
		if (duration <= 0) {
			state = FishState.values()[getGame().getRandom().nextInt(FishState.values().length)];

			// Each newly chosen state runs 60 ticks, because duration is set to 60 after this
			// switch.
			switch (state) {
				case SWIM_DOWN:
				case SWIM_UP:
					duration = 30;
					break;
				case SWIM:
				default:
					break;
			}
			duration = 60;
		}

		// The speeds set above take effect only here, after the state and facing updates.
		move.move(this);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();

		draw.drawImage(fish, this, getGame().getLevel());
	}
}
