/*
 * Turns an EffectType into a short-lived sprite and drives it through its life. setup picks a
 * sprite sheet and builds either a single Animation or a multi-row AnimationBatch, then sizes the
 * position to the frame and applies the loop flag. Each tick, move steps the frames, moves a few
 * types through the game's mover, and counts down an optional duration. The effect flags itself
 * for removal when its last frame is reached with no time left, or when the countdown runs out.
 * print draws the current frame with the effect's opacity, and the static list helpers step, prune
 * and draw whole collections.
 */
package se.norrodor.game.position.effect;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.MovePrintObject;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

/**
 * A short animated effect, such as smoke, blood or an impact.
 */
public class Effect  extends Position implements MovePrintObject {
    public static final int ADD_SMOKE_SPEED = 2;
    public static final int ADD_SPLASH_SPEED = 4;
	/**
	 * Every case in setup fills exactly one of animation or animationBatch, so the other stays
	 * null; move and print branch on which one is present.
	 */
	private Animation animation;
    /**
     * For batch types, getAnimation and getCorrectAnimation still return the null single
     * animation, not a frame of this batch.
     */
    private AnimationBatch animationBatch;
    private ImageParameters imageParameter;

    /**
     * Applied around each draw in print; only BREAK_SMOKE and JUMP_SMOKE lower it, to 0.75.
     */
    private float opacity = 1.0f;

    /**
     * Ticks left before a timed removal. Zero means no countdown, so only reaching the last frame
     * ends the effect.
     */
    private int currentDuration = 0;
    /**
     * Full length of the countdown, used by reset to restore currentDuration. Only SPARKEL (10)
     * and the two POWER_STAR types (12) set it.
     */
    private int duration = 0;
    /**
     * Checked by moveList right after move, which drops the effect from its list when this is
     * true.
     */
    private boolean remove = false;
    /**
     * When true, move also hands the effect to the game's mover each tick; only SPARKEL and the
     * POWER_STAR types set it.
     */
    private boolean isMove = false;
    /**
     * Returned by getPrintOrder; nothing in this class changes it.
     */
    private int printOrder = 9;
    /**
     * Copied onto the animation or batch at the end of setup, which overrides any setLoop call
     * made inside a case. Only the POWER_STAR types make it true.
     */
    private boolean loop = false;

    private final Game game;

    /**
     * game is assigned first because setup calls game.getAnimation and game.getImage. setPosition
     * runs before setup, so SMOKE01's facing-based offset reads the state that setPosition leaves.
     */
    public Effect(EffectType effectType, Position position, Game game) {
        this.game = game;
        setPosition(position);
        setup(effectType);
    }

	/**
	 * Rewinds frames, clears the removal flag, refills the countdown and clears the in-air state,
	 * so a finished effect can be replayed without rebuilding it. For untimed types,
	 * currentDuration goes back to 0.
	 */
	public void reset() {
		if (animationBatch != null) {
			animationBatch.setFirstFrame();
		} else {
			animation.setFirstFrame();
		}
		setRemove(false);
        currentDuration = duration;
        setInAir(false);
	}

