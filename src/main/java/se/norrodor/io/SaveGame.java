/*
 * Collects the current game's progress from the GameWorld's CurrentGame into one list of lines and
 * writes it as a single save-state file. saveGame fills the list by calling each section writer in
 * a fixed order. Each writer appends a '#' section marker followed by its lines, so the file's
 * section order follows the call order, and the list is the only state passed between them. The
 * finished list is handed to the GameWorld's file saver.
 */
package se.norrodor.io;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import se.norrodor.current_game.CurrentGame;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.position.item.ItemAccount;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.organism.game_player.GamePlayerAccount;
import se.norrodor.game.position.organism.game_player.special_move.SpecialMoveType;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game_world.GameWorld;
import se.norrodor.game_world.world_position.world_player.WorldPlayer;
import se.norrodor.parameters.DialogParameter;

/**
 * Holds only the GameWorld passed in, and every save reads fresh values through it, so one
 * instance can be reused for repeated saves.
 */
public class SaveGame {

    private GameWorld gameWorld;

    public SaveGame(GameWorld gameWorld) {
        this.gameWorld = gameWorld;
    }

    /**
     * Save the game.
     */
    public void saveGame() {

        // Stripping ".txt" and appending it again keeps a single extension: a game named slot1.txt
        // or slot1 saves to info/save_state/slot1.txt. replace removes every occurrence, not just
        // a trailing one.
        String fileName = gameWorld.getCurrentGame().getName().replace(".txt", "");

        String path = "info/save_state/" + fileName + ".txt";

        ArrayList<String> content = new ArrayList<String>();

        saveGameInfo(content);
        saveGamePlayer(content);
        saveWorldPlayer(content);
        saveWorldPlace(content);
        
        saveInteractObject(content);
        
        saveDialog(content);
        saveCompletedLevels(content);

        saveItemIdentifiers(content);

        gameWorld.getFileSaver().saveFile(path, content);
    }

    /**
     * Save game information.
     */
    private void saveGameInfo(ArrayList<String> content) {

        CurrentGame currentGame = gameWorld.getCurrentGame();

        // Timestamps use this pattern in the default time zone; CREATED comes from the game, while
        // MODIFIED is the moment of saving.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        content.add("#GAME_SAVE");
        content.add("NAME=" + currentGame.getName().replace(".txt", ""));
        content.add("CREATED=" + sdf.format(currentGame.getCreated()));
        content.add("MODIFIED=" + sdf.format(new Date()));
    }

    /**
     * Save game player information.
     */
    private void saveGamePlayer(ArrayList<String> content) {
        GamePlayerAccount gamePlayerAccount = gameWorld.getCurrentGame().getGamePlayerAccount();

        ArrayList<WeaponAccount> weaponList = gamePlayerAccount.getWeaponAccountList();

        ArrayList<ItemAccount> itemList = gamePlayerAccount.getInventoryAccountList();

        content.add("#GAME_PLAYER");

        content.add("GAME_PLAYER_HEALTH=" + gamePlayerAccount.getHealth());
        content.add("GAME_PLAYER_EXTRA_LIFE=" + gamePlayerAccount.getExtraLife());
        content.add("GAME_PLAYER_COINS=" + gamePlayerAccount.getCoins());
        content.add("GAME_PLAYER_SCORE=" + gamePlayerAccount.getScore());
        content.add("GAME_PLAYER_MAX_HEALTH=" + gamePlayerAccount.getMaxHealth());
        content.add("GAME_PLAYER_ENEMIES_KILLED=" + gamePlayerAccount.getTotalEnemiesKilled());

        // Weapons and items each take one repeated key line per entry, in list order, so an empty
        // list writes none.
        for (WeaponAccount weapon : weaponList) {
            content.add("GAME_PLAYER_WEAPON=" + weapon.weaponToString());
        }

        for (ItemAccount item : itemList) {
            content.add("GAME_PLAYER_ITEM=" + item.itemToString());
        }

        for (SpecialMoveType specialMove : gamePlayerAccount.getSpecialMoveMap()) {
            // Null slots in the special move collection are skipped.
            if (specialMove != null) {
                content.add("GAME_PLAYER_SPECIAL_MOVE=" + specialMove.name());
            }
        }

        // The primary weapon is dereferenced without a check, while the secondary weapon line is
        // omitted when none is set.
        content.add("GAME_PLAYER_CURRENT_WEAPON=" + gamePlayerAccount.getPrimaryWeapon().name());
        if (gamePlayerAccount.getSecondaryWeapon() != null) {
            content.add("GAME_PLAYER_CURRENT_SECONDARY_WEAPON=" + gamePlayerAccount.getSecondaryWeapon().name());
        }
        content.add("GAME_PLAYER_DEFAULT_STATUS_BAR=" + gamePlayerAccount.getDefaultStatusBar().name());
    }
    
    /**
     * Save world player information.
     */
    private void saveWorldPlayer(ArrayList<String> content) {
        WorldPlayer worldPlayer = gameWorld.getWorldPlayer();

        content.add("#WORLD_PLAYER");

        // WORLD_MAP is written only when a world level is loaded; the position line is always
        // written.
        if (gameWorld != null && gameWorld.getLevel() != null) {
        	content.add("WORLD_MAP=" + gameWorld.getLevel().getName());
	    }
        content.add("WORLD_PLAYER_POSITION=" + worldPlayer.getPositionAsString());
    }
    
    private void saveWorldPlace(ArrayList<String> content) {
        
    }
    
    
    private void saveInteractObject(ArrayList<String> content) {
        
    	
    }
    
    /**
     * Save the dialog map.
     */
    private void saveDialog(ArrayList<String> content) {
    	content.add("#INTERACT_DIALOG");
    	
    	// Every dialog parameter is tried, and those without a map write nothing. A present map
    	// formats its lines using the parameter's name, and each line gets the INTERACT_DIALOG=
    	// prefix.
    	for (DialogParameter dialogParameter : DialogParameter.values()) {
    		InteractDialogMap map = gameWorld.getCurrentGame().getDialogMap(dialogParameter);
    		
    		if (map != null) {
    			ArrayList<String> mapContent = map.getDialogMapAsArrayString(dialogParameter.name());
    			
    			for (String s : mapContent) {
    				content.add("INTERACT_DIALOG=" + s);
    			}
    		}
    	}
    }

    /**
     * Completed levels.
     */
    private void saveCompletedLevels(ArrayList<String> content) {

    	content.add("#COMPLETED_LEVELS");

        // Completed level names are written bare, one per line, without a key; an empty collection
        // leaves only the section marker.
        for (String completedLevel : gameWorld.getCurrentGame().getCompletedLevels()) {
            content.add(completedLevel);
        }
    }

    /**
     * Item identifiers.
     */
    private void saveItemIdentifiers(ArrayList<String> content) {

    	content.add("#ITEM_IDENTIFIERS");

        // Identifiers are stored by constant name, one per line.
        for (ItemIdentifier itemIdentifier : gameWorld.getCurrentGame().getItemIdentifiers()) {
            content.add(itemIdentifier.name());

        }
    }
}
