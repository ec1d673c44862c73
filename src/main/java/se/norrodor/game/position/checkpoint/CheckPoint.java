package se.norrodor.game.position.checkpoint;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.MovePrintObject;
import se.norrodor.game.position.Position;
import se.norrodor.screen.Animation;

/**
 * When playing a game in the app, a check point is set to set where the player
 * should restart if it dies.
 * 
 */
public abstract class CheckPoint extends Position implements MovePrintObject {
	private Game game;
	private CheckPointType type;

	public CheckPoint(Position setPosition, CheckPointType type, Game game) {
		setPosition(setPosition);
		this.game = game;
		this.type = type;
	}
	
	public CheckPointType getType() {
		return type;
	}
	
	public Game getGame() {
		return game;
	}
	
	public void setGame(Game game) {
		this.game = game;
	}
	
	/**
	 * Registers this checkpoint as the game's current one, which is what a later death restarts
	 * from.
	 */
	public void setCheckPoint() {
		getGame().setCheckPoint(this);
	}
	
	/**
	 * 
	 * @param position
	 * @param type
	 *           ordinal of the {@link CheckPointType}; only RESPAWN_EVERYTHING
	 *           creates a checkpoint
	 * @return the new checkpoint, or null if none is created for the type
	 */
	public final static CheckPoint getNewCheckPoint(Position position, int type, Game game) {
		CheckPoint checkPoint = null;
		// Out-of-range ordinals fall through to null instead of throwing an index exception.
		if (type >= 0 && type < CheckPointType.values().length) {
			CheckPointType checkPointType = CheckPointType.values()[type];
			switch (checkPointType) {
				case RESPAWN_EVERYTHING:
					checkPoint = new RespawnEverythingCheckPoint(position, game);
					break;
				default:
					break;
			}
		}
		return checkPoint;
	}

	/**
	 * Creates a checkpointobject from a string
	 * 
	 * @param string
	 *           checkpoint in the format: CheckPointType&x&y&moveScreenX&moveScreenY&
	 *           isLooksLeft
	 * @param game
	 *           the game the checkpoint is going to be used for
	 * @return checkpoint, or null for an empty or commented line
	 */
	public static final CheckPoint getCheckPointFromString(String string, Game game) {
		CheckPoint checkPoint = null;
		// Splitting before the check is harmless: an empty string splits to a single empty element
		// and is rejected on the next line.
		String[] data = string.split("&");
		// Lines starting with "#" are comments. Any other line must hold all six fields, or
		// indexing and parsing throw.
		if (!string.startsWith("#") && string.length() > 0) {
			Position position = new Position();
			String checkPointString = data[0];
			int x = Integer.parseInt(data[1]);
			int y = Integer.parseInt(data[2]);
			double moveScreenX = Double.parseDouble(data[3]);
			double moveScreenY = Double.parseDouble(data[4]);
			// Only the exact text "1" means looking left; anything else reads as right.
			boolean isLooksLeft = data[5].equals("1");
			position.setX(x);
			position.setY(y);
			position.setMoveScreenX(moveScreenX);
			position.setMoveScreenY(moveScreenY);
			position.setLooksLeft(isLooksLeft);

			// The type is stored by name, so an unknown name makes valueOf throw. A RESTART_LEVEL
			// line still yields null here.
			checkPoint = CheckPoint.getNewCheckPoint(position, CheckPointType.valueOf(checkPointString).ordinal(), game);
		}
		return checkPoint;
	}

	/**
	 * Returns the checkpoint as a string in the format:
	 * CheckPointType&x&y&moveScreenX&moveScreenY&isLooksLeft
	 * 
	 * @param checkPoint
	 *           the checkpoint to convert to string
	 * @return the string in above format
	 */
	public static String getCheckPointAsString(CheckPoint checkPoint) {
		StringBuilder sb = new StringBuilder();
		int isLooksLeft = 0;
		if (checkPoint.isLooksLeft()) {
			isLooksLeft = 1;
		}

		// Field order and the name() form must match what getCheckPointAsString parses, e.g.
		// "RESPAWN_EVERYTHING&120&64&0.0&0.0&1".
		sb.append(checkPoint.getType().name());
		sb.append("&");
		sb.append(checkPoint.getX());
		sb.append("&");
		sb.append(checkPoint.getY());
		sb.append("&");
		sb.append(checkPoint.getMoveScreenX());
		sb.append("&");
		sb.append(checkPoint.getMoveScreenY());
		sb.append("&");
		// Written as 1 or 0 because the parser treats only "1" as true.
		sb.append(isLooksLeft);

		return sb.toString();
	}

	@Override
	public abstract void move();

	@Override
	public abstract void print();

	@Override
	public void displayPrint(int rowCount, int rowStart) {
	}

	@Override
	public int getPrintOrder() {
		return 3;
	}

	/**
	 * The animation that should be displayed
	 * 
	 * @return the animation that is displayed
	 */
	@Override
	public abstract Animation getCorrectAnimation();

	@Override
	public Animation getDisplayAnimation() {
		// Checkpoints have no separate display animation.
		return null;
	}

	/**
	 * Load the checkpoint
	 */
	public abstract void loadCheckPoint();

	/**
	 * Moves the list of checkpoints
	 * 
	 * @param checkPoints
	 *           checkpoints to move
	 */
	public static void moveList(ArrayList<CheckPoint> checkPoints) {
		// Removing shifts later items down one slot, so the index steps back to avoid skipping the
		// next checkpoint.
		for (int i = 0; i < checkPoints.size(); i++) {
			CheckPoint checkPoint = checkPoints.get(i);
			checkPoint.move();
			if (checkPoint.isRemove()) {
				checkPoints.remove(i);
				--i;
			}
		}
	}

	/**
	 * The game creator prints the checkpoint differently
	 */
	public abstract void printGameCreator();

}
