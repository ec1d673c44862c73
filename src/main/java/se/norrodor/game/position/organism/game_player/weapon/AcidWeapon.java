/*
 * Acid weapon for a game player: the constructor passes the ACID type and a max ammo read from the
 * "i_weapon-acid-max-ammo" property to Weapon, then sets stamina values. Each shot yields an acid
 * bullet already marked in air.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.AcidGunBullet;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.properties.Properties;

public class AcidWeapon extends Weapon {

    /**
     * Localization keys, not display text; getWeaponDetails and getName resolve them through the
     * game.
     */
    private String DESCRIPTION = "weapon-acid-description";
    private String NAME = "weapon-acid-name";

    public AcidWeapon(GamePlayer gamePlayer, WeaponAccount weaonAccount) {
        super(gamePlayer, GamePlayerWeaponType.ACID, weaonAccount, Properties.getInteger("i_weapon-acid-max-ammo"));
        setProperties();
    }

    private void setProperties() {
        setStaminaRate(0.075);
        setStaminaDraw(1.00);
        setMaxStamina(5.00);
        // Runs after setMaxStamina so stamina starts at the 5.00 maximum just set; moved earlier
        // it would copy the earlier maximum.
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
        AcidGunBullet bullet = new AcidGunBullet(getGame(), position);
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
