/*
 * Grenade weapon: Weapon gets the GRENADE type and a max ammo from "i_weapon-grenade-max-ammo",
 * and stamina starts full at 1.00. Each shot creates a grenade bullet lifted above the position
 * and thrown on an arc whose upward speed depends on the arrow keys held at that moment.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.GrenadeBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.properties.Properties;
import se.norrodor.util.NumberUtil;

public class GrenadeWeapon extends Weapon {

    private String DESCRIPTION = "weapon-grenade-description";
    private String NAME = "weapon-grenade-name";

    public GrenadeWeapon(GamePlayer gamePlayer, WeaponAccount weaponAccount) {
        super(gamePlayer, GamePlayerWeaponType.GRENADE, weaponAccount, Properties.getInteger("i_weapon-grenade-max-ammo"));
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
        KeyInput keyInput = getGame().getInput().getKeyInput();

        GrenadeBullet bullet = new GrenadeBullet(getGame(), position);
        // Lifts the bullet by the position's height less 5; for a height of 40 the screen y moves
        // by -35.
        bullet.addMoveScreenY(-position.getHeight() + 5);
        bullet.setInAir(true);
        // Down is tested first, so holding both arrows gives the -2.00 throw; up alone gives -8.00
        // and no arrow -5.00.
        if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
            bullet.setySpeed(-2.00);
        } else if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
            bullet.setySpeed(-8.00);
        } else {
            bullet.setySpeed(-5.00);
        }

        // Horizontal speed is 7.00 passed with the position's looks-left flag to
        // NumberUtil.getNegatedValue.
        bullet.setxSpeed(NumberUtil.getNegatedValue(7.00, position.isLooksLeft()));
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
