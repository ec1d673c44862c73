/*
 * Bag thrown out of a player by add. It starts with an upward and a random sideways speed, moves
 * and bounces through moveNormal, and draws a looping in-air animation or a non-looping ground
 * animation depending on the in-air flag.
 */
package se.norrodor.game.position.moving_object;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

/**
 * Bags when they fall.
 */
public class BagMovingObject extends MovingObject {


	private Animation inAir;

	private Animation onGround;


	
	/**
	 * Description of the moving object with position.
	 * 
	 * @param game
	 * @param position
	 */
	public BagMovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}

	

	private void setAnimation() {
		onGround = getGame().getAnimation(18, 13, 0, 172, 8, 0.5, getCorrectImage());
		inAir = getGame().getAnimation(13, 13, 380, 157, 8, 0.5, getCorrectImage());
		// Only the ground animation stops looping; the in-air one keeps cycling for as long as the
		// bag flies.
		onGround.setLoop(false);
	}

	
	
	protected void setProperties() {
		// A bounce of 0.3 is lower than the 0.5 the projectile classes here use.
		setBounce(0.3);
		setWidth(13);
		setHeight(13);
	}
	
	
	
	public void move() {
		moveNormal(true);
	}
	

	
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animation = getCorrectAnimation();
		draw.drawImage(animation, this, level);
	}

	
	
	/**
	 * Adds one bag.
	 * 
	 * @param gamePlayer
	 */
	public static void add(GamePlayer gamePlayer) {
		// The bag starts from a copy of the player's position and gets its own speeds. It is
		// launched upward at ySpeed -10 with a sideways speed of nextDouble()*6-3, which lies in
		// [-3, 3); for example, nextDouble 0.75 gives 1.5 to the right. It is marked in air so it
		// begins with the flying animation.
		Position position = new Position(gamePlayer);
		position.setySpeed(-10);
    	position.setxSpeed(new Random().nextDouble() * 6 - 3);
    	position.setInAir(true);
        // The start point is lifted 5 before the bag is handed to the game's moving-object list.
        position.addMoveScreenY(-5);
        gamePlayer.getGame().addMovingObject(new BagMovingObject(gamePlayer.getGame(), position));
	}


	
	public Animation getCorrectAnimation() {
		return isInAir() ? inAir : onGround;
	}
	
	
	
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}
	
	
	
}
