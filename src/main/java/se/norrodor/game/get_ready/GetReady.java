/*
 * Abstract base for a level-start intro. It holds the game and two flags, print (whether the intro
 * still draws and animates) and isUseGetReady, which both start true; subclasses supply move and
 * print.
 */
package se.norrodor.game.get_ready;

import se.norrodor.game.Game;

public abstract class GetReady {
	
	private boolean print;
	private boolean isUseGetReady;
	private final Game game;
	
	public GetReady(Game game){
		this.game = game;
		print = true;
		isUseGetReady = true;
	}
	
	public Game getGame(){
		return game;
	}
	
	public void setPrint(boolean print){
		this.print = print;
	}
	
	public boolean isPrint(){
		return print;
	}
	
	public boolean isUseGetReady(){
		return isUseGetReady;
	}
	
	public void setUseGetReady(boolean useIt){
		isUseGetReady = useIt;
	}
	
	public abstract void move();
	
	public abstract void print();

}
