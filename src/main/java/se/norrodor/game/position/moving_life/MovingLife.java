/*
 * Abstract base for level objects that sit at a position and can move, animate and be drawn. It
 * also has a factory that turns a type ordinal into a concrete subclass, and a row format with "&"
 * between fields for loading and saving. getObjectFromString parses a row into a Position and an
 * optional action, resolves the type name to an ordinal and hands both to getNewMovingLife.
 * getFileString writes the same fields back in the same order. moveList moves only objects near
 * the screen and drops those flagged for removal, while printList draws every object in list
 * order.
 */
package se.norrodor.game.position.moving_life;

import java.util.ArrayList;

import se.norrodor.game.Game;
import se.norrodor.game.position.MovePrintObject;
import se.norrodor.game.position.Position;
import se.norrodor.screen.Animation;
import se.norrodor.screen.Draw;
import se.norrodor.util.PaddingUtil;

/**
 * Holds information about object you can interact with or watch
 *
 */
public abstract class MovingLife extends Position implements MovePrintObject {

	private final Game game;
	private final MovingLifeType type;
	/**
	 * Optional extra text from a row's seventh field; getFileString appends it only when it is
	 * non-null.
	 */
	private String action;
	
	/**
	 * Stores the game and type, then applies the given position through setPosition inherited from
	 * Position.
	 */
	public MovingLife(Position position, MovingLifeType type, Game game) {
		this.game = game;
		this.type = type;
		this.setPosition(position);
	}
	
	/**
	 * Both MovePrintObject display hooks are left empty at this level: displayPrint does nothing
	 * and getDisplayAnimation returns null unless a subclass overrides them.
	 */
	@Override
	public void displayPrint(int x, int y) {}
	
	@Override
	public Animation getDisplayAnimation() {
		return null;
	}
	
	public Game getGame() {
		return game;
	}
	public Draw getDraw() {
		return game.getDraw();
	}
	
	public MovingLifeType getType() {
		return type;
	}
	
