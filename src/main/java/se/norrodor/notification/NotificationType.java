/*
 * Lists each notification the game can raise, pairing the localization key whose text Notification
 * displays with an item identifier, an optional animation type and the Logic value it belongs to.
 */
package se.norrodor.notification;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.main.logic.Logic;

public enum NotificationType {
	FIRST_TIME_IN_WORLD		("notification-first-time-in-world",	ItemIdentifier.NOTIFICATION_FIRST_TIME_IN_WORLD,		null,								Logic.WORLD_GAME),
	SPACE_CONTROLLER_EXPLAINED	("notification-space-controller-explained",	ItemIdentifier.NOTIFICATION_SPACE_CONTROLLER_EXPLAINED,			null,								Logic.GAME),
	;
	
	/**
	 * Notification passes this key to LogicSwitch.getLocalization to get the message text.
	 */
	private final String localizationKey;
	private final ItemIdentifier itemIdentifier;
	/**
	 * Null for both current constants, so callers must allow a missing animation.
	 */
	private final AnimationType animationType;
	private final Logic logic;

	private NotificationType(String localizationKey, ItemIdentifier itemIdentifier, AnimationType animationType, Logic logic) {
		this.localizationKey = localizationKey;
		this.itemIdentifier = itemIdentifier;
		this.animationType = animationType;
		this.logic = logic;
	}

	public String getLocalizationKey() {
		return localizationKey;
	}

	public ItemIdentifier getItemIdentifier() {
		return itemIdentifier;
	}

	public AnimationType getAnimationType() {
		return animationType;
	}
	
	public Logic getLogic() {
		return logic;
	}
}
