/*
 * Maps each image constant to a path under tile_images plus two attributes, an optional ElfColor
 * and a boolean opacity flag, which callers read back through getPath, getColor and getOpacity. A
 * constant picks one of three private constructors by the shape of its arguments: a path alone, a
 * path with a flag, or a path with a color. Each constructor leaves the attributes it does not
 * take at null or false. The fields are private and only the constructors assign them, so every
 * value is fixed once the enum class initializes.
 */
package se.norrodor.parameters;

import se.norrodor.screen.ElfColor;

/**
 * Of all the constants listed, only FOREGROUND_EFFECT_TILE01, COLOR_MAP, SPLASH_SCREEN_TILE01,
 * EFFECT_TILE10 and SHADER_TILE01 pass true for opacity, and none passes an ElfColor, so getColor
 * returns null for every one of them. Inserting or moving a constant shifts the ordinal() and
 * values() positions of those after it.
 */
public enum ImageParameters {

    /**
     * Eight numbered level tiles; the number in each constant name matches the file number in
     * level_tile, e.g. LEVEL_TILE03 reads level_tile03.png.
     */
    LEVEL_TILE01("tile_images/level/level_tile/level_tile01.png"),
    LEVEL_TILE02("tile_images/level/level_tile/level_tile02.png"),
    LEVEL_TILE03("tile_images/level/level_tile/level_tile03.png"),
    LEVEL_TILE04("tile_images/level/level_tile/level_tile04.png"),
    LEVEL_TILE05("tile_images/level/level_tile/level_tile05.png"),
    LEVEL_TILE06("tile_images/level/level_tile/level_tile06.png"),
    LEVEL_TILE07("tile_images/level/level_tile/level_tile07.png"),
    LEVEL_TILE08("tile_images/level/level_tile/level_tile08.png"),
    /**
     * Foreground counterparts of the level tiles, numbered 01 to 08 like them but read from the
     * level_foreground_tile folder.
     */
    LEVEL_FOREGROUND_TILE01("tile_images/level/level_foreground_tile/level_foreground_tile01.png"),
    LEVEL_FOREGROUND_TILE02("tile_images/level/level_foreground_tile/level_foreground_tile02.png"),
    LEVEL_FOREGROUND_TILE03("tile_images/level/level_foreground_tile/level_foreground_tile03.png"),
    LEVEL_FOREGROUND_TILE04("tile_images/level/level_foreground_tile/level_foreground_tile04.png"),
    LEVEL_FOREGROUND_TILE05("tile_images/level/level_foreground_tile/level_foreground_tile05.png"),
    LEVEL_FOREGROUND_TILE06("tile_images/level/level_foreground_tile/level_foreground_tile06.png"),
    LEVEL_FOREGROUND_TILE07("tile_images/level/level_foreground_tile/level_foreground_tile07.png"),
    LEVEL_FOREGROUND_TILE08("tile_images/level/level_foreground_tile/level_foreground_tile08.png"),
    /**
     * Uses the path-and-flag constructor with true; that constructor never assigns color, so it
     * stays at the field default null.
     */
    FOREGROUND_EFFECT_TILE01("tile_images/foreground_effect/foreground_effect_tile01.png", true),
    /**
     * Sits under tile_images/level like the level tiles, but in its own level_water folder.
     */
    WATER_TILE01("tile_images/level/level_water/water_tile01.png"),
    /**
     * The first five world entries live under tile_images/world, while
     * WORLD_RANDOM_ENCOUNTER_TILE01 and the later world entries each use their own top-level
     * folder.
     */
    WORLD_LEVEL_TILE01("tile_images/world/world_level/world_level_tile01.png"),
    WORLD_LEVEL_TILE02("tile_images/world/world_level/world_level_tile02.png"),
    WORLD_LEVEL_TILE03("tile_images/world/world_level/world_level_tile03.png"),
    WORLD_LEVEL_TILE04("tile_images/world/world_level/world_level_tile04.png"),
    WORLD_BACKGROUND_TILE01("tile_images/world/world_background/world_background_tile01.png"),
    WORLD_RANDOM_ENCOUNTER_TILE01("tile_images/world_random_encounter/world_random_encounter_tile01.png"),
    /**
     * Unlike its neighbours the file name carries no number, so the path ends in icon.png even
     * though the constant ends in TILE01.
     */
    ICON_TILE01("tile_images/icon/icon.png"),
    ANIMATION_TILE01("tile_images/animation/animation_tile01.png"),
    ANIMATION_TILE02("tile_images/animation/animation_tile02.png"),
    ANIMATION_TILE03("tile_images/animation/animation_tile03.png"),
    WORLD_DIRECTION_TILE01("tile_images/world_direction/world_direction_tile01.png"),
    WORLD_PLAYER_TILE01("tile_images/world_player/world_player_tile01.png"),
    WORLD_PLACE_TILE01("tile_images/world_place/world_place_tile01.png"),
    WORLD_PLACE_TILE02("tile_images/world_place/world_place_tile02.png"),
    WORLD_PLACE_TILE03("tile_images/world_place/world_place_tile03.png"),
    WORLD_PLACE_TILE04("tile_images/world_place/world_place_tile04.png"),
    WORLD_EFFECT_TILE01("tile_images/world_effect/world_effect_tile01.png"),
    /**
     * The constant says SPAWN_POINTS in the plural, while its folder and file name use the
     * singular world_spawn_point.
     */
    WORLD_SPAWN_POINTS_TILE01("tile_images/world_spawn_point/world_spawn_point_tile01.png"),
    WORLD_OBJECT_TILE01("tile_images/world_object/world_object_tile01.png"),
    WORLD_EFFECT_OBJECT_TILE01("tile_images/world_effect_object/world_effect_object_tile01.png"),
    
