/*
 * A pickup that grants the player the double-jump special move. Each move() call advances it
 * through the shared Move object and applies moveSlowerX while the level reports ground under it.
 * On contact with the player it runs itemPickUpEffect and plays a sound. Pickup flags the item for
 * removal, adds DOUBLE_JUMP only when the player lacks it, and always adds the item's score.
 * isBuyable reports false once a double-jump special move is held.
 */
package se.norrodor.game.position.item;

import java.util.Map;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMove;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMoveDoubleJump;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMoveType;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class JumpItem extends Item {

	private static String ITEM_NAME    = "item-jump-name";
	private static String ITEM_DETAILS = "item-jump-description";

	private Animation item;

	public JumpItem(Position position, Game game) {
		// Both numeric arguments are zero here, whereas the knife and laser items read theirs from
		// properties.
		super(position, ItemType.JUMP_ITEM, 0, 0, game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		item = getGame().getAnimation(16, 16, 234,   0, 1, 1.0, getGame().getImage(ImageParameters.ITEM_TILE01));
	}

	private void setProperties() {
		setWidth(16);
		setHeight(16);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		int x = getXPosition(item, getGame().getLevel());
		int y = getYPosition(item, getGame().getLevel());
		draw.drawImage(item, x, y, false);
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();

		move.move(this);
		// moveSlowerX is applied only while isGround reports this item on the ground, so motion in
		// the air is left to Move alone.
		if (getGame().getLevel().isGround(this))
			moveSlowerX(getGame());
		if (intersects(gamePlayer)) {
			itemPickUpEffect();
			getGame().addSound(SoundEffectParameters.EXTRA_LIFE);
		}
	}

	@Override
	public Animation getCorrectAnimation() {
		return item;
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
		// Removal is flagged first and unconditionally, so a duplicate pickup still disappears and
		// still scores even though it grants nothing new.
		setRemove(true);
		boolean add = true;
		// Scans the player's move types rather than the map that isBuyable reads; any DOUBLE_JUMP
		// entry blocks a second add.
		for (SpecialMoveType type: getGame().getGamePlayer().getSpecialMovesType())
			if (type == SpecialMoveType.DOUBLE_JUMP)
				add = false;
		if (add) {
			gamePlayer.addSpecialMove(SpecialMoveType.DOUBLE_JUMP);
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, this);
			getGame().addSound(SoundEffectParameters.NEW_ITEM);
		}
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
	}

	@Override
	public boolean isBuyable() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// Looks for a SpecialMoveDoubleJump instance among the map's values; an empty map makes
		// the item buyable.
		for (Map.Entry<SpecialMoveType, SpecialMove> kvp: gamePlayer.getGamePlayerSpecialMove().entrySet()) {
			if (kvp.getValue() instanceof SpecialMoveDoubleJump)
				return false;
		}
		return true;
	}
}
