/*
 * Drives one enemy that walks, jumps up ledges, fires volleys of plasma bullets and dies, using a
 * state machine advanced once per call to move(). Each state counts down the shared duration field
 * or waits for an animation or landing, then hands over to the next state. The loop runs STAND,
 * WALK and then BREATHE, with JUMP and LAND or ATTACK branching off WALK. print() and
 * getCorrectAnimation() read the same state, and the useLeft field, to pick the frames that are
 * drawn. deathAction() switches to DIE and throws a pistol object with a random speed.
 */
package se.norrodor.game.position.organism.enemy;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.WhitePlasmaBullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_ground.Enemy038PistolMovingObject;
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

public class Enemy038 extends Enemy {

    private enum EnemyState {

	STAND, JUMP, LAND, BREATHE, ATTACK, WALK, DIE
    }

    /**
     * Selects which of the two attack animations plays and is drawn, and flips after every shot so
     * that the two alternate.
     */
    private boolean useLeft;
    /**
     * Ticks left in STAND, WALK, LAND or BREATHE; it starts at 0, so the first STAND tick moves
     * straight on to WALK.
     */
    private int duration;
    /**
     * Ticks before the enemy may turn toward the player again; each turn sets it to 60.
     */
    private int turnDuration;
    /**
     * Shots left in the current volley; it is set to 5 when ATTACK starts.
     */
    private int count;
    private EnemyState state;
    private Animation stand;
    private Animation breathe;
    private Animation walk;
    private Animation attack01;
    private Animation attack02;
    private Animation jump;
    private Animation land;
    private AnimationBatch die;

    /**
     * Ticks until a new volley may start, decremented every tick and clamped at 0; it starts at
     * 120 and is reset to 250 when a volley begins, so the cooldown also runs during the volley.
     */
    private int attackDuration;

    public Enemy038(Game game, Position position) {
	super(game, position, EnemyType.ENEMY038);
	setAnimation();
	setProperties();
    }

    /**
     * Satter animationerna.
     */
    private void setAnimation() {
	stand = getGame().getAnimation(22, 36, 50, 340, 1, 1.0, getCorrectImage());
	breathe = getGame().getAnimation(23, 36, 73, 340, 4, 0.125, getCorrectImage());
	walk = getGame().getAnimation(28, 36, 166, 340, 8, 0.5, getCorrectImage());
	attack01 = getGame().getAnimation(42, 36, 0, 414, 2, 0.5, getCorrectImage());
	attack02 = getGame().getAnimation(42, 36, 85, 414, 2, 0.5, getCorrectImage());
	jump = getGame().getAnimation(25, 31, 391, 340, 2, 1.0, getCorrectImage());
	land = getGame().getAnimation(23, 31, 442, 340, 1, 1.0, getCorrectImage());
	die = getGame().getAnimationBatch(60, 40, 0, 220, 8, 11, 0.5, getCorrectImage());

	// Attack and death do not loop, so isLastFrame() can mark the end of one shot; move() rewinds
	// the attack animations with setFirstFrame().
	attack01.setLoop(false);
	attack02.setLoop(false);
	die.setLoop(false);
    }

    /**
     * Satter egenskaperna.
     */
    private void setProperties() {
	setPain(Properties.getDouble("d_enemy038-damage"));
	setMaxHealth(Properties.getDouble("d_enemy038-max-health"));
	setScore(Properties.getInteger("i_enemy038-score"));
	setHealth();

	state = EnemyState.STAND;
	setWidth(22);
	setHeight(36);
	setMaxXSpeed(2.0);
	attackDuration = 2*60;
	setChecksEdge(true);
    }

