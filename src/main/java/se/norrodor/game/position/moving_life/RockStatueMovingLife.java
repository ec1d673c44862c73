/*
 * Shows a statue whose brow piece, once activated, drops and then releases a RollingRockBoss.
 * Setup places the brow 115 up and 58 left of the statue, a camera point 100 below the brow, and
 * the boss 108 up and 10 right, facing left. After activate(), the brow steps back to its first
 * frame and then falls under the game's Move. Landing plays a smack, vibrates and spawns three
 * smoke puffs. Once the brow has landed and 60 ticks have passed, the boss joins the game. print()
 * draws the statue, the boss, the brow and three half-opaque light overlays.
 */
package se.norrodor.game.position.moving_life;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.move.Move;
import se.norrodor.game.position.organism.boss.RollingRockBoss;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class RockStatueMovingLife extends MovingLife {
	
	private Animation statue;
	private Animation brow;
	
	private Animation light1;
	private Animation light2;
	private Animation light3;
	
	private float opac;
	private boolean print;
	
	private Position browPos;
	private RollingRockBoss boss;
	private Position cameraPos;	

	private boolean activated;
	private int duration;
	
	public RockStatueMovingLife(Position position, Game game) {
		super(position, MovingLifeType.ROCK_STATUE, game);
		
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		statue = getGame().getAnimation(164, 241, 0, 0, 1, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE03));
		brow = getGame().getAnimation(42, 26, 165, 0, 2, 1, getGame().getImage(ImageParameters.MOVING_LIFE_TILE03));
		
		light1 = getGame().getAnimation(71, 240, 0, 0, 1, 1, getGame().getImage(ImageParameters.FOREGROUND_OBJECT_TILE02));
		light2 = getGame().getAnimation(52, 240, 72, 0, 1, 1, getGame().getImage(ImageParameters.FOREGROUND_OBJECT_TILE02));
		light3 = getGame().getAnimation(106, 240, 125, 0, 1, 1, getGame().getImage(ImageParameters.FOREGROUND_OBJECT_TILE02));
		
		brow.setLoop(false);
	}
	
	private void setProperties() {
		browPos = new Position();
		browPos.setPosition(this);
		browPos.addMoveScreenY(-115);
		browPos.addMoveScreenX(-58);
		// Marking the brow as in the air lets the first Move after activation make it fall, and
		// lets move() detect the landing.
		browPos.setInAir(true);
		
		cameraPos = new Position();
		// Copies the brow position at setup. The camera point does not follow the brow when it
		// falls.
		cameraPos.setPosition(browPos);
		cameraPos.addMoveScreenY(100);
		cameraPos.setInAir(true);
		
		// Starts the brow off its first frame, so activation has to step it back before it can
		// fall.
		brow.setFrame(1);
		
		boss = new RollingRockBoss(getGame(), this);
		boss.addMoveScreenY(-108);
		boss.addMoveScreenX(10);
		boss.setLooksLeft(true);
		
		opac = 0.5F;
		
		duration = 60;
	}
	
	@Override
	public Animation getCorrectAnimation() {
		return statue;
	}

	@Override
	public void move() {
		Move mv = getGame().getMove();
		
		if (brow.isLastFrame()) {
			print = false;
		}
		
		if (activated) {
			brow.stepBack();
			if (brow.isFirstFrame()) {
				// Reading inAir before the move catches the single tick it turns from true to
				// false, so the landing effects fire once.
				boolean inAir = browPos.isInAir();
				mv.move(browPos);
				if (inAir && !browPos.isInAir()) {
					getGame().addSound(SoundEffectParameters.SMACK01);
					getGame().vibrate(30);
					for (int i = 0; i < 3; i++) {
						Effect effect = new Effect(EffectType.GROUND_HIT_SMOKE, browPos, getGame());
						// Spreads each puff by -10 to 10 pixels around the landing point.
						effect.addMoveScreenX(getGame().getRandom().nextInt(21) - 10);
						getGame().addEffect(effect);
					}
				}
			}
			
			// Counts from the activation tick, even during the fall. The boss appears 60 ticks
			// after activation, or on landing if the fall takes longer.
			duration--;
			if (brow.isFirstFrame() && !browPos.isInAir() && duration <= 0) {
				// Clearing activated stops this block, so the boss is added to the game only once
				// per activation.
				activated = false;
				getGame().addBoss(boss);
				boss.move();
				getGame().addSound(SoundEffectParameters.STONE_POP);
			}
		}
	}

	public boolean isActive() {
		return activated;
	}
	
	public void activate() {
		activated = true;
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		
		int xPos = getXPosition(statue, level);
		int yPos = getYPosition(statue, level);
		
		draw.drawImage(statue, xPos, yPos, false);
		
		if (!print) {
			boss.print();
		}
		draw.drawImage(brow, browPos, level);
		
		// The three light overlays are drawn at half opacity, which is reset to 1 afterwards.
		draw.setOpacity(opac);
		
		xPos = getXPosition(light1, level);
		yPos = getYPosition(light1, level);
		draw.drawImage(light1, xPos, yPos, false);
		
		xPos = getXPosition(light2, level);
		yPos = getYPosition(light2, level);
		// light2 and light3 are mirrored and shifted 100 and 150 pixels left of the statue's
		// placement.
		draw.drawImage(light2, xPos - 100, yPos, true);
		
		xPos = getXPosition(light3, level);
		yPos = getYPosition(light3, level);
		draw.drawImage(light3, xPos - 150, yPos, true);
		
		draw.setOpacity(1);
	}

	public boolean isReady() {
		// False until the brow has landed, because browPos starts in the air.
		return !browPos.isInAir();
	}
	
	public Position getCameraPos() {
		return cameraPos;
	}

}
