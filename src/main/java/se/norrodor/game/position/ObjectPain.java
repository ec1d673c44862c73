package se.norrodor.game.position;

/**
 * Defines possible pain types that can be applied to objects.
 */
public enum ObjectPain {
    /**
     * Kind of harm a hit deals, passed to Bullet by each subclass.
     */
    NORMAL_HIT, FLOWER, SLICE, EXPLODE, SMALL_BULLET, BULLET, BIG_BULLET, BITE, HUMP, CRUSH, NET, BURN, ACID, FALL, DROWN, LASER, SPLIT, FACE_RIP, SPACESHIP_EXPLOSION, AIRPLANE, POP
}
