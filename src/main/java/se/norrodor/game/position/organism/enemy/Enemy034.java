/*
 * Runs a crawling enemy as a tick-driven state machine. It walks, then either leaves a trail of
 * acid bullets or curls into a fast roll that hops toward a higher player and uncurls back to
 * standing. After the state switch, move() turns it toward the player at most every 60 ticks, runs
 * Move, plays a groan on bullet hits, applies contact damage and forces DIE in water. The toRoll
 * animation is shared: it is stepped backward to curl and forward to uncurl. Death sprays acid
 * bullets and launches a head bullet.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.AcidBullet;
import se.norrodor.game.position.bullet.AcidShitBullet;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.Enemy034HeadBullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class Enemy034 extends Enemy {
    private Animation stand, walk, walkShit, toRoll, roll;
    private Animation die;

    private EnemyState state;

    /**
     * Drops left in WALK_SHIT; the state ends when it reaches zero.
     */
    private int count;
    /**
     * Ticks until the enemy may turn to face the player again; set to 60 and clamped at zero.
     */
    private int turnDuration;

    /**
     * It starts at 0, so on the first STAND tick it drops to -1 and the enemy starts walking at
     * once.
     */
    private int duration;

    public Enemy034(final Game game, final Position position) {
        super(game, position, EnemyType.ENEMY034);

        setAnimation();
        setProperties();
    }

    private void setAnimation() {
        stand = getGame().getAnimation(28, 12, 463, 47, 1, 1.0, getCorrectImage());
        walk = getGame().getAnimation(28, 12, 0, 207, 8, 0.5, getCorrectImage());
        walkShit = getGame().getAnimation(31, 12, 225, 207, 8, 0.5, getCorrectImage());
        toRoll = getGame().getAnimation(28, 20, 397, 96, 4, 0.5, getCorrectImage());
        roll = getGame().getAnimation(17, 15, 302, 119, 4, 0.5, getCorrectImage());
        die = getGame().getAnimation(58, 51, 0, 155, 7, 0.5, getCorrectImage());

        // Curling and uncurling each play toRoll to one end, so it must not loop.
        toRoll.setLoop(false);
        die.setLoop(false);
    }

    private void setProperties() {
        state = EnemyState.STAND;
        setWidth(28);
        setHeight(12);
        setPain(Properties.getDouble("d_enemy034-damage"));
        setMaxHealth(Properties.getDouble("d_enemy034-max-health"));
        setScore(Properties.getInteger("i_enemy034-score"));
        setHealth();
        setBloodAmount(0);
        setChecksEdge(true);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        Animation animation = getCorrectAnimation();
        NewLevel level = getGame().getLevel();
        int xPosition = getXPosition(animation, level);
        int yPosition = getYPosition(animation, level);

        draw.drawImage(animation, xPosition, yPosition, isLooksLeft());
    }

    @Override
    public void move() {
        Game game = getGame();
        Move move = game.getMove();
        GamePlayer gamePlayer = game.getGamePlayer();
        NewLevel level = game.getLevel();

        switch(state) {
            case STAND:
                moveSlowerX(game);
                duration--;

                if(duration <= 0) {
                    state = EnemyState.WALK;
                    duration = 60;
                }
                break;
            // Entry sets toRoll to its last frame; stepping back to the first frame then gives a
            // 120-tick ROLL.
            case TO_ROLL:
                moveSlowerX(game);
                toRoll.stepBack();

                if(toRoll.isFirstFrame()) {
                    state = EnemyState.ROLL;
                    duration = 120;
                }
                break;
            // Uncurling steps toRoll forward from its first frame to its last, then stands for 15
            // ticks.
            case FROM_ROLL:
                moveSlowerX(game);
                toRoll.step();

                if(toRoll.isLastFrame()) {
                    state = EnemyState.STAND;
                    duration = 15;
                }
                break;
            case WALK:
                // The speed cap is shared across states and set on each tick: 1 while walking, 6
                // while rolling.
                setMaxXSpeed(1);
                moveFasterX(game);
                duration--;
                walk.step();
                // walkShit copies walk's frame, so switching between them keeps the gait in step.
                walkShit.setFrame(walk);

                // Every 60 ticks on screen it picks 50/50 between dropping and rolling; off screen
                // it tries again after 15 ticks.
                if(duration <= 0) {
                    if(isOnScreen(level)) {
                        switch(getGame().getRandom().nextInt(2)) {
                            case 0:
                            default:
                                state = EnemyState.WALK_SHIT;
                                duration = 5;
                                count = 30;
                                break;
                            case 1:
                                state = EnemyState.TO_ROLL;
                                duration = 5;
                                count = 12;
                                toRoll.setLastFrame();
                                break;
                        }
                    }
                    else {
                        duration = 15;
                    }
                }
                break;
            case WALK_SHIT:
                setMaxXSpeed(1);
                moveFasterX(game);
                walk.step();
                walkShit.setFrame(walk);
                duration--;

                // With count 30 the first drop comes after 5 ticks and then one every 6 ticks: 29
                // bullets, back to WALK after 5 + 29×6 = 179 ticks.
                if(duration <= 0) {
                    duration = 6;
                    count--;

                    if(count <= 0) {
                        state = EnemyState.WALK;
                        duration = 60;
                    }
                    else {
                        AcidShitBullet bullet = new AcidShitBullet(getGame(), this);
                        bullet.setxSpeed(0);
                        getGame().addEnemyBullet(bullet);
                    }
                }
                break;
            case ROLL:
                roll.step();
                setMaxXSpeed(6);
                moveFasterX(game);

                // While rolling on the ground it hops with y speed -6 whenever the player is
                // higher.
                if(gamePlayer.getYPosition() < getYPosition() && !isInAir()) {
                    setySpeed(-6);
                    setInAir(true);
                }

                duration--;

                // The roll ends only on the ground, after at least 120 ticks.
                if(duration <= 0 && !isInAir()) {
                    state = EnemyState.FROM_ROLL;
                    toRoll.setFirstFrame();
                }
                break;
            case DIE:
                die.step();
                moveSlowerX(game);
                break;
        }

        // Facing is updated at most every 60 ticks, and only while the enemy is alive and on
        // screen.
        if(isOnScreen(level) && isAlive() && turnDuration <= 0) {
            setLooksLeft(gamePlayer.getXPosition() < getXPosition());
            turnDuration = 60;
        }

        setTurnIfWall(isInAir() ? false : true);

        move.move(this);

        // A non-empty result from bulletHitEnemy() means at least one hit on this tick.
        if(!bulletHitEnemy().isEmpty()) {
            getGame().addSound(SoundEffectParameters.ENEMY_GROAL01);
        }

        enemyHitPlayer();

        turnDuration--;

        if(turnDuration <= 0) {
            turnDuration = 0;
        }

        // Water sets DIE directly without calling deathAction(), so no item, acid or head is
        // released.
        if(getGame().getWater().isWater(this)) {
            state = EnemyState.DIE;
        }
    }

    @Override
    public void enemyHitPlayer() {
        enemyHitPlayer(getPain(), ObjectPain.NORMAL_HIT);
    }

    @Override
    public Animation getCorrectAnimation() {
        switch(state) {
            case STAND:
            default:
                return stand;
            case TO_ROLL:
            case FROM_ROLL:
                return toRoll;
            case WALK:
                return walk;
            case WALK_SHIT:
                return walkShit;
            case ROLL:
                return roll;
            case DIE:
                return die;
        }
    }

    @Override
    public ElfImage getCorrectImage() {
        return getGame().getImage(ImageParameters.ENEMY_TILE04);
    }

    @Override
    public void deathAction(Bullet bullet) {
        dropItem(bullet);

        // Five acid bullets fly up with y speed in (-10, -7] and scatter with x speed in [-3, 3).
        for(int i = 0; i < 5; i++) {
            AcidBullet acid = new AcidBullet(getGame(), this);
            acid.setInAir(true);
            acid.setySpeed(getGame().getRandom().nextDouble() * -3 - 7);
            acid.setxSpeed(getGame().getRandom().nextDouble() * 6 - 3);
            getGame().addEnemyBullet(acid);
        }

        // The head bullet starts 2 higher and flies at x speed 8 in the facing direction.
        Enemy034HeadBullet acid = new Enemy034HeadBullet(getGame(), this);
        acid.setInAir(true);
        acid.addMoveScreenY(-2);
        acid.setxSpeed(NumberUtil.getNegatedValue(8, isLooksLeft()));
        getGame().addEnemyBullet(acid);

        state = EnemyState.DIE;
        getGame().addSound(SoundEffectParameters.SPACE_BULLET_IMPACT);
    }

    private enum EnemyState {
        STAND,
        TO_ROLL,
        FROM_ROLL,
        WALK,
        WALK_SHIT,
        ROLL,
        DIE,
    }
}
