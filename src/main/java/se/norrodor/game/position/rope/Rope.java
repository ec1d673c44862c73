/*
 * A swinging rope hangs from its Position and the game player can grab it and swing on it. Each
 * frame moveList calls move on ropes near the screen. move first tries to attach the player, then
 * updates the swing speed and angle, then places the holder along the rope at grepPos, and undoes
 * the step if the level's isAll or isGround checks report the holder's spot. print draws the rope
 * straight from the anchor down to grepPos, and the part below it bent back against the swing.
 * Angle is in radians, with 0 hanging straight down (sin gives x, cos gives y), and it is kept
 * within 0..2π.
 */
package se.norrodor.game.position.rope;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.MovePrintObject;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Line;
import se.norrodor.util.Logger;
import se.norrodor.util.NumberUtil;

public abstract class Rope extends Position implements MovePrintObject {

	private RopeType type;
	private int length;
	private Line line;
	/**
	 * Distance along the rope from the anchor to the grip point, kept within 0..length.
	 */
	private double grepPos;
	private double maxSpeed;
	private double acceleration;
	private final Game game;
	private Organism attachedOrganism;
	/**
	 * Angular step added to angle each frame, in radians, clamped to ±maxSpeed by setSpeed.
	 */
	private double speed;
	private double angle;
	private double swingFriction;
	
	private int ropeDist;
	private Animation ropeAnimation;

	public Rope(Game game, Position position, RopeType type, int length) {
		super(position);
		this.game = game;
		this.type = type;
		this.length = length;
		this.grepPos = length;
		this.line = new Line();
		this.maxSpeed = 0.5;
		this.acceleration = 0.005;
		this.swingFriction = 0.03;
		// game is assigned above because the subclasses' getNewRopeAnimation calls getGame().
		// These overridden methods run before any subclass field initialisers.
		this.ropeDist = getRopeDist();
		this.ropeAnimation = getNewRopeAnimation();
	}
	
	public abstract Animation getNewRopeAnimation();
	public abstract int getRopeDist();
	
	/**
	 * The one line field is reused on every call. Example: length 60 at angle π/2 ends 60 units
	 * right of the anchor; at angle π it ends 60 units above it.
	 */
	private Line getRopeLine() {
		double sinus = Math.sin(angle);
		double cosinus = Math.cos(angle);
		
		line.setX1(getXPosition());
		line.setY1(getYPosition());
		int x = ((int) (length * sinus) + getXPosition());
		int y = ((int) (length * cosinus) + getYPosition());
		line.setX2(x);
		line.setY2(y);
		
		return line;
	}
	
	@Override
	public void move() {
		NewLevel level = getGame().getLevel();
		// This must come before the swing update because it can attach the player and add speed.
		// Its result drives the special-action reset at the end.
		boolean isRemoved = intersectsGamePlayer();
		
		// If no organism holds the rope it swings back towards vertical
		if(attachedOrganism == null) {
			// Below these thresholds the rope snaps to rest so it doesn't drift forever.
			if(Math.abs(speed) < 0.01 && Math.abs(angle) < 0.1) {
				speed = 0;
				angle = 0;
			} else if(angle >= Math.PI && angle < Math.PI*2) {
				addSpeed(acceleration);
			} else if(angle < Math.PI && angle > 0) {
				addSpeed(-acceleration);
			}
			
			// An unheld rope moves its grip point one unit per frame back toward the free end.
			addGrepPos(1);
			// If held, the rope moves in an oscillating pattern.
			// Detach the organism if it no longer holds this rope
		} else {
			if(attachedOrganism.getRope() != this) {
				attachedOrganism = null;
			}
			if(angle >= Math.PI && angle <= Math.PI*2) {
				// The push is scaled by 1 - getSpeedAdd(), so it grows as the rope swings higher.
				// For example, angle 3π/2 gives speedAdd 0.5 and a push of 0.03 × 0.5 = 0.015.
				addSpeed(swingFriction * (1 - getSpeedAdd()));
			} else if(angle < Math.PI && angle > 0) {
				addSpeed(-swingFriction * (1 - getSpeedAdd()));
			}
		}
		
		angle += speed;
		// Wrapping must follow the step so that later trig and branch checks see an angle in
		// 0..2π.
		setAngleAndSpeed();

		move(attachedOrganism);
		if(attachedOrganism != null) {
			// The spot is tested at the organism and two units above it. On a hit, speed is
			// negated and the same step is re-applied backwards, then the swing stops.
			if(level.isAll(attachedOrganism) || level.isAll(attachedOrganism.getX(), attachedOrganism.getY() - 2) || level.isAll(attachedOrganism)) {
				// Do not know how to fix this
				speed = speed * -1;
				angle += speed;
				move(attachedOrganism);
				speed = 0;
			} else if(level.isGround(attachedOrganism)) {
				speed = speed * -1;
				angle += speed;
				move(attachedOrganism);
				speed = 0;
			}
		}

		// The reset only happens when this call attached the player and the player has a special
		// action.
		if(isRemoved && getGame().getGamePlayer().getGamePlayerSpecialAction() != null) {
			getGame().getGamePlayer().getGamePlayerSpecialAction().reset();
		}
	}

