/*
 * Marks the level ended once the current game holds the item named by the action string, or
 * straight away when no item is named; later ticks run the pickup end action.
 */
package se.norrodor.game.game_end;

import se.norrodor.current_game.CurrentGame;
import se.norrodor.game.Game;
import se.norrodor.game.game_end.action.ItemPickUpEndLevelAction;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.ItemIdentifier;

public class ItemPickUpLevelEnd extends LevelEnd {

    private ItemIdentifier itemIdentifier;

    public ItemPickUpLevelEnd(Game game, String action) {
        super(new Position(), game, new ItemPickUpEndLevelAction(game), LevelEndType.ITEM_PICK_UP_END);
        if (action != null) {
            // valueOf throws when the string matches no item identifier.
            itemIdentifier = ItemIdentifier.valueOf(action);
            setAction(action);
        }
    }

    @Override
    public void move() {
        if (!isEnd()) {
            CurrentGame currentGame = getGame().getCurrentGame();
            if (itemIdentifier == null || currentGame.hasItem(itemIdentifier)) {
                setEnd(true);
            }
        } else {
            getEndLevelAction().move();
        }
    }

}
