/*
 * Runs and draws the player's net outfit using three non-looping animations: weapon draw, weapon
 * withdraw and the net attack. move() reads the fire keys and either switches to the secondary
 * weapon or starts an attack and launches a NetBullet; it then calls move(true), which advances
 * the animations. move(true) also walks the action from WITHDRAW_WEAPON through DRAW_WEAPON to
 * NORMAL. While the player climbs or swings, drawing and movement go to the player's common outfit
 * instead. If the inventory has no net weapon for this outfit type, move() asks for a change to
 * the BAG weapon and starts a withdraw.
 */
package se.norrodor.game.position.organism.game_player.outfit;

import se.norrodor.game.position.bullet.NetBullet;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.GamePlayerAction;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.NetWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.input.KeyInput;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.KeyParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class GamePlayerNet extends GamePlayerOutfit {

    
    
    // Weapon Animations
    private Animation drawWeapon;
    private Animation reDrawWeapon;
    private Animation attack;
    
    public GamePlayerNet(GamePlayer gamePlayer) {
        
        super(gamePlayer, GamePlayerOutfitType.NET);
        
        setAnimation();
        setProperties();
        
    }

    private void setAnimation() {
        
        // All three animations come from the same tile image.
        drawWeapon = getGame().getAnimation(51, 28, 0, 438, 6, 0.5,
        		getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
        reDrawWeapon = getGame().getAnimation(28, 26, 352, 409, 5, 0.5,
        		getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
        attack = getGame().getAnimation(51, 32, 0, 467, 7, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE01));
        
        // Because these animations do not loop, move(boolean) has to find their last frame itself
        // and rewind them with setFirstFrame.
        reDrawWeapon.setLoop(false);
        drawWeapon.setLoop(false);
        attack.setLoop(false);
        
    }

    private void setProperties() {
    }
    
    // **************************************************************
    // Public Board methods
    // **************************************************************
    
    @Override
    public void print(int yStart) {
        
        GamePlayer gamePlayer = getGame().getGamePlayer();
        NewLevel level = getGame().getLevel();
        Draw draw = getGame().getDraw();
        // The default offset is 3 pixels horizontally and 5 vertically, with the horizontal part
        // made to depend on facing through NumberUtil.getNegatedValue.
        int xShift = (int)NumberUtil.getNegatedValue(3, getGamePlayer().isLooksLeft());
        int yShift = 5;
        // This is null during SWING and the climbing states, so in those states only the common
        // outfit draws something.
        Animation animation = getCorrectAnimation();
        
        switch (gamePlayer.getGamePlayerState()) { 
        case CLIMB_LADDER: 
        case CLIMB_POLE:
            gamePlayer.getGamePlayerCommon().print(yStart);
            break;
        case SWING:
            gamePlayer.getGamePlayerCommon().print(yStart);
            break;
        default:
            
            switch (gamePlayer.getGamePlayerAction()) {
            case WITHDRAW_WEAPON:
                // The withdraw animation uses its own offsets: 2 vertically, and a horizontal
                // value based on -1 that gains one pixel when the player faces left.
                yShift = 2;
                xShift = (int)NumberUtil.getNegatedValue(-1, gamePlayer.isLooksLeft());
                if (gamePlayer.isLooksLeft()) {
                    xShift++;
                }
                break;
            default:
                break;
            }
        }
        
        if (animation != null) {
            int xPosition = getGamePlayer().getXPosition(animation, level) + xShift; 
            int yPosition = getGamePlayer().getYPosition(animation, level) + yShift + yStart; 
            draw.drawImage(animation, xPosition, yPosition, getGamePlayer().isLooksLeft());
        }
    }

    @Override
    public void move() {
        
        GamePlayer gamePlayer = getGamePlayer();
        KeyInput keyInput = gamePlayer.getGame().getInput().getKeyInput();
        // This may be null when the player has no net, which the check below handles.
        NetWeapon weapon = (NetWeapon) gamePlayer.getInventory().getWeapon(GamePlayerWeaponType.NET);
        Weapon secondaryWeapon = gamePlayer.getInventory().getWeapon(gamePlayer.getGamePlayerSecondaryWeapon());
        
        
        if (weapon != null && weapon.getOutfitType() == getType()) {
        	    
            // Extra fire takes priority over fire, but only when Weapon.isReady accepts the
            // secondary weapon; otherwise a held extra-fire key falls through to the normal fire
            // check.
            if (keyInput.isKeyPressed(KeyParameters.KEY_EXTRA_FIRE) && Weapon.isReady(secondaryWeapon, getGamePlayer())) {
                
                getGamePlayer().switchToSecondaryWeapon();
                
            } else {
                
                // Being on the first frame means no attack is running, so this works as the fire
                // cooldown. step() moves the animation off frame zero, and move(true) keeps
                // stepping it until the last frame and rewinds it, so no second bullet can start
                // until then.
                if (attack.isFirstFrame() && keyInput.isKeyPressed(KeyParameters.KEY_FIRE)) {
                    
                    attack.step();
                    
                    if (weapon != null) {

                    		SoundEffectParameters.addSwingSound(getGame());
                    	
                        // The bullet is placed at the player before it goes into the game's
                        // player-bullet list.
                        NetBullet bullet = (NetBullet) weapon.getBullet(getGamePlayer());
                        NetBullet.setBulletPosition(bullet, getGamePlayer());
                        getGame().addGamePlayerBullet(bullet);
                    }
                }
            }
            
            // The animations advance on every call, whatever was pressed.
            move(true);
        
        } else {
        	    // Change to another weapon
        	    getGamePlayer().setGamePlayerToWeapon(GamePlayerWeaponType.BAG);
        	    getGamePlayer().setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
        	    move(true);
        }
    }

    @Override
    public void move(boolean animateOnly) {

        GamePlayer gamePlayer = getGamePlayer();
        Animation animation = getCorrectAnimation();
        
        
        // An attack that has started runs on its own until its last frame, then goes back to the
        // idle first frame.
        if (!attack.isFirstFrame()) {
            attack.step();
            if (attack.isLastFrame()) {
                attack.setFirstFrame();
            }
        }
        
        // Check state
        switch (gamePlayer.getGamePlayerState()) { 
        // The climbing cases fall through into SWING. They first rewind the draw animation and set
        // DRAW_WEAPON, so the net is drawn again once climbing ends, and then the common move also
        // runs.
        case CLIMB_LADDER: 
        case CLIMB_POLE: 
            drawWeapon.setFirstFrame();
            gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
        case SWING:
            gamePlayer.getGamePlayerCommon().move();
            break;
        default:
            
            switch (gamePlayer.getGamePlayerAction()) {
            
            case DRAW_WEAPON:
                
                // Here the animation is drawWeapon. When it finishes, the action becomes NORMAL
                // and the withdraw animation is rewound for its next use.
                animation.step();
                if (animation.isLastFrame()) {
                    animation.setFirstFrame();
                    gamePlayer.setGamePlayerAction(GamePlayerAction.NORMAL);
                    reDrawWeapon.setFirstFrame();
                }
                break;
                
            case WITHDRAW_WEAPON:
                
                // Here the animation is reDrawWeapon. When it finishes, the pending change-to
                // weapon is equipped and DRAW_WEAPON starts.
                animation.step();
                if (animation.isLastFrame()) {
                    animation.setFirstFrame();
                    gamePlayer.setGamePlayerWeapon(gamePlayer.getChangeToWeapon());
                    gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
                }
                break;
                
            default:
                break;
            }
            break;
        }
    }
    
    // **************************************************************
    // Private Board methods
    // **************************************************************

    
    private Animation getCorrectAnimation() {

        Animation animation = null;
        GamePlayer gamePlayer = getGamePlayer();
        
        // The choice is null for SWING and climbing. Otherwise the action decides: DRAW_WEAPON
        // gives drawWeapon, WITHDRAW_WEAPON gives reDrawWeapon, and every other action, NORMAL
        // included, gives attack.
        switch (gamePlayer.getGamePlayerState()) { 
        case SWING:
        case CLIMB_LADDER:
        case CLIMB_POLE: 
            animation = null;
            break;
        default:

            switch (gamePlayer.getGamePlayerAction()) {
            case DRAW_WEAPON:
                animation = drawWeapon;
                break;
            case WITHDRAW_WEAPON:
                animation = reDrawWeapon;
                break;
            default:     
                animation = attack;
                break;
            }
            break;
        }

        return animation;
    }

    @Override
    public boolean supportsSkip() {
        return true;
    }
    
    @Override
    public void exitLevel() {
    }

    @Override
    public void resetOutfit() {
        // Rewinding all three animations leaves no draw, withdraw or attack part-way through.
        drawWeapon.setFirstFrame();
        reDrawWeapon.setFirstFrame();
        attack.setFirstFrame();
    }
    
    @Override
    public void dropWeapon() {
    }
    
    @Override
    public void setDrawWeapon() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        // The draw animation is rewound before the action is set, so the draw plays from its
        // start.
        drawWeapon.setFirstFrame();
        gamePlayer.setGamePlayerAction(GamePlayerAction.DRAW_WEAPON);
    }

    @Override
    public void setWithDrawWeapon() {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        reDrawWeapon.setFirstFrame();
        gamePlayer.setGamePlayerAction(GamePlayerAction.WITHDRAW_WEAPON);
    }
}
