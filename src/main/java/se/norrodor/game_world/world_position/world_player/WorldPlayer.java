package se.norrodor.game_world.world_position.world_player;

import java.util.HashMap;

import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldDirection;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_level.tile.WorldTile;
import se.norrodor.game_world.world_position.world_player.special_action.WorldPlayerSpecialAction;
import se.norrodor.game_world.world_position.world_player.special_action.WorldPlayerSpecialActionState;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.Logger;

/**
 * The player walking and jumping on the world map.
 */
public class WorldPlayer extends WorldPosition {

	private GameWorld gameWorld;

	private Animation shadow;

	private Animation jumpSide;
	private Animation jumpUp;
	private Animation jumpDown;

	/** The images for walking. */
	private Animation walkSide;
	private Animation walkUp;
	private Animation walkDown;

	private WorldTile validTile;

	/** The opacity the player is drawn with. */
	private float opacity;

	/**
	 * The number of ticks left before the opacity is reset to full. It is
	 * decreased for every move and once it reaches zero the opacity is set
	 * back to 1.
	 */
	private int opacityDuration;

	private WorldPlayerSpecialActionState specialActionState;

	private HashMap<WorldPlayerSpecialActionState, WorldPlayerSpecialAction> specialActionMap;

	/**
	 * Constructor.
	 * 
	 * Creates the animations and sets the properties.
	 */
	public WorldPlayer(GameWorld gameWorld) {
		this.gameWorld = gameWorld;
		setAnimation();
		setProperties();
	}

	/**
	 * Creates the animation of the world player depending on whether the
	 * player has no weapon.
	 */
	private void setAnimation() {
		// Both branches read the same sheet and differ only in source region, chosen by whether
		// the player has no weapon; the shadow is the same either way.
		if (gameWorld.getCurrentGame().hasWeapon(
				GamePlayerWeaponType.NOTHING)) {
			walkSide = gameWorld.getAnimation(16, 16, 0, 115, 4, 0.25,
					gameWorld.getImage(ImageParameters.WORLD_PLAYER_TILE01));

			walkDown = gameWorld.getAnimation(16, 16, 0, 132, 4, 0.30,
					gameWorld.getImage(ImageParameters.WORLD_PLAYER_TILE01));

			walkUp = gameWorld.getAnimation(16, 16, 0, 149, 4, 0.25,
					gameWorld.getImage(ImageParameters.WORLD_PLAYER_TILE01));

			jumpSide = gameWorld.getAnimation(14, 17, 0, 184, 2, 1,
					gameWorld.getImage(ImageParameters.WORLD_PLAYER_TILE01));

			jumpUp = gameWorld.getAnimation(15, 17, 31, 166, 2, 1,
					gameWorld.getImage(ImageParameters.WORLD_PLAYER_TILE01));

			jumpDown = gameWorld.getAnimation(15, 17, 0, 166, 2, 1,
					gameWorld.getImage(ImageParameters.WORLD_PLAYER_TILE01));
		} else {
			walkSide = gameWorld.getAnimation(16, 16, 0, 17, 4, 0.25,
					gameWorld.getImage(ImageParameters.WORLD_PLAYER_TILE01));

			walkDown = gameWorld.getAnimation(16, 16, 0, 34, 4, 0.30,
					gameWorld.getImage(ImageParameters.WORLD_PLAYER_TILE01));

			walkUp = gameWorld.getAnimation(16, 16, 0, 51, 4, 0.25,
					gameWorld.getImage(ImageParameters.WORLD_PLAYER_TILE01));

			jumpSide = gameWorld.getAnimation(14, 17, 65, 17, 2, 1,
					gameWorld.getImage(ImageParameters.WORLD_PLAYER_TILE01));

			jumpUp = gameWorld.getAnimation(15, 17, 31, 68, 2, 1,
					gameWorld.getImage(ImageParameters.WORLD_PLAYER_TILE01));

			jumpDown = gameWorld.getAnimation(15, 17, 0, 68, 2, 1,
					gameWorld.getImage(ImageParameters.WORLD_PLAYER_TILE01));
		}

		shadow = gameWorld.getAnimation(11, 4, 101, 0, 1, 1,
				gameWorld.getImage(ImageParameters.WORLD_PLAYER_TILE01));

	}

