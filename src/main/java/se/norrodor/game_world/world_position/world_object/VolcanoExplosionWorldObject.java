/*
 * An invisible marker that reshapes the map around its tile once the current game holds one of two
 * lava place items. move checks the explode item first; that path flags removal, plays a sound,
 * spawns an explosion at this position and reshapes the map. Otherwise the destroyed item reshapes
 * the map quietly. With neither item the marker simply waits. It is drawn as a green square only
 * in the world editor.
 */
package se.norrodor.game_world.world_position.world_object;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.current_game.CurrentGame;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.WorldPosition;
import se.norrodor.game_world.world_position.world_level.WorldLevel;
import se.norrodor.game_world.world_position.world_level.tile.WorldTile;
import se.norrodor.game_world.world_position.world_level.tile.WorldTileType;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class VolcanoExplosionWorldObject extends WorldObject {

    private Animation green;

    public VolcanoExplosionWorldObject(WorldPosition worldPosition, GameWorld gameWorld) {
        super(worldPosition, WorldObjectType.VOLCANO_EXPLOSION, gameWorld);

        green = getGameWorld().getAnimation(AnimationType.COLOR_MURKY_GREEN);
    }

    @Override
    public void move() {
        CurrentGame currentGame = getGameWorld().getCurrentGame();
        // Checking the explode item first means a game holding both items takes the path with
        // sound and explosion, not the silent one.
        if (currentGame.hasItem(ItemIdentifier.LAVA_PLACE_EXPLODE)) {
            setRemove(true);
            getGameWorld().addSound(SoundEffectParameters.EXPLOSION01);
            getGameWorld().addWorldObject(new ExplosionWorldObject(this, getGameWorld()));
            destroyWorldLevel();
        } else if (currentGame.hasItem(ItemIdentifier.LAVA_PLACE_DESTROYED)) {
            destroyWorldLevel();
            setRemove(true);
        }
    }

    /**
     * Replaces the tile under this object and its left and right neighbours in the level, and the
     * left and right neighbours in the background, with NOTHING tiles. Each new tile copies x, y
     * and z from the tile it replaces and takes fixed values for its first two fields. So only
     * those two fields and the type change.
     */
    private void destroyWorldLevel() {
        WorldLevel level = getGameWorld().getLevel();
        WorldLevel background = getGameWorld().getLevelBackground();

        short x = level.getTile(getX(), getY()).getX();
        short y = level.getTile(getX(), getY()).getY();
        short z = level.getTile(getX(), getY()).getZ();
        level.setTile(new WorldTile((short) 1, (short) 1, x, y, z, WorldTileType.NOTHING), getX(), getY());

        x = level.getTile(getX() - 1, getY()).getX();
        y = level.getTile(getX() - 1, getY()).getY();
        z = level.getTile(getX() - 1, getY()).getZ();
        level.setTile(new WorldTile((short) 3, (short) 5, x, y, z, WorldTileType.NOTHING), getX() - 1, getY());

        x = level.getTile(getX() + 1, getY()).getX();
        y = level.getTile(getX() + 1, getY()).getY();
        z = level.getTile(getX() + 1, getY()).getZ();
        level.setTile(new WorldTile((short) 1, (short) 5, x, y, z, WorldTileType.NOTHING), getX() + 1, getY());

        x = background.getTile(getX() - 1, getY()).getX();
        y = background.getTile(getX() - 1, getY()).getY();
        z = background.getTile(getX() - 1, getY()).getZ();
        background.setTile(new WorldTile((short) 1, (short) 1, x, y, z, WorldTileType.NOTHING), getX() - 1, getY());

        x = background.getTile(getX() + 1, getY()).getX();
        y = background.getTile(getX() + 1, getY()).getY();
        z = background.getTile(getX() + 1, getY()).getZ();
        background.setTile(new WorldTile((short) 1, (short) 1, x, y, z, WorldTileType.NOTHING), getX() + 1, getY());
    }

    @Override
    public void print() {
        // Only the editor logic draws the marker, at a fixed 16 by 16 size, so during play it is
        // never seen.
        if (getGameWorld().getLogic() == Logic.CREATE_WORLD_EDITOR) {
            Draw draw = getGameWorld().getDraw();
            WorldLevel level = getGameWorld().getLevel();

            draw.drawFixedSize(green, (int) getXPosition(level), (int) getYPosition(level), 16, 16, false);
        }
    }

    @Override
    public Animation getCorrectAnimation() {
        return green;
    }
}
