/*
 * Fixed table of player weapon kinds, each carrying a column and row pair, the outfit type worn
 * with it, a starting ammo count, a primary-weapon flag and the animation used for its ammo image.
 * getNext and getPrevious step through the constants in declaration order and wrap at both ends,
 * so the order of the list below is also the cycling order.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerOutfitType;

public enum GamePlayerWeaponType {

    /**
     * Every column and row pair is distinct: row 1 uses columns 0 to 9, row 2 columns 1 to 9, and
     * NOTHING alone sits at row 0. GRENADE, SANTA, STONE, MOLOTOV and KNIFE are the only
     * non-primary entries, and the first four share the TOSS outfit.
     */
    GUN(2, 1, GamePlayerOutfitType.GUN, 50, true, AnimationType.GUN_IMAGE),
    HAT(8, 1, GamePlayerOutfitType.HAT, -1, true, AnimationType.HAT_IMAGE),
    SWORD(3, 1, GamePlayerOutfitType.SWORD, -1, true, AnimationType.SWORD_IMAGE),
    MACHINE_GUN(0, 1, GamePlayerOutfitType.MACHINEGUN, 100, true, AnimationType.MACHINE_GUN_IMAGE),
    SHOTGUN(1, 1, GamePlayerOutfitType.SHOTGUN, 56, true, AnimationType.SHOTGUN_IMAGE),
    GRENADE(9, 1, GamePlayerOutfitType.TOSS, 10, false, AnimationType.GRENADE_IMAGE),
    NET(4, 1, GamePlayerOutfitType.NET, -1, true, AnimationType.NET_IMAGE),
    SANTA(5, 1, GamePlayerOutfitType.TOSS, 20, false, AnimationType.SANTA_IMAGE),
    NOTHING(1, 0, GamePlayerOutfitType.NOTHING, 0, true, AnimationType.NOTHING_IMAGE),
    BAG(2, 2, GamePlayerOutfitType.BAG, 0, true, AnimationType.BAG_IMAGE),
    STONE(1, 2, GamePlayerOutfitType.TOSS, -1, false, AnimationType.STONE_IMAGE),
    MOLOTOV(7, 1, GamePlayerOutfitType.TOSS, 20, false, AnimationType.MOLOTOV_IMAGE),
    DOUBLE_GUN(6, 1, GamePlayerOutfitType.DOUBLE_GUN, 100, true, AnimationType.DOUBLE_GUN_IMAGE),
    KNIFE(3, 2, GamePlayerOutfitType.KNIFE, 20, false, AnimationType.KNIFE_IMAGE),
    PLASMA(4, 2, GamePlayerOutfitType.PLASMA, 100, true, AnimationType.PLASMA_IMAGE),
    BLOWPIPE(5, 2, GamePlayerOutfitType.BLOWPIPE, -1, true, AnimationType.BLOWPIPE_IMAGE),
    BAZOOKA(6, 2, GamePlayerOutfitType.BAZOOKA, 50, true, AnimationType.BAZOOKA_IMAGE),
    ACID(7, 2, GamePlayerOutfitType.ACID, 100, true, AnimationType.ACID_IMAGE),
    FLAMETHROWER(8, 2, GamePlayerOutfitType.FLAMETHROWER, 500, true, AnimationType.FLAMETHROWER_IMAGE),
    LAZER(9, 2, GamePlayerOutfitType.LAZER, 300, true, AnimationType.LAZER_IMAGE);

    private int column;
    private int row;
    private GamePlayerOutfitType outfitType;
    private int startAmmo;
    private boolean isPrimaryWeapon;
    private AnimationType ammoImage;

    private GamePlayerWeaponType(int column, int row, GamePlayerOutfitType outfitType, int startAmmo, boolean isPrimaryWeapon, AnimationType ammoImage) {
        this.column = column;
        this.row = row;
        this.outfitType = outfitType;
        this.startAmmo = startAmmo;
        this.isPrimaryWeapon = isPrimaryWeapon;
        this.ammoImage = ammoImage;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public boolean isPrimaryWeapon() {
        return isPrimaryWeapon;
    }

    /**
     * With 20 constants, LAZER at ordinal 19 steps to 20, which reaches values().length and wraps
     * to GUN at 0; values() returns a new array on each call.
     */
    public GamePlayerWeaponType getNext() {
        int ordinal = ordinal();
        ordinal++;
        if (ordinal >= values().length) {
            ordinal = 0;
        }
        return values()[ordinal];
    }

    /**
     * Mirror of getNext: GUN at ordinal 0 steps to -1 and wraps to LAZER at values().length - 1,
     * which is 19.
     */
    public GamePlayerWeaponType getPrevious() {
        int ordinal = ordinal();
        ordinal--;
        if (ordinal < 0) {
            ordinal = values().length - 1;
        }
        return values()[ordinal];
    }

    public GamePlayerOutfitType getOutfitType() {
        return outfitType;
    }

    public int getStartAmmo() {
        return startAmmo;
    }

    public AnimationType getAmmoImage() {
        return ammoImage;
    }
}
