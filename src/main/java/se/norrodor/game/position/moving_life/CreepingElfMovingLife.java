/*
 * A dying elf that crawls along the ground. Each frame it steps a five-frame animation, calls
 * moveFasterX toward its 0.5 speed cap, and lets the shared Move apply gravity and position. It
 * turns around at walls, and edge checking is switched off.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class CreepingElfMovingLife extends MovingLife {

  private Animation animation;

  public CreepingElfMovingLife(Position position, Game game) {
    super(position, MovingLifeType.DYING_ELF_CREEPING, game);
    setAnimation();
    setProperties();
  }

  private void setAnimation() {
    animation = getGame().getAnimation(31, 14, 205, 34, 5, 0.25, getGame().getImage(ImageParameters.MOVING_LIFE_TILE01));
  }

  private void setProperties() {
    this.setMaxXSpeed(0.5);
    this.setMaxYSpeed(11);
    this.setWidth(31);
    // The collision box is 31x33 while the sprite frame is 31x14.
    this.setHeight(33);
    this.setRemove(false);
    this.setChecksEdge(false);
    this.setTurnIfWall(true);
    this.setAccelerateX(0.5);
    this.setAccelerateY(1);
    this.setGravity(true);
  }

  @Override
  public Animation getCorrectAnimation() {
    return animation;
  }

  @Override
  public void move() {
    Move move = getGame().getMove();
    animation.step();
    this.moveFasterX(getGame());
    move.move(this);
  }

  @Override
  public void print() {
    Draw d = getGame().getDraw();

    NewLevel level = getGame().getLevel();
    d.drawImage(animation, this, level);
  }

}
