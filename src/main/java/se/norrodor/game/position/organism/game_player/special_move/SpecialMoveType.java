/*
 * Lists the kinds of special move the factory can build.
 */
package se.norrodor.game.position.organism.game_player.special_move;

public enum SpecialMoveType {
    DOUBLE_JUMP
}
