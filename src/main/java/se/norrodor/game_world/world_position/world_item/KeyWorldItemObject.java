/*
 * A boss key item that moves under the world's movement rules. When it touches the player while no
 * leave-world transition is set, it runs a pickup sequence and removes itself. The pickup stops
 * the player, plays the new-item sound and puts the player into the show-object state. It then
 * spawns a key world object at the player's position and starts a fade-out of length 60 into the
 * found_key_scene action.
 */
package se.norrodor.game_world.world_position.world_item;

import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.leave_world.FadeOutLeaveWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_object.KeyWorldObject;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.game_world.world_position.world_player.special_action.WorldPlayerSpecialActionState;
import se.norrodor.next_action.NextAction;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class KeyWorldItemObject extends WorldItemObject {
	private Animation key;
	
	public KeyWorldItemObject(WorldPosition worldPosition, GameWorld gameWorld) {
		super(worldPosition, WorldItemObjectType.BOSS_KEY, gameWorld);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		key = getGameWorld().getAnimation(8, 13, 49, 45, 1, 1.0, getGameWorld().getImage(ImageParameters.ITEM_TILE01));
	}

	private void setProperties() {
		setWidth(5);
		setHeight(13);
	}

	@Override
	public Animation getCorrectAnimation() {
		return key;
	}

	@Override
	public void move() {
		getGameWorld().getWorldMove().move(this);
		
		WorldPlayer worldPlayer = getGameWorld().getWorldPlayer();
		// The null check on getLeaveWorld blocks a second pickup, because itemPickUpAction sets a
		// leave transition that stays set afterwards.
		if (intersects(worldPlayer) && getGameWorld().getLeaveWorld() == null) {
			itemPickUpAction();
			setRemove(true);
		}
	}

	@Override
	public void itemPickUpAction() {
		final GameWorld gameWorld = getGameWorld();
		
		NextAction nextAction = gameWorld.getNextActionScene("found_key_scene");
		WorldPlayer worldPlayer = gameWorld.getWorldPlayer();
		worldPlayer.setXSpeed(0);
		worldPlayer.setYSpeed(0);
		gameWorld.addSound(SoundEffectParameters.NEW_ITEM);
		worldPlayer.setSpecialActionState(WorldPlayerSpecialActionState.SHOW_OBJECT);
		final KeyWorldObject newKeyWorldObject = new KeyWorldObject(worldPlayer, gameWorld);
		// Offsets the spawned key by -20 on Z from the player's position it was copied from.
		newKeyWorldObject.addMoveScreenZ(-20);
		gameWorld.addWorldObject(newKeyWorldObject);
		
		gameWorld.setLeaveWorld(new FadeOutLeaveWorld(nextAction, 60, gameWorld));
		// The enter transition is cleared so that only the fade-out remains set on the world.
		gameWorld.setEnterWorld(null);
	}
	
	@Override
	public void print() {
		Draw draw = getGameWorld().getDraw();
		WorldLevel level = getGameWorld().getLevel();
		
		draw.drawImage(getCorrectAnimation(), this, level);
	}
}
