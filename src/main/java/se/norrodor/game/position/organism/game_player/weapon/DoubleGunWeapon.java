/*
 * Double gun weapon: Weapon gets the DOUBLE_GUN type and a max ammo from
 * "i_weapon-double-gun-max-ammo", stamina starts full at 10.00 with a 1.75 draw, and shots become
 * gun bullets marked in air. Firing with no ammo plays the gun no-ammo sound.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.GunBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;

public class DoubleGunWeapon extends Weapon {

    private static String DESCRIPTION = "weapon-doublegun-description";
    private static String NAME = "weapon-doublegun-name";

    public DoubleGunWeapon(GamePlayer gamePlayer, WeaponAccount weaponAccount) {
        super(gamePlayer, GamePlayerWeaponType.DOUBLE_GUN, weaponAccount, Properties.getInteger("i_weapon-double-gun-max-ammo"));
        setProperties();
    }

    private void setProperties() {
        setStaminaRate(0.20);
        // 1.75 is the largest draw among these weapon classes, paired with a 10.00 maximum.
        setStaminaDraw(1.75);
        setMaxStamina(10.00);
        setStamina(getMaxStamina());
    }

    @Override
    public void move() {
    }

    @Override
    public void noAmmoSound() {
        // Queues the shared GUN_NO_AMMO effect, the same one GunWeapon and MachineGunWeapon use.
        getGame().addSound(SoundEffectParameters.GUN_NO_AMMO);
    }

    @Override
    public Bullet getBullet(Position position) {
        GunBullet bullet = new GunBullet(getGame(), position);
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
