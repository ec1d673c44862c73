/*
 * An invisible fire that either rides on an organism it has set alight or lies on the ground,
 * spawning flame particles and counting down to its own removal. With an organism set, move copies
 * the host's size and position, hurts it through the Enemy or Boss hurt call, and ends once the
 * host dies, clearing the host's fire link. Without one, it slides along the ground and either
 * sets living enemies it touches alight by adding an attached instance as an enemy bullet, or
 * refreshes their existing fire. reset restores the countdown and the damage.
 */
package se.norrodor.game.position.bullet;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.FireMovingObject;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.organism.boss.Boss;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;

public class ObjectFireBullet extends Bullet
{
	/**
	 * Ticks left before removal: it starts at 2 * 60, drops by one each move, and setDuration lets
	 * a ground fire extend it.
	 */
	private int duration;
	/**
	 * Flame timer: it starts at 0, so the first move already spawns a flame, and resetting it to 1
	 * makes the next decrement reach 0 again, giving one flame per tick.
	 */
	private int fireDuration;
	
	/**
	 * Host being burned; null selects the ground mode in move.
	 */
	private Organism organism;
	
	public ObjectFireBullet(Game game,Position position)
	{
		super(game,position,ObjectPain.BURN,BulletType.OBJECT_FIRE);
		setProperties();
	}
	private void setProperties()
	{
		setDamage(Properties.getDouble("d_bullet-object-fire-damage"));
		duration = 2 * 60;
		// Zero size until the first move, which takes the host's size or the 32x1 ground size.
		setWidth(0);
		setHeight(0);
	}
	public void setOrganism(Organism organism)
	{
		this.organism = organism;
	}
	@Override
	public Animation getCorrectAnimation()
	{
		return null;
	}
	@Override
	public void print()
	{
	}
	@Override
	public void move()
	{
		Move move = getGame().getMove();
		if (organism != null)
		{
			// Burning an organism: follow it and keep hurting it
			setWidth(organism.getWidth());
			setHeight(organism.getHeight());
			setPosition(organism);
			fireDuration--;
			if (fireDuration <= 0)
			{
				fireDuration = 1;
				FireMovingObject fire = getNewFireMovingObject();
				fire.setRemove(false);
				fire.setPosition(organism);
				// The flame is raised by 0 to height pixels, spreading particles over the host's
				// body.
				fire.addMoveScreenY(-getGame().getRandom().nextInt(getHeight() + 1));
				// Horizontal jitter centred on the host: for width 32 this is nextInt(33) - 16, so
				// -16 to +16.
				fire.addMoveScreenX(getGame().getRandom().nextInt(getWidth() + 1) - getWidth() / 2);
				fire.setInAir(true);
				// Flames on a host never start out falling.
				if (fire.getySpeed() > 0)
					fire.setySpeed(0);
				getGame().addMovingObject(fire);
			}
			if (organism instanceof Enemy)
			{
				Enemy enemy = (Enemy)organism;
				enemy.setHurt(this);
			}
			else if (organism instanceof Boss)
			{
				Boss boss = (Boss)organism;
				boss.setHurt(this);
			}
			// A dead host ends the fire at once, before the countdown runs out.
			if (!organism.isAlive())
			{
				setRemove(true);
				organism.setObjectFire(null);
			}
				
		}
		else
		{
			// Burning on the ground: set fire to enemies that touch it
			setWidth(32);
			setHeight(1);
			// Slows horizontally and then lets Move apply the motion.
			moveSlowerX(getGame());
			move.move(this);
			fireDuration--;
			if (fireDuration <= 0)
			{
				fireDuration = 1;
				FireMovingObject fire = getNewFireMovingObject();
				fire.setRemove(false);
				fire.setPosition(this);
				fire.addMoveScreenY(-getGame().getRandom().nextInt(getHeight() + 1));
				// Same jitter as on a host; the ground size 32x1 gives -16 to +16 sideways and 0
				// to 1 upwards.
				fire.addMoveScreenX(getGame().getRandom().nextInt(getWidth() + 1) - getWidth() / 2);
				fire.setInAir(true);
				getGame().addMovingObject(fire);
			}
			for (Enemy enemy : getGame().getEnemyList())
			{
				if (Collision.hitCheck(enemy,this))
				{
					if (enemy.isAlive())
					{
						if (enemy.getObjectFire() != null)
						{
							// An enemy that is already burning gets its countdown refreshed to 2 *
							// 60, and this ground fire is used up.
							enemy.getObjectFire().setDuration(2*60);
							setRemove(true);
						}
						else
						{
							// Attaches a new fire to the touched enemy; it is added as an enemy
							// bullet so it runs its own move each tick.
							ObjectFireBullet objectFireBullet = getNewObjectFireBullet(enemy);
							getGame().addEnemyBullet(objectFireBullet);
						}
					}
				}
			}
		}
		duration--;
		if (duration <= 0)
		{
			// On expiry the host's fire link is cleared, so the host is not left pointing at a
			// removed fire.
			if (organism != null)
			{
				organism.setObjectFire(null);
			}
			setRemove(true);
		}
	}
	private FireMovingObject getNewFireMovingObject()
	{
		return new FireMovingObject(getGame(),new Position(),FireMovingObject.FireType.values()[getGame().getRandom().nextInt(FireMovingObject.FireType.values().length)]);
	}
	public ObjectFireBullet getNewObjectFireBullet(Organism organism)
	{
		ObjectFireBullet objectFireBullet = new ObjectFireBullet(getGame(),organism);
		objectFireBullet.setOrganism(organism);
		return objectFireBullet;
	}
	@Override
	public void bulletHitAction(Organism organism)
	{
		super.bulletHitAction(organism);
	}
	@Override
	public void reset()
	{
		setRemove(false);
		setProperties();
	}
	public void setDuration(int duration)
	{
		this.duration = duration;
	}
	public int getDuration()
	{
		return duration;
	}	
	@Override
	public boolean isNearScreen(NewLevel level,int dist)
	{
		// Reports itself near the screen for any level and distance.
		return true;
	}
}
