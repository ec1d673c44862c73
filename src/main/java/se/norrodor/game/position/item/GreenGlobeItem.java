/*
 * Green globe pickup that, when touched, is stored in the player's inventory and starts the
 * player's teleport-vanish action. It carries no refill count or value, and it draws one fixed
 * animation that move() never steps. Each frame it moves, slows on the ground and checks for
 * contact. itemPickUpEffect() removes it from the level, adds it to the inventory and adds a
 * vanish effect and score; move() then sets the teleport state and plays two sounds.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class GreenGlobeItem extends Item {

	private static String ITEM_NAME = "item-green-globe-name";
	private static String ITEM_DETAILS = "item-green-globe-description";
	
    private Animation globe;

	public GreenGlobeItem(Position position, Game game) {
        
        // A zero refill count and value mean the globe gives neither ammo nor coins.
        super(position, ItemType.GREEN_GLOBE, 0, 0, game);
        
        setAnimation();
        setProperties();
        
    }

	private void setAnimation() {

		this.globe = getGame().getAnimation(13, 13, 235, 17, 1, 1, getGame().getImage(ImageParameters.ITEM_TILE01));

	}

	private void setProperties() {

		setWidth(13);
		setHeight(13);

	}
    
    @Override
    public void print() {

		Draw draw = getGame().getDraw();
		draw.drawImage(globe, this, getGame().getLevel());

    }

    @Override
    public void move() {

        GamePlayer gamePlayer = getGame().getGamePlayer();
        Move move = getGame().getMove();
        move.move(this);
        
        if (!isInAir()) {
        	
        	moveSlowerX(getGame());
        	
        }
        
        // The isRemove() guard limits the pickup and the teleport to one contact.
        if (intersects(gamePlayer) && !isRemove()) {
        	
        	itemPickUpEffect();
        	getGame().addSound(SoundEffectParameters.MAGIC);
            // The globe itself is handed to the special action after it has been marked for
            // removal and stored in the inventory.
            gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.TELEPORT_VANISH, this);
            getGame().addSound(SoundEffectParameters.FLAME02);

        }
        
	}

    @Override
    public Animation getCorrectAnimation() {

        return globe;
        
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
		// The item object itself goes into the inventory, with the player account passed
		// alongside.
		gamePlayer.getInventory().addItem(this, gamePlayer.getGamePlayerAccount());
        Effect effect = new Effect(EffectType.ITEM_VANISH, this, getGame());
        getGame().addEffect(effect);
		
        getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
		
	}

    @Override
    public boolean isBuyable() {
        
        return false;
        
    }

}
