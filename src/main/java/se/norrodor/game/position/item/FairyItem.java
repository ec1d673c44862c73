/*
 * A fairy that wanders around its spawn point until a player bullet hits it. A net bullet captures
 * it into the player's inventory with score and a star effect. Any other bullet kills it; it then
 * falls under gravity and, on landing, turns into a small health item with a blood effect and
 * sound. While alive, move() steers each axis toward a random target near the spawn point and
 * picks a new target whenever it reaches or passes the current one. Bullets are checked after that
 * frame's movement, so a kill takes effect only on the next call.
 */
package se.norrodor.game.position.item;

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

public class FairyItem extends Item {
    private static String ITEM_NAME = "item-fairy-name";
    private static String ITEM_DETAILS = "item-fairy-description";
    
    private Animation fairy;
    private Position destination;
    /**
     * The anchor for wandering; the shown code only reads it, so every new target lies within a
     * fixed band around the spawn point.
     */
    private Position original;
    private boolean isAlive;
    
    public FairyItem (Position position, Game game) {
        super(position, ItemType.FAIRY_ITEM, 1,
                Properties.getInteger("i_item-fairy-value"), game);
        setAnimation();
        setProperties();
    }
    
    private void setAnimation () {
        fairy = getGame().getAnimation(7, 11, 58, 45, 2, 1.0, getCorrectImage());
    }
    
    private void setProperties () {
        setMaxXSpeed(Properties.getInteger("i_item-fairy-max-count"));
        setGravity(false);
        setCheckCollision(false);
        setMaxXSpeed(1.0);
        setMaxYSpeed(1.0);
        setWidth(7);
        setHeight(11);
        setAccelerateX(0.1);
        setAccelerateY(0.1);
        setInAir(false);
        // Both are new Position objects built from the fairy's position at construction; while the
        // destination equals the fairy's position, move() takes the else branches and picks a
        // target straight away.
        original = new Position(this);
        destination = new Position(this);
        isAlive = true;
    }
    
    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();        
        draw.drawImage(getCorrectAnimation(), this, level);
    }

    @Override
    public void move() {
        Game game = getGame();
        Move move = getGame().getMove();
        fairy.step();
        if (isAlive) {
            // Each new target is the anchor plus nextDouble() * w - h, which lies in [-20, 20);
            // for example, nextDouble() = 0.25 gives 10 - 20 = -10.
            int w = 40, h = 20;
            if (getXPosition() > destination.getXPosition()) {
                addXSpeed(-getAccelerateX(game), game);
                move.move(this);
                // The check runs after moving, so reaching or overshooting the target on this axis
                // picks the next one and the fairy turns back instead of drifting past.
                if (getXPosition() <= destination.getXPosition()) {
                    destination.setX(original.getX());
                    destination.setMoveScreenX(original.getMoveScreenX());
                    destination.addMoveScreenX((game.getRandom().nextDouble() * w) - h);
                }
            } else if (getXPosition() < destination.getXPosition()) {
                addXSpeed(getAccelerateX(game), game);
                move.move(this);
                if (getXPosition() >= destination.getXPosition()) {
                    destination.setX(original.getX());
                    destination.setMoveScreenX(original.getMoveScreenX());
                    destination.addMoveScreenX((game.getRandom().nextDouble() * w) - h);
                }
            } else {
                destination.setX(original.getX());
                destination.setMoveScreenX(original.getMoveScreenX());
                destination.addMoveScreenX((game.getRandom().nextDouble() * w) - h);
                move.move(this);        
            }

            // The Y axis is handled the same way but independently, with its own move.move call,
            // so a live fairy is moved twice per frame.
            if (getYPosition() > destination.getYPosition()) {
                addYSpeed(-getAccelerateY(game), game);
                move.move(this);
                if (getYPosition() <= destination.getYPosition()) {
                    destination.setY(original.getY());
                    destination.setMoveScreenY(original.getMoveScreenY());
                    destination.addMoveScreenY((game.getRandom().nextDouble() * w) - h);
                }
            } else if (getYPosition() < destination.getYPosition()) {
                addYSpeed(getAccelerateY(game), game);
                move.move(this);
                if (getYPosition() >= destination.getYPosition()) {
                    destination.setY(original.getY());
                    destination.setMoveScreenY(original.getMoveScreenY());
                    destination.addMoveScreenY((game.getRandom().nextDouble() * w) - h);
                }
            } else {
                destination.setY(original.getY());
                destination.setMoveScreenY(original.getMoveScreenY());
                destination.addMoveScreenY((game.getRandom().nextDouble() * w) - h);
                move.move(this);        
            }  
            setLooksLeft((getXPosition() > destination.getXPosition() ? true : false));
        } else {
            moveSlowerX(getGame());
            move.move(this);
            // It keeps falling until it lands, then removes itself and leaves a health item in its
            // place.
            if (!isInAir()) {     
                setRemove(true);
                HealthItem item = new HealthItem(this, getGame(), ItemType.HEALTH_SMALL);
                Effect effect = new Effect(EffectType.BLOOD12, this, getGame());
                item.setGravity(true);
                // The health item is tossed with a vertical speed in (-6, 0] and a sideways speed
                // in [-3, 3); it bounces at half strength and has a duration of 150.
                item.setySpeed(-getGame().getRandom().nextDouble() * 6);
                item.setxSpeed((getGame().getRandom().nextDouble() * 6) - 3);
                item.setBounce(0.5);
                item.setInAir(true);
                item.setDuration(150);
                getGame().addItem(item);
                getGame().addEffect(effect);
                SoundEffectParameters.addBloodSound(getGame());
            }
        }
        // Bullets are checked after movement, and the loop stops at the first net hit.
        if (isAlive) {
            for (Bullet bullet : getGame().getGamePlayerBulletList()) {
                if (intersects(bullet)) {
                    if (bullet.getObjectPain() == ObjectPain.NET) {
                        itemPickUpEffect();
                        getGame().addSound(SoundEffectParameters.FAIRY);
                        break;
                    } else {
                        // A hit from any other bullet only switches the fairy into falling mode,
                        // with gravity, collision and a faster vertical limit; the falling branch
                        // above runs from the next move() call onward.
                        isAlive = false;
                        setGravity(true);
                        setInAir(true);
                        setCheckCollision(true);
                        setMaxYSpeed(11.0);
                        setAccelerateY(1.0);
                        setBounce(0.0);
                    }
                }
            }
        }
    }

    @Override
    public Animation getCorrectAnimation() {
        return fairy;
    }

    private ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.ITEM_TILE01);
    }

    @Override
    public String getItemName() {
        return getGame().getLocalization(ITEM_NAME);
    }

    @Override
    public String getItemDetails() {
        return getGame().getLocalization(ITEM_DETAILS);
    }

    @Override
    public void itemPickUpEffect() {
        setRemove(true);
        // The fairy object itself is added to the inventory, together with the player's account.
        getGame().getGamePlayer().getInventory().addItem(this, getGame().getGamePlayer().getGamePlayerAccount());
        Effect effect = new Effect(EffectType.STAR_VANISH, this, getGame());
        getGame().addEffect(effect);
        getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
    }

    @Override
    public boolean isBuyable() {
        return true;
    }


    
    
}
