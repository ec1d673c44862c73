/*
 * Bag weapon: passes the BAG type and -1 as max ammo to Weapon, sets no stamina values of its own
 * and makes no bullet; only its name and description, resolved from localization keys, carry
 * content.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;

public class BagWeapon extends Weapon {

    private static String DESCRIPTION = "weapon-bag-description";
    private static String NAME = "weapon-bag-name";

    public BagWeapon(GamePlayer gamePlayer, WeaponAccount weaponAccount) {
        super(gamePlayer, GamePlayerWeaponType.BAG, weaponAccount, -1);
    }

    @Override
    public void move() {
    }

    @Override
    public void noAmmoSound() {
    }

    @Override
    public Bullet getBullet(Position position) {
        // No projectile: returns null for every position.
        return null;
    }

    @Override
    public String getWeaponDetails() {
        return getGame().getLocalization(DESCRIPTION);
    }

    @Override
    public String getName() {
        return getGame().getLocalization(NAME);
    }
}