    // Menus
    MENU_TILE01("tile_images/menu/menu_tile01.png"),
    MENU_TILE02("tile_images/menu/menu_tile02.png"),
    MENU_TILE03("tile_images/menu/menu_tile03.png"),
    MENU_TILE04("tile_images/menu/menu_tile04.png"),
    MENU_TILE05("tile_images/menu/menu_tile05.png"),
    MENU_TILE06("tile_images/menu/menu_tile06.png"),
    MENU_TILE07("tile_images/menu/menu_tile07.png"),
    MENU_TILE08("tile_images/menu/menu_tile08.png"),
    FONT_TILE01("tile_images/font/font_tile01.png"),
    GAME_CREATOR_TILE01("tile_images/game_creator/game_creator_tile01.png"),
    
    /**
     * The spawn_point folder is shared: this constant reads spawn_point_tile02.png, while
     * CHECKPOINT_TILE01 further down reads spawn_point_tile01.png.
     */
    SPAWN_POINT_TILE02("tile_images/spawn_point/spawn_point_tile02.png"),
    /**
     * Player images come from files named elf_tile01 to elf_tile06 inside game_player, so a search
     * for game_player_tile will not find them.
     */
    GAME_PLAYER_TILE01("tile_images/game_player/elf_tile01.png"),
    GAME_PLAYER_TILE02("tile_images/game_player/elf_tile02.png"),
    GAME_PLAYER_TILE03("tile_images/game_player/elf_tile03.png"),
    GAME_PLAYER_TILE04("tile_images/game_player/elf_tile04.png"),
    GAME_PLAYER_TILE05("tile_images/game_player/elf_tile05.png"),
    GAME_PLAYER_TILE06("tile_images/game_player/elf_tile06.png"),
    /**
     * Points into the spawn_point folder rather than a checkpoint folder, so renaming
     * spawn_point_tile01.png changes what this constant loads.
     */
    CHECKPOINT_TILE01("tile_images/spawn_point/spawn_point_tile01.png"),
    MOVING_OBJECT_TILE01("tile_images/moving_object/moving_object_tile01.png"),
    MOVING_OBJECT_TILE02("tile_images/moving_object/moving_object_tile02.png"),
    MOVING_OBJECT_TILE03("tile_images/moving_object/moving_object_tile03.png"),
    MOVING_OBJECT_TILE04("tile_images/moving_object/moving_object_tile04.png"),
    MOVING_OBJECT_TILE05("tile_images/moving_object/moving_object_tile05.png"),
    // Glue
    MOVING_OBJECT_TILE06("tile_images/moving_object/moving_object_tile06.png"),
    ENEMY_TILE01("tile_images/enemy/enemy_tile01.png"),
    ENEMY_TILE02("tile_images/enemy/enemy_tile02.png"),
    ENEMY_TILE03("tile_images/enemy/enemy_tile03.png"),
    ENEMY_TILE04("tile_images/enemy/enemy_tile04.png"),
    ENEMY_TILE05("tile_images/enemy/enemy_tile05.png"),
    // Shooter
    ENEMY_TILE06("tile_images/enemy/enemy_tile06.png"),
    // Enemy award
    ENEMY_TILE07("tile_images/enemy/enemy_tile07.png"),
    /**
     * Miscellaneous images; COLOR_MAP and the three controller tiles below read from the same
     * other_images folder.
     */
    OTHER_IMAGES_TILE01("tile_images/other_images/other_images_tile01.png"),
    /**
     * Breaks the TILE naming pattern yet points at color_tile01.png, and is one of the entries
     * built with opacity true.
     */
    COLOR_MAP("tile_images/other_images/color_tile01.png", true),
    CONTROLLER_TILE01("tile_images/other_images/controller_tile01.png"),
    CONTROLLER_TILE02("tile_images/other_images/controller_tile02.png"),
    CONTROLLER_TILE03("tile_images/other_images/controller_tile03.png"),
    
