/*
 * A small gravity-free dart that is moved each tick and then tested in order against the wall
 * beside it, the ceiling above it, the screen, the ground, the level edges and a standstill.
 * Touching terrain or stopping dead calls bulletHitAction, which adds an impact effect and a sound
 * and removes the dart; leaving the screen or the level removes it silently.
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

public class PoisonDartBullet extends Bullet
{
	private Animation bullet;
	
	/**
	 * Scratch position reused each tick to probe the tile just above the dart.
	 */
	private Position temp;
	
	public PoisonDartBullet(Game game,Position position)
	{
		super(game,position,ObjectPain.SMALL_BULLET,BulletType.PLASMA);
		setAnimation();
		setProperties();
	}
	private void setAnimation()
	{
		bullet = getGame().getAnimation(5,1,79,171,1,1,getGame().getImage(ImageParameters.BULLET_TILE01));
	}
	private void setProperties()
	{
		setDamage(Properties.getDouble("d_bullet-poison-dart-damage"));
		temp = new Position();
		
		setWidth(5);
		setHeight(1);
		setGravity(false);
		setMaxXSpeed(10.0);
		setMaxYSpeed(10.0);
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
		// Moves the probe to one pixel above the dart's top edge.
		temp.addMoveScreenY(-getHeight() - 1);
		// At the left edge of its tile (offset 0), the tile to the left is checked; at offset
		// TILE_SIZE, the tile to the right is checked.
		if (getMoveScreenX() == 0 && level.isAll(getX() - 1,getY()))
		{
			bulletHitAction(null);
		}
		else if (getMoveScreenX() == NewLevel.TILE_SIZE && level.isAll(getX() + 1,getY()))
		{
			bulletHitAction(null);
		}
		else if (level.isAll(temp.getX(),temp.getY()))
		{
			bulletHitAction(null);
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
		else if (getxSpeed() == 0 && getySpeed() == 0)
		{
			bulletHitAction(null);
		}
		bullet.step();
	}
	@Override
	public void bulletHitAction(Organism organism)
	{
		super.bulletHitAction(organism);
		Effect effect = new Effect(EffectType.IMPACT,this,getGame());
		// The effect is shifted down by half its height.
		effect.addMoveScreenY(effect.getHeight() / 2);
		getGame().addEffect(effect);
		getGame().addSound(SoundEffectParameters.HAMMER_HIT);
		setRemove(true);
	}
	@Override
	public void reset()
	{
		// Only the removal flag is reset; the animation and properties are kept.
		setRemove(false);
	}
}
