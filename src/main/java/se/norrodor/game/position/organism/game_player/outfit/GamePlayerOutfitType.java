/*
 * Outfit kinds that GamePlayerOutfit's factory turns into subclasses.
 */
package se.norrodor.game.position.organism.game_player.outfit;

public enum GamePlayerOutfitType {

	HAT, NOTHING, BAG, GUN, SHOTGUN, MACHINEGUN, SWORD, DOUBLE_GUN, NET, TOSS, KNIFE, PLASMA, BLOWPIPE, BAZOOKA, ACID, FLAMETHROWER, LAZER
	
}
