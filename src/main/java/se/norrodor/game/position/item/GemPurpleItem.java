/*
 * Floating purple gem that turns into coins and score when the player touches it. Each frame
 * move() applies the shared movement, slows the gem on the ground, triggers the pickup once, steps
 * the animation and ticks the item's duration. The coin sound is played from move() rather than
 * from itemPickUpEffect().
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;

public class GemPurpleItem extends Item {

	private static String ITEM_NAME = "item-purple-gem-name";
	private static String ITEM_DETAILS = "item-purple-gem-description";
	
    private Animation gem;
    
	public GemPurpleItem(Position position, Game game) {
		
		// The same configured gem value is passed as both refill count and value; the score is
		// read from a separate property in setProperties().
		super(position, ItemType.GEM_PURPLE, 
				Properties.getInteger("i_item-purple-gem-value"), 
				Properties.getInteger("i_item-purple-gem-value"),
				game);
		
		setAnimation();
		setProperties();
		
	}

	private void setAnimation() {

		this.gem = getGame().getAnimation(13, 9, 53, 102, 9, 0.5, getGame().getImage(ImageParameters.ITEM_TILE01));
		
	}

	private void setProperties() {

		setScore(Properties.getInteger("i_item-purple-gem-score"));
		setWidth(13);
		setHeight(9);
		setGravity(false);
		setBounce(0.9);

	}
	
	@Override
	public void print() {

		getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
		
	}

	@Override
	public void move() {

		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();

		move.move(this);
		
		if (!isInAir()) {
			
			moveSlowerX(getGame());
			
		}

		// The isRemove() guard stops a gem already marked for removal from paying out, and playing
		// the sound, a second time.
		if (intersects(gamePlayer) && !isRemove()) {

			itemPickUpEffect();
			getGame().addSound(SoundEffectParameters.COIN);

		}
		
		// The animation and duration advance every frame, including the frame the gem is picked
		// up.
		gem.step();
		tickDuration();
		
	}

	@Override
	public Animation getCorrectAnimation() {

		return gem;
		
	}

	@Override
	public String getItemName() {
		
		return getGame().getLocalization(ITEM_NAME);
		
	}
	
	@Override
	public String getItemDetails() {

		return getGame().getLocalization(ITEM_DETAILS);
		
	}

	@Override
	public void itemPickUpEffect() {

		GamePlayer gamePlayer = getGame().getGamePlayer();

		setRemove(true);
		
		// Coins come from getRefillCount(). The constructor passed the purple gem value as both
		// refill count and value, so the amount equals the value.
		gamePlayer.getInventory().addCoins(getRefillCount());
		gamePlayer.getInventory().addScore(getScore());
		
	}

	@Override
	public boolean isBuyable() {
		
		// Gems are never offered in a shop.
		return false;
		
	}

}