	/**
	 * Sets the properties of the player.
	 * 
	 * The size, the jump values and the opacity are set directly.
	 */
	private void setProperties() {

		setWidth(5);
		setHeight(16);

		setJumpAcceleration(1);
		setMaxZSpeed(5);

		opacity = 1;
		opacityDuration = 0;

		specialActionMap = new HashMap<WorldPlayerSpecialActionState, WorldPlayerSpecialAction>();
	}

	@Override
	public void move() {
		WorldLevel level = gameWorld.getLevel();

		// Clamping at zero stops the counter running further negative. An opacity set with a
		// duration of 0 lasts only until the next move.
		opacityDuration--;

		if (opacityDuration <= 0) {
			opacityDuration = 0;
			opacity = 1;
		}

		// One step in the program if the player is doing a special action.
		boolean move = true;
		if (isSpecialAction()) {
			// During a special action the keys are ignored, and the action's move() result decides
			// whether the world move is applied this tick.
			move = specialActionMap.get(specialActionState).move();
		} else {
			keyConsequences();
		}

		/*
		 * The latest normal tile the player has stood on.
		 */
		if (validTile == null) {
			// Set on the first move, so getLatestValidTile only returns null before any move.
			validTile = level.getTile(this);
		}

		/*
		 * Switch statement to decide what to do with the world player on
		 * certain tiles. A player on a water tile at ground level (z >= 0)
		 * drowns.
		 */
		switch (level.getTile(this).getTileType()) {
		case NORMAL:
			validTile = level.getTile(this);
			break;
		// z is negative while airborne (a jump sets a negative z speed), so the player can jump
		// over water and only drowns on reaching it at ground level.
		case WATER:
			if (getMoveScreenZ() >= 0) {
				// The sound plays only on the tick the player enters DROWN; later ticks in the
				// water find the state already set.
				if (getSpecialActionState() != WorldPlayerSpecialActionState.DROWN) {
					SoundEffectParameters.addWaterSound(gameWorld);
				}

				setSpecialActionState(WorldPlayerSpecialActionState.DROWN);
			}
			break;
		}

		// The tile check above uses the position from before this tick's world move.
		if (move) {
			gameWorld.getWorldMove().move(this);
		}

		/*
		 * Decides which animation to use depending on which direction the
		 * player is walking/jumping and if it is moving up or down.
		 */
		switch (getDirection()) {
		case NORTH:
			// Frame 0 while rising (negative z speed), frame 1 while falling.
			if (getMoveScreenZ() != 0) {
				if (getZSpeed() < 0) {
					jumpUp.setFrame(0);
				} else {
					jumpUp.setFrame(1);
				}
			}
			break;
		case SOUTH:
			if (getMoveScreenZ() != 0) {
				if (getZSpeed() < 0) {
					jumpDown.setFrame(0);
				} else {
					jumpDown.setFrame(1);
				}
			}
			break;
		case WEST:
			setFlip(true);
			if (getMoveScreenZ() != 0) {
				if (getZSpeed() < 0) {
					jumpSide.setFrame(0);
				} else {
					jumpSide.setFrame(1);
				}
			}
			break;
		case EAST:
			if (getMoveScreenZ() != 0) {
				if (getZSpeed() < 0) {
					jumpSide.setFrame(0);
				} else {
					jumpSide.setFrame(1);
				}
			}
			break;
		}
	}

	/**
	 * The method that decides the consequences of the pressed keys.
	 */
	private void keyConsequences() {
		KeyInput keyInput = gameWorld.getInput().getKeyInput();

		boolean pressed = false;

		if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
			setDirection(WorldDirection.NORTH);

			setYSpeed(-1);
			setXSpeed(0);

			pressed = true;

		} else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
			setDirection(WorldDirection.SOUTH);

