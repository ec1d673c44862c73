/*
 * Draws a single fixed throne image that does not move; explode() replaces it with an explosion
 * effect and sound and marks it for removal.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;

/**
 * Moon boss moon throne.
 */
public class ThroneMovingLife extends MovingLife {

    private Animation throne;

    public ThroneMovingLife(Position position, Game game) {
        super(position, MovingLifeType.THRONE, game);
        this.setAnimation();
    }

    private void setAnimation() {
        throne = this.getGame().getAnimation(28, 66, 383, 184, 1, 1, this.getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
    }

    @Override
    public Animation getCorrectAnimation() {
        return throne;
    }

    /**
     * Left empty, so the throne stays where it was placed and has no physics.
     */
    @Override
    public void move() {
    }

    @Override
    public void print() {
        this.getGame().getDraw().drawImage(throne, this, this.getGame().getLevel());
    }

    /**
     * Explosion.
     */
    public void explode() {
        // The effect is placed at the throne's position, and removal is flagged last so the throne
        // is still drawn until the game drops it.
        Effect effect = new Effect(EffectType.SPLOSION02, this, this.getGame());
        this.getGame().addEffect(effect);
        SoundEffectParameters.addExplosionSound(this.getGame());
        this.setRemove(true);
    }
}
