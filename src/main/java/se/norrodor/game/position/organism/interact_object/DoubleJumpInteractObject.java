/*
 * Grants the double jump through its dialog. Each move removes the object once the player owns the
 * double-jump identifier. Otherwise it starts its dialog automatically when the level is past its
 * start and no dialog is open. Dialog actions then drive the player through jump demonstrations
 * and finally hand over the ability with an item display and a sound. Its sprite is drawn only in
 * the level editor.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.item.JumpItem;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMoveType;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;

public class DoubleJumpInteractObject extends InteractObject {

    private Animation animation;

    public DoubleJumpInteractObject(Position position, Game game) {
        super(position, game, InteractObjectType.DOUBLE_JUMP, DialogParameter.DOUBLE_JUMP);
        setAnimation();
    }

    protected void setAnimation() {
        animation = getGame().getAnimation(16, 16, 234, 0, 1, 1, getGame().getImage(ImageParameters.ITEM_TILE01));
    }


    protected void setProperties() {
    }


    public Animation getCorrectAnimation() {
        return animation;
    }

    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        // Checking the identifier first removes the object once the ability has been granted, so
        // the dialog does not start again.
        if (gamePlayer.hasItemIdentifier(ItemIdentifier.DOUBLE_JUMP)) {
            setRemove(true);
        } else if (!getGame().getLevel().getLevelStart().isStart() && !getGame().getDialogPrompt().isActive()) {
            interact(gamePlayer, true);
        }
    }

    public void print() {
        if (getGame().isLogic(Logic.CREATE_LEVEL_EDITOR)) {
            getGame().getDraw().drawImage(animation, this, getGame().getLevel());
        }
    }

    public void printFace() {
    }

    public void action(ArrayList<String> actions) {
        super.standardAction(actions);
        // Actions are matched by prefix in order. "double_jump" does not start with "jump", and
        // "get_double_jump" matches neither earlier prefix, so each reaches its own branch.
        for (String action : actions) {
            if (action.startsWith("jump")) {
                getGame().getGamePlayer().setGamePlayerSpecialActionState(GamePlayerSpecialActionState.JUMP_DEMONSTRATION);
            } else if (action.startsWith("double_jump")) {
                getGame().getGamePlayer().setGamePlayerSpecialActionState(GamePlayerSpecialActionState.DOUBLE_JUMP_DEMONSTRATION);
            } else if (action.startsWith("get_double_jump")) {
                getGame().getGamePlayer().setGamePlayerSpecialActionState(
                        GamePlayerSpecialActionState.SHOW_OBJECT,
                        new JumpItem(this, getGame()));
                // Records the ability on the player and on the player account. With the identifier
                // set, move removes this object from the next frame on.
                getGame().getGamePlayer().addItemIdentifier(ItemIdentifier.DOUBLE_JUMP);
                getGame().getGamePlayer().addSpecialMove(SpecialMoveType.DOUBLE_JUMP);
                getGame().getGamePlayer().getGamePlayerAccount().addSpecialMove(SpecialMoveType.DOUBLE_JUMP);
                getGame().addSound(SoundEffectParameters.NEW_ITEM);
            }
        }
    }
}
