/*
 * Makes a fairy of type FAIRY_CAVE that wanders near its place on the world map until the current
 * game holds HAS_ROCK; from then on it flags itself for removal. Each move runs the inherited
 * action and name movement and steps a two-frame animation. It then pushes a private position
 * toward a destination on each axis, choosing a fresh destination a few screen units from the
 * place once it is reached. print draws at that private position.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.CleanWorldPosition;
import se.norrodor.game_world.world_position.WorldMove;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class FairyCaveWorldPlace extends WorldPlace {

	private static String PLACE_NAME = "place-name-fairy-cave";
	
	/**
	 * This is the fairy's drawn location, moved by WorldMove each frame. The reach checks in move
	 * read the place's own position instead.
	 */
	private WorldPosition position;
	/**
	 * This is the target the fairy steers toward. It is rebuilt from the place's position plus a
	 * random offset whenever it is reached or equalled.
	 */
	private WorldPosition destPosition;
	private double accelerate;	
	private Animation place;
	
	public FairyCaveWorldPlace(String levelName, WorldPosition position, GameWorld gameWorld) {
		super(levelName, PLACE_NAME, WorldPlaceType.FAIRY_CAVE, position, null, gameWorld);
		setAnimation();
		setProperties();
	}

	private void setAnimation(){
		place = getGameWorld().getAnimation(16, 19, 64, 73, 2, 1.0, getCorrectImage());	
	}	

	private void setProperties(){
		setWidth(16);
		setHeight(16);
		
		position = new CleanWorldPosition(this);
		destPosition = new CleanWorldPosition(this);
		// Ten pushes of 0.05 add up to the 0.5 maximum speed.
		position.setMaxSpeed(0.5);
		accelerate = 0.05;
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return place;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGameWorld().getImage(ImageParameters.INTERACT_OBJECT_TILE01);
	}

	@Override
	public void move() {
		WorldMove worldMove = getGameWorld().getWorldMove();
		
		// This check comes first, so once the rock is held the fairy no longer acts, animates or
		// moves.
		if (getGameWorld().getCurrentGame().hasItem(ItemIdentifier.HAS_ROCK)){
			setRemove(true);
			return;
		}
		
		action();
		movePlaceName();
		place.step();

		// Move X
		if (position.getXPosition() > destPosition.getXPosition()){
			position.addXSpeed(-accelerate);
			worldMove.move(position);
			
			// The reach test compares the place's own x from getXPosition, not the moving position
			// field.
			if (getXPosition() <= destPosition.getXPosition()){
				destPosition.setX(getX());
				destPosition.setMoveScreenX(getMoveScreenX());
				// The offset nextInt(10) - 5 ranges from -5 to 4; for example, a draw of 7 places
				// the new target 2 units right.
				destPosition.addMoveScreenX(getGameWorld().getRandom().nextInt(10) - 5);
			}
		}
		else if (position.getXPosition() < destPosition.getXPosition()){
			position.addXSpeed(accelerate);
			worldMove.move(position);
			
			if (getXPosition() >= destPosition.getXPosition()){
				destPosition.setX(getX());
				destPosition.setMoveScreenX(getMoveScreenX());
				destPosition.addMoveScreenX(getGameWorld().getRandom().nextInt(10) - 5);
			}
		}
		else{
			// When the x values are equal, a new target is picked at once and the current speed is
			// applied unchanged.
			destPosition.setX(getX());
			destPosition.setMoveScreenX(getMoveScreenX());
			destPosition.addMoveScreenX(getGameWorld().getRandom().nextInt(10) - 5);
			worldMove.move(position);
		}
			
		// Move Y
		if (position.getYPosition() > destPosition.getYPosition()){
			position.addYSpeed(-accelerate);
			worldMove.move(position);
			
			if (getYPosition() <= destPosition.getYPosition()){
				destPosition.setY(getY());
				destPosition.setMoveScreenY(getMoveScreenY());
				destPosition.addMoveScreenY(getGameWorld().getRandom().nextInt(10) - 5);
			}
		}
		else if (position.getYPosition() < destPosition.getYPosition()){
			position.addYSpeed(accelerate);
			worldMove.move(position);
			
			if (getYPosition() >= destPosition.getYPosition()){
				destPosition.setY(getY());
				destPosition.setMoveScreenY(getMoveScreenY());
				destPosition.addMoveScreenY(getGameWorld().getRandom().nextInt(10) - 5);
			}
		}
		else{
			destPosition.setY(getY());
			destPosition.setMoveScreenY(getMoveScreenY());
			destPosition.addMoveScreenY(getGameWorld().getRandom().nextInt(10) - 5);
			worldMove.move(position);
		}
			
		// Flip is set while the destination x is smaller than the place's x.
		position.setFlip(getXPosition() > destPosition.getXPosition() ? true : false);
	}

	@Override
	public void print() {
		Draw draw = getGameWorld().getDraw();
		// The sprite is drawn at the private position, so it shows the wander rather than the
		// fixed place location.
		draw.drawImage(getCorrectAnimation(), position, getGameWorld().getLevel());
		printPlaceName();
	}
}