    @Override
    public void print() {
        Draw draw = getGame().getDraw();
        Animation animation = getCorrectAnimation();
        NewLevel level = getGame().getLevel();
        int x = getXPosition(animation, level);
        int y = getYPosition(animation, level);
        // Attack frames are 42 wide and breathe frames 23, against a body width of 22, so they are
        // shifted 9 and 1 toward the facing side.
        if (animation == attack01 || animation == attack02) {
            x += NumberUtil.getNegatedValue(9, isLooksLeft());
        }
        else if (animation == breathe) {
            x += NumberUtil.getNegatedValue(1, isLooksLeft());
        }
        draw.drawImage(animation, x, y, isLooksLeft());
    }

    @Override
    public void move() {
        Game game = getGame();
        Move move = game.getMove();
        GamePlayer gamePlayer = game.getGamePlayer();
        NewLevel level = game.getLevel();

        switch (state) {

	    case STAND:  {
		moveSlowerX(game);
		duration--;
		if (duration <= 0) {
		    state = EnemyState.WALK;
		    duration = 4*60;
		}
		break;
	    }

	    case JUMP:  {
		moveFasterX(game);

		// Frame 0 is shown while rising (negative y speed), and frame 1 from the top of the jump
		// on.
		if (getySpeed() < 0) {
		    jump.setFrame(0);
		}
		else {
		    jump.setFrame(1);
		}

		// Landing leads to LAND for 5 ticks, then STAND for 15, then WALK.
		if (!isInAir()) {
		    duration = 5;
		    state = EnemyState.LAND;
		}
		break;
	    }

	    case LAND: {
		moveSlowerX(game);
		duration--;
		if (duration <= 0) {
		    state = EnemyState.STAND;
		    duration = 15;
		}
		break;
	    }

	    case BREATHE: {
		breathe.step();
		moveSlowerX(game);
		duration--;
		if (duration <= 0) {
		    state = EnemyState.STAND;
		    duration = 15;
		}
		break;
	    }

	    case ATTACK: {
		// Only the active animation steps. On its last frame both animations are rewound, one
		// bullet is fired 20 up at speed 7 toward the facing side, and useLeft flips. After five
		// shots count reaches 0 and the enemy breathes for 100 ticks.
		if (useLeft) {
		    attack01.step();
		    if (attack01.isLastFrame()) {
			attack01.setFirstFrame();
			attack02.setFirstFrame();
			WhitePlasmaBullet bullet = new WhitePlasmaBullet(getGame(), this);
			bullet.addMoveScreenY(-20);
			bullet.setxSpeed(NumberUtil.getNegatedValue(7, isLooksLeft()));
			game.addEnemyBullet(bullet);
			getGame().addSound(SoundEffectParameters.PLASMA_BULLET);

			useLeft = false;
			count--;
			if (count <= 0) {
			    state = EnemyState.BREATHE;
			    duration = 100;
			}
		    }
		}
		else {
		    attack02.step();
		    if (attack02.isLastFrame()) {
			attack01.setFirstFrame();
			attack02.setFirstFrame();
			WhitePlasmaBullet bullet = new WhitePlasmaBullet(getGame(), this);
			bullet.addMoveScreenY(-20);
			bullet.setxSpeed(NumberUtil.getNegatedValue(7, isLooksLeft()));
			game.addEnemyBullet(bullet);
			getGame().addSound(SoundEffectParameters.PLASMA_BULLET);

			useLeft = true;
			count--;
			if (count <= 0) {
			    state = EnemyState.BREATHE;
			    duration = 100;
			}
		    }
		}
		moveSlowerX(game);
		break;
	    }

	    case WALK:  {
		walk.step();
		moveFasterX(game);

		duration--;
		if (duration <= 0) {
		    state = EnemyState.BREATHE;
		    // 60*100/60 is 100 ticks; the checks below can still replace BREATHE in this same
		    // tick.
		    duration = 60*100/60;
		}

		// Edge checking is re-enabled every walking tick and is turned off only when the player
		// has a greater y and neither a jump nor an attack is chosen.
		setChecksEdge(true);
		// Jumps when there is ground one or two cells up just ahead, the player has a smaller y
		// and the enemy is on screen, with upward speed 11 and side speed 3 toward the facing
		// side.
		if (isJumpable() && gamePlayer.getYPosition() < getYPosition() && isOnScreen(level)) {
		    moveFasterX(game);
		    state = EnemyState.JUMP;
		    setySpeed(-11.0);
		    setInAir(true);
		    setxSpeed(NumberUtil.getNegatedValue(3.0, isLooksLeft()));
		}
		else if (gamePlayer.getYPosition() == getYPosition() && isOnScreen(level) && attackDuration <= 0) {
		    state = EnemyState.ATTACK;
		    attack01.setFirstFrame();
		    attack02.setFirstFrame();
		    attackDuration = 250;
		    count = 5;
		}
		else if(gamePlayer.getYPosition() > getYPosition()) {
		    setChecksEdge(false);
		}
		break;
	    }

	    case DIE:  {
		die.step();
		moveSlowerX(game);
		break;
	    }

	    default: {
		break;
	    }
	}

	/* Byter riktning mot spelkaraktarens position */
	if (getYPosition() == gamePlayer.getYPosition() &&
	    state == EnemyState.WALK &&
	    turnDuration <= 0) {
	    // This runs after the switch, so it applies only if the state is still WALK; turnDuration
	    // limits turns to one every 60 ticks.
	    setLooksLeft(gamePlayer.getXPosition() < getXPosition());
	    turnDuration = 60;
	}

	attackDuration--;
	if (attackDuration <= 0) {
	    attackDuration = 0;
	}
	if (turnDuration > 0) {
	    turnDuration--;
	}

	// Wall turning applies only on the ground, so a jump keeps its direction.
	setTurnIfWall(!isInAir());

	// Movement is applied after the state logic so that speeds set this tick take effect now; the
	// hit checks that follow see the new position.
	move.move(this);
	enemyHitPlayer();
	bulletHitEnemy();

	// Water forces DIE at the end of any tick, whatever the state.
	if (getGame().getWater().isWater(this)) {
	    state = EnemyState.DIE;
	}
    }

