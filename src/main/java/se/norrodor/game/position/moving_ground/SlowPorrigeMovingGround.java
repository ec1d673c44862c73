/*
 * A porridge surface that rises from a fixed base. Bullets raise a target through addHeightDest,
 * and once setMove(true) is called, move() moves the height toward that target and adds RATE on
 * each tick. At DOOR_OPEN_HEIGHT, the first ProfileDoorMovingGround in the game's list opens, the
 * surface widens and the level end is flagged, after which the height drains at DOWN_RATE. moveY
 * lets moving walkers stand on the surface, slows anything falling through it, drowns a submerged
 * player and kills a submerged enemy. setNewHeight keeps the size, position and hit rectangle in
 * step.
 */
package se.norrodor.game.position.moving_ground;

import java.util.ArrayList;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.PorrigeBullet;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.death.GamePlayerDeathType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.NumberUtil;

public class SlowPorrigeMovingGround extends MovingGround {

    /**
     * The rise and the drain per tick, in pixels of height.
     */
    private static double RATE = 0.5;
    private static double DOWN_RATE = 0.5;
    /**
     * The height that opens the door; it is also the total that addHeightDest adds for damage
     * equal to maxHealth.
     */
    private static final int DOOR_OPEN_HEIGHT = 32;

    private Animation porrige;
    private boolean init;
    private boolean move;
    /**
     * Movers currently walking on the surface; while they move sideways, they are snapped to its
     * top.
     */
    private ArrayList<Position> onGroundList;
    private ProfileDoorMovingGround door;
    private boolean doorOpen;
    /**
     * Resized by setNewHeight and used both for the overlap test in moveY and as this object's
     * rectangle.
     */
    private Rectangle hitRectangle;
    /**
     * The base that each resize starts from; at construction it is set from this object's own
     * position.
     */
    private Position startPostion;
    private String actionString;

    /**
     * The fractional height; the inherited integer height is its truncation.
     */
    private double height;

    /**
     * The bullet-driven target; it starts at 0 and is never lowered.
     */
    private double heightDest;

    public SlowPorrigeMovingGround(Game game, Position position, String actionString) {
        super(game, MovingGroundType.PORRIGE_SLOW, position);

        this.actionString = actionString;

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        porrige = getGame().getAnimation(AnimationType.COLOR_PORRIGE);
    }

    private void setProperties() {
        onGroundList = new ArrayList<>();

        startPostion = new Position();
        startPostion.setPosition(this);

        if(actionString == null) {
            setWidth(32);
        } else {
            // A numeric action string sets the width; without one the width is 32.
            setWidth(Integer.parseInt(actionString));
        }
        super.setHeight(1);

        hitRectangle = new Rectangle(getXPosition(), getYPosition(), getWidth(), getHeight());

        doorOpen = false;
        init = true;
        move = false;
    }

    @Override
    public Animation getCorrectAnimation() {
        return porrige;
    }

    @Override
    public boolean hasWalls() {
        return false;
    }

    @Override
    public void move() {

        // The door lookup runs once, on the first move(); door stays null if the list holds no
        // profile door.
        if(init) {
            init = false;
            for(MovingGround movingGround : getGame().getMovingGroundList()) {
                if(movingGround instanceof ProfileDoorMovingGround) {
                    door = (ProfileDoorMovingGround) movingGround;
                    break;
                }
            }
        }

        // Nothing rises or drains until setMove(true) is called.
        if(move) {
            if (doorOpen) {
                height -= DOWN_RATE;
                if (height < 0) {
                    height = 0;
                }
                setNewHeight(height);
            } else {
                // The height is first adjusted toward heightDest with step RATE and then raised by
                // RATE; doorOpenAction acts only on its first call.
                height = NumberUtil.getCloserTo(heightDest, height, RATE);
                height += RATE;
                setNewHeight(height);
                if (height >= DOOR_OPEN_HEIGHT) {
                    doorOpenAction();
                }
            }
        }
    }

    /**
     * Moves back to the base and then up by the integer height, so the surface grows upward from a
     * fixed bottom. Example: 7.6 gives height 7 and a top 7 above the base.
     */
    public void setNewHeight(double height) {
        this.height = height;
        setHeight((int) height);
        setPosition(startPostion);
        addMoveScreenY(-getHeight());
        hitRectangle.y = getYPosition();
        hitRectangle.x = getXPosition();
        hitRectangle.width = getWidth();
        hitRectangle.height = getHeight();
    }

    public double getNewHeight() {
        return height;
    }

