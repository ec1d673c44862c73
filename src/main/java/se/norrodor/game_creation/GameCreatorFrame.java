package se.norrodor.game_creation;

import java.awt.Rectangle;

import se.norrodor.game.Game;
import se.norrodor.game.background_object.BackgroundObject;
import se.norrodor.game.position.BasicPosition;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.checkpoint.CheckPoint;
import se.norrodor.game.position.foreground_object.ForegroundObject;
import se.norrodor.game.position.item.Item;
import se.norrodor.game.position.item.ItemType;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.spawn_point.SpawnPoint;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.input.MouseInput;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.ShapeUtil;

/**
 * A frame that is displayed in the GameCreator to show the various objects that can be put
 * into the map as foreground, background, etc. all of the different objects put in the map.
 */
public class GameCreatorFrame {

	//!!!!!----------FIELDS----------!!!!!
	public static final int FRAME_HEIGHT = 3;
	//The animation of the frame
	private Animation frameAnimation;
	//The marking animation
	private Animation markerAnimation;
	//The amount of notches of this frame
	private int maxNotches;
	//The game
	private final Game game;
	//The gameCreator that a frame is associated with
	private final GameCreator gameCreator;
	//The notch of the scrollbar
	private int notch;
	//The object selected in the frame
	private int selected;

	//!!!!!----------CONSTRUCTOR----------!!!!!
	/**
	 * Creates a frame object of the game creator frame
	 * @param game the game
	 * @param gameCreator the gameCreator to associate the frame with
	 */
	public GameCreatorFrame(Game game, GameCreator gameCreator){
		this.game = game;
		this.gameCreator = gameCreator;
		// A new frame starts scrolled to the top, with the first cell (index 0) selected.
		notch = 0;
		selected = 0;
		loadImages();
		// This runs after the game creator is assigned, because the range depends on its type and
		// on the matching level image.
		setMaxNotches();
	}

	//!!!!!----------LOAD METHODS----------!!!!!
	/**
	 * Loads the images of the frame
	 */
	private void loadImages() {
		frameAnimation = game.getAnimation(256, 48, 0, 163, 1, 1.0, game.getImage(ImageParameters.GAME_CREATOR_TILE01));
		markerAnimation = game.getAnimation(16, 16, 17, 146, 1, 1.0, game.getImage(ImageParameters.GAME_CREATOR_TILE01));
	}
	/**
	 * Sets the max notches of the this GameCreatorFrame depending on the type of the game creator.
	 * For tile sets it depends on the height of the tile image.
	 */
	public void setMaxNotches() {

		switch(gameCreator.getGameCreatorType()){

			case TILE:
				// The last notch shows the last FRAME_HEIGHT rows of the image. For example, an
				// image 10 tiles high gives 10 - 3 = 7, and notch 7 shows rows 7, 8 and 9.
				maxNotches = ((game.getLevel().getImage().getHeight()/NewTile.TILE_SIZE)- FRAME_HEIGHT);
				break;

			case FOREGROUND_TILE:
				maxNotches = ((game.getLevelForeground().getImage().getHeight()/NewTile.TILE_SIZE)- FRAME_HEIGHT);
				break;

			case ENEMY:
				// These types use a fixed scroll range instead of one taken from an image height.
				maxNotches = 4;
				break;

			case MOVING_LIFE:
				maxNotches = 4;
				break;

			case WATER:
				maxNotches = ((game.getWater().getImage().getHeight()/NewTile.TILE_SIZE)- FRAME_HEIGHT);
				break;

			default:
				// All other types cannot scroll, so the notch is always pulled back to 0.
				maxNotches = 0;
				break;
		}
	}