    @Override
    public void enemyHitPlayer() {
        enemyHitPlayer(getPain(), ObjectPain.NORMAL_HIT);
    }

    /**
     * Kollar om fienden kan hoppa upp at det hallet som han vants at.
     *
     * @return Om det gar att hoppa.
     */
    private boolean isJumpable() {
        // This local is never changed, so false is returned unless the loop finds ground.
        boolean isJumpable = false;
        NewLevel level = getGame().getLevel();

	if (!isInAir()) {
	    // Checks the cells at getY()-1 and getY()-2 in the column one step toward the facing side;
	    // ground in either counts as a ledge that can be jumped.
	    int y = getY() - 1;
	    int x = getX() + (int)NumberUtil.getNegatedValue(1, isLooksLeft());

	    for(int i=y; i>y-2; i--) {
		if (level.isGround(x, i)) {
		    return true;
		}
	    }
	}

        return isJumpable;
    }

    @Override
    public Animation getCorrectAnimation() {
	Animation animation;

	switch (state) {
	    case STAND:  {
		animation = stand;
		break;
	    }
	    case JUMP:  {
		animation = jump;
		break;
	    }
	    case LAND:  {
		animation = land;
		break;
	    }
	    case BREATHE: {
		animation = breathe;
		break;
	    }
	    case ATTACK:  {
		animation = useLeft ? attack01 : attack02;
		break;
	    }
	    case WALK:  {
		animation = walk;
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

	// Launched 16 up, with x speed in [-3, 3) and y speed in (-10, -6], because nextDouble() is in
	// [0, 1); draws of 0.5 and 0.5 give speeds 0 and -8.
	Enemy038PistolMovingObject object = new Enemy038PistolMovingObject(getGame(), this);
	object.addMoveScreenY(-16.0);
	object.setxSpeed(-3.0 + getGame().getRandom().nextDouble()*6.0);
	object.setySpeed(-6.0 - getGame().getRandom().nextDouble()*4.0);
	getGame().addMovingObject(object);
    }
}
