/*
 * A frog the player can talk to and, through a dialog action, steer by remote control. Each move()
 * call collects touching items, picks the jump frame from vertical speed and fades the frog back
 * to full opacity. It also ends remote control once the player no longer holds it. When not
 * remote, the frog tracks cage overlap, faces the player and can be shot once the "kill_frog"
 * action has run. While remote, moveRemote() turns keys into hops, jumps and swim strokes, and
 * touching an enemy or pressing fire sends the frog back to its spawn spot at half opacity. Locked
 * and unlocked choices of the "introduction" dialog follow item pickups and cage entry or exit.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.RemoteObject;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.item.Item;
import se.norrodor.game.position.item.JumpItem;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_ground.CageMovingGround;
import se.norrodor.game.position.moving_ground.MovingGround;
import se.norrodor.game.position.moving_object.Blood01MovingObject;
import se.norrodor.game.position.moving_object.Blood02MovingObject;
import se.norrodor.game.position.moving_object.MovingObject;
import se.norrodor.game.position.organism.enemy.Enemy;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class FrogInteractObject extends InteractObject implements RemoteObject
{
	private static final float FACE_OPACITY = 1;
	/**
	 * Serves both as the maximum vertical speed and as the upward speed of a standing jump on
	 * land, so a full jump starts at the cap.
	 */
	private static final int HIGH_JUMP = 11;

	private Animation stand;
	private Animation jump;
	private Animation swim;
	private Animation face;
	private ArrayList<Item> itemList;
	
	/**
	 * Below 1 only after a reset; move() restores it to 1 once opacityDuration has counted down.
	 */
	private float opacity = 1;
	private int opacityDuration;
	private boolean caged;
	
	/**
	 * True while the player steers the frog; isTalkAble() returns false for as long as it stays
	 * true.
	 */
	private boolean remote = false;
	/**
	 * Set only by the "kill_frog" action; bullets kill the frog only after that, and it also turns
	 * talking off.
	 */
	private boolean isKillable;
	private static final int JUMP_DURATION = 15;
	private static final int JUMP_SPEED = 7;
	/**
	 * Frames left before the next sideways hop. It starts at 20, is set to JUMP_DURATION (15)
	 * after each hop, and drops by one per moveRemote() call, clamped at 0.
	 */
	private int jumpDuration = 20;
	
	private Position originalPosition;
	
	public FrogInteractObject(Position position, Game game)
	{
		super(position, game, InteractObjectType.FROG, DialogParameter.FROG);
		// A new Position built from the spawn point, to which both reset paths in moveRemote()
		// return the frog.
		this.originalPosition = new Position(position);
		this.setAnimation();
		this.setProperties();
	}
	
	@Override
	protected void setProperties()
	{
		this.itemList = new ArrayList<Item>();
		this.setWidth(12);
		this.setHeight(7);
		this.setMaxYSpeed(HIGH_JUMP);
		this.setMaxXSpeed(3);
		this.setMaxWaterYSpeed(2);
		this.setTurnIfWall(false);
		this.isKillable=false;
	}
	
	@Override
	protected void setAnimation()
	{
		this.stand = this.getGame().getAnimation(12, 7, 97, 73, 1, 1, this.getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		this.jump = this.getGame().getAnimation(22, 12, 64, 60, 3, 1, this.getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		this.swim = this.getGame().getAnimation(24, 20, 64, 39, 4, 0.5, this.getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
		this.face = this.getGame().getAnimation(63, 41, 0, 276, 1, 1, this.getGame().getImage(ImageParameters.FACE_TILE01));
		this.swim.setLoop(false);
	}
	
	@Override
	public Animation getCorrectAnimation()
	{
		NewWater water = this.getGame().getWater();
		// On the ground this is stand. In the air outside water it is jump. In water it is swim
		// only while a stroke is under way (swim not on its first frame), otherwise jump.
		return this.isInAir() ? (water.isWater(this) ? (!this.swim.isFirstFrame() ? this.swim : this.jump) : this.jump) : this.stand;
	}

	@Override
	public void move()
	{
		Game game = this.getGame();
		Move m = game.getMove();
		GamePlayer gamePlayer = this.getGame().getGamePlayer();
		NewLevel level = game.getLevel();
		InteractDialogMap interactDialogMap = this.getGame().getCurrentGame().getDialogMap(this.getDialogParameter());
		
		// Item check.
		for (Item item : this.getGame().getItemList())
		{
			// Each touching item goes into the frog's own list and is flagged for removal from the
			// game, so dropItems() can hand it back later.
			if (item.intersects(this))
			{
				this.itemList.add(item);
				item.setRemove(true);
				// A JumpItem pickup resets the dialog to "introduction", unlocks choice 3 and
				// locks choices 1 and 2.
				if (item instanceof JumpItem)
				{
					interactDialogMap.getDialog().setKey("introduction");
					interactDialogMap.getDialog("introduction").getChoice("3").setLocked(false);
					interactDialogMap.getDialog("introduction").getChoice("1").setLocked(true);
					interactDialogMap.getDialog("introduction").getChoice("2").setLocked(true);
				}
			}
		}
		
		// Frame 0 while rising faster than 2, frame 1 near the apex (-2 up to below 2), frame 2
		// while falling. Right after a hop at ySpeed -7 the frame is 0.
		if (this.getySpeed() < -2)
			this.jump.setFrame(0);
		else if (this.getySpeed() < 2)
			this.jump.setFrame(1);
		else
			this.jump.setFrame(2);
		
		// Fade back to full opacity after a reset.
		if (this.opacity != 1)
		{
			// After a reset sets 60, about 60 move() calls pass before opacity snaps back to 1.
			this.opacityDuration--;
			if (this.opacityDuration <= 0)
			{
				this.opacityDuration = 0;
				this.opacity = 1;
			}
		}
		
		// Control ends when the player's remote object is something else or the player is dead,
		// and the camera goes back to the player.
		if (this.remote && (gamePlayer.getRemoteObject() != this || !gamePlayer.isAlive()))
		{
			this.remote = false;
			gamePlayer.setRemoteObject(null);
			level.getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, gamePlayer);
		}
		
		if (!this.remote)
		{
			// Cage check.
			boolean hit = false;
			// hit turns true if the frog overlaps any unbroken cage. The dialog changes only on
			// transitions: entering locks choice 2, and leaving locks choice 1 and unlocks choice
			// 2.
			for (MovingGround moveGround : this.getGame().getMovingGroundList())
			{
				if (moveGround instanceof CageMovingGround)
				{
					CageMovingGround cage = (CageMovingGround) moveGround;
					if (Collision.hitCheck(this, moveGround) && !cage.isBroken())
					{
						hit = true;
						if (!this.caged)
						{
							this.caged = true;
							interactDialogMap.getDialog("introduction").getChoice("2").setLocked(true);
							interactDialogMap.getDialog().setKey("introduction");
						}
					}
				}
			}
			if (this.caged && !hit)
			{
				this.caged = false;
				interactDialogMap.getDialog("introduction").getChoice("1").setLocked(true);
				interactDialogMap.getDialog("introduction").getChoice("2").setLocked(false);
				interactDialogMap.getDialog().setKey("introduction");
			}
			this.setLooksLeft(gamePlayer.getXPosition() < this.getXPosition());
			this.moveBubble();
			// Ground friction only; airborne speed is left to m.move.
			if (!this.isInAir())
				this.moveSlowerX(game);
			m.move(this);

			for (Bullet bullet : this.getGame().getGamePlayerBulletList())
			{
				// One bullet is enough. The frog is removed, its items are dropped and 10 blood
				// pieces spawn. A coin flip picks each piece's type, with an upward speed up to
				// JUMP_SPEED and an x speed in [-2, 2). The break keeps other bullets from
				// repeating this.
				if (Collision.hitCheck(bullet, this) && this.isKillable)
				{
					this.setRemove(true);
		
					this.dropItems();
					for (int i = 0; i < 10; i++)
					{
						MovingObject blood = Blood01MovingObject.getBlood(bullet, this.getGame());
						if (this.getGame().getRandom().nextInt(2) == 0)
							blood = Blood02MovingObject.getBlood(bullet, this.getGame());

						blood.setySpeed(this.getGame().getRandom().nextDouble() * -JUMP_SPEED);
						blood.setxSpeed(this.getGame().getRandom().nextDouble() * 4 - 2);
						blood.addMoveScreenY(-10);
						this.getGame().addMovingObject(blood);
					}
					break;
				}
			}
		}
		else
		{
			// While remote, the frog only slows when a dialog prompt is open; key handling happens
			// in moveRemote().
			if (game.getDialogPrompt().isActive())
				this.moveSlowerX(game);
			m.move(this);
		}
	}
	
	/**
	 * Each collected item is un-removed, placed at the frog and thrown with an x speed in [-2, 2)
	 * and a y speed in (-6, -3], then added back to the game.
	 */
	private void dropItems()
	{
		for (Item item : this.itemList)
		{
			item.setRemove(false);
			item.setPosition(this);
			item.setxSpeed(this.getGame().getRandom().nextDouble() * 4 - 2);
			item.setySpeed(this.getGame().getRandom().nextDouble() * -3 + -3);
			item.setInAir(true);
			this.getGame().addItem(item);
		}
	}

	@Override
	public void print()
	{
		Draw draw = this.getGame().getDraw();
		NewLevel level = this.getGame().getLevel();
		// Opacity applies only to the frog sprite; it is reset to 1 so the bubble and later
		// drawing are unaffected.
		draw.setOpacity(this.opacity);
		draw.drawImage(this.getCorrectAnimation(), this, level);
		draw.setOpacity(1);
		this.printBubble();
	}
	
	@Override
	public void printFace()
	{
		Draw draw = this.getGame().getDraw();
		InteractDialogPrompt prompt = this.getGame().getDialogPrompt();
		// Anchors the face to the prompt's bottom-right corner, 20 pixels past its right edge and
		// 40 above its bottom.
		int x = prompt.getXStart() + prompt.getWidth() - this.face.getWidth() + 20;
		int y = prompt.getYStart() + prompt.getHeight() - 40;
		draw.setOpacity(FACE_OPACITY);
		draw.drawImage(this.face, x, y, true);
		draw.setOpacity(1);
	}

	@Override
	public void action(ArrayList<String> actionList)
	{
		Game game = this.getGame();
		GamePlayer gamePlayer = game.getGamePlayer();
		NewLevel level = game.getLevel();
		KeyInput keyInput = this.getGame().getInput().getKeyInput();
		// Shared actions run first, then the frog-specific ones in list order.
		this.standardAction(actionList);
		for (String action : actionList)
		{
			// Hands control to the frog and moves the camera onto it. unpressAllKeys() stops the
			// key that confirmed the dialog from also acting on the frog.
			if (action.equals("remote_object"))
			{
				gamePlayer.setRemoteObject(this);
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.REMOTE_OBJECT);
				gamePlayer.getGamePlayerOutfit().setDrawWeapon();
				level.getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, this);
				this.remote = true;
				keyInput.unpressAllKeys();
			}
			if (action.equals("kill_frog"))
			{
				this.isKillable = true;
			}
		}
	}
	
	@Override
	public boolean isTalkAble()
	{
		// Parsed as (remote || isKillable) ? false : super.isTalkAble().
		return this.remote || this.isKillable ? false : super.isTalkAble();
	}

	@Override
	public void moveRemote()
	{
		KeyInput keyInput = this.getGame().getInput().getKeyInput();
		Game game = this.getGame();
		GamePlayer gamePlayer = game.getGamePlayer();
		NewLevel level = game.getLevel();
		NewWater water = game.getWater();
		InteractDialogMap interactDialogMap = this.getGame().getCurrentGame().getDialogMap(this.getDialogParameter());
		
		// Touching an enemy returns the frog to its spawn point, moves the camera back to the
		// player and sets half opacity for 60 frames. It then opens the "enemy_hit" dialog and
		// ends remote steering.
		if (this.hitEnemy())
		{
			// Star effect.
			Effect starEffect = new Effect(EffectType.STAR_VANISH, this, this.getGame());
			game.addEffect(starEffect);
			// One star effect is made before the move and one after, so stars show both where the
			// frog was and at its spawn point.
			this.setPosition(this.originalPosition);
			Effect starEffect2 = new Effect(EffectType.STAR_VANISH, this, this.getGame());
			game.addEffect(starEffect2);
			
			level.getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, gamePlayer);
			this.opacity = 0.5f;
			this.opacityDuration = 60;
			
			this.setxSpeed(0);
			interactDialogMap.setCurrentKey("enemy_hit");
			this.activatePrompt(this, this.getGame());
			this.remote = false;
			this.interact(gamePlayer, true);
		}
		else
		{
			// Fire also resets the frog but clears the player's remote object. move() then finds
			// that the remote object no longer points at this frog, ends control and returns the
			// camera to the player.
			if (keyInput.isKeyPressed(KeyParameters.KEY_FIRE))
			{
				Effect starEffect = new Effect(EffectType.STAR_VANISH, this, this.getGame());
				game.addEffect(starEffect);
				this.setPosition(this.originalPosition);
				Effect starEffect2 = new Effect(EffectType.STAR_VANISH, this, this.getGame());
				game.addEffect(starEffect2);
				this.opacity = 0.5f;
				this.opacityDuration = 60;
				gamePlayer.setRemoteObject(null);			
				level.getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, this);
				this.remote = true;
				keyInput.unpressAllKeys();
			}
			if (keyInput.isKeyPressed(KeyParameters.KEY_JUMP))
			{
				// In water, a stroke can start only when swim is on its first frame. The step()
				// call leaves that frame, so the stroke must finish before the next one.
				if (water.isWater(this))
				{
					if (this.swim.isFirstFrame())
					{
						this.setySpeed(-JUMP_SPEED);
						this.swim.step();
					}
				}
				else
				{
					// On land the full HIGH_JUMP needs the frog to be on the ground.
					if (!this.isInAir())
					{
						this.setySpeed(-HIGH_JUMP);
						this.setInAir(true);
						this.getGame().addSound(SoundEffectParameters.JUMP);
					}
				}
			}
			if (keyInput.isKeyPressed(KeyParameters.KEY_LEFT))
			{
				this.setLooksLeft(true);
				// From the ground, with the cooldown at 0, a direction key makes a hop at
				// -JUMP_SPEED and full x speed. Otherwise it only accelerates. The right branch
				// mirrors this one.
				if (!this.isInAir() && this.jumpDuration <= 0)
				{
					this.setInAir(true);
					this.setySpeed(-JUMP_SPEED);
					this.setxSpeed(-this.getMaxXSpeed(game));
					this.jumpDuration = JUMP_DURATION;
					this.getGame().addSound(SoundEffectParameters.JUMP);
				}
				else
					this.moveFasterX(game);
			}
			else if (keyInput.isKeyPressed(KeyParameters.KEY_RIGHT))
			{
				this.setLooksLeft(false);
				if (!this.isInAir() && this.jumpDuration <= 0)
				{
					this.setInAir(true);
					this.setySpeed(-JUMP_SPEED);
					this.setxSpeed(this.getMaxXSpeed(game));
					this.jumpDuration = JUMP_DURATION;
					this.getGame().addSound(SoundEffectParameters.JUMP);
				}
				else
					this.moveFasterX(game);
			}
			// Gravity applies here only in the air, out of water and with jump released, so
			// holding jump suppresses it.
			if (this.isInAir() && !water.isWater(this) && !keyInput.isKeyPressed(KeyParameters.KEY_JUMP))
				this.gravity(this.getGame());
			// Advances a running stroke one step per frame and rewinds to the first frame at the
			// last one, which allows the next stroke.
			if (!this.swim.isFirstFrame())
			{
				this.swim.step();
				if (this.swim.isLastFrame())
					this.swim.setFirstFrame();
			}
			if (!this.isInAir())
			{
				// Four friction calls on the ground stop the frog quickly after a hop lands.
				this.moveSlowerX(game);
				this.moveSlowerX(game);
				this.moveSlowerX(game);
				this.moveSlowerX(game);
			}
			this.jumpDuration--;
			if (this.jumpDuration < 0)
				this.jumpDuration = 0;
		}
	}

	/**
	 * Returns true on the first enemy that collides with the frog.
	 */
	private boolean hitEnemy()
	{
		for (Enemy enemy : this.getGame().getEnemyList())
		{
			if (Collision.hitCheck(enemy, this))
				return true;
		}
		return false;
	}
}