	private void setAngleAndSpeed() {
		// Limits angle and smooths speed
		while(angle > Math.PI*2) {
			angle = angle - Math.PI*2;
			speed *= 0.9;
		}
		
		while(angle < 0) {
			angle = angle + Math.PI*2;
			speed *= 0.9;
		}
	}

	/**
	 * Attaches the game player when their body line or a horizontal hand line crosses the rope
	 * line while jump isn't pressed. It returns true only when it attaches.
	 */
	private boolean intersectsGamePlayer() {
		GamePlayer gamePlayer = game.getGamePlayer();

		// If rope is already picked up
		if(attachedOrganism != null || gamePlayer.getRope() != null) {
			return false;
		}
		attachedOrganism = null;
		gamePlayer.setRope(null);

		if(!gamePlayer.isAlive()) {
			return false;
		}
		KeyInput keyInput = game.getInput().getKeyInput();

		// The hand line starts half the absolute x speed left of the player's left edge and ends
		// at the right edge. For example, x 100, width 20, xSpeed 4 gives 88 to 110.
		int xLeft = (int) (gamePlayer.getXPosition() - (gamePlayer.getWidth() / 2) - Math.abs(gamePlayer.getxSpeed()) / 2.0);
		int yStab = gamePlayer.getYPosition();
		Line gamePlayerLine = gamePlayer.getLine();
		Line ropeHandLine = new Line(xLeft, yStab, xLeft + gamePlayer.getWidth() + Math.abs(gamePlayer.getxSpeed()) / 2.0, yStab);
		gamePlayerLine.addY(-gamePlayer.getHeight());
		ropeHandLine.addY(-gamePlayer.getHeight());
		Line ropeLine = getRopeLine();
		if((Line.intersects(gamePlayerLine , ropeLine) || Line.intersects(ropeHandLine, ropeLine)) && !keyInput.isKeyPressed(KeyParameters.KEY_JUMP)){
			// GamePlayer picks up the hook
			Position keyPos = new Position(gamePlayer);
			keyPos.addMoveScreenY(-keyPos.getHeight());
			grepPos = NumberUtil.getDistance(keyPos, this);
			grepPos = grepPos - 15;
			if(grepPos < 0) {
				grepPos = 0;
			} else if(grepPos > length) {
				grepPos = length;
			}
			if(grepPos == Double.NaN) {
				return false;
			}
			gamePlayer.setRope(this);
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.ROPE_SWING);
			getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.GO_TO_CENTER, gamePlayer);
			getGame().getLevel().getCamera().setCameraMaxSpeed();
			this.attachedOrganism = gamePlayer;
			// Entry speed is the player's share of their max x speed, times maxSpeed times
			// 15/length, so longer ropes turn slower. For example, length 60 at full speed gives
			// 0.5 × 0.25 = 0.125.
			double ropeFactor = 15d / length;
			speed += maxSpeed * ropeFactor * (gamePlayer.getxSpeed() / gamePlayer.getMaxXSpeed(game));
			gamePlayer.move();
			return true;
		}
		return false;
	}

	/**
	 * Callers pass attachedOrganism. A holder that is no longer alive is released instead of
	 * moved.
	 */
	public void move(Organism organism) {
		if(organism != null) {
			boolean looksLeft = organism.isLooksLeft();

			if(!attachedOrganism.isAlive()) {
				attachedOrganism.setRope(null);
				attachedOrganism = null;
			} else {
				// Keeps the grip below the organism's own height from the anchor.
				if(grepPos <= organism.getHeight()) {
					grepPos = organism.getHeight() + 1;
				}
				// Offset is (grip + half height) along the angle, plus half height downward. For
				// example, grepPos 40, height 20 and angle 0 give x 0 and y 50 + 10 = 60.
				int xLength = (int) ((grepPos + organism.getHeight() / 2) * Math.sin(angle));
				int yLength = (int) ((grepPos + organism.getHeight() / 2) * Math.cos(angle)) + attachedOrganism.getHeight() / 2;
				// This resets the holder to the anchor so the offsets below are applied from
				// there; the facing read earlier is written back afterwards.
				attachedOrganism.setPosition(this);
				attachedOrganism.setLooksLeft(looksLeft);

				attachedOrganism.addMoveScreenX(xLength);
				attachedOrganism.addMoveScreenY(yLength);
			}
		}
	}

	@Override
	public void print() {
		print(null);
	}
	
	/**
	 * grepHand, when given, is drawn rotated at the rope's free end.
	 */
	public void print(Animation grepHand) {
		NewLevel level = game.getLevel();
		Draw draw = game.getDraw();

		double sinus = Math.sin(angle);
		double cosinus = Math.cos(angle);

		// Draw normal rope
		for(int i=0;i<grepPos;i+=ropeDist) {
			int x = (int) (i*sinus) + getXPosition(level);
			int y = (int) (i*cosinus) + getYPosition(level);
			draw.drawImage(ropeAnimation, x, y, false);
		}
		int x = (int) (grepPos*sinus) + getXPosition(level);
		int y = (int) (grepPos*cosinus) + getYPosition(level);
		// Draw oscillating rope
		double difAngle = (Math.PI/2) * (speed/maxSpeed);
		double sinusAngle = Math.sin(angle-difAngle);
		double cosinusAngle = Math.cos(angle-difAngle);
		int xLength = 0;
		int yLength = 0;
		for(int i=0;i<length-grepPos;i+=ropeDist) {
			// length - grepPos is a double, so this is real division. The bend grows linearly from
			// 0 at the grip to difAngle near the end.
			sinus = Math.sin(angle-(i/(length-grepPos))*difAngle);
			cosinus = Math.cos(angle-(i/(length-grepPos))*difAngle);

			xLength = (int) (i*sinus);
			yLength = (int) (i*cosinus);
			draw.drawImage(ropeAnimation, x + xLength, y + yLength, false);
		}
		// Draw grepHand
		if(grepHand != null) {
			// Uses the offsets left from the last loop pass, or 0 if the loop didn't run because
			// the grip was at the end.
			draw.drawImageRotate(grepHand, x + xLength - grepHand.getWidth() / 2, y + yLength, grepHand.getWidth() / 2, 0, angle-difAngle, false);
		}
	}

	public void setOrganism(Organism organism) {
		this.attachedOrganism = organism;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public Organism getOrganism() {
		return attachedOrganism;
	}

	public int getLength() {
		return length;
	}

	public RopeType getType() {
		return type;
	}


	public static String getStringFromRope(Rope rope) {
		// Writes six '&'-separated fields in the order getRopeFromString reads them.
		return rope.getX() + "&" + rope.getY() + "&" + rope.getMoveScreenX() + "&" + rope.getMoveScreenY() + "&" + rope.getLength() + "&" + rope.getType().name();
	}

	/**
	 * Returns null when there aren't exactly six fields, a field fails to parse, or getNewRope has
	 * no case for the type.
	 */
	public static Rope getRopeFromString(String input, Game game) {
		String[] values = input.split("&");
		if(values != null && values.length == 6) {
			try {
				int x = Integer.parseInt(values[0]);
				int y = Integer.parseInt(values[1]);
				double moveX = Double.parseDouble(values[2]);
				double moveY = Double.parseDouble(values[3]);
				int length = Integer.parseInt(values[4]);
				RopeType type = RopeType.valueOf(values[5]);
				Position position = new Position(3, 3, x, y, moveX, moveY, 0, 0, 0, 0);
				return getNewRope(type.ordinal(), position, length, game);
			} catch (Exception e) {
				Logger.error("Coudldn't parse rope file.", e);
			}
		}
		return null;
	}

	public static void printList(ArrayList<Rope> ropeList) {
		for(Rope rope : ropeList) {
			rope.print();
		}
	}

	/**
	 * Returns null for an index at or past the number of RopeType values, and for a type with no
	 * case below, such as CRANE.
	 */
	public static Rope getNewRope(int selectedRope, Position position, int ropeLength, Game game) {
		Rope rope = null;
		if(RopeType.values().length >= 0 && selectedRope < RopeType.values().length) {
			RopeType type = RopeType.values()[selectedRope];
			switch (type) {
			case NORMAL:
				rope = new NormalRope(game, position, ropeLength);
				break;
			case VOLVULUS:
				rope = new VolvulusRope(game, position, ropeLength);
				break;
			case GREEN:
				rope = new GreenRope(game, position, ropeLength);
				break;
			default:
				break;
			}
		}
		return rope;
	}
	
	@Override
	public int getPrintOrder() {
		return 1;
	}

	public static void moveList(ArrayList<Rope> ropeList) {
		for(int i=0;i<ropeList.size();i++) {
			Rope rope = ropeList.get(i);

			// Only ropes near the screen, within their length, move. Removal is checked for every
			// rope, and i steps back after a remove so the next rope isn't skipped.
			boolean near = rope.isNearScreen(rope.getGame().getLevel(), rope.length);
			if(near) {
				rope.move();
			}

			if(rope.isRemove()) {
				ropeList.remove(i);
				i--;
			}
		}
	}

	public void addSpeed(double add) {
		speed += add;
		setSpeed(speed);
	}

	public void setSpeed(double speed) {
		this.speed = speed;
		if(this.speed > maxSpeed) {
			this.speed = maxSpeed;

		} else if(this.speed < -maxSpeed) {
			this.speed = -maxSpeed;
		}
	}

	private void addGrepPos(double grepPos) {
		this.grepPos += grepPos;
		if(this.grepPos > length) {
			this.grepPos = length;
		} else if(this.grepPos < 0) {
			this.grepPos = 0;
		}
	}

	@Override
	public Animation getCorrectAnimation() {
		return ropeAnimation;
	}

	@Override
	public Animation getDisplayAnimation() {
		return null;
	}

	@Override
	public void displayPrint(int x, int y) {

	}

	/**
	 * Returns 0 at angle π (rope pointing up) and rises to 1 toward 0 or 2π (hanging down). An
	 * angle of exactly 0 also gives 1.
	 */
	public double getSpeedAdd() {
		double speedAdd = 1;
		if(angle >= Math.PI && angle <= Math.PI*2) {
			speedAdd = (angle - Math.PI) / Math.PI;
		} else if(angle < Math.PI && angle > 0) {
			speedAdd = 1 - (angle) / Math.PI;
		}
		return speedAdd;
	}

	public Game getGame() {
		return this.game;
	}

	/**
	 * Clamps the grip to 0..length just like addGrepPos, but takes whole steps.
	 */
	public void addGrep(int grepMove) {
		grepPos += grepMove;
		if(grepPos < 0) {
			grepPos = 0;
		} else if(grepPos > length) {
			grepPos = length;
		}
	}

	public double getRopeSpeed() {
		return speed;
	}

	public double getAngle() {
		return angle;
	}

	public double getGrepPos() {
		return grepPos;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

	/**
	 * Gives the end offset from the anchor: straight to the grip at angle, then the rest at the
	 * lagging end angle, without print's gradual bend. With speed 0 and angle 0 it returns 0.
	 */
	public int getXEndPosition() {
		double sinus = Math.sin(angle);
		int x = (int) (grepPos*sinus);
		double difAngle = (Math.PI/2) * (speed/maxSpeed);
		sinus = Math.sin(angle-difAngle);
		int xLength = (int) ((length - grepPos)*sinus);
		return x + xLength;
	}

	/**
	 * With speed 0 and angle 0 this returns grepPos plus the rest, which is about length, after
	 * int truncation.
	 */
	public int getYEndPosition() {
		double cosinus = Math.cos(angle);
		int y = (int) (grepPos*cosinus);
		double difAngle = (Math.PI/2) * (speed/maxSpeed);
		cosinus = Math.cos(angle-difAngle);
		int yLength = (int) ((length - grepPos)*cosinus);
		return yLength + y;
	}

	/**
	 * The same lag print uses for the free end and hand rotation.
	 */
	public double getEndAngle() {
		double difAngle = (Math.PI/2) * (speed/maxSpeed);
		return angle-difAngle;
	}

	public double getSpeed() {
		return speed;
	}
}
