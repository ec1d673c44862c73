/*
 * Drives one enemy that walks, stands, kneels and fires plasma bullets in volleys aimed straight,
 * kneeling or upward, using a state machine advanced once per call to move(). While it walks, a
 * fire cooldown gates each volley, and the count field tracks the shots left. After every shot
 * getShootDirection() picks the next attack state from where the player now is, so one volley can
 * mix directions. getCorrectAnimation() and print() map the current state to frames. deathAction()
 * switches to DIE and throws a weapon object with a random speed.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.WhitePlasmaBullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_ground.Enemy039WeaponMovingObject;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy039 extends Enemy {

    private enum EnemyState {
        STAND, KNEE, ATTACK, ATTACK_KNEE, ATTACK_UP, WALK, DIE
    }

    private Animation stand;
    private Animation walk;
    private Animation attack;
    private Animation attackUp;
    private Animation attackKnee;
    private Animation knee;
    private AnimationBatch die;
    /**
     * Ticks left in WALK, STAND or KNEE; it starts at 0, so the first STAND tick switches to WALK.
     */
    private int duration;
    /**
     * Ticks until the next volley may start; it starts at 100, falls by one each tick and is
     * clamped at 0.
     */
    private int fireDuration;
    /**
     * Shots left in the current volley; each volley starts at 4.
     */
    private int count;

    private EnemyState state;

    public Enemy039(Game game, Position position) {
	super(game, position, EnemyType.ENEMY039);
	setAnimation();
	setProperties();
    }

    /**
     * Satter alla animationer.
     */
    private void setAnimation() {
	stand = getGame().getAnimation(21, 36, 170, 414, 1, 1.0, getCorrectImage());
	walk = getGame().getAnimation(29, 36, 192, 414, 8, 0.5, getCorrectImage());
	attack = getGame().getAnimation(36, 36, 153, 377, 4, 0.5, getCorrectImage());
	attackUp = getGame().getAnimation(24, 55, 407, 117, 4, 0.5, getCorrectImage());
	attackKnee = getGame().getAnimation(38, 30, 0, 378, 4, 0.5, getCorrectImage());
	knee = getGame().getAnimation(23, 30, 383, 124, 1, 1.0, getCorrectImage());
	die = getGame().getAnimationBatch(60, 40, 0, 220, 8, 11, 0.5, getCorrectImage());

	// The attack animations do not loop, so isLastFrame() marks when a shot fires; they are
	// rewound before the next one.
	attack.setLoop(false);
	attackUp.setLoop(false);
	attackKnee.setLoop(false);
	die.setLoop(false);
    }

    /**
     * Satter alla egenskaper.
     */
    private void setProperties() {
	setPain(Properties.getDouble("d_enemy039-damage"));
	setMaxHealth(Properties.getDouble("d_enemy039-max-health"));
	setScore(Properties.getInteger("i_enemy039-score"));
	setHealth();

	state = EnemyState.STAND;
	setMaxXSpeed(3.0);
	setWidth(21);
	setHeight(26);
	fireDuration = 100;
	setChecksEdge(true);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        Animation animation = getCorrectAnimation();
        int x = getXPosition(animation, level);
        int y = getYPosition(animation, level);
        // Attack frames are 36 and 38 wide against a body width of 21, so both are shifted 7
        // toward the facing side.
        if (animation == attack) {
            x += NumberUtil.getNegatedValue(7, isLooksLeft());
        }
        else if (animation == attackKnee) {
            x += NumberUtil.getNegatedValue(7, isLooksLeft());
        }
        draw.drawImage(animation, x, y, isLooksLeft());
    }

    @Override
    public void move() {
        Game game = getGame();
        NewLevel level = game.getLevel();
        Move move = game.getMove();
        GamePlayer gamePlayer = game.getGamePlayer();

        switch (state) {

            // One shot per full animation cycle. A straight bullet starts 16 up and 15 ahead, with
            // speed 7 toward the facing side.
            case ATTACK: {
                attack.step();
                moveSlowerX(game);
                if (attack.isLastFrame()) {
                    attack.setFirstFrame();
                    count--;
                    WhitePlasmaBullet bullet = new WhitePlasmaBullet(getGame(), this);
                    bullet.addMoveScreenY(-16);
                    bullet.setxSpeed(NumberUtil.getNegatedValue(7, isLooksLeft()));
                    bullet.addMoveScreenX(NumberUtil.getNegatedValue(15, isLooksLeft()), level);
                    game.addEnemyBullet(bullet);
		    getGame().addSound(SoundEffectParameters.PLASMA_BULLET);

                    if (count <= 0) {
                        state = EnemyState.STAND;
                        duration = 15;
                    }
                    else {
                        // Re-aims before each of the remaining shots, following the player's
                        // latest position.
                        state = getShootDirection();
                    }
                }
                break;
            }

            case ATTACK_KNEE: {
                attackKnee.step();
                moveSlowerX(game);
                if (attackKnee.isLastFrame()) {
                    attackKnee.setFirstFrame();
                    count--;
                    WhitePlasmaBullet bullet = new WhitePlasmaBullet(getGame(), this);
                    bullet.addMoveScreenY(-7);
                    bullet.setxSpeed(NumberUtil.getNegatedValue(7, isLooksLeft()));
                    bullet.addMoveScreenX(NumberUtil.getNegatedValue(15, isLooksLeft()), level);
                    game.addEnemyBullet(bullet);
		    getGame().addSound(SoundEffectParameters.PLASMA_BULLET);

                    if (count <= 0) {
                        // After the last kneeling shot the enemy stays down in KNEE for 60 ticks,
                        // then STAND for 15.
                        state = EnemyState.KNEE;
                        duration = 60;
                    }
                    else {
                        state = getShootDirection();
                    }
                }
                break;
            }

            case ATTACK_UP: {
                attackUp.step();
                moveSlowerX(game);
                if (attackUp.isLastFrame()) {
                    attackUp.setFirstFrame();
                    count--;
                    WhitePlasmaBullet bullet = new WhitePlasmaBullet(getGame(), this);
                    // The upward bullet starts 40 up, with no side speed and a y speed of -7.
                    bullet.addMoveScreenY(-40);
                    bullet.setxSpeed(0);
                    bullet.setySpeed(-7);
                    game.addEnemyBullet(bullet);
		    getGame().addSound(SoundEffectParameters.PLASMA_BULLET);

                    if (count <= 0) {
                        state = EnemyState.STAND;
                        duration = 15;
                    }
                    else {
                        state = getShootDirection();
                    }
                }
                break;
            }

            case WALK: {
                moveFasterX(game);
                walk.step();
                duration--;
                if (duration <= 0) {
                    // When the walk timer runs out, a coin flip either stops for 60 ticks or turns
                    // toward the player and walks 100 more.
                    if (getGame().getRandom().nextBoolean()) {
                        state = EnemyState.STAND;
                        duration = 60;
                    }
                    else {
                        setLooksLeft(gamePlayer.getXPosition() < getXPosition());
                        duration = 100;
                    }
                }

                // A volley starts whenever the player is on screen and the cooldown is spent; it
                // faces the player first so that getShootDirection() and the bullet direction
                // agree.
                if (gamePlayer.isOnScreen(level) && fireDuration <= 0) {
                    setLooksLeft(gamePlayer.getXPosition() < getXPosition());
                    fireDuration = 150;
                    // Four shots, so a volley ends as STAND or KNEE after the fourth bullet.
                    count = 4;
                    state = getShootDirection();
                }
                break;
            }

            case STAND: {
                moveSlowerX(game);
                duration--;
                if (duration <= 0) {
                    state = EnemyState.WALK;
                    duration = 4*60;
                }
                break;
            }
            case KNEE:  {
                moveSlowerX(game);
                duration--;
                if (duration <= 0) {
                    state = EnemyState.STAND;
                    duration = 15;
                }
                break;
            }
            case DIE:  {
                moveSlowerX(game);
                die.step();
                break;
            }
            default: {
                break;
            }
        }

        move.move(this);

	// This counts down during volleys too, so the 150-tick cooldown includes the time spent
	// shooting.
	fireDuration--;
	if (fireDuration <= 0) {
	    fireDuration = 0;
	}

        enemyHitPlayer();
        bulletHitEnemy();

	// Water forces DIE at the end of any tick, whatever the state.
	if (getGame().getWater().isWater(this)) {
	    state = EnemyState.DIE;
	}
    }

    /**
     * Tar reda i vilken vinkel fienden skall skjuta.
     *
     * @return Hur det skall skjutas.
     */
    private EnemyState getShootDirection() {
        EnemyState enemyState;
        // A player with a greater y than the enemy always gets the kneeling shot; otherwise the
        // angle to the player decides.
        if (getYPosition() < getGame().getGamePlayer().getYPosition()) {
            enemyState = EnemyState.ATTACK_KNEE;
        }
        else {
            // Bounds are 5π/4 and 7π/4; for example 3π/2 (270 degrees) gives ATTACK_UP, while π
            // (180 degrees) falls outside and gives a straight ATTACK.
            double angle = NumberUtil.getAngle(this, getGame().getGamePlayer());
            /* Mellan 225 och 315 grader, i radianer */
            if (angle > 3.9269908169872414 && angle < 5.497787143782138) {
                enemyState = EnemyState.ATTACK_UP;
            }
            else {
                enemyState = EnemyState.ATTACK;
            }
        }
        return enemyState;
    }

    @Override
    public void enemyHitPlayer() {
        enemyHitPlayer(getPain(), ObjectPain.NORMAL_HIT);
    }

    @Override
    public Animation getCorrectAnimation() {
        Animation animation;
        switch (state) {
            case WALK: {
                animation = walk;
                break;
            }
            case STAND:  {
                animation = stand;
                break;
            }
            case KNEE:  {
                animation = knee;
                break;
            }
            case ATTACK: {
                animation = attack;
                break;
            }
            case ATTACK_KNEE: {
                animation = attackKnee;
                break;
            }
            case ATTACK_UP: {
                animation = attackUp;
                break;
            }
            case DIE: {
                animation = die.getAnimation();
                break;
            }
            default: {
                animation = stand;
            }
	}
	return animation;
    }

    @Override
    public ElfImage getCorrectImage() {
	return getGame().getImage(ImageParameters.ENEMY_TILE04);
    }

    @Override
    public void deathAction(Bullet bullet) {
	dropItem(bullet);
        state = EnemyState.DIE;

        // Launched 16 up, with x speed in [-3, 3) and y speed in (-10, -6] from nextDouble() in
        // [0, 1); draws of 0 and 1 would give -3 and -10.
        Enemy039WeaponMovingObject object = new Enemy039WeaponMovingObject(getGame(), this);
        object.addMoveScreenY(-16.0);
        object.setxSpeed(-3.0 + getGame().getRandom().nextDouble()*6.0);
        object.setySpeed(-6.0 - getGame().getRandom().nextDouble()*4.0);
        getGame().addMovingObject(object);
    }
}
