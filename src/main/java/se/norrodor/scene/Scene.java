/*
 * Base for scripted scene steps: subclasses update in move, draw in print, and report completion
 * through setDone.
 */
package se.norrodor.scene;

public abstract class Scene {
	private boolean isDone;
	private SceneController sceneController;
	
	public Scene(SceneController sceneController) {
		this.sceneController = sceneController;
	}
	
	/**
	 * Moves before printing, so each frame draws the state just updated.
	 */
	public void animate() {
		move();
		print();
	}
	
	public SceneController getSceneController() {
		return sceneController;
	}
	
	public void setDone(boolean done) {
		isDone = done;
	}
	
	public boolean isDone() {
		return isDone;
	}
	
	public abstract void move();
	public abstract void print();
}
