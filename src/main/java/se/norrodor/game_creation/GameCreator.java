/*
 * Runs a level editor on top of the shared Game. animate sends each call either to move, which
 * reads keyboard and mouse to scroll the camera, resize the level, and place, pick or delete tiles
 * and objects, or to print, which draws the level with the editor overlay. The cursor lives in
 * mousePosition as a tile-grid Position. move recomputes it and both placement and preview read
 * it, so print shows the cursor from the last move. Left clicks place the kind chosen in
 * GameCreatorChooseObject, using the index selected in GameCreatorFrame. Resize buttons rebuild
 * the level, foreground and water arrays together, and shift objects when the left or top edge
 * changes.
 */
package se.norrodor.game_creation;

import java.util.ArrayList;

import se.norrodor.frame_objects.ImageButton;
import se.norrodor.frame_objects.TextButton;
import se.norrodor.game.Game;
import se.norrodor.game.background_object.BackgroundObject;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.checkpoint.CheckPoint;
import se.norrodor.game.position.foreground_object.ForegroundObject;
import se.norrodor.game.position.item.Item;
import se.norrodor.game.position.item.ItemType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_ground.AcidMovingGround;
import se.norrodor.game.position.moving_ground.LavaMovingGround;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.moving_ground.PorrigeMovingGround;
import se.norrodor.game.position.moving_ground.TreadmillMovingGround;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.moving_life.WindowMovingLife;
import se.norrodor.game.position.moving_object.MovingObject;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.enemy.EnemyType;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.rope.Rope;
import se.norrodor.game.position.spawn_point.SpawnPoint;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.game.position.tile.TilePos;
import se.norrodor.input.KeyInput;
import se.norrodor.input.MouseInput;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.main.logic.MovePrintLogic;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Point;
import se.norrodor.text.ElfText;
import se.norrodor.text.generator.FontType;

/**
 * Serves both as the per-step logic and as the object handed to game.setLogic when leaving. The
 * LoadAction methods at the end report the skip flags and name CREATE_LEVEL_MENU as the next
 * logic.
 */
public class GameCreator implements MovePrintLogic, LoadAction {
	private final Game game;
	/**
	 * Both animations are cut from the GAME_CREATOR_TILE01 sheet in setAnimation. The marker is
	 * drawn translucent on the cursor tile, and the pointer at the raw mouse pixel.
	 */
	private Animation markerAnimation;
	private Animation pointerAnimation;
	/**
	 * Holds the cursor in level tile coordinates, not pixels. setMousePosition rewrites it each
	 * move, and placement passes it straight to the object factories, so it also carries the
	 * facing toggled with G and the sub-tile offset.
	 */
	private Position mousePosition;
	/**
	 * Sets the size in tiles for sized placements: moving grounds, window moving life and
	 * foreground objects. move clamps it to 0..30, and Y and U change tileWidth in step with
	 * ropeLength.
	 */
	private int tileWidth = 1;
	private int tileHeight = 1;
	/**
	 * Has two meanings by mode. In ROPE it is a rope length kept between TILE_SIZE and
	 * GAME_HEIGHT; in SPAWN_POINT it is an enemy type index kept between 0 and the EnemyType count
	 * minus 1. In other modes Y and U change it without any clamp.
	 */
	private int ropeLength = 64;
	private ImageButton closeButton;
	private TextButton saveButton;
	/**
	 * Null while no save dialog is open. move uses this to decide whether KEY_SELECT leaves the
	 * editor or only closes the dialog.
	 */
	private GameCreatorSaveFrame gameCreatorSaveFrame = null;
	/**
	 * Eight resize buttons stacked one per row down the right edge. changeLevelSize maps each one
	 * to the matching add or remove method on all three tile layers.
	 */
	private ImageButton addLeftButton;
	private ImageButton addRightButton;
	private ImageButton removeLeftButton;
	private ImageButton removeRightButton;
	private ImageButton addTopButton;
	private ImageButton addBottomButton;
	private ImageButton removeTopButton;
	private ImageButton removeBottomButton;
	/**
	 * Corners of a Q-drag rectangle in tile coordinates, in either order. AddMultiSelect and
	 * printMultiSelect sort them into start and end before use.
	 */
	private Point multiActionPointStart;
	private Point multiActionPointEnd;
	/**
	 * Set by a left press with Q held and cleared on the first move after the button is released,
	 * which is when the rectangle gets filled.
	 */
	private boolean multiAdd = false;
	private GameCreatorChooseObject gameCreatorChooseObject;
	private GameCreatorFrame gameCreatorFrame;
	private int moveScreenX = 0;
	private int moveScreenY = 0;
	private ElfText infoText;
	
	/**
	 * game must be assigned first, because setAnimation and setProperties both take images,
	 * animations and buttons from it.
	 */
	public GameCreator(Game game){
		this.game = game;
		setAnimation();
		setProperties();
		
	}
	/**
	 * Applies one resize to the level, foreground and water layers, in that order. Water must come
	 * last: only the NewWater call shifts objects, and moveObjects bounds them by game.getLevel(),
	 * which by then already has its new size. For example, removing the left column of a 10-wide
	 * level makes it 9 wide before moveObjects(-1, 0), so an enemy at x 0 lands on -1 and is
	 * dropped. Each hit unpresses the mouse so one click changes the size by exactly one column or
	 * row.
	 */
	private void changeLevelSize(MouseInput mouseInput) {
		if (mouseInput.leftMousePressed()) {
			if (addLeftButton.objectHit(mouseInput)) {
				addLevelSizeLeft(game.getLevel());
				addLevelSizeLeft(game.getLevelForeground());
				addLevelSizeLeft(game.getWater());
				mouseInput.unPressMouse();
			} else if (addRightButton.objectHit(mouseInput)) {
				addLevelSizeRight(game.getLevel());
				addLevelSizeRight(game.getLevelForeground());
				addLevelSizeRight(game.getWater());
				mouseInput.unPressMouse();
			} else if (addTopButton.objectHit(mouseInput)) {
				addLevelSizeTop(game.getLevel());
				addLevelSizeTop(game.getLevelForeground());
				addLevelSizeTop(game.getWater());
				mouseInput.unPressMouse();
			} else if (addBottomButton.objectHit(mouseInput)) {
				addLevelSizeBottom(game.getLevel());
				addLevelSizeBottom(game.getLevelForeground());
				addLevelSizeBottom(game.getWater());
				mouseInput.unPressMouse();
			} else if (removeLeftButton.objectHit(mouseInput)) {
				removeLevelSizeLeft(game.getLevel());
				removeLevelSizeLeft(game.getLevelForeground());
				removeLevelSizeLeft(game.getWater());
				mouseInput.unPressMouse();
			} else if (removeRightButton.objectHit(mouseInput)) {
				removeLevelSizeRight(game.getLevel());
				removeLevelSizeRight(game.getLevelForeground());
				removeLevelSizeRight(game.getWater());
				mouseInput.unPressMouse();
			} else if (removeTopButton.objectHit(mouseInput)) {
				removeLevelSizeTop(game.getLevel());
				removeLevelSizeTop(game.getLevelForeground());
				removeLevelSizeTop(game.getWater());
				mouseInput.unPressMouse();
			} else if (removeBottomButton.objectHit(mouseInput)) {
				removeLevelSizeBottom(game.getLevel());
				removeLevelSizeBottom(game.getLevelForeground());
				removeLevelSizeBottom(game.getWater());
				mouseInput.unPressMouse();
			}
		}
	}
	/**
	 * Both images are single-frame cuts from one sheet: the marker is 16 by 16 and the pointer 7
	 * by 7. printPointer centres the pointer with a 3-pixel shift.
	 */
	private void setAnimation() {
		markerAnimation = game.getAnimation(16, 16, 17, 146, 1, 1,  getGame().getImage(ImageParameters.GAME_CREATOR_TILE01));
		pointerAnimation = game.getAnimation(7, 7, 17, 34, 1, 1, getGame().getImage(ImageParameters.GAME_CREATOR_TILE01));
		
	}
	
