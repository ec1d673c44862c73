/*
 * Covers the whole game view with one fog image cut from EFFECT_TILE14 and ignores the object's
 * own position. It has no movement and no size setup. isNearScreen returns true, so nearness to
 * the screen never excludes it. print sets no opacity of its own, so it draws with whatever
 * opacity the draw state holds.
 */
package se.norrodor.game.position.foreground_object;

import se.norrodor.game.Game;
import se.norrodor.game.position.Position;
import se.norrodor.game.position.tile.NewLevel;
import se.norrodor.main.logic.LogicSwitch;
import se.norrodor.parameters.ImageParameters;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.screen.ElfImage;

public class MoonFogForegroundObject extends ForegroundObject {
	private Animation fog;
	
	public MoonFogForegroundObject(Position position, Game game) {
		super(position, game);
		
		setAnimation();
		setProperties();
	}

	private void setAnimation() {
		fog = getGame().getAnimation(512, 512, 0, 0, 1, 1, getGame().getImage(ImageParameters.EFFECT_TILE14));		
	}

	private void setProperties() {
	}
	
	public void move() {
	}
	
	public void print() {
		final Draw draw = getGame().getDraw();
		
		// Starting at -1,-1 and spanning two units more than the game area in each direction
		// leaves a one-unit overhang on every edge, so no border of the view is left uncovered.
		draw.drawFixedSize(fog, -1, -1, LogicSwitch.GAME_WIDTH + 2, LogicSwitch.GAME_HEIGHT + 2, false);
	}

	@Override
	public Animation getCorrectAnimation() {
		return fog;
	}

	@Override
	public ElfImage getCorrectImage() {
		return getGame().getImage(ImageParameters.EFFECT_TILE14);
	}

	@Override
	public ForegroundObjectType getType() {
		return ForegroundObjectType.MOON_FOG;
	}

	@Override
	public boolean isNearScreen(NewLevel level, int dist) {
		return true;
	}
}
