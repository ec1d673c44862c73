/*
 * Knife weapon: Weapon gets the KNIFE type and a max ammo from "i_weapon-knife-max-ammo", stamina
 * starts full at 20.00 with a 0.10 rate and 1.00 draw, and each shot creates a knife bullet marked
 * in air. No sound plays on empty.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.KnifeBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.properties.Properties;

public class KnifeWeapon extends Weapon {

    private String DESCRIPTION = "weapon-knife-description";
    private String NAME = "weapon-knife-name";

    public KnifeWeapon(GamePlayer gamePlayer, WeaponAccount weaponAccount) {
        super(gamePlayer, GamePlayerWeaponType.KNIFE, weaponAccount, Properties.getInteger("i_weapon-knife-max-ammo"));
        setProperties();
    }

    private void setProperties() {
        setStaminaRate(0.10);
        setStaminaDraw(1.00);
        setMaxStamina(20.00);
        // Runs last so stamina equals the 20.00 maximum just set.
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
        KnifeBullet bullet = new KnifeBullet(getGame(), position);
        // Set before the bullet is returned, so it leaves the weapon already airborne.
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
