/*
 * A reactor that only a player's bazooka bullet can destroy. On its first move it gathers the
 * window lives in the game. When a bazooka bullet overlaps it, the reactor removes the bullet,
 * queues explosion and glass sounds and a blast effect, clears a three by four tile block into
 * dirt debris, breaks each gathered window and marks itself for removal. One single-frame
 * animation serves both for drawing it and as its dialog face.
 */
package se.norrodor.game.position.organism.interact_object;

import java.util.ArrayList;
import java.util.Random;

import se.norrodor.collision.Collision;
import se.norrodor.game.Game;
import se.norrodor.game.interact_dialog.InteractDialogPrompt;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.bullet.BazookaBullet;
import se.norrodor.game.position.bullet.Bullet;
import se.norrodor.game.position.effect.Effect;
import se.norrodor.game.position.effect.EffectType;
import se.norrodor.game.position.moving_life.MovingLife;
import se.norrodor.game.position.moving_life.WindowMovingLife;
import se.norrodor.game.position.moving_object.DirtMovingObject;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.game.position.tile.NewTile;
import se.norrodor.parameters.DialogParameter;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.parameters.SoundEffectParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;

public class ReactorInteractObject extends InteractObject {

	/**
	 * True from setProperties until the first move, so the window scan runs once and sees the
	 * lives present in the game at that moment.
	 */
	private boolean init;
	private ArrayList<WindowMovingLife> glassList;
	
	private Animation reactor;
	
	public ReactorInteractObject(Position position, Game game) {
		super(position,game,InteractObjectType.REACTOR,DialogParameter.REACTOR);
		setAnimation();
		setProperties();
	}

	@Override
	protected void setAnimation() {
		reactor = getGame().getAnimation(36, 70, 270, 402, 1,1.0,getGame().getImage(ImageParameters.INTERACT_OBJECT_TILE01));
	}

	@Override
	protected void setProperties() {
		glassList = new ArrayList<WindowMovingLife>();
		setWidth(36);
		setHeight(70);
		init = true;
	}

	@Override
	public Animation getCorrectAnimation() {
		return reactor;
	}

	@Override
	public void move() {
		if(init) {
			init = false;
			// Windows added to the game after this first scan are not in glassList and are not
			// broken.
			for(MovingLife life : getGame().getMovingLifeList()) {
				if(life instanceof WindowMovingLife) {
					glassList.add((WindowMovingLife)life);
				}
			}
		}
		
		for(Bullet b : getGame().getGamePlayerBulletList()) {
			if(b instanceof BazookaBullet && Collision.hitCheck(this, b)) {
				b.setRemove(true);
				getGame().addSound(SoundEffectParameters.EXPLOSION01);
				getGame().addSound(SoundEffectParameters.GLASS_BREAK);
				getGame().addEffect(new Effect(EffectType.SPLOSION02, this,getGame()));
				removeBlocks();
				for(WindowMovingLife l : glassList) {
					l.breakWindow();
				}
				setRemove(true);
			}
		}
		
		moveBubble();
	}
	
	// this method breaks the blocks
	private void removeBlocks() {
		Game g = getGame();
		NewLevel l = g.getLevel();
		Random r = g.getRandom();

		// The cleared block is columns x to x+2 and rows y-4 to y-1; with getX() 10 and getY() 20
		// that is columns 10 to 12, rows 16 to 19.
		int x = getX();
		int y = getY() - 4;
		
		for(int i = 0 ; i < 3 ; i++) {
			for(int j = 0 ; j < 4 ; j++) {
				if(!l.isEmpty(l.getTile(x+i, y+j))) {
					
					// Each non-empty tile throws two dirt pieces at a random spot inside the tile,
					// with an x speed of -3 to 3 from nextInt(7)-3 and an upward y speed between 0
					// and -4.
					for(int k = 0 ; k < 2 ; k++) {
						DirtMovingObject m = new DirtMovingObject(getGame(),new Position());
						m.setX(x+i);
						m.setY(y+j);
						m.setMoveScreenX(r.nextDouble()*NewTile.TILE_SIZE);
						m.setMoveScreenY(r.nextDouble()*NewTile.TILE_SIZE);
						m.setxSpeed(r.nextInt(7)-3);
						m.setySpeed(-r.nextDouble()*4);
						g.addMovingObject(m);
					}
				}
				
				// Every tile in the block is emptied, whether or not it held anything.
				l.setEmpty((short)(x+i), (short)(y+j));
			}
		}
	}

	@Override
	public void print() {
		getGame().getDraw().drawImage(getCorrectAnimation(), this, getGame().getLevel());
		printBubble();
	}

	@Override
	public void printFace() {
		Draw draw = getGame().getDraw();
		InteractDialogPrompt prompt = getGame().getDialogPrompt();
		
		// Places the face against the prompt's right edge, with its top 40 pixels above the
		// prompt's bottom.
		int x = prompt.getXStart()+prompt.getWidth() - reactor.getWidth();
		int y = prompt.getYStart()+prompt.getHeight() - 40;
		
		draw.setOpacity(1.0f);
		draw.drawImage(reactor, x, y,true);
		draw.setOpacity(1.0f);
	}


	@Override
	public void action(ArrayList<String> actions) {
	}

}