    @Override
    public boolean moveY(Position oldPosition, Position position) {
        // Porridge bullets pass through the surface.
        if(position instanceof PorrigeBullet) {
            return false;
        } else {
            NewLevel level = getGame().getLevel();

            // With a mover two tiles tall, yStart is 4, so cells getY() down to getY()-3 are
            // checked; any cell where level.isAll holds releases the mover with no support.
            int yStart = (position.getHeight()/NewTile.TILE_SIZE+2);
            for(int i = 0; i < yStart; i++) {
                if(level.isAll(position.getX(), position.getY() - i)) {
                    onGroundList.remove(position);
                    return false;
                }
            }

            // Anything moving upward leaves the surface.
            if (position.getySpeed() < 0) {
                onGroundList.remove(position);
                return false;
            }
            else if(onGroundList.contains(position) && position.getxSpeed() != 0.0) {
                position.setySpeed(0);
                position.setInAir(false);
                position.setY(getY());
                position.setMoveScreenY(getMoveScreenY());
                return true;
            } else {
                if (Collision.hitCheck(hitRectangle, position.getRectangle())) {
                    // Falling faster than 1 is capped at 1, so objects sink slowly.
                    if (position.getySpeed() > 1.0) {
                        position.setySpeed(1);
                    }
                    if (position instanceof GamePlayer) {

                        GamePlayer gamePlayer = (GamePlayer) position;
                        KeyInput keyInput = getGame().getInput().getKeyInput();

                        if (gamePlayer.isAlive()) {
                            // The player drowns once the top of the player (y position minus
                            // height) is below the top of the surface.
                            if (gamePlayer.getYPosition() - gamePlayer.getHeight() > getYPosition() && gamePlayer.isAlive()) {
                                gamePlayer.setHealth(0);
                                gamePlayer.setGamePlayerDeath(GamePlayerDeathType.DIE_DROWN);
                            }

                            if (onGroundList.contains(position)) {
                                // Standing still drops the player from the list, so the player
                                // starts to sink.
                                if (position.getxSpeed() == 0) {
                                    onGroundList.remove(position);
                                } else {
                                    if (keyInput.isKeyPressed(KeyParameters.KEY_JUMP) && !level.getLevelEnd().isEnd()) {
                                        gamePlayer.jump();
                                        position.setInAir(true);
                                        onGroundList.remove(position);
                                    } else {
                                        position.setySpeed(0);
                                        position.setInAir(false);
                                        position.setY(getY());
                                        position.setMoveScreenY(getMoveScreenY());
                                        return true;
                                    }
                                }
                            } else {
                                // A jump from inside the porridge is allowed only while the player
                                // is not rising and the level has not ended.
                                if (keyInput.isKeyPressed(KeyParameters.KEY_JUMP) && position.getySpeed() >= 0 && !level.getLevelEnd().isEnd()) {
                                    position.setySpeed(-9);
                                    position.setInAir(true);
                                    onGroundList.remove(position);
                                } else {
                                    // Moving sideways lifts the player by 1 per call; the player
                                    // joins the list and is snapped once at or above the surface
                                    // top, and true is returned either way.
                                    if (position.getxSpeed() != 0) {
                                        position.setySpeed(0);
                                        position.addMoveScreenY(-1);
                                        position.setInAir(false);
                                        if (position.getYPosition() <= getYPosition()) {
                                            if (!onGroundList.contains(position)) {
                                                onGroundList.add(position);
                                            }
                                            position.setY(getY());
                                            position.setMoveScreenY(getMoveScreenY());
                                        }
                                        return true;
                                    } else {
                                        onGroundList.remove(position);
                                    }
                                }
                            }
                        }
                    } else if (position instanceof Enemy) {
                        Enemy enemy = (Enemy) position;
                        // Enemies get no support; they are killed once fully below the surface
                        // top.
                        if (enemy.getYPosition() - enemy.getHeight() > getYPosition()) {
                            enemy.kill(ObjectPain.FLOWER);
                        }
                    }
                }
                return false;
            }
        }
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();

        // Nothing is drawn until the surface has some height; the animation is then stretched to
        // the current size.
        if(height <= 0) {
            return;
        }

        int x = getXPosition(level);
        int y = getYPosition(level);

        draw.drawFixedSize(porrige, x, y, getWidth(), getHeight(), false);
    }

    @Override
    public String getStringFromMovingGround() {
        StringBuilder builder = new StringBuilder();

        builder.append(getX());
        builder.append("&");
        builder.append(getY());
        builder.append("&");
        builder.append(getMoveScreenX());
        builder.append("&");
        builder.append(getMoveScreenY());
        builder.append("&");
        if(isLooksLeft()) {
            builder.append("1");
        } else {
            builder.append("0");
        }
        builder.append("&");
        builder.append(getType().name());
        if(actionString != null) {
            builder.append("&");
            builder.append(actionString);
        }
        return builder.toString();
    }

    /**
     * Guarded by doorOpen, so the door, the sound and the level end fire once. The wider surface
     * reaches the hit rectangle on the next setNewHeight. The level end is flagged only if the
     * player is alive.
     */
    public void doorOpenAction() {
        if(doorOpen == false) {
            door.openDoor();
            doorOpen = true;
            setWidth(getWidth() + 128);
            getGame().addSound(SoundEffectParameters.DOOR_SLAM);

            if(getGame().getGamePlayer().isAlive()) {
                getGame().getLevel().getLevelEnd().setEnd(true);
            }
        }
    }

    /**
     * Example: maxHealth 100 and damage 5 add 5 * 32/100 = 1.6 to the target; there is no upper
     * clamp.
     */
    public void addHeightDest(Bullet bullet, double maxHealth) {
        double add = DOOR_OPEN_HEIGHT / maxHealth;
        heightDest += bullet.getDamage() * add;
    }

    @Override
    public int getPrintOrder() {
        return 9;
    }

    /**
     * Stores the reference given; it takes effect on the next setNewHeight.
     */
    public void setStartPosition(Position position) {
        this.startPostion = position;
    }

    @Override
    public Rectangle getRectangle() {
        return hitRectangle;
    }

    public void setMove(boolean move) {
        this.move = move;
    }
}
