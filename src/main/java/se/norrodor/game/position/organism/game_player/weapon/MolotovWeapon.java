/*
 * Molotov weapon: Weapon gets the MOLOTOV type and a max ammo from "i_weapon-molotov-max-ammo",
 * and stamina starts full at 1.00. Each shot creates a Molotov bullet nudged sideways and upward
 * from the position, thrown on an arc whose upward speed follows the arrow keys held at that
 * moment.
 */
package se.norrodor.game.position.organism.game_player.weapon;

import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.MolotovBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.properties.Properties;
import se.norrodor.util.NumberUtil;

public class MolotovWeapon extends Weapon {

    private String DESCRIPTION = "weapon-molotov-description";
    private String NAME = "weapon-molotov-name";

    public MolotovWeapon(GamePlayer gamePlayer, WeaponAccount weaponAccount) {
        super(gamePlayer, GamePlayerWeaponType.MOLOTOV, weaponAccount, Properties.getInteger("i_weapon-molotov-max-ammo"));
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

        MolotovBullet bullet = new MolotovBullet(getGame(), position);
        // Side shift 5.00 and speed 7.00 both go through NumberUtil.getNegatedValue with the
        // bullet's own looks-left flag rather than the position's.
        double xShift = NumberUtil.getNegatedValue(5.00, bullet.isLooksLeft());
        double xSpeed = NumberUtil.getNegatedValue(7.00, bullet.isLooksLeft());
        bullet.addMoveScreenX(xShift, getGame().getLevel());
        // Raises the bullet by the position's height less 20; for a height of 40 the screen y
        // moves by -20.
        bullet.addMoveScreenY(-position.getHeight() + 20);
        bullet.setxSpeed(xSpeed);
        bullet.setInAir(true);

        // Up is tested first, so holding both arrows gives -7.00; down alone gives -3.00 and no
        // arrow -5.00, the reverse priority of GrenadeWeapon.
        if (keyInput.isKeyPressed(KeyParameters.KEY_UP)) {
            bullet.setySpeed(-7.00);
        } else if (keyInput.isKeyPressed(KeyParameters.KEY_DOWN)) {
            bullet.setySpeed(-3.00);
        } else {
            bullet.setySpeed(-5.00);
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