    // Effects
    SPLASH_SCREEN_TILE01("tile_images/splash_screen/splash_screen_tile01.png", true),
    /**
     * Takes the single-argument constructor, so its opacity is false although SPLASH_SCREEN_TILE01
     * just above it sets true.
     */
    SPLASH_SCREEN_TILE02("tile_images/splash_screen/splash_screen_tile02.png"),
    
    /**
     * Each effect constant's number is its file's number in the effects folder, e.g. EFFECT_TILE12
     * reads effect_tile12.png, so the numbers are not the constants' positions in this list and
     * need not be consecutive.
     */
    EFFECT_TILE01("tile_images/effects/effect_tile01.png"),
    // Splatter effect
    EFFECT_TILE02("tile_images/effects/effect_tile02.png"),
    // Rain effect
    EFFECT_TILE03("tile_images/effects/effect_tile03.png"),
    // Blood effect
    EFFECT_TILE04("tile_images/effects/effect_tile04.png"),
    // Puddle effect
    EFFECT_TILE05("tile_images/effects/effect_tile05.png"),
    EFFECT_TILE06("tile_images/effects/effect_tile06.png"),
    EFFECT_TILE08("tile_images/effects/effect_tile08.png"),
    EFFECT_TILE09("tile_images/effects/effect_tile09.png"),
    // Snow
    EFFECT_TILE10("tile_images/effects/effect_tile10.png", true),
    // Fartig beam
    EFFECT_TILE12("tile_images/effects/effect_tile12.png"),
    // Spade tile beam
    EFFECT_TILE13("tile_images/effects/effect_tile13.png"),
    // Enemy shield
    EFFECT_TILE14("tile_images/effects/effect_tile14.png"),
    // Lift effect
    EFFECT_TILE15("tile_images/effects/effect_tile15.png"),
    // Bullet trail for Samson the Dragon Slayer boss
    EFFECT_TILE16("tile_images/effects/effect_tile16.png"),
    MOVING_LIFE_TILE01("tile_images/moving_life/moving_life_tile01.png"),
    MOVING_LIFE_TILE02("tile_images/moving_life/moving_life_tile02.png"),
    MOVING_LIFE_TILE03("tile_images/moving_life/moving_life_tile03.png"),
    MOVING_LIFE_TILE04("tile_images/moving_life/moving_life_tile04.png"),
    // Drowning box
    MOVING_LIFE_TILE05("tile_images/moving_life/moving_life_tile05.png"),
    MOVING_LIFE_TILE06("tile_images/moving_life/moving_life_tile06.png"),
    // Shooter wheel
    ROPE_TILE01("tile_images/rope/rope_tile01.png"),
    // Eaters
    MOVING_GROUND_TILE01("tile_images/moving_ground/moving_ground_tile01.png"),
    // Death trap boss
    MOVING_GROUND_TILE02("tile_images/moving_ground/moving_ground_tile02.png"),
    MOVING_GROUND_TILE03("tile_images/moving_ground/moving_ground_tile03.png"),
    // Foreground tower for Squid boss
    FOREGROUND_OBJECT_TILE01("tile_images/foreground_object/foreground_object_tile01.png"),
    // Foreground web
    FOREGROUND_OBJECT_TILE02("tile_images/foreground_object/foreground_object_tile02.png"),
    /**
     * Built with opacity true, the last of the five such entries in the list.
     */
    SHADER_TILE01("tile_images/shader/shader_tile01.png", true),
    
