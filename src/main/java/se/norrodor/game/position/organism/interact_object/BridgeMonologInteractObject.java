/*
 * Triggers the bridge monologue by itself, with no player input. Each move call checks three
 * things: the level is not starting, the level is not ending, and the player lacks the bridge
 * notification identifier. When all hold, it adds that identifier and starts the dialog through
 * the base class. Because the identifier is added first, the monologue fires a single time. print
 * draws a small brown marker only while the game logic is not GAME.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class BridgeMonologInteractObject extends InteractObject {

    private Animation animation;

    public BridgeMonologInteractObject(Position position, Game game) {
        super(position, game, InteractObjectType.BRIDGE_MONOLOG, DialogParameter.BRIDGE_MONOLOG);
        setAnimation();
        setProperties();
    }


    protected void setAnimation() {
        animation = getGame().getAnimation(AnimationType.COLOR_BROWN);
    }


    protected void setProperties() {
    }


    public Animation getCorrectAnimation() {
        return animation;
    }

    /**
     * Adding the identifier before calling super.interact blocks later frames from starting the
     * monologue again.
     */
    public void move() {
        if (!getGame().getLevel().getLevelStart().isStart() && !getGame().getLevel().getLevelEnd().isEnd()
                && !getGame().getGamePlayer().hasItemIdentifier(ItemIdentifier.BRIDGE_NOTIFICATION)){
            getGame().getGamePlayer().addItemIdentifier(ItemIdentifier.BRIDGE_NOTIFICATION);
            // super.interact is called because this class's own interact override does nothing.
            super.interact(getGame().getGamePlayer(), true);
        }
    }

    public void print() {
        if (!getGame().isLogic(Logic.GAME)) {
            Draw draw = getGame().getDraw();
            NewLevel level = getGame().getLevel();
            int x = getXPosition(level);
            int y = getYPosition(level);
            int size = 20;
            // Draws a 20 by 20 square centred on x with its bottom at y. For example, x=100 and
            // y=200 give the square spanning (90,180) to (110,200).
            draw.drawFixedSize(animation, x - size / 2, y - size, size, size, false);
        }
    }

    /**
     * Returns false, so an interaction the player starts never opens the monologue; only move
     * does.
     */
    public boolean interact(GamePlayer gamePlayer, boolean automatic) {
        return false;
    }

    public void printFace() {
    }

    public void action(ArrayList<String> actions) {
        super.standardAction(actions);
    }
}
