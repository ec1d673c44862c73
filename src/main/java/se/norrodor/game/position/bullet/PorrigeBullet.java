/*
 * A lobbed ball under gravity that loops its ball animation while airborne. Once Move reports it
 * is no longer in the air, it slows horizontally, plays a one-shot splash, and removes itself on
 * the splash's last frame. reset rewinds the splash so the bullet can be reused.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;

public class PorrigeBullet extends Bullet
{	
	private Animation ball;
	/**
	 * Splash played on landing; its frames come from a batch on the same sheet as the ball.
	 */
	private AnimationBatch groundHit;
	
	public PorrigeBullet(Game game,Position position)
	{
		super(game,position,ObjectPain.NORMAL_HIT,BulletType.PORRIGE);
		setAnimation();
		setProperties();
	}
	private void setAnimation()
	{
		ball = getGame().getAnimation(31,28,131,241,5,0.5,getGame().getImage(ImageParameters.BOSS_PORRIGE_MONSTER_TILE01));
		groundHit = getGame().getAnimationBatch(103,22,0,458,4,7,0.5,getGame().getImage(ImageParameters.BOSS_PORRIGE_MONSTER_TILE01));
		// Not looping, so isLastFrame can end the bullet after one splash.
		groundHit.setLoop(false);
	}
	private void setProperties()
	{
		setDamage(Properties.getDouble("d_bullet-porrige-damage"));
		setWidth(25);
		setHeight(25);
		setMaxXSpeed(6);
		setMaxYSpeed(11);
		
		setAccelerateX(0.25);
		setAccelerateY(1.0);
		setAirXAcceleration(6.0);
		setGravity(true);
	}
	@Override
	public Animation getCorrectAnimation()
	{
		// The air state picks the ball or the current splash frame.
		return (isInAir() ? ball : groundHit.getAnimation());
	}
	@Override
	public void print()
	{
		Draw draw = getGame().getDraw();
		draw.drawImage(getCorrectAnimation(),this,getGame().getLevel());
	}
	@Override
	public void move()
	{
		Move move = getGame().getMove();
		// Move runs first, so the air check below sees this tick's landing.
		move.move(this);
		if (isInAir())
			ball.step();
		else
		{
			// Splash on the ground, removed once the animation has finished
			moveSlowerX(getGame());
			groundHit.step();
			if (groundHit.isLastFrame())
				setRemove(true);
		}
	}
	@Override
	public void bulletHitAction(Organism organism)
	{
		super.bulletHitAction(organism);
	}
	@Override
	public void reset()
	{
		// Rewinds the splash; otherwise a reused bullet would be removed on its first tick on the
		// ground.
		groundHit.setFirstFrame();
		setRemove(false);
	}
}
