/*
 * A small gravity-free shot that moves each tick and then checks, in order, the wall beside it,
 * the ceiling above it, the screen, the ground and the level edges. Walls, ceilings and exits
 * remove it silently. Only touching the ground calls bulletHitAction, which adds a star impact and
 * a sound before removal.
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

public class ProbeBullet extends Bullet
{
	private Animation bullet;
	
	/**
	 * Scratch position reused each tick to probe just above the shot.
	 */
	private Position temp;
	
	public ProbeBullet(Game game,Position position)
	{
		super(game,position,ObjectPain.SMALL_BULLET,BulletType.PROBE_BULLET);
		setAnimation();
		setProperties();
	}
	private void setAnimation()
	{
		bullet = getGame().getAnimation(4,4,79,173,1,1.0,getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	private void setProperties()
	{
		setDamage(Properties.getDouble("d_bullet-probe-damage"));
		temp = new Position();
		
		setWidth(6);
		setHeight(5);
		setMaxXSpeed(5.0);
		setMaxYSpeed(5.0);
		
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
		// The probe sits one pixel above the shot's top edge.
		temp.addMoveScreenY(-getHeight() - 1);
		// Offset 0 in its tile means the tile to the left is tested; offset TILE_SIZE means the
		// tile to the right.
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
	}
}