    // Backgrounds
    BACKGROUND_TILE01("tile_images/level/level_background/level_tile01/level_background_tile01.png"),
    /**
     * Backgrounds are grouped into subfolders level_tile01, level_tile02 and so on under
     * level_background, and each subfolder starts its files again at level_background_tile01;
     * these first two read from level_tile01.
     */
    BACKGROUND_TILE02("tile_images/level/level_background/level_tile01/level_background_tile02.png"),
    BACKGROUND_DARK_FOREST_TILE01("tile_images/level/level_background/level_tile02/level_background_tile01.png"),
    BACKGROUND_DARK_FOREST_TILE02("tile_images/level/level_background/level_tile02/level_background_tile02.png"),
    BACKGROUND_DARK_FOREST_TILE03("tile_images/level/level_background/level_tile02/level_background_tile03.png"),
    /**
     * Burning village backgrounds come from subfolder level_tile03, and their constant names leave
     * out the TILE word used elsewhere.
     */
    BACKGROUND_BURNING_VILLAGE01("tile_images/level/level_background/level_tile03/level_background_tile01.png"),
    BACKGROUND_BURNING_VILLAGE02("tile_images/level/level_background/level_tile03/level_background_tile02.png"),
    BACKGROUND_BURNING_VILLAGE03("tile_images/level/level_background/level_tile03/level_background_tile03.png"),
    BACKGROUND_BURNING_VILLAGE04("tile_images/level/level_background/level_tile03/level_background_tile04.png"),
    BACKGROUND_BURNING_VILLAGE05("tile_images/level/level_background/level_tile03/level_background_tile05.png"),
    /**
     * The forest pair reads from subfolder level_tile05; subfolder numbers have to be read from
     * each path rather than counted from the groups above.
     */
    BACKGROUND_FOREST_TILE01("tile_images/level/level_background/level_tile05/level_background_tile01.png"),
    BACKGROUND_FOREST_TILE02("tile_images/level/level_background/level_tile05/level_background_tile02.png"),
    /**
     * Moon reads from subfolder level_tile06 and the dwarf pair below from level_tile07.
     */
    BACKGROUND_MOON_TILE01("tile_images/level/level_background/level_tile06/level_background_tile01.png"),
    BACKGROUND_DWARF_TILE01("tile_images/level/level_background/level_tile07/level_background_tile01.png"),
    BACKGROUND_DWARF_TILE02("tile_images/level/level_background/level_tile07/level_background_tile02.png"),
    /**
     * Space backgrounds come from subfolder level_tile08, and the airplane one below from
     * level_tile09.
     */
    BACKGROUND_SPACE_TILE01("tile_images/level/level_background/level_tile08/level_background_tile01.png"),
    BACKGROUND_SPACE_TILE02("tile_images/level/level_background/level_tile08/level_background_tile02.png"),
    BACKGROUND_AIRPLANE_TILE01("tile_images/level/level_background/level_tile09/level_background_tile01.png"),
    BACKGROUND_MOON_PLANET_TILE01("tile_images/level/level_background/level_tile10/level_background_tile01.png"),
    BACKGROUND_MOON_PLANET_TILE02("tile_images/level/level_background/level_tile10/level_background_tile02.png"),
    // Background planets
    BACKGROUND_MOON_PLANET_TILE03("tile_images/level/level_background/level_tile10/level_background_tile03.png"),
    BACKGROUND_MOON_PLANET_TILE04("tile_images/level/level_background/level_tile10/level_background_tile04.png"),
    BACKGROUND_OBJECT_TILE01("tile_images/background_object/background_object_tile01.png"),
    
