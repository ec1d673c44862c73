/*
 * Runs a boss fight in which a squid face rises from below, speaks through a dialog prompt, then
 * fights only through a ring of tentacles. Each tick, move() advances the boss's state machine,
 * moves every tentacle and lifts any spawned minions, then checks whether every tentacle has died.
 * Tentacles are an inner class that reads and writes the boss's state and duration fields
 * directly, so a bullet hit on a tentacle also puts the boss into HURT. Minions and explosion
 * effects come from fixed pools built once in setProperties and recycled when they report
 * isRemove(). print() draws the face first, then the tentacles, then the minions still rising.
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
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.moving_object.Blood01MovingObject;
import se.norrodor.game.position.moving_object.Blood02MovingObject;
import se.norrodor.game.position.moving_object.MovingObject;
import se.norrodor.game.position.moving_object.SquidBossTentacleMovingObject;
import se.norrodor.game.position.organism.enemy.Enemy018;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.organism.interact_object.InteractObjectInterface;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.shape.Rectangle;

public class SquidBoss extends Boss implements InteractObjectInterface{
	/**
	 * The boss moves forward through the intro states in order; WAIT, ATTACK01, ATTACK02 and HURT
	 * then cycle until every tentacle dies, which leads to DEATH_WAIT, DEATH_ROAR and DIE.
	 */
	private enum SquidState{
		INTRO_START,
		INTRO,
		INTRO_SCREAM,
		WAIT,
		ATTACK01,
		ATTACK02,
		HURT,
		TALK,
		DEATH_ROAR,
		DIE,
		DEATH_WAIT;
	}
	
	/**
	 * HIDDEN is the only state from which ATTACK01 launches a tentacle, and the only state in
	 * which print() draws nothing.
	 */
	private enum TentacleState{
		NOTHING,
		ATTACK,
		REDRAW,
		REVIVE,
		INTRO,
		HIDE,
		HIDDEN,
		DIE;
	}
	
	/**
	 * Each tentacle draws at its own position shifted down by yTShift, so moving yTShift from the
	 * stand height to 0 makes it rise out of the ground and the reverse makes it sink.
	 */
	private class SquidTentacle{
		private Position position;
		private Position attackPosition;
		private Position hitPosition;
		private TentacleState tentacleState;
		private Animation stand;
		private AnimationBatch attack;
		private Animation die;
		private int yTShift;
		private int xTShift;
		private double health;
		private SquidBossTentacleMovingObject deadTentacle;
		private boolean isRemove;
		/**
		 * Used by ATTACK01 as the starting yTShift of an attack, so the attack sprite begins two
		 * pixels lower than a fully sunk stand frame would.
		 */
		private int height;

		/**
		 * setAnimation must run before setProperties, because setProperties reads the stand
		 * animation's frame count and height.
		 */
		public SquidTentacle(Position position){
			this.position = new Position(position);
			this.attackPosition = new Position(position);
			setAnimation();
			setProperties();
		}
		
		/**
		 * Requires hitPosition, which setProperties creates. From the left, the sprite starts 200
		 * px left of the boss and the hit box starts 250 px left and 50 px up; moving 6 and 9 px
		 * per tick, the hit box catches up with the sprite after about 17 ticks (3n = 50).
		 */
		public void setAttackPosition(SquidBoss boss, boolean fromLeft){
			this.attackPosition.setPosition(boss);
			this.hitPosition.setPosition(boss);
			xTShift = 0;
			if(fromLeft){
				this.attackPosition.addMoveScreenX(-200);
				this.hitPosition.addMoveScreenX(-250);
				this.attackPosition.setLooksLeft(true);
			}
			else{
				this.attackPosition.addMoveScreenX(200);
				this.hitPosition.addMoveScreenX(250);
				this.attackPosition.setLooksLeft(false);
			}
			this.hitPosition.addMoveScreenY(-50);
		}
		
		public void setYShift(int yShift){
			this.yTShift = yShift;
		}
		
		public int getHeight(){
			return height;
		}

		private void setAnimation() {
			stand = getGame().getAnimation(50, 231, 0, 0, 8, 0.5, getGame().getImage(ImageParameters.BOSS_SQUID_TILE02));
			attack = getGame().getAnimationBatch(185, 96, 0, 0, 2, 6, 0.125, getGame().getImage(ImageParameters.BOSS_SQUID_TILE04));
			die = getGame().getAnimation(46, 146, 0, 232, 7, 0.5, getGame().getImage(ImageParameters.BOSS_SQUID_TILE02));
			// With looping off, isLastFrame() can end the attack and the death animation instead
			// of wrapping.
			die.setLoop(false);
			attack.setLoop(false);
		}

		private void setProperties() {
			tentacleState = TentacleState.INTRO;
			position.setWidth(50);
			position.setHeight(231);
			// Gives each tentacle a random starting frame out of the stand animation's eight.
			stand.setFrame(getGame().getRandom().nextInt(8));
			this.yTShift = stand.getHeight();
			hitPosition = new Position();
			hitPosition.setWidth(50);
			hitPosition.setHeight(30);
			// A bullet with damage of at least 1 drops health to 0, and the next move() turns the
			// tentacle into a dead one.
			this.health = 1;
			this.height = 233;
			deadTentacle = new SquidBossTentacleMovingObject(getGame(), position);
			this.isRemove = false;
		}
		
		public void setState(TentacleState state){
			this.tentacleState = state;
		}
		
		public void move(){
			// This check runs before the switch, so a tentacle killed during checkBulletHit
			// switches to DIE on the following tick, whatever its state. It also launches the
			// separate dead-tentacle object upward with a random sideways speed between -3 and 3.
			if(this.health <= 0 && this.tentacleState != TentacleState.DIE){
				this.tentacleState = TentacleState.DIE;
				deadTentacle.setPosition(position);
				deadTentacle.addMoveScreenY(-100);
				deadTentacle.setySpeed(-8);
				deadTentacle.setxSpeed(getGame().getRandom().nextDouble() * 6 - 3);
				getGame().addMovingObject(deadTentacle);
			}
			switch(this.tentacleState){
				case NOTHING:
					xTShift = yTShift = 0;
					stand.step();
					checkBulletHit();
					// duration is the boss's field, not the tentacle's, so every standing tentacle
					// and the boss's own WAIT countdown all decrement the same counter.
					duration--;
					if(duration <= 0){
						duration = 0;
						this.tentacleState = TentacleState.HIDE;	
					}
					break;
				case ATTACK:
					// Starting from 233, sixteen pixels per tick reaches 0 on the 15th tick (233 -
					// 240 clamps to 0); only then does the attack animation advance and sweep.
					yTShift -= REDRAW_RATE;
					xTShift = 0;
					if(yTShift <= 0){
						yTShift = 0;
						attack.step();
						// A tentacle attacking from the left faces left and slides right toward
						// the boss, and the reverse holds from the right.
						if(attackPosition.isLooksLeft()){
							attackPosition.addMoveScreenX(6);
							hitPosition.addMoveScreenX(9);
						}
						else{
							attackPosition.addMoveScreenX(-6);
							hitPosition.addMoveScreenX(-9);
						}
						// The player is knocked upward and pushed 5 in the direction of the sweep.
						if(Collision.hitCheck(getGame().getGamePlayer(), hitPosition)){
							getGame().getGamePlayer().setHurt(getPain(), ObjectPain.NORMAL_HIT, getxSpeed());
							getGame().addSound(SoundEffectParameters.SMACK01);
							getGame().getGamePlayer().setInAir(true);
							getGame().getGamePlayer().addYSpeed(-6, getGame());
							if(attackPosition.isLooksLeft()){
								getGame().getGamePlayer().addXSpeed(5, getGame());
							}
							else{
								getGame().getGamePlayer().addXSpeed(-5, getGame());
							}
						}
					}
					// After the attack the tentacle drops back out of sight and rises again
					// through REVIVE.
					if(attack.isLastFrame()){
						attack.setFirstFrame();
						this.tentacleState = TentacleState.REVIVE;
						yTShift = stand.getHeight();
					}
					break;
				// Works the same way as HIDE and ends in HIDE.
				case REDRAW:
					yTShift += REDRAW_RATE;
					stand.step(2);
					if(yTShift > stand.getHeight()){
						this.yTShift = stand.getHeight();
						this.tentacleState = TentacleState.HIDE;
					}
					break;
				case REVIVE:
					// Rising 3 px per tick from a 231-pixel stand frame takes 77 ticks; the
					// tentacle then stands for 120 ticks of the shared duration before hiding.
					yTShift -= RATE;
					stand.step();
					if(yTShift <= 0){
						yTShift = 0;
						this.tentacleState = TentacleState.NOTHING;
						duration = 120;
					}
					checkBulletHit();
					break;
				// Tentacles stay fully down during INTRO_START, then rise 2 px per tick, and they
				// leave INTRO once the boss is past the intro and dialog states.
				case INTRO:
					if(state != SquidState.INTRO_START){
						yTShift -= ( RATE - 1 );
						if(yTShift < 0){
							yTShift = 0;
						}
						stand.step();
					}
					if(state != SquidState.INTRO && state != SquidState.INTRO_SCREAM && state != SquidState.INTRO_START && state != SquidState.TALK){
						this.tentacleState = TentacleState.NOTHING;
					}
					break;
				case HIDE:
					// For a 231-pixel stand frame, sinking 16 px per tick from 0 passes 231 on the
					// 15th tick, when the tentacle is clamped and becomes HIDDEN.
					yTShift += REDRAW_RATE;
					stand.step(2);
					if(yTShift > stand.getHeight()){
						this.yTShift = stand.getHeight();
						this.tentacleState = TentacleState.HIDDEN;
					}
					break;
				case DIE:
					// The dying tentacle sinks 3 px per tick; once it passes the stand height, the
					// boss's move() removes it from tentacleList.
					yTShift += RATE;
					die.step();
					if(yTShift > stand.getHeight()){
						isRemove = true;
					}
					break;
			}
		}
		
		/**
		 * Called only from NOTHING and REVIVE, so tentacles can be shot only while standing or
		 * rising.
		 */
		private void checkBulletHit() {
			for(Bullet bullet: getGame().getGamePlayerBulletList()){
				Rectangle rectangle1 = position.getRectangle();
				Rectangle rectangle2 = bullet.getRectangle();
				// Shifts the hit rectangle down by the same offset used for drawing, so a partly
				// sunk tentacle is hit only where it shows.
				rectangle1.y += yTShift;
				if(Collision.hitCheck(rectangle1, rectangle2)){
					health -= bullet.getDamage();
					if(health < 0){
						health = 0;
					}
					this.tentacleState = TentacleState.HIDE;
					// Writes the boss's own state, so every tentacle hit starts a 15-tick HURT on
					// the boss.
					state = SquidState.HURT;
					duration = 15;
					getGame().setScreenShift(0, 0);
					getGame().addSound(SoundEffectParameters.SQUID_ROAR02);
					yTShift = xTShift = 0;
					Effect effect = new Effect(EffectType.BLOOD07, bullet, getGame());
					effect.addMoveScreenY(effect.getHeight()/2);
					getGame().addEffect(effect);
					// Spawns getBloodAmount() times 10 drops, each picked at random between the
					// two blood types and thrown upward.
					for(int i = 0; i < (getBloodAmount() * 10); i++){
						MovingObject object = null;
						if(getGame().getRandom().nextInt(2) == 0){
							object = Blood02MovingObject.getBlood(bullet, getGame());
						}
						else{
							object = Blood01MovingObject.getBlood(bullet, getGame());
						}
						object.setySpeed(getGame().getRandom().nextDouble() * (-7));
						object.setxSpeed(getGame().getRandom().nextDouble() * (4) - 2);
						object.addMoveScreenY(-10);
						object.setInAir(true);
						getGame().addMovingObject(object);
					}
					// Only the first overlapping bullet in the list is handled per tick.
					break;
				}
			}
		}
		
		public void print(){
			int x, y;
			switch(tentacleState){
				case HIDDEN:
					break;
				case ATTACK:
					x = attackPosition.getXPosition(attack.getAnimation(), getGame().getLevel()) + xTShift;
					y = attackPosition.getYPosition(attack.getAnimation(), getGame().getLevel()) + yTShift;
					getGame().getDraw().drawImage(attack.getAnimation(), x, y, attackPosition.isLooksLeft());
					// In ATTACK the hit box rectangle is drawn together with the sprite.
					getGame().getDraw().drawRectangle(hitPosition, getGame().getLevel());
					break;
				case DIE:
					x = position.getXPosition(die, getGame().getLevel()) + xTShift;
					y = position.getYPosition(die, getGame().getLevel()) + yTShift;
					getGame().getDraw().drawImage(die, x, y, position.isLooksLeft());
					break;
				default:
					x = position.getXPosition(stand, getGame().getLevel()) + xTShift;
					y = position.getYPosition(stand, getGame().getLevel()) + yTShift;
					getGame().getDraw().drawImage(stand, x, y, position.isLooksLeft());
					break;
			}
		}
		
		public Position getPosition(){
			return this.position;
		}
		
		public TentacleState getState(){
			return this.tentacleState;
		}
	}
	
	/**
	 * Pixels per tick: RATE for rising, sinking while dying and the face's intro rise; REDRAW_RATE
	 * for hiding and an attack's rise.
	 */
	private static int RATE = 3;
	private static int REDRAW_RATE = 16;
	
	private ArrayList<SquidTentacle> tentacleList;
	private SquidState state;
	/**
	 * Offsets added to the face's drawn position; they are reset or set to random values per state
	 * to make the face rise, shake or sink.
	 */
	private int xShift;
	private int yShift;
	private Animation talkFace;
	private AnimationBatch face;
	/**
	 * Tick countdown for the current boss state; tentacles also read and write it.
	 */
	private int duration;
	private ArrayList<Animation> animationList;
	private AnimationBatch death1;
	private AnimationBatch death2;
	/**
	 * Set once the final death frame has sunk its full height, which stops the sinking.
	 */
	private boolean isFinnished;
	/**
	 * Ticks left before explosionEffect may fire another explosion.
	 */
	private int effectCounter;
	private ArrayList<Effect> effectList;
	/**
	 * enemyList is the pool of minions; addEnemyList holds those taken from it that are still
	 * rising from under the boss.
	 */
	private ArrayList<Enemy018> enemyList;
	private ArrayList<Enemy018> addEnemyList;

	/**
	 * Groan index read by executeSound; -1 means none is pending.
	 */
	private int currentSound;
	
	/**
	 * setAnimation must run before setProperties, which reads the face height and builds
	 * tentacles.
	 */
	public SquidBoss(Game game, Position position) {
		super(game, position, BossType.SQUID);
		setAnimation();
		setProperties();
		loadDialog();
	}

	/**
	 * The dialog map is cached per game; on a later fight the cached map is reset to its "restart"
	 * entry rather than reloaded.
	 */
	private void loadDialog() {
		InteractDialogMap dialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
		if(dialogMap == null){
			dialogMap = getGame().loadDialogMap(getDialogParameter().getPath());
			getGame().getCurrentGame().addDialogMap(getDialogParameter(), dialogMap);
		}
		else{
			dialogMap.setCurrentKey("restart");
		}
	}

	private void setAnimation() {
		face = getGame().getAnimationBatch(192, 217, 0, 0, 2, 3, 1, getGame().getImage(ImageParameters.BOSS_SQUID_TILE01));
		death1 = getGame().getAnimationBatch(257, 239, 0, 0, 4, 16, 0.5, getGame().getImage(ImageParameters.BOSS_SQUID_TILE05));
		death2 = getGame().getAnimationBatch(257, 239, 0, 0, 4, 8, 0.5, getGame().getImage(ImageParameters.BOSS_SQUID_TILE06));
		talkFace = getGame().getAnimation(90, 97, 165, 192 + 43, 1, 1, getGame().getImage(ImageParameters.FACE_TILE01));
		animationList = new ArrayList<Animation>();
		for(int i = 0; i < 4; i++){
			animationList.add(getGame().getAnimation(23, 25, 120, 22, 1, 1.0, getGame().getImage(ImageParameters.OTHER_IMAGES_TILE01)));
		}
		death1.setLoop(false);
		death2.setLoop(false);
	}

	private void setProperties() {
		setPain(Properties.getDouble("d_boss-squid-damage"));
		double maxHealth = Properties.getDouble("d_boss-squid-max-health");
		setMaxHealth(maxHealth);
		setHealth();
		isFinnished = false;
		this.state = SquidState.INTRO_START;
		// The face starts shifted down by its full height, out of sight, and rises during INTRO.
		yShift = face.getAnimation().getHeight();
		tentacleList = new ArrayList<SquidTentacle>();
		setWidth(180);
		setHeight(217);
		int tilt = 40;
		// Tentacles are built in pairs, so a max health of 10 gives 5 arms and 10 tentacles at
		// ±40, ±90, ±140, ±190 and ±240 px from the boss.
		int arms = (int) (getHealth() / 2);
		for(int i = 0; i < arms; i++){
			SquidTentacle tentacle = new SquidTentacle(new Position(this));
			tentacle.getPosition().addMoveScreenX(tilt);
			tentacleList.add(tentacle);
			tentacle = new SquidTentacle(new Position(this));
			tentacle.getPosition().addMoveScreenX(-tilt);
			tentacleList.add(tentacle);
			tilt+= 50;
		}
		effectList = new ArrayList<Effect>();
		// Ten explosion effects are pre-marked as removed so explosionEffect sees them as free.
		for(int i = 0; i < 10; i++){
			Effect effect = new Effect(EffectType.SPLOSION01, this, getGame());
			effect.setRemove(true);
			effectList.add(effect);
		}
		
		enemyList = new ArrayList<Enemy018>();
		// Ten minions are pre-marked as removed so ATTACK02 sees them as free.
		for(int i = 0; i < 10; i++){
			Enemy018 enemy = new Enemy018(getGame(), new Position());
			enemy.setAllwaysNear();
			enemy.setRemove(true);
			enemyList.add(enemy);
		}
		addEnemyList = new ArrayList<Enemy018>();
	}

	@Override
	public void move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		NewLevel level = getGame().getLevel();
		switch(state){
			case INTRO_START:
				// The fight begins once the player's x plus 60 passes the boss's x; the player is
				// held in place from then on.
				if(gamePlayer.getXPosition() + 60 > this.getXPosition()){
					gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.STAND_DO_NOT_MOVE);
					state = SquidState.INTRO;
				}
				break;
			case INTRO:
				// Rising 3 px per tick while jittering sideways by -2 to 2; the dialog opens when
				// the face is fully up.
				yShift -= RATE;
				xShift = getGame().getRandom().nextInt(5) - 2;
				if(yShift <= 0){
					yShift = 0;
					xShift = 0;
					InteractObject.activatePrompt(this, getGame());
					state = SquidState.TALK;
					// An armed player is made to put the weapon away while the boss talks.
					if(gamePlayer.getGamePlayerWeapon() != GamePlayerWeaponType.NOTHING){
						gamePlayer.getGamePlayerOutfit().setWithDrawWeapon();
					}
				}
				break;
			case INTRO_SCREAM:
				duration--;
				if(duration <= 0){
					getGame().setScreenShift(0, 0);
					this.state = SquidState.WAIT;
					this.face.setFrame(0);
					xShift = 0;
					duration = 60;
					// Setting HIDE here runs before the tentacle loop later in this tick, so INTRO
					// tentacles sink straight away.
					for(SquidTentacle tentacle: tentacleList){
						tentacle.setState(TentacleState.HIDE);
					}
				}
				else{
					face.setFrame(1);
					xShift = getGame().getRandom().nextInt(11) - 5;
					yShift = getGame().getRandom().nextInt(5);
					getGame().setScreenShift(getGame().getRandom().nextInt(5) - 2 , getGame().getRandom().nextInt(5) - 2);
				}
				break;
			case WAIT:
				face.setFrame(0);
				duration--;
				if(duration <= 0){
					// About 75 percent of waits end in a single tentacle attack and 25 percent in
					// a 45-tick roar that summons minions.
					if(getGame().getRandom().nextDouble() >= 0.25){
						state = SquidState.ATTACK01;
					}
					else{
						state = SquidState.ATTACK02;
						duration = 45;
						getGame().addSound(SoundEffectParameters.SQUID_ROAR01);
					}
				}
				break;
			case ATTACK01:
				state = SquidState.WAIT;
				duration = 60;
				// A random tentacle is tried first; if it is not HIDDEN, the first HIDDEN one in
				// list order is used, and if there is none no attack happens this round.
				int index = getGame().getRandom().nextInt(tentacleList.size());
				SquidTentacle tentacle = tentacleList.get(index);
				if(tentacle.getState() != TentacleState.HIDDEN){
					tentacle = null;
					for(SquidTentacle temp: tentacleList){
						if(temp.getState() == TentacleState.HIDDEN){
							tentacle = temp;
							break;
						}
					}
				}
				if(tentacle != null){
					tentacle.setState(TentacleState.ATTACK);
					tentacle.setAttackPosition(this, getGame().getRandom().nextBoolean());
					tentacle.setYShift(tentacle.getHeight());
				}
				break;
			case ATTACK02:
				face.setFrame(1);
				duration--;
				if(duration <= 0){
					setDeadLast();
					// Each pass looks only at index 0, so at most four minions launch and
					// launching stops as soon as the head of the pool is not free; launched
					// minions leave the pool until they land.
					for(int i = 0; i < 4 && i < enemyList.size(); i++){
						if(enemyList.get(0).isRemove()){
							Enemy018 enemy = enemyList.remove(0);
							enemy.setPosition(this);
							enemy.addMoveScreenY(60, level);
							enemy.setCheckCollision(false);
							enemy.setInAir(true);
							enemy.reset();
							enemy.setEnemy018State(Enemy018.EnemyState.IN_AIR);
							// Spreads each minion at random across one game width centred on the
							// boss.
							enemy.addMoveScreenX(-LogicSwitch.GAME_WIDTH/2 + getGame().getRandom().nextInt(LogicSwitch.GAME_WIDTH));
							enemy.setJump();
							enemy.setySpeed(-12);
							addEnemyList.add(enemy);
						}
					}
					state = SquidState.WAIT;
					duration = 120;
					xShift = 0;
					yShift = 0;
					getGame().setScreenShift(0, 0);
				}
				else{
					xShift = getGame().getRandom().nextInt(11) - 5;
					yShift = getGame().getRandom().nextInt(5);
					getGame().setScreenShift(getGame().getRandom().nextInt(5) - 2 , getGame().getRandom().nextInt(5) - 2);
				}
				break;
			case HURT:
				// Each of the 15 HURT ticks pushes the face 2 px further right, 30 px in all,
				// before it snaps back.
				face.setFrame(2);
				duration--;
				xShift += 2;
				if(duration <= 0){
					state = SquidState.WAIT;
					xShift = 0;
					duration = 60;
				}
				break;
			case TALK:
				// The scream starts only after the player closes the dialog; the boss music starts
				// then too.
				if(!getGame().getDialogPrompt().isActive()){
					setHealthBarActive(true);
					state = SquidState.INTRO_SCREAM;
					duration =  45;
					getGame().addSound(SoundEffectParameters.SQUID_ROAR01);
					getGame().getMidiSound().setToMusic(MusicParameters.BOSS01, 0.05f);
				}
				break;
			case DEATH_ROAR:
				// Counts down the 30 ticks set on entering DEATH_WAIT, with explosions and
				// shaking, then awards the achievement.
				duration--;
				explosionEffect();
				if(duration <= 0){
					getGame().addAchievement(AchievementType.SQUID_KILLER);
					getGame().setScreenShift(0, 0);
					state = SquidState.DIE;
					face.setFrame(0);
					xShift = 0;
					duration = 60;
					for(SquidTentacle tent: tentacleList){
						if(tent.getState() != TentacleState.DIE){
							tent.setState(TentacleState.HIDE);
						}
					}
				}
				else{
					face.setFrame(1);
					xShift = getGame().getRandom().nextInt(11) - 5;
					yShift = getGame().getRandom().nextInt(5);
					getGame().setScreenShift(getGame().getRandom().nextInt(5) - 2 , getGame().getRandom().nextInt(5) - 2);
				}
				break;
			case DIE:
				// death1 plays to its last frame, then death2 plays; after that the body sinks 1
				// px per tick until it is a full frame height down.
				if(death1.isLastFrame()){
					death2.step();
				}
				else{
					death1.step();
				}
				face.setFrame(1);
				explosionEffect();
				if(death2.isLastFrame()){
					if(!isFinnished){
						yShift += 1;
						xShift = getGame().getRandom().nextInt(5) - 2;
						if(yShift >= death2.getAnimation().getHeight()){
							isFinnished = true;
							yShift = death2.getAnimation().getHeight();
							return;
						}
					}
					return;
				}
				else{
					xShift = getGame().getRandom().nextInt(11) - 5;
					yShift = getGame().getRandom().nextInt(5);
				}
				return;
			// No transition leaves this state here; setDead() moves the boss on to DEATH_ROAR.
			case DEATH_WAIT:
				xShift = getGame().getRandom().nextInt(11) - 5;
				yShift = getGame().getRandom().nextInt(5);
				face.setFrame(1);
				break;
		}
		// Stepping i back after a removal keeps the next tentacle from being skipped.
		for(int i = 0; i < tentacleList.size(); i++){
			SquidTentacle tentacle = tentacleList.get(i);
			tentacle.move();
			if(tentacle.isRemove){
				tentacleList.remove(i);
				i--;
			}
		}
		// Minions rise 12 px per tick; one is handed to the game when it crosses the top of the
		// level or the top of the boss, then returns to enemyList as a pool member again.
		for(int i = 0; i < addEnemyList.size(); i++){
			Enemy018 enemy = addEnemyList.get(i);
			enemy.addMoveScreenY(-12, level);
			if(enemy.getY() < 0){
				enemy.setRemove(false);
				enemy.setY(0);
				enemy.setMoveScreenY(0);
				enemy.setySpeed(0);
				enemy.setHealth();
				enemy.setJump();
				getGame().addEnemy(enemy);
				addEnemyList.remove(i);
				enemyList.add(enemy);
				i--;
			}
			else if(enemy.getYPosition() < this.getYPosition() - this.getHeight()){
				enemy.setRemove(false);
				enemy.setHealth();
				enemy.setJump();
				enemy.setySpeed(-12);
				getGame().addEnemy(enemy);
				addEnemyList.remove(i);
				enemyList.add(enemy);
				i--;
			}
		}
		// Runs every tick outside the death states, so the last tentacle reaching DIE ends the
		// fight; removed tentacles no longer count against it.
		if((this.state != SquidState.DEATH_ROAR) && (this.state != SquidState.DIE) && (this.state != SquidState.DEATH_WAIT) && isDead(tentacleList)){
			getGame().addSound(SoundEffectParameters.SQUID_ROAR01);
			setHealthBarActive(false);
			this.state = SquidState.DEATH_WAIT;
			this.setHealth(0);
			duration = 30;
			face.setFrame(0);
			// Moves the player to the boss's x for the death sequence.
			gamePlayer.setX(this.getX());
			gamePlayer.setMoveScreenX(this.getMoveScreenX());
		}
	}
	
	// Swaps each dead enemy with the first alive one in the list.
	private void setDeadLast(){
		for(int i = 0; i < enemyList.size(); i++){
			// The loop condition is checked again on each pass, so the search stops once slot i
			// holds a live enemy; j starts at 0, so the swap partner may come before i.
			for(int j = 0; j < enemyList.size() && !enemyList.get(i).isAlive(); j++){
				if(enemyList.get(j).isAlive()){
					Enemy018 enemy = enemyList.get(i);
					enemyList.set(i, enemyList.get(j));
					enemyList.set(j, enemy);
					break;
				}
			}
		}
	}

	/**
	 * Called from outside to start the death roar after DEATH_WAIT.
	 */
	public void setDead() {
		this.state = SquidState.DEATH_ROAR;
		getGame().addSound(SoundEffectParameters.SQUID_ROAR01);
		setHealthBarActive(false);
	}

	/**
	 * Returns true for an empty list as well as when every tentacle is DIE.
	 */
	private boolean isDead(ArrayList<SquidTentacle> tentacleList){
		for(SquidTentacle tentacle: tentacleList){
			if(tentacle.getState() != TentacleState.DIE){
				return false;
			}
		}
		return true;
	}

	/**
	 * Reuses the oldest effect only once it is done, moving it to the back of the list, so ten
	 * effects take turns.
	 */
	private void explosionEffect() {
		if(effectCounter <= 0 && effectList.get(0).isRemove()){
			Effect effect = effectList.get(0);
			effect.reset();
			getGame().addEffect(effect);
			effectList.remove(effect);
			effectList.add(effect);
			effect.setPosition(this);
			effect.addMoveScreenX((getGame().getRandom().nextDouble() * (face.getAnimation().getWidth())) - (face.getAnimation().getWidth() / 2));
			// With the face fully up (yShift 0) and a 217-pixel face, the offset falls between 0
			// and 217 px upward.
			effect.addMoveScreenY(getGame().getRandom().nextDouble() * (yShift - face.getAnimation().getHeight()));
			// The next explosion waits a random 0 to 9 ticks.
			effectCounter = getGame().getRandom().nextInt(10);
			SoundEffectParameters.addExplosionSound(getGame());
		}
		else{
			effectCounter--;
			if(effectCounter < 0){
				effectCounter = 0;
			}
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		int x, y;
		x = this.getXPosition(getCorrectAnimation(), getGame().getLevel()) + xShift;
		y = this.getYPosition(getCorrectAnimation(), getGame().getLevel()) + yShift;
		
		// Offsets the death frames by 23 px left and 1 px down.
		if(state == SquidState.DIE){
			x -= 23;
			y++;
		}
		
		draw.drawImage(getCorrectAnimation(), x, y, this.isLooksLeft());
		
		for(SquidTentacle tentacle: tentacleList){
			tentacle.print();
		}
		for(Enemy018 enemy: addEnemyList){
			enemy.print();
		}
	}

	@Override
	public ObjectPain getObjectPain() {
		return null;
	}

	@Override
	public Animation getCorrectAnimation() {
		Animation animation;
		switch(this.state){
			case DIE:
				animation = death1.isLastFrame() ? death2.getAnimation() : death1.getAnimation();
				break;
			default:
				animation = face.getAnimation();
				break;
		}
		return animation;
	}

	@Override
	public void setHurt(Bullet bullet) {
	}

	@Override
	public int getPrintOrder() {
		return -1;
	}
	
	@Override
	public void printHealthBar(){
		double amount = 0;
		for(SquidTentacle tentacle: tentacleList){
			switch(tentacle.tentacleState){
				case DIE:
					break;
				default:
					amount += 1;
					break;
			}
		}
		amount = amount / this.getMaxHealth();
		printHealthBar(amount);
	}

	@Override
	public final void executeChoice(InteractDialogChoice choice, InteractDialogPrompt interactDialogPrompt) {
		InteractObject.executeChoice(this, choice, getDialogParameter(), getGame());
	}

	@Override
	public final void action(ArrayList<String> actions) {
		InteractObject.standardAction(actions, this, getGame());
	}


	@Override
	public void printFace() {
		Draw draw = getGame().getDraw();
		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		int x = prompt.getXStart() + prompt.getWidth() - talkFace.getWidth() + 5;
		int y = prompt.getYStart() + prompt.getHeight() - 45;
		draw.setOpacity(1);
		draw.drawImage(talkFace, x, y, true);
		draw.setOpacity(1);
	}

	@Override
	public DialogParameter getDialogParameter() {
		return DialogParameter.BOSS_SQUID;
	}

	@Override
	public void executeSound() {
		switch(getCurrentSound()){
			case 1:
				getGame().addSound(SoundEffectParameters.ENEMY_GROAL01);
				break;
			case 2:
				getGame().addSound(SoundEffectParameters.ENEMY_GROAL02);
				break;
			case 3:
				getGame().addSound(SoundEffectParameters.ENEMY_GROAL03);
				break;
			case 4:
				getGame().addSound(SoundEffectParameters.ENEMY_GROAL04);
				break;
		}
		setCurrentSound(-1);
	}

	@Override
	public void setCurrentSound(int sound) {
		this.currentSound = sound;
	}

	@Override
	public int getCurrentSound() {
		return currentSound;
	}

}
