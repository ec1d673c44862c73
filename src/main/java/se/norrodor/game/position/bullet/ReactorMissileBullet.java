/*
 * A homing missile that turns each tick towards the game player by at most ROTATE_SPEED, flies at
 * a fixed SPEED along its heading, and explodes after 100 ticks, on landing or when it leaves the
 * screen. Its sprite is drawn rotated to match the heading. reset reapplies the properties, which
 * restores the heading and the lifetime.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class ReactorMissileBullet extends Bullet
{
	/**
	 * Pixels per tick along the heading.
	 */
	private static final double SPEED = 3d;
	/**
	 * Largest heading change per tick, in radians.
	 */
	private static final double ROTATE_SPEED = 0.05;
	
	private Animation missile;
	
	/**
	 * Heading in radians, used for both the velocity and the drawing.
	 */
	private double rotate;
	
	private int duration;
	
	public ReactorMissileBullet(Game game,Position position)
	{
		super(game,position,ObjectPain.EXPLODE,BulletType.MISSILE);
		setAnimation();
		setProperties();
	}
	private void setAnimation()
	{
		missile = getGame().getAnimation(6,6,85,153,4,0.5,getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	private void setProperties()
	{
		setDamage(Properties.getDouble("d_bullet-reactor-missile-damage"));
		setWidth(6);
		setHeight(6);
		
		// Start heading pi: cos(pi) * 3 = -3 and sin(pi) * 3 = 0, so the missile first flies left
		// at 3 per tick.
		rotate = Math.PI;
		setGravity(false);
		
		// Lifetime in ticks; with a countdown of one per move, the 100th move explodes it.
		duration = 100;
	}
	@Override
	public Animation getCorrectAnimation()
	{
		return missile;
	}
	@Override
	public void print()
	{
		NewLevel level = getGame().getLevel();
		Draw draw = getGame().getDraw();
		int x = getXPosition(missile,level);
		int y = getYPosition(missile,level);
		// Rotated about the sprite's centre; the angle is negated for drawing.
		draw.drawImageRotate(missile,x,y,missile.getWidth() / 2,missile.getHeight() / 2,-rotate,true);
	}
	@Override
	public void move()
	{
		NewLevel level = getGame().getLevel();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// Homing: turn step by step towards the player
		rotate = NumberUtil.rotateCloserTarget(rotate,NumberUtil.getAngle(this,gamePlayer),ROTATE_SPEED);
		missile.step();
		
		// Speed is rebuilt from the heading each tick. At a heading of pi/2 this gives xSpeed 0
		// and ySpeed 3.
		setxSpeed(Math.cos(rotate) * SPEED);
		setySpeed(Math.sin(rotate) * SPEED);
		
		duration--;
		if (duration <= 0)
			bulletHitAction(null);
		
		Move move = getGame().getMove();
		move.move(this);
		// The isRemove check stops a second explosion when the lifetime has already run out in
		// this tick.
		if (!isRemove() && (!isInAir() || !isOnScreen(level)))
			bulletHitAction(null);
	}
	@Override
	public void bulletHitAction(Organism organism)
	{
		super.bulletHitAction(organism);
		Effect effect = new Effect(EffectType.SPLOSION02,this,getGame());
		SoundEffectParameters.addExplosionSound(getGame());
		getGame().addEffect(effect);
		setRemove(true);
	}
	@Override
	public void reset()
	{
		setRemove(false);
		setProperties();
	}
	public double getRotate()
	{
		return rotate;
	}
	public void setRotate(double rotate)
	{
		this.rotate = rotate;
	}
}
