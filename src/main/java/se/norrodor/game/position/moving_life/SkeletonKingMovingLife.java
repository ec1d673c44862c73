/*
 * A boss skeleton that stands still until setDropHead is called, then plays a two-stage death: its
 * head animation finishes, the head falls under gravity and is crushed on landing while the crown
 * is set loose, and then the staff animation runs and ends in an explosion that drops a
 * GreenGlobeItem. The state enum orders these stages. move advances the animations and positions,
 * and print reads the same animation frames to decide which parts to draw. isDying reports when
 * the staff animation has finished.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.item.GreenGlobeItem;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.AnimationBatch;
import se.norrodor.screen.Draw;
import se.norrodor.util.NumberUtil;

public class SkeletonKingMovingLife extends MovingLife {

	private Animation skeleton;
	private AnimationBatch staff;
	private AnimationBatch staffExplode;

	private Animation crown;
	private Animation head;
	private Animation headCrush;
	private Animation hand;

	private Position crownPosition;
	private Position headPosition;

	private GreenGlobeItem item;

	private enum SkeletonKingState {

		NORMAL, DROP_HEAD, DROP_STAFF
	}

	/**
	 * Starts as NORMAL, in which move does nothing. Only setDropHead moves it on to DROP_HEAD, and
	 * only the end of the crush animation moves it on to DROP_STAFF.
	 */
	private SkeletonKingState state;

	public SkeletonKingMovingLife(Position position, Game game) {
		super(position, MovingLifeType.SKELETON_KING, game);

		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		skeleton = getGame().getAnimation(50, 66, 0, 326, 1, 1.0, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
		staff = getGame().getAnimationBatch(82, 69, 0, 118, 6, 13, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
		staffExplode = getGame().getAnimationBatch(135, 31, 83, 257, 3, 8, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));

		head = getGame().getAnimation(39, 27, 102, 62, 8, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
		headCrush = getGame().getAnimation(39, 27, 75, 90, 8, 0.5, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));
		hand = getGame().getAnimation(13, 10, 75, 53, 2, 1.0, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));

		crown = getGame().getAnimation(11, 12, 89, 64, 1, 1.0, getGame().getImage(ImageParameters.MOVING_LIFE_TILE02));

		// These four are set not to loop because move and print use their first and last frames as
		// progress markers. A looping animation would wrap back and could repeat the sound or the
		// item drop.
		head.setLoop(false);
		headCrush.setLoop(false);
		staff.setLoop(false);
		staffExplode.setLoop(false);
	}

	private void setProperties() {
		state = SkeletonKingState.NORMAL;

		setWidth(40);
		setHeight(66);

		headPosition = new Position();
		headPosition.setPosition(this);
		// The head starts 52 pixels above the king and is marked as in the air with gravity, so
		// Move pulls it down once move begins calling move.move on it.
		headPosition.addMoveScreenY(-52);
		headPosition.setInAir(true);
		headPosition.setGravity(true);

		// Left unplaced here; the crown gets its real spot only when the head lands.
		crownPosition = new Position();

		item = new GreenGlobeItem(this, getGame());
	}

	@Override
	public Animation getCorrectAnimation() {
		return skeleton;
	}

	@Override
	public void move() {
		Move move = getGame().getMove();

		switch (state) {
			case DROP_HEAD:
				head.step();
				// The head stays fixed until its own animation reaches its last frame. Only then
				// do the head and crown positions begin to move.
				if (head.isLastFrame()) {
					move.move(headPosition);
					move.move(crownPosition);

					if (!headPosition.isInAir()) {
						// The crush animation is still on frame 0 only on the first tick after
						// landing, so the sound and the crown placement run once before
						// headCrush.step moves past that frame.
						if (headCrush.isFirstFrame()) {
							getGame().addSound(SoundEffectParameters.GLASS_BREAK);

							crownPosition.setPosition(headPosition);
							crownPosition.setY(-4);
							crownPosition.setInAir(true);
						}

						headCrush.step();
						if (headCrush.isLastFrame()) {
							state = SkeletonKingState.DROP_STAFF;
						}
					}
				}
				break;
			case DROP_STAFF:
				staff.step();
				// The hand switches to its last frame from staff frame 3 onward, partway through
				// the staff animation.
				if (staff.getFrame() >= 3) {
					hand.setLastFrame();
				}
				if (staff.isLastFrame()) {
					// This uses the same once-only guard: the sound plays and the item is added on
					// the single tick before staffExplode first steps.
					if (staffExplode.isFirstFrame()) {
						getGame().addSound(SoundEffectParameters.SPACE_BULLET_IMPACT);

						item.setPosition(this);
						// The item is shifted 80 pixels sideways, with the sign set by the facing
						// through NumberUtil.getNegatedValue.
						item.addMoveScreenX(NumberUtil.getNegatedValue(80, isLooksLeft()));
						getGame().addItem(item);
					}

					staffExplode.step();
				}
				break;
			case NORMAL:
			default:
				break;
		}
	}

	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();

		int x = getXPosition(skeleton, level);
		int y = getYPosition(skeleton, level);
		if (isLooksLeft()) {
			// When facing left, the sprite is moved one pixel to the right so that the mirrored
			// image lines up.
			x++;
		}
		draw.drawImage(skeleton, x, y, isLooksLeft());
		x = getXPosition(hand, level) + (int) NumberUtil.getNegatedValue(22, isLooksLeft());
		y = y + 25;
		draw.drawImage(hand, x, y, isLooksLeft());

		// While the staff is still animating, the staff is drawn. After it ends, the explosion is
		// drawn until its own last frame. After both have ended, neither is drawn.
		if (staff.isLastFrame() && !staffExplode.isLastFrame()) {
			x = getXPosition(staffExplode.getAnimation(), level) + (int) NumberUtil.getNegatedValue(87, isLooksLeft());
			y = getYPosition(staffExplode.getAnimation(), level);
			draw.drawImage(staffExplode.getAnimation(), x, y, isLooksLeft());
		}
		else if (!staff.isLastFrame()) {
			x = getXPosition(staff.getAnimation(), level) + (int) NumberUtil.getNegatedValue(53, isLooksLeft());
			y = getYPosition(staff.getAnimation(), level);
			if (isLooksLeft()) {
				x++;
			}
			draw.drawImage(staff.getAnimation(), x, y, isLooksLeft());
		}

		// The head counts as in the air from construction, so it is drawn at headPosition before
		// the drop as well. After landing, the crushed head and the crown are drawn until the
		// crush animation ends, and then neither is drawn.
		if (headPosition.isInAir()) {
			x = headPosition.getXPosition(head, level);
			y = headPosition.getYPosition(head, level);
			getGame().getDraw().drawImage(head, x, y, isLooksLeft());
		}
		else if (!headCrush.isLastFrame()) {
			x = headPosition.getXPosition(headCrush, level);
			y = headPosition.getYPosition(headCrush, level) + 3;
			getGame().getDraw().drawImage(headCrush, x, y, isLooksLeft());

			x = crownPosition.getXPosition(crown, level);
			y = crownPosition.getYPosition(crown, level) + 3;
			getGame().getDraw().drawImage(crown, x, y, isLooksLeft());
		}
	}

	public void setDropHead() {
		state = SkeletonKingState.DROP_HEAD;
	}

	/**
	 * This becomes true from the tick the staff animation reaches its last frame.
	 */
	public boolean isDying() {
		return staff.isLastFrame();
	}
}
