/*
 * Runs a one-shot floor beam that lives only as long as its animation. Each move call steps the
 * non-looping beam, deals a popping hit only while the frame index is 15 to 19, flags the enemy
 * for removal on the last frame, and queues the floor-beam sound once on the first call. It is
 * never a target and does nothing on death, and print draws the same beam animation that move
 * advances.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy056 extends Enemy {
    private Animation beam;
    /**
     * Latch so the sound is queued on the first move call only; setProperties starts it as false.
     */
    private boolean soundAdded;
    public Enemy056(Game game, Position position) {
        super(game, position, EnemyType.ENEMY056);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        beam = getGame().getAnimation(16, 80, 0, 0, 24, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE07));
        // Looping must stay off, because move removes the enemy once isLastFrame reports true.
        beam.setLoop(false);
    }

    private void setProperties() {
        setPain(Properties.getDouble("d_enemy056-damage"));
        setMaxHealth(Properties.getDouble("d_enemy056-max-health"));
        setScore(Properties.getInteger("i_enemy056-score"));
        setHealth();
        setWidth(16);
        setHeight(48);
        soundAdded = false;
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        draw.drawImage(getCorrectAnimation(), this, level);
    }

    @Override
    public void move() {
        // Stepping first means the damage window and the removal test both see this call's new
        // frame.
        beam.step();
        // The beam only hurts during the middle frames of its animation
        if (beam.getFrame() > 14 && beam.getFrame() < 20) {
            enemyHitPlayer();
        }
        if (beam.isLastFrame()) {
            setRemove(true);
        }
        if (!soundAdded) {
            soundAdded = true;
            getGame().addSound(SoundEffectParameters.FLOOR_BEAM);
        }
    }

    @Override
    public void enemyHitPlayer() {
        enemyHitPlayer(getPain(), ObjectPain.POP);
    }

    @Override
    public Animation getCorrectAnimation() {
        return beam;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.ENEMY_TILE07);
    }

    @Override
    public void deathAction(Bullet bullet) {
    }

    @Override
    public boolean isTarget() {
        return false;
    }

    @Override
    public int getPrintOrder() {
        return 10;
    }
}
