/*
 * Bazooka weapon: Weapon gets the BAZOOKA type and a max ammo from the "i_weapon-bazooka-max-ammo"
 * property, stamina starts full at a 1.00 maximum, and each shot builds a bazooka bullet that
 * travels straight sideways.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.BazookaBullet;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.properties.Properties;
import se.norrodor.util.NumberUtil;

public class BazookaWeapon extends Weapon {

    private static String DESCRIPTION = "weapon-bazooka-description";
    private static String NAME = "weapon-bazooka-name";

    public BazookaWeapon(GamePlayer gamePlayer, WeaponAccount weaponAccount) {
        super(gamePlayer, GamePlayerWeaponType.BAZOOKA, weaponAccount, Properties.getInteger("i_weapon-bazooka-max-ammo"));
        setProperties();
    }

    private void setProperties() {
        setStaminaRate(0.05);
        setStaminaDraw(1.00);
        setMaxStamina(1.00);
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
        BazookaBullet bullet = new BazookaBullet(getGame(), position);

        // Horizontal speed is the bullet's max x speed for this game, passed with the bullet's
        // looks-left flag to NumberUtil.getNegatedValue; y speed is then zeroed so the bullet
        // flies level.
        double xSpeed = NumberUtil.getNegatedValue(bullet.getMaxXSpeed(getGame()), bullet.isLooksLeft());
        bullet.setxSpeed(xSpeed);
        bullet.setySpeed(0.00);

        bullet.setInAir(true);

        // A negative x speed rotates the bullet by Math.PI; a positive or zero speed leaves its
        // rotation untouched.
        if (xSpeed < 0.00) {
            bullet.setRotate(Math.PI);
        }

        return bullet;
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
