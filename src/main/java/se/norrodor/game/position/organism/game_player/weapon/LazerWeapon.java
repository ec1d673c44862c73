/*
 * Lazer weapon: Weapon gets the LAZER type and a max ammo from "i_weapon-lazer-max-ammo", stamina
 * is set to a full 10.00 with zero rate and zero draw, and getBullet creates nothing.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.properties.Properties;

public class LazerWeapon extends Weapon {

    private String DESCRIPTION = "weapon-lazer-description";
    private String NAME = "weapon-lazer-name";

    public LazerWeapon(GamePlayer gamePlayer, WeaponAccount weaponAccount) {
        super(gamePlayer, GamePlayerWeaponType.LAZER, weaponAccount, Properties.getInteger("i_weapon-lazer-max-ammo"));
        setProperties();
    }

    private void setProperties() {
        // Rate and draw are both 0.00; no other weapon here has either at zero.
        setStaminaRate(0.00);
        setStaminaDraw(0.00);
        setMaxStamina(10.00);
        setStamina(getMaxStamina());
    }

    @Override
    public void move() {
    }

    @Override
    public void noAmmoSound() {
    }

    @Override
    public Bullet getBullet(Position position) {
        // Returns null for every position, as BagWeapon does.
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
