/*
 * Runs a gorilla boss fight as a per-frame state machine: move() advances GorillaState using the
 * duration and count counters, and moves the gorilla, a fixed building hitbox and a thrown
 * princess, while print() draws them through getCorrectAnimation. The fight opens with a short
 * wait, then a dialog prompt. Once the prompt closes, the gorilla climbs the building, jumps onto
 * it and repeats stand, angry and banana-throwing phases. Player bullets that hit its body lower
 * health and raise hitCount, and more than 10 such hits start the princess toss. Dialog actions
 * choose which face printFace draws, and executeSound plays whatever sound code setCurrentSound
 * last stored.
 */
package se.norrodor.game.position.organism.boss;

import java.util.ArrayList;

import se.norrodor.achivement.AchievementType;
import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogChoice;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.BananaBullet;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.death.GamePlayerDeathType;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.organism.interact_object.InteractObjectInterface;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GorillaBoss extends Boss implements InteractObjectInterface
{
	/**
	 * Only used times 4, so princessRotate grows by 0.2 radians per frame while in HIT.
	 */
	private static final double ROTATE_SPEED = 0.05;
	
	private Animation building;
	private AnimationBatch dieFall;
	private AnimationBatch dieHitGround;
	private Animation climb;
	private Animation stand;
	private Animation attack;
	private Animation angry;
	private Animation hit;
	private Animation pet;
	private Animation land;
	private Animation princess;
	private Animation face;
	private Animation princessFace;
	
	/**
	 * Counts player bullets that hit the gorilla body, not the building; reset to 0 when the HIT
	 * sequence starts.
	 */
	private int hitCount;
	private double rotate;
	private double princessRotate;
	
	/**
	 * Sound code 1 to 4 read by executeSound; set back to -1 after each call.
	 */
	private int currentSound;
	
	/**
	 * A 37 by 128 box at the gorilla's spawn point; touching it kills the player and it absorbs
	 * player bullets before they reach the gorilla.
	 */
	private Position buildingPosition;
	/**
	 * Falls under its own gravity (0.2 per frame, capped at 2.0) after being launched in the HIT
	 * state.
	 */
	private Position princessPosition;
	
	private GorillaState state;
	/**
	 * Frame countdown whose meaning depends on the state, e.g. 60 frames of STAND before ANGRY.
	 */
	private int duration;
	/**
	 * Remaining attack cycles. Starting at 5, the cycle that brings it to 0 ends the volley, so
	 * each ATTACK throws 4 bananas.
	 */
	private int count;
	/**
	 * Set by dialog actions starting with "princess" and cleared by those starting with "gorilla".
	 */
	private boolean printPrincessFace;
	
	public GorillaBoss(Game game, Position position)
	{
		super(game, position, BossType.GORILLA);
		
		setAnimation();
		setProperties();
	}
	
	/**
	 * dieFall, dieHitGround and attack are set to play once rather than loop; move rewinds attack
	 * with setFirstFrame before each throw.
	 */
	private void setAnimation()
	{
		building = getGame().getAnimation(74, 143, 438, 112, 1, 1.0, getGame().getImage(ImageParameters.BOSS_GORRILLA_TILE01));
		climb = getGame().getAnimation(30, 47, 249, 125, 2, 0.5, getGame().getImage(ImageParameters.BOSS_GORRILLA_TILE01));
		attack = getGame().getAnimation(53, 68, 249, 56, 2, 0.25, getGame().getImage(ImageParameters.BOSS_GORRILLA_TILE01));
		pet = getGame().getAnimation(42, 55, 342, 0, 2, 0.25, getGame().getImage(ImageParameters.BOSS_GORRILLA_TILE01));
		stand = getGame().getAnimation(46, 55, 427, 0, 1, 1.0, getGame().getImage(ImageParameters.BOSS_GORRILLA_TILE01));
		angry = getGame().getAnimation(46, 55, 406, 56, 2, 0.25, getGame().getImage(ImageParameters.BOSS_GORRILLA_TILE01));
		hit = getGame().getAnimation(49, 71, 356, 56, 1, 1.0, getGame().getImage(ImageParameters.BOSS_GORRILLA_TILE01));
		land = getGame().getAnimation(43, 53, 345, 128, 1, 1.0, getGame().getImage(ImageParameters.BOSS_GORRILLA_TILE01));
		princess = getGame().getAnimation(4, 9, 499, 102, 1, 1.0, getGame().getImage(ImageParameters.BOSS_GORRILLA_TILE01));
		
		dieFall = getGame().getAnimationBatch(91, 63, 0, 0, 5, 9, 1.0, getGame().getImage(ImageParameters.BOSS_GORRILLA_TILE02));
		dieHitGround = getGame().getAnimationBatch(111, 64, 0, 129, 4, 9, 1.0, getGame().getImage(ImageParameters.BOSS_GORRILLA_TILE02));
		
		princessFace = getGame().getAnimation(50, 69, 271, 61, 1, 1.0, getGame().getImage(ImageParameters.FACE_TILE01));
		face = getGame().getAnimation(67, 88, 256, 230, 1, 1.0, getGame().getImage(ImageParameters.FACE_TILE01));
		
		dieFall.setLoop(false);
		dieHitGround.setLoop(false);
		attack.setLoop(false);
	}
	
	private void setProperties()
	{
		setPain(Properties.getDouble("d_boss-gorilla-damage"));
		setMaxHealth(Properties.getDouble("d_boss-gorilla-max-health"));
		setHealth();
		
		printPrincessFace = false;
		duration = 60;
		state = GorillaState.WAIT;
		
		princessPosition = new Position();
		princessPosition.setMaxYSpeed(2.0);
		princessPosition.setAccelerateY(0.2);
		
		buildingPosition = new Position();
		// The building box takes the gorilla's starting position, so the building stays where the
		// gorilla spawned while the gorilla later climbs and lands on top of it.
		buildingPosition.setPosition(this);
		buildingPosition.setWidth(37);
		buildingPosition.setHeight(128);
		buildingPosition.setLooksLeft(isLooksLeft());
		
		setMaxYSpeed(5.0);
		setAccelerateY(0.5);
		
		setWidth(36);
		setHeight(53);
		
		loadDialog();
	}
	
	/**
	 * Reuses the dialog map cached in the current game; the first time it is loaded from the
	 * dialog path and cached, and on later loads its current key is reset to "restart01".
	 */
	private void loadDialog()
	{
		InteractDialogMap dialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
		
		if(dialogMap == null)
		{
			dialogMap = getGame().loadDialogMap(getDialogParameter().getPath());
			getGame().getCurrentGame().addDialogMap(getDialogParameter(), dialogMap);
		}
		else
		{
			dialogMap.setCurrentKey("restart01");
		}
	}
	
	@Override
	public Animation getCorrectAnimation()
	{
		// WAIT, TALK, STAND and JUMP all fall through to the standing frame.
		Animation animation;
		
		switch(state)
		{
			case CLIMB:
				animation = climb;
				break;
			case ATTACK:
				animation = attack;
				break;
			case ANGRY:
				animation = angry;
				break;
			case HIT:
				animation = hit;
				break;
			case PET:
				animation = pet;
				break;
			case LAND:
				animation = land;
				break;
			case DIE_FALL:
				animation = dieFall.getAnimation();
				break;
			case DIE_GROUND_HIT:
				animation = dieHitGround.getAnimation();
				break;
			default:
				animation = stand;
				break;
		}
		
		return animation;
	}
	
	@Override
	public void move()
	{
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();
		
		switch(state)
		{
			case WAIT:
				// 60 frames after construction the dialog prompt opens and the TALK state polls
				// until it is closed.
				duration--;
				
				if(duration <= 0)
				{
					state = GorillaState.TALK;
					InteractObject.activatePrompt(this, getGame());
				}
				break;
			case TALK:
				if(!getGame().getDialogPrompt().isActive())
				{
					state = GorillaState.CLIMB;
				}
				break;
			case CLIMB:
				climb.step();
				
				// The gorilla climbs 2 units per frame until its y reaches the building top, the
				// building's y minus its height; smaller y is higher on screen.
				addMoveScreenY(-2.0);
				
				if(getYPosition() <= (buildingPosition.getYPosition() - buildingPosition.getHeight()))
				{
					// The health bar appears only once the climb is done, and the -5 y speed
					// starts the jump that move.move then pulls down with 0.5 gravity.
					setHealthBarActive(true);
					
					state = GorillaState.JUMP;
					setySpeed(-5.0);
				}
				break;
			case STAND:
				duration--;
				
				if(duration <= 0)
				{
					state = GorillaState.ANGRY;
					duration = 60;
				}
				
				break;
			case ATTACK:
				duration--;
				
				if(duration <= 0)
				{
					// Trace: ANGRY sets duration 0 and count 5, so the first frame drops duration
					// to -1, count to 4 and throws a banana; every 10 frames another follows at
					// counts 3, 2 and 1, and count 0 returns to STAND.
					duration = 10;
					count--;
					
					if(count <= 0)
					{
						state = GorillaState.STAND;
						duration = 60;
					}
					else
					{
						attack.setFirstFrame();
						
						BananaBullet bullet = new BananaBullet(getGame(), this);
						bullet.addMoveScreenY(-getHeight());
						// Horizontal speed is random in [1, 6), with its sign chosen by
						// NumberUtil.getNegatedValue from the facing. The bullet starts one
						// gorilla height above its position.
						bullet.setxSpeed(NumberUtil.getNegatedValue((getGame().getRandom().nextDouble() * 5.0) + 1.0, isLooksLeft()));
						bullet.setySpeed(-3.0);
						
						getGame().addEnemyBullet(bullet);
					}
				}
				
				attack.step();
				break;
			case ANGRY:
				duration--;
				
				if(duration <= 0)
				{
					state = GorillaState.ATTACK;
					// A duration of 0 makes the first banana fly on the very next frame.
					duration = 0;
					count = 5;
				}
				
				angry.step();
				break;
			case HIT:
				move.move(princessPosition);
				
				princessRotate += ROTATE_SPEED * 4;
				
				while(this.rotate > Math.PI * 2)
				{
					rotate -= Math.PI * 2; 
				}
				
				while(rotate < 0)
				{
					rotate += Math.PI * 2; 
				}

				// Once the falling princess drops below the gorilla's vertical midpoint, the
				// gorilla pets her for 60 frames. The princess is only drawn during HIT.
				if(princessPosition.getYPosition() > (getYPosition() - (getHeight() / 2)))
				{
					state = GorillaState.PET;
					duration = 60;
				}
				
				break;
			case PET:
				duration--;
				
				if(duration <= 0)
				{
					state = GorillaState.STAND;
					duration = 60;
				}
				
				pet.step();
				break;
			case JUMP:
				move.move(this);
				
				// Requiring a positive y speed ensures the landing check fires only while falling,
				// not on the launch frame. Landing snaps the gorilla to the building position
				// raised by the building height.
				if(getySpeed() > 0 && getYPosition() >= buildingPosition.getYPosition() - buildingPosition.getHeight())
				{
					setPosition(buildingPosition);
					addMoveScreenY(-buildingPosition.getHeight());
					state = GorillaState.LAND;
					duration = 10;
				}
				
				break;
			case LAND:
				duration--;
				
				if(duration <= 0)
				{
					state = GorillaState.STAND;
					duration = 60;
				}
				
				break;
			case DIE_FALL:
				move.move(this);
				dieFall.step();
				
				// The fall ends when move no longer reports the gorilla in the air, which triggers
				// the ground-hit sound, a vibration and stops the music.
				if(!isInAir())
				{
					state = GorillaState.DIE_GROUND_HIT;
					duration = 60;
					
					getGame().addSound(SoundEffectParameters.GROUND_HIT);
					getGame().vibrate(15);
					getGame().getMidiSound().stopMIDI();
				}
				
				break;
			case DIE_GROUND_HIT:
				dieHitGround.step();
				duration--;
				
				// After 60 frames, if the player is alive, the level end is set and GORILLA_DEAD
				// recorded; the condition stays true on later frames, so both calls repeat while
				// this state lasts.
				if(duration <= 0 && gamePlayer.isAlive())
				{
					duration = 0;
					
					getGame().getLevel().getLevelEnd().setEnd(true);
					
					getGame().getCurrentGame().addItemIdentifier(ItemIdentifier.GORILLA_DEAD);
				}
				
				break;
			default:
				break;
		}
		
		// Touching the building or the gorilla kills the player
		if(gamePlayer.isAlive() && (Collision.hitCheck(gamePlayer, buildingPosition) || Collision.hitCheck(gamePlayer, this)))
		{
			// This check runs in every state, including WAIT, TALK and dying, and uses the
			// airplane death type with an explosion effect.
			gamePlayer.setHealth(0.0);
			gamePlayer.setGamePlayerDeath(GamePlayerDeathType.DIE_AIRPLANE);
			
			Effect effect = new Effect(EffectType.SPLOSION01, gamePlayer, getGame());
			getGame().addEffect(effect);
			
			SoundEffectParameters.addExplosionSound(getGame());
		}
		
		for(Bullet bullet : getGame().getGamePlayerBulletList())
		{
			// The building is tested first, so a bullet touching both is absorbed without damaging
			// the gorilla; only body hits lower health and count toward hitCount.
			if(Collision.hitCheck(bullet, buildingPosition))
			{
				bullet.bulletHitAction(this);
			}
			else if(Collision.hitCheck(bullet, this))
			{
				bullet.bulletHitAction(this);
				
				setHealth(getHealth() - bullet.getDamage());
				
				hitCount++;
				
				getGame().addSound(SoundEffectParameters.GORILLA_O);
			}
		}
		
		// The 11th body hit while alive launches the princess upward from the gorilla's head and
		// enters HIT, interrupting whatever state was running.
		if(hitCount > 10 && isAlive())
		{
			princessPosition.setPosition(this);
			princessPosition.setInAir(true);
			princessPosition.setySpeed(-3.0);
			princessPosition.addMoveScreenY(-getHeight());
			
			state = GorillaState.HIT;
			duration = 60;
			hitCount = 0;
		}
		
		// The state guard makes this run once: without it the achievement would be added every
		// frame after death. setInAir lets DIE_FALL apply gravity.
		if(!isAlive() && state != GorillaState.DIE_FALL && state != GorillaState.DIE_GROUND_HIT)
		{
			getGame().addAchievement(AchievementType.GORILLA_KILLER);
			
			setHealthBarActive(false);
			
			state = GorillaState.DIE_FALL;
			setInAir(true);
		}
	}
	
	@Override
	public void print()
	{
		Draw draw = getGame().getDraw();
		
		Animation animation = getCorrectAnimation();
		NewLevel level = getGame().getLevel();
		
		int x = buildingPosition.getXPosition(building, level);
		int y = buildingPosition.getYPosition(building, level);
		
		// The building is drawn 18 pixels off its box, mirrored by facing, then its box is
		// outlined with drawRectangle.
		draw.drawImage(building, (int)(x + NumberUtil.getNegatedValue(18.0, isLooksLeft())), y, buildingPosition.isLooksLeft());
		draw.drawRectangle(buildingPosition, level);
		
		x = getXPosition(animation, level);
		y = getYPosition(animation, level);
		
		// Animations of different widths get their own horizontal shift, mirrored by facing.
		if(animation == attack)
		{
			x = (int)(x + NumberUtil.getNegatedValue(4.0, isLooksLeft()));
		}
		else if(animation == climb)
		{
			x = (int)(x + NumberUtil.getNegatedValue(-22.0, isLooksLeft()));
		}
		else if(animation == hit)
		{
			x = (int)(x + NumberUtil.getNegatedValue(-2.0, isLooksLeft()));
		}
		else if(animation == pet)
		{
			x = (int)(x + NumberUtil.getNegatedValue(-2.0, isLooksLeft()));
		}
		else if(state == GorillaState.DIE_GROUND_HIT)
		{
			x = (int)(x + NumberUtil.getNegatedValue(-10.0, isLooksLeft()));
		}
		
		draw.drawImage(animation, x, y, isLooksLeft());
		
		if(state == GorillaState.HIT)
		{
			x = princessPosition.getXPosition(princess, level);
			y = princessPosition.getYPosition(princess, level);

			// The princess sprite is rotated by princessRotate about its center.
			draw.drawImageRotate(princess, princess.getHeight() / 2 + x, y, princess.getWidth() / 2, princess.getHeight() / 2, princessRotate, princessPosition.isLooksLeft());
		}
	}
	
	@Override
	public ObjectPain getObjectPain()
	{
		return ObjectPain.AIRPLANE;
	}
	
	/**
	 * Bullet damage is applied in move's bullet loop instead, so this override does nothing.
	 */
	@Override
	public void setHurt(Bullet bullet)
	{
	}
	
	@Override
	public void executeChoice(InteractDialogChoice choice, InteractDialogPrompt interactDialogPrompt)
	{
		InteractObject.executeChoice(this, choice, getDialogParameter(), getGame());
	}
	
	@Override
	public void printFace()
	{
		Draw draw = getGame().getDraw();
		
		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		
		if(printPrincessFace)
		{
			// Both faces are anchored to the prompt's bottom right corner, each with its own
			// offsets for its sprite size.
			int x = prompt.getXStart() + prompt.getWidth() - princessFace.getWidth();
			int y = prompt.getYStart() + prompt.getHeight() - 40;
			
			draw.setOpacity(1.0f);
			draw.drawImage(princessFace, x, y, true);
			draw.setOpacity(1.0f);
		}
		else
		{
			int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 5;
			int y = prompt.getYStart() + prompt.getHeight() - 85;
			
			draw.setOpacity(1.0f);
			draw.drawImage(face, x, y, true);
			draw.setOpacity(1.0f);
		}
	}
	
	@Override
	public DialogParameter getDialogParameter()
	{
		return DialogParameter.BOSS_GORILLA;
	}
	
	@Override
	public void executeSound()
	{
		// Unknown codes play nothing, and the reset to -1 means each stored code plays once.
		switch(currentSound)
		{
			case 1:
				getGame().addSound(SoundEffectParameters.GORILLA_BANANA);
				break;
			case 2:
				getGame().addSound(SoundEffectParameters.GORILLA_OOO);
				break;
			case 3:
				getGame().addSound(SoundEffectParameters.GORILLA_O);
				break;
			case 4:
				getGame().addSound(SoundEffectParameters.PRINCESS_SCREAM01);
				break;
		}
		
		currentSound = -1;
	}
	
	@Override
	public void setCurrentSound(int sound)
	{
		currentSound = sound;
	}
	
	@Override
	public int getCurrentSound()
	{
		return currentSound;
	}
	
	@Override
	public void action(ArrayList<String> actions)
	{
		// Standard actions run first; among the rest, the last action starting with "princess" or
		// "gorilla" decides the face.
		InteractObject.standardAction(actions, this, getGame());
		
		for(String action : actions)
		{
			if(action.startsWith("princess"))
			{
				printPrincessFace = true;
			}
			else if(action.startsWith("gorilla"))
			{
				printPrincessFace = false;
			}
		}
	}
	
	/**
	 * True from CLIMB onward, once the opening dialog has closed.
	 */
	public boolean hasTalked()
	{
		return state != GorillaState.WAIT && state != GorillaState.TALK;
	}
	
	/**
	 * Flow in move: WAIT, TALK, CLIMB, JUMP, LAND, then STAND, ANGRY, ATTACK and back to STAND;
	 * HIT leads to PET and then STAND; death runs DIE_FALL then DIE_GROUND_HIT.
	 */
	private enum GorillaState
	{
		WAIT,
		TALK,
		CLIMB,
		STAND,
		ATTACK,
		ANGRY,
		HIT,
		PET,
		JUMP,
		LAND,
		DIE_FALL,
		DIE_GROUND_HIT
	}
}
