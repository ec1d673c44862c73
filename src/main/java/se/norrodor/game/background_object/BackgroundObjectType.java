package se.norrodor.game.background_object;

/**
 * Some background elements that exist.
 * 
 * 
 */
public enum BackgroundObjectType {
	/**
	 * getNewBackground looks types up by ordinal, so reordering changes what each integer index
	 * builds.
	 */
	CLOUD01, CLOUD02, CLOUD03, CLOUD04, CLOUD05,
	// Special objects
	MR_BLACKSMITH_MAN_DEATH_RAY;
}