	//!!!!!----------MOVE & PRINT----------!!!!!
	/**
	 * Moves the frame
	 */
	public void move() {
		MouseInput mouseInput = game.getInput().getMouseInput();
		NewLevel level = game.getLevel();
		int w;

		//Moving the notches
		if(mouseInput.getNotch() < 0) {
			notch--;
		}
		else if(mouseInput.getNotch() > 0){
			notch++;
		}

		// The range is applied after the wheel step, so the notch stays within 0..maxNotches while
		// maxNotches is not negative.
		if(notch < 0) {
			notch = 0;
		}
		else if(notch > maxNotches){
			notch = maxNotches;
		}

		//Reset notches from mouse
		mouseInput.setNotch(0);

		//Managing the clicking inside the frame -> marking a section to choose different images
		if(mouseInput.leftMousePressed() && mouseInput.getMousePositionY() >= LogicSwitch.GAME_HEIGHT - ( NewTile.TILE_SIZE*FRAME_HEIGHT ) ){

			//Depending on what type of gameCreator -> different width to the level
			if(gameCreator.getGameCreatorType() == GameCreatorType.TILE){
				w = level.getImage().getWidth();
			}
			else if(gameCreator.getGameCreatorType() == GameCreatorType.FOREGROUND_TILE) {
				w = game.getLevelForeground().getImage().getWidth();
			}
			else if(gameCreator.getGameCreatorType() == GameCreatorType.WATER) {
				w = game.getWater().getImage().getWidth();
			}
			else {
				// For object types the row length is taken from the level image, the same width
				// the object palettes use when they are drawn.
				w = level.getImage().getWidth();
			}

			//Depending on the notch -> calculates the placement of the frame
			int i = (w / NewTile.TILE_SIZE) * notch;

			//Depending on the placement and mouse -> interpreting the mouse position
			for(int j = 1; j < FRAME_HEIGHT; j++){
				if(mouseInput.getMousePositionY() >= LogicSwitch.GAME_HEIGHT - ( NewTile.TILE_SIZE*FRAME_HEIGHT ) + (NewTile.TILE_SIZE*j)){
					i+=(w / NewTile.TILE_SIZE);
				}
				else {break;}
			}
			// The column comes straight from the screen x, because every frame draws its cells
			// from x = 0 in steps of one tile.
			i += ( mouseInput.getMousePositionX() / NewTile.TILE_SIZE );
			//The image that is selected
			selected = i;
			// The press is cleared once it has selected a cell, so the click is handled only once
			// here.
			mouseInput.unPressMouse();
		}
	}

	/**
	 * Prints the frame onto the screen
	 */
	public void print() {
		Draw draw = game.getDraw();
		int h = 0;

		//Drawing the frame
		h = LogicSwitch.GAME_HEIGHT - frameAnimation.getHeight();
		// Only the frame background is drawn half transparent. Opacity goes back to 1.0 before the
		// cells are drawn, so the objects appear fully opaque.
		draw.setOpacity(0.5f);
		draw.drawImage(frameAnimation, 0, h, false);
		draw.setOpacity(1.0f);

		// The type of the game creator decides which palette is shown. Types with no case draw
		// only the empty frame.
		switch(gameCreator.getGameCreatorType()){

			case TILE:
				drawTiles(game.getLevel());
				break;

			case FOREGROUND_TILE:
				drawTiles(game.getLevelForeground());
				break;

			case ENEMY:
				drawEnemy();
				break;

			case ITEM:
				drawItem();
				break;

			case MOVING_GROUND:
				drawMovingGround();
				break;

			case BOSS:
				drawBoss();
				break;

			case MOVING_LIFE:
				drawMovingLife();
				break;

			case WATER:
				drawTiles(game.getWater());
				break;

			case FOREGROUND_OBJECT:
				drawForegroundObject();
				break;

			case BACKGROUND_OBJECT:
				drawBackgroundObject();
				break;

			case INTERACTIVE_OBJECT:
				drawInteractObject();
				break;

			case SPAWN_POINT:
				drawSpawnPoint();
				break;

			case CHECK_POINT:
				drawCheckPoint();
				break;

			default:
				break;
		}

	}

