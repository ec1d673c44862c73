/*
 * The first phase of the moon king boss, run as a per-frame state machine in move(). The king
 * starts seated on a throne, opens a dialog when the player comes within 120 units, then stands
 * and cycles between walking (with jumps), cane taps that fire plasma bullets, and laughing that
 * spawns enemies until health runs out. On death he opens a second dialog, breaks the window,
 * walks to the MoonBossPart2 found in the boss list, jumps into it and hides while that boss is
 * initialised. getCorrectAnimation picks the sprite from the state for print(), and dialog choices
 * flow through a dialog map cached in the current game.
 */
package se.norrodor.game.position.organism.boss;

import java.util.ArrayList;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialog;
import se.norrodor.game.interact_dialog.InteractDialogChoice;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.ObjectPain;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.GreenPlasmaBullet;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.moving_life.ThroneMovingLife;
import se.norrodor.game.position.moving_life.WindowMovingLife;
import se.norrodor.game.position.organism.enemy.Enemy056;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.interact_object.InteractObject;
import se.norrodor.game.position.organism.interact_object.InteractObjectInterface;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.MusicParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

/**
 * The moon king, first part of the moon boss fight
 */
public class MoonBossPart1 extends Boss implements InteractObjectInterface {

	/**
	 * States that move() switches on; setProperties starts the king in SET_WINDOW, and DIE_TALK,
	 * DIE_SUMMON_MACHINE, DIE_JUMP_IN_MACHINE and HIDE make up the death sequence that damage can
	 * no longer interrupt.
	 */
	private enum BossState {
		INIT,
		SET_WINDOW,
    	STAND,
    	TALK,
    	WALK,
    	CANE_TAP,
    	SPELL_CAST,
    	LAUGH,
    	PREPARE_JUMP,
    	JUMP,
    	SIT,
    	UN_SIT,
    	DIE_SUMMON_MACHINE,
    	DIE_JUMP_IN_MACHINE,
    	HIDE,
    	DIE_TALK,
    	SIT_TALK,
	}
	
    private static final float FACE_OPACITY = 1f;

    private Animation face;
	private Animation stand;
	private Animation talk;
	private Animation walk;
	private Animation caneTap;
	private Animation laugh;
	private Animation spellCast;
	private Animation jump;
	private Animation sit;
	private Animation unSit;
	private Animation sitTalk;
	private BossState state;
	/**
	 * Cooldown in frames, decremented once at the end of every move() call; it blocks the walking
	 * jump for 60 frames and times enemy spawns while laughing.
	 */
	private int actionDuration;
	private ThroneMovingLife throne;
	private WindowMovingLife window;
	/**
	 * Step counter for DIE_JUMP_IN_MACHINE: 2 while waiting under the machine, 1 just before
	 * launching, 0 while falling in; getCorrectAnimation also shows the stand sprite only while it
	 * is 2.
	 */
	private int count;
	/**
	 * Found lazily in move() and required by every death state, which dereference it without a
	 * null check.
	 */
	private MoonBossPart2 boss2;
	/**
	 * Frames left in the current timed state; each state that uses it decrements it and sets a new
	 * value on leaving.
	 */
	private int duration;
	/**
	 * Pending sound id, with -1 meaning nothing to play; executeSound resets it so each set value
	 * plays once.
	 */
	private int currentSound;
	
	/**
	 * Default constructor
	 * @param game The main game class
	 * @param object The object to place
	 */
	public MoonBossPart1(Game game, Position object) {
		super(game, object, BossType.MOON_KING_PART1);
		setAnimation();
		setProperties();
		loadDialog();

	}


	/**
	 * The first instance loads the map from its file and caches it in the current game; any later
	 * instance reuses the cached map and rewinds it to "introduction1", so the dialog does not
	 * continue from where an earlier fight left it.
	 */
	private void loadDialog() {
		InteractDialogMap map = getGame().getCurrentGame().getDialogMap(getDialogParameter());
		if (map == null) {
			//First time: load the dialog map
			map = getGame().loadDialogMap(getDialogParameter().getPath());
			getGame().getCurrentGame().addDialogMap(getDialogParameter(), map);
		} else {
			map.setCurrentKey("introduction1");
		}
	}


