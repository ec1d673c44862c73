/*
 * A wandering fairy character that hands the player the net and later the gun. On its first move()
 * call it sets up the dialog once. After that, move() drifts the fairy around its spawn point,
 * forces a "come_back" conversation once no FairyItem remains in the level, and watches the game's
 * light opacity. The "die" action sets the light opacity target to 1. When move() later reads
 * exactly 1, it calls giveGun(), which removes the fairy and sets the light back to 0. isActive()
 * controls moving, drawing and talking, and becomes false once the player owns the gun.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;

import se.norrodor.achivement.AchievementType;
import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialog;
import se.norrodor.game.interact_dialog.InteractDialogChoice;
import se.norrodor.game.interact_dialog.InteractDialogMap;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.item.FairyItem;
import se.norrodor.game.position.item.GunItem;
import se.norrodor.game.position.item.Item;
import se.norrodor.game.position.item.ItemIdentifier;
import se.norrodor.game.position.item.NetItem;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.outfit.GamePlayerNet;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.GunWeapon;
import se.norrodor.game.position.organism.game_player.weapon.NetWeapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.Logic;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class MotherFairy01InteractObject extends InteractObject {

    /**
     * Opacity applied to the draw before and after the portrait is drawn in printFace().
     */
    private static final float FACE_OPACITY = 1.0f;

    /**
     * fairy is the two-frame sprite stepped in move() and drawn in print(); face is the dialog
     * portrait; display is the single frame returned by getCorrectAnimation().
     */
    private Animation fairy, face, display;

    /**
     * init makes move() set up the dialog only on its first call; isDone makes the
     * fairy-collection check fire once; givenGun makes giveGun() run once.
     */
    private boolean init, isDone, givenGun;

    /**
     * originalPosition is the fixed spawn point; destPosition is the current wander target,
     * re-rolled around originalPosition whenever it is reached.
     */
    private Position originalPosition, destPosition;

    public MotherFairy01InteractObject(Position position, Game game)
    {
        super(position , game , InteractObjectType.MOTHER_FAIRY , DialogParameter.MOTHER_FAIRY);
        // Both are copies, so moving this object or its target never shifts the spawn point that
        // the wander offsets are measured from.
        originalPosition = new Position(position);
        destPosition = new Position(position);
        setProperties();
        setAnimation();
    }

    /**
     * With no gravity or collision, acceleration of 0.1 and speeds capped at 1, the fairy glides
     * slowly through the air. Setting init to true arms the one-time dialog setup in move().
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
        isDone = false;
        init = true;
    }

    /**
     * Talking is possible only within isNear distance 48 and while the player faces the fairy:
     * either the fairy is to the right and the player is not looking left, or the fairy is to the
     * left and the player is looking left. Equal x positions give false.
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
        display = getGame().getAnimation(16 , 19, 193, 402, 1, 1d, getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
    }

    public Animation getCorrectAnimation()
    {
        return display;
    }

    public void move()
    {
        Game game = getGame();
        Move move = game.getMove();
        GamePlayer gamePlayer = game.getGamePlayer();
        InteractDialogMap dialogMap = getGame().getCurrentGame().getDialogMap(getDialogParameter());

        // Because of the else branch, the light check is skipped on the setup tick, so the gun
        // cannot be given on the very first call.
        if(init) {
            // set up the welcome conversation choices
            if(isActive() && !gamePlayer.getInventory().hasWeapon(GamePlayerWeaponType.NET)) {
                InteractDialog dialog = dialogMap.getDialog("introduction01");

                for(InteractDialogChoice choice : dialog.getAllChoiceList()) {
                    choice.setTextIndex(0);
                    if("1".equals(choice.getKey())) {
                        choice.setLocked(false);
                    } else {
                        choice.setLocked(true);
                    }
                }
            }
            init = false;
        } else if(!givenGun && getGame().getGameEffect().getLightOpac() == 1) {
            giveGun();
            givenGun = true;
        }

        if(isActive()) {

            // Any FairyItem left in the game's item list keeps done false. With none left, choice
            // 3 opens, choices 1 and 2 close, and the player is forced into the "come_back"
            // dialog. isDone stops this, and the achievement, from repeating on later ticks.
            if(!isDone) {
                boolean done = true;
                for(Item item : game.getItemList()) {
                    if(item instanceof FairyItem) {
                        done = false;
                    }
                }
                if(done) {
                    ArrayList<String> actions = new ArrayList<>();
                    actions.add("unlock-introduction01-3");
                    actions.add("lock-introduction01-1");
                    actions.add("lock-introduction01-2");
                    standardAction(actions);
                    dialogMap.setCurrentKey("come_back");
                    interact(gamePlayer, true);
                    isDone = true;
                    getGame().addAchievement(AchievementType.FAIRY_COLLECTOR);
                }
            }

            fairy.step();
            // Each new target is the spawn coordinate plus nextDouble() * w - h, a random offset
            // in [-20, 20). For example, 0.75 gives 30 - 20 = 10 to the right.
            int w = 40;
            int h = 20;

            // The fairy accelerates toward the target and picks a new one once it reaches or
            // passes it. When it already sits on the target, a new one is picked at once. The Y
            // block below does the same vertically.
            if (getXPosition() > destPosition.getXPosition()) {
                addXSpeed(-getAccelerateX(game), game);
                move.move(this);
                if(getXPosition() <= destPosition.getXPosition()) {
                    destPosition.setX(originalPosition.getX());
                    destPosition.setMoveScreenX(originalPosition.getMoveScreenX());
                    destPosition.addMoveScreenX(game.getRandom().nextDouble() * w - h);
                }
            } else if (getXPosition() < destPosition.getXPosition()) {
                addXSpeed(getAccelerateX(game), game);
                move.move(this);
                if (getXPosition() >= destPosition.getXPosition()) {
                    destPosition.setX(originalPosition.getX());
                    destPosition.setMoveScreenX(originalPosition.getMoveScreenX());
                    destPosition.addMoveScreenX(game.getRandom().nextDouble() * w - h);
                }
            } else {
                destPosition.setX(originalPosition.getX());
                destPosition.setMoveScreenX(originalPosition.getMoveScreenX());
                destPosition.addMoveScreenX(game.getRandom().nextDouble() * w - h);
                move.move(this);
            }

            if(getYPosition() > destPosition.getYPosition()) {
                addYSpeed(-getAccelerateY(game), game);
                move.move(this);
                if(getYPosition() <= destPosition.getYPosition()) {
                    destPosition.setY(originalPosition.getY());
                    destPosition.setMoveScreenY(originalPosition.getMoveScreenY());
                    destPosition.addMoveScreenY(game.getRandom().nextDouble() * w - h);
                }
            } else if(getYPosition() < destPosition.getYPosition()) {
                addYSpeed(getAccelerateY(game), game);
                move.move(this);
                if (getYPosition() >= destPosition.getYPosition()) {
                    destPosition.setY(originalPosition.getY());
                    destPosition.setMoveScreenY(originalPosition.getMoveScreenY());
                    destPosition.addMoveScreenY(game.getRandom().nextDouble() * w - h);
                }
            } else {
                destPosition.setY(originalPosition.getY());
                destPosition.setMoveScreenY(originalPosition.getMoveScreenY());
                destPosition.addMoveScreenY(game.getRandom().nextDouble() * w - h);
                move.move(this);
            }

            // Faces left while the target lies to its left.
            setLooksLeft(getXPosition() > destPosition.getXPosition());

            moveBubble();
        }
    }

    public boolean interact(GamePlayer gamePlayer, boolean force)
    {
        // An inactive fairy (the player holds the gun, or lacks both bag and net while the logic
        // is GAME) refuses every interaction, forced or not.
        if(!isActive()) {
            return false;
        }
        return super.interact(gamePlayer, force);
    }

    public void print()
    {
        Draw draw = getGame().getDraw();
        NewLevel level = getGame().getLevel();
        // An inactive fairy is not drawn, and neither is its speech bubble.
        if(isActive()) {
            draw.drawImage(fairy , this , level);
            printBubble();
        }
    }

    public void printFace()
    {
        Draw draw = getGame().getDraw();
        InteractDialogPrompt prompt = getGame().getDialogPrompt();

        // Places the portrait so its right edge extends 16 pixels past the prompt's right edge,
        // with its top 40 pixels above the prompt's bottom.
        int x = prompt.getXStart() + prompt.getWidth() - face.getWidth() + 16;
        int y = prompt.getYStart() + prompt.getHeight() - 40;

        draw.setOpacity(FACE_OPACITY);
        draw.drawImage(face, x, y, false);
        draw.setOpacity(FACE_OPACITY);
    }

    /**
     * Standard actions run first, then the fairy-specific keys are handled; other keys are ignored
     * in the loop.
     */
    public void action(ArrayList<String> actions)
    {
        Game game = getGame();
        GamePlayer gamePlayer = game.getGamePlayer();
        standardAction(actions);
        for(String action : actions) {
            if(action.equals("get-net")) {
                getGame().addSound(SoundEffectParameters.NEW_ITEM);
                // The net outfit is added only when missing, so repeated "get-net" actions do not
                // stack outfits.
                if(gamePlayer.getGamePlayerOutfit(GamePlayerWeaponType.NET) == null) {
                    gamePlayer.getGamePlayerOutfitList().add(new GamePlayerNet(gamePlayer));
                }
                gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, new NetItem(gamePlayer, getGame()));
                gamePlayer.getInventory().addWeapon(new NetWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.NET)), gamePlayer.getGamePlayerAccount());
                gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.NET);
                // After the net is equipped, the bag, empty-hand and hat weapons are removed from
                // the inventory, and HAS_NET is recorded on the current game.
                gamePlayer.getInventory().removeWeapon(GamePlayerWeaponType.BAG, gamePlayer.getGamePlayerAccount());
                gamePlayer.getGamePlayerOutfit().setDrawWeapon();
                gamePlayer.getInventory().removeWeapon(GamePlayerWeaponType.NOTHING, gamePlayer.getGamePlayerAccount());
                gamePlayer.getInventory().removeWeapon(GamePlayerWeaponType.HAT, gamePlayer.getGamePlayerAccount());
                getGame().getCurrentGame().addItemIdentifier(ItemIdentifier.HAS_NET);
            } else if(action.equals("die")) {
                getGame().addSound(SoundEffectParameters.MAGIC);
                // This only sets the light target; move() hands over the gun once the opacity
                // reads 1.
                getGame().getGameEffect().setToLightOpac(1.0);
            }
        }
    }

    /**
     * Called once from move(). It sets the light target back to 0, plays the vanish effect and
     * flags the fairy for removal, then adds and equips the gun. Owning the gun makes isActive()
     * false from then on.
     */
    private void giveGun()
    {
        GamePlayer gamePlayer = getGame().getGamePlayer();

        getGame().getGameEffect().setToLightOpac(0);
        getGame().addEffect(new Effect(EffectType.STAR_VANISH, this, getGame()));
        setRemove(true);

        gamePlayer.getInventory().addWeapon(new GunWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.GUN)), gamePlayer.getGamePlayerAccount());

        gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, new GunItem(this, getGame()));
        gamePlayer.setGamePlayerToWeapon(GamePlayerWeaponType.GUN);
        gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.GUN);
        gamePlayer.getGamePlayerOutfit().setDrawWeapon();
        getGame().addSound(SoundEffectParameters.NEW_ITEM);
    }

    /**
     * True while the player has the bag or net but no gun, and always true whenever the game logic
     * is not Logic.GAME.
     */
    public boolean isActive()
    {
        GamePlayer gamePlayer = getGame().getGamePlayer();
        return (!gamePlayer.getInventory().hasWeapon(GamePlayerWeaponType.GUN)
                && (gamePlayer.getInventory().hasWeapon(GamePlayerWeaponType.BAG) || gamePlayer.getInventory().hasWeapon(GamePlayerWeaponType.NET)))
                || !getGame().isLogic(Logic.GAME);
    }

    public void executeSound()
    {
        // Resetting to -1 after playing keeps the same sound from replaying on the next call.
        SoundEffectParameters.addMotherFairySound(getCurrentSound(), getGame());
        setCurrentSound(-1);
    }

}
