/*
 * Drives a saw blade that patrols between walls and ledges and hurts on contact. Each move call
 * builds horizontal speed through moveFasterX, applies a splitting hit, picks a facing from wall
 * and ledge probes, steps the three-frame animation and lets the shared Move apply the motion. It
 * is not a target, has no death action, and reports itself as near the screen wherever it is.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class Enemy057 extends Enemy {
    private Animation sawBlade;
    public Enemy057(Game game, Position position) {
        super(game, position, EnemyType.ENEMY057);
        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        sawBlade = getGame().getAnimation(74, 37, 0, 81, 3, 1.0, getCorrectImage());
    }

    private void setProperties() {
        setPain(Properties.getDouble("d_enemy057-damage"));
        setMaxHealth(Properties.getDouble("d_enemy057-max-health"));
        setScore(Properties.getInteger("i_enemy057-score"));
        setHealth();
        setTurnIfWall(true);
        setChecksEdge(true);
        setMaxXSpeed(2.0);
        setAccelerateX(2.0);
        setWidth(74);
        setHeight(37);
    }

    @Override
    public void print() {
        getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
    }

    @Override
    public void move() {
        Move move = getGame().getMove();
        NewLevel level = getGame().getLevel();
        moveFasterX(getGame());
        enemyHitPlayer();
        // Turn around at walls and ledges
        if (level.isAll(getX() - 2, getY() - 1)) {
            setLooksLeft(false);
        }
        else {
            if (level.isAll(getX() + 2, getY() - 1)) {
                setLooksLeft(true);
            }
            else {
                if (!level.isGround(getX() - 2, getY())) {
                    setLooksLeft(false);
                }
                else {
                    if (!level.isGround(getX() + 2, getY())) {
                        setLooksLeft(true);
                    }
                }
            }
        }
        sawBlade.step();
        // Facing is settled above before move.move runs, so any turn is already in place when the
        // motion is applied.
        move.move(this);
    }

    @Override
    public void enemyHitPlayer() {
        enemyHitPlayer(getPain(), ObjectPain.SPLIT);
    }

    @Override
    public Animation getCorrectAnimation() {
        return sawBlade;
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
    public boolean isNearScreen(NewLevel level, int dist) {
        return true;
    }
}
