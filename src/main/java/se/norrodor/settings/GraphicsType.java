/*
 * Three graphics quality levels, each carrying a name key string returned by getNameKey.
 */
package se.norrodor.settings;

public enum GraphicsType {

	LOW("graphics-low"),
	MEDIUM("graphics-medium"),
	HIGH("graphics-high");
	
	private String nameKey;
	
	private GraphicsType(String nameKey) {
		this.nameKey = nameKey;
	}

	public String getNameKey() {
		return nameKey;
	}
	
}