	/**
	 * Draws tiles to the screen
	 * @param level the level/tileset
	 */
	private void drawTiles(NewTile level) {
		Draw draw = game.getDraw();
		int x = 0;
		// The grid starts FRAME_HEIGHT tiles above the bottom of the screen. This is the same line
		// that move() uses for its click test.
		int y = LogicSwitch.GAME_HEIGHT - ( NewTile.TILE_SIZE*FRAME_HEIGHT );
		// This uses the same row length and notch offset as the click math in move() for this
		// image. That is why a clicked index lands on the cell drawn here.
		int i = (level.getImage().getWidth() / NewTile.TILE_SIZE) * notch;
		Animation tempAnimation;
		int w;
		int h;

		//Printing
		for(int t = 0; t < FRAME_HEIGHT; t++) {
			for(int n = 0; n < (level.getImage().getWidth() / NewTile.TILE_SIZE); n++) {
				//Calculate position (w = row, h = column in the tile image)
				w = i / (level.getImage().getWidth() / NewTile.TILE_SIZE);
				h = i % (level.getImage().getWidth() / NewTile.TILE_SIZE);

				//Print
				tempAnimation = game.getAnimation(NewTile.TILE_SIZE, NewTile.TILE_SIZE, NewTile.TILE_SIZE*h, NewTile.TILE_SIZE*w, 1, 1.0, level.getImage());
				draw.drawImage(tempAnimation, x, y, false);

				// The marker is drawn after the cell so that it lies on top. Opacity is then reset
				// so that later draws are not faded.
				if(i == selected){
					draw.setOpacity(0.2f);
					draw.drawImage(markerAnimation, x, y, false);
					draw.setOpacity(1.0f);
				}

				x+= NewTile.TILE_SIZE;
				i++;
			}
			x = 0;
			y += NewTile.TILE_SIZE;
		}
	}

	/**
	 * Draws the enemies to the screen
	 */
	private void drawEnemy() {
		NewLevel level = game.getLevel();
		Draw draw = game.getDraw();
		int i = (level.getImage().getWidth() / NewTile.TILE_SIZE) * notch;
		int y = LogicSwitch.GAME_HEIGHT - ( NewTile.TILE_SIZE*FRAME_HEIGHT );
		int x = 0;
		Enemy tempEnemy;
		Animation tempAnimation;
		Rectangle resizement;
		int w;

		for(int t = 0; t < FRAME_HEIGHT; t++) {

			for(int n = 0; n < (level.getImage().getWidth() / NewTile.TILE_SIZE); n++) {

				// A new enemy is built for every cell on every print, keyed by the flat index.
				// Indexes with no enemy come back null and leave the cell empty.
				tempEnemy = Enemy.getNewEnemy(i, new Position(), null, game);

				//Showing the enemy if it's not null
				if(tempEnemy != null) {
					tempAnimation = tempEnemy.getCorrectAnimation();

					//If the width is too big -> make the size smaller
					resizement = ShapeUtil.resizeRectangle(new Rectangle(tempAnimation.getWidth(), tempAnimation.getHeight()), NewTile.TILE_SIZE);

					//Finding the right spot (in x) of the enemy
					w = 0;
					// Only horizontal centring is done. For example, a sprite resized to 10 pixels
					// wide in a 16-pixel cell is drawn 3 pixels in, while its top stays at the
					// cell's top edge.
					if(resizement.width < NewTile.TILE_SIZE) {
						w = (int) ((NewTile.TILE_SIZE - resizement.getWidth()) / 2);
					}
					draw.drawFixedSize(tempAnimation, x+w, y, (int) resizement.getWidth(), (int) resizement.getHeight(), false);
				}

				// The marker is drawn even when the cell is empty, so indexes with no object can
				// still be shown as selected.
				if(i == selected){
					draw.setOpacity(0.2f);
					draw.drawImage(markerAnimation, x, y, false);
					draw.setOpacity(1.0f);
				}

				x+= NewTile.TILE_SIZE;
				i++;
			}
			x = 0;
			y += NewTile.TILE_SIZE;
		}
	}