			setYSpeed(1);
			setXSpeed(0);

			pressed = true;
		} else {
			moveSlower(false);
		}

		// Left/right are checked after up/down, so when both axes are held the horizontal
		// direction and speed win.
		if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT)) {
			setDirection(WorldDirection.WEST);

			setYSpeed(0);
			setXSpeed(-1);

			pressed = true;
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT)) {
			setDirection(WorldDirection.EAST);

			setYSpeed(0);
			setXSpeed(1);

			pressed = true;
		} else {
			moveSlower(true);
		}

		/*
		 * If the keyInput is jump and the player is on the ground => make the
		 * player jump.
		 */
		if (keyInput.isKeyPressed(KeyParameters.KEY_JUMP)) {
			// Only on the ground (z == 0), so holding jump in the air does nothing; the start
			// speed is -5.
			if (getMoveScreenZ() == 0) {
				setZSpeed(-getMaxZSpeed());
				gameWorld.addSound(SoundEffectParameters.JUMP);
			}
		}
		/*
		 * The one step animation.
		 */

		if (!pressed) {
			setYSpeed(0);
			setXSpeed(0);
			walkDown.setFirstFrame();
			walkSide.setFirstFrame();
			walkUp.setFirstFrame();

		} else {
			walkDown.step();
			walkSide.setFrame(walkDown);
			walkUp.setFrame(walkDown);

		}
	}

	@Override
	public void print() {
		Draw draw = gameWorld.getDraw();
		WorldLevel level = gameWorld.getLevel();

		// Flip is cleared each print and set again only for WEST, so it never carries over to
		// other directions.
		setFlip(false);

		if (isSpecialAction()) {
			draw.setOpacity(opacity);
			specialActionMap.get(specialActionState).print();
			draw.setOpacity(1);
		} else {
			// The shadow is drawn before the player's opacity is set, so it keeps its own
			// height-based opacity.
			printShadow();
			draw.setOpacity(opacity);

			switch (getDirection()) {
			case NORTH:
				if (getMoveScreenZ() != 0) {
					int x = (int) (getXPosition(jumpUp, level) - 1);
					int y = (int) (getYPosition(jumpUp, level));
					draw.drawImage(jumpUp, x, y, false);
				} else {
					draw.drawImage(walkUp, this, level);
				}
				break;
			case SOUTH:
				if (getMoveScreenZ() != 0) {
					int x = (int) (getXPosition(jumpDown, level) - 1);
					int y = (int) (getYPosition(jumpDown, level));
					draw.drawImage(jumpDown, x, y, false);
				} else {
					draw.drawImage(walkDown, this, level);
				}
				break;
			case WEST:
				setFlip(true);
				if (getMoveScreenZ() != 0) {
					int x = (int) (getXPosition(jumpSide, level) + 1);
					int y = (int) (getYPosition(jumpSide, level));
					draw.drawImage(jumpSide, x, y, true);
				} else {
					draw.drawImage(walkSide, this, level);
				}
				break;
			case EAST:
				if (getMoveScreenZ() != 0) {
					int x = (int) (getXPosition(jumpSide, level) - 1);
					int y = (int) (getYPosition(jumpSide, level));
					draw.drawImage(jumpSide, x, y, false);
				} else {
					draw.drawImage(walkSide, this, level);
				}
				break;
			}

			draw.setOpacity(1);
		}
	}

	/**
	 * The shadow under the player.
	 * 
	 */
	public void printShadow() {
		Draw draw = gameWorld.getDraw();
		WorldLevel level = gameWorld.getLevel();

		// z is negative in the air, e.g. z = -10 gives opacity 0.8.
		draw.setOpacity((float) (1 + getMoveScreenZ() * 0.02));

		// The width of the shadow change depending on the height (z position) .
		int width = shadow.getWidth() + (int) (getMoveScreenZ() * -0.6);

		int xc = (int) (getXPosition(level)) - width / 2 - 1;

		// The shadow is drawn 2 pixels further down.
		int yc = (int) (getYPosition(shadow, level) - getMoveScreenZ()) + 2;

		draw.drawFixedSize(shadow, xc, yc, width, shadow.getHeight(), false);

		draw.setOpacity(1);
	}

	/**
	 * Returns a String, containing the position information separated with "&"
	 * character.
	 * 
	 * @return the string containing information.
	 * */
	public String toString() {
		return getX() + "&" + getY() + "&" + getMoveScreenX() + "&"
				+ getMoveScreenY();
	}

	public static void setWorldPlayerFromString(String string,
			WorldPlayer worldPlayer) {
		String[] replaceSplit = string.split("&");

		// split drops trailing empty parts, so a string with empty last fields is rejected here
		// and the player is left unchanged.
		if (replaceSplit.length != 4) {
			Logger.error("World player string is not 4 long: "
					+ replaceSplit.length + ", " + string);
		} else {
			// A non-numeric part throws NumberFormatException.
			worldPlayer.setX(Integer.parseInt(replaceSplit[0]));
			worldPlayer.setY(Integer.parseInt(replaceSplit[1]));
			worldPlayer.setMoveScreenX(Double.parseDouble(replaceSplit[2]));
			worldPlayer.setMoveScreenY(Double.parseDouble(replaceSplit[3]));
		}
	}

	/**
	 * A null state clears the action. A state equal to the current one, or one with no action, is
	 * ignored; reset() runs only on a real change.
	 */
	public void setSpecialActionState(WorldPlayerSpecialActionState state) {
		if (state == null) {
			this.specialActionState = null;
		} else if (state != null && specialActionState != state
				&& getSpecialAction(state) != null) {

			this.specialActionState = state;
			getSpecialAction(state).reset();
		}
	}

	public WorldTile getLatestValidTile() {
		return validTile;
	}

	public boolean isSpecialAction() {
		// A state without a cached action counts as no special action.
		return specialActionState != null
				&& specialActionMap.containsKey(specialActionState);
	}

	public WorldPlayerSpecialAction getSpecialAction() {
		return specialActionMap.get(specialActionState);
	}

	public WorldPlayerSpecialAction getSpecialAction(
			WorldPlayerSpecialActionState state) {
		// Actions are created on first request and cached; a null result is not cached and is
		// asked for again next time.
		if (state != null && !specialActionMap.containsKey(state)) {
			WorldPlayerSpecialAction action = WorldPlayerSpecialAction
					.getWorldPlayerSpecialAction(state, gameWorld);

			if (action != null) {
				specialActionMap.put(state, action);
			}
		}

		return specialActionMap.get(state);
	}

	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}

	public void setOpacityDuration(int opacityDuration) {
		this.opacityDuration = opacityDuration;
	}

	/**
	 * Returns the opacity.
	 * 
	 * @return the opacity.
	 */
	public float setOpacity() {
		return opacity;
	}

	/**
	 * Returns the opacity duration.
	 * 
	 * @return the opacity duration.
	 */
	public int getOpacityDuration() {
		return opacityDuration;
	}

	@Override
	public Animation getCorrectAnimation() {
		// walkDown is the one that steps; the other walk animations copy its frame.
		return walkDown;
	}

	public float getOpacity() {
		return opacity;
	}

	public String getPositionAsString() {
		StringBuffer sb = new StringBuffer();
		sb.append(getX());
		sb.append(",");
		sb.append(getY());
		sb.append(",");
		sb.append(getMoveScreenX());
		sb.append(",");
		sb.append(getMoveScreenY());

		return sb.toString();
	}

	public void setPositionFromString(String s) {
		// At least four comma-separated parts are needed, or indexing throws; extra parts are
		// ignored.
		String[] global = s.split(",");

		this.setX(Integer.parseInt(global[0]));
		this.setY(Integer.parseInt(global[1]));
		this.setMoveScreenX(Double.parseDouble(global[2]));
		this.setMoveScreenY(Double.parseDouble(global[3]));
	}

	public WorldPlayerSpecialActionState getSpecialActionState() {
		return specialActionState;
	}
}
