/*
 * Drives a walking biter whose state is recomputed from scratch on every move call: overlap with
 * the player means BITE, anything else means WALK. The state decides which animation steps and
 * which is rewound, and whether horizontal speed grows or slows; getCorrectAnimation reads the
 * same state so drawing matches. After that, Move applies motion, then contact damage and bullet
 * hits are checked. On death it removes itself and leaves a blood explosion and a blood sound.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class Enemy058 extends Enemy {
    private Animation walk;
    private Animation bite;
    /**
     * Starts as WALK so drawing before the first move shows the walk animation.
     */
    private EnemyState state;
    public Enemy058(Game game, Position position) {
        super(game, position, EnemyType.ENEMY058);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        walk = getGame().getAnimation(33, 40, 0, 458, 12, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE06));
        bite = getGame().getAnimation(41, 41, 248, 416, 4, 0.5, getGame().getImage(ImageParameters.ENEMY_TILE06));
    }

    private void setProperties() {
        setPain(Properties.getDouble("d_enemy058-damage"));
        setMaxHealth(Properties.getDouble("d_enemy058-max-health"));
        setScore(Properties.getInteger("i_enemy058-score"));
        setHealth();
        state = EnemyState.WALK;
        setWidth(30);
        setHeight(40);
        setMaxXSpeed(1.0);
        setMaxYSpeed(11.0);
        setAccelerateX(0.5);
        setAccelerateY(1.0);
        setFriction(0.9);
        setTurnIfWall(true);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        draw.drawImage(getCorrectAnimation(), this, level);
    }

    @Override
    public void move() {
        Move move = getGame().getMove();
        // There is no hold time: the first call without overlap returns to WALK.
        if (Collision.hitCheck(this, getGame().getGamePlayer())) {
            state = EnemyState.BITE;
        }
        else {
            state = EnemyState.WALK;
        }
        switch (state) {
            case WALK: {
                // Rewinding the idle animation makes each state restart from its first frame when
                // it is entered again.
                bite.setFirstFrame();
                walk.step();
                moveFasterX(getGame());
                break;
            }
            case BITE: {
                bite.step();
                walk.setFirstFrame();
                moveSlowerX(getGame());
                break;
            }
        }
        move.move(this);
        // Contact damage is attempted in both states; BITE only changes the animation and the
        // speed.
        enemyHitPlayer();
        bulletHitEnemy();
    }

    @Override
    public void enemyHitPlayer() {
        super.enemyHitPlayer(getPain(), ObjectPain.NORMAL_HIT);
    }

    @Override
    public Animation getCorrectAnimation() {
        Animation walk;
        switch (state) {
            case BITE: {
                walk = bite;
                break;
            }
            // The local variable shadows the field, hence this.walk here.
            default: walk = this.walk;
        }
        return walk;
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.ENEMY_TILE06);
    }

    @Override
    public void deathAction(Bullet bullet) {
        setRemove(true);
        Effect effect = new Effect(EffectType.BLOOD_EXPLOSION01, this, getGame());
        // Offsets the effect by half the height difference so it is centred vertically on the
        // enemy: an effect 60 high over this 40-high enemy shifts by 30 - 20 = 10.
        effect.addMoveScreenY(effect.getHeight() / 2 - getHeight() / 2);
        getGame().addEffect(effect);
        SoundEffectParameters.addBloodSound(getGame());
    }

    private enum EnemyState {
        WALK, BITE;
    }
}
