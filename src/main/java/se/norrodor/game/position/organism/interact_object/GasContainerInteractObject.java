/*
 * A gas container that stays idle until a player bullet hits it. It then plays its activated
 * animation for 120 move() calls and explodes. The explosion adds an effect and a sound, replaces
 * a 6 by 3 tile area around the container while spraying dirt, and flags the container for
 * removal. setPosition() rebuilds animations and properties, so a moved container starts idle
 * again with a fresh countdown.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;
import java.util.Random;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.moving_object.DirtMovingObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class GasContainerInteractObject extends InteractObject
{
	private Animation stand;
	private Animation activated;
	private Effect explosion;

	private int duration;
	
	private GAS_CONTAINER_STATE state;
	
	public GasContainerInteractObject(Position position, Game game)
	{
		super(position, game, InteractObjectType.GAS_CONTAINER, DialogParameter.GAS_CONTAINER);
		this.setAnimation();
		this.setProperties();
	}
	
	@Override
	protected void setProperties()
	{
		this.state = GAS_CONTAINER_STATE.NOTHING;
		this.duration = 120;
		this.setWidth(8);
		this.setHeight(23);
		// The explosion effect is created once here and only moved onto the container when it goes
		// off.
		this.explosion = new Effect(EffectType.SPLOSION02, this, this.getGame());
	}
	
	@Override
	protected void setAnimation()
	{
		ElfImage objectImage = this.getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01);
		this.stand = this.getGame().getAnimation(8, 23, 429, 22, 1, 1, objectImage);
		this.activated = this.getGame().getAnimation(20, 30, 429, 15, 4, 0.5, objectImage);
	}
	
	@Override
	public Animation getCorrectAnimation()
	{
		Animation correctAnimation = this.stand;
		switch (this.state)
		{
			case ACTIVATED:
				correctAnimation = this.activated;
				break;
			default:
				correctAnimation = this.stand;
				break;
		}
		return correctAnimation;
	}

	@Override
	public void move()
	{
		Game game = this.getGame();
		switch (this.state)
		{
			case NOTHING:
				for (Bullet bullet : game.getGamePlayerBulletList())
				{
					// Every bullet hitting in the same frame sets the same state but plays the
					// metal sound again.
					if (Collision.hitCheck(this, bullet))
					{
						this.state = GAS_CONTAINER_STATE.ACTIVATED;
						this.getGame().addSound(SoundEffectParameters.METAL01);
					}
				}
				break;
			case ACTIVATED:
				this.duration--;
				// With duration starting at 120, the explosion happens on the 120th activated
				// move() call.
				if (this.duration <= 0)
				{
					this.getGame().addEffect(this.explosion);
					this.explosion.setPosition(this);
					SoundEffectParameters.addExplosionSound(this.getGame());
					this.removeBlocks();
					this.setRemove(true);
				}
				this.activated.step();
				break;
			default:
				break;
		}
		this.moveBubble();
	}
	
	@Override
	public void setPosition(Position position)
	{
		// Rebuilds state, duration and the explosion effect before moving, so a reused container
		// behaves like a new one.
		this.setAnimation();
		this.setProperties();
		this.setRemove(false);
		super.setPosition(position);
	}
	
	private void removeBlocks()
	{
		Game game = this.getGame();
		NewLevel level = game.getLevel();
		Random random = game.getRandom();
		// Covers tiles from x-3 to x+2 and from y-3 to y-1. A container at tile (10, 20) affects x
		// 7..12 and y 17..19.
		int xStart = this.getX() - 3;
		int yStart = this.getY() - 3;
		for (int x = 0; x < 6; x++)
		{
			for (int y = 0; y < 3; y++)
			{
				if (!level.isEmpty(level.getTile(xStart + x, yStart + y)))
				{
					// Two dirt pieces per tile that level.isEmpty reports false for. Each gets an
					// integer x speed from -3 to 3 and an upward speed in (-4, 0].
					for (int i = 0; i < 2; i++)
					{
						DirtMovingObject moveObject = new DirtMovingObject(this.getGame(), new Position());
						moveObject.setX(xStart + x);
						moveObject.setY(yStart + y);
						moveObject.setMoveScreenX(random.nextDouble() * NewTile.TILE_SIZE);
						moveObject.setMoveScreenY(random.nextDouble() * NewTile.TILE_SIZE);
						moveObject.setxSpeed(random.nextInt(7) - 3);
						moveObject.setySpeed(-random.nextDouble() * 4);
						game.addMovingObject(moveObject);
					}
				}
				// Each tile in the area becomes the tile from the container's own column: the one
				// just above it when moveScreenY is 0, otherwise the container's own tile.
				if (this.getMoveScreenY() == 0)
					level.setTile(level.getTile(this.getX(), this.getY() - 1), xStart + x, yStart + y);
				else
					level.setTile(level.getTile(this.getX(), this.getY()), xStart + x, yStart + y);
			}
		}
	}

	@Override
	public void print()
	{
		Draw draw = this.getGame().getDraw();
		NewLevel level = this.getGame().getLevel();
		int xPos = this.getXPosition(this.getCorrectAnimation(), level);
		int yPos = this.getYPosition(this.getCorrectAnimation(), level);
		switch (this.state)
		{
			case ACTIVATED:
				// The activated frames are 20 wide against 8 for standing, so x is shifted by the
				// value NumberUtil.getNegatedValue derives from 6 and the facing.
				xPos = (int) (xPos + NumberUtil.getNegatedValue(6, this.isLooksLeft()));
				break;
			default:
				break;
		}
		draw.drawImage(this.getCorrectAnimation(), xPos, yPos, this.isLooksLeft());
		// The bubble is drawn only while the container is idle.
		if (this.state == GAS_CONTAINER_STATE.NOTHING)
			this.printBubble();
	}

	@Override
	public void action(ArrayList<String> actionList)
	{
		
	}

	@Override
	public void printFace()
	{
		
	}

	/**
	 * Only clears the removal flag; unlike setPosition(), it keeps state and duration.
	 */
	public void reset()
	{
		this.setRemove(false);
	}
	
	public enum GAS_CONTAINER_STATE
	{
		NOTHING,
		ACTIVATED,
	}
}
