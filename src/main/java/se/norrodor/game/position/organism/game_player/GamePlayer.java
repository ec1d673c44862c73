/*
 * The player-controlled character. It builds its weapons, outfits, special actions, deaths and
 * special moves from a GamePlayerAccount, then on each frame runs movement, enemy bullet checks,
 * the invulnerability countdown and the status bar. Health, the current, primary and secondary
 * weapons, and extra lives live in the account rather than in this object, so they persist with
 * the account. Damage enters through setHurt, which opens an invulnerability window counted in
 * move calls and, on a lethal hit, picks a death animation from a prebuilt map through
 * setGamePlayerDeath. Weapon changes are queued as a pending target that getChangeToWeapon
 * exposes. The constructor must run init before anything that touches the inventory, maps or
 * outfits.
 */
package se.norrodor.game.position.organism.game_player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.MovePrintObject;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.PickUpObject;
import se.norrodor.game.position.RemoteObject;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.moving_object.BagMovingObject;
import se.norrodor.game.position.moving_object.BodyCutMovingObject;
import se.norrodor.game.position.organism.Organism;
import se.norrodor.game.position.organism.game_player.death.GamePlayerDeath;
import se.norrodor.game.position.organism.game_player.death.GamePlayerDeathType;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerCommon;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerLeg;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerOutfit;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerOutfitType;
import se.norrodor.game.position.organism.game_player.spaceship.Spaceship;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialAction;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionTake;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMove;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMoveType;
import se.norrodor.game.position.organism.game_player.status_bar.GamePlayerStatusBar;
import se.norrodor.game.position.organism.game_player.status_bar.GamePlayerStatusBarType;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.organism.inventory.Inventory;
import se.norrodor.game.position.organism.inventory.InventoryMenuGroup;
import se.norrodor.game.position.organism.inventory.NewGamePlayerWeaponInventoryMenu;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewWater;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.shape.Rectangle;
import se.norrodor.util.Logger;

public class GamePlayer extends Organism
{
	private GamePlayerAction gamePlayerAction;
	private GamePlayerCommon gamePlayerCommon;
	/**
	 * Death animation now playing. It stays null until a lethal hit in setHurt, and resetPlayer
	 * sets it back to null.
	 */
	private GamePlayerDeath gamePlayerDeath;
	/**
	 * Holds one prebuilt death for each GamePlayerDeathType the factory supports, filled once per
	 * init.
	 */
	private HashMap<GamePlayerDeathType,GamePlayerDeath> gamePlayerDeathMap;
	/**
	 * Timestamp of the last jump. Its setter also copies the value into the jump key's
	 * last-pressed value.
	 */
	private long gamePlayerLastJump;
	private GamePlayerLeg gamePlayerLeg;
	private ArrayList<GamePlayerOutfit> gamePlayerOutfitList;
	/**
	 * Prebuilt special action for each state. getGamePlayerSpecialAction looks up the entry for
	 * the current state, so a state with no entry yields null.
	 */
	private HashMap<GamePlayerSpecialActionState,GamePlayerSpecialAction> gamePlayerSpecialActionMap;
	private GamePlayerSpecialActionState gamePlayerSpecialActionState;
	/**
	 * Every special move implementation the factory supports, while specialMoves holds only the
	 * types this player owns.
	 */
	private HashMap<SpecialMoveType,SpecialMove> gamePlayerSpecialMoveMap;
	private GamePlayerState gamePlayerState;
	private Inventory inventory;
	private InventoryMenuGroup inventoryMenuGroup;
	/**
	 * A plain stored number, read and written here only through getLevel and setLevel.
	 */
	private int level;
	/**
	 * Object being carried. Setting a non-null one starts the TAKE special action.
	 */
	private PickUpObject pickUpObject;
	private RemoteObject remoteObject;
	private Spaceship spaceship;
	private ArrayList<SpecialMoveType> specialMoves;
	/**
	 * Pending weapon to switch to. It can differ from the account's current weapon, and
	 * getChangeToWeapon falls back to the current weapon when it is null.
	 */
	private GamePlayerWeaponType toGamePlayerWeapon;
	
	/**
	 * Invulnerability frames left. Damaging cases of setHurt set it to 30 or 40, immuneTick
	 * removes one per move call, and a death sets it to zero.
	 */
	private int immuneTime = 0;
	private boolean swim = false;
	private boolean duck = false;
	
	private GamePlayerAccount gamePlayerAccount;
	private GamePlayerStatusBar statusBar;
	
	/**
	 * Walk speed cap on land, which getMaxWalkSpeed scales down in water.
	 */
	private double maxWalkXSpeed;
	private double poleJumpSpeed;
	private double turnAcceleration;
	/**
	 * Ceiling that addMaxHealth clamps the account's maximum health to.
	 */
	private double maxHealthLimit;
	
	public GamePlayer(Game game,GamePlayerAccount gamePlayerAccount)
	{
		super(game);
		// The account must be stored before init, because init reads its current weapon, its
		// weapon list and its health.
		this.gamePlayerAccount = gamePlayerAccount;
		init();
		
		// The status bar is built after init from the account's default type and seeded with the
		// account's coins and score, so the display starts from the saved values.
		statusBar = GamePlayerStatusBar.getNewStatusBar(game,gamePlayerAccount.getDefaultStatusBar());
		
		statusBar.setCoins(gamePlayerAccount.getCoins());
		statusBar.setScore(gamePlayerAccount.getScore());
		
		// Land movement tuning applied after init. Init sets gravity, size and water values, and
		// these lines add the remaining physics values.
		setChecksEdge(false);
		setFriction(0.5);
		setAccelerateX(0.5);
		setAccelerateY(0.5);
		setAirXAcceleration(0.5);
		setJumpSpeed(9.0);
		setWeight(10);
		maxWalkXSpeed = 2.0;
		poleJumpSpeed = 3.5;
		turnAcceleration = 1.0;
		maxHealthLimit = 10.0;
		
		// This runs last because the inventory exists only once init has created it and filled it
		// with weapons.
		inventory.setWeaponStamina();
	}

