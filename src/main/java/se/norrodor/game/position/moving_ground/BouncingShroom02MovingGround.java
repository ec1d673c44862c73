/*
 * The same bouncing mushroom as the smaller one but 86 wide with a 7-high box. moveY() catches
 * objects crossing its top edge while falling. It puts them on the cap, sends them up at 1.75
 * times their fall speed, and returns false so no landing is reported. move() finishes the squash
 * animation that a bounce starts. explode() replaces the shroom with five ShroomSplash pieces.
 */
package se.norrodor.game.position.moving_ground;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_object.ShroomSplash;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMoveDoubleJump;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMoveType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Line;
import se.norrodor.shape.Point;

public class BouncingShroom02MovingGround extends MovingGround {

	/**
	 * Rebound factor, capped afterwards at the object's maximum y speed; a fall at 4 becomes -7.
	 */
	private static final double BOUNCE_SPEED = 1.75;
	
	private Animation shroom;

	public BouncingShroom02MovingGround(Game game, Position position) {
		super(game, MovingGroundType.BOUNCING_SHROOM02, position);
		setAnimation();
		setProperties();
		ShroomSplash.setList(game);
	}

	private void setAnimation() {
		shroom = getGame().getAnimation(86, 14, 0, 0, 5, 0.5, getGame().getImage(ImageParameters.MOVING_GROUND_TILE01));
		shroom.setLoop(false);
	}

	private void setProperties() {
		setWidth(86);
		setHeight(7);
	}

	@Override
	public Animation getCorrectAnimation() {
		return shroom;
	}

	@Override
	public boolean hasWalls() {
		return false;
	}

	@Override
	public void move() {
		// The idle pose is the first frame; once a bounce has stepped off it, the animation runs
		// to its last frame and rewinds.
		if(!shroom.isFirstFrame()) {
			shroom.step();
			if(shroom.isLastFrame()) {
				shroom.setFirstFrame();
			}
		}
	}

	@Override
	public boolean moveY(Position oldPosition, Position position) {
		//only objects falling onto the shroom are bounced
		if(position == this ||
				!hasGround() ||
				position.getySpeed() <= 0) {
			return false;
		}

		Line positionLine = Line.getLine(oldPosition, position);
		// Widens the object's path by the shroom's own vertical speed, so contact is not missed
		// when the shroom moves.
		positionLine.setY1(positionLine.getY1() - Math.abs(getySpeed()));
		positionLine.setY2(positionLine.getY2() + Math.abs(getySpeed()));
		// The landing line runs along the top edge, from x-43 to x+43 at y minus 3.
		Line groundLine = new Line(getXPosition() - getWidth() / 2, getYPosition() - getHeight() / 2, getXPosition() + getWidth() / 2, getYPosition() - getHeight() / 2);

		//objects moving upwards much faster than the ground pass through
		if(Math.abs(position.getySpeed() - getySpeed()) > 2 && position.getySpeed() < 0) {
			return false;
		}

		Point point = groundLine.getIntersectionPosition(positionLine);
		// A crossing exactly at either end of the edge does not bounce, so corner grazes pass by.
		if(point == null || point.getPosition().getXPosition() == getXPosition() - getWidth() / 2 || point.getPosition().getXPosition() == getXPosition() + getWidth() / 2) {
			return false;
		}

		//place the object on the shroom and bounce it upwards
		point.setX(position.getXPosition());
		position.setY(point.getPosition().getY());
		position.setMoveScreenY(point.getPosition().getMoveScreenY());
		// The upward speed is the fall speed times 1.75, then limited by the cap below.
		position.setySpeed(-Math.abs(position.getySpeed()) * BOUNCE_SPEED);
		if(position.getySpeed() < -position.getMaxYSpeed(getGame())) {
			position.setySpeed(-position.getMaxYSpeed(getGame()));
		}
		
		if(position instanceof GamePlayer) {
			GamePlayer gamePlayer = (GamePlayer) position;
			// Gives the player its double jump back by setting its jump count to 0.
			if(gamePlayer.getGamePlayerSpecialMove().get(SpecialMoveType.DOUBLE_JUMP) != null) {
				((SpecialMoveDoubleJump) gamePlayer.getGamePlayerSpecialMove().get(SpecialMoveType.DOUBLE_JUMP)).setJump(0);
			}
		}
		shroom.step();
		
		if(isOnScreen(getGame().getLevel())) {
			getGame().addSound(SoundEffectParameters.BOING01);
		}
		
		return false;
	}

	public void explode() {
		setRemove(true);
		for(int i = 0; i < 5; i++) {
			ShroomSplash splash = ShroomSplash.getObject(this);
			// Five pieces, each launched upward at a speed below 6 and sideways at up to 3 in
			// either direction.
			splash.setySpeed(-getGame().getRandom().nextDouble() * 6);
			splash.setxSpeed(3 - getGame().getRandom().nextDouble() * 6);
			splash.setInAir(true);
			getGame().addMovingObject(splash);
		}
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(getCorrectAnimation(), this, level);
	}
	
}
