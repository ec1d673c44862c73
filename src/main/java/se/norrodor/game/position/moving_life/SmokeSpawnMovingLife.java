/*
 * Invisible emitter that keeps adding new white smoke objects to the game at a steady rate, each
 * jittered sideways. It is drawn only in the level editor, so it can be seen while placing it.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_object.GreySmokeMovingObject;
import se.norrodor.game.position.moving_object.MovingObject;
import se.norrodor.game.position.moving_object.WhiteSmokeMovingObject;
import se.norrodor.main.logic.Logic;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * Class that keeps spawning smoke at its position. 
 */
public class SmokeSpawnMovingLife extends MovingLife {
	private Animation smoke;
	/**
	 * Moves left before the next puff; starting at 0 makes the first move spawn at once.
	 */
	private int duration;
	
	/**
	 * Constructor of the class.
	 * 
	 * @param position Position.
	 * @param game Game. 
	 */
	public SmokeSpawnMovingLife(Position position, Game game) {
		super(position, MovingLifeType.SMOKE_SPAWN, game);
		setAnimation();
	}
	
	/**
	 * Set the animation.
	 */
	private void setAnimation() {
		// A throwaway smoke object supplies the animation shown in the editor.
		MovingObject effect = getSmoke();
		smoke = effect.getCorrectAnimation();
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return smoke;
	}

	@Override
	public void move() {
		// Counts 5 down to 0 after each spawn, so one puff appears every sixth move call.
		if (duration > 0) {
			duration--;
		} else {
			duration = 5;
			MovingObject object = getSmoke();
			// Random sideways offset from -5 to 5, since nextInt(11) yields 0 to 10.
			object.addMoveScreenX(getGame().getRandom().nextInt(11) - 5);
			getGame().addMovingObject(object);
		}
	}

	@Override
	public void print() {
		if (getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)) {
			Draw draw = getGame().getDraw();
			draw.drawImage(smoke, this, getGame().getLevel());
		}
	}
	
	/**
	 * Get smoke.
	 * 
	 * @return Smoke.
	 */
	private MovingObject getSmoke() {
		int random = getGame().getRandom().nextInt(GreySmokeMovingObject.GreySmokeType.values().length);
		// Each smoke object is anchored to this spawner, gets a randomly picked type and uses
		// print order 0.
		WhiteSmokeMovingObject object = new WhiteSmokeMovingObject(getGame(), this, WhiteSmokeMovingObject.WhiteSmokeType.values()[random]);
		object.setPrintOrder(0);
		return object;
	}
}
