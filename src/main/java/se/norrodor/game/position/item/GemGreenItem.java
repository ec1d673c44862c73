/*
 * Floating green gem that turns into coins and score when the player touches it. Each frame move()
 * applies the shared movement, slows the gem on the ground, triggers the pickup once, steps the
 * animation and ticks the item's duration. The coin sound is played from move() rather than from
 * itemPickUpEffect().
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

public class GemGreenItem extends Item {

	private static String ITEM_NAME = "item-green-gem-name";
	private static String ITEM_DETAILS = "item-green-gem-description";
	
    private Animation gem;
    
	public GemGreenItem(Position position, Game game) {
		
		// The same configured gem value is passed as both refill count and value; the score is
		// read from a separate property in setProperties().
		super(position, ItemType.GEM_GREEN, 
				Properties.getInteger("i_item-green-gem-value"), 
				Properties.getInteger("i_item-green-gem-value"),
				game);
		
		setAnimation();
		setProperties();
		
	}

	private void setAnimation() {

		this.gem = getGame().getAnimation(13, 13, 53, 112, 9, 0.5, getGame().getImage(ImageParameters.ITEM_TILE01));

	}

	private void setProperties() {

		setScore(Properties.getInteger("i_item-green-gem-score"));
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
		
		// Coins credited equal the item value, which the constructor took from the green gem value
		// property.
		gamePlayer.getInventory().addCoins(getValue());
		gamePlayer.getInventory().addScore(getScore());
		
	}

	@Override
	public boolean isBuyable() {
		
		// Gems are never offered in a shop.
		return false;
		
	}

}
