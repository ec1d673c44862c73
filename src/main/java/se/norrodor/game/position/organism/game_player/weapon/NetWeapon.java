/*
 * Net weapon: Weapon gets the NET type and -1 as max ammo, no stamina values are set here, and
 * bullet creation goes to NetBullet's static getBullet factory with the firing position and the
 * game.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.NetBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;

public class NetWeapon extends Weapon {

    private String DESCRIPTION = "weapon-net-description";
    private String NAME = "weapon-net-name";

    public NetWeapon(GamePlayer gamePlayer, WeaponAccount weaponAccount) {
        super(gamePlayer, GamePlayerWeaponType.NET, weaponAccount, -1);
    }

    @Override
    public void move() {
    }

    @Override
    public void noAmmoSound() {
    }

    @Override
    public Bullet getBullet(Position position) {
        // Whatever the factory returns is passed back unchanged; no setInAir call is made here.
        return NetBullet.getBullet(position, getGame());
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