	/**
	 * caneTap, spellCast and unSit are set not to loop so move() can detect their last frame and
	 * end the action there.
	 */
	private void setAnimation() {
		stand = getGame().getAnimation(17, 29, 40, 132, 1, 1.0, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
		talk = getGame().getAnimation(17, 29, 0, 163, 6, 0.5, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
		walk = getGame().getAnimation(19, 30, 0, 193, 8, 0.25, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
		caneTap = getGame().getAnimation(20, 30, 58, 132, 4, 0.5, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
		spellCast = getGame().getAnimation(32, 29, 286, 226, 3, 0.5, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
		laugh = getGame().getAnimation(17, 29, 103, 163, 2, 0.5, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
		jump = getGame().getAnimation(24, 32, 435, 121, 2, 1.0, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
		sit = getGame().getAnimation(19, 24, 1, 132, 2, 0.125, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
		unSit = getGame().getAnimation(24, 34, 139, 149, 12, 0.5, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
		sitTalk = getGame().getAnimation(20, 24, 117, 283, 6, 0.25, getGame().getImage(ImageParameters.BOSS_MOON_KING_TILE02));
		face = getGame().getAnimation(51, 71, 93, 159, 1, 1, getGame().getImage(ImageParameters.FACE_TILE01));
		caneTap.setLoop(false);
		spellCast.setLoop(false);
		unSit.setLoop(false);
	}


	/**
	 * Gravity stays off so the seated king holds his place on the throne until UN_SIT switches it
	 * on; the screen offsets shift him up by 25 and by 4 horizontally with a sign depending on his
	 * facing.
	 */
	private void setProperties() {
		setPain(Properties.getDouble("d_boss-moon-part1-damage"));
		setMaxHealth(Properties.getDouble("d_boss-moon-part1-max-health"));
		setHealth();
		this.currentSound = -1;
	    this.state = BossState.SET_WINDOW;
		setWidth(17);
		setHeight(29);
		setMaxXSpeed(1);
		setMaxYSpeed(11);
		setAccelerateX(1);
		setFriction(1);
		setAccelerateY(1);
		setGravity(false);
		this.throne= new ThroneMovingLife(this, getGame());
		addMoveScreenY(-25);
		addMoveScreenX(NumberUtil.getNegatedValue(4, isLooksLeft()));
		addTarget(this);
	}
	

	/**
	 * In WALK and CANE_TAP an airborne king shows the jump sprite; DIE_SUMMON_MACHINE shows
	 * walking only while x speed is non-zero; SET_WINDOW shares the sit sprite because it runs the
	 * sitting logic in the same frame.
	 */
	@Override
	public Animation getCorrectAnimation() {
		Animation animation;
		switch(this.state) {
		case STAND:
    		animation = this.stand;
    		break;
    	case TALK:
    	case DIE_TALK:
    		animation = this.talk;
    		break;
    	case WALK:
    		animation = this.isInAir() ? this.jump : this.walk;
    		break;
    	case CANE_TAP:
    		animation = this.isInAir() ? this.jump : this.caneTap;
    		break;
    	case SPELL_CAST:
    		animation = this.spellCast;
    		break;
    	case LAUGH:
    		animation = this.laugh;
    		break;
    	case PREPARE_JUMP:
    	case JUMP:
    		animation = this.jump;
    		break;
    	case SIT:
    	case SET_WINDOW:
    		animation = this.sit;
    		break;
    	case UN_SIT:
    		animation = this.unSit;
    		break;
    	case DIE_SUMMON_MACHINE:
    		animation = getxSpeed() != 0 ? this.walk : this.stand;
    		break;
    	case DIE_JUMP_IN_MACHINE:
    		animation = this.count == 2 ? this.stand : this.jump;
    		break;
    	case SIT_TALK:
    		animation = this.sitTalk;
    		break;
    	case INIT:
    	case HIDE:
    	default:
    		animation = this.stand;
		}
		return animation;
	}
	
	
	/**
	 * If the choice's destination key exists in the map, the map moves there, the new dialog's
	 * actions run, and its text is shown with the chosen text as the prompt line; an unknown
	 * destination resets the map to its root key and closes the prompt.
	 */
	@Override
	public void executeChoice(InteractDialogChoice choice, InteractDialogPrompt interactDialogPrompt) {
		InteractDialogMap map = getGame().getCurrentGame().getDialogMap(getDialogParameter());
		InteractDialog newDialog;
		InteractDialog oldDialog = map.getDialog();
		String promptText = choice.getText();
		oldDialog.getNewText();
		choice.getNewText();
		if (map.getDialog(choice.getDestination()) != null) {
			map.setCurrentKey(choice.getDestination());
			newDialog = map.getDialog();
			action(newDialog.getActions());
			
			interactDialogPrompt.setNewPromptText(this, newDialog, promptText, !getGame().getDialogPrompt().isClosing());
		} else {
			map.setCurrentKey(map.getRootKey());
			interactDialogPrompt.closePrompt();
		}
	}
	
	
	/**
	 * Standard actions run first; any action that merely starts with "leave_prompt" then closes
	 * the prompt, so suffixed variants also close it.
	 */
	@Override
	public final void action(ArrayList<String> actions) {
		InteractObject.standardAction(actions, this, getGame());
		
		for (String action : actions) {
			if (action.startsWith("leave_prompt")) {
				getGame().getDialogPrompt().closePrompt();
			}
		}
	}
	
	
	@Override
	public void printFace() {
		Draw draw = getGame().getDraw();
		InteractDialogPrompt interactDialogPrompt = getGame().getDialogPrompt();

		// Places the face at the prompt's bottom-right, 5 px past its right edge; e.g. prompt
		// xStart 10 and width 200 with the 51 px face gives x = 10 + 200 - 51 + 5 = 164, and y
		// sits 45 px above the prompt's bottom.
		int x = interactDialogPrompt.getXStart()
				+ interactDialogPrompt.getWidth()
				- this.face.getWidth() + 5;
		int y = interactDialogPrompt.getYStart()
				+ interactDialogPrompt.getHeight()
				- 45;
		draw.setOpacity(FACE_OPACITY);
		draw.drawImage(this.face, x, y, true);
		draw.setOpacity(FACE_OPACITY);
	}


	@Override
	public DialogParameter getDialogParameter() {
		return DialogParameter.BOSS_MOON_KING01;
	}

	
	//Play the current sound and reset it
	@Override
	public void executeSound() {
		SoundEffectParameters.addMoonKingSound(this.currentSound, getGame());
		this.currentSound = -1;
	}

	
	@Override
	public void setCurrentSound(int currentSound) {
		this.currentSound = currentSound;
	}


	@Override
	public int getCurrentSound() {
		return this.currentSound;
	}
	
	
	@Override
	public void move() {
		Game game = getGame();
		Move move = game.getMove();
		GamePlayer gamePlayer = game.getGamePlayer();
		InteractDialogPrompt interactDialogPrompt = getGame().getDialogPrompt();
		// Searches each frame until found and takes the first MoonBossPart2 in the boss list.
		if (this.boss2 == null) {

			for (Boss boss : getGame().getBossList()) {
				if (boss instanceof MoonBossPart2) {
					this.boss2 = (MoonBossPart2)boss;
					break;
				}
			}
		}
		switch(this.state) {
		// Opens the prompt immediately and hands over to TALK on the same frame.
		case INIT:
			InteractObject.activatePrompt(this, getGame());

    		this.state = BossState.TALK;
    		break;
    	// Runs once: caches the first WindowMovingLife so DIE_TALK can break it (it stays null if
    	// none exists), then performs the SIT logic in this same frame.
    	case SET_WINDOW:
    		this.state = BossState.SIT;
    		for (MovingLife movingLife : getGame().getMovingLifeList()) {
    			if (movingLife instanceof WindowMovingLife) {
    				this.window = (WindowMovingLife)movingLife;
    				break;
    			}
    		}
    		//Continue directly with the sitting logic
    		setGravity(false);
    		this.sit.step();
    		// Within 120 units the king starts the seated dialog and the camera centres on him.
    		if (NumberUtil.isNear(gamePlayer, this, 120)) {
    			this.state = BossState.SIT_TALK;
        		InteractObject.activatePrompt(this, getGame());
        		game.getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, this);
    		}
    		bossHitGamePlayer(getPain(), ObjectPain.NORMAL_HIT);
    		break;
    	// Slows down and waits out duration, then walks for 100 frames.
    	case STAND:
    		moveSlowerX(game);
    		this.duration--;
    		if (this.duration <= 0) {
    			this.state = BossState.WALK;
    			this.duration = 100;
    		}
    		bossHitGamePlayer(getPain(), ObjectPain.NORMAL_HIT);
    		break;
    	// The talk animation is held on its first frame while the player's line is shown, animates
    	// while the king's text is still playing in an open prompt, and once the prompt is
    	// inactive the king stands for 30 frames and the throne explodes.
    	case TALK:
    		moveSlowerX(game);
    		if (!interactDialogPrompt.isGamePlayerDoneTalking()) {
        		this.talk.setFirstFrame();
    		} else if (!interactDialogPrompt.isDoneTalking()
    				&& interactDialogPrompt.isActive() && interactDialogPrompt.isOpen()) {
    			this.talk.step();
    		} else if (!interactDialogPrompt.isActive()){
    			this.state = BossState.STAND;
    			this.throne.explode();
    			this.duration = 30;
    		} else {
        		this.talk.setFirstFrame();
    		}
    		break;
    	case WALK:
    		moveFasterX(game);
    		this.walk.step();
    		// A jump only starts from the ground, when the player is higher up (smaller y) and the
    		// cooldown is spent; it launches at y speed -10 and sets a 60-frame cooldown.
    		if (!isInAir()) {
        		if (gamePlayer.getYPosition() < getYPosition()
        				&& this.actionDuration <= 0) {
        			setySpeed(-10);
        			setInAir(true);
        			this.jump.setFrame(1);
        			this.actionDuration = 60;
        		}
    		}
    		this.duration--;
    		if (this.duration <= 0) {
    			// When the walk time runs out, a random 0 or 1 picks the next action: 1 starts a
    			// cane tap, 0 a 240-frame laugh whose first enemy appears after 30 frames.
    			switch(getGame().getRandom().nextInt(2)) {
    			case 1:
        			this.state = BossState.CANE_TAP;
        			this.caneTap.setFirstFrame();
        			this.duration = 60;
    				break;
    			default:
        			this.state = BossState.LAUGH;
        			this.actionDuration = 30;
        			this.duration = 240;
    			}
    		}
    		// Facing follows the player only while the player is alive.
    		if (gamePlayer.isAlive()) {
    			setLooksLeft(gamePlayer.getXPosition() < getXPosition());
    		}
    		bossHitGamePlayer(getPain(), ObjectPain.NORMAL_HIT);
    		break;
    	case CANE_TAP:
    		// Nothing happens until the king has landed; on the last frame of the non-looping tap,
    		// two bullets leave 10 px above him, 10 px to each side, at speed 7 outward, and he
    		// stands for 60 frames.
    		if (!isInAir()) {
        		moveSlowerX(game);
        		this.caneTap.step();
        		if (this.caneTap.isLastFrame()) {
        			GreenPlasmaBullet bulletLeft= new GreenPlasmaBullet(getGame(), this);
        			GreenPlasmaBullet bulletRight = new GreenPlasmaBullet(getGame(), this);
        			bulletLeft.addMoveScreenY(-10);
        			bulletLeft.addMoveScreenX(-10);
        			bulletLeft.setLooksLeft(true);
        			bulletLeft.setxSpeed(-7);
        			bulletLeft.setySpeed(0);
        			bulletRight.addMoveScreenY(-10);
        			bulletRight.addMoveScreenX(10);
        			bulletRight.setLooksLeft(false);
        			bulletRight.setxSpeed(7);
        			bulletRight.setySpeed(0);
        			getGame().addEnemyBullet(bulletLeft);
        			getGame().addEnemyBullet(bulletRight);
        			getGame().addSound(SoundEffectParameters.PLASMA_BULLET);
        			this.state = BossState.STAND;
        			this.duration = 60;
        		}
    		}
    		bossHitGamePlayer(getPain(), ObjectPain.NORMAL_HIT);
    		break;
    	case SPELL_CAST:
    		moveSlowerX(game);
    		this.spellCast.step();
    		if (this.spellCast.isLastFrame()) {
    			this.state = BossState.STAND;
    			this.duration = 60;
    		}
    		bossHitGamePlayer(getPain(), ObjectPain.NORMAL_HIT);
    		break;
    	// Every 60 frames an Enemy056 aimed at the player spawns at the king's height; afterwards
    	// he stands for 30 frames and the cooldown is cleared so the next walk can jump at once.
    	case LAUGH:
    		moveSlowerX(game);
    		this.laugh.step();
    		this.actionDuration--;
    		if (this.actionDuration <= 0) {
    			this.actionDuration = 60;
    			Enemy056 enemy = new Enemy056(getGame(), gamePlayer);
    			enemy.setY(getY());
    			enemy.setMoveScreenY(getMoveScreenY());
    			getGame().addEnemy(enemy);
    		}
    		this.duration--;
    		if (this.duration <= 0) {
    			this.duration = 30;
    			this.actionDuration = 0;
    			this.state = BossState.STAND;
    		}
    		bossHitGamePlayer(getPain(), ObjectPain.NORMAL_HIT);
    		break;
    	// Counts down duration, then launches with y speed -10 and the jump sound; JUMP keeps
    	// moving until landing and then stands for 30 frames.
    	case PREPARE_JUMP:
    		moveSlowerX(game);
    		this.duration--;
    		if (this.duration <= 0) {
    			this.state = BossState.JUMP;
    			setySpeed(-10);
    			setInAir(true);
    			this.jump.setFrame(1);
    			getGame().addSound(SoundEffectParameters.JUMP);
    		}
    		bossHitGamePlayer(getPain(), ObjectPain.NORMAL_HIT);
    		break;
    	case JUMP:
    		moveFasterX(game);
    		if (!isInAir()) {
    			this.state = BossState.STAND;
    			this.duration = 30;
    		}
    		bossHitGamePlayer(getPain(), ObjectPain.NORMAL_HIT);
    		break;
    	case SIT:
    		setGravity(false);
    		this.sit.step();
    		if (NumberUtil.isNear(gamePlayer, this, 120)) {
    			this.state = BossState.SIT_TALK;
        		InteractObject.activatePrompt(this, getGame());
        		game.getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, this);
    		}
    		bossHitGamePlayer(getPain(), ObjectPain.NORMAL_HIT);
    		break;
    	// Same talk gating as TALK; when the prompt closes the king starts getting up and his
    	// health bar appears.
    	case SIT_TALK:
    		moveSlowerX(game);
    		if (!interactDialogPrompt.isGamePlayerDoneTalking()) {
        		this.sitTalk.setFirstFrame();
    		} else if (!interactDialogPrompt.isDoneTalking()
    				&& interactDialogPrompt.isActive() && interactDialogPrompt.isOpen()) {
    			this.sitTalk.step();
    		} else if (!interactDialogPrompt.isActive()){
    			this.state = BossState.UN_SIT;
    			setHealthBarActive(true);
    		} else {
        		this.sitTalk.setFirstFrame();
    		}
    		break;
    	case UN_SIT:
    		// Any leftover duration is waited out first; after the last getting-up frame gravity
    		// is turned on, and only once he lands does he stand, explode the throne, return the
    		// camera to the player and start the boss music.
    		if (this.duration <= 0) {
        		this.unSit.step();
        		if (this.unSit.isLastFrame()) {
        			setGravity(true);
        			if (!isInAir()) {
        				this.state = BossState.STAND;
        				this.throne.explode();
        				this.duration = 30;
        				game.getLevel().getCamera().setCameraMode(Camera.CameraMode.FROM_CENTER_TO_OLD, gamePlayer);
        				game.getMidiSound().setToMusic(MusicParameters.BOSS02, 0.05f);
        				game.getMidiSound().continueMidi();
        			}
        		}
    		} else {
    			this.duration--;
    		}
    		bossHitGamePlayer(getPain(), ObjectPain.NORMAL_HIT);
    		break;
    	// Walks toward the machine; once his x reaches or passes it, he snaps to the machine's x
    	// and screen offset, stops, and waits 30 frames with count set to 2.
    	case DIE_SUMMON_MACHINE:
    		this.walk.step();
    		if (this.boss2.getXPosition() < getXPosition()) {
    			setLooksLeft(true);
        		moveFasterX(game);
        		if (this.boss2.getXPosition() >= getXPosition()) {
        			setX(this.boss2.getX());
        			setMoveScreenX(this.boss2.getMoveScreenX());
        			this.state = BossState.DIE_JUMP_IN_MACHINE;
        			this.duration = 30;
        			this.count = 2;
        			setxSpeed(0);
        		}
    		} else {
    			setLooksLeft(false);
        		moveFasterX(game);
        		if (this.boss2.getXPosition() <= getXPosition()) {
        			setX(this.boss2.getX());
        			setMoveScreenX(this.boss2.getMoveScreenX());
        			this.state = BossState.DIE_JUMP_IN_MACHINE;
        			this.duration = 30;
        			this.count = 2;
        			setxSpeed(0);
        		}
    		}
    		break;
    	// With count 2 he waits until the machine's head is at or above his y, then after 15 more
    	// frames leaps with y speed -15; he hides and initialises the machine once falling below
    	// 20 px above its jaw, e.g. jaw y 200 means hiding when y exceeds 180 while falling.
    	case DIE_JUMP_IN_MACHINE:
    		this.duration--;
    		if (this.duration <= 0) {
    			if (this.count == 2) {
    				if (this.boss2.getBossHead().getYPosition() <= getYPosition()) {
    					this.count--;
    					this.duration = 15;
    				}
    				this.jump.setFrame(0);
    			} else if (this.count == 1) {
    				this.count--;
    				setySpeed(-15);
    				setInAir(true);
    				this.jump.setFrame(1);
    			} else if (getySpeed() > 0
    					&& getYPosition() > this.boss2.getJawPosition().getYPosition() - 20) {
    				this.state = BossState.HIDE;
    				this.boss2.init();
    			}
    		}
    		break;
    	// When the death dialog closes, the machine is activated, the window breaks if one was
    	// found, and the king walks to the machine.
    	case DIE_TALK:
    		setLooksLeft(gamePlayer.getXPosition() < getXPosition());
    		moveSlowerX(game);
    		if (!interactDialogPrompt.isGamePlayerDoneTalking()) {
        		this.talk.setFirstFrame();
    		} else if (!interactDialogPrompt.isDoneTalking()
    				&& interactDialogPrompt.isActive() && interactDialogPrompt.isOpen()) {
    			this.talk.step();
    		} else if (!interactDialogPrompt.isActive()){
    			this.boss2.activate();
    			this.state = BossState.DIE_SUMMON_MACHINE;
    			if (this.window != null) {
    				this.window.breakWindow();
    			}
    		} else {
        		this.talk.setFirstFrame();
    		}
    		break;
		}
		// Turning at walls applies only on the ground, so a jump carries on past a wall contact.
		setTurnIfWall(!isInAir());
		move.move(this);
		//Only take hits if alive
		if (isAlive()) {
			for (int index = 0;
	    			index < game.getGamePlayerBulletList().size();
	    			index++) {
	    		Bullet bullet = game.getGamePlayerBulletList().get(index);
	    		if (Collision.hitCheck(bullet, this)) {
	    			setHurt(bullet);
	    		}
	    	}
		} else {
			// Runs on the first frame health is gone outside the death states: the health bar
			// hides, the dialog map jumps to "battle1" and the prompt opens; the listed states are
			// skipped so this happens only once.
			switch (this.state) {
			case DIE_JUMP_IN_MACHINE:
			case DIE_SUMMON_MACHINE:
			case DIE_TALK:
			case HIDE:
				break;
			default:
	    		setHealthBarActive(false);
				this.state = BossState.DIE_TALK;
				getGame().getCurrentGame().getDialogMap(getDialogParameter()).setCurrentKey("battle1");
				InteractObject.activatePrompt(this, getGame());
			}
		}

		//Count down the action cooldown
		if (this.actionDuration > 0) {
			this.actionDuration--;
		}
	}
	
	
	/**
	 * HIDE draws neither the king nor the throne; otherwise the throne is drawn first, behind him,
	 * until it has been removed.
	 */
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		Animation animation = getCorrectAnimation();
		NewLevel level = getGame().getLevel();
		if (this.state != BossState.HIDE) {
			if (!this.throne.isRemove()) {
				this.throne.print();
			}
			int x = getXPosition(animation, level);
			int y = getYPosition(animation, level);
			int sitYNegate = 0;
			int sitXNegate = 0;

			// Seated sprites are drawn 10 px higher and shifted by about a pixel depending on
			// facing, and the getting-up sprite by 2 px, so the changing frame sizes line up with
			// the throne.
			if (animation == this.sit) {
				sitYNegate = -10;
				sitXNegate = (int)NumberUtil.getNegatedValue(-1, isLooksLeft());
				if (isLooksLeft()) {
					sitXNegate -= 1;
				}
			} else if (animation == this.unSit) {
				sitXNegate = (int)NumberUtil.getNegatedValue(2, isLooksLeft());
			} else if (animation == this.sitTalk) {
				sitYNegate = -10;
				sitXNegate = (int)NumberUtil.getNegatedValue(-1, isLooksLeft());
			}
			draw.drawImage(animation, x + sitXNegate, y + sitYNegate, isLooksLeft());
			draw.setOpacity(1);
		}

	}
	
	
	@Override
	public ObjectPain getObjectPain() {
		return ObjectPain.NORMAL_HIT;
	}
	

	/**
	 * Applies the bullet's damage to health, plays a groan, adds blood, and then lets the bullet
	 * run its own hit action.
	 */
	@Override
	public void setHurt(Bullet bullet) {
		addHealth(bullet);
		getGame().addSound(SoundEffectParameters.ENEMY_GROAL01);
		addBlood(bullet);
		bullet.bulletHitAction(this);
	}
	
	
	/**
	 * Joins with '&' the boss type name, the throne's x, y and screen offsets, 1 if facing left
	 * else 0, and the special action when present, e.g. "MOON_KING_PART1&40&12&0&0&1"; the
	 * throne's position is saved, not the king's.
	 */
	@Override
	public String getFileString() {
		StringBuilder builder = new StringBuilder();
		int pos = 0;
		if (isLooksLeft()) { 
			pos = 1;
		}
		builder.append(getBossType().name());
		builder.append("&");
		builder.append(this.throne.getX());
		builder.append("&");
		builder.append(this.throne.getY());
		builder.append("&");
		builder.append(this.throne.getMoveScreenX());
		builder.append("&");
		builder.append(this.throne.getMoveScreenY());
		builder.append("&");
		builder.append(pos);
		if (getSpecialAction() != null) {
			builder.append("&");
			builder.append(getSpecialAction());
		}
		return builder.toString();
	}
	
	
}
