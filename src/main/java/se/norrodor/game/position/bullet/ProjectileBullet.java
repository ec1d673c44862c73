/*
 * An explosive shot that Move carries each tick while its animation loops. As soon as it is no
 * longer in the air it explodes, passing the game player to the base hit handling, adding an
 * explosion effect and sound, and removing itself. reset reapplies the properties.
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

public class ProjectileBullet extends Bullet
{
	private Animation inAir;
	
	public ProjectileBullet(Game game,Position position)
	{
		super(game,position,ObjectPain.EXPLODE,BulletType.ACID);
		setAnimation();
		setProperties();
	}
	private void setAnimation()
	{
		inAir = getGame().getAnimation(9,10,0,28,8,0.5,getGame().getImage(ImageParameters.BULLET_TILE02));
	}
	private void setProperties()
	{
		setDamage(Properties.getDouble("d_bullet-projectile-damage"));
		setWidth(10);
		setHeight(10);
		
		setDamage(Properties.getDouble("d_bullet-projectile-damage"));
		// Sets the base class's hit limit to -1.
		setMaxHit(-1);
	}
	@Override
	public Animation getCorrectAnimation()
	{
		return inAir;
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
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Move move = getGame().getMove();
		
		// Moving before the air check lets a landing in this tick trigger the explosion.
		move.move(this);
		
		
		inAir.step();
		
		// A landing always explodes with the game player as the target passed to the base hit
		// action.
		if (!isInAir())
			bulletHitAction(gamePlayer);
	}
	@Override
	public void bulletHitAction(Organism organism)
	{
		super.bulletHitAction(organism);
		Effect effect = new Effect(EffectType.SPLOSION01,this,getGame());
		getGame().addEffect(effect);
		SoundEffectParameters.addExplosionSound(getGame());
		setRemove(true);
	}
	@Override
	public void reset()
	{
		setRemove(false);
		// Reset sets the properties again, so a reused bullet starts with the configured damage and size
		// 10x10.
		setProperties();
	}
}
