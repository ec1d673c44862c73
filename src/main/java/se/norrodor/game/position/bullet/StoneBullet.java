/*
 * A small stone that bounces and rolls to a stop. move() advances it through the shared Move, then
 * removes it on the first move after it has hit something, when it rests on the ground with less
 * than 0.5 horizontal speed, or when it leaves the screen. A grounded stone that is still faster
 * than that is slowed by moveSlowerX. It adds no effect or sound on impact.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class StoneBullet extends Bullet {

    private Animation stone;

    public StoneBullet(Game game, Position position){
        super(game, position, ObjectPain.SMALL_BULLET, BulletType.STONE_BULLET);
        setAnimation();
        setProperties();
    }

    private void setAnimation(){
        stone = getGame().getAnimation(7, 6, 132, 54, 1, 1, getGame().getImage(ImageParameters.BULLET_TILE01));
    }

    private void setProperties(){
        setDamage(Properties.getDouble("d_bullet-stone-damage"));
        setMaxXSpeed(11);
        setBounce(0.5);

        setWidth(stone.getWidth());
        setHeight(stone.getHeight());
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();

        draw.drawImage(stone, this, level);
    }

    @Override
    public void move() {
        Game game = getGame();
        NewLevel level = game.getLevel();
        Move move = game.getMove();

        move.move(this);

        // The removal after a hit happens here and not in bulletHitAction, so a stone that strikes
        // an organism stays in play until its next move.
        if(getHitAmount() != 0){
            setRemove(true);
        }else if(!isInAir() && Math.abs(getxSpeed()) < 0.5 || !isOnScreen(level)){
            setRemove(true);
        }else if(!isInAir()){
            moveSlowerX(game);
        }
    }

    @Override
    public void bulletHitAction(Organism organismHit) {
        super.bulletHitAction(organismHit);
    }

    @Override
    public Animation getCorrectAnimation() {
        return stone;
    }

    @Override
    public void reset() {
        setRemove(false);
    }

    /**
     * Returns the same single animation as getCorrectAnimation.
     */
    @Override
    public Animation getDisplayAnimation(){
        return stone;
    }
}
