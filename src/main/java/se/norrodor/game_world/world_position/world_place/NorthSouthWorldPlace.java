/*
 * Base for world-map places that send the player into a game level entered from a north or south
 * side. action() waits for the player to touch the place while no enter or leave world effect is
 * active. It then starts a fade and marks the player as leaving. Once the fade reaches its target,
 * goToLevel() hands control to this object as a LoadAction, and loadAction() loads the level with
 * a walk-in start chosen by the side the player came from.
 */
package se.norrodor.game_world.world_position.world_place;

import se.norrodor.game.Game;
import se.norrodor.game.game_start.LevelStartType;
import se.norrodor.game.game_start.WalkInLevelStart;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_effect.FadeWorldEffect;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.game_world.world_position.world_player.special_action.WorldPlayerSpecialActionState;
import se.norrodor.main.logic.LoadAction;
import se.norrodor.main.logic.Logic;

public abstract class NorthSouthWorldPlace extends WorldPlace implements LoadAction {
	
	private FadeWorldEffect effect;
	private boolean isActivated;
	/**
	 * Set at activation; true picks WALK_IN_FROM_LEFT, false picks WALK_IN_FROM_RIGHT.
	 */
	private boolean fromSouth;

	public NorthSouthWorldPlace(String level, String name, WorldPlaceType type, WorldPosition position, String action, GameWorld gameWorld) {
		super(level, name, type, position, action, gameWorld);
		
		setProperties();
	}
	
	private void setProperties() {
		isActivated = false;
		fromSouth = false;
		effect = new FadeWorldEffect(getGameWorld(), 0, 1);
	}

	@Override
	public void action() {
		GameWorld gameWorld = getGameWorld();
		WorldPlayer worldPlayer = gameWorld.getWorldPlayer();
		if (isActivated) {
			// Each later action() call just waits for the fade to reach its destination before
			// switching levels.
			if (effect.getOpacityDestination() == effect.getOpacity()) {
				goToLevel();
			}
		} else if ((gameWorld.getLeaveWorld() == null || !gameWorld.getLeaveWorld().isActive())
				&& (gameWorld.getEnterWorld() == null || !gameWorld.getEnterWorld().isActive())
				&& collision(worldPlayer) && !isActivated) {
			// The player counts as coming from the south when below the upper half of the place:
			// for Y 100 and height 20, any player Y above 90 counts.
			fromSouth = worldPlayer.getYPosition() > getYPosition() - (getHeight() / 2);
			isActivated = true;
			// The same effect object is reused on each entry, so its remove flag is cleared before
			// it is added again.
			effect.setRemove(false);
			getGameWorld().addWorldEffect(effect);
			worldPlayer.setSpecialActionState(WorldPlayerSpecialActionState.LEAVE_WORLD);
			gameWorld.getCurrentGame().setLastWorldPlacePosition(this);
		}
	}

	private void goToLevel() {
		// Clearing the flag and the opacity readies the place for another entry.
		isActivated = false;
		effect.setOpacity(0);
		getGameWorld().getMidiSound().stopMIDI();
		getGameWorld().setLogic(this);
	}

	@Override
	public void loadAction() {
		Game game = getGameWorld().loadGameLevel(getLevelName());
		WalkInLevelStart levelStart;
		if (fromSouth) {
			levelStart = new WalkInLevelStart(game, game.getLevel(), true, false, false, 0, LevelStartType.WALK_IN_FROM_LEFT);
		} else {
			levelStart = new WalkInLevelStart(game, game.getLevel(), false, false, false, 0, LevelStartType.WALK_IN_FROM_RIGHT);
		}
		game.getLevel().setLevelStart(levelStart);
		getGameWorld().setCurrentMovePrintLogic(game);
		game.animate(true);
		game.getGamePlayer().getStatusBar().setLevelStartCoins();
	}
	
	@Override
	public boolean isSkip() {
		return false;
	}
	
	@Override
	public boolean isPrint() {
		return !isSkip();
	}
	
	@Override
	public Logic getNewLogic() {
		return Logic.GAME;
	}

	public boolean isActivated() {
		return isActivated;
	}
}