	/**
	 * Maps mnr, an ordinal of MovingLifeType, to a new subclass instance. An mnr equal to or above
	 * the number of constants returns null, and so does a type with no case below, since the
	 * switch has no default. A negative mnr throws ArrayIndexOutOfBoundsException at the values()
	 * lookup.
	 */
	public static MovingLife getNewMovingLife(Position position, int mnr, String action, Game game) {
		MovingLife ml = null;
		if (mnr < MovingLifeType.values().length) {
			MovingLifeType mlType = MovingLifeType.values()[mnr];
			
			switch (mlType) {
				// The four winged types share one class, which receives mlType to tell them apart.
				case BUTTERFLY01, BUTTERFLY02, BUTTERFLY03, BEE01:
					ml = new Butterfly01MovingLife(position, mlType, game);
					break;
				case CHOP_TREE:
					ml = new ChopTreeMovingLife(position, game);
					break;
				case WATER_FALL:
					ml = new WaterFallMovingLife(position, game);
					break;
				case WATER_GROUND_RIGHT:
					ml = new WaterGroundFlowRightMovingLife(position, game);
					break;
				case WATER_GROUND_LEFT:
					ml = new WaterGroundFlowLeftMovingLife(position, game);
					break;
				case WATER_FALL_RIGHT:
					ml = new WaterFallFlowRightMovingLife(position, game);
					break;
				case WATER_FALL_LEFT:
					ml = new WaterFallFlowLeftMovingLife(position, game);
					break;
				case PIG:
					ml = new PigMovingLife(position, game);
					break;
				case BIG_GEAR_LEFT:
					ml = new BigGearLeft(position, game);
					break;
				case BIG_GEAR_RIGHT:
					ml = new BigGearRight(position, game);
					break;
				case SMALL_GEAR_LEFT:
					ml = new SmallGearLeft(position, game);
					break;
				case SMALL_GEAR_RIGHT:
					ml = new SmallGearRight(position, game);
					break;
				case GEAR_CROSS_RIGHT:
					ml = new GearCrossRight(position, game);
					break;
				case CHEST:
					// Only some types take the parsed action string, for example CHEST, RAINBOW,
					// WINDOW and the torch and fire bowl types; for all others it is not passed
					// on.
					ml = new ChestMovingLife(position, game, action);
					break;
				case INDY_STONE:
					ml = new IndyStoneMovingLife(position, game);
					break;
				case TRIP_STONE:
					ml = new TripStoneMovingLife(position, game);
					break;
				case PULL_LEVER:
					ml = new PullLeverMovingLife(position, game);
					break;
				case SPINNING_FAN:
					ml = new SpinningFanMovingLife(position, game);
					break;
				case HELICOPTER:
					ml = new HelicopterMovingLife(position, game);
					break;
				case PORRIGE_CUP:
					ml = new PorrigeCupMovingLife(position, game);
					break;
				case ROCK_STATUE:
					ml = new RockStatueMovingLife(position, game);
					break;
				case SKELETON_KING:
					ml = new SkeletonKingMovingLife(position, game);
					break;
				case BIRD_PIKAPIKA:
					ml = new BirdPikapikaMovingLife(position, game);
					break;
				case BIRD_SEAGULL:
					ml = new BirdSeagullMovingLife(position, game);
					break;
				case BIRD_BLUE:
					ml = new BirdBlueMovingLife(position, game);
					break;
				case BIRD_BROWN:
					ml = new BirdBrownMovingLife(position, game);
					break;
				case TALL_HOUSE:
					ml = new TallHouseMovingLife(position, game);
					break;
				case WIDE_HOUSE:
					ml = new WideHouseMovingLife(position, game);
					break;
				case LARGE_SPACESHIP:
					ml = new LargeSpaceshipMovingLife(position, game);
					break;
				case MOTHER_SHIP:
					ml = new MothershipMovingLife(position, game);
					break;
				case CRANE:
					ml = new CraneMovingLife(position, game);
					break;
				case DRONE:
					ml = new DroneMovingLife(position, game);
					break;
				case AIRPLANE:
					ml = new AirplaneMovingLife(position, game);
					break;
				case SPACE_SHIP:
					ml = new SpaceShipMovingLife(position, game);
					break;
				case MOON_LANDER_CRASH:
					ml = new MoonLanderCrashMovingLife(position, game);
					break;
				case SMALL_FISH:
					ml = new SmallFishMovingLife(position, game);
					break;
				case THRONE:
					ml = new ThroneMovingLife(position, game);
					break;
				case DOG:
					ml = new DogMovingLife(position, game);
					break;
				case TNT_BARREL:
					ml = new TntBarrelMovingLife(position, game);
					break;
				case STATUE:
					// This constructor takes game before position, unlike its neighbours.
					ml = new StatueMovingLife(game, position);
					break;
				case RAINBOW:
					ml = new RainbowMovingLife(position, game, action);
					break;
				case TOY_MAKER:
					ml = new ToyMakerMovingLife(position, action, game);
					break;
				case HAT_CONTAINER:
					ml = new HatContainerMovingLife(position, game);
					break;
				case TECH_REPOSITORY:
					ml = new TechRepositoryMovingLife(position, action, game);
					break;
				case FAN:
					ml = new FanMovingLife(position, game);
					break;
				case FORCE_FIELD_WALL:
					ml = new ForceFieldWallMovingLife(position, game);
					break;
				case DATA_TEXT:
					ml = new DataTextMovingLife(position, game, action);
					break;
				case FROG:
					ml = new FrogMovingLife(position, game);
					break;
				case SMOKE_SPAWN:
					ml = new SmokeSpawnMovingLife(position, game);
					break;
				case WINDOW:
					ml = new WindowMovingLife(position, game, action);
					break;
				case COMPUTER_ERROR_TEXT:
					ml = new ComputerErrorTextMovingLife(position, game);
					break;
				// Both worm types share WormMovingLife, which gets mlType to pick between them.
				case WORM, GREEN_WORM:
					ml = new WormMovingLife(position, game, mlType);
					break;
				case GLASS_WALL:
					ml = new GlassWallMovingLife(position, game);
					break;
				case BOAT:
					ml = new BoatMovingLife(position, game);
					break;
				case DYING_ELF_FIRE:
					ml = new FireElfMovingLife(position, game);
					break;
				case DYING_ELF_CREEPING:
					ml = new CreepingElfMovingLife(position, game);
					break;
				case EXIT_WOOD:
					ml = new ExitWoodMovingLife(position, game);
					break;
				case EXIT_STONE:
					ml = new ExitStoneMovingLife(position, game);
					break;
				case EXIT_SPACE:
					ml = new ExitSpaceMovingLife(position, game);
					break;
				case WATER_DROP:
					ml = new WaterDropMovingLife(position, game);
					break;
				case DEATH_RAY:
					ml = new DeathRayMovingLife(position, game);
					break;
				case LARGE_FIRE_BOWL:
					ml = new LargeFireBowlMovingLife(position, game, action);
					break;
				case SMALL_TORCH:
					ml = new SmallTorchMovingLife(position, game, action);
					break;
				case SMALL_FIRE_BOWL:
					ml = new SmallFireBowlMovingLife(position, game, action);
					break;
				case LARGE_TORCH:
					ml = new LargeTorchMovingLife(position, game, action);
					break;
				case LARGE_FIRE_BOWL_NO_LIGHT:
					ml = new LargeFireBowlNoLightMovingLife(position, game, action);
					break;
				case SMALL_FIRE_BOWL_NO_LIGHT:
					ml = new SmallFireBowlNoLightMovingLife(position, game, action);
					break;
				case SMALL_TORCH_NO_LIGHT:
					ml = new SmallTorchNoLightMovingLife(position, game, action);
					break;
				case LARGE_TORCH_NO_LIGHT:
					ml = new LargeTorchNoLightMovingLife(position, game, action);
					break;
				case FLUORESCENT:
					ml = new FluorescentMovingLife(position, game);
					break;
				case WALL_LAMP:
					ml = new WallLampMovingLife(position, game);
					break;
				case FLOOR_LAMP:
					ml = new FloorLampMovingLife(position, game);
					break;
				case LIGHT_BULB:
					ml = new LightBulbMovingLife(position, game);
					break;
				case CRYSTAL:
					ml = new CrystalMovingLife(position, game);
					break;
				case CEILING_LAMP:
					ml = new CeilingLampMovingLife(position, game);
					break;
				case SPACE_LAMP:
					ml = new SpaceLampMovingLife(position, game);
					break;
			}
		}
		return ml;
	}	
		
