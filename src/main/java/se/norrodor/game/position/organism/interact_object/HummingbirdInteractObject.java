/*
 * Drives a hovering bird that leads the player along a fixed route once its dialog starts a
 * mission. Three positions work together: originalPosition is the spawn, and currentPosition is an
 * anchor with gravity and collision off that travels the route. destinationPosition is a random
 * point near the anchor that the visible bird darts toward every few frames. move() handles resets
 * and the approach trigger, rerolls the destination, advances the anchor by mission, then steps
 * the bird toward the destination. action() starts the mission from dialog parameters, and the
 * player's death or a level start sends everything back to spawn.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class HummingbirdInteractObject extends InteractObject {

	private Animation bird, face;
	private int duration;
	private Position originalPosition, destinationPosition, currentPosition;
	private double speed, maxSpeed, rotate;
	private boolean onPlace;
	private HummingbirdMission mission;
	
	/**
	 * HEIGHT is the bob amplitude in pixels and RATE the angle step per frame for the mission's
	 * sine bob.
	 */
	private static final int HEIGHT = 10; private static final double RATE = 0.05;
	
	public enum HummingbirdMission {
		NOTHING,
		MISSION_ONE,
		MISSION_ENDED
	}
	
	public HummingbirdInteractObject(Position position, Game game) {
		super(position, game, InteractObjectType.HUMMING_BIRD01, DialogParameter.HUMMINGBIRD01);
		setAnimation();
		setProperties();
	}

	@Override
	protected void setAnimation() {
		bird = getGame().getAnimation(33, 32, 364, 94, 4, 1, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		face = getGame().getAnimation(87, 97, 88, 61, 1, 1, getGame().getImage(ImageParameters.FACE_TILE01));
	}

	@Override
	protected void setProperties() {
		originalPosition = new Position(); destinationPosition = new Position(); currentPosition = new Position();
		
		originalPosition.setPosition(this);
		destinationPosition.setPosition(this);
		currentPosition.setPosition(this);
		
		currentPosition.setGravity(false);
		currentPosition.setySpeed(0);
		currentPosition.setCheckCollision(false);
		
		duration = 0;
		onPlace = true;
		speed = 0;
		maxSpeed = 10;
		mission = HummingbirdMission.NOTHING;
	}

	@Override
	public Animation getCorrectAnimation() {
		return bird;
	}

	@Override
	public void move() {
		Game game = getGame();
		Move move = getGame().getMove();
		
		// reset on death or level start, otherwise start the dialog when the player comes near
		if (!game.getGamePlayer().isAlive()) {
			// On death the dialog key is reset on every call even with no mission running, so the
			// conversation starts over.
			getGame().getCurrentGame().getDialogMap(getDialogParameter()).setCurrentKey("taking_a_piss1");
			switch (mission) {
			case NOTHING:
				break;
			default:
				resetBird();
				break;
			}
		} else if (game.getLevel().getLevelStart().isStart()) {
			switch (mission) {
			case NOTHING:
				break;
			default:
				resetBird();
				break;
			}
		} else if (game.getGamePlayer().getXPosition() >= getXPosition() - NewTile.TILE_SIZE * 7 && mission == HummingbirdMission.NOTHING) {
			interact(game.getGamePlayer(), true);
		}
		bird.step();
		
		// checkDuration
		duration--;
		// When the counter runs out, a new target is picked around the anchor, offset by -32..31
		// in x and -16..15 in y, and the next pick comes after 0 to 19 frames.
		if (duration <= 0) {
			duration = getGame().getRandom().nextInt(20);
			destinationPosition.setPosition(currentPosition);
	
			destinationPosition.addMoveScreenX(getGame().getRandom().nextInt(64) - 32);
			destinationPosition.addMoveScreenY(getGame().getRandom().nextInt(32) - 16);
			setLooksLeft(destinationPosition.getXPosition() < getXPosition());
			onPlace = false;
		}
		
		// check missions
		GamePlayer gamePlayer; 
		switch (mission) {
		case MISSION_ONE:
			// The previous sine offset is removed before the physics step and the new one added
			// after it, so the bob stays centred on the route and does not build up.
			currentPosition.addMoveScreenY(-Math.sin(rotate) * HEIGHT);
			// The route depends on the anchor's x. Below 184 it flies level, from 184 it sinks to
			// 3 below spawn height, and from 570 it climbs to 3 above. At 590 the mission ends and
			// the closing dialog is triggered.
			if (currentPosition.getX() >= 590) {
				InteractDialogMap interactDialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
				interactDialogMap.setCurrentKey("finnished1");
				interact(game.getGamePlayer(), true);
				currentPosition.setxSpeed(0);
				mission = HummingbirdMission.MISSION_ENDED;
			} else if (currentPosition.getX() >= 570){
				if (originalPosition.getY() - 3 < currentPosition.getY()) {
					currentPosition.setySpeed(-1);
				} else {
					currentPosition.setySpeed(0);
				}
			} else if (currentPosition.getX() >= 184) {
				if (originalPosition.getY() + 3 > currentPosition.getY()) {
					currentPosition.setySpeed(1);
				} else {
					currentPosition.setySpeed(0);
				}
			} else {
				currentPosition.setySpeed(0);
			}
			currentPosition.setxSpeed(2);
			move.move(currentPosition);
			
			// Wrapping at 2π keeps the angle bounded; since sin is periodic the bob is unchanged.
			rotate += RATE;
			if (rotate > Math.PI*2) {
				rotate -= Math.PI*2;
			}
			currentPosition.addMoveScreenY(Math.sin(rotate) * HEIGHT);
			
			gamePlayer = getGame().getGamePlayer();
			if (NumberUtil.isNear(currentPosition, gamePlayer, 300)) {
				// Light opacity grows with distance from the anchor, e.g. 150 px away gives
				// 150/300 = 0.5, and is 1 when not near.
				getGame().getGameEffect().setToLightOpac(NumberUtil.getDistance(currentPosition, gamePlayer) / 300);
			} else {
				getGame().getGameEffect().setToLightOpac(1);
			}
			break;
		case MISSION_ENDED:
			getGame().getGameEffect().setToLightOpac(0);
			if (!getGame().getCurrentGame().getDialogMap(getDialogParameter()).getCurrentKey().equals("finnished3")) {
				InteractDialogMap interactDialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
				interactDialogMap.setCurrentKey("finnished3");
			}
		// MISSION_ENDED has no break and falls into this case, so it also clears the light and
		// stops the anchor.
		case NOTHING:
			getGame().getGameEffect().setToLightOpac(0);
			currentPosition.setxSpeed(0);
			break;
		default:
			break;
		}
		
		// The bird itself is never moved by speed; it is shifted directly toward the destination
		// below.
		setxSpeed(0); setySpeed(0);
		if (onPlace) {
			speed = 0;
			setCameraCenter(game);
		} else {
			speed = maxSpeed;
			double xDiff = getXPosition() - destinationPosition.getXPosition();
			double yDiff = getYPosition() - destinationPosition.getYPosition();
			
			// Speed is split by each axis's share of the Manhattan distance, e.g. xDiff=30,
			// yDiff=-10 gives xSpeed=-7.5 and ySpeed=2.5. With both diffs zero, neither division
			// runs.
			double diffDistance = Math.abs(xDiff) + Math.abs(yDiff);
			double xSpeed = 0; double ySpeed = 0;
			if (xDiff != 0) {
				xSpeed = speed * (-xDiff/diffDistance);
			}
			if (yDiff != 0) {
				ySpeed = speed * (-yDiff/diffDistance);
			}
			
			addMoveScreenX(xSpeed);
			addMoveScreenY(ySpeed);
			setPosition(game.getLevel());
			
			double xDiffAfterMove = getXPosition() - destinationPosition.getXPosition();
			double yDiffAfterMove = getYPosition() - destinationPosition.getYPosition();
			// If a step reaches or crosses the target on an axis, the bird snaps to it on that
			// axis so it does not oscillate around it.
			if (xDiff >= 0 && xDiffAfterMove <= 0) {
				setMoveScreenX(destinationPosition.getMoveScreenX());
				setX(destinationPosition.getX());
			} else if (xDiff <= 0 && xDiffAfterMove >= 0) {
				setMoveScreenX(destinationPosition.getMoveScreenX());
				setX(destinationPosition.getX());
			}
			if (yDiff >= 0 && yDiffAfterMove <= 0) {
				setMoveScreenY(destinationPosition.getMoveScreenY());
				setY(destinationPosition.getY());
			} else if (yDiff <= 0 && yDiffAfterMove >= 0) {
				setMoveScreenY(destinationPosition.getMoveScreenY());
				setY(destinationPosition.getY());
			}
			setPosition(game.getLevel());
		}
		
		// Within 2 px on both axes the bird snaps and settles until the next target roll.
		if (Math.abs(getYPosition() - destinationPosition.getYPosition()) < 2 && Math.abs(getXPosition() - destinationPosition.getXPosition()) < 2) {
			setCameraCenter(game);
			onPlace = true;
		}
	}
	
	/**
	 * Puts the bird, anchor and target back at spawn and clears the mission and bob angle. It adds
	 * a star effect before and after the jump and hands the camera back toward the player.
	 */
	private void resetBird() {
		Game game = getGame();
		
		mission = HummingbirdMission.NOTHING;
		rotate = 0;
		
		Effect effect = new Effect(EffectType.STAR_VANISH, this, getGame());
		game.addEffect(effect);
		currentPosition.setPosition(originalPosition);
		setPosition(originalPosition);
		destinationPosition.setPosition(originalPosition);
		effect = new Effect(EffectType.STAR_VANISH, this, getGame());
		game.addEffect(effect);
		
		game.getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, getGame().getGamePlayer());
	}
	
	/**
	 * Snaps the bird exactly onto the destination on both axes.
	 */
	private void setCameraCenter(Game game) {
		setMoveScreenX(destinationPosition.getMoveScreenX());
		setX(destinationPosition.getX());
		setMoveScreenY(destinationPosition.getMoveScreenY());
		setY(destinationPosition.getY());
		setPosition(game.getLevel());
	}

	@Override
	public void print() {
		getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
	}

	@Override
	public void printFace() {
		Draw draw = getGame().getDraw();
		InteractDialogPrompt interactDialogPrompt = getGame().getDialogPrompt();
		
		int preXPosition = interactDialogPrompt.getXStart() + interactDialogPrompt.getWidth() - face.getWidth() +20;
		int preYPosition = interactDialogPrompt.getYStart() + interactDialogPrompt.getHeight() - 80;
		
		draw.setOpacity(1);
		draw.drawImage(face, preXPosition, preYPosition, true);	
		draw.setOpacity(1);
	}

	@Override
	public void action(ArrayList<String> parameters) {
		for (String string : parameters) {
			if (string.equals("start_mission")) {
				mission = HummingbirdMission.MISSION_ONE;
				// The camera is pointed at the anchor rather than the visible bird.
				getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.GO_TO_CENTER, currentPosition);
			} else if (string.equals("misssion_ended")) {
				getGame().getCurrentGame().getDialogMap(getDialogParameter()).setCurrentKey("finnished3");
			}
		}
		
		// The full list, mission keys included, is still passed to the shared handling.
		standardAction(parameters);
	}

	public HummingbirdMission getMission() {
		return mission;
	}
}