    /**
     * The numeric arguments go unchanged to game.getAnimation or game.getAnimationBatch. Cases
     * that also set isMove, duration or physics flags turn the effect into a small moving, timed
     * particle instead of a play-once animation.
     */
    private void setup(EffectType effectType) {
        switch (effectType) {
            case BREAK_SMOKE:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(22, 9, 254, 170, 6, 0.5, game.getImage(imageParameter));
                opacity = 0.75f;
                break;
            case JUMP_SMOKE:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(22, 9, 134, 199, 6, 0.5, game.getImage(imageParameter));
                opacity = 0.75f;
                break;
            case WATER_SPLASH:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(32, 69, 0, 0, 16, 1, game.getImage(imageParameter));
                break;
            case STAR_TAIL:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(9, 8, 442, 104, 3, 0.5, game.getImage(imageParameter));
                break;
            case STAR_IMPACT:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(22, 22, 133, 137, 6, 0.5, game.getImage(imageParameter));
                break;
            case BLOOD_POP:
                imageParameter = ImageParameters.EFFECT_TILE04;
                animation = game.getAnimation(6, 9, 362, 73, 5, 0.5, game.getImage(imageParameter));
                break;
            case BLOOD01:
                imageParameter = ImageParameters.EFFECT_TILE04;
                animation = game.getAnimation(45, 49, 0, 78, 6, 0.5, game.getImage(imageParameter));
                break;
            case BLOOD02:
                imageParameter = ImageParameters.EFFECT_TILE04;
                animation = game.getAnimation(58, 33, 0, 0, 6, 0.5, game.getImage(imageParameter));
                break;
            case BLOOD03:
                imageParameter = ImageParameters.EFFECT_TILE04;
                animation = game.getAnimation(33, 38, 271, 34, 7, 0.5, game.getImage(imageParameter));
                break;
            case BLOOD05:
                imageParameter = ImageParameters.EFFECT_TILE04;
                animation = game.getAnimation(18, 30, 349, 0, 7, 0.5, game.getImage(imageParameter));
                break;
            case BLOOD06:
                imageParameter = ImageParameters.EFFECT_TILE04;
                animation = game.getAnimation(27, 43, 0, 34, 10, 1, game.getImage(imageParameter));
                break;
            case BLOOD07:
                imageParameter = ImageParameters.EFFECT_TILE04;
                animation = game.getAnimation(91, 63, 0, 162, 5, 0.5, game.getImage(imageParameter));
                break;
            case BLOOD08:
                imageParameter = ImageParameters.EFFECT_TILE04;
                animation = game.getAnimation(47, 36, 0, 126, 10, 0.5, game.getImage(imageParameter));
                break;
            case BLOOD09:
                imageParameter = ImageParameters.EFFECT_TILE04;
                animation = game.getAnimation(48, 29, 0, 322, 10, 0.5, game.getImage(imageParameter));
                break;
            case BLOOD10:
                imageParameter = ImageParameters.EFFECT_TILE04;
                animation = game.getAnimation(46, 20, 0, 301, 21, 0.5, game.getImage(imageParameter));
                break;
            case BLOOD11:
                imageParameter = ImageParameters.EFFECT_TILE04;
                animation = game.getAnimation(49, 27, 0, 273, 8, 0.5, game.getImage(imageParameter));
                break;
            case BLOOD12:
                imageParameter = ImageParameters.EFFECT_TILE04;
                animation = game.getAnimation(22, 46, 0, 226, 17, 1, game.getImage(imageParameter));
                break;
            case ENEMY06_BLOOD:
                imageParameter = ImageParameters.EFFECT_TILE04;
                animation = game.getAnimation(22, 22, 271, 85, 8, 0.5, game.getImage(imageParameter));
                break;
            case BLOOD_EXPLOSION01:
                imageParameter = ImageParameters.EFFECT_TILE05;
                animationBatch = game.getAnimationBatch(128, 128, 0, 0, 4, 16, 0.5, game.getImage(imageParameter));
                animationBatch.setLoop(false);
                break;
            case SPLOSION01:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(25, 23, 266, 137, 8, 0.5, game.getImage(imageParameter));
                break;
            case SPLOSION02:
                imageParameter = ImageParameters.EFFECT_TILE06;
                animationBatch = game.getAnimationBatch(94, 112, 0, 0, 5, 13, 0.5, game.getImage(imageParameter));
                animationBatch.setLoop(false);
                break;
            case SPLOSION03:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(19, 18, 0, 187, 7, 0.5, game.getImage(imageParameter));
                break;
            case SMOKE01:
                imageParameter = ImageParameters.EFFECT_TILE08;
                animationBatch = game.getAnimationBatch(46, 63, 0, 0, 11, 35, 0.5, game.getImage(imageParameter));
                // Shifts the effect horizontally by 13, with the sign picked by
                // NumberUtil.getNegatedValue from isLooksLeft, so the offset follows the facing.
                addMoveScreenX(NumberUtil.getNegatedValue(13.0, isLooksLeft()));
                break;
            case WIND01:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(41, 9, 0, 70, 12, 0.5, game.getImage(imageParameter));
                break;
            case WIND02:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(16, 17, 0, 80, 22, 0.5, game.getImage(imageParameter));
                break;
            case STAR_VANISH:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(25, 20, 157, 116, 10, 0.50, game.getImage(imageParameter));
                break;
            case ITEM_VANISH:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(11, 11, 346, 104, 6, 0.5, game.getImage(imageParameter));
                break;
            case DOUBLE_JUMP_SMOKE:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(55, 17, 213, 181, 5, 0.5, game.getImage(imageParameter));
                break;
            case WORM_SMOKE:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(20, 11, 0, 98, 8, 0.5, game.getImage(imageParameter));
                break;
            case SPARKEL:
                imageParameter = ImageParameters.MOVING_GROUND_TILE01;
                animation = game.getAnimation(1, 1, 338, 67, 1, 1, game.getImage(imageParameter));
                // A one-frame particle that drifts for 10 ticks with no gravity or collision
                // checks. The countdown, not the animation, decides its end: currentDuration goes
                // 10 to 0 and sets remove on the tenth move call.
                isMove = true;
                duration = 10;
                currentDuration = duration;
                setGravity(false);
                setCheckCollision(false);
                setInAir(false);
                break;
            case GROUND_HIT_SMOKE:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(12, 23, 402, 80, 7, 0.5, game.getImage(imageParameter));
                break;
            case HAMMER_POW:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(37, 20, 267, 205, 4, 0.5, game.getImage(imageParameter));
                break;
            case MISSILE_SMOKE:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(13, 9, 201, 209, 5, 0.25, game.getImage(imageParameter));
                break;
            case ACID_BUBBLE:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(11, 4, 387, 170, 5, 0.25, game.getImage(imageParameter));
                break;
            case RAY_TRACK:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(5, 11, 487, 80, 5, 0.5, game.getImage(imageParameter));
                break;
            case GROUND_SMOKE:
                imageParameter = ImageParameters.EFFECT_TILE08;
                animationBatch = game.getAnimationBatch(24, 55, 93, 190, 16, 32, 0.5, game.getImage(imageParameter));
                break;
            case SHORT_FLAME:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(13, 28, 0, 258, 18, 0.50, game.getImage(imageParameter));
                break;
            case POWER_FORCE01:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(3, 40, 467, 120, 6, 0.5, game.getImage(imageParameter));
                break;
            case LONG_FLAME:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(17, 31, 0, 226, 18, 0.50, game.getImage(imageParameter));
                break;
            case POWER_FORCE02:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(1, 29, 486, 131, 5, 0.5, game.getImage(imageParameter));
                break;
            case POWER_STAR01:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(20, 20, 133, 160, 6, 0.5, game.getImage(imageParameter));
                // Loops its frames and moves with gravity and collision off. It lives 12 ticks and
                // is removed when the countdown hits zero.
                isMove = true;
                duration = 12;
                currentDuration = duration;
                loop = true;
                setGravity(false);
                setCheckCollision(false);
                setInAir(true);
                break;
            case POWER_STAR02:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(13, 13, 134, 181, 6, 0.5, game.getImage(imageParameter));
                // Same timing and physics as POWER_STAR01 on a smaller sheet region: 12 ticks,
                // looping, in the air, no gravity or collision.
                isMove = true;
                duration = 12;
                currentDuration = duration;
                loop = true;
                setGravity(false);
                setCheckCollision(false);
                setInAir(true);
                break;
            case CANON_BLAST:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animationBatch = game.getAnimationBatch(58, 42, 0, 287, 8, 10, 0.5, game.getImage(imageParameter));
                break;
            case IMPACT:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(36, 36, 117, 330, 8, 1, game.getImage(imageParameter));
                break;
            case PLASMA_IMPACT:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(28, 26, 235, 260, 6, 0.5, game.getImage(imageParameter));
                break;
            case LAVA_ERUPTION:
                imageParameter = ImageParameters.BOSS_LAVA_TILE02;
                animationBatch = game.getAnimationBatch(73, 93, 0, 309, 7, 11, 0.5, game.getImage(imageParameter));
                break;
            case BULLET_IMPACT:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(11, 10, 353, 90, 4, 1, game.getImage(imageParameter));
                break;
            case BULLET_CEILING_IMPACT:
                imageParameter = ImageParameters.EFFECT_TILE01;
                animation = game.getAnimation(10, 11, 306, 226, 4, 1, game.getImage(imageParameter));
                break;
            // An unlisted type leaves both animation fields null, so the sizing block below is
            // skipped and width and height stay as setPosition left them.
            default:
                animation = null;
                imageParameter = null;
        }
        // The size comes from the batch's current frame, read here right after creation.
        if (animationBatch != null) {
            setHeight(animationBatch.getAnimation().getHeight());
            setWidth(animationBatch.getAnimation().getWidth());
            animationBatch.setLoop(loop);
        } else if (animation != null) {
            setHeight(animation.getHeight());
            setWidth(animation.getWidth());
            animation.setLoop(loop);
        }
    }

