/*
 * Triggers a cave encounter after the player has moved for a random number of ticks. Construction
 * picks one of seven cave levels for the next-level action and draws a countdown. move counts down
 * only while the player has nonzero speed and no leave transition is running. At zero, it starts a
 * delayed fade-out, spawns two dwarfs flanking the player with an attack notice above, plays a
 * sound and saves the player position.
 */
package se.norrodor.game_world.random_encounter;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.leave_world.FadeOutLeaveWorld;
import se.norrodor.game_world.world_position.WorldDirection;
import se.norrodor.game_world.world_position.world_object.AttackNoticeWorldObject;
import se.norrodor.game_world.world_position.world_object.Dwarf01WorldObject;
import se.norrodor.game_world.world_position.world_object.Dwarf02WorldObject;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.game_world.world_position.world_player.special_action.WorldPlayerSpecialActionState;
import se.norrodor.next_action.NextActionNextLevel;
import se.norrodor.parameters.SoundEffectParameters;

public class CaveRandomEncounter extends RandomEncounter {

	private static int CAVE_COUNT = 7;
	private static int MIN_STEPS = 500;
	private NextActionNextLevel nextAction;
	private int randomCounter;

	public CaveRandomEncounter(GameWorld gameWorld) {
		super(gameWorld);
		setProperties();
	}

	private void setProperties() {
		nextAction = getGameWorld().getNextActionNextLevel();
		// nextInt(7) gives 0 to 6, so names run from random_cave_level01 to random_cave_level07; a
		// draw of 2 gives random_cave_level03. The choice stays fixed for this object's lifetime.
		String levelName = "random_cave_level0" + (1 + getGameWorld().getRandom().nextInt(CAVE_COUNT));
		nextAction.setNextLevel(levelName);
		// The first trigger needs 500 to 559 moving ticks.
		randomCounter = MIN_STEPS + getGameWorld().getRandom().nextInt(60);
	}

	@Override
	public void move() {
		// Random game_encounter.

		GameWorld gameWorld = getGameWorld();

		// A running leave transition pauses the countdown, so the encounter cannot start again
		// while it fades out.
		if (gameWorld.getLeaveWorld() == null) {
			WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();

			if (worldPlayer.getXSpeed() != 0.0 || worldPlayer.getYSpeed() != 0.0) {

				if (randomCounter <= 0) {
					FadeOutLeaveWorld leaveWorld = new FadeOutLeaveWorld(nextAction, 60, getGameWorld());
					gameWorld.setLeaveWorld(leaveWorld);
					gameWorld.setEnterWorld(null);
					worldPlayer.setSpecialActionState(WorldPlayerSpecialActionState.LEAVE_WORLD);
					// Later encounters need 500 to 999 moving ticks, a wider range than the first.
					randomCounter = MIN_STEPS + getGameWorld().getRandom().nextInt(MIN_STEPS);

					// The dwarfs start 40 units left and right of the player and walk toward each
					// other; the notice sits 20 units above.
					Dwarf01WorldObject dwarf01 = new Dwarf01WorldObject(worldPlayer, gameWorld);
					dwarf01.addMoveScreenX(-40.0);
					dwarf01.setWalkRight();
					getGameWorld().addWorldObject(dwarf01);

					Dwarf02WorldObject dwarf02 = new Dwarf02WorldObject(worldPlayer, gameWorld);
					dwarf02.addMoveScreenX(40.0);
					dwarf02.setWalkLeft();
					getGameWorld().addWorldObject(dwarf02);

					AttackNoticeWorldObject notice = new AttackNoticeWorldObject(worldPlayer, gameWorld);
					notice.addMoveScreenY(-20.0);
					getGameWorld().addWorldObject(notice);

					gameWorld.addSound(SoundEffectParameters.GAME_PLAYER_OOPS);

					gameWorld.getCurrentGame().setWorldPlayerPosition(worldPlayer);
					worldPlayer.setDirection(WorldDirection.SOUTH);
					
				} else {
					randomCounter--;
				}

			}

		}
	}
}
