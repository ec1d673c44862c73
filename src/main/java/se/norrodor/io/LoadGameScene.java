/*
 * Builds a SceneController from a scene text file: the scene name maps to scene/<name>.txt under
 * info/game_info/, and its lines are read as UTF-8 and passed to SceneController.load.
 */
package se.norrodor.io;

import java.io.InputStream;
import java.util.ArrayList;

import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.scene.SceneController;

public class LoadGameScene {

	private final Load load;
	private final LogicSwitch logicSwitch;
	
	public LoadGameScene(Load load, LogicSwitch logicSwitch) {
		this.load = load;
		this.logicSwitch = logicSwitch;
	}
	
	public SceneController loadScene(String sceneName) {
		String startDirectory = "info/game_info/";
		String fileName = "scene/" + sceneName + ".txt";
		// For example, sceneName "intro" opens scene/intro.txt.
		InputStream inputStream = load.getInputStream(fileName, startDirectory);
		ArrayList<String> list = Load.loadFileFromInputStream(fileName, inputStream, "UTF-8");
		
		return SceneController.load(list, logicSwitch);
	}
}
