/*
 * A bouncing ball that shrinks with each bounce and is destroyed on the third. move lets Move
 * apply gravity and bounce, then counts a bounce whenever the vertical speed turns from falling to
 * rising, changing the size and the sprite that getCorrectAnimation picks. A third bounce, or
 * coming to rest out of the air, calls bulletHitAction, which removes the ball with a star impact
 * and sound.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ReactorBullet extends Bullet
{
	private Animation bigBullet;
	private Animation middleBullet;
	private Animation smallBullet;
	
	/**
	 * Bounces counted so far; it selects the size and the sprite.
	 */
	private int bounces;
	/**
	 * True while falling or at rest (ySpeed >= 0); a bounce is a switch from this state to rising.
	 */
	private boolean isDown;
	
	public ReactorBullet(Game game,Position position)
	{
		super(game,position,ObjectPain.BURN,BulletType.REACTOR_BULLET);
		setAnimation();
		setProperties();
	}
	private void setAnimation()
	{
		bigBullet    = getGame().getAnimation(37,37,  0,155,1,1,getGame().getImage(ImageParameters.BULLET_TILE01));
		middleBullet = getGame().getAnimation(26,25, 38,157,1,1,getGame().getImage(ImageParameters.BULLET_TILE01));
		smallBullet  = getGame().getAnimation(17,17, 67,153,1,1,getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	private void setProperties()
	{
		setDamage(Properties.getDouble("d_bullet-reactor-damage"));
		
		bounces = 0;
		isDown = false;
		// Bounce factor 0.9, handed to Move.
		setBounce(0.9);
		
		setWidth(37);
		setHeight(37);
		setMaxXSpeed(5.0);
		setMaxYSpeed(11.0);
		
		setAccelerateX(0.5);
		setAccelerateY(1.0);
	}
	@Override
	public Animation getCorrectAnimation()
	{
		// The bullet shrinks with every bounce
		Animation animation;
		switch (this.bounces)
		{
			case 0:
				// Sprite sizes 37x37, 26x25 and 17x17 match the hitbox sizes set in move.
				animation = this.bigBullet;
				break;
			case 1:
				animation = this.middleBullet;
				break;
			default:
				animation = this.smallBullet;
		}
		return animation;
	}
	@Override
	public void print()
	{
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		draw.drawImage(getCorrectAnimation(),this,level);
	}
	@Override
	public void move()
	{
		Move move = getGame().getMove();
		move.move(this);
		
		// A bounce is counted when the bullet turns from falling to rising
		if (!isDown && getySpeed() >= 0)
			isDown = true;
		// Example: falling at ySpeed 4 sets isDown; after the rebound ySpeed is negative, so
		// bounces becomes 1 and the size drops to 26x25; the second rise gives 17x17, the third
		// explodes.
		if (isDown && getySpeed() < 0)
		{
			isDown = false;
			bounces++;
			if (bounces > 2)
				bulletHitAction(null);
			if (bounces == 1)
			{
				setWidth(26);
				setHeight(25);
			}
			else
			{
				setWidth(17);
				setHeight(17);
			}
		}
		// If the ball stops without rebounding, it explodes instead of resting.
		if (!isInAir())
			bulletHitAction(null);
	}
	@Override
	public void bulletHitAction(Organism organism)
	{
		super.bulletHitAction(organism);
		// Removal is flagged before the effect is added.
		setRemove(true);
		Effect effect = new Effect(EffectType.STAR_IMPACT,this,getGame());
		getGame().addEffect(effect);
		getGame().addSound(SoundEffectParameters.SPACE_BULLET_IMPACT);
	}
	@Override
	public void reset()
	{
		setRemove(false);
		// Restores the big state, matching the size set by setProperties.
		bounces = 0;
		isDown = false;
		setWidth(37);
		setHeight(37);
	}
}
