/*
 * Boss kinds; Boss.getNewBoss maps an index into values() to a kind, so order matters.
 */
package se.norrodor.game.position.organism.boss;

public enum BossType {
	ROCK,
	BIG_SHROOM,
	SQUID,
	PORRIGE_MONSTER,
	TANK,
	GORILLA,
	MOON_KING_PART1,
	MOON_KING_PART2,
	MOON_KING_PART3,
	SPACE_MONSTER,
	REACTOR,
	REACTOR02,
	REACTOR03,
	REACTOR04,
	NEW_SHROOM,
	NEW_LAVA
}
