/*
 * Short-lived net that stays attached to the game player for a few frames, hits through a plain
 * rectangle, and can catch an Enemy006 in exchange for Santa ammo. Each move call re-anchors it to
 * the player with setBulletPosition and counts duration down. getRectangle returns null once
 * duration reaches 0, which ends hits, and the bullet is removed one call later. getBullet builds
 * a net already placed at a given holder, and print draws only the rectangle, since there is no
 * image or animation.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.organism.enemy.Enemy006;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.NetWeapon;
import se.norrodor.game.position.organism.game_player.weapon.SantaWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.NumberUtil;

public class NetBullet extends Bullet {

    private int duration;

    public NetBullet(Game game, Position organism) {
        super(game, organism, ObjectPain.NET, BulletType.NET);
        setProperties();
    }
    
    private void setProperties() {
        setDamage(Properties.getDouble("d_bullet-net-damage"));
        setMaxHit(-1);
        setWidth(20);
        setHeight(15);
        duration = 5;
        // The x speed of 3 is signed from the facing at construction. move re-anchors the net each
        // frame and never calls Move, so this speed does not move it.
        setxSpeed(NumberUtil.getNegatedValue(3, isLooksLeft()));
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        printRectangle(draw, level);
    }

    @Override
    public void move() {
        setBulletPosition(this, getGame().getGamePlayer());
        // Trace from 5: calls leave 4, 3, 2, 1, 0. The rectangle is gone after the fifth call, and
        // removal comes on the sixth, at -1.
        duration--;
        if (duration < 0) {
            setRemove(true);
        }
    }

    @Override
    public Rectangle getRectangle() {
        return (duration > 0) ? super.getRectangle() : null;
    }

    public static final NetBullet getBullet(Position position, Game game) {
        NetBullet bullet = new NetBullet(game, position);
        NetBullet.setBulletPosition(bullet, position);
        return bullet;
    }
    
    public static void setBulletPosition(Bullet bullet, Position position) {
        bullet.setPosition(position);
        // Vertical offset is minus holder height plus net height plus 5, so a 30-high holder gives
        // -30 + 15 + 5 = -10. Horizontal offset is the net width, signed from the holder's facing.
        bullet.addMoveScreenY(- position.getHeight() + bullet.getHeight() + 5);
        bullet.addMoveScreenX(NumberUtil.getNegatedValue(bullet.getWidth(), position.isLooksLeft()));
    }

    public ElfImage getCorrectImage() {
        return null;
    }

    @Override
    public Animation getCorrectAnimation() {
        return null;
    }

    @Override
    public void bulletHitAction(Organism organism) {
        super.bulletHitAction(organism);
        // A catch needs both a NetWeapon under NET and a SantaWeapon under SANTA. Then one ammo is
        // added and the enemy removed; otherwise only the base bulletHitAction runs.
        if (organism instanceof Enemy006) {
            Enemy006 enemy006 = (Enemy006) organism;
            GamePlayer gamePlayer = getGame().getGamePlayer();
            Weapon w = gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.NET);
            if (w instanceof NetWeapon) {
                //NetWeaponInInventory
                Weapon w2 = gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.SANTA);
                if (w2 instanceof SantaWeapon) {
                    //SantahatWeaponInInventory
                    SantaWeapon santa = (SantaWeapon) w2;
                    santa.addAmmo(1);
                    enemy006.setRemove(true);
                }
            }
        }
    }

    @Override
    public void reset() {
        setRemove(false);
        // Restores the 5-frame duration so a reused net hits again. Its position is set on the
        // next move.
        duration = 5;
    }
}
