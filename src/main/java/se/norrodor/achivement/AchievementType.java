/*
 * Lists every achievement, pairing each with the animation type used as its icon and with a
 * localization key prefix. Achievement appends -name and -description to that key for its texts.
 * The handler saves and reloads constants by name(), so renaming a constant stops entries already
 * saved under the old name from loading.
 */
package se.norrodor.achivement;

import se.norrodor.animation_generator.AnimationType;

public enum AchievementType {
	TURNED_OFF_ACHIEVEMENTS (AnimationType.ACHIEVEMENT_TURNED_OFF_ACHIEVEMENTS, "achievement-turned-off-achievements"), 
	APPARENTLY_DEAF (AnimationType.ACHIEVEMENT_APPARENTLY_DEAF, "achievement-apparently-deaf"), 
	SAVED_A_GAME (AnimationType.ACHIEVEMENT_SAVED_A_GAME, "achievement-saved-a-game"), 
	THE_END_IS_NIGH (AnimationType.ACHIEVEMENT_THE_END_IS_NIGH, "achievement-end-is-nigh"), 
	FAIRY_COLLECTOR (AnimationType.ACHIEVEMENT_FAIRY_COLLECTOR, "achievement-fairy-collector"), 
	SHROOM_KILLER (AnimationType.ACHIEVEMENT_SHROOM_KILLER, "achievement-shroom-killer"), 
	/**
	 * The key need not match the constant name; this one is looked up as achievement-worm-killer.
	 */
	HE_IS_DEAD_JIM (AnimationType.ACHIEVEMENT_HE_IS_DEAD_JIM, "achievement-worm-killer"), 
	SQUID_KILLER (AnimationType.ACHIEVEMENT_SQUID_KILLER, "achievement-squid-killer"), 
	PRAISE_THE_PORRIDGE_GOD (AnimationType.ACHIEVEMENT_PRAISE_THE_PORRIDGE_GOD, "achievement-praise-the-porridge-god"), 
	WRATH_OF_THE_PORRIGE (AnimationType.ACHIEVEMENT_WRATH_OF_THE_PORRIGE_GOD, "achievement-wrath-of-the-porrige-god"), 
	HOT_DEATH (AnimationType.ACHIEVEMENT_HOT_DEATH, "achievement-hot-death"), 
	TANK_KILLER (AnimationType.ACHIEVEMENT_TANK_KILLER, "achievement-tank-killer"), 
	GORILLA_KILLER (AnimationType.ACHIEVEMENT_GORILLA_KILLER, "achievement-gorilla-killer"), 
	LANDED_ON_THE_MOON (AnimationType.ACHIEVEMENT_LANDED_ON_THE_MOON, "achievement-landed-on-the-moon"), 
	TALK_TOO_MUCH (AnimationType.ACHIEVEMENT_TALK_TOO_MUCH, "achievement-talk-too-much"), 
	IS_THIS_THE_END (AnimationType.ACHIEVEMENT_IS_THIS_THE_END, "achievement-is-this-the-end"), 
	/**
	 * Skipped when the handler checks whether every other type is held, and granted by the handler
	 * once they all are.
	 */
	ALL_ACHIEVEMENTS (AnimationType.ACHIEVEMENT_ALL_ACHIEVEMENTS, "achievement-all-achievements");
	
	private AnimationType type;
	private String localizationKey;
	
	private AchievementType (AnimationType type, String localizationKey) {
		this.type = type;
		this.localizationKey = localizationKey;
	}
	
	public AnimationType getType () {
		return type;
	}
	
	public String getLocalizationKey () {
		return localizationKey;
	}
}
