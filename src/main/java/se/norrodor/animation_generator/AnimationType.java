/*
 * Describes each drawable as a region of a sprite sheet: width and height, start x and y, frame
 * count, rate, the ImageParameters sheet and a loop flag. AnimationGenerator reads these values to
 * build an Animation. Constants fall into single colours, scenes, item images and achievement
 * icons. All but one are a single frame at rate 1. The Achievement popup stretches colour
 * constants to fill its frame, and each AchievementType points to one of the achievement icons.
 */
package se.norrodor.animation_generator;

import se.norrodor.parameters.ImageParameters;

public enum AnimationType {
	// Single colors
	COLOR_TRANSPARENT (1, 1, 0, 0, 1, 1, ImageParameters.COLOR_MAP, false),
	/**
	 * Colour swatches are 1x1 regions side by side on the top row of COLOR_MAP, with x as the
	 * index; COLOR_AMIGA_BLUE, for example, is at x 12.
	 */
	COLOR_BLACK (1, 1, 1, 0, 1, 1, ImageParameters.COLOR_MAP, false),
	COLOR_WHITE (1, 1, 2, 0, 1, 1, ImageParameters.COLOR_MAP, false),
	COLOR_MURKY_GREEN (1, 1, 3, 0, 1, 1, ImageParameters.COLOR_MAP, false),
	COLOR_PORRIGE (1, 1, 4, 0, 1, 1, ImageParameters.COLOR_MAP, false),
	COLOR_GREY (1, 1, 5, 0, 1, 1, ImageParameters.COLOR_MAP, false),
	COLOR_BROWN (1, 1, 6, 0, 1, 1, ImageParameters.COLOR_MAP, false),
	COLOR_FIELD_FRAME (1, 1, 7, 0, 1, 1, ImageParameters.COLOR_MAP, false),
	COLOR_BACKGROUND_FRAME (1, 1, 8, 0, 1, 1, ImageParameters.COLOR_MAP, false),
	COLOR_HEALTH (1, 1, 9, 0, 1, 1, ImageParameters.COLOR_MAP, false),
	COLOR_STAMINA (1, 1, 10, 0, 1, 1, ImageParameters.COLOR_MAP, false),
	COLOR_AMMO (1, 1, 11, 0, 1, 1, ImageParameters.COLOR_MAP, false),
	COLOR_AMIGA_BLUE (1, 1, 12, 0, 1, 1, ImageParameters.COLOR_MAP, false),
	COLOR_RED (1, 1, 13, 0, 1, 1, ImageParameters.COLOR_MAP, false),
	
	// Scenes
	SCENE_TITLE (132, 147, 0, 0, 1, 1, ImageParameters.ANIMATION_TILE01, false),
	/**
	 * Scene regions follow no shared grid, so each gives its own size and position.
	 */
	SCENE_INTRO_SHEFFELROT (229, 75, 0, 148, 1, 1, ImageParameters.ANIMATION_TILE01, false),
	SCENE_ELF_DARK_FOREST01 (112, 104, 0, 87, 1, 1, ImageParameters.ANIMATION_TILE03, false),
	SCENE_ELF_DARK_FOREST02 (205, 73, 285, 103, 1, 1, ImageParameters.ANIMATION_TILE03, false),
	SCENE_INTRO_ELEMENT_NOTHING (77, 86, 0, 0, 1, 1, ImageParameters.ANIMATION_TILE03, false),
	SCENE_INTRO_ELEMENT_EARTH (77, 86, 77, 0, 1, 1, ImageParameters.ANIMATION_TILE03, false),
	/**
	 * Element images are 77x86 cells placed left to right, with x as the cell index times 77;
	 * ORGANIC_LIFE, for example, starts at 385.
	 */
	SCENE_INTRO_ELEMENT_WIND (77, 86, 77*2, 0, 1, 1, ImageParameters.ANIMATION_TILE03, false),
	SCENE_INTRO_ELEMENT_FIRE (77, 86, 77*3, 0, 1, 1, ImageParameters.ANIMATION_TILE03, false),
	SCENE_INTRO_ELEMENT_WATER (77, 86, 77*4, 0, 1, 1, ImageParameters.ANIMATION_TILE03, false),
	SCENE_INTRO_ELEMENT_ORGANIC_LIFE (77, 86, 77*5, 0, 1, 1, ImageParameters.ANIMATION_TILE03, false),
	/**
	 * The only constant with more than one frame: 2 frames at rate 0.5, taken from a player sheet
	 * instead of an animation sheet.
	 */
	SCENE_BOSS01_KEY_HAND (10, 8, 367, 87, 2, 0.5, ImageParameters.GAME_PLAYER_TILE03, false),
	SCENE_KEY_OBJECT (43, 80, 114, 152, 1, 1, ImageParameters.ANIMATION_TILE03, false),
	SCENE_OUTRO_WALK (200, 120, 0, 125, 1, 1, ImageParameters.ANIMATION_TILE02, false),
	SCENE_END_CREDITS (187, 178, 0, 0, 1, 1, ImageParameters.MENU_TILE04, false),
	SCENE_SPACE (164, 145, 202, 126, 1, 1, ImageParameters.ANIMATION_TILE02, false),
	