    GAME_TEXT_TILE01("tile_images/game_text/game_text_tile01.png"),
    
    BULLET_TILE01("tile_images/bullet/bullet_tile01.png"),
    BULLET_TILE02("tile_images/bullet/bullet_tile02.png"),
    
    /**
     * Interact object tiles 01 to 03 share one folder with FACE_TILE01 below.
     */
    INTERACT_OBJECT_TILE01("tile_images/interact_object/interact_object_tile01.png"),
    // Sign
    INTERACT_OBJECT_TILE02("tile_images/interact_object/interact_object_tile02.png"),
    // Fire, roman bridge, mobile
    INTERACT_OBJECT_TILE03("tile_images/interact_object/interact_object_tile03.png"),
    
    /**
     * Reads from the interact_object folder even though the constant is named FACE.
     */
    FACE_TILE01("tile_images/interact_object/face_tile01.png"),
    
    //Images for the items
    ITEM_TILE01("tile_images/item/item_tile01.png"),
    //Images for the item images
    ITEM_IMAGE_TILE01("tile_images/item/item_image_tile01.png"),
    // Notes
    ITEM_IMAGE_TILE02("tile_images/item/item_image_tile02.png"),
    /**
     * Inventory tiles are stored in the item folder beside the item and item image files.
     */
    INVENTORY_TILE01("tile_images/item/inventory_tile01.png"),
    // Background book
    INVENTORY_TILE02("tile_images/item/inventory_tile02.png"),
    
    STATUS_BAR_TILE01("tile_images/status_bar/status_bar_tile01.png"),
    // Status box
    STATUS_BAR_TILE02("tile_images/status_bar/status_bar_tile02.png"),
    
    /**
     * Boss entries start here, each boss with a subfolder under tile_images/boss; the
     * BOSS_GORRILLA constants read from a folder and files spelled gorilla.
     */
    BOSS_ROLLING_ROCK_TILE01("tile_images/boss/rolling_rock/rolling_rock_tile01.png"),
    
    // Dragon Shroom
    BOSS_BIG_SHROOM_TILE01("tile_images/boss/shroom/shroom_tile01.png"),
    // Normal Shroom
    BOSS_BIG_SHROOM_TILE02("tile_images/boss/shroom/shroom_tile02.png"),
    // For Samson the Dragon Slayer
    BOSS_BIG_SHROOM_TILE03("tile_images/boss/shroom/shroom_tile03.png"),
    // Spider Shroom
    BOSS_BIG_SHROOM_TILE04("tile_images/boss/shroom/shroom_tile04.png"),
    // Big eye
    BOSS_BIG_SHROOM_TILE05("tile_images/boss/shroom/shroom_tile05.png"),
    
    // Jellyfish Squid
    BOSS_SQUID_TILE01("tile_images/boss/squid/squid_tile01.png"),
    // Baby Squid
    BOSS_SQUID_TILE02("tile_images/boss/squid/squid_tile02.png"),
    // Spider web
    BOSS_SQUID_TILE03("tile_images/boss/squid/squid_tile03.png"),
    // Laser web
    BOSS_SQUID_TILE04("tile_images/boss/squid/squid_tile04.png"),
    // Acid chain
    BOSS_SQUID_TILE05("tile_images/boss/squid/squid_tile05.png"),
    // Healthbar Squid
    BOSS_SQUID_TILE06("tile_images/boss/squid/squid_tile06.png"),
    
    // Spear Spawner
    BOSS_LAVA_TILE01("tile_images/boss/lava_monster/lava_monster_tile01.png"),
    // Mace Head
    BOSS_LAVA_TILE02("tile_images/boss/lava_monster/lava_monster_tile02.png"),
    // Healthbar Troll
    BOSS_LAVA_TILE03("tile_images/boss/lava_monster/lava_monster_tile03.png"),
    
