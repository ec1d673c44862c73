package se.norrodor.game.position;

/**
 * Interface for remotely controlled objects.
 */
public interface RemoteObject {
    
    /**
     * Handles remote movement logic.
     */
    public void moveRemote();
}