	/**
	 * Draws the item to the screen
	 */
	private void drawItem() {
		NewLevel level = game.getLevel();
		Draw draw = game.getDraw();
		int i = (level.getImage().getWidth() / NewTile.TILE_SIZE) * notch;
		int y = LogicSwitch.GAME_HEIGHT - ( NewTile.TILE_SIZE*FRAME_HEIGHT );
		int x = 0;
		Item tempItem;
		Rectangle resizement;
		int w;

		//Printing
		for(int t = 0; t < FRAME_HEIGHT; t++) {

			for(int n = 0; n < (level.getImage().getWidth() / NewTile.TILE_SIZE); n++) {

				// Reading ItemType.values() at or past its length would throw, so cells beyond the
				// last item type stay empty.
				if(i < ItemType.values().length){
					tempItem = Item.getNewItem(ItemType.values()[i], new Position(), null, game);

					//Showing the item if it's not null
					if(tempItem != null) {

						//If the width is too big -> make the size smaller
						resizement = ShapeUtil.resizeRectangle(new Rectangle(tempItem.getCorrectAnimation().getWidth(), tempItem.getCorrectAnimation().getHeight()), NewTile.TILE_SIZE);

						//Finding the right spot (in x) of the item
						w = 0;
						if(resizement.width < NewTile.TILE_SIZE) {
							w = (int) ((NewTile.TILE_SIZE - resizement.getWidth()) / 2);
						}
						draw.drawFixedSize(tempItem.getCorrectAnimation(), x+w, y, (int) resizement.getWidth(), (int) resizement.getHeight(), false);
					}
				}

				if(i == selected){
					draw.setOpacity(0.2f);
					draw.drawImage(markerAnimation, x, y, false);
					draw.setOpacity(1.0f);
				}

				x+= NewTile.TILE_SIZE;
				i++;
			}
			x = 0;
			y += NewTile.TILE_SIZE;
		}
	}

	/**
	 * Draw the background object to the screen
	 */
	private void drawBackgroundObject() {
		NewLevel level = game.getLevel();
		Draw draw = game.getDraw();
		int i = (level.getImage().getWidth() / NewTile.TILE_SIZE) * notch;
		int y = LogicSwitch.GAME_HEIGHT - ( NewTile.TILE_SIZE*FRAME_HEIGHT );
		int x = 0;
		BackgroundObject tempBackGroundObj;
		BasicPosition bPos;
		Animation tempAnimation;
		Rectangle resizement;
		int w;

		//Printing
		for(int t = 0; t < FRAME_HEIGHT; t++) {

			for(int n = 0; n < (level.getImage().getWidth() / NewTile.TILE_SIZE); n++) {

				bPos = BasicPosition.convert(new Position(), level);
				// The background object gets a BasicPosition converted against the current level,
				// not the raw Position the other factories take.
				tempBackGroundObj = BackgroundObject.getNewBackground(i, bPos, game);

				//Showing the background object if it's not null
				if(tempBackGroundObj != null) {
					tempAnimation = tempBackGroundObj.getCorrectAnimation();

					//If the width is too big -> make the size smaller
					resizement = ShapeUtil.resizeRectangle(new Rectangle(tempAnimation.getWidth(), tempAnimation.getHeight()), NewTile.TILE_SIZE);

					//Finding the right spot (in x) of the backgroundObject
					w = 0;
					if(resizement.width < NewTile.TILE_SIZE) {
						w = (int) ((NewTile.TILE_SIZE - resizement.getWidth()) / 2);
					}
					draw.drawFixedSize(tempAnimation, x+w, y, (int) resizement.getWidth(), (int) resizement.getHeight(), false);
				}

				if(i == selected){
					draw.setOpacity(0.2f);
					draw.drawImage(markerAnimation, x, y, false);
					draw.setOpacity(1.0f);
				}

				x+= NewTile.TILE_SIZE;
				i++;
			}
			x = 0;
			y += NewTile.TILE_SIZE;
		}
	}

	/**
	 * Draw the foreground object to the screen
	 */
	private void drawForegroundObject() {
		NewLevel level = game.getLevel();
		Draw draw = game.getDraw();
		int i = (level.getImage().getWidth() / NewTile.TILE_SIZE) * notch;
		int y = LogicSwitch.GAME_HEIGHT - ( NewTile.TILE_SIZE*FRAME_HEIGHT );
		int x = 0;
		ForegroundObject tempForegroundObj;
		Animation tempAnimation;
		Rectangle resizement;
		int w;

		//Printing
		for(int t = 0; t < FRAME_HEIGHT; t++) {

			for(int n = 0; n < (level.getImage().getWidth() / NewTile.TILE_SIZE); n++) {

				tempForegroundObj = ForegroundObject.getForegroundObject(i, new Position(), null, game);

				//Showing the foreground object if it's not null
				if(tempForegroundObj != null) {
					tempAnimation = tempForegroundObj.getCorrectAnimation();

					//If the width is too big -> make the size smaller
					resizement = ShapeUtil.resizeRectangle(new Rectangle(tempAnimation.getWidth(), tempAnimation.getHeight()), NewTile.TILE_SIZE);

					//Finding the right spot (in x) of the foregroundObject
					w = 0;
					if(resizement.width < NewTile.TILE_SIZE) {
						w = (int) ((NewTile.TILE_SIZE - resizement.getWidth()) / 2);
					}
					draw.drawFixedSize(tempAnimation, x+w, y, (int) resizement.getWidth(), (int) resizement.getHeight(), false);
				}

				if(i == selected){
					draw.setOpacity(0.2f);
					draw.drawImage(markerAnimation, x, y, false);
					draw.setOpacity(1.0f);
				}

				x+= NewTile.TILE_SIZE;
				i++;
			}
			x = 0;
			y += NewTile.TILE_SIZE;
		}
	}

