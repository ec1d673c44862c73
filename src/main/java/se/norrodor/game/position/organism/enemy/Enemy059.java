/*
 * Runs a one-shot tentacle strike that exists for a single play of its animation. Each move call
 * steps the non-looping 18-frame animation, applies a normal hit while the frame is 7 to 13
 * inclusive, and flags removal on the last frame. Death just removes it, it is not a target, and
 * print draws the sprite shifted with facing plus its collision rectangle.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy059 extends Enemy {
    private Animation tentacle;

    public Enemy059(Game game, Position position) {
        super(game, position, EnemyType.ENEMY059);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        tentacle = getGame().getAnimation(25, 83, 0, 119, 18, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE07));
        // Removal in move depends on isLastFrame, so looping must stay off.
        tentacle.setLoop(false);
    }

    private void setProperties() {
        setPain(Properties.getDouble("d_enemy059-damage"));
        setMaxHealth(Properties.getDouble("d_enemy059-max-health"));
        setScore(Properties.getInteger("i_enemy059-score"));
        setHealth();
        setWidth(15);
        setHeight(83);
        setMaxXSpeed(2.0);
        setMaxYSpeed(11.0);
        setAccelerateX(0.5);
        setAccelerateY(1.0);
        setFriction(0.9);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        // Shifts the sprite by 4 pixels with a sign chosen by isLooksLeft, so the offset mirrors
        // when the tentacle faces the other way.
        int x = getXPosition(tentacle, level) + (int)NumberUtil.getNegatedValue(4.0, isLooksLeft());
        int y = getYPosition(tentacle, level);
        draw.drawImage(getCorrectAnimation(), x, y, isLooksLeft());
        // The collision rectangle is drawn over the sprite on every frame.
        draw.drawRectangle(this, level);
    }

    @Override
    public void move() {
        tentacle.step();
        // The tentacle only hurts during the middle frames of its animation
        if (tentacle.getFrame() >= 7 && tentacle.getFrame() <= 13) {
            enemyHitPlayer();
        }
        if (tentacle.isLastFrame()) {
            setRemove(true);
        }
    }

    @Override
    public void enemyHitPlayer() {
        super.enemyHitPlayer(getPain(), ObjectPain.NORMAL_HIT);
    }

    @Override
    public Animation getCorrectAnimation() {
        return tentacle;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.ENEMY_TILE07);
    }

    @Override
    public void deathAction(Bullet bullet) {
        // Killing it only removes it, with no effect or sound.
        setRemove(true);
    }

    @Override
    public boolean isTarget() {
        return false;
    }
}
