/*
 * A dropped machine gun thrown off a player. It faces the way it moves horizontally and falls with
 * moveNormal, which steps the animation, slows the gun on the ground and removes it once off
 * screen. getObject builds it at the player with random speeds. In the air it shows an eight-frame
 * looping animation; on the ground it shows a three-frame one that does not loop.
 */
package se.norrodor.game.position.moving_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.organism.game_player.GamePlayer;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class MachinegunMovingObject extends MovingObject{
	private Animation inAir, onGround;
	
	public MachinegunMovingObject(Game game, Position position) {
		super(game, position);
		setAnimation();
		setProperties();
	}
	
	private void setAnimation() {
		inAir = getAnimation(28, 29, 0,186, 8, 0.5, getCorrectImage());
		// The ground frame is 8 pixels high against 29 in the air, while the bounds stay 28x28.
		onGround = getAnimation(28, 8, 201,175, 3, 0.5, getCorrectImage());
		onGround.setLoop(false);
	}
	@Override
	protected void setProperties() {
		setBounce(0.5);
		setWidth(28);
		setHeight(28);
		
	}
	
	@Override
	public void move() {
		// With zero x speed the facing is left as it was.
		if(getxSpeed() > 0) {
			setLooksLeft(false);
		}else if(getxSpeed() < 0) {
			setLooksLeft(true);
		}
		moveNormal(true);
	}
	
	@Override
	public void print() {
		Draw draw = getGame().getDraw();
		NewLevel level = getGame().getLevel();
		Animation animaiton = getCorrectAnimation();
		draw.drawImage(animaiton, this, level);
	}
	
	public static MachinegunMovingObject getObject(GamePlayer player) {
		Game game = player.getGame();
		MachinegunMovingObject object = new MachinegunMovingObject(game, player);
		// x speed falls in [-4, 4) and y speed in (-11, -3]. The start point is then shifted half
		// the player's height in negative y.
		object.setxSpeed(game.getRandom().nextDouble()*8-4);
		object.setySpeed(-game.getRandom().nextDouble()*8-3);
		object.addMoveScreenY(-player.getHeight()/2);
		object.setInAir(true);
		return object;
	}

	@Override
	public Animation getCorrectAnimation() {
		return isInAir() ? inAir : onGround;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.MOVING_OBJECT_TILE01);
	}
}
