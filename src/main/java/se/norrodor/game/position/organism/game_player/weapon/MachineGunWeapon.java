/*
 * Machine gun weapon: Weapon gets the MACHINE_GUN type and a max ammo from
 * "i_weapon-machinegun-max-ammo", stamina starts full at 5.00 with a 0.10 rate and 0.50 draw, and
 * each shot creates a machine gun bullet marked in air. Firing with no ammo plays the gun no-ammo
 * sound.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.MachineGunBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;

public class MachineGunWeapon extends Weapon {

    private String DESCRIPTION = "weapon-machinegun-description";
    private String NAME = "weapon-machinegun-name";

    public MachineGunWeapon(GamePlayer gamePlayer, WeaponAccount weaponAccount) {
        super(gamePlayer, GamePlayerWeaponType.MACHINE_GUN, weaponAccount, Properties.getInteger("i_weapon-machinegun-max-ammo"));
        setProperties();
    }

    private void setProperties() {
        setStaminaRate(0.10);
        // A draw of 0.50 is half the 1.00 most weapons here use, with the same 5.00 maximum as
        // GunWeapon.
        setStaminaDraw(0.50);
        setMaxStamina(5.00);
        setStamina(getMaxStamina());
    }

    @Override
    public void move() {
    }

    @Override
    public void noAmmoSound() {
        getGame().addSound(SoundEffectParameters.GUN_NO_AMMO);
    }

    @Override
    public Bullet getBullet(Position position) {
        MachineGunBullet bullet = new MachineGunBullet(getGame(), position);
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