	/**
	 * Draws a boss to the screen
	 */
	private void drawBoss() {
		NewLevel level = game.getLevel();
		Draw draw = game.getDraw();
		int i = (level.getImage().getWidth() / NewTile.TILE_SIZE) * notch;
		int y = LogicSwitch.GAME_HEIGHT - ( NewTile.TILE_SIZE*FRAME_HEIGHT );
		int x = 0;
		Boss tempBoss;
		Animation tempAnimation;
		Rectangle resizement;
		int w;

		//Printing
		for(int t = 0; t < FRAME_HEIGHT; t++) {

			for(int n = 0; n < (level.getImage().getWidth() / NewTile.TILE_SIZE); n++) {

				tempBoss = Boss.getNewBoss(i, new Position(), game, null);

				//Showing the boss if it's not null
				if(tempBoss != null) {
					tempAnimation = tempBoss.getCorrectAnimation();

					//If the width is too big -> make the size smaller
					resizement = ShapeUtil.resizeRectangle(new Rectangle(tempAnimation.getWidth(), tempAnimation.getHeight()), NewTile.TILE_SIZE);

					//Finding the right spot (in x) of the boss
					w = 0;
					if(resizement.width < NewTile.TILE_SIZE) {
						w = (int) ((NewTile.TILE_SIZE - resizement.getWidth()) / 2);
					}
					draw.drawFixedSize(tempAnimation, x+w, y, (int) resizement.getWidth(), (int) resizement.getHeight(), false);
				}

				if(i == selected){
					draw.setOpacity(0.2f);
					draw.drawImage(markerAnimation, x, y, false);
					draw.setOpacity(1.0f);
				}

				x+= NewTile.TILE_SIZE;
				i++;
			}
			x = 0;
			y += NewTile.TILE_SIZE;
		}
	}

	/**
	 * Draws a checkpoint to the screen
	 */
	private void drawCheckPoint() {
		NewLevel level = game.getLevel();
		Draw draw = game.getDraw();
		int i = (level.getImage().getWidth() / NewTile.TILE_SIZE) * notch;
		int y = LogicSwitch.GAME_HEIGHT - ( NewTile.TILE_SIZE*FRAME_HEIGHT );
		int x = 0;
		CheckPoint tempCheckPoint;
		Animation tempAnimation;
		Rectangle resizement;
		int w;

		//Printing
		for(int t = 0; t < FRAME_HEIGHT; t++) {

			for(int n = 0; n < (level.getImage().getWidth() / NewTile.TILE_SIZE); n++) {

				tempCheckPoint = CheckPoint.getNewCheckPoint(new Position(), i, game);

				//Showing the checkpoint if it's not null
				if(tempCheckPoint != null) {
					tempAnimation = tempCheckPoint.getCorrectAnimation();
					// Here the animation is checked as well as the checkpoint, because resizing
					// reads its width and height.
					if(tempAnimation != null){

						//If the width is too big -> make the size smaller
						resizement = ShapeUtil.resizeRectangle(new Rectangle(tempAnimation.getWidth(), tempAnimation.getHeight()), NewTile.TILE_SIZE);

						//Finding the right spot (in x) of the checkpoint
						w = 0;
						if(resizement.width < NewTile.TILE_SIZE) {
							w = (int) ((NewTile.TILE_SIZE - resizement.getWidth()) / 2);
						}
						draw.drawFixedSize(tempAnimation, x+w, y, (int) resizement.getWidth(), (int) resizement.getHeight(), false);
					}
				}

				if(i == selected){
					draw.setOpacity(0.2f);
					draw.drawImage(markerAnimation, x, y, false);
					draw.setOpacity(1.0f);
				}

				x+= NewTile.TILE_SIZE;
				i++;
			}
			x = 0;
			y += NewTile.TILE_SIZE;
		}
	}


