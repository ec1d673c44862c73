/*
 * An invisible area that follows the sword spin and only detects hits. It keeps the Position it
 * was created with. Every move(), it snaps back onto that position and shifts vertically by the
 * difference between the two half-heights. It removes itself as soon as the game player is no
 * longer in the SWORD_SPIN special action state, so its life follows that state.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

/**
 * Has no image of its own. This is only an area for hit detection.
 */
public class SwordSpinBullet extends Bullet{

    private final Position position;

    public SwordSpinBullet(Game game, Position position) {
        super(game, position, ObjectPain.SLICE, BulletType.SWORD_SPIN);
        this.position = position;
        setProperties();
    }

    private void setProperties(){
        setDamage(Properties.getDouble("d_bullet-sword-damage"));
        setWidth(60);
        setHeight(60);
        // The -1 is passed straight to setMaxHit, so the hit limit is left to Bullet.
        setMaxHit(-1);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();

        printRectangle(draw, level);
    }

    @Override
    public void move() {
        GamePlayer player = getGame().getGamePlayer();
        setPosition(position);
        // Example: for a tracked height of 40 and its own height of 60, the offset added is -20 +
        // 30 = +10.
        addMoveScreenY(-position.getHeight() / 2 + getHeight() / 2);

        if(player.getGamePlayerSpecialActionState() != GamePlayerSpecialActionState.SWORD_SPIN){
            setRemove(true);
        }
    }

    @Override
    public void bulletHitAction(Organism organismHit) {
        super.bulletHitAction(organismHit);
    }

    @Override
    public Animation getCorrectAnimation() {
        // With no image, this returns null, and print() draws only the hit rectangle.
        return null;
    }

    @Override
    public void reset() {
        setRemove(false);
    }
}
