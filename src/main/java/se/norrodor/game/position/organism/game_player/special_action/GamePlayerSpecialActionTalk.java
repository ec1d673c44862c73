/*
 * Keeps the player talking while the dialog prompt is active and ends the action once the prompt
 * closes. Each move slows the player horizontally and picks a jump, slide or stand state for the
 * legs. It then applies normal movement and steps the outfit, the legs and the talk animations.
 * The talk sprite depends on the weapon: one for the hat, one for no weapon, and a default for all
 * others. The three animations step together and rewind together, so a weapon change never starts
 * mid-frame.
 */
package se.norrodor.game.position.organism.game_player.special_action;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.GamePlayerState;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerOutfit;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerSpecialActionTalk extends GamePlayerSpecialAction {	
	private Animation talk, talkNoBag, talkHat;
	
	public GamePlayerSpecialActionTalk(Game game) {
		super (game);
		
		setAnimation();
	}
	
	private void setAnimation() {
		talk = getGame().getAnimation(21, 25, 0, 123, 8, .25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		talkNoBag = getGame().getAnimation(19, 25, 352, 383, 8, .25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
		talkHat = getGame().getAnimation(25, 24, 0, 215, 8, .25, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));	
	}

	@Override
	public boolean move() {
		GamePlayer gamePlayer = getGame().getGamePlayer();	
		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		Move move = getGame().getMove();	
		
		// When the prompt closes, the state is reset and the weapon drawn, but the rest of this
		// frame still runs.
		if (!prompt.isActive()) {
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.NOTHING);
			gamePlayer.getGamePlayerOutfit().setDrawWeapon();			
		}
		
		gamePlayer.moveSlowerX(getGame());
		
		// In the air means JUMP; on the ground with horizontal speed means SLIDE; otherwise STAND.
		if (gamePlayer.isInAir())
			gamePlayer.setGamePlayerState(GamePlayerState.JUMP);
		else if (gamePlayer.getxSpeed() != 0)			
			gamePlayer.setGamePlayerState(GamePlayerState.SLIDE);
		else
			gamePlayer.setGamePlayerState(GamePlayerState.STAND);
		
		move.move(gamePlayer);
		gamePlayer.getGamePlayerOutfit().move(true);
		gamePlayer.getGamePlayerLeg().moveLegs();
		moveAnimation();
	
		return false;
	}

	@Override
	public void print() {
		GamePlayer gamePlayer = getGame().getGamePlayer();	
		NewLevel level = getGame().getLevel();
		Draw draw = getGame().getDraw();				
		
		int yStart = gamePlayer.getGamePlayerLeg().printLegs(gamePlayer, true);			
		
		// While a weapon is being withdrawn, the weapon outfit is drawn instead of the talk
		// sprite.
		if (gamePlayer.getGamePlayerAction() == GamePlayerAction.WITHDRAW_WEAPON) {
			GamePlayerOutfit outfit = gamePlayer.getGamePlayerOutfit(gamePlayer.getGamePlayerWeapon());
			outfit.print(yStart);
		} else {
			int x = gamePlayer.getXPosition(getCorrectAnimation(), level);
			// The sprite sits 2 pixels lower, plus the leg height returned above.
			int y = gamePlayer.getYPosition(getCorrectAnimation(), level) + 2 + yStart;
			switch(gamePlayer.getGamePlayerWeapon()) {
				// The horizontal nudge depends on the weapon: -6 for the hat, 3 for none, 2
				// otherwise, each passed through getNegatedValue with the facing flag.
				case HAT	: x+=NumberUtil.getNegatedValue(-6, gamePlayer.isLooksLeft());
						  	  break;
				case NOTHING: x+= NumberUtil.getNegatedValue(3, gamePlayer.isLooksLeft());
							  break;
				default 	: x+= NumberUtil.getNegatedValue(2, gamePlayer.isLooksLeft());
			}		
	
			draw.drawImage(getCorrectAnimation(), x, y, gamePlayer.isLooksLeft());
		}					
	}	
	
	private Animation getCorrectAnimation() {		
		GamePlayer gamePlayer = getGame().getGamePlayer();
		Animation talkHat;
				
		switch (gamePlayer.getGamePlayerWeapon()) {
			case HAT		: talkHat = this.talkHat;
							  break;
			case NOTHING	: talkHat = this.talkNoBag;
							  break;
			default			: talkHat = talk;
		}
		
		return talkHat;
	}	

	@Override
	public void moveAnimation() {
		Game game = getGame();
		InteractDialogPrompt prompt = game.getDialogPrompt();
		
		// With no prompt, or once the player is done talking, all three animations rest on their
		// first frame.
		if (prompt != null)
			if (prompt.isGamePlayerDoneTalking()) {
				talk.setFirstFrame();
				talkNoBag.setFirstFrame();
				talkHat.setFirstFrame();				
			} else  {
				talk.step();
				talkNoBag.step();
				talkHat.step();
			}		
		else {
			talk.setFirstFrame();
			talkNoBag.setFirstFrame();
			talkHat.setFirstFrame();			
		}
	}	

	/**
	 * Nothing needs preparing when talking starts.
	 */
	@Override
	public void reset() {
	}		
}
