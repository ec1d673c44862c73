/*
 * Blowpipe weapon: Weapon gets the BLOWPIPE type and -1 as max ammo, stamina starts full at 1.00
 * with a 0.10 rate, and each shot creates a poison dart bullet marked in air. Name and description
 * come from localization keys.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.PoisonDartBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;

public class BlowpipeWeapon extends Weapon {

    private String DESCRIPTION = "weapon-blowpipe-description";
    private String NAME = "weapon-blowpipe-name";

    public BlowpipeWeapon(GamePlayer gamePlayer, WeaponAccount weaponAccount) {
        super(gamePlayer, GamePlayerWeaponType.BLOWPIPE, weaponAccount, -1);
        setProperties();
    }

    private void setProperties() {
        setStaminaRate(0.10);
        setStaminaDraw(1.00);
        setMaxStamina(1.00);
        // Must follow setMaxStamina so the value copied is the 1.00 just set.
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
        PoisonDartBullet bullet = new PoisonDartBullet(getGame(), position);
        // Flagged in air before being handed back, so the dart starts airborne.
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
