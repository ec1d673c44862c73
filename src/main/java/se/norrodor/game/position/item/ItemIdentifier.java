package se.norrodor.game.position.item;

/**
 * Identifies an item and thus if it should be taken. This value has
 * to be set on the item in order to use this feature.
 *
 */
public enum ItemIdentifier {
	/**
	 * Names are stored as text in item strings and read back with valueOf, so renaming or removing
	 * a constant breaks saved strings that use it.
	 */
	EXTRA_LIFE01, 
	EXTRA_LIFE02, 
	EXTRA_LIFE03,
	EXTRA_LIFE04,
	EXTRA_LIFE05,
	/**
	 * Any item whose identifier the current game already has is removed by checkIdentifier, so
	 * each identifier can be collected once.
	 */
	EXTRA_LIFE_BLACKSMITH,
	EXTRA_LIFE_MOON_ALIEN,
	EXTRA_LIFE_MOON_HOUSE,
	EXTRA_LIFE_HIDDEN_CAVE,
	LAVA_PLACE_DESTROYED,
	LAVA_PLACE_EXPLODE,
	PILLAR_TOP_LEFT,				// DESTROYING THE PILLAR
	PILLAR_TOP_RIGHT,				// DESTROYING THE PILLAR
	PILLAR_BOTTOM_LEFT,				// DESTROYING THE PILLAR
	PILLAR_BOTTOM_RIGHT,			// DESTROYING THE PILLAR
	PILLAR_TOP_LEFT_DESTROYED,		// THE DESTROYED PILLAR
	PILLAR_TOP_RIGHT_DESTROYED,		// THE DESTROYED PILLAR
	PILLAR_BOTTOM_LEFT_DESTROYED,	// THE DESTROYED PILLAR
	PILLAR_BOTTOM_RIGHT_DESTROYED,	// THE DESTROYED PILLAR
	GORILLA_DEAD,
	BRIDGE01,
	HAS_ROCK,
	HAS_GUN,
	HAS_KNIFE,
	HAS_LASER,
	HAS_PORRIGE_STRAW,
	HAS_GRENADE,
	HAS_NET,
	HAS_PLASMA_GUN,
	DOUBLE_JUMP,
	NOTIFICATION_SPACE_CONTROLLER_EXPLAINED,
	NOTIFICATION_FIRST_TIME_IN_WORLD,
	HAS_SWORD,
	BRIDGE_NOTIFICATION,
	MOON_HOUSE_DESTROY,
	MOON_HOUSE_DESTROYED,
	TALKED_TO_THEIF01,
	TALKED_TO_THEIF02,
	HAS_ACID_GUN,
	HAS_BAZOOKA_GUN
	;
}
