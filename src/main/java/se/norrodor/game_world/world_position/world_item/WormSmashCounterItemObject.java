/*
 * Watches the level's worms and a smash counter to decide when the level ends. It draws itself
 * only while the logic is not WORLD_GAME. On its first move it collects every WurmWorldObject in
 * the world object list, and on each move it drops the dead ones. If the player holds
 * EXTRA_LIFE01, the only outcome is an achievement once every collected worm is dead. Otherwise,
 * after ten addCount calls with no active leave transition, it starts a fade of length 30 to the
 * worm_level01 level. It also puts the player in the leave-world state, shows an attack notice and
 * stores the player position in the current game.
 */
package se.norrodor.game_world.world_position.world_item;

import java.util.ArrayList;
import java.util.Iterator;

import se.norrodor.achivement.AchievementType;
import se.norrodor.current_game.CurrentGame;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.leave_world.FadeOutLeaveWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_object.AttackNoticeWorldObject;
import se.norrodor.game_world.world_position.world_object.WorldObject;
import se.norrodor.game_world.world_position.world_object.WurmWorldObject;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.game_world.world_position.world_player.special_action.WorldPlayerSpecialActionState;
import se.norrodor.main.logic.Logic;
import se.norrodor.next_action.NextActionNextLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class WormSmashCounterItemObject extends WorldItemObject {
	private Animation wormSmashCounter;
	private boolean init;
	private ArrayList<WurmWorldObject> objects;
	private NextActionNextLevel nextAction;
	private int counter;
	
	public WormSmashCounterItemObject(WorldPosition worldPosition, GameWorld gameWorld) {
		super(worldPosition, WorldItemObjectType.WORM_SMASH_COUNTER, gameWorld);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		wormSmashCounter = getGameWorld().getAnimation(31, 26, 32, 32, 1, 1.0, getGameWorld().getImage(ImageParameters.WORLD_OBJECT_TILE01));
	}

	private void setProperties() {
		// init defers worm collection to the first move call rather than doing it in the
		// constructor.
		init = true;
		objects = new ArrayList<WurmWorldObject>();
		
		// The next-level action is fetched and pointed at worm_level01 once, then reused by every
		// fade that move creates.
		nextAction = getGameWorld().getNextActionNextLevel();
		nextAction.setNextLevel("worm_level01");
		
		counter = 0;
	}

	@Override
	public Animation getCorrectAnimation() {
		return wormSmashCounter;
	}

	@Override
	public void itemPickUpAction() {
	}

	@Override
	public void move() {
		final CurrentGame currentGame = getGameWorld().getCurrentGame();
		
		final GameWorld gameWorld = getGameWorld();
		final WorldPlayer worldPlayer = gameWorld.getWorldPlayer();
		
		// Collect all worms in the world on the first update
		if (init) {
			init = false;
			
			for (WorldObject object : gameWorld.getWorldObjectList()) {
				if (object instanceof WurmWorldObject) {
					objects.add((WurmWorldObject) object);
				}
			}
		}
		
		Iterator<WurmWorldObject> iterator = objects.iterator();
		// Dead worms are removed through the iterator so the list can shrink during the traversal
		// without a ConcurrentModificationException.
		while (iterator.hasNext()) {
			WurmWorldObject worm = iterator.next();
			
			if (!worm.isAlive()) {
				iterator.remove();
			}
		}
		
		if (currentGame.hasItem(ItemIdentifier.EXTRA_LIFE01)) {
			// The achievement call repeats on every move while the list stays empty.
			if (objects.isEmpty()) {
				gameWorld.addAchievement(AchievementType.HE_IS_DEAD_JIM);
			}
		} else if (counter >= 10 && (getGameWorld().getLeaveWorld() == null || !getGameWorld().getLeaveWorld().isActive())) {
			FadeOutLeaveWorld leaveWorld = new FadeOutLeaveWorld(nextAction, 30, getGameWorld());
			gameWorld.setLeaveWorld(leaveWorld);
			gameWorld.setEnterWorld(null);
			
			worldPlayer.setSpecialActionState(WorldPlayerSpecialActionState.LEAVE_WORLD);
			final AttackNoticeWorldObject attackNotice = new AttackNoticeWorldObject(worldPlayer, gameWorld);
			attackNotice.addMoveScreenY(-20);
			getGameWorld().addWorldObject(attackNotice);
			
			gameWorld.getCurrentGame().setWorldPlayerPosition(worldPlayer);
		}
	}

	@Override
	public void print() {
		if (getGameWorld().getLogic() != Logic.WORLD_GAME) {
			Draw draw = getGameWorld().getDraw();
			draw.drawImage(getCorrectAnimation(), this, getGameWorld().getLevel());
		}
	}
	
	public void addCount() {
		counter++;
	}
	
	@Override
	public boolean isOnScreen(Animation correctAnimation, WorldLevel level) {
		return true;
	}
}