    @Override
	public void move() {
        if (animationBatch != null) {
            animationBatch.step();
            if (animationBatch.isLastFrame() && currentDuration <= 0) {
                remove = true;
            }
        } else {
            animation.step();
            if (animation.isLastFrame() && currentDuration <= 0) {
                remove = true;
            }
        }
        if (isMove) {
            // Gravity and collision were turned off in setup for every type that sets isMove, so
            // this call only moves the effect.
            game.getMove().move(this);
        }
        // Counts down only while positive, so untimed effects never enter here. With
        // currentDuration 12, the twelfth call reaches 0 and removes the effect even if a looping
        // animation is mid-cycle. Clamping to 0 keeps later checks on the last-frame path.
        if (currentDuration > 0) {
            currentDuration--;
            if (currentDuration <= 0) {
                currentDuration = 0;
                setRemove(true);
            }
        }
	}

    @Override
    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    @Override
	public void print() {
		Draw draw = game.getDraw();
		NewLevel level = game.getLevel();
    	if (animationBatch != null) {
            Animation animation = animationBatch.getAnimation();
            int x = getXPosition(animation, level);
            int y = getYPosition(animation, level);
            // Add opacity.
            draw.setOpacity(opacity);
            draw.drawImage(animation, x, y, isLooksLeft());
            // Puts opacity back to fully opaque, so images drawn after this effect are not faded
            // by a shared Draw state.
            draw.setOpacity(1);
        } else {
            int x = getXPosition(animation, level);
            int y = getYPosition(animation, level);
            // Add opacity.
            draw.setOpacity(opacity);
            draw.drawImage(animation, x, y, isLooksLeft());
            draw.setOpacity(1);
        }
	}

