/*
 * Small object the player can pick up and carry, taking part in the player's pick-up handshake
 * through PickUpObject. While the player holds it in the TAKE special action, move only checks
 * that it is still the held object. Otherwise it offers itself to the player when isTakeable
 * passes, or falls, bounces and slows on the ground under the game's Move physics.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.PickUpObject;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class StatueMovingLife extends MovingLife implements PickUpObject {
	private Animation brick;
	/**
	 * Only setTaken makes this true; move and isTaken clear it once the player no longer holds
	 * this object.
	 */
	private boolean isTaken;

	/**
	 * Constructor of the class.
	 * 
	 * @param game Game.
	 * @param position Position.
	 */
	public StatueMovingLife(Game game, Position position) {
		super(position, MovingLifeType.STATUE, game);
		setAnimation();
		setProperties();
	}
	
	/**
	 * Set the animation.
	 */
	private void setAnimation() {
		brick = getGame().getAnimation(8, 13, 463, 11, 1, 1, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
	}
	
	/**
	 * Set properties.
	 */
	private void setProperties() {
		isTaken = false;
		setWidth(brick.getWidth());
		setHeight(4);
		setAccelerateY(2);
		setBounce(0.4);
		setTurnIfWall(false);
		setMaxXSpeed(5);
		setMaxYSpeed(11);
		setAccelerateX(1);
		setAccelerateY(1);
		setAirXAcceleration(0.25);
		setWeight(1);
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return brick;
	}

	@Override
	public void move() {
		Game game = getGame();
		GamePlayer gamePlayer = game.getGamePlayer();
		// Staying taken needs the player alive, in the TAKE state and still holding this object;
		// any other case goes to the free branch.
		if (isTaken && gamePlayer.isAlive() && gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.TAKE) {
			if (gamePlayer.getPickUpObject() != this) {
				isTaken = false;
			}
		} else {
			isTaken = false;
			//Check for interaction with the player.
			if (isTakeable()) {
				// Registers with the player but leaves isTaken false; it becomes true only when
				// setTaken is called.
				gamePlayer.setPickUpObject(this);
			} else {
				Move move = getGame().getMove();
				// Ground friction applies only when not in the air, so horizontal speed is kept
				// while airborne.
				if (!isInAir()) {
					moveSlowerX(getGame());
				}
				move.move(this);
			}
		}
		if(!isTaken) {
			Collision.hitCheck(gamePlayer, this);
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();

		draw.drawImage(getCorrectAnimation(), this, level);
		draw.drawRectangle(this, level);
	}

	@Override
	public boolean isTaken() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		if (gamePlayer.getPickUpObject() != this) {
			isTaken = false;
		}
		return isTaken;
	}

	@Override
	public void setTaken(boolean isTaken) {
		this.isTaken = isTaken;
	}

	@Override
	public boolean isTakeable() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		KeyInput keyInput = getGame().getInput().getKeyInput();
		// All five must hold: the player is not using the HAT weapon, overlaps the statue, has a y
		// no greater than the statue's, has the pick-up key pressed and is alive.
		return (gamePlayer.getGamePlayerWeapon() != GamePlayerWeaponType.HAT) && Collision.hitCheck(gamePlayer, this) && gamePlayer.getYPosition() <= getYPosition()	&& keyInput.isPickUpPressed() && gamePlayer.isAlive();
	}
	
	@Override
	public int getPrintOrder() {
		return 2;
	}

	@Override
	public boolean isNearScreen(NewLevel level, int dist) {
		return true;
	}
}
