/*
 * Triggers a moon encounter after a random stretch of player movement. Construction picks one of
 * five moon levels and draws the first countdown, and move decrements it only while the player
 * moves and no leave transition exists. At zero, move starts a fade-out delayed by 60 ticks, puts
 * the player in the LEAVE_WORLD state, places two moon creatures and an attack notice around the
 * player, and records the position facing south. Unlike the cave encounter, it plays no sound.
 */
package se.norrodor.game_world.random_encounter;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.leave_world.FadeOutLeaveWorld;
import se.norrodor.game_world.world_position.WorldDirection;
import se.norrodor.game_world.world_position.world_object.AttackNoticeWorldObject;
import se.norrodor.game_world.world_position.world_object.MoonCreature01WorldObject;
import se.norrodor.game_world.world_position.world_object.MoonCreature02WorldObject;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.game_world.world_position.world_player.special_action.WorldPlayerSpecialActionState;
import se.norrodor.next_action.NextActionNextLevel;

public class MoonRandomEncounter extends RandomEncounter {

	private static int MOON_COUNT = 5;

	private NextActionNextLevel nextAction;
	private int randomCounter;

	public MoonRandomEncounter(GameWorld gameWorld) {
		super(gameWorld);
		setProperties();
	}

	private void setProperties() {
		nextAction = getGameWorld().getNextActionNextLevel();
		// nextInt(5) gives 0 to 4, so names run from random_moon_level01 to random_moon_level05.
		String levelName = "random_moon_level0" + (1 + getGameWorld().getRandom().nextInt(MOON_COUNT));
		nextAction.setNextLevel(levelName);
		// The first countdown is 240 to 299 moving ticks.
		randomCounter = getGameWorld().getRandom().nextInt(60) + 240;
	}

	@Override
	public void move() {
		// Random game_encounter.

		GameWorld gameWorld = getGameWorld();

		if (gameWorld.getLeaveWorld() == null) {
			WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();

			if (worldPlayer.getXSpeed() != 0.0 || worldPlayer.getYSpeed() != 0.0) {

				if (randomCounter <= 0) {
					FadeOutLeaveWorld leaveWorld = new FadeOutLeaveWorld(nextAction, 60, getGameWorld());
					gameWorld.setLeaveWorld(leaveWorld);
					// Clears the enter transition so only the leave transition is set.
					gameWorld.setEnterWorld(null);
					worldPlayer.setSpecialActionState(WorldPlayerSpecialActionState.LEAVE_WORLD);
					// Later countdowns are 240 to 479 moving ticks.
					randomCounter = getGameWorld().getRandom().nextInt(240) + 240;

					// The creatures start 40 units either side of the player, each walking inward.
					MoonCreature01WorldObject moonCreature01 = new MoonCreature01WorldObject(worldPlayer, gameWorld);
					moonCreature01.addMoveScreenX(-40.0);
					moonCreature01.setWalkRight();
					getGameWorld().addWorldObject(moonCreature01);

					MoonCreature02WorldObject moonCreature02 = new MoonCreature02WorldObject(worldPlayer, gameWorld);
					moonCreature02.addMoveScreenX(40.0);
					moonCreature02.setWalkLeft();
					getGameWorld().addWorldObject(moonCreature02);

					AttackNoticeWorldObject notice = new AttackNoticeWorldObject(worldPlayer, gameWorld);
					notice.addMoveScreenY(-20.0);
					getGameWorld().addWorldObject(notice);

					gameWorld.getCurrentGame().setWorldPlayerPosition(worldPlayer);
					worldPlayer.setDirection(WorldDirection.SOUTH);

				} else {
					randomCounter--;
				}

			}

		}
	}
}
