/*
 * Animation and movement states that the movement code assigns to the player each tick.
 */
package se.norrodor.game.position.organism.game_player;

public enum GamePlayerState {
   STAND, RUN, WALK, JUMP, SLIDE, SWING, CLIMB_LADDER, CLIMB_POLE, DUCK; 
}
