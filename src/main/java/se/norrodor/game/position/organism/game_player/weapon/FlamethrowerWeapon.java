/*
 * Flamethrower weapon: Weapon gets the FLAMETHROWER type and a max ammo from
 * "i_weapon-flamethrower-max-ammo", stamina starts full at 30.00 with a 0.50 draw, and each shot
 * creates a flamethrower bullet marked in air.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.FlamethrowerBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.properties.Properties;

public class FlamethrowerWeapon extends Weapon {

    private String DESCRIPTION = "weapon-flamethrower-description";
    private String NAME = "weapon-flamethrower-name";

    public FlamethrowerWeapon(GamePlayer gamePlayer, WeaponAccount weaponAccount) {
        super(gamePlayer, GamePlayerWeaponType.FLAMETHROWER, weaponAccount, Properties.getInteger("i_weapon-flamethrower-max-ammo"));
        setProperties();
    }

    private void setProperties() {
        setStaminaRate(0.10);
        setStaminaDraw(0.50);
        setMaxStamina(30.00);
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
        // A new boolean is drawn from the game's shared Random for every bullet and passed to its
        // constructor, so successive bullets can get different flags; each draw also advances that
        // Random for its other users.
        FlamethrowerBullet bullet = new FlamethrowerBullet(getGame(), position, getGame().getRandom().nextBoolean());
        bullet.setInAir(true);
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
