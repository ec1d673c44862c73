/*
 * Runs a sword stone that waits until a SkeletonKingMovingLife is present, then opens its dialog
 * when the player is close and on the ground. A "disapear" action from that dialog freezes the
 * player and makes the stone hop, after which the player is set to RUN_IN_SKELETON. The stone then
 * stands until that skeleton is dying, plays a one-shot vanish animation and flags itself for
 * removal. The private state field drives every step of move(), and restart() sends the stone back
 * to INIT.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.moving_life.SkeletonKingMovingLife;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class SwordStoneKingSlayerInteractObject extends InteractObject {
	private enum SwordStoneState {
		INIT,
		ERROR,
		NORMAL,
		JUMP,
		STAND,
		DISAPEAR
	}
	private Animation stand;
	private AnimationBatch disapear;
	private SwordStoneState state;
	private Animation face;
	private SkeletonKingMovingLife skeleton;
	/**
	 * Counts takeoffs made in JUMP; setProperties resets it to zero.
	 */
	private int jumps;
	
	public SwordStoneKingSlayerInteractObject(Position position, Game game) {
		super(position, game, InteractObjectType.SWORD_STONE_KING_SLAYER, 
				DialogParameter.SWORD_STONE_KING_SLAYER);
		setAnimation();
		setProperties();
	}
	@Override
	protected void setAnimation() {
		this.stand = getGame().getAnimation(47, 35, 0, 173, 6, 0.25, 
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE02));
		this.disapear = getGame().getAnimationBatch(76, 86, 0, 0, 6, 12, 0.5,  
				getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE02));
		this.face = getGame().getAnimation(66, 55, 0, 220, 1, 1.0, 
				getGame().getImage(ImageParameters.FACE_TILE01));
		// Makes the vanish batch play once, so DISAPEAR can reach its last frame and call
		// setRemove.
		this.disapear.setLoop(false);
	}
	@Override
	protected void setProperties() {
		this.state = SwordStoneState.INIT;
		this.jumps = 0;
	}
	@Override
	public Animation getCorrectAnimation() {
		Animation animation = null;
		switch(state) {
		case DISAPEAR:
			// While vanishing, the frame comes from the batch; every other state, ERROR included,
			// shows the looping stand animation.
			animation = disapear.getAnimation();
			break;
		default:
			animation = this.stand;
			break;
		}
		return animation;
	}
	@Override
	public void move() {
		InteractDialogMap dialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());
		switch(state) {
		case INIT:
			// Uses the first skeleton king in the list. If there is none, the stone stays in INIT
			// and searches again next tick.
			for(MovingLife movingLife : getGame().getMovingLifeList()) {
				if(movingLife instanceof SkeletonKingMovingLife) {
					this.skeleton = (SkeletonKingMovingLife)movingLife;
					break;
				}
			}
			if(this.skeleton != null) {
				this.state = SwordStoneState.NORMAL;
			}
			break;
		case JUMP:
			if(this.skeleton == null) {
				this.state = SwordStoneState.ERROR;
			} else {
				// A hop starts only from the ground, so each landing allows exactly one more
				// takeoff, counted here.
				if(!isInAir()) {
					setInAir(true);
					setySpeed(-4);
					getGame().addSound(SoundEffectParameters.JUMP);
					this.jumps++;
				}
				// The check runs right after a takeoff, so the change happens on the fourth one
				// (jumps goes 1, 2, 3, 4 and 4 > 3). The stone is still airborne when it enters
				// STAND.
				if(this.jumps > 3) {
					getGame().getGamePlayer().setGamePlayerSpecialActionState(
							GamePlayerSpecialActionState.RUN_IN_SKELETON);
					this.state = SwordStoneState.STAND;
				}
			}
			break;
		case STAND:
			if(this.skeleton.isDying()) {
				state = SwordStoneState.DISAPEAR;
			}
			break;
		case DISAPEAR:
			disapear.step();
			if(disapear.isLastFrame()) {
				setRemove(true);
			}
			break;
		default:
			break;
		}
		// The stand animation advances in every state, even while the vanish batch is showing.
		stand.step();
		if(state == SwordStoneState.NORMAL) {
			// Skipping this while a prompt is showing keeps the dialog from being restarted each
			// tick the player stays within 200 by NumberUtil.isNear.
			if(!getGame().getDialogPrompt().isActive()) {
				if(NumberUtil.isNear(getGame().getGamePlayer(), this, 200)) {
					if(!getGame().getGamePlayer().isInAir()) {
						getGame().getMidiSound().setToVolume(0, 0.05f);
						// Lowers the music volume and always starts the dialog from "dialog1".
						dialogMap.setCurrentKey("dialog1");
						interact(getGame().getGamePlayer(), true);
					}
				}
			}
		}
		getGame().getMove().move(this);
	}
	@Override
	public void restart() {
		setProperties();
	}
	@Override
	public void print() {
		getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
	}
	@Override
	public void printFace() {
		Draw draw = getGame().getDraw();
		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		// Aligns the face with the prompt's right edge, 40 above its bottom. With xStart 100,
		// width 400 and face width 66, x is 434.
		int x = prompt.getXStart() + prompt.getWidth() - face.getWidth();
		int y = prompt.getYStart() + prompt.getHeight() - 40;
		draw.setOpacity(1f);
		draw.drawImage(face, x, y, false);
		draw.setOpacity(1f);
	}
	@Override
	public void action(ArrayList<String> actions) {
		// Standard actions run first. A "disapear" entry matched in any letter case then freezes
		// the player and starts the hops.
		super.standardAction(actions);
		for(String action : actions) {
			if(action.equalsIgnoreCase("disapear")) {
				GamePlayer gamePlayer = getGame().getGamePlayer();
				gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.STAND_DO_NOT_MOVE);
				state = SwordStoneState.JUMP;
			}
		}
	}
	@Override
	public void executeSound() {
		// Hands the pending sound to the shared sword-stone helper, then clears it to -1.
		SoundEffectParameters.addSwordStoneSound(getCurrentSound(), getGame());
		setCurrentSound(-1);
	}
}
