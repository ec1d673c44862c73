/*
 * Lets the player jump once more while airborne if the equipped weapon is anything other than the
 * hat or nothing. Landing or climbing resets the count, and each double jump also starts either a
 * sword spin or a jump roll.
 */
package se.norrodor.game.position.organism.game_player.special_move;

import se.norrodor.game.Game;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.KeyParameters;

public class SpecialMoveDoubleJump extends SpecialMove {

    /**
     * maxJumps counts the extra jumps allowed in one airborne stretch, not counting the first
     * jump.
     */
    private int maxJumps = 1, jumps = 0;
    
    public SpecialMoveDoubleJump(Game game) {
        super(SpecialMoveType.DOUBLE_JUMP, game);
    }

    @Override
    public void move() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        KeyInput keyInput = getGame().getInput().getKeyInput();

        switch (gamePlayer.getGamePlayerWeapon()) {
            case HAT:
            case NOTHING:
                return;
        }

        if(!gamePlayer.isInAir() || gamePlayer.isClimbing() || gamePlayer.getGamePlayerSpecialActionState() == GamePlayerSpecialActionState.CLIMB_MOVING_OBJECT){
            jumps = 0;
            return;
        }
        // A new press is required: the key's last-pressed time must differ from the player's last
        // jump time, and the lines below set both to the same timestamp.
        if(jumps < maxJumps && gamePlayer.getGamePlayerLastJump() != KeyParameters.KEY_JUMP.getLastPressed() && keyInput.isKeyPressed(KeyParameters.KEY_JUMP)){
            jumps++;
            gamePlayer.setGamePlayerLastJump(System.currentTimeMillis());
            KeyParameters.KEY_JUMP.setLastPressed(gamePlayer.getGamePlayerLastJump());
            gamePlayer.setClimbing(false);
            gamePlayer.setInAir(true);
            gamePlayer.setySpeed(-gamePlayer.getJumpSpeed());
            Effect effect = new Effect(EffectType.DOUBLE_JUMP_SMOKE, gamePlayer, getGame());
            getGame().addEffect(effect);
            switch (gamePlayer.getGamePlayerWeapon()) {
                case SWORD:
                    Weapon weapon = gamePlayer.getInventory().getWeapon(gamePlayer.getGamePlayerWeapon());
                    // With a sword, the spin costs two thirds of max stamina and needs more than
                    // that in reserve: with a max of 90, stamina must be above 60, and 75 drops to
                    // 15.
                    if (weapon.getStamina() > gamePlayer.getInventory().getWeapon(gamePlayer.getGamePlayerWeapon()).getMaxStamina() / 1.5) {
                        weapon.setStamina(weapon.getStamina() - (weapon.getMaxStamina() / 1.5));
                        gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SWORD_SPIN);
                        return;
                    }
            }
            // Reached for any other weapon, or for a sword without enough stamina, because the
            // spin branch returns early.
            gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.JUMP_ROLL);
        }
    }

    /**
     * @param i Number of jumps.
     */
    public void setJump(int i){
        // Setting this to maxJumps blocks the double jump until the next reset on landing or
        // climbing.
        jumps = i;
    }
    
}