	/**
	 * Draws a spawnpoint to the screen
	 */
	private void drawSpawnPoint() {
		NewLevel level = game.getLevel();
		Draw draw = game.getDraw();
		int i = (level.getImage().getWidth() / NewTile.TILE_SIZE) * notch;
		int y = LogicSwitch.GAME_HEIGHT - ( NewTile.TILE_SIZE*FRAME_HEIGHT );
		int x = 0;
		SpawnPoint tempSpawnPoint;
		Animation tempAnimation;
		Rectangle resizement;
		int w;

		//Printing
		for(int t = 0; t < FRAME_HEIGHT; t++) {

			for(int n = 0; n < (level.getImage().getWidth() / NewTile.TILE_SIZE); n++) {

				tempSpawnPoint = SpawnPoint.getNewSpawnPoint(new Position(), i, 0, game);

				//Showing the spawnpoint if it's not null
				if(tempSpawnPoint != null) {
					tempAnimation = tempSpawnPoint.getCorrectAnimation();

					//If the width is too big -> make the size smaller
					resizement = ShapeUtil.resizeRectangle(new Rectangle(tempAnimation.getWidth(), tempAnimation.getHeight()), NewTile.TILE_SIZE);

					//Finding the right spot (in x) of the spawnpoint
					w = 0;
					if(resizement.width < NewTile.TILE_SIZE) {
						w = (int) ((NewTile.TILE_SIZE - resizement.getWidth()) / 2);
					}
					draw.drawFixedSize(tempAnimation, x+w, y, (int) resizement.getWidth(), (int) resizement.getHeight(), false);
				}

				if(i == selected){
					draw.setOpacity(0.2f);
					draw.drawImage(markerAnimation, x, y, false);
					draw.setOpacity(1.0f);
				}

				x+= NewTile.TILE_SIZE;
				i++;
			}
			x = 0;
			y += NewTile.TILE_SIZE;
		}
	}

	/**
	 * Draws a interactObject to the screen
	 */
	private void drawInteractObject() {
		NewLevel level = game.getLevel();
		Draw draw = game.getDraw();
		int i = (level.getImage().getWidth() / NewTile.TILE_SIZE) * notch;
		int y = LogicSwitch.GAME_HEIGHT - ( NewTile.TILE_SIZE*FRAME_HEIGHT );
		int x = 0;
		InteractObject tempInteractObj;
		Animation tempAnimation;
		Rectangle resizement;
		int w;

		//Printing
		for(int t = 0; t < FRAME_HEIGHT; t++) {

			for(int n = 0; n < (level.getImage().getWidth() / NewTile.TILE_SIZE); n++) {

				tempInteractObj = InteractObject.getInteractObject(i, new Position(), game);

				//Showing the interactObject if it's not null
				if(tempInteractObj != null) {
					tempAnimation = tempInteractObj.getCorrectAnimation();

					//If the width is too big -> make the size smaller
					resizement = ShapeUtil.resizeRectangle(new Rectangle(tempAnimation.getWidth(), tempAnimation.getHeight()), NewTile.TILE_SIZE);

					//Finding the right spot (in x) of the interactObject
					w = 0;
					if(resizement.width < NewTile.TILE_SIZE) {
						w = (int) ((NewTile.TILE_SIZE - resizement.getWidth()) / 2);
					}
					draw.drawFixedSize(tempAnimation, x+w, y, (int) resizement.getWidth(), (int) resizement.getHeight(), false);
				}

				if(i == selected){
					draw.setOpacity(0.2f);
					draw.drawImage(markerAnimation, x, y, false);
					draw.setOpacity(1.0f);
				}

				x+= NewTile.TILE_SIZE;
				i++;
			}
			x = 0;
			y += NewTile.TILE_SIZE;
		}
	}