	/**
	 * Builds the sub-frames and buttons. The close button sits 2 pixels in from the top-right
	 * corner, and the save button is right-aligned just above the bottom strip of three tile rows.
	 * Resize button n, for n from 1 to 8, sits at the right edge at y = (TILE_SIZE + 2) * n, so
	 * the column starts below the close button. setButtonPosition repeats these formulas, so the
	 * two must change together.
	 */
	private void setProperties() {
		multiActionPointStart = new Point(0, 0);
		multiActionPointEnd = new Point(0, 0);
		mousePosition = new Position();
		gameCreatorChooseObject = new GameCreatorChooseObject(game, this);
		gameCreatorFrame = new GameCreatorFrame(game, this);
		closeButton = game.getImageButton(game.getAnimation(9, 9, 52, 12, 1, 1,  getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01)), 0 , 0);
		closeButton.setY(2);
		closeButton.setX(LogicSwitch.GAME_WIDTH - closeButton.getWidth() - 2);
		saveButton = game.getTextButton("Save", 0 , 0);
		saveButton.setX(LogicSwitch.GAME_WIDTH - saveButton.getWidth() - 2);
		saveButton.setY(LogicSwitch.GAME_HEIGHT - NewTile.TILE_SIZE * 3 - saveButton.getHeight() - 2);
		addLeftButton = game.getImageButton(game.getAnimation(16, 16, 0, 34, 1, 1,  getGame().getImage(ImageParameters.GAME_CREATOR_TILE01)), LogicSwitch.GAME_WIDTH - NewTile.TILE_SIZE - 2, (NewTile.TILE_SIZE + 2) * 1);
		addRightButton = game.getImageButton(game.getAnimation(16, 16, 0, 50, 1, 1, getGame().getImage(ImageParameters.GAME_CREATOR_TILE01)), LogicSwitch.GAME_WIDTH - NewTile.TILE_SIZE - 2, (NewTile.TILE_SIZE + 2) * 2);
		removeRightButton = game.getImageButton(game.getAnimation(16, 16, 0, 82, 1, 1, getGame().getImage(ImageParameters.GAME_CREATOR_TILE01)), LogicSwitch.GAME_WIDTH - NewTile.TILE_SIZE - 2, (NewTile.TILE_SIZE + 2) * 3);
		removeLeftButton = game.getImageButton(game.getAnimation(16, 16, 0, 66, 1, 1, getGame().getImage(ImageParameters.GAME_CREATOR_TILE01)), LogicSwitch.GAME_WIDTH - NewTile.TILE_SIZE - 2, (NewTile.TILE_SIZE + 2) * 4);
		addTopButton = game.getImageButton(game.getAnimation(16, 16, 0, 98, 1, 1, getGame().getImage(ImageParameters.GAME_CREATOR_TILE01)), LogicSwitch.GAME_WIDTH - NewTile.TILE_SIZE - 2, (NewTile.TILE_SIZE + 2) * 5);
		addBottomButton = game.getImageButton(game.getAnimation(16, 16, 0, 114, 1, 1, getGame().getImage(ImageParameters.GAME_CREATOR_TILE01)), LogicSwitch.GAME_WIDTH- NewTile.TILE_SIZE - 2, (NewTile.TILE_SIZE + 2) * 6);
		removeTopButton = game.getImageButton(game.getAnimation(16, 16, 0, 130, 1, 1, getGame().getImage(ImageParameters.GAME_CREATOR_TILE01)), LogicSwitch.GAME_WIDTH - NewTile.TILE_SIZE - 2, (NewTile.TILE_SIZE + 2) * 7);
		removeBottomButton = game.getImageButton(game.getAnimation(16, 16, 0, 146, 1, 1, getGame().getImage(ImageParameters.GAME_CREATOR_TILE01)), LogicSwitch.GAME_WIDTH - NewTile.TILE_SIZE - 2, (NewTile.TILE_SIZE + 2) * 8);
		// Starts empty; printInformation replaces the text on every print.
		infoText = game.getText("", FontType.NORMAL_FONT, -1, true);
	}
	
	/**
	 * Reapplies the setProperties layout from the current GAME_WIDTH and GAME_HEIGHT, which change
	 * with the resolution. i runs from 1 to 8 in row order, so swapping two of these pairs swaps
	 * two buttons on screen.
	 */
	private void setButtonPosition() {
		int i = 1;
		closeButton.setX(LogicSwitch.GAME_WIDTH - closeButton.getWidth() - 2);
		closeButton.setY(2);
		saveButton.setX(LogicSwitch.GAME_WIDTH - saveButton.getWidth() - 2);
		saveButton.setY(LogicSwitch.GAME_HEIGHT - NewTile.TILE_SIZE * 3 - saveButton.getHeight() - 2);
		addLeftButton.setX(LogicSwitch.GAME_WIDTH - NewTile.TILE_SIZE - 2);
		addLeftButton.setY((NewTile.TILE_SIZE + 2) * i++);
		addRightButton.setX(LogicSwitch.GAME_WIDTH - NewTile.TILE_SIZE - 2);
		addRightButton.setY((NewTile.TILE_SIZE + 2) * i++);
		removeRightButton.setX(LogicSwitch.GAME_WIDTH - NewTile.TILE_SIZE - 2);
		removeRightButton.setY((NewTile.TILE_SIZE + 2) * i++);
		removeLeftButton.setX(LogicSwitch.GAME_WIDTH - NewTile.TILE_SIZE - 2);
		removeLeftButton.setY((NewTile.TILE_SIZE + 2) * i++);
		addTopButton.setX(LogicSwitch.GAME_WIDTH - NewTile.TILE_SIZE - 2);
		addTopButton.setY((NewTile.TILE_SIZE + 2) * i++);
		addBottomButton.setX(LogicSwitch.GAME_WIDTH - NewTile.TILE_SIZE - 2);
		addBottomButton.setY((NewTile.TILE_SIZE + 2) * i++);
		removeTopButton.setX(LogicSwitch.GAME_WIDTH - NewTile.TILE_SIZE - 2);
		removeTopButton.setY((NewTile.TILE_SIZE + 2) * i++);
		removeBottomButton.setX(LogicSwitch.GAME_WIDTH - NewTile.TILE_SIZE - 2);
		removeBottomButton.setY((NewTile.TILE_SIZE + 2) * i++);
	}
	/**
	 * Single entry point for both phases: true advances the editor state and false draws it.
	 */
	public void animate(boolean move) {
		if (move) {
			move();
		} else {
			print();
		}
	}
	@Override
	public void move() {
		KeyInput keyInput = game.getInput().getKeyInput();
		MouseInput mouseInput = game.getInput().getMouseInput();
		NewLevel level = game.getLevel();
		Camera camera = level.getCamera();
		Move move = game.getMove();
		// With a save dialog open, KEY_SELECT only closes it. With none open, it stops the music,
		// passes this object to game.setLogic and returns before any other input is handled.
		if (keyInput.isKeyPressed(KeyParameters.KEY_SELECT)) {
			if (gameCreatorSaveFrame == null) {
				game.getMidiSound().stopMIDI();
				keyInput.unpressAllKeys();
				game.setLogic(this);
				return;
			} else {
				gameCreatorSaveFrame = null;
				keyInput.unpressAllKeys();
			}
		} else if (mouseInput.leftMousePressed()) {
			// The close button leaves the editor the same way, whether or not a dialog is open.
			if (closeButton.objectHit(mouseInput)) {
				game.getMidiSound().stopMIDI();
				mouseInput.unPressMouse();
				game.setLogic(this);
				return;
			}
		}
		// A save dialog is opened only when none is open, so pressing save or 5 again does not
		// replace one already on screen.
		if (gameCreatorSaveFrame == null) {
			if (keyInput.isKeyPressed(KeyParameters.KEY_5)) {
				gameCreatorSaveFrame = new GameCreatorSaveFrame(game);
				keyInput.unpressAllKeys();
			} else if (mouseInput.leftMousePressed()) {
				if (saveButton.objectHit(mouseInput)) {
					gameCreatorSaveFrame = new GameCreatorSaveFrame(game);
					mouseInput.unPressMouse();
				}
			}
		}

		// Cycles to the next resolution. The buttons are anchored to the game size, so they are
		// repositioned right after.
		if (keyInput.isKeyPressed(KeyParameters.KEY_R)) {
			game.getSettings().setResolution(game.getSettings().getResolution().getNext(false));
			keyInput.unpressAllKeys();
			setButtonPosition();
		}
		// The dialog gets its own move each step and is dropped as soon as it reports isRemove.
		if (gameCreatorSaveFrame != null) {
			gameCreatorSaveFrame.move();
			if (gameCreatorSaveFrame.isRemove()) {
				gameCreatorSaveFrame = null;
			}
		}
		changeLevelSize(mouseInput);
		if (keyInput.isKeyPressed(KeyParameters.KEY_I)) {
			moveScreenY--;
			if (moveScreenY < 0) {
				moveScreenY = 0;
			}
			
		}
		if (keyInput.isKeyPressed(KeyParameters.KEY_K)) {
			moveScreenY++;
			if (moveScreenY > 15) {
				moveScreenY = 15;
			}
		}
		if (keyInput.isKeyPressed(KeyParameters.KEY_J)) {
			moveScreenX--;
			if (moveScreenX < 0) {
				moveScreenX = 0;
			}
			
		}
		if (keyInput.isKeyPressed(KeyParameters.KEY_L)) {
			moveScreenX++;
			if (moveScreenX > 15) {
				moveScreenX = 15;
			}
		}
		// Y and U change ropeLength and tileWidth together; which of the two matters depends on
		// the mode chosen.
		if (keyInput.isKeyPressed(KeyParameters.KEY_Y)) {
			ropeLength--;
			tileWidth--;
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_U)) {
			ropeLength++;
			tileWidth++;
		}
		if (keyInput.isKeyPressed(KeyParameters.KEY_N)) {
			tileHeight--;
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_M)) {
			tileHeight++;
		}
		// A size of 0 is allowed, so placements can pass a zero width or height in their size
		// strings.
		if (tileWidth < 0) {
			tileWidth = 0;
		} else if (tileWidth > 30) {
			tileWidth = 30;
		}
		if (tileHeight < 0) {
			tileHeight = 0;
		} else if (tileHeight > 30) {
			tileHeight = 30;
		}
		// In ROPE mode ropeLength is kept between one tile and the screen height.
		if (gameCreatorChooseObject.getGameCreatorType() == GameCreatorType.ROPE) {
			if (ropeLength > LogicSwitch.GAME_HEIGHT) {
				ropeLength = LogicSwitch.GAME_HEIGHT;
			} else if (ropeLength < NewTile.TILE_SIZE) {
				ropeLength = NewTile.TILE_SIZE;
			}
		} else if (gameCreatorChooseObject.getGameCreatorType() == GameCreatorType.SPAWN_POINT) {
			if (ropeLength >= EnemyType.values().length) {
				ropeLength = EnemyType.values().length - 1;
			} else if (ropeLength < 0) {
				ropeLength = 0;
			}
			if (keyInput.isKeyPressed(KeyParameters.KEY_Y) || keyInput.isKeyPressed(KeyParameters.KEY_U)) {
				keyInput.unpressAllKeys();
			}
		}
		// Holding a direction adds the camera's own acceleration each step. With neither key held
		// for an axis, that axis's speed is set to 0, so the camera stops at once instead of
		// coasting.
		if (keyInput.isKeyPressed(KeyParameters.KEY_UP) || keyInput.isKeyPressed(KeyParameters.KEY_W)) {
			camera.addYSpeed(-camera.getAccelerateY(game), game);
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN) || keyInput.isKeyPressed(KeyParameters.KEY_S)) {
			camera.addYSpeed(camera.getAccelerateY(game), game);
		} else if (camera != null){
			camera.setySpeed(0);
		}
		if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT) || keyInput.isKeyPressed(KeyParameters.KEY_A)) {
			camera.addXSpeed(-camera.getAccelerateX(game), game);
		} else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT) || keyInput.isKeyPressed(KeyParameters.KEY_D)) {
			camera.addXSpeed(camera.getAccelerateX(game), game);
		} else if (camera != null){
			camera.setxSpeed(0);
		}
		// Move applies the camera's speed, and setPosition then receives the level.
		move.move(camera);
		camera.setPosition(game.getLevel());
		setMousePosition(mouseInput);
		// Toggles the facing stored in the cursor. Removing the key means one press flips it once,
		// not once per step.
		if (keyInput.isKeyPressed(KeyParameters.KEY_G)) {
			keyInput.removePressedKey(KeyParameters.KEY_G);
			mousePosition.setLooksLeft(!mousePosition.isLooksLeft());
		}
		gameCreatorChooseObject.move();
		gameCreatorFrame.move();
		// Drag-fill state: releasing ends an active drag and fills it, holding moves the end
		// corner to the cursor, and a left press with Q held starts a drag on the cursor tile.
		// Single-tile left and right actions run only outside a drag, so dragging never paints
		// single tiles as well. Pressing at (3, 4) and releasing over (1, 6) fills x 1 to 3 and y
		// 4 to 6.
		if (multiAdd && !mouseInput.leftMousePressed()) {
			AddMultiSelect();
			multiAdd = false;
		} else if (multiAdd) {
			multiActionPointEnd = new Point(mousePosition.getX(), mousePosition.getY());
		} else if (!multiAdd && mouseInput.leftMousePressed() && keyInput.isKeyPressed(KeyParameters.KEY_Q)) {
			multiAdd = true;
			multiActionPointStart = new Point(mousePosition.getX(), mousePosition.getY());
			multiActionPointEnd = new Point(mousePosition.getX(), mousePosition.getY());
		} else if (mouseInput.leftMousePressed()) {
			leftMouseAction();
		} else if (mouseInput.rightMousePressed()) {
			rightMouseAction();
		}
		keyInput.flush();
	}
	
	/**
	 * Fills the dragged rectangle, corners included, on the layer of the current mode; other modes
	 * do nothing. After ordering the corners, adding one to each end makes the loop bounds
	 * exclusive, so a drag that starts and ends on one tile fills exactly that tile. The sheet
	 * index becomes a cell using tilesPerRow = image width / TILE_SIZE, with row = selected /
	 * tilesPerRow and column = selected % tilesPerRow. For a 256-pixel-wide sheet and 16-pixel
	 * tiles, index 35 gives row 2, column 3.
	 */
	private void AddMultiSelect() {
		NewLevel level = game.getLevel();
		NewLevel foreground = game.getLevelForeground();
		NewWater water = game.getWater();
		int xStart;
		int xEnd;
		int yStart;
		int yEnd;
		if (multiActionPointStart.getX() < multiActionPointEnd.getX()) {
			xStart = (int) multiActionPointStart.getX();
			xEnd = (int) multiActionPointEnd.getX();
		} else {
			xEnd = (int) multiActionPointStart.getX();
			xStart = (int) multiActionPointEnd.getX();
		}
		if (multiActionPointStart.getY() < multiActionPointEnd.getY()) {
			yStart = (int) multiActionPointStart.getY();
			yEnd = (int) multiActionPointEnd.getY();
		} else {
			yEnd = (int) multiActionPointStart.getY();
			yStart = (int) multiActionPointEnd.getY();
		}
		xEnd++;
		yEnd++;
		int selected = gameCreatorFrame.getSelectedObject();
		switch (gameCreatorChooseObject.getGameCreatorType()) {
		case TILE:
			for (int x = xStart; x < xEnd; x++) {
				for (int y = yStart; y < yEnd; y++) {
					short row =  (short) (selected /(level.getImage().getWidth() / NewTile.TILE_SIZE));
					short column = (short) (selected % (level.getImage().getWidth() / NewTile.TILE_SIZE));
					level.setTile(new TilePos(column, row), x, y);
				}
			}
			break;
		case FOREGROUND_TILE:
			// Fills the area with the block of the tile sheet that starts at the selected tile
			int j = 0;
			for (int i, y = yStart; y < yEnd; y++, j++) {
				i = 0;
				for (int x = xStart; x < xEnd; x++, i++) {
					// i and j are the column and row inside the rectangle. A step right adds 1 to
					// the index and a step down adds one sheet row. With 16 tiles per row,
					// selected 35 at i 1, j 1 gives 35 + 1 + 16 = 52, which is row 3, column 4. An
					// index past the end of a sheet row carries on into the next row.
					int type = selected + i + ((foreground.getImage().getWidth() * j) / NewTile.TILE_SIZE);
					short row =  (short) (type /(foreground.getImage().getWidth() / NewTile.TILE_SIZE));
					short column = (short) (type % (foreground.getImage().getWidth() / NewTile.TILE_SIZE));
					foreground.setTile(new TilePos(column, row), x, y);
				}
			}
			break;
		case WATER:
			for (int x = xStart; x < xEnd; x++) {
				for (int y = yStart; y < yEnd; y++) {
					short row =  (short) (selected /(water.getImage().getWidth() / NewTile.TILE_SIZE));
					short column = (short) (selected % (water.getImage().getWidth() / NewTile.TILE_SIZE));
					water.setTile(new TilePos(column, row), x, y);
				}
			}
			break;
		}
	}
	
	/**
	 * Converts the mouse pixel into a level tile. It adds the camera's pixel offset inside its
	 * tile, divides by TILE_SIZE with truncation, then adds the camera's tile position. With
	 * 16-pixel tiles, mouse x 40, camera offset 5 and camera x 3, (40 + 5) / 16 = 2, plus 3 gives
	 * tile 5.
	 */
	private void setMousePosition(MouseInput mouseInput) {
		NewLevel level = game.getLevel();
		Camera camera = level.getCamera();
		int mouseX = (int) ((mouseInput.getMousePositionX() + camera.getMoveScreenX()) / NewTile.TILE_SIZE);
		int mouseY = (int) ((mouseInput.getMousePositionY() + camera.getMoveScreenY()) / NewTile.TILE_SIZE);
		mouseX += (level.getCamera().getX());
		mouseY += (level.getCamera().getY());
		mousePosition.setX(mouseX);
		mousePosition.setY(mouseY);
		// The three tile modes fall through to a zero sub-tile offset so tiles stay on the grid.
		// Every other mode carries the moveScreenX and moveScreenY set with I, J, K and L.
		switch (gameCreatorChooseObject.getGameCreatorType()) {
		case TILE:
			;
		case FOREGROUND_TILE:
			;
		case WATER:
			mousePosition.setMoveScreenX(0);
			mousePosition.setMoveScreenY(0);
			break;
		default:
			mousePosition.setMoveScreenX(moveScreenX);
			mousePosition.setMoveScreenY(moveScreenY);
			break;
		}
	}
	
	/**
	 * Places one thing of the current mode at the cursor tile, using the selected index. Object
	 * modes unpress the mouse after a successful placement, so one click adds one object. Tile,
	 * water and GAME_PLAYER modes leave it pressed, so holding the button paints tiles or moves
	 * the player on every step. A factory that returns null places nothing and leaves the mouse
	 * pressed.
	 */
	private void leftMouseAction() {
		MouseInput mouseInput = game.getInput().getMouseInput();
		int selected = gameCreatorFrame.getSelectedObject();
		short row;
		short column;
		NewLevel level;
		
		switch (gameCreatorChooseObject.getGameCreatorType()) {
		case TILE:
			level = game.getLevel();
			row =  (short) (selected /(level.getImage().getWidth() / NewTile.TILE_SIZE));
			column = (short) (selected % (level.getImage().getWidth() / NewTile.TILE_SIZE));
			level.setTile(new TilePos(column, row), mousePosition.getX(), mousePosition.getY());
			break;
		case FOREGROUND_TILE:
			level = game.getLevelForeground();
			row =  (short) (selected /(level.getImage().getWidth() / NewTile.TILE_SIZE));
			column = (short) (selected % (level.getImage().getWidth() / NewTile.TILE_SIZE));
			level.setTile(new TilePos(column, row), mousePosition.getX(), mousePosition.getY());
			break;
		case ENEMY:
			Enemy enemy = Enemy.getNewEnemy(selected, mousePosition, null, game);
			if (enemy != null) {
				game.addEnemy(enemy);
				mouseInput.unPressMouse();
				enemy.setMoveScreenX(moveScreenX);
				enemy.setMoveScreenY(moveScreenY);
			}
			break;
		case GAME_PLAYER:
			GamePlayer gamePlayer = game.getGamePlayer();
			gamePlayer.setPosition(mousePosition);
			break;
		case ITEM:
			// The index is checked against the ItemType count before the array lookup, so a
			// selection past the last type places nothing.
			if (selected < ItemType.values().length) {
				Item item = Item.getNewItem(ItemType.values()[selected], mousePosition, null, game);
				if (item != null) {
					game.addItem(item);
					mouseInput.unPressMouse();
				}
			}
			break;
		case MOVING_GROUND:
			// The factory picks the kind from the index, and the sized kinds are then rebuilt with
			// a size string. A treadmill gets tileWidth in tiles, porridge gets tileWidth in
			// pixels, and lava and acid get "width,height" in pixels. With tileWidth 3, tileHeight
			// 2 and 16-pixel tiles, lava receives "48,32".
			MovingGround movingGround = MovingGround.getNewMovingGround(mousePosition, selected, game, null);
			if (movingGround != null) {
				if (movingGround instanceof TreadmillMovingGround) {
					movingGround = new TreadmillMovingGround(game, mousePosition, tileWidth + "");
				} else if (movingGround instanceof PorrigeMovingGround) {
					movingGround = new PorrigeMovingGround(game, mousePosition, (tileWidth * NewTile.TILE_SIZE) + "");
				} else if (movingGround instanceof LavaMovingGround) {
					movingGround = new LavaMovingGround(game, mousePosition, (tileWidth * NewLevel.TILE_SIZE) + "," + (tileHeight * NewLevel.TILE_SIZE));
				} else if (movingGround instanceof AcidMovingGround) {
					movingGround = new AcidMovingGround(game, mousePosition, (tileWidth * NewLevel.TILE_SIZE) + "," + (tileHeight * NewLevel.TILE_SIZE));
				}
				game.addMovingGround(movingGround);
				mouseInput.unPressMouse();
			}
			break;
		case BOSS:
			Boss boss = Boss.getNewBoss(selected, mousePosition, game, null);
			if (boss != null) {
				game.addBoss(boss);
				mouseInput.unPressMouse();
			}
			break;
		case MOVING_LIFE:
			// A window moving life is rebuilt with the same "width,height" pixel string as lava
			// and acid; other kinds keep the factory's object.
			MovingLife movingLife = MovingLife.getNewMovingLife(mousePosition, selected, null, game);
			if (movingLife != null) {
				if (movingLife instanceof WindowMovingLife) {
					movingLife = new WindowMovingLife(mousePosition, game, (tileWidth * NewLevel.TILE_SIZE) + "," + (tileHeight * NewLevel.TILE_SIZE));
				}
				game.addMovingLife(movingLife);
				mouseInput.unPressMouse();
			}
			break;
		case WATER:
			NewWater water = game.getWater();
			row =  (short) (selected /(water.getImage().getWidth() / NewTile.TILE_SIZE));
			column = (short) (selected % (water.getImage().getWidth() / NewTile.TILE_SIZE));
			water.setTile(new TilePos(column, row), mousePosition.getX(), mousePosition.getY());
			break;
		case ROPE:
			// The rope length comes from ropeLength, which move keeps between TILE_SIZE and
			// GAME_HEIGHT in this mode.
			Rope rope = Rope.getNewRope(selected, mousePosition, ropeLength, game);
			if (rope != null) {
				game.addRope(rope);
				mouseInput.unPressMouse();
			}
			break;
		case FOREGROUND_OBJECT:
			// Unlike the pixel strings above, foreground objects receive their size in tiles, as
			// "tileWidth,tileHeight".
			String action = tileWidth + "," + tileHeight;
			ForegroundObject object = ForegroundObject.getForegroundObject(selected, mousePosition, action, game);
			if (object != null) {
				object.setMoveScreenX(moveScreenX);
				object.setMoveScreenY(moveScreenY);
				game.addForegroundObject(object);
				mouseInput.unPressMouse();
			}
			break;
		case BACKGROUND_OBJECT:
			// Background objects are built at a position converted against the level by
			// BasicPosition.convert, not at the tile Position itself.
			BasicPosition convertedPosition = BasicPosition.convert(mousePosition, game.getLevel());
			BackgroundObject backgroundObject = BackgroundObject.getNewBackground(selected, convertedPosition, game);
			if (backgroundObject != null) {
				game.addBackgroundObject(backgroundObject);
				mouseInput.unPressMouse();
			}
			break;
		case INTERACTIVE_OBJECT:
			InteractObject interactObject = InteractObject.getInteractObject(selected, mousePosition, game);
			if (interactObject != null) {
				interactObject.setMoveScreenX(moveScreenX);
				interactObject.setMoveScreenY(moveScreenY);
				if (interactObject != null) {
					game.addInteractObject(interactObject);
					mouseInput.unPressMouse();
				}
			}
			break;
		case SPAWN_POINT:
			// ropeLength is passed here as the spawn point's enemy type index, which move clamps
			// to the EnemyType range in this mode.
			SpawnPoint spawnPoint = SpawnPoint.getNewSpawnPoint(mousePosition, selected, ropeLength, game);
			if (spawnPoint != null) {
				spawnPoint.setMoveScreenX(moveScreenX);
				spawnPoint.setMoveScreenY(moveScreenY);
				if (spawnPoint != null) {
					game.addSpawnPoint(spawnPoint);
					mouseInput.unPressMouse();
				}
			}
			break;
		case CHECK_POINT:
			CheckPoint checkPoint = CheckPoint.getNewCheckPoint(mousePosition, selected, game);
			if (checkPoint != null) {
				checkPoint.setMoveScreenX(moveScreenX);
				checkPoint.setMoveScreenY(moveScreenY);
				if (checkPoint != null) {
					game.addCheckPoint(checkPoint);
					mouseInput.unPressMouse();
				}
			}
			break;
		}
	}
	
	/**
	 * In the two tile modes a right click picks the cell under the cursor, turning it back into a
	 * sheet index as row * tilesPerRow + column. Row 2, column 3 on a 16-wide sheet selects 35,
	 * the inverse of the placement formula, and a null cell leaves the selection unchanged. Object
	 * modes delete every object on the cursor tile. Any other mode, such as WATER or GAME_PLAYER,
	 * resets the selection to 0.
	 */
	private void rightMouseAction() {
		NewLevel level = game.getLevel();
		NewLevel levelForground = game.getLevelForeground();
		int selected;
		TilePos tilePos;
		switch (getGameCreatorType()) {
		case TILE:
			tilePos = level.getTile(mousePosition.getX(), mousePosition.getY());
			if (tilePos != null) {
				selected = tilePos.getRow() * (level.getImage().getWidth() / NewTile.TILE_SIZE) + tilePos.getColumn();
				gameCreatorFrame.setSelectedObject(selected);
			}
			break;
		case FOREGROUND_TILE:
			tilePos = levelForground.getTile(mousePosition.getX(), mousePosition.getY());
			if (tilePos != null) {
				selected = tilePos.getRow() * (levelForground.getImage().getWidth() / NewTile.TILE_SIZE) + tilePos.getColumn();
				gameCreatorFrame.setSelectedObject(selected);
			}
			break;
		case ENEMY:
			removeObject(mousePosition, game.getEnemyList());
			break;
		case ITEM:
			removeObject(mousePosition, game.getItemList());
			break;
		case MOVING_GROUND:
			removeObject(mousePosition, game.getMovingGroundList());
			break;
		case BOSS:
			removeObject(mousePosition, game.getBossList());
			break;
		case MOVING_LIFE:
			removeObject(mousePosition, game.getMovingLifeList());
			break;
		case ROPE:
			removeObject(mousePosition, game.getRopeList());
			break;
		case FOREGROUND_OBJECT:
			removeObject(mousePosition, game.getForegroundObjectList());
			break;
		case BACKGROUND_OBJECT:
			removeBackgroundObject(mousePosition, game.getBackgroundObjectList());
			break;
		case INTERACTIVE_OBJECT:
			removeObject(mousePosition, game.getInteractObjectList());
			break;
		case SPAWN_POINT:
			removeObject(mousePosition, game.getSpawnPointList());
			break;
		case CHECK_POINT:
			removeObject(mousePosition, game.getCheckPointList());
			break;
		default:
			selected = 0;
			gameCreatorFrame.setSelectedObject(selected);
			break;
		}
	}
	
	@Override
	public void print() {
		game.print();
		printMultiSelect();
		gameCreatorFrame.print();
		printMarker();
		gameCreatorChooseObject.print();
		printLevelSizeButtons();
		saveButton.print();
		closeButton.print();
		if (gameCreatorSaveFrame != null) {
			gameCreatorSaveFrame.print();
		}
		printPointer();
		printInformation();
	}
	/**
	 * Previews the drag rectangle only while a drag is active, with corners and the exclusive end
	 * handled as in AddMultiSelect. Tile coordinates become screen pixels by subtracting the
	 * camera's tile position, multiplying by TILE_SIZE and subtracting the camera's pixel offset,
	 * which inverts setMousePosition. Tile 5 with camera x 3 and offset 5 lands at (5 - 3) * 16 -
	 * 5 = 27.
	 */
	private void printMultiSelect() {
		if (multiAdd) {
			int selected = gameCreatorFrame.getSelectedObject();
			Draw draw = game.getDraw();
			NewLevel level = game.getLevel();
			NewLevel foreground = game.getLevelForeground();
			NewWater water = game.getWater();
			int xStart;
			int xEnd;
			int yStart;
			int yEnd;
			if (multiActionPointStart.getX() < multiActionPointEnd.getX()) {
				xStart = (int) multiActionPointStart.getX();
				xEnd = (int) multiActionPointEnd.getX();
			} else {
				xEnd = (int) multiActionPointStart.getX();
				xStart = (int) multiActionPointEnd.getX();
			}
			if (multiActionPointStart.getY() < multiActionPointEnd.getY()) {
				yStart = (int) multiActionPointStart.getY();
				yEnd = (int) multiActionPointEnd.getY();
			} else {
				yEnd = (int) multiActionPointStart.getY();
				yStart = (int) multiActionPointEnd.getY();
			}
			xStart -= level.getCamera().getX();
			yStart -= level.getCamera().getY();
			xEnd -= level.getCamera().getX();
			yEnd -= level.getCamera().getY();
			xEnd++;
			yEnd++;
			int row;
			int column;
			int xPos;
			int yPos;
			Animation picture;
			switch (getGameCreatorType()) {
			case TILE:
				for (int x = xStart; x < xEnd; x++) {
					for (int y = yStart; y < yEnd; y++) {
						xPos = (x * NewTile.TILE_SIZE) - (int) level.getCamera().getMoveScreenX();
						yPos = (y * NewTile.TILE_SIZE) - (int) level.getCamera().getMoveScreenY();
						row =  selected /(level.getImage().getWidth() / NewTile.TILE_SIZE);
						column = selected % (level.getImage().getWidth() / NewTile.TILE_SIZE);
						picture = game.getAnimation(NewTile.TILE_SIZE, NewTile.TILE_SIZE, NewTile.TILE_SIZE * column, NewTile.TILE_SIZE * row, 1, 1, level.getImage());
						draw.drawImage(picture, xPos, yPos, false);
					}
				}
				break;
			case FOREGROUND_TILE:
				for (int y = yStart; y < yEnd; y++) {
					for (int x = xStart; x < xEnd; x++) {
						xPos = (x * NewTile.TILE_SIZE) - (int) level.getCamera().getMoveScreenX();
						yPos = (y * NewTile.TILE_SIZE) - (int) level.getCamera().getMoveScreenY();
						row =  selected /(foreground.getImage().getWidth() / NewTile.TILE_SIZE);
						column = selected % (foreground.getImage().getWidth() / NewTile.TILE_SIZE);
						picture = game.getAnimation(NewTile.TILE_SIZE, NewTile.TILE_SIZE, NewTile.TILE_SIZE * column, NewTile.TILE_SIZE * row, 1, 1, foreground.getImage());
						draw.drawImage(picture, xPos, yPos, false);
					}
				}
				break;
			case WATER:
				for (int x = xStart; x < xEnd; x++) {
					for (int y = yStart; y < yEnd; y++) {
						xPos = (x * NewTile.TILE_SIZE) - (int) level.getCamera().getMoveScreenX();
						yPos = (y * NewTile.TILE_SIZE) - (int) level.getCamera().getMoveScreenY();
						row =  selected /(water.getImage().getWidth() / NewTile.TILE_SIZE);
						column = selected % (water.getImage().getWidth() / NewTile.TILE_SIZE);
						picture = game.getAnimation(NewTile.TILE_SIZE, NewTile.TILE_SIZE, NewTile.TILE_SIZE * column, NewTile.TILE_SIZE * row, 1, 1, water.getImage());
						draw.drawImage(picture, xPos, yPos, false);
					}
				}
				break;
			}
		}
	}
	private void printLevelSizeButtons() {
		addLeftButton.print();
		addRightButton.print();
		removeLeftButton.print();
		removeRightButton.print();
		addTopButton.print();
		addBottomButton.print();
		removeTopButton.print();
		removeBottomButton.print();
		
	}
	/**
	 * Shows the camera's tile position and the selected index, 5 pixels from the left and just
	 * above the bottom three tile rows. The text is rebuilt on every call.
	 */
	private void printInformation() {
		NewLevel level = game.getLevel();
		Position camera = level.getCamera();
		String text = "x: " + camera.getX() + " y: " + camera.getY() + " NewTile: " + gameCreatorFrame.getSelectedObject();
		infoText.setText(text);
		infoText.print(5, LogicSwitch.GAME_HEIGHT - (NewTile.TILE_SIZE * 3) - infoText.getHeight() - 1);
	}
	/**
	 * The preview and marker are drawn only while the mouse is above the bottom three tile rows.
	 * The marker's position takes the cursor tile's position and subtracts its sub-tile offset.
	 * Opacity goes back to 1 right after the marker, otherwise everything drawn later in print
	 * would stay at 0.2.
	 */
	private void printMarker() {
		Draw draw = game.getDraw();
		NewLevel level = game.getLevel();
		MouseInput mouseInput = game.getInput().getMouseInput();
		if (mouseInput.getMousePositionY() < LogicSwitch.GAME_HEIGHT - (NewTile.TILE_SIZE * 3)) {
			printSelectedObject();
			int x = (int) (mousePosition.getXPosition(level) - mousePosition.getMoveScreenX());
			int y = (int) (mousePosition.getYPosition(level) - mousePosition.getMoveScreenY());
			draw.setOpacity(0.2f);
			draw.drawImage(markerAnimation, x, y, false);
			draw.setOpacity(1);
		}
	}
	/**
	 * Draws the 7-pixel pointer at the raw mouse pixel, shifted 3 up and left so its middle pixel
	 * sits on the mouse.
	 */
	private void printPointer() {
		Draw draw = game.getDraw();
		MouseInput mouseInput = game.getInput().getMouseInput();
		draw.drawImage(pointerAnimation, mouseInput.getMousePositionX() - 3 , mouseInput.getMousePositionY() - 3, false);
		
	}
	/**
	 * Builds a throwaway object of the current mode at the cursor and prints it without adding it
	 * to the game. It uses the same factories, size strings and index sources as leftMouseAction.
	 * Tile modes instead cut the selected cell from the layer's sheet and draw it at the cursor
	 * tile. New preview objects are created on every call.
	 */
	private void printSelectedObject() {
		NewLevel level = game.getLevel();
		NewLevel foregroundLevel = game.getLevelForeground();
		Draw draw = game.getDraw();
		int selected = gameCreatorFrame.getSelectedObject();
		Animation picture;
		ForegroundObject foregroundObject;
		BasicPosition convertedPosition;
		SpawnPoint spawnPoint;
		int row;
		int column;
		switch (gameCreatorChooseObject.getGameCreatorType()) {
		case TILE:
			row =  selected /(level.getImage().getWidth() / NewTile.TILE_SIZE);
			column = selected % (level.getImage().getWidth() / NewTile.TILE_SIZE);
			picture = game.getAnimation(NewTile.TILE_SIZE, NewTile.TILE_SIZE, NewTile.TILE_SIZE * column, NewTile.TILE_SIZE * row, 1, 1, level.getImage());
			draw.drawImage(picture, mousePosition.getXPosition(level), mousePosition.getYPosition(level), false);
			break;
		case FOREGROUND_TILE:
			row =  selected /(foregroundLevel.getImage().getWidth() / NewTile.TILE_SIZE);
			column = selected % (foregroundLevel.getImage().getWidth() / NewTile.TILE_SIZE);
			picture = game.getAnimation(NewTile.TILE_SIZE, NewTile.TILE_SIZE, NewTile.TILE_SIZE * column, NewTile.TILE_SIZE * row, 1, 1, foregroundLevel.getImage());
			draw.drawImage(picture, mousePosition.getXPosition(level), mousePosition.getYPosition(level), false);
			break;
		case ENEMY:
			Enemy enemy = Enemy.getNewEnemy(selected, mousePosition, null, game);
			if (enemy != null) {
				enemy.setMoveScreenX(moveScreenX);
				enemy.setMoveScreenY(moveScreenY);
				enemy.print();
			}
			break;
		case GAME_PLAYER:
			// Previews the player with a new GamePlayer built from a new account on each call, so
			// the real player is not moved until a click.
			GamePlayer gamePlayer = new GamePlayer(game, game.getNewGamePlayerAccount());
			gamePlayer.setPosition(mousePosition);
			gamePlayer.print();
			break;
		case ITEM:
			if (selected < ItemType.values().length) {
				Item item = Item.getNewItem(ItemType.values()[selected], mousePosition, null, game);
				if (item != null) {
					item.print();
				}
			}
			break;
		case MOVING_GROUND:
			MovingGround movingGround = MovingGround.getNewMovingGround(mousePosition, selected, game, null);
			if (movingGround != null) {
				if (movingGround instanceof AcidMovingGround) {
					new AcidMovingGround(game, mousePosition, (tileWidth * NewLevel.TILE_SIZE) + "," + (tileHeight * NewLevel.TILE_SIZE)).print();
				} else if (movingGround instanceof LavaMovingGround) {
				new LavaMovingGround(game, mousePosition, (tileWidth * NewLevel.TILE_SIZE) + "," + (tileHeight * NewLevel.TILE_SIZE)).print();
				} else if (movingGround instanceof TreadmillMovingGround) {
					new TreadmillMovingGround(game, mousePosition, tileWidth + "").print();
				} else if (movingGround instanceof PorrigeMovingGround) {
					new PorrigeMovingGround(game, mousePosition, (tileWidth * NewTile.TILE_SIZE) + "").print();
				} else {
					movingGround.print();
				}
			}
			break;
		case BOSS:
			Boss boss = Boss.getNewBoss(selected, mousePosition, game, null);
			if (boss != null) {
				boss.print();
			}
			break;
		case MOVING_LIFE:
			MovingLife movingLife = MovingLife.getNewMovingLife(mousePosition, selected, null, game);
			if (movingLife != null) {
				if (movingLife instanceof WindowMovingLife) {
					movingLife = new WindowMovingLife(mousePosition, game, (tileWidth * NewTile.TILE_SIZE) + "," + (tileHeight * NewTile.TILE_SIZE));
				}
				movingLife.setMoveScreenX(moveScreenX);
				movingLife.setMoveScreenY(moveScreenY);
				movingLife.print();
			}
			break;
		case WATER:
			NewWater water = game.getWater();
			row =  selected /(water.getImage().getWidth() / NewTile.TILE_SIZE);
			column = selected % (water.getImage().getWidth() / NewTile.TILE_SIZE);
			picture = game.getAnimation(NewTile.TILE_SIZE, NewTile.TILE_SIZE, NewTile.TILE_SIZE * column, NewTile.TILE_SIZE * row, 1, 1, water.getImage());
			draw.drawImage(picture, mousePosition.getXPosition(level), mousePosition.getYPosition(level), false);
			break;
		case ROPE:
			Rope rope = Rope.getNewRope(selected, mousePosition, ropeLength, game);
			if (rope != null) {
				rope.print();
			}
			break;
		case FOREGROUND_OBJECT:
			String action = tileWidth + "," + tileHeight;
			foregroundObject = ForegroundObject.getForegroundObject(selected, mousePosition, action, game);
			if (foregroundObject != null) {
				foregroundObject.setMoveScreenX(moveScreenX);
				foregroundObject.setMoveScreenY(moveScreenY);
				foregroundObject.print();
			}
			break;
		case BACKGROUND_OBJECT:
			convertedPosition = BasicPosition.convert(mousePosition, game.getLevel());
			BackgroundObject backgroundObject = BackgroundObject.getNewBackground(selected, convertedPosition, game);
			if (backgroundObject != null) {
				backgroundObject.print();
			}
			break;
		case INTERACTIVE_OBJECT:
			InteractObject interactObject = InteractObject.getInteractObject(selected, mousePosition, game);
			if (interactObject != null) {
				interactObject.setMoveScreenX(moveScreenX);
				interactObject.setMoveScreenY(moveScreenY);
				interactObject.print();
			}
			break;
		case SPAWN_POINT:
			// Spawn and check points are previewed through printGameCreator rather than print.
			spawnPoint = SpawnPoint.getNewSpawnPoint(mousePosition, selected, ropeLength, game);
			if (spawnPoint != null) {
				spawnPoint.setMoveScreenX(moveScreenX);
				spawnPoint.setMoveScreenY(moveScreenY);
				spawnPoint.printGameCreator();
			}
			break;
		case CHECK_POINT:
			CheckPoint checkPoint = CheckPoint.getNewCheckPoint(mousePosition, selected, game);
			if (checkPoint != null) {
				checkPoint.setMoveScreenX(moveScreenX);
				checkPoint.setMoveScreenY(moveScreenY);
				checkPoint.printGameCreator();
			}
			break;
		}
	}
	public GameCreatorType getGameCreatorType() {
		return gameCreatorChooseObject.getGameCreatorType();
	}
	public GameCreatorFrame getGameCreatorFrame() {
		return gameCreatorFrame;
	}
	
	/**
	 * Walks backwards so a removal does not shift entries still to be visited. Every entry on the
	 * same tile is removed, duplicates included, and each is flagged with setRemove(true) before
	 * it leaves the list. The raw list is cast to Position, so callers pass lists of Position
	 * subtypes.
	 */
	private void removeObject(Position remove, ArrayList list) {
		ArrayList<Position> positionList = (ArrayList<Position>) list;
		for (int i = positionList.size() - 1; i >= 0 ; i--) {
			Position position =  positionList.get(i);
			if (position.getX() == remove.getX() && position.getY() == remove.getY()) {
				position.setRemove(true);
				list.remove(position);
			}
		}
	}
	/**
	 * Same backward walk as removeObject for background objects, matching on their BasicPosition
	 * coordinates. It does not set a remove flag.
	 */
	private void removeBackgroundObject(Position remove, ArrayList<BackgroundObject> list) {
		for (int i = list.size() - 1; i >= 0 ; i--) {
			BasicPosition position =  list.get(i);
			if (position.getX() == remove.getX() && position.getY() == remove.getY()) {
				list.remove(position);
			}
		}
	}
	/**
	 * Shifts everything placed in the level by a tile delta after a column or row is inserted or
	 * dropped at the left or top. The player is clamped back into the level, while any other
	 * object that ends up outside is deleted. Bounds come from game.getLevel(), which
	 * changeLevelSize has already resized. Each loop walks a copy, so removing from the live list
	 * does not disturb the iteration. In a level now 9 wide, an item at x 0 shifted by -1 is
	 * removed, while the player at x 0 stays at 0.
	 */
	private void moveObjects(int x, int y) {
		GamePlayer gamePlayer = game.getGamePlayer();
		NewLevel level = game.getLevel();
		gamePlayer.addX(x);
		gamePlayer.addY(y);
		if (gamePlayer.getX() < 0) {
			gamePlayer.setX(0);
		}
		if (gamePlayer.getY() < 0) {
			gamePlayer.setY(0);
		}
		if (gamePlayer.getX() >= level.getLevelWidth()) {
			gamePlayer.setX(level.getLevelWidth() - 1);
		}
		if (gamePlayer.getY() >= level.getLevelHeight()) {
			gamePlayer.setY(level.getLevelHeight() - 1);
		}
		for (Enemy object : new ArrayList<>(game.getEnemyList())) {
			object.addX(x);
			object.addY(y);
			if (object.getX() < 0 
					|| object.getX() >= level.getLevelWidth() 
					|| object.getY() < 0 
					|| object.getY() >= level.getLevelHeight()) {
				game.getEnemyList().remove(object);
			}
		}
		for (Item object : new ArrayList<>(game.getItemList())) {
			object.addX(x);
			object.addY(y);
			if (object.getX() < 0 
					|| object.getX() >= level.getLevelWidth() 
					|| object.getY() < 0 
					|| object.getY() >= level.getLevelHeight()) {
				game.getItemList().remove(object);
			}
		}
		for (MovingGround object : new ArrayList<>(game.getMovingGroundList())) {
			object.addX(x);
			object.addY(y);
			if (object.getX() < 0 
					|| object.getX() >= level.getLevelWidth() 
					|| object.getY() < 0 
					|| object.getY() >= level.getLevelHeight()) {
				game.getMovingGroundList().remove(object);
			}
		}
		for (Boss object : new ArrayList<>(game.getBossList())) {
			object.addX(x);
			object.addY(y);
			if (object.getX() < 0 
					|| object.getX() >= level.getLevelWidth() 
					|| object.getY() < 0 
					|| object.getY() >= level.getLevelHeight()) {
				game.getBossList().remove(object);
			}
		}
		for (MovingObject object : new ArrayList<>(game.getMovingObjectList())) {
			object.addX(x);
			object.addY(y);
			if (object.getX() < 0 
					|| object.getX() >= level.getLevelWidth() 
					|| object.getY() < 0 
					|| object.getY() >= level.getLevelHeight()) {
				game.getMovingObjectList().remove(object);
			}
		}
		for (InteractObject object : new ArrayList<>(game.getInteractObjectList())) {
			object.addX(x);
			object.addY(y);
			if (object.getX() < 0 
					|| object.getX() >= level.getLevelWidth() 
					|| object.getY() < 0 
					|| object.getY() >= level.getLevelHeight()) {
				game.getInteractObjectList().remove(object);
			}
		}
		for (MovingLife object : new ArrayList<>(game.getMovingLifeList())) {
			object.addX(x);
			object.addY(y);
			if (object.getX() < 0 
					|| object.getX() >= level.getLevelWidth() 
					|| object.getY() < 0 
					|| object.getY() >= level.getLevelHeight()) {
				game.getMovingLifeList().remove(object);
			}
		}
		for (SpawnPoint object : new ArrayList<>(game.getSpawnPointList())) {
			object.addX(x);
			object.addY(y);
			if (object.getX() < 0 
					|| object.getX() >= level.getLevelWidth() 
					|| object.getY() < 0 
					|| object.getY() >= level.getLevelHeight()) {
				game.getSpawnPointList().remove(object);
			}
		}
		moveObjects(x, y, game.getRopeList(), game.getLevel());
		moveObjects(x, y, game.getForegroundObjectList(), game.getLevel());
		moveObjects(x, y, game.getCheckPointList(), game.getLevel());
	}
	/**
	 * Generic form of the loops above for raw lists of Position subtypes. Objects are shifted by
	 * the delta and dropped when outside the level's width or height, walking a copy of the list.
	 */
	private void moveObjects(int x, int y, @SuppressWarnings("rawtypes") ArrayList objectList, NewLevel level) {
		@SuppressWarnings("unchecked")
		ArrayList<Position> list = (ArrayList<Position>) objectList;
		for (Position object : new ArrayList<>(list)) {
			object.addX(x);
			object.addY(y);
			if (object.getX() < 0
					|| object.getX() >= level.getLevelWidth()
					|| object.getY() < 0
					|| object.getY() >= level.getLevelHeight()) {
				list.remove(object);
			}
		}
	}
	/**
	 * Builds an array one column wider ([x][y]), copies each column one place right and fills the
	 * new column 0. Water gets cell (0, 0); other layers get the last cell of their sheet, column
	 * imageWidth / TILE_SIZE - 1 and row imageHeight / TILE_SIZE - 1. A 256 by 128 sheet with
	 * 16-pixel tiles gives column 15, row 7. Only the water call shifts objects right by one, so
	 * it happens once per click.
	 */
	private void addLevelSizeLeft(NewTile tile) {
		int[] size = new int[2];
		int width = tile.getLevelWidth();
		int hight = tile.getLevelHeight();
		TilePos[][] tiles = tile.getTiles();
		size[0] = width + 1;
		size[1] = hight;
		TilePos[][] newTiles = new TilePos[size[0]][size[1]];
		for (int x= 0; x < width; x ++) {
			for (int y = 0; y < hight; y++) {
				newTiles[x + 1][y] = tiles[x][y];
			}
		}
		for (int y = 0; y < hight; y++) {
			if (tile instanceof NewWater) {
				newTiles[0][y] = new TilePos((short) 0, (short) 0);
			} else {
				newTiles[0][y] = new TilePos((short) (tile.getImage().getWidth() / NewTile.TILE_SIZE - 1), (short) (tile.getImage().getHeight() / NewTile.TILE_SIZE - 1));
			}
		}
		tile.setTiles(newTiles);
		tile.setLevelWidth(width + 1);
		if (tile instanceof NewWater) {
			moveObjects(1, 0);
		}
	}
	/**
	 * Appends a column at index width with the same filler as addLevelSizeLeft. Existing tiles
	 * keep their coordinates, so no objects are shifted.
	 */
	private void addLevelSizeRight(NewTile tile) {
		int[] size = new int[2];
		int width = tile.getLevelWidth();
		int hight = tile.getLevelHeight();
		TilePos[][] tiles = tile.getTiles();
		size[0] = width + 1;
		size[1] = hight;
		TilePos[][] newTiles = new TilePos[size[0]][size[1]];
		for (int x = 0; x < width; x ++) {
			for (int y = 0; y < hight; y++) {
				newTiles[x][y] = tiles[x][y];
			}
		}
		for (int y = 0; y < hight; y++) {
			if (tile instanceof NewWater) {
				newTiles[width][y] = new TilePos((short) 0, (short) 0);
			} else {
				newTiles[width][y] = new TilePos((short) (tile.getImage().getWidth() / NewTile.TILE_SIZE - 1), (short) (tile.getImage().getHeight() / NewTile.TILE_SIZE - 1));
			}
		}
		tile.setTiles(newTiles);
		tile.setLevelWidth(width + 1);
	}
	/**
	 * Inserts a row 0 with the usual filler and moves every column's contents down one. The water
	 * call shifts objects down by one so they stay over the same tiles.
	 */
	private void addLevelSizeTop(NewTile tile) {
		int[] size = new int[2];
		int width = tile.getLevelWidth();
		size[0] = width;
		int hight = tile.getLevelHeight();
		TilePos[][] tiles = tile.getTiles();
		size[1] = hight + 1;
		TilePos[][] newTiles = new TilePos[size[0]][size[1]];
		for (int x= 0; x < width; x ++) {
			for (int y = 0; y < hight; y++) {
				newTiles[x][y + 1] = tiles[x][y];
			}
		}
		for (int x = 0; x < width; x++) {
			if (tile instanceof NewWater) {
				newTiles[x][0] = new TilePos((short) 0, (short) 0);
			} else {
				newTiles[x][0] = new TilePos((short) (tile.getImage().getWidth() / NewTile.TILE_SIZE - 1), (short) (tile.getImage().getHeight() / NewTile.TILE_SIZE - 1));
			}
		}
		tile.setTiles(newTiles);
		tile.setLevelHeight(hight + 1);
		if (tile instanceof NewWater) {
			moveObjects(0, 1);
		}
	}
	/**
	 * Appends a row at index hight with the usual filler. Existing coordinates are unchanged, so
	 * no objects move.
	 */
	private void addLevelSizeBottom(NewTile tile) {
		int[] size = new int[2];
		int width = tile.getLevelWidth();
		size[0] = width;
		int hight = tile.getLevelHeight();
		TilePos[][] tiles = tile.getTiles();
		size[1] = hight + 1;
		TilePos[][] newTiles = new TilePos[size[0]][size[1]];
		for (int x= 0; x < width; x ++) {
			for (int y = 0; y < hight; y++) {
				newTiles[x][y] = tiles[x][y];
			}
		}
		for (int x = 0; x < width; x++) {
			if (tile instanceof NewWater) {
				newTiles[x][hight] = new TilePos((short) 0, (short) 0);
			} else {
				newTiles[x][hight] = new TilePos((short) (tile.getImage().getWidth() / NewTile.TILE_SIZE - 1), (short) (tile.getImage().getHeight() / NewTile.TILE_SIZE - 1));
			}
		}
		tile.setTiles(newTiles);
		tile.setLevelHeight(hight + 1);
	}
	
	
	/**
	 * Keeps at least one column: at width 1 it returns unchanged. Otherwise it drops column 0,
	 * moves the rest one to the left, and on the water layer shifts objects by -1 so they stay
	 * over the same tiles.
	 */
	private void removeLevelSizeLeft(NewTile tile) {
		int[] size = new int[2];
		int width = tile.getLevelWidth();
		int hight = tile.getLevelHeight();
		if (width <= 1) {
			return;
		}
		TilePos[][] tiles = tile.getTiles();
		size[0] = width - 1;
		size[1] = hight;
		TilePos[][] newTiles = new TilePos[size[0]][size[1]];
		for (int x= 0; x < width - 1 ; x ++) {
			for (int y = 0; y < hight; y++) {
				newTiles[x][y] = tiles[x + 1][y];
			}
		}
		tile.setTiles(newTiles);
		tile.setLevelWidth(width - 1);
		if (tile instanceof NewWater) {
			moveObjects(-1, 0);
		}
	}
	/**
	 * Keeps at least one column, then copies all but the last. Remaining tiles keep their
	 * coordinates, so no objects are shifted.
	 */
	private void removeLevelSizeRight(NewTile tile) {
		int[] size = new int[2];
		int width = tile.getLevelWidth();
		int hight = tile.getLevelHeight();
		if (width <= 1) {
			return;
		}
		TilePos[][] tiles = tile.getTiles();
		size[0] = width - 1;
		size[1] = hight;
		TilePos[][] newTiles = new TilePos[size[0]][size[1]];
		for (int x = 0; x < width - 1; x ++) {
			for (int y = 0; y < hight; y++) {
				newTiles[x][y] = tiles[x][y];
			}
		}
		tile.setTiles(newTiles);
		tile.setLevelWidth(width - 1);
	}
	/**
	 * Keeps at least one row. It drops row 0, moves every column's contents up one, and on the
	 * water layer shifts objects by -1 vertically.
	 */
	private void removeLevelSizeTop(NewTile tile) {
		int[] size = new int[2];
		int width = tile.getLevelWidth();
		size[0] = width;
		int hight = tile.getLevelHeight();
		if (hight <= 1) {
			return;
		}
		TilePos[][] tiles = tile.getTiles();
		size[1] = hight - 1;
		TilePos[][] newTiles = new TilePos[size[0]][size[1]];
		for (int x= 0; x < width; x ++) {
			for (int y = 0; y < hight - 1; y++) {
				newTiles[x][y] = tiles[x][y + 1];
			}
		}
		tile.setTiles(newTiles);
		tile.setLevelHeight(hight - 1);
		if (tile instanceof NewWater) {
			moveObjects(0, -1);
		}
	}
	/**
	 * Keeps at least one row, then copies all but the bottom row. Nothing else moves.
	 */
	private void removeLevelSizeBottom(NewTile tile) {
		int[] size = new int[2];
		int width = tile.getLevelWidth();
		size[0] = width;
		int hight = tile.getLevelHeight();
		if (hight <= 1) {
			return;
		}
		TilePos[][] tiles = tile.getTiles();
		size[1] = hight - 1;
		TilePos[][] newTiles = new TilePos[size[0]][size[1]];
		for (int x= 0; x < width; x ++) {
			for (int y = 0; y < hight - 1; y++) {
				newTiles[x][y] = tiles[x][y];
			}
		}
		tile.setTiles(newTiles);
		tile.setLevelHeight(hight - 1);
	}
	/**
	 * Neither reset nor loadAction does any work for the editor.
	 */
	@Override
	public void reset() {
	}
	@Override
	public void loadAction() {
	}
	/**
	 * isSkip always returns true, so isPrint always returns false.
	 */
	@Override
	public boolean isPrint() {
		return !isSkip();
	}
	@Override
	public boolean isSkip() {
		return true;
	}
	/**
	 * Names the level-creation menu as the logic that follows this one.
	 */
	@Override
	public Logic getNewLogic() {
		return Logic.CREATE_LEVEL_MENU;
	}
	public Game getGame() {
		return game;
	}

}
