/*
 * Starts a sword stone scene. Once the player holds BRIDGE_NOTIFICATION but not HAS_SWORD, each
 * moving tick without a leave transition counts down. At zero, the encounter grants HAS_SWORD,
 * saves the player's position and sets the LEAVE_WORLD state. It then fades out to rock_level01
 * after a 60-tick delay, showing an attack notice and playing a confused sound.
 */
package se.norrodor.game_world.random_encounter;

import se.norrodor.current_game.CurrentGame;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.leave_world.FadeOutLeaveWorld;
import se.norrodor.game_world.world_position.WorldDirection;
import se.norrodor.game_world.world_position.world_object.AttackNoticeWorldObject;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.game_world.world_position.world_player.special_action.WorldPlayerSpecialActionState;
import se.norrodor.next_action.NextActionNextLevel;
import se.norrodor.parameters.SoundEffectParameters;

public class SwordStoneRandomEncounter extends RandomEncounter {

	private static final String NEXT_LEVEL = "rock_level01";
	private NextActionNextLevel nextAction;
	private int randomCounter;

	public SwordStoneRandomEncounter(GameWorld gameWorld) {
		super(gameWorld);
		setProperties();
	}

	private void setProperties() {
		nextAction = getGameWorld().getNextActionNextLevel();
		nextAction.setNextLevel(NEXT_LEVEL);
		// The first countdown is 100 to 159 moving ticks.
		randomCounter = getGameWorld().getRandom().nextInt(60) + 100;

	}

	@Override
	public void move() {
		GameWorld gameWorld = getGameWorld();
		CurrentGame currentGame = getGameWorld().getCurrentGame();

		if (currentGame.hasItem(ItemIdentifier.BRIDGE_NOTIFICATION) && !currentGame.hasItem(ItemIdentifier.HAS_SWORD) && gameWorld.getLeaveWorld() == null) {
			WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();

			if (worldPlayer.getXSpeed() != 0.0 || worldPlayer.getYSpeed() != 0.0) {

				if (randomCounter <= 0) {
					// Once HAS_SWORD is recorded, the guard above fails on later calls, so the
					// scene does not repeat.
					currentGame.addItemIdentifier(ItemIdentifier.HAS_SWORD);

					gameWorld.getCurrentGame().setWorldPlayerPosition(gameWorld.getWorldPlayer());
			
					gameWorld.getWorldPlayer().setSpecialActionState(WorldPlayerSpecialActionState.LEAVE_WORLD);
					FadeOutLeaveWorld leaveWorld = new FadeOutLeaveWorld(nextAction, getGameWorld());
					// Gives the same 60-tick delay that the cave and moon encounters pass through
					// the constructor.
					leaveWorld.setDuration(60);
					gameWorld.setLeaveWorld(leaveWorld);
					gameWorld.setEnterWorld(null);
					// Resets to 240 to 299 ticks.
					randomCounter = getGameWorld().getRandom().nextInt(60) + 240;

					AttackNoticeWorldObject notice = new AttackNoticeWorldObject(worldPlayer, gameWorld);
					notice.addMoveScreenY(-20.0);
					getGameWorld().addWorldObject(notice);

					gameWorld.getWorldPlayer().setDirection(WorldDirection.SOUTH);
					gameWorld.addSound(SoundEffectParameters.GAME_PLAYER_CONFUSED);

				} else {
					randomCounter--;
				}

			}

		}

	}
}
