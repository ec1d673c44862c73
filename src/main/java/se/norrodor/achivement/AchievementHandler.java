/*
 * Keeps the set of earned achievement types and a queue of popups waiting to be shown. The set is
 * filled from a text file on construction and written back whole by saveAchievement, which each
 * popup calls when it finishes. Only the head of the queue is moved and printed, so popups appear
 * one at a time in the order added. The head is dropped once it flags itself for removal.
 */
package se.norrodor.achivement;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

import se.norrodor.io.Load;
import se.norrodor.main.logic.LogicSwitch;

public class AchievementHandler {

	private final LogicSwitch logicSwitch;
	private final HashSet<AchievementType> achievementSet;
	private final ArrayList<Achievement> achievementList;
	
	public AchievementHandler (LogicSwitch logicSwitch) {
		this.logicSwitch = logicSwitch;
		
		achievementSet = new HashSet<AchievementType>();
		achievementList = new ArrayList<Achievement>();

		loadAchievement();
	}
	
	private void loadAchievement () {
		ArrayList<String> lineList = null;
		String achievementName;

		// A missing file yields an empty list, so nothing counts as earned.
		final InputStream inputStream = logicSwitch.getLoad().getLocalInputStream("info/achievements/achievements.txt", "");
		if (inputStream != null) {
			lineList = Load.loadFileFromInputStream("info/achievements/achievements.txt", inputStream, "UTF8");
			Load.closeInputStream(inputStream);
		}
		else {
			lineList = new ArrayList<String>();
		}

		if (lineList != null) {
			for (String line : lineList) {
				// Only lines of the form ACHIEVEMENT=NAME are used, so the #ACHIEVEMENTS header is
				// skipped; valueOf throws IllegalArgumentException for a name that is not a
				// constant.
				if (line.startsWith("ACHIEVEMENT")) {
					String split [] = line.split("=");
					if (split.length > 1) {
						achievementName = split[1].trim();
						achievementSet.add(AchievementType.valueOf(achievementName));
					}
				}
			}
		}
	}
	
	public void saveAchievement () {
		final ArrayList<String> lineList = new ArrayList<String>();
		lineList.add("#ACHIEVEMENTS");
		// HashSet order is unspecified, so the order of lines in the saved file may differ between
		// saves.
		for (AchievementType achivement : achievementSet)
			lineList.add("ACHIEVEMENT=" + achivement.name());
		logicSwitch.getFileSaver().saveFile("info/achievements/achievements.txt", lineList);
	}
	
	public void print () {
		if (!achievementList.isEmpty()) {
			achievementList.get(0).print();
		}
	}
	
	public void move () {
		if (!achievementList.isEmpty()) {
			achievementList.get(0).move();
			if (achievementList.get(0).isRemove()) {
				achievementList.remove(0);
			}
		}
	}
	
	/**
	 * This queues a popup, and earns ALL_ACHIEVEMENTS once every other type is held. Popups
	 * already marked for removal are ignored.
	 */
	public void addAchievement (Achievement achievement) {
		if (achievement != null && !achievement.isRemove()) {
			achievementList.add(achievement);
			
			// If we have all other achievements you got this one.
			if (!hasAchievement(AchievementType.ALL_ACHIEVEMENTS)) {
				// Grants ALL_ACHIEVEMENTS when every other constant is in the set; this method
				// does not add the given popup's own type to the set.
				boolean hasAll = true;
				final AchievementType [] achivementList = AchievementType.values();
				for (int i = 0; i < achivementList.length; i++) {
					if (achivementList[i] != AchievementType.ALL_ACHIEVEMENTS) {
						if (!hasAchievement(achivementList[i])) {
							hasAll = false;
							break;
						}
					}
				}
				if (hasAll && !hasAchievement(AchievementType.ALL_ACHIEVEMENTS)) {
					// Records the type in the set and queues its popup behind the one just added.
					addAchievement(AchievementType.ALL_ACHIEVEMENTS);
					achievementList.add(new Achievement(AchievementType.ALL_ACHIEVEMENTS, logicSwitch));
				}
			}
		}
	}
	
	public boolean hasAchievement (AchievementType achivementType) {
		return achivementType == null ? false : achievementSet.contains(achivementType);
	}

	public void addAchievement (AchievementType achievementType) {
		// Null and already-held types are ignored, so the set never gains duplicates; no popup is
		// created here.
		if (achievementType != null && !achievementSet.contains(achievementType)) {
			achievementSet.add(achievementType);
		}
	}
}