	public abstract Animation getCorrectAnimation();
	/**
	 * Subclasses supply these; moveList calls move and printList calls print.
	 */
	public abstract void move();
	public abstract void print();
	
	/**
	 * Draws every element in list order, with no screen distance check, unlike moveList.
	 */
	public static void printList(ArrayList<MovingLife> movingLifeList) {
		for (int i = 0; i < movingLifeList.size(); i++) {
			MovingLife movingLife = movingLifeList.get(i);
			movingLife.print();
		}
	}
	
	/**
	 * Uses an index loop so elements can be removed while iterating.
	 */
	public static void moveList(ArrayList<MovingLife> movingLifeList) {
		for (int i = 0; i < movingLifeList.size(); i++) {
			MovingLife movingLife = movingLifeList.get(i);
			// Only objects within a margin of 50, as isNearScreen measures it, get moved, so
			// far-off objects stay frozen.
			if (movingLife.isNearScreen(movingLife.getGame().getLevel(), 50)) {
				movingLife.move();
			}
			// The removal check runs even for objects that were not moved this call.
			if (movingLife.isRemove()) {
				movingLifeList.remove(i);
				// Steps back so the element shifted into slot i is not skipped. Example: in
				// [A,B,C], removing A at i=0 sets i to -1, the loop raises it to 0, and B, now at
				// index 0, is handled next.
				i--;
			}
		}
	}
	
	/**
	 * Returns null for an empty row or one starting with "#" after PaddingUtil.removeSpaces.
	 * Otherwise it needs at least six "&" fields; fewer throws ArrayIndexOutOfBoundsException, a
	 * bad number throws NumberFormatException and an unknown type name throws
	 * IllegalArgumentException. Example: "PIG&100&200&0.0&0.0&1" gives a PIG at x 100, y 200,
	 * looking left, with a null action.
	 */
	public static MovingLife getObjectFromString(String rowValue, Game game) {
		String row = PaddingUtil.removeSpaces(rowValue);
		String[] value = row.split("&");
		
		MovingLife ml = null;
		if (!row.startsWith("#") && row.length() > 0) {
			Position position = new Position();
			String type = value[0];
			int x = Integer.parseInt(value[1]);
			int y = Integer.parseInt(value[2]);
			double mx = Double.parseDouble(value[3]);
			double my = Double.parseDouble(value[4]);
			// Only the exact text "1" means looking left; any other value gives false.
			boolean looksLeft = value[5].equals("1");
			String action = null;
			// The seventh field is the action; anything after a further "&" lands in later entries
			// and is ignored.
			if (value.length > 6) {
				action = value[6];
			}
			
			position.setX(x);
			position.setY(y);
			position.setMoveScreenX(mx);
			position.setMoveScreenY(my);
			position.setLooksLeft(looksLeft);
			// Converts the enum name to its ordinal because the factory selects by index; the
			// saved format itself stores the name.
			int mnr = MovingLifeType.valueOf(type).ordinal();
			ml = getNewMovingLife(position, mnr, action, game);
		}
		return ml;
	}
	
	/**
	 * Builds the row that getObjectFromString reads back: type name, x, y, the two move screen
	 * values, 1 or 0 for looking left, and the action only when it is non-null. Example: a PIG at
	 * 100,200 looking left with no action writes "PIG&100&200&", then both move values and "&1".
	 */
	public static String getFileString(MovingLife movingLife) {
		StringBuilder row = new StringBuilder();
		row.append(movingLife.getType().name());
		row.append("&");
		row.append(movingLife.getX());
		row.append("&");
		row.append(movingLife.getY());
		row.append("&");
		row.append(movingLife.getMoveScreenX());
		row.append("&");
		row.append(movingLife.getMoveScreenY());
		row.append("&");
		if (movingLife.isLooksLeft()) {
			row.append("1");
		} else {
			row.append("0");
		}
		
		if (movingLife.getAction() != null) {
			row.append("&");
			row.append(movingLife.getAction());
		}
		return row.toString();
	}
	/**
	 * Every MovingLife reports print order 3 unless a subclass overrides it.
	 */
	@Override
	public int getPrintOrder() {
		return 3;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getAction() {
		return action;
	}
}