	/**
	 * Rebuilds every per-player object from the account. It also refills health to the account's
	 * maximum, so calling it again restores full health.
	 */
	public void init()
	{
		// A fresh account with no weapon starts holding the hat as both its current and primary
		// weapon. Only here is the pending weapon set eagerly; otherwise getChangeToWeapon fills
		// it lazily.
		if(gamePlayerAccount.getCurrentWeapon()==null)
		{
			gamePlayerAccount.setCurrentWeapon(GamePlayerWeaponType.HAT);
			gamePlayerAccount.setPrimaryWeapon(GamePlayerWeaponType.HAT);
	        toGamePlayerWeapon = gamePlayerAccount.getCurrentWeapon();
		}
		
		// State is reset to no special action, normal action and standing before any component is
		// built.
		gamePlayerSpecialActionState = GamePlayerSpecialActionState.NOTHING;
		gamePlayerAction = GamePlayerAction.NORMAL;
		gamePlayerState = GamePlayerState.STAND;
        gamePlayerLeg = new GamePlayerLeg(this);
        gamePlayerCommon = new GamePlayerCommon(this);
		inventory = new Inventory(gamePlayerAccount);
		// Each saved WeaponAccount becomes a live Weapon. Its ammo is copied from the account
		// before the weapon is registered in the inventory.
		for(int i=0; i<gamePlayerAccount.getWeaponAccountList().size(); i++)
		{
			WeaponAccount weaponAccount = gamePlayerAccount.getWeaponAccountList().get(i);
			Weapon weapon = Weapon.getNewWeapon(this,weaponAccount);
			weapon.setAmmo(weaponAccount.getAmmo());
			inventory.addWeapon(weapon,gamePlayerAccount);
		}
		
		gamePlayerOutfitList = new ArrayList<GamePlayerOutfit>();
		// Builds one outfit for each outfit type the factory can build. Types that yield null are
		// left out, and getGamePlayerOutfit retries them on demand.
		for(GamePlayerOutfitType type : GamePlayerOutfitType.values())
		{
			GamePlayerOutfit outfit = GamePlayerOutfit.getNewGamePlayerOutfit(type,this);
			if(outfit!=null)
				gamePlayerOutfitList.add(outfit);
		}
		
		// The three maps and the owned-move list are created before the loaders run, since each
		// loader writes into them.
		gamePlayerSpecialActionMap = new HashMap<GamePlayerSpecialActionState,GamePlayerSpecialAction>();
		gamePlayerDeathMap = new HashMap<GamePlayerDeathType,GamePlayerDeath>();
		gamePlayerSpecialMoveMap = new HashMap<SpecialMoveType,SpecialMove>();
		specialMoves = new ArrayList<SpecialMoveType>();
		loadGamePlayerSpecialAction();
		loadGamePlayerDeath();
		loadGamePlayerSpecialMove();
		
		inventoryMenuGroup = new InventoryMenuGroup();
		// The weapon inventory menu receives this same inventory reference, so the menu and the
		// player work on one set of weapons.
		inventoryMenuGroup.addInvenotryMenu(new NewGamePlayerWeaponInventoryMenu(inventory,this.getGame()));
        
        setGravity(true);
        setTurnIfWall(false);
		
		setWidth(12);
		setHeight(30);
		
        // Health is stored in the account, so this refills the saved health rather than a local
        // field.
        setHealth(getMaxHealth());
		
		setWaterAcceleration(0.1);
		setMaxWaterYSpeed(1.0);
		
		setJumpSmoke(true);

		// Nothing is carried or remote-controlled right after init.
		remoteObject = null;
		pickUpObject = null;
	}
    public void print()
    {
    	GamePlayerPrint.print(this);
    }
    public void move()
    {
    	// Per-frame update. While the level intro runs, only the intro moves. After the intro, the
    	// level end sequence advances every frame, and player movement and bullet checks run only
    	// until it reports the end.
    	Game game = getGame();
    	NewLevel level = game.getLevel();
    	if(level.getLevelStart().isStart()==true)
    		level.getLevelStart().move();
    	else
    	{
	    	level.getLevelEnd().move();
	    	if(!level.getLevelEnd().isEnd())
	    	{
	    		GamePlayerMove.move(this);
	    	
		    	checkEnemyBulletHit();
	    	}
    	}
    	// A dead player loses any invulnerability, so the tick below sees zero.
    	if(!isAlive())
    		immuneTime=0;
    	
    	// Runs in every phase, so invulnerability also counts down during the intro and the outro.
    	immuneTick();
    	
    	if(statusBar!=null)
    		statusBar.move();
    }
    /**
     * Tests each enemy bullet against the player's rectangle. Each overlap passes the bullet's
     * damage, pain type and horizontal speed to setHurt, then lets the bullet react to the hit.
     * Nothing is checked while the player is dead.
     */
    private void checkEnemyBulletHit()
    {
    	ArrayList<Bullet> enemyBulletList = getGame().getEnemyBulletList();
    	if(isAlive())
	    	for(Bullet bullet : enemyBulletList)
	    	{
	    		Rectangle bulletRect = bullet.getRectangle();
	    		// Bullets without a rectangle are skipped.
	    		if(bulletRect!=null)
	    			if(Collision.hitCheck(bulletRect,getRectangle())==true)
	    			{
	    				setHurt(bullet.getDamage(),bullet.getObjectPain(),bullet.getxSpeed());
	    				bullet.bulletHitAction(this);
	    			}
	    	}
    }
    /**
     * Returns the player to a neutral standing state and drops any carried or remote object, the
     * invulnerability, the outfit state and any death animation. Health and weapons in the account
     * are left as they are.
     */
    public void resetPlayer()
    {
        setxSpeed(0.0);
        setySpeed(0.0);
        setGamePlayerState(GamePlayerState.STAND);
        setGamePlayerAction(GamePlayerAction.NORMAL);
        setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
        remoteObject = null;
        pickUpObject = null;
        immuneTime=0;
        for(GamePlayerOutfit outfit : getGamePlayerOutfitList())
        	outfit.resetOutfit();
        getGamePlayerCommon().resetOutfit();
        
        this.gamePlayerDeath = null;
    }
    public void setHurt(double pain,ObjectPain type,double xSpeed)
    {
    	// Talking and entering a door make the player unhittable.
    	switch(getGamePlayerSpecialActionState())
    	{
    		case TALK:
    		case ENTER_DOOR:
    			return;
    	}
    	// A dead player is not hurt again, and no damage applies during the level intro or outro.
    	if(isAlive()==false||getGame().getLevel().getLevelEnd().isEnd()||getGame().getLevel().getLevelStart().isStart())
    		return;
    	
    	// Inside a spaceship every pain type is handled as a spaceship explosion, whatever type
    	// the caller passed.
    	if(getGamePlayerSpecialActionState()==GamePlayerSpecialActionState.SPACESHIP)
    		type = ObjectPain.SPACESHIP_EXPLOSION;
    	// Most cases share one pattern. While immuneTime is zero they subtract pain and start a
    	// window, then a death branch checks isAlive. Because a dead player already returned
    	// above, that branch fires only for the hit that killed. Example: health 3.0, immuneTime 0
    	// and a BIG_BULLET with pain 3.0 give health 0.0 and immuneTime 30. No hurt sound plays,
    	// the death is chosen by the in-air state, and immuneTime goes back to 0.
    	switch(type)
    	{
    		case POP:
	        	// POP goes through hurtResult, which applies the same immunity check with a
	        	// lighter vibration.
	        	hurtResult(pain,30);
                if(isAlive()==false)
                {
                	getGame().addSound(SoundEffectParameters.STONE_POP);
                	this.setGamePlayerDeath(GamePlayerDeathType.DIE_POP);
		    		getGamePlayerOutfit().dropWeapon();
		    		immuneTime = 0;
                }
	    		break;
    		case SMALL_BULLET:
    	    	// While immune, a bullet does no damage, so the death branch below can fire only
    	    	// on the hit that just landed.
    	    	if(immuneTime<=0)
	    		{
	    			hurtResult(pain,30);
		    	}
	        	if(isAlive()==false)
	            {
        			SoundEffectParameters.addBloodSound(getGame());
        			
        			// The body turns toward where the bullet came from: a bullet with positive
        			// horizontal speed leaves the player looking left.
        			setLooksLeft(xSpeed>0.0?true:false);
        	    	
	        		this.setGamePlayerDeath(GamePlayerDeathType.DIE_HEADSHOT);
			    	getGamePlayerOutfit().dropWeapon();
			    	immuneTime = 0;
	    		}
	    		break;
    		case BIG_BULLET:
    	    	if(immuneTime<=0)
	    		{
    	    		getGame().vibrate(75);
	    			addHealth(-pain);
	        		immuneTime=30;
	        		if(isAlive())
	        			getGame().addSound(SoundEffectParameters.GAME_PLAYER_HURT);
		    	}
	        	if(isAlive()==false)
	            {
        			SoundEffectParameters.addBloodSound(getGame());
        			
        			// Dying while airborne picks the headshot death; on the ground, the
        			// head-blown-off death is used.
        			if(isInAir()==true)
        				this.setGamePlayerDeath(GamePlayerDeathType.DIE_HEADSHOT);
        			else
        				this.setGamePlayerDeath(GamePlayerDeathType.DIE_HEAD_BLOWN_OFF);
			    	getGamePlayerOutfit().dropWeapon();
			    	immuneTime = 0;
	    		}
	    		break;
    		case CRUSH:
    			if(immuneTime<=0)
    			{
    				// A crush vibrates harder than the other hits, and its death drops no items
    				// and plays the ground crush sound.
    				getGame().vibrate(100);
    				addHealth(-pain);
            		immuneTime=30;
                	setInAir(true);
                	if(isClimbing()==false&&isInAir()==false)
                        addYSpeed(-5.0,this.getGame());
            		if(isAlive())
                   		getGame().addSound(SoundEffectParameters.GAME_PLAYER_HURT);
    			}
	        	if(isAlive()==false)
	            {
	        		this.setGamePlayerDeath(GamePlayerDeathType.DIE_CRUSH);
	        		getGame().addSound(SoundEffectParameters.GROUND_CRUSH);
		    		immuneTime = 0;
	    		}
    			break;
    		case AIRPLANE:
    			if(immuneTime<=0)
    			{
    				getGame().vibrate(50);
    				addHealth(-pain);
            		immuneTime=30;
                	setInAir(true);
                	if(isClimbing()==false&&isInAir()==false)
                        addYSpeed(-5.0,this.getGame());
    			}
	        	if(isAlive()==false)
	            {
        			// An airplane death spawns an explosion effect at the player and drops no
        			// items.
        			Effect effect = new Effect(EffectType.SPLOSION01,this,getGame());
        			getGame().addEffect(effect);
        			
        			SoundEffectParameters.addExplosionSound(getGame());
    				
	        		this.setGamePlayerDeath(GamePlayerDeathType.DIE_AIRPLANE);
		    		immuneTime = 0;
	    		}
    			break;
	    	case EXPLODE:
	    		if(immuneTime<=0)
	    		{
	    			getGame().vibrate(50);
                	setInAir(true);
	    			addHealth(-pain);
	        		// Explosions give a longer 40-frame window. A lethal one drops the bag and the
	        		// weapon through dropItems.
	        		immuneTime=40;
	        		if(isAlive())
	        			getGame().addSound(SoundEffectParameters.GAME_PLAYER_HURT);
	    		}
	        	if(isAlive()==false)
	        	{
	        		this.setGamePlayerDeath(GamePlayerDeathType.DIE_EXPLODE);
	        		this.dropItems();
		    		immuneTime = 0;
	        	}
	    		break;
	    	case SPACESHIP_EXPLOSION:
	    		// The explosion effect and sound play on every hit that gets through the window,
	    		// not only the lethal one. A lethal hit uses the disappear death.
	    		if(immuneTime<=0)
	    		{
	    			getGame().vibrate(50);
	    			Effect effect = new Effect(EffectType.SPLOSION02,this,getGame());
	    			getGame().addEffect(effect);
        			
	    			SoundEffectParameters.addExplosionSound(getGame());
	    			
	    			addHealth(-pain);
	        		immuneTime=30;
                	setInAir(true);
                	if(isClimbing()==false&&isInAir()==false)
                        addYSpeed(-5.0,this.getGame());
	    		}
	    		if(isAlive()==false)
	    		{
    				this.setGamePlayerDeath(GamePlayerDeathType.DIE_DISAPPEAR);
		    		immuneTime = 0;
	    		}
	    		break;
	    	case FACE_RIP:
	    		if(immuneTime<=0)
	    		{
	    			getGame().vibrate(50);
	    			addHealth(-pain);
	        		immuneTime=30;
	        		if(isAlive())
	        			getGame().addSound(SoundEffectParameters.GAME_PLAYER_HURT);
	    		}
	        	if(isAlive()==false)
	            {
        			SoundEffectParameters.addBloodSound(getGame());
        			getGamePlayerOutfit().dropWeapon();
        			
        			// An airborne death cuts the body in two, picking the mirrored death by facing
        			// and spawning a flying upper half. A grounded death uses the face-rip death.
        			if(isInAir()==true)
        			{
        				if(this.isLooksLeft())
	        				this.setGamePlayerDeath(GamePlayerDeathType.DIE_CUT_LOOKS_LEFT);
        				else
	        				this.setGamePlayerDeath(GamePlayerDeathType.DIE_CUT_LOOKS_RIGHT);
        				this.addBodyCut();
        			}
        			else
        				this.setGamePlayerDeath(GamePlayerDeathType.DIE_FACE_RIP);
			    	immuneTime = 0;
	    		}
	    		break;
	    	// These hits bounce the player upward by -5.0 before the in-air flag is set. They
	    	// always end in a cut death with a flying body half and a full item drop.
	    	case BITE:
	    	case SLICE:
	    		if(immuneTime<=0)
	    		{
	    			getGame().vibrate(50);
                	if(isClimbing()==false&&isInAir()==false)
                        addYSpeed(-5.0,this.getGame());
                	setInAir(true);
	    			addHealth(-pain);
	        		immuneTime=30;
	        		if(isAlive())
	        		{
	                	getGame().addSound(SoundEffectParameters.GAME_PLAYER_HURT);
	        			SoundEffectParameters.addBloodSound(getGame());
	        		}
	    		}
	    		if(isAlive()==false)
	    		{
        			if(isLooksLeft())
        				this.setGamePlayerDeath(GamePlayerDeathType.DIE_CUT_LOOKS_LEFT);
        			else
        				this.setGamePlayerDeath(GamePlayerDeathType.DIE_CUT_LOOKS_RIGHT);
        			addBodyCut();
					dropItems();
		    		immuneTime = 0;
				}
	    		break;
	    	case BURN:
				// The death check sits inside the immunity branch, so a burn death follows only
				// the hit that landed. The hurt sound plays even on the killing hit.
				if(immuneTime<=0)
		    	{
	    			getGame().vibrate(50);
					addHealth(-pain);
	        		immuneTime=40;
                   	getGame().addSound(SoundEffectParameters.GAME_PLAYER_HURT);
	        		if(isAlive()==false)
	        		{
	        			getGame().addSound(SoundEffectParameters.FLAME02);
	        			this.setGamePlayerDeath(GamePlayerDeathType.DIE_BURN);
	        			this.dropItems();
		    			immuneTime = 0;
			    	}
		    	}
	    		break;
	    	case ACID:
	    		if(immuneTime<=0)
	    		{
	    			getGame().vibrate(50);
	    			addHealth(-pain);
	        		immuneTime=30;
	        		if(isAlive())
	        			getGame().addSound(SoundEffectParameters.GAME_PLAYER_HURT);
	    		}
	        	if(isAlive()==false)
	            {
	        		getGame().addSound(SoundEffectParameters.ACID);
	        		this.setGamePlayerDeath(GamePlayerDeathType.DIE_ACID);
	        		getGamePlayerOutfit().dropWeapon();
	    			immuneTime = 0;
	    		}
	    		break;
	    	case HUMP:
	    		// HUMP ignores immuneTime and opens no window, so every call subtracts pain.
	    		addHealth(-pain);
	        	if(isAlive()==false)
	            {
	    			getGame().vibrate(50);
	        		this.setGamePlayerDeath(GamePlayerDeathType.DIE_FALL_ORIGINAL);
		    		this.dropItems();
		    		immuneTime = 0;
	    		}
	    		break;
	    	case SPLIT:
	    		if(immuneTime<=0)
	    		{
	    			getGame().vibrate(50);
	    			addHealth(-pain);
	        		immuneTime=30;
	        		if(isAlive())
	        			getGame().addSound(SoundEffectParameters.GAME_PLAYER_HURT);
	        		// The saw sound plays on every split hit that lands, whether the player
	        		// survives or not.
	        		getGame().addSound(SoundEffectParameters.SAW_BLADE01);
	    		}
	        	if(isAlive()==false)
	            {
	        		if(isInAir()==true)
	        		{
	        			if(isLooksLeft())
	        	    		this.setGamePlayerDeath(GamePlayerDeathType.DIE_CUT_LOOKS_LEFT);
	        			else
	        				this.setGamePlayerDeath(GamePlayerDeathType.DIE_CUT_LOOKS_RIGHT);
	        			addBodyCut();
	        		}
	        		else
	        			this.setGamePlayerDeath(GamePlayerDeathType.DIE_SPLIT_IN_HALF);
        			SoundEffectParameters.addBloodSound(getGame());
        			getGamePlayerOutfit().dropWeapon();
	    			immuneTime = 0;
	    		}
	    		break;
	    	default:
	    		// The airborne state is captured before setInAir(true), so the death reflects
	    		// whether the player was already in the air. Airborne players faint and drop only
	    		// the weapon, while grounded players fall and drop everything.
	    		boolean airBoolean = isInAir();
	    		if(immuneTime<=0)
	    		{
	    			getGame().vibrate(50);
	    			addHealth(-pain);
	        		immuneTime=30;
                	setInAir(true);
                	if(isClimbing()==false&&isInAir()==false)
                        addYSpeed(-5.0,this.getGame());
	    			if(isAlive())
                		getGame().addSound(SoundEffectParameters.GAME_PLAYER_HURT);
	    		}
	    		
	    		if(isAlive()==false)
	    		{
	    			if(airBoolean==true)
	    			{
	    				this.setGamePlayerDeath(GamePlayerDeathType.DIE_IN_AIR_FAINT);
	    				getGamePlayerOutfit().dropWeapon();
	    			}
	    			else
	    			{
	    				this.setGamePlayerDeath(GamePlayerDeathType.DIE_FALL_ORIGINAL);
	    				this.dropItems();
	    			}
	    			immuneTime = 0;
	    		}
	    		break;
    	}
    }
    /**
     * Shared damage step for POP and SMALL_BULLET. The parameter immuneTime is the window to
     * start, while this.immuneTime is the running countdown that gates the hit.
     */
    private void hurtResult(double pain,int immuneTime)
    {
    	if(this.immuneTime<=0)
		{
    		getGame().vibrate(10);
			addHealth(-pain);
    		this.immuneTime=immuneTime;
    		if(isAlive())
            	getGame().addSound(SoundEffectParameters.GAME_PLAYER_HURT);
		}
    }
    /**
     * Spawns a flying upper-body piece at the player, raised by the standing leg height so it
     * starts above the legs. It gets the player's horizontal speed and a vertical speed drawn from
     * the game's random source in (-7.0, 0.0], the same sign the -5.0 knock-up uses.
     */
    private void addBodyCut()
    {
    	Random random = getGame().getRandom();
		BodyCutMovingObject bodyCutMovingObject = new BodyCutMovingObject(getGame(),this);
		bodyCutMovingObject.addMoveScreenY(-gamePlayerLeg.getLegStand().getHeight());
		bodyCutMovingObject.setySpeed(-(random.nextDouble()*7.0));
		bodyCutMovingObject.setxSpeed(this.getxSpeed());
		getGame().addMovingObject(bodyCutMovingObject);
    }
    /**
     * Counts the window down by one per call, so a value of 30 reaches 0 after 30 calls. The
     * second check lifts a negative value set through setImmuneTime back to zero.
     */
    public void immuneTick()
    {
    	if(immuneTime>0)
        	immuneTime--;
    	if(immuneTime<0)
    		immuneTime=0;
    }
    public int getMaxExtraLife()
    {
    	return gamePlayerAccount.getMaxExtraLife();
    }
    public Spaceship getSpaceship()
    {
    	return this.spaceship;
    }
	/**
	 * Resolves the outfit for the account's current weapon, the same as getGamePlayerOutfit().
	 */
	public GamePlayerOutfit getCurrentOutfit()
	{
		return getGamePlayerOutfit(getGamePlayerWeapon());
	}
    public GamePlayerCommon getGamePlayerCommon()
    {
    	return gamePlayerCommon;
    }
    public GamePlayerLeg getGamePlayerLeg()
    {
    	return gamePlayerLeg;
    }
    public ArrayList<GamePlayerOutfit> getGamePlayerOutfitList()
    {
    	return gamePlayerOutfitList;
    }
    /**
     * When nothing is queued, the account's current weapon is adopted as the target, so callers
     * see the held weapon when no switch is pending.
     */
    public GamePlayerWeaponType getChangeToWeapon()
    {
    	if(toGamePlayerWeapon==null)
    		toGamePlayerWeapon = gamePlayerAccount.getCurrentWeapon();
    	return this.toGamePlayerWeapon;
    }
    public GamePlayerAction getGamePlayerAction()
    {
    	return gamePlayerAction;
    }
	public GamePlayerSpecialActionState getGamePlayerSpecialActionState()
	{
		return gamePlayerSpecialActionState;
	}
	public GamePlayerWeaponType getGamePlayerWeapon()
	{
		return gamePlayerAccount.getCurrentWeapon();
	}
	public GamePlayerState getGamePlayerState()
	{
		return gamePlayerState;
	}
	public int getImmuneTime()
	{
		return immuneTime;
	}
	public int getLevel()
	{
		return level;
	}
	public int getExtraLife()
	{
		return gamePlayerAccount.getExtraLife();
	}
	public Inventory getInventory()
	{
		return inventory;
	}
    public double getPoleJumpSpeed()
    {
    	return this.poleJumpSpeed;
    }
	public GamePlayerOutfit getGamePlayerOutfit(GamePlayerWeaponType gamePlayerWeaponType)
	{
		if(gamePlayerWeaponType==null)
		{
			Logger.error("error");
			System.exit(0);
		}
		// Linear scan for the outfit whose type matches the weapon's outfit type. On a miss, one
		// is built, cached in the list for later calls and returned; null is returned when the
		// factory cannot build that type.
		GamePlayerOutfit outfit;
		for(Iterator<GamePlayerOutfit> it = gamePlayerOutfitList.iterator(); it.hasNext();)
		{
			outfit = it.next();
			
			if(outfit.getType()==gamePlayerWeaponType.getOutfitType())
				return outfit;
		}
    	outfit = GamePlayerOutfit.getNewGamePlayerOutfit(gamePlayerWeaponType.getOutfitType(),this);
    	if(outfit!=null)
    		gamePlayerOutfitList.add(outfit);
    	else
    		return null;
		return outfit;
	}
	public GamePlayerOutfit getGamePlayerOutfit()
	{
		return getGamePlayerOutfit(getGamePlayerWeapon());
	}
	/**
	 * A bag object is spawned only when the primary weapon is neither HAT nor NOTHING. The current
	 * outfit's weapon is dropped in every case.
	 */
	public void dropItems()
	{
		switch(gamePlayerAccount.getPrimaryWeapon())
		{
			case HAT:
			case NOTHING:
				break;
			default:
				BagMovingObject.add(this);
				break;
		}
		getGamePlayerOutfit().dropWeapon();
	}
	public void setSpaceship(Spaceship spaceship)
	{
		this.spaceship = spaceship;
	}
	public void setSwim(boolean swim)
	{
		this.swim = swim;
	}
	/**
	 * A null target is stored as NOTHING, so getChangeToWeapon does not fall back to the current
	 * weapon after an explicit clear.
	 */
	public void setGamePlayerToWeapon(GamePlayerWeaponType gamePlayerToWeapon)
	{
		if(gamePlayerToWeapon==null)
			this.toGamePlayerWeapon = GamePlayerWeaponType.NOTHING;
		else
			this.toGamePlayerWeapon = gamePlayerToWeapon;
	}
	public void setGamePlayerAction(GamePlayerAction gamePlayerAction)
	{
		this.gamePlayerAction = gamePlayerAction;
	}
	public void setGamePlayerSpecialActionState(GamePlayerSpecialActionState gamePlayerSpecialActionState)
	{
		setGamePlayerSpecialActionState(gamePlayerSpecialActionState,null);
	}
	/**
	 * Changing state resets the action registered for the new state, so it starts from the
	 * beginning, and the optional MovePrintObject is handed over afterwards. A state with no
	 * registered action only changes the field.
	 */
	public void setGamePlayerSpecialActionState(GamePlayerSpecialActionState gamePlayerSpecialActionState,MovePrintObject movePrintObject)
	{
		this.gamePlayerSpecialActionState = gamePlayerSpecialActionState;
		if(this.getGamePlayerSpecialAction()!=null)
		{
			getGamePlayerSpecialAction().reset();
			if(movePrintObject!=null)
				getGamePlayerSpecialAction().setMovePrintObject(movePrintObject);
		}
	}
	/**
	 * Sets both the account's current weapon and the pending target, so no switch stays pending. A
	 * type the inventory lacks becomes current but is only logged. Otherwise it is also recorded
	 * in the primary or secondary slot according to its kind.
	 */
	public void setGamePlayerWeapon(GamePlayerWeaponType gamePlayerWeaponType)
	{
		gamePlayerAccount.setCurrentWeapon(gamePlayerWeaponType);
		toGamePlayerWeapon = gamePlayerWeaponType;
		
		if(gamePlayerWeaponType!=null)
    		if(this.getInventory().getWeapon(gamePlayerWeaponType)==null)
    			Logger.debug("Weapon type does not exist: " + gamePlayerWeaponType);
			else
    		{
    			if(gamePlayerWeaponType.isPrimaryWeapon()==false)
    				gamePlayerAccount.setSecondaryWeapon(gamePlayerAccount.getCurrentWeapon());
    			else
    				gamePlayerAccount.setPrimaryWeapon(gamePlayerAccount.getCurrentWeapon());
    		}
	}
	/**
	 * Only non-primary types go into the secondary slot; null and primary types are ignored.
	 */
	public void setSecondaryWeapon(GamePlayerWeaponType gamePlayerWeaponType)
	{
		if(gamePlayerWeaponType!=null)
			if(gamePlayerWeaponType.isPrimaryWeapon()==false)
				gamePlayerAccount.setSecondaryWeapon(gamePlayerWeaponType);
	}
	public void setGamePlayerState(GamePlayerState gamePlayerState)
	{
		this.gamePlayerState = gamePlayerState;
	}
	public void setImmuneTime(int i)
	{
		immuneTime = i;
	}
	public void setLevel(int level)
	{
		this.level = level;
	}
	public void setExtraLife(int i)
	{
		gamePlayerAccount.setExtraLife(i);
	}
	/**
	 * Stored in the account: 2 extra lives plus 1 saves 3.
	 */
	public void addExtraLife(int i)
	{
		setExtraLife(getExtraLife()+i);
	}
	public boolean isSwim()
	{
		return swim;
	}
	public void setDuck(boolean duck)
	{
		this.duck = duck;
	}
	public boolean isDuck()
	{
		return duck;
	}
    /**
     * Health lives in the account, so this zeroes the saved health and isAlive turns false. No
     * death animation is chosen here.
     */
    public void kill()
    {
    	this.setHealth(0.0);
    }
    public GamePlayerSpecialAction getGamePlayerSpecialAction()
    {
    	return getGamePlayerSpecialAction(getGamePlayerSpecialActionState());
    }
    public GamePlayerSpecialAction getGamePlayerSpecialAction(GamePlayerSpecialActionState gamePlayerSpecialActionState)
    {
    	return gamePlayerSpecialActionMap.get(gamePlayerSpecialActionState);
    }
    public HashMap<SpecialMoveType,SpecialMove> getGamePlayerSpecialMove()
    {
    	return this.gamePlayerSpecialMoveMap;
    }
    /**
     * Keeps one action per state that the factory supports. The containsKey check keeps any entry
     * already present, so existing entries are never replaced.
     */
    private void loadGamePlayerSpecialAction()
    {
    	GamePlayerSpecialAction gamePlayerSpecialAction;
    	for(GamePlayerSpecialActionState type : GamePlayerSpecialActionState.values())
    	{
    		gamePlayerSpecialAction = GamePlayerSpecialAction.getSpecialAction(type,getGame());
    		if(gamePlayerSpecialAction!=null)
    			if(gamePlayerSpecialActionMap.containsKey(type)==false)
    				gamePlayerSpecialActionMap.put(type,gamePlayerSpecialAction);
    	}
    }
    private void loadGamePlayerSpecialMove()
    {
    	SpecialMove specialMove;
    	for(SpecialMoveType type : SpecialMoveType.values())
    	{
    		specialMove = SpecialMove.getSpecialMove(type,getGame());
    		if(specialMove!=null)
    			if(gamePlayerSpecialMoveMap.containsKey(type)==false)
    				gamePlayerSpecialMoveMap.put(type,specialMove);
    	}
    	// Owned move types are copied from the account in its iteration order. Unlike
    	// addSpecialMove, this step does not filter repeats.
    	for(SpecialMoveType type : gamePlayerAccount.getSpecialMoveMap())
    		specialMoves.add(type);
    }
    /**
     * Builds the death map the same way, one entry per supported type, keeping the first entry
     * found.
     */
    private void loadGamePlayerDeath()
    {
    	GamePlayerDeath gamePlayerDeath;
    	for(GamePlayerDeathType type : GamePlayerDeathType.values())
    	{
    		gamePlayerDeath = GamePlayerDeath.getGamePlayerDeath(type,getGame());
    		if(gamePlayerDeath!=null)
    			if(gamePlayerDeathMap.containsKey(type)==false)
    				gamePlayerDeathMap.put(type,gamePlayerDeath);
    	}
    }
    /**
     * After clearing, getGamePlayerSpecialMove returns an empty map, while the owned-move list
     * stays untouched.
     */
    public void clearGamePlayerSpecialMove()
    {
    	gamePlayerSpecialMoveMap.clear();
    }
    /**
     * After clearing, every lookup yields null. moveAnimation then uses the outfit animation, and
     * state changes no longer reset any action.
     */
    public void clearGamePlayerSpecialAction()
    {
    	gamePlayerSpecialActionMap.clear();
    }
    public RemoteObject getRemoteObject()
    {
    	return this.remoteObject;
    }
    public void setRemoteObject(RemoteObject remoteObject)
    {
    	this.remoteObject = remoteObject;
    }
    public PickUpObject getPickUpObject()
    {
    	return this.pickUpObject;
    }
    /**
     * A non-null object is marked taken and starts the TAKE action, whose init runs after the
     * reset done by the state change. The cast relies on the TAKE entry being a
     * GamePlayerSpecialActionTake. Passing null only clears the field.
     */
    public void setPickUpObject(PickUpObject pickUpObject)
    {
    	this.pickUpObject = pickUpObject;
    	if(this.pickUpObject!=null)
    	{
    		pickUpObject.setTaken(true);
    		setGamePlayerSpecialActionState(GamePlayerSpecialActionState.TAKE);
        	GamePlayerSpecialActionTake gamePlayerSpecialActionTake = (GamePlayerSpecialActionTake)getGamePlayerSpecialAction();
        	gamePlayerSpecialActionTake.init();
    	}
    }
    /**
     * In water, the land cap is scaled by the water-to-land ratio of the maximum speeds. With a
     * water cap of 1.0 and a land cap of 4.0, the result is 1.0*(2.0/4.0)=0.5. Out of water, or in
     * a level without water, the result is 2.0.
     */
    public double getMaxWalkSpeed(Game game)
    {
		NewWater water = game.getWater();
		return water!=null&&water.isInWater(this)?getMaxWaterXSpeed()*(maxWalkXSpeed/getMaxXSpeed(game)):maxWalkXSpeed;
    }
    public double getTurnAcceleration()
    {
    	return this.turnAcceleration;
    }
    public GamePlayerDeath getGamePlayerDeath()
    {
    	return this.gamePlayerDeath;
    }
    /**
     * With the hat, both the ground fall and the in-air faint use the hat fall death; every other
     * type maps to its own entry. The chosen death is reset so its animation restarts, which needs
     * that type to be present in the map.
     */
    public void setGamePlayerDeath(GamePlayerDeathType gamePlayerDeathType)
    {
    	switch(gamePlayerDeathType)
    	{
    		case DIE_FALL_ORIGINAL:
    			if(getGamePlayerWeapon()==GamePlayerWeaponType.HAT)
    				this.gamePlayerDeath = gamePlayerDeathMap.get(GamePlayerDeathType.DIE_FALL_HAT);
    			else
    				this.gamePlayerDeath = gamePlayerDeathMap.get(gamePlayerDeathType);
    			break;
    		case DIE_IN_AIR_FAINT:
    			if(getGamePlayerWeapon()==GamePlayerWeaponType.HAT)
    				this.gamePlayerDeath = gamePlayerDeathMap.get(GamePlayerDeathType.DIE_FALL_HAT);
    			else
    				this.gamePlayerDeath = gamePlayerDeathMap.get(gamePlayerDeathType);
    			break;
    		default:
    			this.gamePlayerDeath = gamePlayerDeathMap.get(gamePlayerDeathType);
    			break;
    	}
    	gamePlayerDeath.reset();
    }
    public InventoryMenuGroup getInventoryMenuGroup()
    {
    	return this.inventoryMenuGroup;
    }
    /**
     * Legs animate every frame. An active special action takes over the rest of the animation;
     * otherwise the current outfit moves.
     */
    public void moveAnimation()
    {
		getGamePlayerLeg().moveLegs();
		if(this.getGamePlayerSpecialAction()!=null&&this.getGamePlayerSpecialActionState()!=GamePlayerSpecialActionState.NOTHING)
		{
			getGamePlayerSpecialAction().moveAnimation();
		}
		else
			getGamePlayerOutfit().move(true);
    }
    /**
     * Also written to the jump key, so the key and the player hold the same timestamp.
     */
    public void setGamePlayerLastJump(long value)
    {
    	this.gamePlayerLastJump = value;
    	KeyParameters.KEY_JUMP.setLastPressed(value);
    }
    public long getGamePlayerLastJump()
    {
    	return this.gamePlayerLastJump;
    }
    public ArrayList<SpecialMoveType> getSpecialMovesType()
    {
    	return this.specialMoves;
    }
    /**
     * Ignores a type already owned, so the list holds no repeats from this path.
     */
    public void addSpecialMove(SpecialMoveType specialMoveType)
    {
    	for(SpecialMoveType temp : specialMoves)
    		if(temp==specialMoveType)
    			return;
   	
    	specialMoves.add(specialMoveType);
    }
	/**
	 * Maps dialog codes 1 to 20 to player voice sounds. Any other code plays nothing.
	 */
	public void setDialogSound(int soundType)
	{
		switch(soundType)
		{
			case 1:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_HAPPY);
				break;
			case 2:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_ANGRY);
				break;
			case 3:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_CONFUSED);
				break;
			case 4:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_WHAT);
				break;
			case 5:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_OOPS);
				break;
			case 6:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_GOODBYE);
				break;
			case 7:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_HELLO);
				break;
			case 8:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_NOPE);
				break;
			case 9:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_OYEAH);
				break;
			case 10:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_OK);
				break;
			case 11:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_DOJ);
				break;
			case 12:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_YEP);
				break;
			case 13:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_NO);
				break;
			case 14:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_SCREAM);
				break;
			case 15:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_WAIT);
				break;
			case 16:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_AHA);
				break;
			case 17:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_HMMM);
				break;
			case 18:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_HA);
				break;
			case 19:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_HABA);
				break;
			case 20:
				this.getGame().addSound(SoundEffectParameters.GAME_PLAYER_HAWI);
				break;
		}
	}
	public GamePlayerWeaponType getGamePlayerPrimaryWeapon()
	{
		return gamePlayerAccount.getPrimaryWeapon();
	}
	public GamePlayerWeaponType getGamePlayerSecondaryWeapon()
	{
		return gamePlayerAccount.getSecondaryWeapon();
	}
	/**
	 * If the given weapon is primary, only the action resets. Otherwise the primary is queued as
	 * the pending target and the current outfit starts withdrawing its weapon; this method itself
	 * does not change the account's current weapon.
	 */
	public void switchToPrimaryWeapon(Weapon weapon)
	{
		if(weapon.isPrimary())
			this.setGamePlayerAction(GamePlayerAction.NORMAL);
		else
		{
			this.setGamePlayerAction(GamePlayerAction.NORMAL);
			this.setGamePlayerToWeapon(this.getGamePlayerPrimaryWeapon());
			this.getGamePlayerOutfit().setWithDrawWeapon();
		}
	}
	/**
	 * Queues the secondary slot the same way, without checking what is currently held.
	 */
	public void switchToSecondaryWeapon()
	{
		this.setGamePlayerAction(GamePlayerAction.NORMAL);
		this.setGamePlayerToWeapon(this.getGamePlayerSecondaryWeapon());
		this.getGamePlayerOutfit().setWithDrawWeapon();
	}
	/**
	 * Raises the account's maximum by exactly 1.0 and clamps it at maxHealthLimit, so 9.5 becomes
	 * 10.5 and then 10.0.
	 */
	public void addMaxHealth(double i)
	{
		setMaxHealth(1.0+getMaxHealth());
		
		if(getMaxHealth()>maxHealthLimit)
			setMaxHealth(maxHealthLimit);
	}
	public GamePlayerStatusBar getStatusBar()
	{
		return this.statusBar;
	}
	/**
	 * A new bar is built only when none exists or the type differs, so asking for the same type
	 * keeps the existing bar and its state.
	 */
	public void setStatusBar(GamePlayerStatusBarType gamePlayerStatusBarType)
	{
		if(statusBar==null||statusBar.getType()!=gamePlayerStatusBarType)
			statusBar = GamePlayerStatusBar.getNewStatusBar(getGame(),gamePlayerStatusBarType);
	}
	public GamePlayerStatusBarType getDefaultStatusBarType()
	{
		// The default is read through the game's current game, not through this player's
		// gamePlayerAccount field.
		return getGame().getCurrentGame().getGamePlayerAccount().getDefaultStatusBar();
	}
	public void setDefaultStatusBar(GamePlayerStatusBarType gamePlayerStatusBarType)
	{
		// A null type falls back to the normal bar.
		if(gamePlayerStatusBarType==null)
			getGame().getCurrentGame().getGamePlayerAccount().setDefaultStatusBar(GamePlayerStatusBarType.NORMAL_BAR);
		else
			getGame().getCurrentGame().getGamePlayerAccount().setDefaultStatusBar(gamePlayerStatusBarType);
	}
	public double getMaxHealthLimit()
	{
		return this.maxHealthLimit;
	}
	public void addItemIdentifier(ItemIdentifier itemIdentifier)
	{
		// Item identifiers are recorded in the game's current game, not on this player.
		this.getGame().getCurrentGame().addItemIdentifier(itemIdentifier);
	}
	public boolean hasItemIdentifier(ItemIdentifier itemIdentifier)
	{
		return getGame().getCurrentGame().hasItem(itemIdentifier);
	}
	/**
	 * The health accessors below delegate to the account, so health survives as part of the
	 * account rather than this object.
	 */
	@Override
	public double getMaxHealth()
	{
		return gamePlayerAccount.getMaxHealth();
	}
	@Override
	public double getHealth()
	{
		return gamePlayerAccount.getHealth();
	}
	@Override
	public void setMaxHealth(double maxHealth)
	{
		gamePlayerAccount.setMaxHealth(maxHealth);
	}
	@Override
	public void setHealth(double health)
	{
		gamePlayerAccount.setHealth(health);
	}
	@Override
	public void setHealth()
	{
		gamePlayerAccount.setHealth(gamePlayerAccount.getMaxHealth());
	}
	@Override
	public void addHealth(double add)
	{
		gamePlayerAccount.addHealth(add);
	}
	/**
	 * Alive means strictly positive health, so exactly 0.0 counts as dead.
	 */
	@Override
	public boolean isAlive()
	{
		return gamePlayerAccount.getHealth()>0.0?true:false;
	}
	public GamePlayerAccount getGamePlayerAccount()
	{
		return gamePlayerAccount;
	}
	/**
	 * Only swaps the reference. The inventory, outfits and maps that init built from the previous
	 * account stay in place until init runs again.
	 */
	public void setGamePlayerAccount(GamePlayerAccount gamePlayerAccount)
	{
		this.gamePlayerAccount = gamePlayerAccount;
	}
}