    // Horizontal Boss Monster
    BOSS_PORRIGE_MONSTER_TILE01("tile_images/boss/porrige_monster/porrige_monster_tile01.png"),
    // Vertical Boss Monster
    BOSS_PORRIGE_MONSTER_TILE02("tile_images/boss/porrige_monster/porrige_monster_tile02.png"),
    // Lava Boss Monster
    BOSS_PORRIGE_MONSTER_TILE03("tile_images/boss/porrige_monster/porrige_monster_tile03.png"),
    // Golden Porrige healthbar
    BOSS_PORRIGE_MONSTER_TILE04("tile_images/boss/porrige_monster/porrige_monster_tile04.png"),
    
    // Marching Tank
    BOSS_TANK_TILE01("tile_images/boss/tank/tank_tile01.png"),
    
    // Ice creature
    BOSS_GORRILLA_TILE01("tile_images/boss/gorilla/gorilla_tile01.png"),
    // Gorilla ball
    BOSS_GORRILLA_TILE02("tile_images/boss/gorilla/gorilla_tile02.png"),
    
    // Moon King
    BOSS_MOON_KING_TILE01("tile_images/boss/moon_king/moon_king_tile01.png"),
    // Bomb
    BOSS_MOON_KING_TILE02("tile_images/boss/moon_king/moon_king_tile02.png"),
    // Flower
    BOSS_MOON_KING_TILE03("tile_images/boss/moon_king/moon_king_tile03.png"),
    // Cannon
    BOSS_MOON_KING_TILE04("tile_images/boss/moon_king/moon_king_tile04.png"),
    // Crystal
    BOSS_MOON_KING_TILE05("tile_images/boss/moon_king/moon_king_tile05.png"),
    // Minigun
    BOSS_MOON_KING_TILE06("tile_images/boss/moon_king/moon_king_tile06.png"),
    // Missile
    BOSS_MOON_KING_TILE07("tile_images/boss/moon_king/moon_king_tile07.png"),
    
    // Nanobot boss
    BOSS_REACTOR_TILE01("tile_images/boss/reactor/reactor_tile01.png"),
    
    // Space monster
    BOSS_SPACE_MONSTER_TILE01("tile_images/boss/space_monster/space_monster_tile01.png"),
    
    // Shroom spider
    BOSS_NEW_SHROOM_TILE01("tile_images/boss/new_shroom/new_shroom_tile01.png"),
    // Spider web
    BOSS_NEW_SHROOM_TILE02("tile_images/boss/new_shroom/new_shroom_tile02.png"),
    // Normal shroom
    BOSS_NEW_SHROOM_TILE03("tile_images/boss/new_shroom/new_shroom_tile03.png"),
    
    /**
     * Last constant; the semicolon ends the constant list, so a new entry goes before it, or this
     * line's semicolon becomes a comma.
     */
    ACHIEVEMENT_TILE01("tile_images/achievement/achievement_tile01.png");
	
    /**
     * Relative path exactly as written in the constant, such as
     * tile_images/achievement/achievement_tile01.png; getPath returns it as is.
     */
    private String path;
    /**
     * Set only by the ElfColor constructor; the other two leave it null, the boolean one by never
     * assigning it.
     */
    private ElfColor color;
    /**
     * False unless a constant passes true to the path-and-flag constructor.
     */
    private boolean opacity;
    
    /**
     * Used by the five constants marked true; color is left at its default null.
     */
    private ImageParameters(String path, boolean opacity) {
        
        this.path = path;
        this.opacity = opacity;
    }
    
    /**
     * Takes a color and forces opacity to false, so no constant can have both a color and opacity
     * true.
     */
    private ImageParameters(String path, ElfColor color) {
        
        this.path = path;
        this.color = color;
        this.opacity = false;
    }
    
    /**
     * Default for most constants: only a path, with color null and opacity false written
     * explicitly.
     */
    private ImageParameters(String path) {
        
        this.path = path;
        this.color = null;
        this.opacity = false;
    }

    public String getPath() {
    
        return path;
    }

    /**
     * Returns null for any constant built without an ElfColor, so a caller that uses the color
     * must handle null.
     */
    public ElfColor getColor() {
    
        return color;
    }

    /**
     * Reports the flag set at construction; true only for the five constants that passed it.
     */
    public boolean getOpacity() {
    
        return opacity;
    }
}