	// Items
	GUN_IMAGE(17, 15, 5*17, 13, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	/**
	 * Item icons are 17x15 cells on row y 13, with x as the column times 17; HAT, NET, NOTHING and
	 * BAG all use column 0 and so draw the same region.
	 */
	HAT_IMAGE(17, 15, 0, 13, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	SWORD_IMAGE(17, 15, 4*17, 13, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	MACHINE_GUN_IMAGE(17, 15, 3*17, 13, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	SHOTGUN_IMAGE(17, 15, 2*17, 13, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	NET_IMAGE(17, 15, 0, 13, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	NOTHING_IMAGE(17, 15, 0, 13, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	BAG_IMAGE(17, 15, 0, 13, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	DOUBLE_GUN_IMAGE(17, 15, 12*17, 13, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	PLASMA_IMAGE(17, 15, 6*17, 13, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	BLOWPIPE_IMAGE(17, 15, 7*17, 13, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	BAZOOKA_IMAGE(17, 15, 8*17, 13, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	ACID_IMAGE(17, 15, 9*17, 13, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	FLAMETHROWER_IMAGE(17, 15, 10*17, 13, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	LAZER_IMAGE(17, 15, 11*17, 13, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	/**
	 * Throwable items use smaller 9x9 cells on row y 29, with x as the column times 9; SANTA_IMAGE
	 * shares that row at 17x15, starting at x 0.
	 */
	GRENADE_IMAGE(9, 9, 9, 29, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	SANTA_IMAGE(17, 15, 0, 29, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	STONE_IMAGE(9, 9, 27, 29, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	MOLOTOV_IMAGE(9, 9, 9*2, 29, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	KNIFE_IMAGE(9, 9, 9*4, 29, 1, 1, ImageParameters.ITEM_IMAGE_TILE02, false),
	
	// Achivement
	ACHIEVEMENT_SAVED_A_GAME(50, 50, 0, 0, 1, 1, ImageParameters.ACHIEVEMENT_TILE01, false),
	/**
	 * Achievement icons are 50x50 cells on ACHIEVEMENT_TILE01, with x and y each a multiple of 50.
	 * HOT_DEATH at (50, 150), for example, is column 1 of row 3. The order of the constants does
	 * not follow the sheet layout.
	 */
	ACHIEVEMENT_TURNED_OFF_ACHIEVEMENTS(50, 50, 50, 0, 1, 1, ImageParameters.ACHIEVEMENT_TILE01, false),
	ACHIEVEMENT_APPARENTLY_DEAF(50, 50, 100, 0, 1, 1, ImageParameters.ACHIEVEMENT_TILE01, false),
	ACHIEVEMENT_HE_IS_DEAD_JIM(50, 50, 150, 0, 1, 1, ImageParameters.ACHIEVEMENT_TILE01, false),
	ACHIEVEMENT_THE_END_IS_NIGH(50, 50, 200, 0, 1, 1, ImageParameters.ACHIEVEMENT_TILE01, false),
	ACHIEVEMENT_FAIRY_COLLECTOR(50, 50, 0, 50, 1, 1, ImageParameters.ACHIEVEMENT_TILE01, false),
	ACHIEVEMENT_TALK_TOO_MUCH(50, 50, 50, 50, 1, 1, ImageParameters.ACHIEVEMENT_TILE01, false),
	ACHIEVEMENT_PRAISE_THE_PORRIDGE_GOD(50, 50, 100, 50, 1, 1, ImageParameters.ACHIEVEMENT_TILE01, false),
	ACHIEVEMENT_LANDED_ON_THE_MOON(50, 50, 150, 50, 1, 1, ImageParameters.ACHIEVEMENT_TILE01, false),
	ACHIEVEMENT_ALL_ACHIEVEMENTS(50, 50, 200, 50, 1, 1, ImageParameters.ACHIEVEMENT_TILE01, false),
	ACHIEVEMENT_SHROOM_KILLER(50, 50, 0, 100, 1, 1, ImageParameters.ACHIEVEMENT_TILE01, false),
	ACHIEVEMENT_SQUID_KILLER(50, 50, 50, 100, 1, 1, ImageParameters.ACHIEVEMENT_TILE01, false),
	ACHIEVEMENT_WRATH_OF_THE_PORRIGE_GOD(50, 50, 100, 100, 1, 1, ImageParameters.ACHIEVEMENT_TILE01, false),
	ACHIEVEMENT_HOT_DEATH(50, 50, 50, 150, 1, 1, ImageParameters.ACHIEVEMENT_TILE01, false),
	ACHIEVEMENT_GORILLA_KILLER(50, 50, 150, 100, 1, 1, ImageParameters.ACHIEVEMENT_TILE01, false),
	ACHIEVEMENT_IS_THIS_THE_END(50, 50, 200, 100, 1, 1, ImageParameters.ACHIEVEMENT_TILE01, false),
	ACHIEVEMENT_TANK_KILLER(50, 50, 0, 150, 1, 1, ImageParameters.ACHIEVEMENT_TILE01, false);

	private int width;
	private int height;
	private int xStart;
	private int yStart;
	private int frames;
	private double rate;
	private ImageParameters image;
	private boolean loop;
	
	private AnimationType (int width, int height, int xStart, int yStart, int frames, double rate, ImageParameters image, boolean loop) {
		this.width = width;
		this.height = height;
		this.xStart = xStart;
		this.yStart = yStart;
		this.frames = frames;
		this.rate = rate;
		this.image = image;
	}
	
	public int getWidth () {
		return width;
	}
	
	public int getHeight () {
		return height;
	}
	
	/**
	 * Start coordinates are positions on the sheet named by getImage, given as multiples of the
	 * cell sizes above.
	 */
	public int getxStart () {
		return xStart;
	}
	
	public int getyStart () {
		return yStart;
	}
	
	public int getFrames () {
		return frames;
	}
	
	public double getRate () {
		return rate;
	}
	
	public ImageParameters getImage () {
		return image;
	}
	
	public boolean isLoop() {
		return loop;
	}
}
