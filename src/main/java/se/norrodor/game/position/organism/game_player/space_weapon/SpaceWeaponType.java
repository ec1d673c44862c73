/*
 * Four named weapon kinds as plain enum constants.
 */
package se.norrodor.game.position.organism.game_player.space_weapon;

public enum SpaceWeaponType
{
	PISTOL,
	LASER,
	GREEN,
	BLASTER,
}