    public Animation getAnimation() {
        return animation;
    }

    @Override
    public boolean isRemove() {
        return remove;
    }

    /**
     * Steps every effect once and removes finished ones in place. After a removal, i is
     * decremented because the next element shifts down into slot i. For example, removing index 2
     * of five moves the old index 3 to 2, and i-- followed by i++ visits it.
     */
    public static final void moveList(ArrayList<Effect> effectList) {
        for (int i = 0; i < effectList.size(); i++) {
            Effect effect = effectList.get(i);
            effect.move();
            if (effect.isRemove()) {
                effectList.remove(i);
                i--;
            }
        }
    }

    /**
     * Draws in list order without removing anything, so it should follow moveList in a frame for
     * finished effects to disappear.
     */
    public static final void printList(ArrayList<Effect> effectList) {
        for (int i = 0; i < effectList.size(); i++) {
            Effect effect = effectList.get(i);
            effect.print();
        }
    }

    /**
     * Looks the sheet up through the game on every call, using the parameter chosen in setup.
     */
    public ElfImage getCorrectImage() {
      return game.getImage(imageParameter);
    }

    @Override
    public Animation getCorrectAnimation() {
        return animation;
    }

    /**
     * Calls getImage only for its side effect of having the game fetch the sheet; the returned
     * image is discarded.
     */
    public void loadImage() {
        game.getImage(imageParameter);
    }

    /**
     * Builds a throwaway effect at a default Position to preload one type's sheet. The constructor
     * already runs setup, which calls game.getImage and getAnimation too.
     */
    public static void loadImage(EffectType effectType, Game game) {
        Effect effect = new Effect(effectType, new Position(), game);
        effect.loadImage();
    }

    @Override
    public int getPrintOrder() {
        return printOrder;
    }

    @Override
    public void displayPrint(int x, int y) {
    }

    @Override
    public Animation getDisplayAnimation() {
        return null;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    /**
     * A positive value starts or restarts the timed countdown in move, and 0 turns it off, leaving
     * only the last-frame check.
     */
    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }

}
