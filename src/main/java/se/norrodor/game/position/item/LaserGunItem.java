/*
 * The laser gun pickup, which either grants a new LazerWeapon or tops up an existing one. It has
 * two animations chosen by isInAir: an eight-frame one for the air and a four-frame one for the
 * ground that does not loop. While animate is true, each move() call steps the current animation.
 * After setAnimate(false), each call instead advances a bob angle that print turns into a vertical
 * offset. A pickup made with no laser in the inventory also equips the laser and sets the outfit
 * to draw the weapon.
 */
package se.norrodor.game.position.item;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.organism.game_player.special_action.GamePlayerSpecialActionState;
import se.norrodor.game.position.organism.game_player.weapon.GamePlayerWeaponType;
import se.norrodor.game.position.organism.game_player.weapon.LazerWeapon;
import se.norrodor.game.position.organism.game_player.weapon.Weapon;
import se.norrodor.game.position.organism.game_player.weapon.WeaponAccount;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.properties.Properties;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;
import se.norrodor.util.NumberUtil;

public class LaserGunItem extends Item {

	private static String ITEM_NAME    = "item-laser-gun-name";
	private static String ITEM_DETAILS = "item-laser-gun-description";

	private Animation inAir;
	private Animation onGround;

	/**
	 * True until setAnimate(false) is called; it chooses between frame stepping and the sine bob.
	 */
	private boolean animate;
	private double rotate;

	/**
	 * Largest bob offset in pixels, used only when not animating.
	 */
	private static final double SHIFT = 4.0;

	public LaserGunItem(Position position, Game game) {
		super(position, ItemType.LASER_GUN, Properties.getInteger("i_item-laser-gun-refill-count"), Properties.getInteger("i_item-laser-gun-value"), game);
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		inAir    = getGame().getAnimation(34, 36, 211, 399, 8, 0.5, getCorrectImage());
		onGround = getGame().getAnimation(34, 13,  74, 411, 4, 0.5, getCorrectImage());
		onGround.setLoop(false);
	}

	private void setProperties() {
		animate = true;
		setGravity(false);
		// Starts in the air, so getCorrectAnimation first returns the airborne animation.
		setInAir(true);
		setWidth(34);
		setHeight(15);
		setBounce(0.5);
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		int x = getXPosition(getCorrectAnimation(), level);
		int y = getYPosition(getCorrectAnimation(), level);
		int yShift = 0;
		if (!animate)
			yShift = (int)(Math.sin(rotate) * SHIFT);
		draw.drawImage(getCorrectAnimation(), x, y + yShift, isLooksLeft());
	}

	@Override
	public void move() {
		Move move = getGame().getMove();
		GamePlayer gamePlayer = getGame().getGamePlayer();

		move.move(this);
		if (intersects(gamePlayer)) {
			itemPickUpEffect();
			getGame().addSound(SoundEffectParameters.SPACE_BULLET_IMPACT);
		}
		// Stepping and bobbing exclude each other: the bob angle stays frozen while animating, and
		// the frames stop advancing once animate is false.
		if (animate)
			getCorrectAnimation().step();
		else
			rotate = NumberUtil.addRotate(rotate, 0.1);
	}

	@Override
	public Animation getCorrectAnimation() {
		return (isInAir() ? inAir : onGround);
	}

	private ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}

	@Override
	public String getItemName() {
		return getGame().getLocalization(ITEM_NAME);
	}

	@Override
	public String getItemDetails() {
		return getGame().getLocalization(ITEM_DETAILS);
	}

	@Override
	public void itemPickUpEffect() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		LazerWeapon weapon = (LazerWeapon) getGame().getGamePlayer().getInventory().getWeapon(GamePlayerWeaponType.LAZER);
		if (weapon != null)
			weapon.addAmmo(getRefillCount());
		else {
			// Besides adding the weapon, this branch selects LAZER as the current weapon and tells
			// the outfit to draw it, so a first pickup is equipped at once; the refill branch
			// changes neither.
			gamePlayer.getInventory().addWeapon(new LazerWeapon(gamePlayer, WeaponAccount.getNew(GamePlayerWeaponType.LAZER)), gamePlayer.getGamePlayerAccount());
			gamePlayer.setGamePlayerSpecialActionState(GamePlayerSpecialActionState.SHOW_OBJECT, this);
			getGame().addSound(SoundEffectParameters.NEW_ITEM);
			gamePlayer.setGamePlayerWeapon(GamePlayerWeaponType.LAZER);
			gamePlayer.getGamePlayerOutfit().setDrawWeapon();
		}
		getGame().getGamePlayer().getGamePlayerAccount().addScore(getScore());
		setRemove(true);
	}

	@Override
	public boolean isBuyable() {
		GamePlayer gamePlayer = getGame().getGamePlayer();
		// Any LazerWeapon already held makes the gun unbuyable, whatever its ammo.
		for (Weapon weapon: gamePlayer.getInventory().getWeaponList()) {
			if (weapon instanceof LazerWeapon)
				return false;
		}
		return true;
	}

	public void setAnimate(boolean animate) {
		this.animate = animate;
	}
}
