/*
 * A gravity-free ray whose move runs the same chain as the probe shot: a wall beside it, the
 * ceiling above it, the screen and the level edges remove it silently, and only the ground
 * triggers the star impact and sound in bulletHitAction. Its animation plays once per bullet, and
 * reset rebuilds it.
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

public class RayBullet extends Bullet
{
	private Animation bullet;
	
	/**
	 * Scratch position recreated in setProperties, used to probe above the ray.
	 */
	private Position temp;
	
	public RayBullet(Game game,Position position)
	{
		super(game,position,ObjectPain.NORMAL_HIT,BulletType.RAY);
		setAnimation();
		setProperties();
	}
	private void setAnimation()
	{
		bullet = getGame().getAnimation(5,11,142,166,5,0.5,getGame().getImage(ImageParameters.BULLET_TILE01));
		// Not looping, so the animation plays once per bullet. Reset creates it afresh.
		bullet.setLoop(false);
	}
	private void setProperties()
	{
		setDamage(Properties.getDouble("d_bullet-ray-damage"));
		temp = new Position();
		setWidth(6);
		setHeight(5);
		setGravity(false);
	}
	@Override
	public Animation getCorrectAnimation()
	{
		return bullet;
	}
	@Override
	public void print()
	{
		getGame().getDraw().drawImage(bullet,this,getGame().getLevel());
	}
	@Override
	public void move()
	{
		Move move = getGame().getMove();
		NewLevel level = getGame().getLevel();
		
		move.move(this);
		
		temp.setPosition(this);
		// The probe sits one pixel above the ray's top edge.
		temp.addMoveScreenY(-getHeight() - 1);
		// Offset 0 in its tile tests the tile to the left; offset TILE_SIZE tests the tile to the
		// right.
		if (getMoveScreenX() == 0 && level.isAll(getX() - 1,getY()))
		{
			setRemove(true);
		}
		else if (getMoveScreenX() == NewLevel.TILE_SIZE && level.isAll(getX() + 1,getY()))
		{
			setRemove(true);
		}
		else if (level.isAll(temp.getX(),temp.getY()))
		{
			setRemove(true);
		}
		else if (!isOnScreen(level))
		{
			setRemove(true);
		}
		else if (!isInAir())
		{
			bulletHitAction(null);
		}
		else if (getX() <= 0 && getMoveScreenX() <= 0)
		{
			setRemove(true);
		}
		else if (level.getLevelWidth() - 1 <= getX())
		{
			setRemove(true);
		}
		
		
		// The animation is stepped on every path, including ticks where removal has just been
		// flagged.
		bullet.step();
	}
	@Override
	public void bulletHitAction(Organism organism)
	{
		super.bulletHitAction(organism);
		Effect effect = new Effect(EffectType.STAR_IMPACT,this,getGame());
		
		getGame().addEffect(effect);
		getGame().addSound(SoundEffectParameters.SPACE_BULLET_IMPACT);
		setRemove(true);
	}
	@Override
	public void reset()
	{
		setRemove(false);
		setAnimation();
	}
}