	/**
	 * Draws a movingGround to the screen
	 */
	private void drawMovingGround() {
		NewLevel level = game.getLevel();
		Draw draw = game.getDraw();
		int i = (level.getImage().getWidth() / NewTile.TILE_SIZE) * notch;
		int y = LogicSwitch.GAME_HEIGHT - ( NewTile.TILE_SIZE*FRAME_HEIGHT );
		int x = 0;
		MovingGround tempMovingGround;
		Animation tempAnimation;
		Rectangle resizement;
		int w;

		//Printing
		for(int t = 0; t < FRAME_HEIGHT; t++) {

			for(int n = 0; n < (level.getImage().getWidth() / NewTile.TILE_SIZE); n++) {

				tempMovingGround = MovingGround.getNewMovingGround(new Position(), i, game, null);

				//Showing the movingGround if it's not null
				if(tempMovingGround != null) {
					tempAnimation = tempMovingGround.getCorrectAnimation();

					//If the width is too big -> make the size smaller
					resizement = ShapeUtil.resizeRectangle(new Rectangle(tempAnimation.getWidth(), tempAnimation.getHeight()), NewTile.TILE_SIZE);

					//Finding the right spot (in x) of the movingGround
					w = 0;
					if(resizement.width < NewTile.TILE_SIZE) {
						w = (int) ((NewTile.TILE_SIZE - resizement.getWidth()) / 2);
					}
					draw.drawFixedSize(tempAnimation, x+w, y, (int) resizement.getWidth(), (int) resizement.getHeight(), false);
				}

				if(i == selected){
					draw.setOpacity(0.2f);
					draw.drawImage(markerAnimation, x, y, false);
					draw.setOpacity(1.0f);
				}

				x+= NewTile.TILE_SIZE;
				i++;
			}
			x = 0;
			y += NewTile.TILE_SIZE;
		}
	}

	/**
	 * Draws a movingLife to the screen
	 */
	private void drawMovingLife() {
		NewLevel level = game.getLevel();
		Draw draw = game.getDraw();
		int i = (level.getImage().getWidth() / NewTile.TILE_SIZE) * notch;
		int y = LogicSwitch.GAME_HEIGHT - ( NewTile.TILE_SIZE*FRAME_HEIGHT );
		int x = 0;
		MovingLife tempMovingLife;
		Animation tempAnimation;
		Rectangle resizement;
		int w;

		//Printing
		for(int t = 0; t < FRAME_HEIGHT; t++) {

			for(int n = 0; n < (level.getImage().getWidth() / NewTile.TILE_SIZE); n++) {

				tempMovingLife = MovingLife.getNewMovingLife(new Position(), i, null, game);

				//Showing the movingLife if it's not null
				if(tempMovingLife != null) {
					tempAnimation = tempMovingLife.getCorrectAnimation();

					//If the width is too big -> make the size smaller
					resizement = ShapeUtil.resizeRectangle(new Rectangle(tempAnimation.getWidth(), tempAnimation.getHeight()), NewTile.TILE_SIZE);

					//Finding the right spot (in x) of the movingLife
					w = 0;
					if(resizement.width < NewTile.TILE_SIZE) {
						w = (int) ((NewTile.TILE_SIZE - resizement.getWidth()) / 2);
					}
					draw.drawFixedSize(tempAnimation, x+w, y, (int) resizement.getWidth(), (int) resizement.getHeight(), false);
				}

				if(i == selected){
					draw.setOpacity(0.2f);
					draw.drawImage(markerAnimation, x, y, false);
					draw.setOpacity(1.0f);
				}

				x+= NewTile.TILE_SIZE;
				i++;
			}
			x = 0;
			y += NewTile.TILE_SIZE;
		}
	}

	//!!!!!----------GETS & SETS----------!!!!!
	public int getSelectedObject() {
		// The flat cell index last clicked or set. It counts rows from the top of the whole
		// palette, not from the visible part.
		return selected;
	}
	public void setSelectedObject(int selected) {
		// The value is stored as given, without any range check, and it is only drawn as marked
		// when it falls in the visible rows.
		this.selected = selected;
	}
}
