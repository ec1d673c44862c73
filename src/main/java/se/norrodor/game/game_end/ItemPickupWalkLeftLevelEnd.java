/*
 * Ends the level in one of two ways: the player walks out at the left, within 5 units of x 0, or
 * the current game gains any item named in the comma-separated action string. The end action
 * learns which case happened through its walk-out flag, then runs on each tick after the end.
 */
package se.norrodor.game.game_end;

import java.util.HashSet;

import se.norrodor.current_game.CurrentGame;
import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.ItemPickupWalkLeftLevelAction;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.organism.game_player.GamePlayer;

public class ItemPickupWalkLeftLevelEnd extends LevelEnd {

    private static final int END = 5;
    private HashSet<ItemIdentifier> itemSet;
    private ItemPickupWalkLeftLevelAction endAction;

    public ItemPickupWalkLeftLevelEnd(Game game, String action) {
        super(new Position(), game, new ItemPickupWalkLeftLevelAction(game),
                LevelEndType.ITEM_PICKUP_WALK_LEFT);
        getPosition().setX(END);
        itemSet = new HashSet<ItemIdentifier>();
        if (action != null) {
            // Names are split on commas without trimming, so each piece must match an item
            // identifier exactly.
            String[] identifiers = action.split(",");
            for (String identifier : identifiers) {
                itemSet.add(ItemIdentifier.valueOf(identifier));
            }
        }
        setAction(action);
        endAction = (ItemPickupWalkLeftLevelAction) getEndLevelAction();
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        if (!isEnd()) {
            CurrentGame currentGame = getGame().getCurrentGame();
            // With no items named, the level ends on the first tick as if an item had been picked
            // up.
            if (itemSet.isEmpty()) {
                setEnd(true);
                endAction.setWalkOut(false);
                getEndLevelAction().move();
            } else if (getPosition().getXPosition() >= gamePlayer.getXPosition()) {
                setEnd(true);
                endAction.setWalkOut(true);
                getEndLevelAction().move();
            } else {
                // An item ending sets the flag without running the action this tick; the action
                // starts on the next tick.
                for (ItemIdentifier itemIdentifier : itemSet) {
                    if (currentGame.hasItem(itemIdentifier)) {
                        endAction.setWalkOut(false);
                        setEnd(true);
                    }
                }
            }
        } else {
            getEndLevelAction().move();
        }
    }

}
