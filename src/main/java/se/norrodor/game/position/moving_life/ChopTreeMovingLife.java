/*
 * A choppable tree that sword attacks fell in five hits, after which it shows a stump. Each frame,
 * move() moves the tree, steps its animation and, while health remains, checks every player sword
 * bullet for overlap. Each hit goes through treeHitAction(), which plays a sound, throws two
 * random wood pieces and lowers health. The fifth hit drops a chop-tree item and throws three
 * branch pieces plus ten more wood pieces, all launched by setRandomSplitMove().
 */
package se.norrodor.game.position.moving_life;

import java.util.ArrayList;
import java.util.Random;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.bullet.HorizontalSwordBullet;
import se.norrodor.game.position.bullet.SwordSpinBullet;
import se.norrodor.game.position.bullet.VerticalSwordBullet;
import se.norrodor.game.position.item.Item;
import se.norrodor.game.position.item.ItemType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_object.ChopTreeBranch01MovingObject;
import se.norrodor.game.position.moving_object.ChopTreeBranch02MovingObject;
import se.norrodor.game.position.moving_object.ChopTreeBranch03MovingObject;
import se.norrodor.game.position.moving_object.ChopTreeBranch04MovingObject;
import se.norrodor.game.position.moving_object.ChopTreeBranch05MovingObject;
import se.norrodor.game.position.moving_object.ChopTreeBranch06MovingObject;
import se.norrodor.game.position.moving_object.MovingObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ChopTreeMovingLife extends MovingLife {

  private Animation tree;
  private Animation stump;
  /**
   * Hits remaining: 5 at start. At 0 or below the tree is felled and getCorrectAnimation() returns
   * the stump.
   */
  private int health;

  public ChopTreeMovingLife(Position position, Game game) {
    super(position, MovingLifeType.CHOP_TREE, game);
    setAnimation();
    setProperties();
  }

  private void setAnimation() {
    tree = getGame().getAnimation(51, 48, 0, 0, 4, 0.25, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
    stump = getGame().getAnimation(21, 8, 269, 49, 1, 1.0, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
  }

  private void setProperties() {
    health = 5;
    // The 10x45 collision box is narrower than the 51x48 tree frame.
    setWidth(10);
    setHeight(45);
  }

  @Override
  public Animation getCorrectAnimation() {
    return (health > 0 ? tree : stump);
  }

  @Override
  public void move() {
    Move move = getGame().getMove();
    moveSlowerX(getGame());
    move.move(this);
    getCorrectAnimation().step();
    if(health > 0)
    {
        ArrayList<Bullet> bulletList = getGame().getGamePlayerBulletList();
        for(Bullet b : bulletList)
        {
            // Only spin, vertical and horizontal sword bullets count; other player bullets have no
            // effect here.
            if(b instanceof SwordSpinBullet || b instanceof VerticalSwordBullet || b instanceof HorizontalSwordBullet)
            {
                if(Collision.hitCheck(b, this))
                {
                    // Rechecked for each bullet, so once one bullet fells the tree, further
                    // overlapping bullets in the same frame do nothing.
                    if(health > 0)
                    {
                        treeHitAction();
                    }
                }
            }
        }
    }
  }

  private void treeHitAction() {
    if(health > 0)
    {
        getGame().addSound(SoundEffectParameters.WOOD01);
        addTreeSplit(2);
        health--;
        // Reached on the fifth hit, since health starts at 5.
        if(health <= 0)
        {
            getGame().addSound(SoundEffectParameters.POLE_SPLIT);
            Item item = Item.getNewItem(ItemType.CHOP_TREE, this, null, getGame());
            getGame().addItem(item);
            MovingObject b1 = new ChopTreeBranch01MovingObject(getGame(), this);
            MovingObject b2 = new ChopTreeBranch02MovingObject(getGame(), this);
            MovingObject b3 = new ChopTreeBranch03MovingObject(getGame(), this);
            setRandomSplitMove(b1);
            setRandomSplitMove(b2);
            setRandomSplitMove(b3);
            getGame().addMovingObject(b1);
            getGame().addMovingObject(b2);
            getGame().addMovingObject(b3);
            addTreeSplit(10);
        }
    }
  }

  private void addTreeSplit(int howMuch) {
    Random r = getGame().getRandom();
    for(int i = 0; i < howMuch; i++)
    {
        // nextInt(3) returns 0, 1 or 2, so each piece is branch 04, 05 or 06 with equal chance.
        int q = r.nextInt(3);
        MovingObject mo = null;
        switch (q) {
            case 0:
                mo = new ChopTreeBranch04MovingObject(getGame(), this);
                break;
            case 1:
                mo = new ChopTreeBranch05MovingObject(getGame(), this);
                break;
            default:
                mo = new ChopTreeBranch06MovingObject(getGame(), this);
                break;
        }
        if(mo != null)
        {
            setRandomSplitMove(mo);
            getGame().addMovingObject(mo);
        }
    }
  }

  @Override
  public void print() {
    Draw draw = getGame().getDraw();
    NewLevel level = getGame().getLevel();
    Animation a = getCorrectAnimation();
    int shiftx = 0;
    int shifty = 0;
    int x = getXPosition(a, level);
    int y = getYPosition(a, level);
    // The stump is drawn 3 pixels right of its computed position.
    if(a == stump)
    {
        shiftx = 3;
    }
    draw.drawImage(a, x + shiftx, y + shifty, false);
  }

  /**
   * Lifts the piece by half the tree height (48 / -2 = -24) and gives it ySpeed in (-10,-3] and
   * xSpeed in [-3,3). For example, random draws of 0.5 and 0.5 give ySpeed -6.5 and xSpeed 0.
   */
  private void setRandomSplitMove(Position position) {
    Random random = new Random();
    position.addMoveScreenY(tree.getHeight() / -2);
    position.setySpeed(-3 - random.nextDouble() * 7);
    double xSpeed = random.nextDouble() * 6;
    xSpeed = xSpeed - 3;
    position.setxSpeed(xSpeed);
  }

  @Override
  public int getPrintOrder() {
    return 0;
  }

}
