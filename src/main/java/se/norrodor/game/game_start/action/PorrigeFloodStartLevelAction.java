/*
 * Plays a scripted level start in which the player lands, drifts, and is then thrown upward out of
 * rising porridge. Each move tick raises two porridge grounds in turn and then bobs a third.
 * Alongside that, a player sub-sequence runs the air, landing and drift animations, with a delay
 * counter between them. When the drift has finished and its delay runs out, the grounds are handed
 * to the game, the camera is pointed at the bobbing ground and the start is marked finished. print
 * draws the sprite for the current player phase, then the porridge fill and front, then the three
 * grounds.
 */
package se.norrodor.game.game_start.action;

import se.norrodor.animation_generator.AnimationType;
import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.game_start.LevelStartType;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.moving_ground.PorrigeMovingGround;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.Camera;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class PorrigeFloodStartLevelAction extends StartLevelAction
{
   /**
    * Radians added to rotate per tick while the action ground bobs; a full cycle of 2π takes about
    * 63 ticks.
    */
   private static double RATE = 0.1;

   private Animation porrigeFront;
   private Animation porrigeColor;
   private Animation gamePlayerAir;
   private Animation gamePlayerHitGround;
   private Animation gamePlayerDrift;
   private Position position;
   private boolean inited;
   private boolean hasHitGround;
   private PorrigeMovingGround actionGround;
   private PorrigeMovingGround smallGround;
   private PorrigeMovingGround largeGround;
   private int width;
   private int delay;
   private int height;
   private double rotate;
   private double smallHeight;
   private double largeHeight;

   public PorrigeFloodStartLevelAction(Game game)
   {
      super(game);
      // setAnimation must run first because setProperties rewinds the hit-ground and drift
      // animations that it creates.
      setAnimation();
      setProperties();
   }

   private void setAnimation()
   {
      porrigeFront = getGame().getAnimation(70, 48, 659, 243, 5, 0.5, getGame().getImage(ImageParameters.BOSS_PORRIGE_MONSTER_TILE04));
      porrigeColor = getGame().getAnimation(AnimationType.COLOR_PORRIGE);

      //Images
      gamePlayerAir = getGame().getAnimation(19, 26, 1, 78, 1, 1, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
      gamePlayerHitGround = getGame().getAnimation(31, 26, 0, 51, 3, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
      gamePlayerDrift = getGame().getAnimation(33, 19, 209, 28, 6, 0.5, getGame().getImage(ImageParameters.GAME_PLAYER_TILE02));
      // Both animations play once, so isLastFrame stays true after they finish, which the phase
      // checks in move and print rely on.
      gamePlayerHitGround.setLoop(false);
      gamePlayerDrift.setLoop(false);
   }

   private void setProperties()
   {
      position = new Position();
      inited = false;
      hasHitGround = false;
      rotate = 0;
      smallHeight = 0;
      largeHeight = 0;

      // Fresh grounds are built on every reset; only the action ground gets the start delay of 60.
      smallGround = new PorrigeMovingGround(getGame(), new Position(), "256");
      largeGround = new PorrigeMovingGround(getGame(), new Position(), "384");
      actionGround = new PorrigeMovingGround(getGame(), new Position(), "352");
      actionGround.setStartDelay(60);

      smallGround.setMove(false);
      largeGround.setMove(false);

      gamePlayerHitGround.setFirstFrame();
      gamePlayerDrift.setFirstFrame();
   
      setStart(true);
   }

   @Override
   public void move()
   {
      GamePlayer gamePlayer = getGame().getGamePlayer();
      Move move = getGame().getMove();

      // Placement waits for the first tick so the grounds use the player's position at that moment
      // rather than at construction; the large ground sits 2 higher, and the action ground 3
      // higher and 2 to the right.
      if(! inited)
      {
         getGame().getMidiSound().continueMidi();
         smallGround.setPosition(gamePlayer);
         largeGround.setPosition(gamePlayer);
         actionGround.setPosition(gamePlayer);
         largeGround.addY(- 2);
         actionGround.addY(- 3);
         actionGround.addX(2);
         
         // Start positions are copied after the offsets so each ground remembers its shifted spot.
         smallGround.setStartPosition(new Position(smallGround));
         largeGround.setStartPosition(new Position(largeGround));
         actionGround.setStartPosition(new Position(actionGround));

         position.setPosition(gamePlayer);
         position.setWidth(1);

         inited = true;
      }

      // Porridge front animation
      porrigeFront.step();

      // Porridge ground animation
      if(smallHeight < 32)
      {
         // Heights grow one per tick in stages: the small ground reaches 32 after 32 ticks, then
         // the large ground reaches 16 after 16 more. At the end of each stage rotate is set to
         // 3π/2, so the bob starts where sin is -1.
         smallHeight += 1;
         if(smallHeight >= 32)
            rotate = Math.PI * 3/2;
      }
      else if(largeHeight < 16)
      {
         smallHeight = 32;
         largeHeight += 1;
         if(largeHeight >= 16)
            rotate = Math.PI * 3/2;
      }
      else
      {
         smallHeight = 32;
         largeHeight = 16;

         // Bob height is 5·(1+sin(rotate)), ranging from 0 to 10: at rotate 3π/2 it is 0, and at
         // π/2 it is 10.
         actionGround.setNewHeight(5 * (1 +  Math.sin(rotate)));
         rotate += RATE;
         // Wrapping keeps rotate within one cycle so it does not grow without bound.
         if(rotate > Math.PI * 2)
            rotate -= Math.PI * 2;
      }

      smallGround.setNewHeight(smallHeight);
      largeGround.setNewHeight(largeHeight);


      // Game player animation
      if(gamePlayerDrift.isLastFrame())
      {
         // Final phase: after the drift animation ends, delay (set to 60 at that moment) counts
         // down before the launch.
         delay --;

         if(delay <= 0)
         {
            // Launch: the player is sent upward at speed -11 and the grounds become game moving
            // grounds. The camera then centers on the action ground's shifter position after its Y
            // shifter is set to 90.
            setStart(false);
            gamePlayer.setInAir(true);
            gamePlayer.setySpeed(- 11);
            getGame().addMovingGround(smallGround);
            getGame().addMovingGround(largeGround);
            getGame().addMovingGround(actionGround);
            actionGround.setShifterY(90);
            getGame().getLevel().getCamera().setCameraMode(Camera.CameraMode.GO_TO_CENTER, actionGround.getShifterPosition());
         }
      }
      else if(gamePlayer.isInAir() || Collision.hitCheck(gamePlayer.getRectangle(), smallGround.getRectangle()) || Collision.hitCheck(gamePlayer.getRectangle(), largeGround.getRectangle()))
      {
         // While airborne or touching either rising ground, the player moves right at 5. Touching
         // them while not rising bounces it up again at -11, so it keeps hopping until it lands
         // elsewhere.
         gamePlayer.setxSpeed(5);

         if(gamePlayer.getySpeed() >= 0 && (Collision.hitCheck(gamePlayer.getRectangle(), smallGround.getRectangle()) || Collision.hitCheck(gamePlayer.getRectangle(), largeGround.getRectangle())))
         {
            gamePlayer.setySpeed(-11);
            gamePlayer.setInAir(true);
         }
      }
      else
      {
         // Landed: horizontal motion stops and the hit-ground animation plays. Once hit-ground is
         // on its last frame, the drift animation advances one frame per tick while delay is at or
         // below zero. Delay is set to 60 as the drift reaches its last frame, which hands control
         // to the final phase.
         gamePlayer.setxSpeed(0);
         if(gamePlayerHitGround.isLastFrame())
         {
            delay --;

            if(delay <= 0)
            {
               gamePlayerDrift.step();

               delay = 0;
               if(gamePlayerDrift.isLastFrame())
                  delay = 60;
            }
         }

         if(! hasHitGround)
         {
            // The flag limits the ground-hit sound to one play per start.
            hasHitGround = true;
            getGame().addSound(SoundEffectParameters.GROUND_HIT);
         }

         gamePlayerHitGround.step();
      }

      // Movement is applied after the speeds above are set for this tick.
      move.move(gamePlayer);

      actionGround.setMovingObject();
      largeGround.setMovingObject();
      smallGround.setMovingObject();
   }

   @Override
   public void print()
   {
      int y;
      Draw draw = getGame().getDraw();
      NewLevel level = getGame().getLevel();
      GamePlayer gamePlayer = getGame().getGamePlayer();

      // Sprite choice: if hit-ground is still on its first frame, the player has not landed and
      // the air image is shown; mid-animation shows hit-ground; after its last frame the drift
      // animation is shown.
      if(! gamePlayerHitGround.isFirstFrame())
      {
         if(! gamePlayerHitGround.isLastFrame())
            draw.drawImage(gamePlayerHitGround, gamePlayer, level);
         else
            draw.drawImage(gamePlayerDrift, gamePlayer, level);
      }
      else
         draw.drawImage(gamePlayerAir, gamePlayer, level);

      draw.drawFixedSize(porrigeColor, position.getXPosition(level), position.getYPosition(), width, height, false);

      // The porridge front is drawn at x 0, with its y taken from the stored position relative to
      // the level.
      y = position.getYPosition(porrigeFront, level);
      draw.drawImage(porrigeFront, 0, y, false);

      smallGround.print();
      largeGround.print();
      actionGround.print();
   }

   @Override
   public LevelStartType getStartLevelType()
   {
      return LevelStartType.PORRIGE_FLOOD;
   }

   @Override
   public void reset()
   {
      // Resets the flags, heights and rotation, rebuilds the grounds and rewinds the player
      // animations, then marks the start active again.
      setProperties();
   }
}
