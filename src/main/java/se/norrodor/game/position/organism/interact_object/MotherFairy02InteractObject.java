/*
 * A second fairy that hands over the stone weapon and ends the level. It wanders around its spawn
 * point on every move() call, with no activity check. The "give_rock" dialog action sets the light
 * opacity target to 1, and when move() then reads exactly 1 it calls giveRock() once. giveRock()
 * equips the stone as secondary weapon, records HAS_ROCK, sets the light back to 0, removes the
 * fairy and marks the level end.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.StoneBullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerToss;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.StoneWeapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class MotherFairy02InteractObject extends InteractObject {

    private Animation fairy, face, display;

    /**
     * Set once giveRock() has run, so the light check in move() cannot hand over the rock twice.
     */
    private boolean removeIfLight;

    /**
     * Spawn point and current wander target. Both are copies of the constructor position, so
     * updating the target never moves the spawn point.
     */
    private Position originalPosition, destPosition;

    public MotherFairy02InteractObject(Position position, Game game)
    {
        super(position , game , InteractObjectType.MOTHER_FAIRY02, DialogParameter.MOTHER_FAIRY02);
        originalPosition = new Position(position);
        destPosition = new Position(position);
        setProperties();
        setAnimation();
    }

    /**
     * Floats without gravity or collision, accelerating by 0.1 up to a speed of 1.
     */
    protected void setProperties() {
        setAccelerateX(0.1);
        setAccelerateY(0.1);
        setAirXAcceleration(0.1);
        setMaxXSpeed(1);
        setMaxYSpeed(1);
        setGravity(false);
        setCheckCollision(false);
        setWidth(16);
        setHeight(19);
        removeIfLight = false;
    }

    /**
     * Talking requires isNear distance 48 and the player facing the fairy; equal x positions give
     * false.
     */
    public boolean isTalkAble()
    {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        boolean isClose = NumberUtil.isNear(gamePlayer, this, 48);
        return (isClose && getXPosition() > gamePlayer.getXPosition() && !gamePlayer.isLooksLeft())
                || (isClose && getXPosition() < gamePlayer.getXPosition() && gamePlayer.isLooksLeft());
    }

    protected void setAnimation()
    {
        fairy   = getGame().getAnimation(16 , 19, 64, 73, 2, 1d, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
        face    = getGame().getAnimation(92 , 60 , 0 , 159 , 1, 1d, getGame().getImage(ImageParameters.FACE_TILE01));
        display = getGame().getAnimation(16 , 19, 210, 402, 1, 1d, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
    }

    public Animation getCorrectAnimation()
    {
        return display;
    }

    public void move()
    {
        Game game = getGame();
        Move move = game.getMove();

        // Unlike the first fairy, nothing here checks for activity, so this fairy animates and
        // wanders until it is removed.
        fairy.step();

        // Exact comparison with 1: the rock is given only after the "give_rock" action has raised
        // the light opacity to precisely 1.
        if(!removeIfLight && getGame().getGameEffect().getLightOpac() == 1) {
            giveRock();
            removeIfLight = true;
        }

        // The fairy accelerates toward the target and re-rolls it on arrival to the spawn
        // coordinate plus nextDouble() * 40 - 20, an offset in [-20, 20). For example, 0.25 gives
        // 10 - 20 = -10. When the fairy already sits on the target, a new one is picked
        // immediately. The Y block repeats this vertically.
        if (getXPosition() > destPosition.getXPosition()) {
            addXSpeed(-getAccelerateX(game), game);
            move.move(this);
            if(getXPosition() <= destPosition.getXPosition()) {
                destPosition.setX(originalPosition.getX());
                destPosition.setMoveScreenX(originalPosition.getMoveScreenX());
                destPosition.addMoveScreenX(game.getRandom().nextDouble() * 40 - 20);
            }
        } else if (getXPosition() < destPosition.getXPosition()) {
            addXSpeed(getAccelerateX(game), game);
            move.move(this);
            if (getXPosition() >= destPosition.getXPosition()) {
                destPosition.setX(originalPosition.getX());
                destPosition.setMoveScreenX(originalPosition.getMoveScreenX());
                destPosition.addMoveScreenX(game.getRandom().nextDouble() * 40 - 20);
            }
        } else {
            destPosition.setX(originalPosition.getX());
            destPosition.setMoveScreenX(originalPosition.getMoveScreenX());
            destPosition.addMoveScreenX(game.getRandom().nextDouble() * 40 - 20);
            move.move(this);
        }

        if(getYPosition() > destPosition.getYPosition()) {
            addYSpeed(-getAccelerateY(game), game);
            move.move(this);
            if(getYPosition() <= destPosition.getYPosition()) {
                destPosition.setY(originalPosition.getY());
                destPosition.setMoveScreenY(originalPosition.getMoveScreenY());
                destPosition.addMoveScreenY(game.getRandom().nextDouble() * 40 - 20);
            }
        } else if(getYPosition() < destPosition.getYPosition()) {
            addYSpeed(getAccelerateY(game), game);
            move.move(this);
            if (getYPosition() >= destPosition.getYPosition()) {
                destPosition.setY(originalPosition.getY());
                destPosition.setMoveScreenY(originalPosition.getMoveScreenY());
                destPosition.addMoveScreenY(game.getRandom().nextDouble() * 40 - 20);
            }
        } else {
            destPosition.setY(originalPosition.getY());
            destPosition.setMoveScreenY(originalPosition.getMoveScreenY());
            destPosition.addMoveScreenY(game.getRandom().nextDouble() * 40 - 20);
            move.move(this);
        }

        // Faces left exactly when the target lies to its left.
        setLooksLeft(getXPosition() <= destPosition.getXPosition() ? false : true);

        moveBubble();
    }

    public boolean interact(GamePlayer gamePlayer, boolean force)
    {
        // Unlike the first fairy, interaction is never refused here; everything is left to the
        // superclass.
        return super.interact(gamePlayer, force);
    }

    public void print()
    {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        // Drawn unconditionally, unlike the first fairy, which hides while inactive.
        draw.drawImage(fairy , this , level);
        printBubble();
    }

    public void printFace()
    {
        Draw draw = getGame().getDraw();
        InteractDialogPrompt prompt = getGame().getDialogPrompt();

        // Same placement as the first fairy: the portrait's right edge sits 16 pixels past the
        // prompt's right edge, and its top 40 pixels above the prompt's bottom.
        int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 16;
        int y = prompt.getYStart() + prompt.getHeight() - 40;

        draw.drawImage(face, x, y, false);
    }

    public void action(ArrayList<String> actions)
    {
        // Standard actions run first. "give_rock" only sets the light target and plays a sound;
        // move() hands over the rock itself.
        standardAction(actions);
        for(String s : actions) {
            if(s.equals("give_rock")) {
                getGame().getGameEffect().setToLightOpac(1);
                getGame().addSound(SoundEffectParameters.MAGIC);
            }
        }
    }

    private void giveRock()
    {
        Game game = getGame();
        GamePlayer gamePlayer = game.getGamePlayer();

        // The toss outfit is added only when missing, so it is never duplicated.
        if(gamePlayer.getGamePlayerOutfit(GamePlayerWeaponType.STONE) == null) {
            gamePlayer.getGamePlayerOutfitList().add(new GamePlayerToss(gamePlayer));
        }

        getGame().addSound(SoundEffectParameters.NEW_ITEM);

        // A StoneBullet at a fresh Position is shown as the object the player holds up. The stone
        // weapon is added and made the secondary weapon.
        gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, new StoneBullet(getGame(), new Position()));
        gamePlayer.getInventory().addWeapon(new StoneWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.STONE)), gamePlayer.getGamePlayerAccount());
        gamePlayer.setSecondaryWeapon(GamePlayerWeaponType.STONE);
        gamePlayer.getGamePlayerOutfit().setDrawWeapon();
        getGame().getCurrentGame().addItemIdentifier(ItemIdentifier.HAS_ROCK);
        // After the handover, the fairy vanishes, the light target returns to 0 and the level end
        // is triggered.
        getGame().addEffect(new Effect(EffectType.STAR_VANISH, this, getGame()));
        getGame().getGameEffect().setToLightOpac(0);
        setRemove(true);
        getGame().getLevel().getLevelEnd().setEnd(true);
    }

    public void executeSound()
    {
        SoundEffectParameters.addMotherFairySound(getCurrentSound(), getGame());
        // Setting -1 clears the sound so each request plays it only once.
        setCurrentSound(-1);
    }

}
