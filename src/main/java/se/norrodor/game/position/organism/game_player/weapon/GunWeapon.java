/*
 * Gun weapon: Weapon gets the GUN type and a max ammo from "i_weapon-gun-max-ammo", stamina starts
 * full at 5.00 with a 0.05 rate and 1.00 draw, and firing with no ammo plays the gun no-ammo
 * sound.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.GunBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;

public class GunWeapon extends Weapon {

    private String DESCRIPTION = "weapon-gun-description";
    private String NAME = "weapon-gun-name";

    public GunWeapon(GamePlayer gamePlayer, WeaponAccount weaponAccount) {
        super(gamePlayer, GamePlayerWeaponType.GUN, weaponAccount, Properties.getInteger("i_weapon-gun-max-ammo"));
        setProperties();
    }

    private void setProperties() {
        setStaminaRate(0.05);
        setStaminaDraw(1.00);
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
        // Returns the gun bullet as constructed; unlike DoubleGunWeapon, which builds the same
        // bullet type, no setInAir(true) is applied here.
        return new GunBullet(getGame(), position);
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
